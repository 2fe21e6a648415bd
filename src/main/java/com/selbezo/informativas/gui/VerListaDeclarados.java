package com.selbezo.informativas.gui;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.event.AbrirDeclaradoAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaradosAction;
import com.selbezo.informativas.gui.event.BorrarDeclaradoAction;
import com.selbezo.informativas.gui.event.NuevoDeclaradoAction;
import com.selbezo.informativas.util.ListaDeclaradosTabla;
import com.selbezo.informativas.util.TablaSorter;
import com.selbezo.motorvisual.IMotorVisual;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Lista de los registros de una multitabla (declarados, inmuebles...) de la
 * declaración abierta. Es el primer panel de la pestaña de su multitabla;
 * detrás van los formularios del registro. Los botones llevan la tabla en
 * "TABLA" y la selección en "SELECTED" (lista de posiciones).
 */
public class VerListaDeclarados extends JPanel implements ListaDeclaradosTabla.CargaAsincronaListener {

	private static final long serialVersionUID = 1L;

	private IVistaPlataformaInformativas vista;
	private String tabla;

	private TableModelListaDeclaraciones modelo = new TableModelListaDeclaraciones();
	private TablaSorter sorter;
	private JTable jTable;
	private JScrollPane scroll = new JScrollPane();
	private JToolBar barra;

	private JButton botonNuevo;
	private JButton botonAbrir;
	private JButton botonBorrar;
	private JButton botonActualizar;

	/**
	 * @param tabla nombre de la multitabla
	 * @param titulo nombre del panel
	 * @param vista vista de la aplicación
	 */
	public VerListaDeclarados(String tabla, String titulo, IVistaPlataformaInformativas vista) {
		super(new BorderLayout());
		this.tabla = tabla;
		this.vista = vista;
		setName(titulo);
		// The toolbar has to be built before construirTabla, because the table is created with
		// botonAbrir and getToolBar is what sets that field.
		add(getToolBar(), BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		construirTabla();
	}

	/**
	 * @return nombre de la multitabla
	 */
	public String getTabla() {
		return tabla;
	}

	private JToolBar getToolBar() {
		if (barra == null) {
			barra = new JToolBar();
			barra.setFloatable(false);
			botonNuevo = VerListaDeclaraciones.crearBoton("nuevo_16.gif", "VerListaDeclarados.Nuevo",
					new NuevoDeclaradoAction(null).getNombre());
			botonAbrir = VerListaDeclaraciones.crearBoton("abrir_16.gif", "VerListaDeclarados.Abrir",
					new AbrirDeclaradoAction(null).getNombre());
			botonBorrar = VerListaDeclaraciones.crearBoton("borrar_16.gif", "VerListaDeclarados.Borrar",
					new BorrarDeclaradoAction(null).getNombre());
			botonActualizar = VerListaDeclaraciones.crearBoton("actualizar_16.gif", "VerListaDeclarados.Actualizar",
					new ActualizarListaDeclaradosAction(null).getNombre());
			// All four buttons carry the same multitable name, so one shared action can tell which
			// list was used.
			botonNuevo.putClientProperty("TABLA", tabla);
			botonAbrir.putClientProperty("TABLA", tabla);
			botonBorrar.putClientProperty("TABLA", tabla);
			botonActualizar.putClientProperty("TABLA", tabla);
			barra.add(botonNuevo);
			barra.add(botonAbrir);
			barra.add(botonBorrar);
			barra.addSeparator();
			barra.add(botonActualizar);
		}
		return barra;
	}

	/**
	 * Enlaza los botones con las acciones (nombre de la acción, Action).
	 */
	public void addAction(Map acciones) {
		VerListaDeclaraciones.enlazar(botonNuevo, acciones);
		VerListaDeclaraciones.enlazar(botonAbrir, acciones);
		VerListaDeclaraciones.enlazar(botonBorrar, acciones);
		VerListaDeclaraciones.enlazar(botonActualizar, acciones);
		// Swing calls a button's listeners in reverse order of registration, so this listener runs
		// before anything enlazar registered just above. SELECTED is refreshed from the current
		// selection on every click.
		botonAbrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((JComponent) e.getSource()).putClientProperty("SELECTED", getPosicionesSeleccionadas());
			}
		});
		botonBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList seleccion = getPosicionesSeleccionadas();
				if (!seleccion.isEmpty()) {
					int respuesta = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(VerListaDeclarados.this),
							GuiMensajes.getString("VerListaDeclarados.Borrar.Confirmacion"),
							GuiMensajes.getString("VerListaDeclarados.Borrar.Titulo"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					// If the user does not answer yes, the action gets an empty list rather than
					// null, so nothing is deleted. An empty selection skips the dialog altogether.
					if (respuesta != JOptionPane.YES_OPTION)
						seleccion = new ArrayList();
				}
				((JComponent) e.getSource()).putClientProperty("SELECTED", seleccion);
			}
		});
	}

	/**
	 * Each selected view row is mapped to its model row through the sorter, because the list may
	 * be sorted. Column 0 holds the record's position and is returned as a string. Rows whose
	 * position is null are left out.
	 */
	private ArrayList getPosicionesSeleccionadas() {
		ArrayList lista = new ArrayList();
		int[] filas = jTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			Object valor = modelo.getIndex(sorter.getRealIndex(filas[i]), 0);
			if (valor != null)
				lista.add(valor.toString());
		}
		return lista;
	}

	/**
	 * Sustituye los datos de la lista.
	 * @param listaTotal lista tal y como la da el modelo (nombres SQL, títulos
	 * y filas)
	 */
	public void setDatos(Collection listaTotal) {
		// The sorter that is about to be replaced is detached from the model before the model
		// changes, because construirTabla creates a new sorter every time.
		modelo.removeTableModelListener(sorter);
		modelo.setDatos(listaTotal);
		construirTabla();
	}

	/**
	 * Empieza a mostrar una lista que el modelo carga de forma asíncrona.
	 */
	public void setDatosAsincronos(ListaDeclaradosTabla lista) {
		modelo.removeTableModelListener(sorter);
		// The old rows are cleared and the table is rebuilt first, so they are not shown while the
		// new list loads.
		modelo.setDatos(null);
		construirTabla();
		lista.addCargaAsincronaListener(this);
		// If the metadata has already arrived, init runs here directly. cargaAsincronaInit checks
		// again that at least two lists are present before passing them to setMetadatos.
		if (lista.getMetadata() != null && lista.getMetadata().size() >= 2)
			cargaAsincronaInit(lista);
	}

	public void cargaAsincronaInit(ListaDeclaradosTabla lista) {
		Vector metadata = lista.getMetadata();
		if (metadata == null || metadata.size() < 2)
			return;
		modelo.removeTableModelListener(sorter);
		modelo.setMetadatos((List) metadata.get(0), (List) metadata.get(1));
		construirTabla();
		cargaAsincronaPerformed(lista);
	}

	public void cargaAsincronaPerformed(ListaDeclaradosTabla lista) {
		Object datos = lista.getListaDec();
		// Only rows beyond those already in the model are added. For example, with 40 rows in the
		// model and 100 in the list, rows 40 to 99 are appended. A list that is not longer, or is
		// not a List, is ignored, so repeated calls add nothing twice.
		if (!(datos instanceof List) || ((List) datos).size() <= modelo.getRowCount())
			return;
		modelo.removeTableModelListener(sorter);
		modelo.addFilasDesde((List) datos, modelo.getRowCount());
		construirTabla();
	}

	public void cargaAsincronaEnd(ListaDeclaradosTabla lista) {
		// One last pass picks up rows that arrived after the last progress event; only then does
		// this panel stop listening.
		cargaAsincronaPerformed(lista);
		lista.removeCargaAsincronaListener(this);
	}

	/**
	 * Actualiza la lista sin volver a consultar la base de datos.
	 * @param parametros el primero es la operación (0 añadir el registro
	 * actual de la tabla, 1 borrar) y el resto las posiciones afectadas
	 */
	public void actualizarNoSQL(List parametros) {
		if (parametros == null || parametros.isEmpty())
			return;
		// A mode that is not numeric throws before the sorter is detached. Any mode other than 0
		// or 1 only rebuilds the table.
		int modo = Integer.parseInt(parametros.get(0).toString());
		modelo.removeTableModelListener(sorter);
		if (modo == 0) {
			// The new row takes the position after the last one, e.g. "13" when the list has 12
			// rows.
			Vector fila = getFilaRegistroActual(String.valueOf(modelo.getRowCount() + 1));
			if (fila != null)
				modelo.addFila(fila);
		} else if (modo == 1) {
			modelo.borrarPosiciones(parametros.subList(1, parametros.size()));
		}
		construirTabla();
	}

	/**
	 * Vuelve a pintar en la fila del registro actual las partidas indicadas.
	 */
	public void actualizarPartidas(List partidas) {
		if (vista == null || partidas == null)
			return;
		int fila = modelo.getFilaDePosicion(String.valueOf(vista.getControlador().getPosicion(tabla)));
		if (fila == -1)
			return;
		for (int i = 0; i < partidas.size(); i++) {
			String partida = partidas.get(i).toString();
			int columna = modelo.getColumnaSQL(partida);
			// Column 0 holds the position and is never overwritten; any column below 1 is skipped.
			if (columna > 0)
				modelo.setIndex(formatear(partida, vista.getValorPartida(partida)), fila, columna);
		}
	}

	/**
	 * @return la fila de la lista para el registro actual de la tabla, con la
	 * posición indicada
	 */
	private Vector getFilaRegistroActual(String posicion) {
		if (vista == null)
			return null;
		HashMap datos = vista.getDatosTabla(tabla);
		if (datos == null)
			return null;
		Vector nombres = modelo.getNombresSQL();
		Vector fila = new Vector();
		fila.add(posicion);
		// The loop starts at 1 because the first cell is the position. Values are looked up by
		// partida name, then by its upper-case form, and a missing value becomes an empty string.
		for (int i = 1; i < nombres.size(); i++) {
			String partida = nombres.get(i).toString();
			Object valor = datos.get(partida);
			if (valor == null)
				valor = datos.get(partida.toUpperCase());
			fila.add(formatear(partida, valor == null ? "" : valor.toString()));
		}
		return fila;
	}

	/**
	 * If formatting throws a RuntimeException, the raw value is shown instead. A null value is
	 * passed on to the formatter as an empty string.
	 */
	private Object formatear(String partida, String valor) {
		try {
			return vista.getControlador().formatearValorParaLista(partida, valor == null ? "" : valor);
		} catch (RuntimeException e) {
			return valor;
		}
	}

	/**
	 * Selecciona la fila del registro de esa posición.
	 */
	public void seleccionarPosicion(String posicion) {
		int fila = modelo.getFilaDePosicion(posicion);
		if (fila == -1)
			return;
		// The model row is turned into a view row, since the table may be sorted; -1 means the row
		// is not shown.
		int vistaFila = sorter.getOrdenIndex(fila);
		if (vistaFila != -1) {
			jTable.getSelectionModel().setSelectionInterval(vistaFila, vistaFila);
			jTable.scrollRectToVisible(jTable.getCellRect(vistaFila, 0, true));
		}
	}

	/**
	 * @return la tabla de la lista
	 */
	public JTable getJTable() {
		return jTable;
	}

	private void construirTabla() {
		IMotorVisual motorVisual = getMotorVisual();
		modelo.setMotorVisual(motorVisual);
		sorter = new TablaSorter(modelo);
		sorter.setMotorVisual(motorVisual);
		// When TablaSorter.columnasSQL exists, this list's columns are added into that same static
		// map, so columns from every table built here accumulate in it.
		HashMap columnas = (TablaSorter.columnasSQL == null) ? new HashMap() : TablaSorter.columnasSQL;
		columnas.putAll(modelo.getColumnasSQL());
		sorter.setColumnasSQL(columnas);
		jTable = VerListaDeclaraciones.crearTabla(sorter, botonAbrir);
		scroll.setViewportView(jTable);
	}

	private IMotorVisual getMotorVisual() {
		if (vista == null || vista.getControlador() == null)
			return null;
		Object mv = vista.getControlador().getMotorVisual();
		return (mv instanceof IMotorVisual) ? (IMotorVisual) mv : null;
	}
}
