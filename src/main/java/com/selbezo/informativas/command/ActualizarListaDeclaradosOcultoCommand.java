package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el elemento Command que se utilizar&aacute; para indicar a la vista
 * que tiene que actualizar la lista de declarados oculto. En concreto
 * tiene que actualizarla con el File dass especificaciones ubicado en la
 * ruta que contenga en su data &Representar&aacute; el elemento que
 * contenga el objeto-> implementa el Command.
 */
public class ActualizarListaDeclaradosOcultoCommand
		extends AbstractCommand {
	/**
	 * Costructor del elemento Command.
	 *
	 * @param object Datos para actualizar la lista.
	 */
	public ActualizarListaDeclaradosOcultoCommand(Object object) {
		super(object);
	}

	/**
	 * Ejecuta la operaci&oacute;n para actualizar la lista de declarados
	 * oculta. Llama al m&eacute;todo correspondiente de la vista.
	 *
	 * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
	 */
	public void ejecutar(IFramePlataforma vista) {
		vista.doActualizarListaDeclaradosOculto(data);
	}

}
