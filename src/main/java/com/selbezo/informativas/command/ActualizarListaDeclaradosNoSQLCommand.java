/*
 * Hands the value given at construction to the view's doActualizarListaDeclaradosNoSQL when
 * executed, without checking or converting it.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class ActualizarListaDeclaradosNoSQLCommand extends AbstractCommand {
	public ActualizarListaDeclaradosNoSQLCommand(Object nRegistros) {
		super(nRegistros);
	}

	public void ejecutar(IFramePlataforma vista) {
		vista.doActualizarListaDeclaradosNoSQL(data);

	}

}
