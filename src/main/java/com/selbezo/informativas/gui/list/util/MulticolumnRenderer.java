package com.selbezo.informativas.gui.list.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * Renderer de combos cuyos elementos son filas de varias columnas (Object[] o
 * List, por ejemplo {clave, descripción}). En la lista desplegable cada fila
 * muestra la primera columna alineada a la izquierda y las demás a su
 * derecha; en el combo cerrado se muestra sólo la columna indicada en el
 * constructor (o la primera si la fila no la tiene). Cualquier otro elemento
 * se muestra con su toString().
 */
public class MulticolumnRenderer extends JPanel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	private int columnaVisible;
	private JLabel primera = new JLabel();
	private JLabel resto = new JLabel();

	/** Modelo y número de filas con que se calculó el ancho de la primera columna */
	private ListModel modeloMedido = null;
	private int filasMedidas = -1;
	private int anchoPrimera = 0;

	/**
	 * @param columnaVisible columna que se muestra en el combo cerrado (0 = la
	 * primera)
	 */
	public MulticolumnRenderer(int columnaVisible) {
		super(new BorderLayout(6, 0));
		this.columnaVisible = columnaVisible;
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		add(primera, BorderLayout.WEST);
		add(resto, BorderLayout.CENTER);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// One component is reused for every cell, so fonts, texts, preferred size and colours are
		// set on every call.
		Object[] columnas = getColumnas(value);
		primera.setFont(list.getFont());
		resto.setFont(list.getFont());
		// An index of -1 means the closed combo.
		if (index < 0) {
			// Combo cerrado: una sola columna
			String texto = "";
			if (columnas != null) {
				// A visible column that is out of range falls back to the first: with
				// columnaVisible 1 and row {"01"}, the combo shows "01". An empty row shows
				// nothing.
				int c = (columnaVisible >= 0 && columnaVisible < columnas.length) ? columnaVisible : 0;
				if (columnas.length > 0)
					texto = texto(columnas[c]);
			} else if (value != null) {
				texto = value.toString();
			}
			primera.setText(texto);
			// Clears the fixed width set while painting list rows, since the same label is reused.
			primera.setPreferredSize(null);
			resto.setText("");
		} else if (columnas != null) {
			primera.setText(columnas.length > 0 ? texto(columnas[0]) : "");
			// The remaining columns are joined with two spaces: {"01", "Madrid", "X"} shows "01"
			// and then "Madrid  X".
			StringBuffer sb = new StringBuffer();
			for (int i = 1; i < columnas.length; i++) {
				if (i > 1)
					sb.append("  ");
				sb.append(texto(columnas[i]));
			}
			resto.setText(sb.toString());
			// Every list row gets the same first-column width so that the second columns line up.
			primera.setPreferredSize(new Dimension(getAnchoPrimera(list), primera.getPreferredSize().height));
		} else {
			primera.setText(value == null ? "" : value.toString());
			primera.setPreferredSize(null);
			resto.setText("");
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			primera.setForeground(list.getSelectionForeground());
			resto.setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			primera.setForeground(list.getForeground());
			resto.setForeground(list.getForeground());
		}
		setEnabled(list.isEnabled());
		// Una fila vacía conserva la altura de una con texto
		if (primera.getText().length() == 0 && resto.getText().length() == 0)
			primera.setText(" ");
		return this;
	}

	private static Object[] getColumnas(Object value) {
		if (value instanceof Object[])
			return (Object[]) value;
		if (value instanceof List)
			return ((List) value).toArray();
		return null;
	}

	private static String texto(Object o) {
		return o == null ? "" : o.toString().trim();
	}

	/**
	 * Ancho de la primera columna: el del texto más largo de esa columna en
	 * la lista. Se recalcula cuando cambia el modelo o su número de filas.
	 */
	private int getAnchoPrimera(JList list) {
		ListModel modelo = list.getModel();
		// Cached by model identity and row count. If a model's texts change while its size stays
		// the same, the old width is kept.
		if (modelo != modeloMedido || modelo.getSize() != filasMedidas) {
			FontMetrics fm = list.getFontMetrics(list.getFont());
			int ancho = 0;
			for (int i = 0; i < modelo.getSize(); i++) {
				Object[] columnas = getColumnas(modelo.getElementAt(i));
				if (columnas != null && columnas.length > 0)
					ancho = Math.max(ancho, fm.stringWidth(texto(columnas[0])));
			}
			modeloMedido = modelo;
			filasMedidas = modelo.getSize();
			// Adds 4 pixels of margin beyond the widest text. Rows that are not Object[] or List
			// do not count.
			anchoPrimera = ancho + 4;
		}
		return anchoPrimera;
	}
}
