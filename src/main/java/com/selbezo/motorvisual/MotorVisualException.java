package com.selbezo.motorvisual;

/**
 * Clase excepción propia del componente.
 *
 */
public class MotorVisualException extends Exception {
	/** Número para el acuerdo de la versión. */
	private static final long serialVersionUID = 1L;

	/** Constructor.
	 * 
	 * @param mensaje
	 *            Descripción de la excepción.
	 * @param causa
	 *            Excepción original.
	 */
	public MotorVisualException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
