/*
 * Shows a list of errors in a sortable, single-selection table above a read-only text area that
 * describes the selected row. Each setErrores call rebuilds the model, sorter and table, and keeps
 * only the scroll pane, text area and toolbar. The selection listener it installs refreshes the
 * text through mostrarDetalle. The toolbar is built in the constructor, so addAction can run any
 * time afterwards; its listeners move the selection with ponerSeleccion before storing the chosen
 * row's extra data on the pressed button.
 */
package com.selbezo.informativas.gui;

import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;
import com.selbezo.informativas.gui.event.AumentarErrorAction;
import com.selbezo.informativas.gui.event.CorregirAnteriorErrorAction;
import com.selbezo.informativas.gui.event.CorregirErrorAction;
import com.selbezo.informativas.gui.event.CorregirSiguienteErrorAction;
import com.selbezo.informativas.gui.event.GuardarErrorAction;
import com.selbezo.informativas.gui.event.ImprimirErrorAction;
import com.selbezo.informativas.gui.event.PrevisualizarErrorAction;
import com.selbezo.informativas.util.TablaSorter;
import com.selbezo.informativas.util.TablaSorterExtendido;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Lista de errores (ListaError) del último proceso: comprobación,
 * importación, obtención... Debajo de la tabla se ve la causa y la solución
 * del error elegido. Las acciones de corregir reciben en "SELECTED" los datos
 * adicionales del error elegido (los botones anterior y siguiente cambian
 * antes la fila elegida).
 */
public class VerListaError extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaced on every setErrores call; its indices are model rows, which the table shows in
	 * sorter order.
	 */
	private ModeloTablaError modelo;
	/**
	 * Wraps modelo and is the table's model, so a view row must go through getRealIndex before
	 * modelo is read.
	 */
	private TablaSorter sorter;
	private JTable jTable;
	/**
	 * Created once and kept; setErrores only swaps its viewport view, so the split pane is never
	 * rebuilt.
	 */
	private JScrollPane scroll = new JScrollPane();
	/**
	 * Three rows by forty columns is only the preferred size; the text is written only by
	 * mostrarDetalle.
	 */
	private JTextArea detalle = new JTextArea(3, 40);
	private JToolBar barra;

	private JButton botonCorregir;
	private JButton botonAnterior;
	private JButton botonSiguiente;
	private JButton botonAumentar;
	private JButton botonPrevisualizar;
	private JButton botonImprimir;
	private JButton botonGuardar;

	public VerListaError() {
		super(new BorderLayout());
		setName("VerListaError");
		detalle.setEditable(false);
		detalle.setLineWrap(true);
		detalle.setWrapStyleWord(true);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scroll, new JScrollPane(detalle));
		// A resize weight of 0.8 gives the table four fifths of any extra height and the detail
		// area the rest.
		split.setResizeWeight(0.8);
		add(getToolBar(), BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
		// Builds an empty table, so jTable, modelo and sorter are never null once construction
		// ends.
		setErrores(null);
	}

	private JToolBar getToolBar() {
		if (barra == null) {
			barra = new JToolBar();
			barra.setFloatable(false);
			// Each action is built with a null argument only to read its name for the button.
			botonCorregir = VerListaDeclaraciones.crearBoton("corregir_16.gif", "VerListaError.Corregir",
					new CorregirErrorAction(null).getNombre());
			botonAnterior = VerListaDeclaraciones.crearBoton("anterior_16.gif", "VerListaError.Anterior",
					new CorregirAnteriorErrorAction(null).getNombre());
			botonSiguiente = VerListaDeclaraciones.crearBoton("siguiente_16.gif", "VerListaError.Siguiente",
					new CorregirSiguienteErrorAction(null).getNombre());
			botonAumentar = VerListaDeclaraciones.crearBoton("aumentar_16.gif", "VerListaError.Aumentar",
					new AumentarErrorAction(null).getNombre());
			botonPrevisualizar = VerListaDeclaraciones.crearBoton("previsualizar_16.gif", "VerListaError.Previsualizar",
					new PrevisualizarErrorAction(null).getNombre());
			botonImprimir = VerListaDeclaraciones.crearBoton("imprimir_16.gif", "VerListaError.Imprimir",
					new ImprimirErrorAction(null).getNombre());
			botonGuardar = VerListaDeclaraciones.crearBoton("guardar_16.gif", "VerListaError.Guardar",
					new GuardarErrorAction(null).getNombre());
			barra.add(botonCorregir);
			barra.add(botonAnterior);
			barra.add(botonSiguiente);
			barra.addSeparator();
			barra.add(botonAumentar);
			barra.addSeparator();
			barra.add(botonPrevisualizar);
			barra.add(botonImprimir);
			barra.add(botonGuardar);
		}
		return barra;
	}

	/**
	 * Enlaza los botones con las acciones (nombre de la acción, Action).
	 */
	public void addAction(Map acciones) {
		// Each call adds another set of the listeners below, so calling addAction twice would run
		// ponerSeleccion twice per click.
		VerListaDeclaraciones.enlazar(botonCorregir, acciones);
		VerListaDeclaraciones.enlazar(botonAnterior, acciones);
		VerListaDeclaraciones.enlazar(botonSiguiente, acciones);
		VerListaDeclaraciones.enlazar(botonAumentar, acciones);
		VerListaDeclaraciones.enlazar(botonPrevisualizar, acciones);
		VerListaDeclaraciones.enlazar(botonImprimir, acciones);
		VerListaDeclaraciones.enlazar(botonGuardar, acciones);
		// Se ejecutan antes que las acciones: dejan los datos del error a corregir
		botonCorregir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Offset 0 keeps the current row; with nothing selected, SELECTED becomes null.
				ponerSeleccion((JComponent) e.getSource(), 0);
			}
		});
		botonAnterior.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponerSeleccion((JComponent) e.getSource(), -1);
			}
		});
		botonSiguiente.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponerSeleccion((JComponent) e.getSource(), 1);
			}
		});
	}

	/**
	 * Mueve la fila elegida (desplazamiento -1, 0 o 1) y deja en "SELECTED"
	 * los datos adicionales de su error.
	 */
	private void ponerSeleccion(JComponent boton, int desplazamiento) {
		// View row, or -1 when nothing is selected.
		int fila = jTable.getSelectedRow();
		// With no selection, next starts at the first row and previous at the last; for example,
		// with five rows an offset of -1 gives row 4, while 0 gives -1.
		if (fila == -1)
			fila = (desplazamiento > 0) ? 0 : (desplazamiento < 0 ? jTable.getRowCount() - 1 : -1);
		else
			fila = fila + desplazamiento;
		Object datos = null;
		// Out of range, for example next from the last row: the selection stays as it was and null
		// is stored, so the action gets no data.
		if (fila >= 0 && fila < jTable.getRowCount()) {
			// Changing the selection fires the table listener, which refreshes the detail text.
			jTable.getSelectionModel().setSelectionInterval(fila, fila);
			// Scrolls so that a row reached with previous or next is visible.
			jTable.scrollRectToVisible(jTable.getCellRect(fila, 0, true));
			// The view row goes through the sorter so that a sorted table still reads the matching
			// error.
			datos = modelo.getDatosAdicionales(sorter.getRealIndex(fila));
		}
		// Stored even when null, which clears data left by an earlier click.
		boton.putClientProperty("SELECTED", datos);
	}

	/**
	 * Muestra los errores.
	 * @param errores colección de errores.Error (ListaError.getErroresList())
	 */
	public void setErrores(Object errores) {
		// Anything that is not a Collection, including null, gives the model null.
		modelo = new ModeloTablaError(errores instanceof Collection ? (Collection) errores : null);
		IErrorDatosAdicionales plantilla = modelo.getPlantilla();
		TablaSorterExtendido avanzado = null;
		if (plantilla != null) {
			try {
				// An exception from the template's ordering is dropped, and the plain sorter below
				// is used instead.
				avanzado = plantilla.getOrdenAvanzado(modelo);
			} catch (RuntimeException e) {
				avanzado = null;
			}
		}
		// A new table on each call; the listeners on the old one go with it.
		jTable = new JTable();
		if (avanzado != null) {
			sorter = avanzado;
			jTable.setModel(sorter);
			avanzado.addMouseListenerToHeaderInTable(jTable);
		} else {
			sorter = new TablaSorter(modelo);
			jTable.setModel(sorter);
			sorter.addMouseListenerToHeaderInTable(jTable);
			// The default sort runs only with a template and at least two rows, since one row has
			// nothing to order.
			if (plantilla != null && modelo.getRowCount() > 1)
				sorter.sortByColumn(plantilla.getColumnaOrdenacionDefecto(), true, jTable);
		}
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Se ocultan las columnas de datos adicionales que no se muestran
		for (int c = ModeloTablaError.COLUMNAS_ADICIONALES - 1; c >= modelo.getTotalColumnasAdicionales(); c--) {
			TableColumn columna = jTable.getColumnModel().getColumn(c);
			jTable.getColumnModel().removeColumn(columna);
		}
		jTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				mostrarDetalle();
			}
		});
		jTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A left double click acts like the correct button, using the row the click has
				// just selected.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					botonCorregir.doClick();
			}
		});
		scroll.setViewportView(jTable);
		// Selecting the first row shows its detail at once; the explicit call below still clears
		// the text when the list is empty.
		if (jTable.getRowCount() > 0)
			jTable.getSelectionModel().setSelectionInterval(0, 0);
		mostrarDetalle();
	}

	private void mostrarDetalle() {
		// Covers a table that has not been built yet.
		int fila = (jTable == null) ? -1 : jTable.getSelectedRow();
		Error error = (fila == -1) ? null : modelo.getError(sorter.getRealIndex(fila));
		if (error == null) {
			detalle.setText("");
			return;
		}
		// Builds up to three lines (code with description, cause, solution) and leaves out blank
		// parts.
		StringBuffer sb = new StringBuffer();
		añadir(sb, error.getCodigo(), error.getDescripcion());
		añadir(sb, GuiMensajes.getString("VerListaError.Causa.Texto"), error.getCausa());
		añadir(sb, GuiMensajes.getString("VerListaError.Solucion.Texto"), error.getSoluccion());
		detalle.setText(sb.toString());
		// Moves the caret to the start so that long text is shown from its top.
		detalle.setCaretPosition(0);
	}

	private static void añadir(StringBuffer sb, String titulo, String texto) {
		// A blank text adds nothing, not even its title.
		if (texto == null || texto.trim().length() == 0)
			return;
		// A newline goes only between entries; for example, title "T" with text " x " as the first
		// entry appends "T: x".
		if (sb.length() > 0)
			sb.append('\n');
		if (titulo != null)
			sb.append(titulo.trim()).append(": ");
		sb.append(texto.trim());
	}

	/**
	 * @return número de errores de la lista
	 */
	public int getTotalErrores() {
		// Counts the rows of modelo, not the rows of the table.
		return modelo.getRowCount();
	}
}
