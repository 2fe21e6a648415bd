/*
 * Shows a ready-built JOptionPane, passed as data, in a dialog owned by the main frame, with a
 * localized error title.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MostrarMsgErrorCommand extends AbstractCommand {

	public MostrarMsgErrorCommand(Object data) {
		super(data);
	}

	public void ejecutar(IFramePlataforma iFramePlataforma) {
	    try {
	    	JOptionPane p = (JOptionPane)data;
	    	JDialog dlg = p.createDialog((FrameInformativas)iFramePlataforma,CommandMensajes.getString("MostrarMsgErrorCommand.Optionpane.Texto.Error")); //$NON-NLS-1$
	    	dlg.show();
	    }
	    catch ( Exception e ) {
	        // Any failure, such as data not being a JOptionPane or the frame not being a
	        // FrameInformativas, is kept in excep and not thrown.
	        excep = e;
	    }

	}
}
