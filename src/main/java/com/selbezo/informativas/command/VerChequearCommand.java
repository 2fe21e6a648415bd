/*
 * A command whose ejecutar does nothing, so running it has no effect whatever data it carries.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class VerChequearCommand extends AbstractCommand {
	public VerChequearCommand(){
		super();
	}
	
	public VerChequearCommand( Object data ){
		super( data );
	}
	
	public void ejecutar( IFramePlataforma plataforma ){
	}

}
