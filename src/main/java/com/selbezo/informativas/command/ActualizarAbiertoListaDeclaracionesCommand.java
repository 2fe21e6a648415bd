/*
 * Forwards its data object, unchanged, to the view's doActualizarAbiertoListaDeclaraciones when
 * executed; the no-argument constructor leaves that data null.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class ActualizarAbiertoListaDeclaracionesCommand extends
		AbstractCommand {

	public ActualizarAbiertoListaDeclaracionesCommand() {
		super();
	}

	public ActualizarAbiertoListaDeclaracionesCommand(Object object) {
		super(object);
	}

	public void ejecutar(IFramePlataforma vista) {
		vista.doActualizarAbiertoListaDeclaraciones(data);

	}
}
