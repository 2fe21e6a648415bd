package com.selbezo.informativas.gui.wizardconsultas;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Panel con la tabla del resultado de una consulta del asistente de consultas. La columna del ID
 * no se enseña pero sigue en el modelo.
 */
public abstract class VerListaResultados extends JPanel {

	private static final long serialVersionUID = 1L;

	private ModeloConsulta modelo;
	private JTable tabla;

	protected VerListaResultados(Collection datos) {
		super(new BorderLayout());
		modelo = new ModeloConsulta(datos);
		tabla = new JTable(modelo);
		// One row at a time, because the callers act on a single selected ID.
		tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabla.getTableHeader().setReorderingAllowed(false);
		// The column is removed only from the view. Model indices are unchanged, so getValor and
		// getId still reach the ID.
		if (modelo.getColumna(ModeloConsulta.COLUMNA_ID) == 0 && tabla.getColumnCount() > 0)
			tabla.removeColumn(tabla.getColumnModel().getColumn(0));
		add(new JScrollPane(tabla), BorderLayout.CENTER);
	}

	/**
	 * @return el modelo con todas las filas (la de totales incluida, si la hay)
	 */
	public ModeloConsulta getModelo() {
		return modelo;
	}

	/**
	 * @return el valor del campo (nombre SQL) en la fila, o null si el campo no está en la lista
	 */
	public String getValor(int fila, String campo) {
		return modelo.getValor(fila, campo);
	}

	/**
	 * @return la fila elegida, o -1 si no hay ninguna
	 */
	public int getFilaSeleccionada() {
		// This index is used directly on the model. No sorter is set, so view rows and model rows
		// match.
		return tabla.getSelectedRow();
	}

	protected JTable getTabla() {
		return tabla;
	}
}
