package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.PreferenciasDlg;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *
 * <p>Título: VerPreferenciasCommand.java</p>
 * <p>Descripción: Muestra el diálogo para modificar las preferencias.</p>
 */
public class VerPreferenciasCommand extends AbstractCommand {
    /** Creates a new instance of VerPreferenciasCommand */
    public VerPreferenciasCommand() {
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        PreferenciasDlg pref = new PreferenciasDlg((JFrame) guiPrincipal);
        pref.setLocationRelativeTo(((FrameInformativas)guiPrincipal).getContentPane());
        
        // Guardamos el CheckBox.background actual para restaurarlo al cerrar el diálogo
        Object oldCheckBoxBG = UIManager.get("CheckBox.background");
        // Obtenemos el CheckBox.background por defecto
        UIManager.put("CheckBox.background", UIManager.getLookAndFeel().getDefaults().get("CheckBox.background")); 

        SwingUtilities.updateComponentTreeUI(pref); // Update the LAF.
        pref.setVista(guiPrincipal.getVistaInformativas());
        // show blocks while the dialog is modal, so the restore below runs only after it closes;
        // if it is not modal, the old value comes back while the dialog is still open.
        pref.show();
        
        UIManager.put("CheckBox.background", oldCheckBoxBG);
    }
}
