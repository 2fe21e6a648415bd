package com.selbezo.gui;

/**
 * Campo de texto alfanumérico de los formularios de captura.
 */
public class StringTextField extends AEATTextField {

	private static final long serialVersionUID = 1L;

	public StringTextField() {
		// No document filter here, unlike NumberTextField, so any text is accepted.
		super();
	}

	/**
	 * @param tamaño número de columnas del campo
	 */
	public StringTextField(int tamaño) {
		super(tamaño);
	}
}
