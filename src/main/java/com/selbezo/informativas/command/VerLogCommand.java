/*
 * Builds tab 6 of the main frame with a new VerListaLog panel hooked to the frame's action, then
 * activates the tab.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.log.VerListaLog;

import javax.swing.ImageIcon;

/**
 * <p>Título: VerLogCommand.java</p>
 * <p>Descripción: Muestra el tab con el log.</p>
 */
public class VerLogCommand extends AbstractCommand {
    /** Creates a new instance of VerLogCommand */
    public VerLogCommand() {

    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Tab 6: log
        guiPrincipal.agregarTab(6,
                3,
                CommandMensajes.getString("VerLogCommand.Nombretab.Texto"),
                new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/campana_16.gif")),
                new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/campana_16_des.gif")),
                true
                );
        // Each run removes the panel at position 0 of tab 6 before adding a new VerListaLog
        // instance in its place.
        guiPrincipal.eliminarPanel(6, 0);
        VerListaLog vLog=new VerListaLog();
        vLog.addAction(guiPrincipal.getAction());
        guiPrincipal.agregarPanel(6,vLog);
        guiPrincipal.activarTab(6);
    }
}
