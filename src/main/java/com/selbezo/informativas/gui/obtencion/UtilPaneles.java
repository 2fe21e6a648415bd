package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Piezas comunes de los formularios del asistente de obtención.
 */
final class UtilPaneles {

	private UtilPaneles() {
	}

	/**
	 * Cabecera de un paso: título en negrita y texto explicativo (claves de ObtencionMensajes).
	 */
	static JPanel cabecera(String claveTitulo, String claveExplicacion) {
		JPanel cabecera = new JPanel(new BorderLayout(0, 8));
		JLabel titulo = new JLabel(ObtencionMensajes.getString(claveTitulo));
		// Keeps the label's existing style, adds bold and makes the font two points larger.
		titulo.setFont(titulo.getFont().deriveFont(titulo.getFont().getStyle() | Font.BOLD, titulo.getFont().getSize() + 2f));
		cabecera.add(titulo, BorderLayout.NORTH);
		// Wrapping the text in html lets a long explanation break over several lines in the
		// JLabel.
		cabecera.add(new JLabel("<html>" + ObtencionMensajes.getString(claveExplicacion) + "</html>"), BorderLayout.CENTER);
		return cabecera;
	}
}
