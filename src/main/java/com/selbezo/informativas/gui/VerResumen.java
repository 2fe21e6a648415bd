package com.selbezo.informativas.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * <p>Título: VerResumen.java</p>
 * <p>Descripción: Diálogo modal con el resumen de una declaración. Los datos son los que monta
 * ControladorPlataformaInformativas.verResumenDeclaracion: una lista {declaración, resumen}. El
 * resumen es una lista de entradas (también vale un array o un único objeto); cada entrada es una
 * fila de la tabla: si es un array o una lista, cada elemento ocupa una columna (por ejemplo
 * {concepto, valor}); si no, su texto ocupa la primera columna. Los modelos pueden heredar de esta
 * clase, quitar entradas de milista y llamar a recarga.</p>
 */
public class VerResumen extends JDialog {

	/** Entradas del resumen que se muestran, una por fila. */
	protected List milista;

	/**
	 * The model reads milista from this dialog, so recarga only has to swap the list and notify
	 * the table.
	 */
	private ModeloResumen modeloTabla = new ModeloResumen();

	/**
	 * Only a List of exactly two elements is split into {declaración, resumen}. Any other value,
	 * including a list of another size, is taken as the resumen itself.
	 */
	public VerResumen(FrameInformativas frame, Object data) throws HeadlessException {
		super(frame, true);
		Object declaracion = null;
		Object resumen = data;
		if (data instanceof List && ((List) data).size() == 2) {
			declaracion = ((List) data).get(0);
			resumen = ((List) data).get(1);
		}
		String titulo = GuiMensajes.getString("VerResumen.Titulo");
		// The declaración's text is added to the title only when one was given.
		if (declaracion != null)
			titulo += " " + declaracion;
		setTitle(titulo);

		// The entries are copied into a new ArrayList, so subclasses can remove from milista even
		// when the resumen came as an array. A null resumen leaves the list empty, giving no rows.
		milista = new ArrayList();
		if (resumen instanceof Collection)
			milista.addAll((Collection) resumen);
		else if (resumen instanceof Object[])
			milista.addAll(Arrays.asList((Object[]) resumen));
		else if (resumen != null)
			milista.add(resumen);

		// The table is built on modeloTabla before recarga fires, so the first structure change
		// reaches it.
		initialize();
		recarga(milista);
		setSize(420, 360);
		setLocationRelativeTo(frame);
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout(0, 8));
		contenido.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JTable tabla = new JTable(modeloTabla);
		// The table is disabled, so it only shows data and cannot be edited.
		tabla.setEnabled(false);
		contenido.add(new JScrollPane(tabla), BorderLayout.CENTER);
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton aceptar = new JButton(GuiMensajes.getString("VerResumen.Boton.Aceptar"));
		aceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(aceptar);
		// Enter closes the dialog through Aceptar.
		getRootPane().setDefaultButton(aceptar);
		contenido.add(botones, BorderLayout.SOUTH);
		setContentPane(contenido);
	}

	/**
	 * Vuelve a mostrar el resumen con las entradas de la lista.
	 */
	public void recarga(List lista) {
		// The given list is used as it is, without a copy. A structure change is fired because the
		// column count depends on the entries.
		milista = lista;
		modeloTabla.fireTableStructureChanged();
	}

	/** Celdas de una entrada del resumen. */
	private static Object[] celdas(Object entrada) {
		// Arrays are returned as they are and lists are turned into arrays. Anything else, null
		// included, becomes a single cell.
		if (entrada instanceof Object[])
			return (Object[]) entrada;
		if (entrada instanceof List)
			return ((List) entrada).toArray();
		return new Object[] { entrada };
	}

	private class ModeloResumen extends AbstractTableModel {
		public int getRowCount() {
			// A null list gives zero rows instead of failing.
			return milista == null ? 0 : milista.size();
		}

		/**
		 * The column count is the widest entry, with a minimum of one. For example, entries with 2
		 * and 3 cells give 3 columns. It is recomputed on every call by walking all rows.
		 */
		public int getColumnCount() {
			int columnas = 1;
			for (int i = 0; i < getRowCount(); i++)
				columnas = Math.max(columnas, celdas(milista.get(i)).length);
			return columnas;
		}

		public String getColumnName(int columna) {
			// Header keys are 1-based: column 0 reads "VerResumen.Columna.1".
			return GuiMensajes.getString("VerResumen.Columna." + (columna + 1));
		}

		public Object getValueAt(int fila, int columna) {
			Object[] c = celdas(milista.get(fila));
			// Entries shorter than the widest one show null in their missing columns.
			return columna < c.length ? c[columna] : null;
		}
	}
}
