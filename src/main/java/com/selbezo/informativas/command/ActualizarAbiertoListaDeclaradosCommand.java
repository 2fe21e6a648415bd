/*
 * Passes its data object, unchanged, to the view's doActualizarAbiertoListaDeclarados when
 * executed; the no-argument constructor leaves that data null.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class ActualizarAbiertoListaDeclaradosCommand extends AbstractCommand {

	public ActualizarAbiertoListaDeclaradosCommand() {
		super();
	}

	public ActualizarAbiertoListaDeclaradosCommand(Object object) {
		super(object);
	}

	public void ejecutar(IFramePlataforma vista) {
		vista.doActualizarAbiertoListaDeclarados(data);
	}
}
