package com.selbezo.param;

/**
 * Excepción por un problema en el contenido de un comando
 */
public class ContenidoComandoException  extends Exception {
	/**
	 * The message is meant to describe what was wrong in the command.
	 */
	public ContenidoComandoException(String mensaje) {
		super(mensaje);
	}
}
