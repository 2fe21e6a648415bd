package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Acción Salir de la Aplicación
 * 
 * @see IFramePlataforma
 */

public class SalirAplicacionCommand extends AbstractCommand {
	public SalirAplicacionCommand( Object data ){
		super( data );
	}
	
	/**
	 * The data must be a JOptionPane already built by the caller; any failure, including a wrong
	 * type, is kept in excep instead of being thrown.
	 */
	public void ejecutar( IFramePlataforma plataforma ){
		try{
			JDialog dialog = ((JOptionPane)data).createDialog( (Component)plataforma, CommandMensajes.getString("SalirAplicacionCommand.Optionpane.Texto"));

			// Mientras se muestra el diálogo, los CheckBox usan el color de
			// fondo por defecto del look and feel.
			Object obj = UIManager.get( "CheckBox.background" );
			UIManager.put( "CheckBox.background", 
					UIManager.getLookAndFeel().getDefaults().get( "CheckBox.background" ) );
			// The component tree is refreshed so the dialog picks up the background just set in
			// UIManager.
			SwingUtilities.updateComponentTreeUI( dialog );
			
			// The saved colour is put back only after show returns, so the call is expected to
			// block until the dialog closes.
			dialog.show();
		    
		    //Restauramos el color anterior
		    UIManager.put( "CheckBox.background" , obj );


		}catch( Exception e ){
			excep = e;
		}

	}
	
}
