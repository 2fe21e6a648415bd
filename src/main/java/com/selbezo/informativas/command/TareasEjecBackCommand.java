/*
 * Forwards data to the footer bar through firePropiedadCambia with the fixed arguments 2 and 3,
 * and does nothing else.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class TareasEjecBackCommand extends AbstractCommand {
	public TareasEjecBackCommand( Object data ){
		super( data );
	}

	public void ejecutar( IFramePlataforma plataforma ){
		plataforma.getBarraPie().firePropiedadCambia( 2, 3, data );
	}
}
