/*
 * Final form of the wizard, with a header built from its message keys above a read-only,
 * word-wrapped text area in a scroll pane; setResultado replaces all of its text.
 */
package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Formulario final del asistente de obtención con el resultado.
 */
public class PanelResultado extends JPanel {

	/**
	 * Six rows by forty columns only set the preferred size, so longer results scroll.
	 */
	private JTextArea txtResultado = new JTextArea(6, 40);

	public PanelResultado() {
		setLayout(new BorderLayout(0, 10));
		add(UtilPaneles.cabecera("PanelResultado.Titulo", "PanelResultado.Explicacion"), BorderLayout.NORTH);
		txtResultado.setEditable(false);
		txtResultado.setLineWrap(true);
		txtResultado.setWrapStyleWord(true);
		add(new JScrollPane(txtResultado), BorderLayout.CENTER);
	}

	public void setResultado(String texto) {
		txtResultado.setText(texto);
	}
}
