/*
 * Shows the importable fields in a table with a checkbox column, lets the user untick the optional
 * ones and reports which were unticked. The panel forwards setCampos and getCamposExcluidos to its
 * private ModeloCampos, which keeps two parallel lists: one String[4] per field and one Boolean
 * tick per field, sharing the row index.
 */
package com.selbezo.informativas.gui.importacion;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Formulario de la importación ODBC con los campos que se pueden importar: se desmarcan los que no
 * se quieren importar (los obligatorios no se pueden desmarcar).
 */
public class PanelSeleccionCampos extends JPanel {

	private ModeloCampos modeloTabla = new ModeloCampos();
	private JTable tabla = new JTable(modeloTabla);

	public PanelSeleccionCampos() {
		setLayout(new BorderLayout(0, 8));
		JPanel cabecera = new JPanel(new BorderLayout(0, 8));
		JLabel titulo = new JLabel(ImportacionMensajes.getString("PanelSeleccionCampos.Titulo"));
		titulo.setFont(titulo.getFont().deriveFont(titulo.getFont().getStyle() | java.awt.Font.BOLD, titulo.getFont().getSize() + 2f));
		cabecera.add(titulo, BorderLayout.NORTH);
		cabecera.add(new JLabel(ImportacionMensajes.getString("PanelSeleccionCampos.Explicacion")), BorderLayout.CENTER);
		add(cabecera, BorderLayout.NORTH);
		tabla.getColumnModel().getColumn(0).setMaxWidth(70);
		add(new JScrollPane(tabla), BorderLayout.CENTER);
	}

	/**
	 * @param campos grupos de cuatro: tabla, campo de origen, literal, "Si" si es obligatorio
	 */
	public void setCampos(ArrayList campos) {
		modeloTabla.setCampos(campos);
	}

	/**
	 * @return posiciones (Integer, la del grupo de cuatro en la lista de campos) de los campos
	 *         desmarcados
	 */
	public ArrayList getCamposExcluidos() {
		return modeloTabla.getExcluidos();
	}

	private static class ModeloCampos extends AbstractTableModel {

		private ArrayList campos = new ArrayList();
		private ArrayList marcados = new ArrayList();

		void setCampos(ArrayList lista) {
			campos = new ArrayList();
			marcados = new ArrayList();
			// Reads the flat list in groups of four and drops a trailing incomplete group, so a
			// list of 10 gives rows from items 0-3 and 4-7 and ignores items 8 and 9.
			for (int i = 0; i + 3 < lista.size(); i += 4) {
				String[] fila = new String[4];
				for (int j = 0; j < 4; j++)
					fila[j] = (lista.get(i + j) == null) ? "" : lista.get(i + j).toString();
				campos.add(fila);
				// Every field starts ticked, so the only exclusions are fields the user unticks.
				marcados.add(Boolean.TRUE);
			}
			fireTableDataChanged();
		}

		ArrayList getExcluidos() {
			ArrayList excluidos = new ArrayList();
			for (int i = 0; i < marcados.size(); i++) {
				// Row i is the group that starts at item 4*i of the list given to setCampos.
				if (!((Boolean) marcados.get(i)).booleanValue())
					excluidos.add(Integer.valueOf(i));
			}
			return excluidos;
		}

		private boolean isObligatorio(int fila) {
			// Any non-empty fourth value, not only "Si", marks the field as mandatory.
			return ((String[]) campos.get(fila))[3].length() > 0;
		}

		public int getRowCount() {
			return campos.size();
		}

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int col) {
			return ImportacionMensajes.getString("PanelSeleccionCampos.Columna." + col);
		}

		public Class getColumnClass(int col) {
			return (col == 0) ? Boolean.class : String.class;
		}

		public boolean isCellEditable(int fila, int col) {
			return col == 0 && !isObligatorio(fila);
		}

		public Object getValueAt(int fila, int col) {
			String[] datos = (String[]) campos.get(fila);
			switch (col) {
			case 0:
				return marcados.get(fila);
			case 1:
				// The columns show the literal, the table and the mandatory flag; the source
				// field, item 1, is kept but not displayed.
				return datos[2];
			case 2:
				return datos[0];
			default:
				return datos[3];
			}
		}

		public void setValueAt(Object valor, int fila, int col) {
			// Repeats the editability check, so a mandatory row stays ticked even if a value is
			// set from code.
			if (col == 0 && !isObligatorio(fila)) {
				marcados.set(fila, valor);
				fireTableCellUpdated(fila, col);
			}
		}
	}
}
