/*
 * Checked exception carrying only a message, thrown when argument parsing or lookup fails.
 */
package com.selbezo.param;

public class AnalizarLineaComandoException extends Exception {

	public AnalizarLineaComandoException(String _message) {
		super(_message);
	}
}
