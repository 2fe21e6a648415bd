package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.VerResumen;

/**
 *
 * <p>Título: VerResumenDeclaracionCommand.java</p>
 * <p>Descripción: Muestra el resumen de la declaración.</p>
 */
public class VerResumenDeclaracionCommand extends AbstractCommand {
    public VerResumenDeclaracionCommand(Object data) {
        super(data);
    }
    /**
     * Descripción: <i>ejecutar</i>.<br>
     * Carga y muestra el resumen con el frame de la aplicación y los datos del comando.
     * @param guiPrincipal Frame de la aplicación.
     */
    public void ejecutar(IFramePlataforma guiPrincipal) {
        // The constructor looked up must take (FrameInformativas, Object), and the frame and data
        // are passed in that order.
        Class clases[] = new Class[2];
        clases[0] = (Class) FrameInformativas.class;
        clases[1] = (Class) Object.class;
        Object ob[] = new Object[2];
        ob[0] = (Object) guiPrincipal;
        ob[1] = (Object) data;
        VerResumen resumen = null;
        resumen = (VerResumen)guiPrincipal.getVistaInformativas().getControlador().CargaInstancia("com.selbezo.informativas.gui.VerResumen", clases, ob);
        // CargaInstancia returning null makes this call throw, because this method has no catch.
        resumen.show();
    }
}
