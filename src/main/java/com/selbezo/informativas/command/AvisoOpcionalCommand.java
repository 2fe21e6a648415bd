/*
 * Shows the JOptionPane carried as data in a dialog over the main frame, with the look-and-feel
 * default check box background.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class AvisoOpcionalCommand extends AbstractCommand {

	  public AvisoOpcionalCommand(Object object) {
	      super(object);
	  }

	  public void ejecutar(IFramePlataforma vista) {
		  try {
			  final JDialog d = ((JOptionPane)data).createDialog((FrameInformativas)vista, CommandMensajes.getString("AvisoOpcionalCommand.Optionpane.Mensaje.Texto")); //$NON-NLS-1$

			   final Object defAlpha = UIManager.get("CheckBox.background"); //$NON-NLS-1$

			   // The saved background is put back only after show returns.
			   UIManager.put("CheckBox.background", UIManager.getLookAndFeel().getDefaults().get("CheckBox.background"));
			   javax.swing.SwingUtilities.updateComponentTreeUI( d );
			   d.show();
			   UIManager.put("CheckBox.background", defAlpha); //$NON-NLS-1$

		  } catch (Exception e) {
			 // Failures, such as data that is not a JOptionPane, stay in excep, so getResult
			 // throws them wrapped in CommandException.
			 this.excep = e;
		  }
	  }

}
