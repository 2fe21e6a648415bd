/*
 * Delegates to the platform's verAyuda; ejecutar never reads data.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Acción Ver Ayuda
 * @see IFramePlataforma
 */

public class VerAyudaCommand extends AbstractCommand {
	/**
	 * Both constructors lead to the same ejecutar, which ignores data.
	 */
	public VerAyudaCommand(){
		super();
	}
	
	public VerAyudaCommand( Object data ){
		super( data );
	}
		
	public void ejecutar( IFramePlataforma plataforma ){
		plataforma.verAyuda();
	}

}
