/*
 * Opens the AcercaDe window owned by the platform and hands data to it.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.AcercaDe.AcercaDe;

import javax.swing.JFrame;

/**
 * Acción Ver Acerca de
 * 
 * @see IFramePlataforma
 */

public class VerAcercaDeCommand extends AbstractCommand {
	public VerAcercaDeCommand( Object data ){
		super( data );
	}
	
	public void ejecutar( IFramePlataforma plataforma ){
		// The platform is cast to JFrame; any other platform type throws ClassCastException here,
		// which is not caught.
		AcercaDe acercaDe = new AcercaDe( (JFrame)plataforma, data );
		acercaDe.show();		
	}
	
}
