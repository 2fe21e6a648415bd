package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.versprog.gui.DialogoVersprog;

/**
 * Comprobaci&oacute;n de versi&oacute;n programa Plataforma.
 */
public class ActualizarPlataformaCommand extends AbstractCommand {

    /**
     * Costructor para el Command.
     */
	public ActualizarPlataformaCommand() {
    }

    /**
     * Costructor para el Command.
     * @param object Datos para el Command.
     */
	public ActualizarPlataformaCommand(Object object) {
        super(object);
    }

    /**
     * Efect&uacute;a la comprobaci&oacute;n de versi&oacute;n mostrando el di&aacute;logo de actualizaci&oacute;n.
     */
    public void ejecutar(IFramePlataforma vista) {
    	String plataforma=TableModelComponentesAcercaDE.getModeloPlataforma();
    	boolean java14 = false;
    	// Model names ending in "_W" set the flag passed to the dialog as the java14 argument.
    	if(plataforma.endsWith("_W")) {
    		java14 = true;
    	}
      	// The cast requires the view to be a FrameInformativas; any other IFramePlataforma throws
      	// ClassCastException.
      	DialogoVersprog dlg = new DialogoVersprog((FrameInformativas)vista, plataforma,  "2005",TableModelComponentesAcercaDE.getVersionPlataforma(), "https://descargas.example/sincertificados", java14, "es", new String[]{TableModelComponentesAcercaDE.getEjercicioPlataforma()});
      	// The dialog is created fresh on every execution.
      	dlg.setVisible(true);
    }

}
