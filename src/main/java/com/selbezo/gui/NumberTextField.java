package com.selbezo.gui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Campo de importes y cantidades: alineado a la derecha y sólo admite dígitos, el signo menos y
 * los separadores '.' (miles) y ',' (decimales) con que se muestran los números. La vista compara
 * su valor con el del motor como número.
 */
public class NumberTextField extends AEATTextField {

	private static final long serialVersionUID = 1L;

	public NumberTextField() {
		super();
		setHorizontalAlignment(RIGHT);
		((AbstractDocument) getDocument()).setDocumentFilter(new FiltroNumerico());
	}

	private static class FiltroNumerico extends DocumentFilter {

		public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr)
				throws BadLocationException {
			super.insertString(fb, offset, limpiar(texto), attr);
		}

		public void replace(FilterBypass fb, int offset, int longitud, String texto, AttributeSet attrs)
				throws BadLocationException {
			super.replace(fb, offset, longitud, limpiar(texto), attrs);
		}

		private String limpiar(String texto) {
			// replace() can receive null text when it only removes characters; that null is passed
			// on unchanged.
			if (texto == null)
				return null;
			StringBuffer res = new StringBuffer();
			for (int i = 0; i < texto.length(); i++) {
				char c = texto.charAt(i);
				// Characters are checked one by one, not their order, so "1-2,,3" gets through as
				// typed.
				if (Character.isDigit(c) || c == '-' || c == '.' || c == ',')
					res.append(c);
			}
			return res.toString();
		}
	}
}
