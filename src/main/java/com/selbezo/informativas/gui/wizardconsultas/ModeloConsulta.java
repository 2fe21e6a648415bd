package com.selbezo.informativas.gui.wizardconsultas;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabla con el resultado de una consulta del modelo de datos tal como lo devuelve el
 * controlador (listaConsultaDeclaraciones, listaConsultaDeclarados, listarRegistrosConsultaTabla):
 * un Vector con los nombres SQL de las columnas, otro con sus títulos y después una fila (Vector)
 * por registro. La primera columna ("POS") es el ID del registro. Cuando la consulta tiene campos
 * a totalizar, la última fila es la de totales y su primera columna va vacía.
 */
public class ModeloConsulta extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Nombre de la columna con el ID del registro */
	public static final String COLUMNA_ID = "POS";

	private Vector columnasSQL = new Vector();
	private Vector nombresColumnas = new Vector();
	private Vector filas = new Vector();

	public ModeloConsulta() {
		super();
	}

	/**
	 * @param datos resultado de la consulta (null o incompleto da una tabla vacía)
	 */
	public ModeloConsulta(Collection datos) {
		super();
		cargar(datos);
	}

	protected void cargar(Collection datos) {
		columnasSQL = new Vector();
		nombresColumnas = new Vector();
		filas = new Vector();
		// Fewer than two elements cannot hold both header vectors, so the model stays empty (0
		// rows, 0 columns) instead of failing.
		if (datos != null && datos.size() >= 2) {
			Iterator it = datos.iterator();
			// The two header vectors are copied. The rows are added as received, so this model
			// shares them with the caller's collection.
			columnasSQL = new Vector((Collection) it.next());
			nombresColumnas = new Vector((Collection) it.next());
			while (it.hasNext())
				filas.add(it.next());
		}
		// This is a structure change, not just a data change, because a reload may bring a
		// different set of columns.
		fireTableStructureChanged();
	}

	public int getRowCount() {
		return filas.size();
	}

	public int getColumnCount() {
		return columnasSQL.size();
	}

	public String getColumnName(int columna) {
		// There may be fewer titles than SQL names. A missing title falls back to the SQL name.
		if (columna < nombresColumnas.size())
			return nombresColumnas.get(columna).toString();
		return columnasSQL.get(columna).toString();
	}

	public Object getValueAt(int fila, int columna) {
		List registro = (List) filas.get(fila);
		// Short rows and null cells read as "", so getValor can call toString on the result
		// without a null check.
		if (columna >= registro.size() || registro.get(columna) == null)
			return "";
		return registro.get(columna);
	}

	/**
	 * @return posición de la columna con ese nombre SQL, o -1
	 */
	public int getColumna(String campo) {
		return columnasSQL.indexOf(campo);
	}

	/**
	 * @return el valor del campo (nombre SQL) en la fila, o null si la fila o el campo no están
	 */
	public String getValor(int fila, String campo) {
		int columna = getColumna(campo);
		if (columna < 0 || fila < 0 || fila >= getRowCount())
			return null;
		return getValueAt(fila, columna).toString();
	}

	/**
	 * @return el resultado reducido a esa fila, en la forma que recibe cargar
	 */
	Collection getDatosFila(int fila) {
		Vector datos = new Vector();
		// The result shares the header vectors and the row with this model. It is not a copy.
		datos.add(columnasSQL);
		datos.add(nombresColumnas);
		datos.add(filas.get(fila));
		return datos;
	}

	/**
	 * @return el ID del registro de la fila ("" en la fila de totales)
	 */
	public String getId(int fila) {
		String id = getValor(fila, COLUMNA_ID);
		return (id == null ? "" : id.trim());
	}
}
