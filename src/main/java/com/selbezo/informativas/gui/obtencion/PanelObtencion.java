package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulario del tipo de obtención: papel, soporte o internet, según la opción PRESENTACION del
 * modelo.
 */
public class PanelObtencion extends JPanel {

	public static final String PAPEL = "PAPEL";
	public static final String SOPORTE = "SOPORTE";
	public static final String INTERNET = "INTERNET";

	private GrupoOpciones opciones = new GrupoOpciones() {
		protected boolean isValida(String nombre) {
			// Options whose name maps to no obtention class are shown disabled.
			return getClase(nombre) != null;
		}
	};
	private JLabel lblMensaje = new JLabel(" ");

	public PanelObtencion() {
		setLayout(new BorderLayout(0, 10));
		add(UtilPaneles.cabecera("PanelObtencion.Titulo", "PanelObtencion.Explicacion"), BorderLayout.NORTH);
		JPanel centro = new JPanel(new BorderLayout());
		centro.add(opciones, BorderLayout.NORTH);
		add(centro, BorderLayout.CENTER);
		add(lblMensaje, BorderLayout.SOUTH);
	}

	/**
	 * Clase de obtención de un tipo de la opción PRESENTACION por su nombre.
	 *
	 * @return PAPEL, SOPORTE, INTERNET o null si no es ninguno de ellos
	 */
	public static String getClase(String nombre) {
		// Substring match in order: a name with both "IMPRES" and "TELEMATIC" maps to PAPEL. A
		// null name throws.
		String n = nombre.toUpperCase();
		if (n.indexOf("PAPEL") >= 0 || n.indexOf("IMPRES") >= 0)
			return PAPEL;
		if (n.indexOf("SOPORTE") >= 0)
			return SOPORTE;
		if (n.indexOf("INTERNET") >= 0 || n.indexOf("TELEMATIC") >= 0)
			return INTERNET;
		return null;
	}

	/**
	 * @param tipos pares [tipo, estado] de obtenerTiposExportacion
	 */
	public void setTipos(ArrayList tipos, ActionListener oyente) {
		opciones.setOpciones(tipos, "PanelObtencion.Tipo.", oyente);
	}

	/**
	 * @return PAPEL, SOPORTE, INTERNET o null si no hay ninguno elegido
	 */
	public String getClaseSeleccionada() {
		String tipo = opciones.getSeleccion();
		return (tipo == null) ? null : getClase(tipo);
	}

	public void setMensaje(String texto) {
		// An empty text is replaced by a space so the label keeps its height.
		lblMensaje.setText(texto == null || texto.length() == 0 ? " " : texto);
	}
}
