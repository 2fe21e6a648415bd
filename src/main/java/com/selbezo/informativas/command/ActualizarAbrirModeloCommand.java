package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class ActualizarAbrirModeloCommand extends AbstractCommand {
	public ActualizarAbrirModeloCommand(Object object) {
		super(object);
	}

	/**
	 * Repinta la apertura del modelo en la vista.
	 */
	public void ejecutar(IFramePlataforma vista) {
		// Data is handed to the view untouched; this command adds no validation of its own.
		vista.repintarAbrirModelo(data);
	}

}
