package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.versprog.nogui.VersprogNoGui;

public class ActualizarPlataformaSilenciosoCommand extends AbstractCommand {

    /**
     * Costructor para el Command.
     */
	public ActualizarPlataformaSilenciosoCommand() {
    }

    /**
     * Costructor para el Command.
     * @param object Datos para el Command.
     */
	public ActualizarPlataformaSilenciosoCommand(Object object) {
        super(object);
    }

    /**
     * Efect&uacute;a la comprobaci&oacute;n de versi&oacute;n sin interfaz gr&aacute;fica.
     */
    public void ejecutar(IFramePlataforma vista) {
    	// Same inputs as the dialog-based check, but without the java14 flag.
    	String plataforma=TableModelComponentesAcercaDE.getModeloPlataforma();
      	// The view must be a FrameInformativas, or the cast fails with ClassCastException.
      	VersprogNoGui nogui = new VersprogNoGui((FrameInformativas)vista, plataforma,  "2005",TableModelComponentesAcercaDE.getVersionPlataforma(), "https://descargas.example/sincertificados", new String[]{TableModelComponentesAcercaDE.getEjercicioPlataforma()});
      	// Advances the non-graphical check by a single step per execution.
      	nogui.siguiente();
    }

}
