/*
 * Period step form: the periods appear as radio options in a GrupoOpciones, with a header above
 * and a message line below. The owner fills it with setPeriodos and reads the choice with
 * getPeriodoSeleccionado.
 */
package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulario del periodo de la declaración: una opción por cada periodo de la opción PERIODOS del
 * modelo.
 */
public class PanelPeriodo extends JPanel {

	/**
	 * The plain GrupoOpciones keeps every period through isValida, so each option is enabled by
	 * its state alone.
	 */
	private GrupoOpciones opciones = new GrupoOpciones();
	private JLabel lblMensaje = new JLabel(" ");

	public PanelPeriodo() {
		setLayout(new BorderLayout(0, 10));
		add(UtilPaneles.cabecera("PanelPeriodo.Titulo", "PanelPeriodo.Explicacion"), BorderLayout.NORTH);
		JPanel centro = new JPanel(new BorderLayout());
		centro.add(opciones, BorderLayout.NORTH);
		add(centro, BorderLayout.CENTER);
		add(lblMensaje, BorderLayout.SOUTH);
	}

	/**
	 * @param periodos pares [periodo, estado] de obtenerPeriodosExportacion
	 */
	public void setPeriodos(ArrayList periodos, ActionListener oyente) {
		opciones.setOpciones(periodos, "PanelPeriodo.Periodo.", oyente);
	}

	public String getPeriodoSeleccionado() {
		return opciones.getSeleccion();
	}

	public void seleccionarPeriodo(String periodo) {
		// A null period is ignored. An unknown or disabled one leaves the current choice as it is,
		// because the false result from seleccionar is discarded.
		if (periodo != null)
			opciones.seleccionar(periodo);
	}

	public void setMensaje(String texto) {
		// A single space keeps the label's height when there is no message.
		lblMensaje.setText(texto == null || texto.length() == 0 ? " " : texto);
	}
}
