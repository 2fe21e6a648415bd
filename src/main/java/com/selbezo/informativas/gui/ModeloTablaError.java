package com.selbezo.informativas.gui;

import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de la tabla de la lista de errores. Cada fila es un error
 * (errores.Error). Las primeras COLUMNAS_ADICIONALES columnas son las de los
 * datos adicionales del error (IErrorDatosAdicionales.getColumna, en las
 * mismas posiciones que usan getNombreColumna y getOrdenAvanzado); de ellas
 * sólo se muestran las getTotalColumnas() primeras. Después van el tipo, el
 * código y la descripción del error.
 */
public class ModeloTablaError extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Posiciones reservadas a los datos adicionales */
	public static final int COLUMNAS_ADICIONALES = 6;
	/**
	 * The fixed columns follow the 6 reserved ones: type 6, code 7, description 8.
	 */
	public static final int COLUMNA_TIPO = COLUMNAS_ADICIONALES;
	public static final int COLUMNA_CODIGO = COLUMNAS_ADICIONALES + 1;
	public static final int COLUMNA_DESCRIPCION = COLUMNAS_ADICIONALES + 2;

	private List errores = new ArrayList();
	/** Datos adicionales de la primera fila; dan los títulos de las columnas */
	private IErrorDatosAdicionales plantilla = null;

	/**
	 * @param errores colección de errores.Error (puede ser null)
	 */
	public ModeloTablaError(Collection errores) {
		// Copied, so later changes to the caller's collection do not alter the model.
		if (errores != null)
			this.errores = new ArrayList(errores);
		// The first row that has additional data supplies the column titles for the whole table.
		for (int i = 0; i < this.errores.size() && plantilla == null; i++)
			plantilla = getDatosAdicionales(i);
	}

	public int getRowCount() {
		return errores.size();
	}

	public int getColumnCount() {
		// Always 9 columns; hiding the unused additional columns is left to
		// getTotalColumnasAdicionales.
		return COLUMNAS_ADICIONALES + 3;
	}

	/**
	 * @return número de columnas de datos adicionales que se muestran
	 */
	public int getTotalColumnasAdicionales() {
		if (plantilla == null)
			return 0;
		// Capped at the reserved positions: a template reporting 8 columns gives 6.
		return Math.min(plantilla.getTotalColumnas(), COLUMNAS_ADICIONALES);
	}

	public String getColumnName(int column) {
		switch (column) {
		case COLUMNA_TIPO:
			return GuiMensajes.getString("ModeloTablaError.Columna.Tipo");
		case COLUMNA_CODIGO:
			return GuiMensajes.getString("ModeloTablaError.Columna.Codigo");
		case COLUMNA_DESCRIPCION:
			return GuiMensajes.getString("ModeloTablaError.Columna.Descripcion");
		default:
			String nombre = null;
			if (plantilla != null) {
				// A column the additional data does not know gets an empty title.
				try {
					nombre = plantilla.getNombreColumna(column);
				} catch (RuntimeException e) {
					nombre = null;
				}
			}
			return nombre == null ? "" : nombre;
		}
	}

	public Class getColumnClass(int column) {
		return String.class;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Object getValueAt(int row, int column) {
		Error error = getError(row);
		if (error == null)
			return "";
		String valor = null;
		switch (column) {
		case COLUMNA_TIPO:
			valor = error.getTipo();
			break;
		case COLUMNA_CODIGO:
			valor = error.getCodigo();
			break;
		case COLUMNA_DESCRIPCION:
			valor = error.getDescripcion();
			// Falls back to the title when there is no description.
			if (valor == null)
				valor = error.getTitulo();
			break;
		default:
			IErrorDatosAdicionales datos = getDatosAdicionales(row);
			if (datos != null) {
				try {
					valor = datos.getColumna(column);
				} catch (RuntimeException e) {
					// Columnas sin valor en este tipo de datos adicionales
					valor = null;
				}
			}
		}
		// Cells are never null; values are trimmed.
		return valor == null ? "" : valor.trim();
	}

	/**
	 * @return el error de la fila (índice del modelo)
	 */
	public Error getError(int row) {
		if (row < 0 || row >= errores.size())
			return null;
		Object o = errores.get(row);
		// A row that is not an errores.Error shows as empty cells.
		return (o instanceof Error) ? (Error) o : null;
	}

	/**
	 * @return los datos adicionales del error de la fila, o null
	 */
	public IErrorDatosAdicionales getDatosAdicionales(int row) {
		Error error = getError(row);
		if (error != null && error.getDatAdicError() instanceof IErrorDatosAdicionales)
			return (IErrorDatosAdicionales) error.getDatAdicError();
		return null;
	}

	/**
	 * @return datos adicionales de la primera fila que los tiene, o null
	 */
	public IErrorDatosAdicionales getPlantilla() {
		return plantilla;
	}
}
