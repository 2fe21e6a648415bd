/*
 * Hands data to the platform's verError; this command adds no logic of its own.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Acción Ver Error
 * 
 * @see IFramePlataforma
 */

public class VerErrorCommand extends AbstractCommand {
	public VerErrorCommand( Object data ){
		super( data );
	}
	
	public void ejecutar( IFramePlataforma plataforma ){
		plataforma.verError( data );
	}
	
}
