package com.selbezo.informativas.gui.obtencion;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Grupo de botones de opción construido con la lista de pares [nombre, estado] que devuelve el
 * controlador (obtenerTiposExportacion / obtenerPeriodosExportacion): la opción está disponible
 * cuando el estado es "255".
 */
class GrupoOpciones extends JPanel {

	private static final String DISPONIBLE = "255";

	private ButtonGroup grupo = new ButtonGroup();
	private ArrayList botones = new ArrayList();
	private ArrayList nombres = new ArrayList();

	GrupoOpciones() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 5));
	}

	/**
	 * @param pares nombre, estado, nombre, estado...
	 * @param prefijoClave prefijo de la clave de ObtencionMensajes del texto de cada opción
	 * @param oyente se avisa al cambiar la selección
	 */
	void setOpciones(ArrayList pares, String prefijoClave, ActionListener oyente) {
		// Read before rebuilding so the same option stays chosen across refreshes if it is still
		// available.
		String anterior = getSeleccion();
		removeAll();
		grupo = new ButtonGroup();
		botones = new ArrayList();
		nombres = new ArrayList();
		// A null list gives an empty group; with an odd length the last unpaired name is ignored.
		for (int i = 0; pares != null && i + 1 < pares.size(); i += 2) {
			String nombre = pares.get(i).toString();
			JRadioButton boton = new JRadioButton(ObtencionMensajes.getString(prefijoClave + nombre));
			boton.setEnabled(DISPONIBLE.equals(pares.get(i + 1).toString()) && isValida(nombre));
			if (oyente != null)
				boton.addActionListener(oyente);
			grupo.add(boton);
			botones.add(boton);
			nombres.add(nombre);
			add(boton);
		}
		// Otherwise the first enabled option is chosen; if none is enabled nothing is selected and
		// getSeleccion returns null.
		if (anterior == null || !seleccionar(anterior)) {
			for (int i = 0; i < botones.size(); i++) {
				if (((JRadioButton) botones.get(i)).isEnabled()) {
					((JRadioButton) botones.get(i)).setSelected(true);
					break;
				}
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * Las subclases pueden descartar opciones que no sabe tratar el asistente.
	 */
	protected boolean isValida(String nombre) {
		return true;
	}

	/**
	 * @return el nombre de la opción elegida, o null
	 */
	String getSeleccion() {
		for (int i = 0; i < botones.size(); i++) {
			JRadioButton boton = (JRadioButton) botones.get(i);
			// A selected but disabled button does not count as a choice.
			if (boton.isSelected() && boton.isEnabled())
				return nombres.get(i).toString();
		}
		return null;
	}

	/**
	 * Elige la opción de ese nombre si está disponible.
	 *
	 * @return true si se ha elegido
	 */
	boolean seleccionar(String nombre) {
		// With duplicate names only the first one can be chosen.
		int i = nombres.indexOf(nombre);
		if (i < 0 || !((JRadioButton) botones.get(i)).isEnabled())
			return false;
		((JRadioButton) botones.get(i)).setSelected(true);
		return true;
	}
}
