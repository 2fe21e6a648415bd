/*
 * Hands the String carried as data to the frame's doGuardarListaError; data of any other type
 * fails at the cast.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class MostrarErrorValidacionCommand extends AbstractCommand {

	public MostrarErrorValidacionCommand(Object data) {
		super(data);
	}
	public void ejecutar(IFramePlataforma iFramePlataforma) {
		iFramePlataforma.doGuardarListaError((String)data);
	}

}
