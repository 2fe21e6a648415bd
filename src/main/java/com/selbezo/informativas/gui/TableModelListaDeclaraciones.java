package com.selbezo.informativas.gui;

import com.selbezo.motorvisual.IMotorVisual;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabla de una lista de declaraciones o de declarados, tal y como
 * la construye el modelo de Plataforma: el elemento 0 de la lista son los
 * nombres SQL de las columnas (el primero "POS"), el 1 los títulos de las
 * columnas y, a partir del 2, una fila (Vector) por registro cuya columna 0
 * es la posición del registro (1, 2, ...).
 */
public class TableModelListaDeclaraciones extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private Vector nombresSQL = new Vector();
	private Vector titulos = new Vector();
	private Vector filas = new Vector();
	private IMotorVisual motorVisual = null;

	public TableModelListaDeclaraciones() {
	}

	/**
	 * @param listaTotal lista con los nombres SQL, los títulos y las filas
	 */
	public TableModelListaDeclaraciones(Collection listaTotal) {
		setDatos(listaTotal);
	}

	/**
	 * Sustituye todos los datos de la tabla.
	 * @param listaTotal lista con los nombres SQL, los títulos y las filas
	 */
	public void setDatos(Collection listaTotal) {
		// Fresh vectors before reading, so a null list leaves a table with no columns and no rows.
		// The structure event is needed because the column count can change.
		nombresSQL = new Vector();
		titulos = new Vector();
		filas = new Vector();
		if (listaTotal != null) {
			int i = 0;
			// i counts elements: 0 gives the SQL names, 1 the titles, and from 2 on one row each.
			// A list with one element gives columns named by their SQL names and no rows.
			for (Iterator it = listaTotal.iterator(); it.hasNext(); i++) {
				Object elemento = it.next();
				if (i == 0)
					nombresSQL = aVector(elemento);
				else if (i == 1)
					titulos = aVector(elemento);
				else
					filas.add(aVector(elemento));
			}
		}
		fireTableStructureChanged();
	}

	/**
	 * Fija los nombres SQL y los títulos de las columnas (carga asíncrona).
	 */
	public void setMetadatos(List sql, List nombres) {
		// Existing rows are kept. Only the headers change.
		nombresSQL = aVector(sql);
		titulos = aVector(nombres);
		fireTableStructureChanged();
	}

	/**
	 * Añade al final las filas de la lista a partir de la posición indicada
	 * (carga asíncrona: la lista va creciendo).
	 */
	public void addFilasDesde(List lista, int desde) {
		// desde indexes the growing list, so elements already copied are skipped. Example: 3 rows
		// held, a list of 7 and desde 4 add 3 rows and fire rows 3 to 5. No event is fired when
		// nothing is added.
		int primera = filas.size();
		for (int i = desde; i < lista.size(); i++)
			filas.add(aVector(lista.get(i)));
		if (filas.size() > primera)
			fireTableRowsInserted(primera, filas.size() - 1);
	}

	/**
	 * A Vector is kept, not copied, so setIndex and renumerar write into the caller's Vector.
	 * Other collections are copied. Any other value becomes a one-cell row, and null becomes an
	 * empty row.
	 */
	private static Vector aVector(Object o) {
		if (o instanceof Vector)
			return (Vector) o;
		if (o instanceof Collection)
			return new Vector((Collection) o);
		Vector v = new Vector();
		if (o != null)
			v.add(o);
		return v;
	}

	public void setMotorVisual(IMotorVisual motorVisual) {
		this.motorVisual = motorVisual;
	}

	public int getRowCount() {
		return filas.size();
	}

	public int getColumnCount() {
		// The larger header decides, so a column with no title is named by its SQL name. Rows
		// shorter than this read as null cells.
		return Math.max(titulos.size(), nombresSQL.size());
	}

	public String getColumnName(int column) {
		if (column < titulos.size() && titulos.get(column) != null)
			return titulos.get(column).toString();
		if (column < nombresSQL.size() && nombresSQL.get(column) != null)
			return nombresSQL.get(column).toString();
		return "";
	}

	/**
	 * Las columnas lógicas del motor (cuyas celdas llegan como Boolean) se
	 * pintan como casillas; las demás son texto.
	 */
	public Class getColumnClass(int column) {
		// Boolean only when the engine calls the column "Logico" and its first non-null value
		// really is a Boolean. Otherwise the column is text. With no engine set, every column is
		// text.
		if (motorVisual != null && column < nombresSQL.size() && nombresSQL.get(column) != null) {
			String tipo = motorVisual.getTipoDato(nombresSQL.get(column).toString());
			if (tipo != null && tipo.compareToIgnoreCase("Logico") == 0 && primerValorEsBoolean(column))
				return Boolean.class;
		}
		return String.class;
	}

	private boolean primerValorEsBoolean(int column) {
		for (int i = 0; i < filas.size(); i++) {
			Object valor = getIndex(i, column);
			if (valor != null)
				return valor instanceof Boolean;
		}
		return false;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Object getValueAt(int row, int column) {
		Object valor = getIndex(row, column);
		// A null cell shows as an empty checkbox value in a Boolean column and as "" elsewhere.
		// getColumnClass scans the rows on every such call.
		if (valor == null)
			return getColumnClass(column) == Boolean.class ? null : "";
		if (valor instanceof Boolean || valor instanceof String)
			return valor;
		return valor.toString();
	}

	/**
	 * @return el valor tal y como lo dio el modelo (la columna 0 es la
	 * posición del registro)
	 */
	public Object getIndex(int row, int column) {
		// Out-of-range rows or columns give null instead of throwing.
		if (row < 0 || row >= filas.size())
			return null;
		Vector fila = (Vector) filas.get(row);
		if (column < 0 || column >= fila.size())
			return null;
		return fila.get(column);
	}

	/**
	 * @return nombres SQL de las columnas (el primero "POS")
	 */
	public Vector getNombresSQL() {
		return nombresSQL;
	}

	/**
	 * @return índice de la columna con ese nombre SQL, o -1
	 */
	public int getColumnaSQL(String nombreSQL) {
		// Comparison ignores case, and the first match wins.
		for (int i = 0; i < nombresSQL.size(); i++)
			if (nombresSQL.get(i) != null && nombresSQL.get(i).toString().equalsIgnoreCase(nombreSQL))
				return i;
		return -1;
	}

	/**
	 * Relación título de columna (en mayúsculas) - nombre SQL, para que el
	 * ordenador de la tabla compare como números las columnas numéricas.
	 */
	public HashMap getColumnasSQL() {
		HashMap mapa = new HashMap();
		// Keys are upper-cased titles, so two columns with the same title keep only the later one.
		for (int i = 0; i < getColumnCount(); i++) {
			if (i < nombresSQL.size() && nombresSQL.get(i) != null)
				mapa.put(getColumnName(i).toUpperCase(), nombresSQL.get(i).toString());
		}
		return mapa;
	}

	/**
	 * @return fila cuya columna 0 (posición) es la indicada, o -1
	 */
	public int getFilaDePosicion(String posicion) {
		if (posicion == null)
			return -1;
		for (int i = 0; i < filas.size(); i++) {
			Object pos = getIndex(i, 0);
			// Trimmed text is compared, so " 3" matches "3", but "03" does not.
			if (pos != null && pos.toString().trim().equals(posicion.trim()))
				return i;
		}
		return -1;
	}

	/**
	 * Añade una fila al final.
	 */
	public void addFila(Vector fila) {
		filas.add(fila);
		fireTableRowsInserted(filas.size() - 1, filas.size() - 1);
	}

	/**
	 * Quita las filas de las posiciones indicadas y vuelve a numerar las
	 * posiciones de las demás (1, 2, ...).
	 */
	public void borrarPosiciones(Collection posiciones) {
		// Lookups use the old numbering throughout, because renumbering waits until every removal
		// is done. A repeated or unknown position finds no row and is skipped.
		for (Iterator it = posiciones.iterator(); it.hasNext();) {
			Object pos = it.next();
			int fila = getFilaDePosicion(pos == null ? null : pos.toString());
			if (fila != -1)
				filas.remove(fila);
		}
		renumerar();
		fireTableDataChanged();
	}

	private void renumerar() {
		// Las filas se ordenan por su posición anterior y reciben las nuevas
		Vector ordenadas = new Vector(filas);
		// Sorting a copy leaves the order of filas unchanged; only the text in column 0 is
		// rewritten. Every row needs a column 0. Positions compare as numbers: 2, 5, 9 become "1",
		// "2", "3", and 10 sorts after 9.
		java.util.Collections.sort(ordenadas, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return Long.valueOf(numero(((Vector) a).get(0))).compareTo(Long.valueOf(numero(((Vector) b).get(0))));
			}
		});
		for (int i = 0; i < ordenadas.size(); i++)
			((Vector) ordenadas.get(i)).set(0, String.valueOf(i + 1));
	}

	private static long numero(Object o) {
		try {
			return Long.parseLong(o.toString().trim());
		} catch (RuntimeException e) {
			// Non-numeric or null positions sort last. The sort is stable, so these keep their
			// relative order.
			return Long.MAX_VALUE;
		}
	}

	/**
	 * Cambia el valor de una celda.
	 */
	public void setIndex(Object valor, int row, int column) {
		// A row out of range throws. A short row is padded with "" up to the column.
		Vector fila = (Vector) filas.get(row);
		while (fila.size() <= column)
			fila.add("");
		fila.set(column, valor);
		fireTableCellUpdated(row, column);
	}
}
