package com.selbezo.informativas.gui;

import com.selbezo.informativas.VistaPlataformaInformativas;
import com.selbezo.informativas.gui.event.AbrirDeclaracionAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaracionAction;
import com.selbezo.informativas.gui.event.BorrarDeclaracionAction;
import com.selbezo.informativas.gui.event.ComprobarAction;
import com.selbezo.informativas.gui.event.GenerarDeclaracionAction;
import com.selbezo.informativas.gui.event.NuevaDeclaracionAction;
import com.selbezo.informativas.gui.event.ResumenDeclaracionAction;
import com.selbezo.informativas.util.TablaSorter;
import com.selbezo.motorvisual.IMotorVisual;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Lista de las declaraciones (registros TIPO1) del modelo abierto. Los
 * botones de la barra lanzan las acciones de usuario; la selección viaja en
 * la propiedad "SELECTED" del botón como lista de posiciones (columna 0 de
 * la lista).
 */
public class VerListaDeclaraciones extends JPanel {

	private static final long serialVersionUID = 1L;

	protected VistaPlataformaInformativas vista;
	private boolean generado;

	private TableModelListaDeclaraciones modelo;
	private TablaSorter sorter;
	private JTable jTable;
	private JScrollPane scroll = new JScrollPane();
	private JToolBar barra;
	private JLabel etiquetaFiltro = new JLabel();

	private JButton botonNueva;
	private JButton botonAbrir;
	private JButton botonBorrar;
	private JButton botonComprobar;
	private JButton botonGenerar;
	private JButton botonResumen;
	private JButton botonActualizar;

	/**
	 * @param loader lista de declaraciones tal y como la da el modelo (nombres
	 * SQL, títulos y filas)
	 * @param generado true si la lista es el resultado de un filtro
	 * @param vista vista de la aplicación
	 */
	public VerListaDeclaraciones(final Object loader, boolean generado, final VistaPlataformaInformativas vista) {
		super(new BorderLayout());
		this.vista = vista;
		this.generado = generado;
		setName("VerListaDeclaraciones");
		// Anything other than a Collection gives an empty table.
		modelo = new TableModelListaDeclaraciones(loader instanceof Collection ? (Collection) loader : null);
		JPanel cabecera = new JPanel(new BorderLayout());
		// The bar creates botonAbrir here. construirTabla, below, hands that button to crearTabla,
		// so this order must be kept.
		cabecera.add(getToolBar(), BorderLayout.CENTER);
		cabecera.add(etiquetaFiltro, BorderLayout.EAST);
		add(cabecera, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		setGenerado(generado);
		construirTabla();
	}

	/**
	 * @return nombre del panel en su pestaña
	 */
	public String getNombre() {
		return "VerListaDeclaraciones";
	}

	/**
	 * Indica si la lista es el resultado de un filtro (se muestra un aviso).
	 */
	public void setGenerado(boolean generado) {
		this.generado = generado;
		etiquetaFiltro.setText(generado ? GuiMensajes.getString("VerListaDeclaraciones.Filtrada.Texto") + " " : "");
	}

	public boolean isGenerado() {
		return generado;
	}

	private JToolBar getToolBar() {
		if (barra == null) {
			barra = new JToolBar();
			barra.setFloatable(false);
			botonNueva = crearBoton("nuevo_16.gif", "VerListaDeclaraciones.Nueva", new NuevaDeclaracionAction(null).getNombre());
			botonAbrir = crearBoton("abrir_16.gif", "VerListaDeclaraciones.Abrir", new AbrirDeclaracionAction(null).getNombre());
			botonBorrar = crearBoton("borrar_16.gif", "VerListaDeclaraciones.Borrar", new BorrarDeclaracionAction(null).getNombre());
			botonComprobar = crearBoton("ok_16.gif", "VerListaDeclaraciones.Comprobar", new ComprobarAction(null).getNombre());
			botonGenerar = crearBoton("generar_16.gif", "VerListaDeclaraciones.Generar", new GenerarDeclaracionAction(null).getNombre());
			// Con la propiedad puesta, la selección de NIF acompaña a la de posiciones
			botonGenerar.putClientProperty("SELECTEDNIF", new ArrayList());
			botonResumen = crearBoton("resumen_16.gif", "VerListaDeclaraciones.Resumen",
					new ResumenDeclaracionAction(null).getNombre());
			botonActualizar = crearBoton("actualizar_16.gif", "VerListaDeclaraciones.Actualizar",
					new ActualizarListaDeclaracionAction(null).getNombre());
			barra.add(botonNueva);
			barra.add(botonAbrir);
			barra.add(botonBorrar);
			barra.addSeparator();
			barra.add(botonComprobar);
			barra.add(botonGenerar);
			barra.add(botonResumen);
			barra.addSeparator();
			barra.add(botonActualizar);
		}
		return barra;
	}

	static JButton crearBoton(String icono, String clave, String comando) {
		JButton boton = new JButton();
		// Without the image, the button shows text instead.
		java.net.URL url = VerListaDeclaraciones.class.getResource("/com/selbezo/informativas/gui/imagenes/" + icono);
		if (url != null)
			boton.setIcon(new ImageIcon(url));
		else
			boton.setText(GuiMensajes.getString(clave + ".Texto"));
		boton.setToolTipText(GuiMensajes.getString(clave + ".Tooltip"));
		boton.setActionCommand(comando);
		return boton;
	}

	/**
	 * Enlaza los botones con las acciones (nombre de la acción, Action). Los
	 * listeners que preparan la selección se añaden después de la acción, de
	 * modo que se ejecutan antes que ella.
	 */
	public void addAction(Map acciones) {
		enlazar(botonNueva, acciones);
		enlazar(botonAbrir, acciones);
		enlazar(botonBorrar, acciones);
		enlazar(botonComprobar, acciones);
		enlazar(botonGenerar, acciones);
		enlazar(botonResumen, acciones);
		enlazar(botonActualizar, acciones);
		botonAbrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponerSeleccion((JComponent) e.getSource());
			}
		});
		// Runs before the delete action. If the user declines, the selection is swapped for an
		// empty list, so the action finds nothing to delete.
		botonBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponerSeleccion((JComponent) e.getSource());
				confirmarBorrado((JComponent) e.getSource());
			}
		});
		ActionListener chequear = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listaDeclaracionesAChequear((JComponent) e.getSource());
			}
		};
		// One listener serves both buttons, but only botonGenerar has "SELECTEDNIF".
		botonComprobar.addActionListener(chequear);
		botonGenerar.addActionListener(chequear);
		botonResumen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponerResumen((JComponent) e.getSource());
			}
		});
	}

	/**
	 * Deja en "SELECTED" la posición de la primera declaración seleccionada y
	 * en "RESUMEN" sus datos de la lista, una entrada {título de la columna,
	 * valor} por columna.
	 */
	private void ponerResumen(JComponent boton) {
		int fila = jTable.getSelectedRow();
		// With nothing selected and a single row, that row is taken.
		if (fila == -1 && jTable.getRowCount() == 1)
			fila = 0;
		Object posicion = null;
		ArrayList resumen = new ArrayList();
		if (fila != -1) {
			// The sorter reorders rows, so the view row is turned into the model row before
			// reading.
			int real = sorter.getRealIndex(fila);
			posicion = modelo.getIndex(real, 0);
			// Column 1 onward, skipping the position. Values come through getValueAt, so they are
			// text or Boolean.
			for (int c = 1; c < modelo.getColumnCount(); c++)
				resumen.add(new Object[] { modelo.getColumnName(c), modelo.getValueAt(real, c) });
		}
		// Here "SELECTED" is a single value, null when no row applies, not a list as on the other
		// buttons.
		boton.putClientProperty("SELECTED", posicion);
		boton.putClientProperty("RESUMEN", resumen);
	}

	static void enlazar(JButton boton, Map acciones) {
		// With no map, the buttons stay without actions.
		if (acciones == null)
			return;
		Object accion = acciones.get(boton.getActionCommand());
		if (accion instanceof ActionListener)
			boton.addActionListener((ActionListener) accion);
	}

	private void confirmarBorrado(JComponent boton) {
		List seleccion = (List) boton.getClientProperty("SELECTED");
		// An empty selection asks nothing and leaves "SELECTED" as it is.
		if (seleccion.isEmpty())
			return;
		int respuesta = JOptionPane.showConfirmDialog(getParentFrame(this),
				GuiMensajes.getString("VerListaDeclaraciones.Borrar.Confirmacion"),
				GuiMensajes.getString("VerListaDeclaraciones.Borrar.Titulo"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (respuesta != JOptionPane.YES_OPTION)
			boton.putClientProperty("SELECTED", new ArrayList());
	}

	/**
	 * Deja en "SELECTED" la lista de posiciones de las filas seleccionadas.
	 */
	protected void ponerSeleccion(JComponent componente) {
		componente.putClientProperty("SELECTED", getPosicionesSeleccionadas(0));
	}

	/**
	 * Deja en "SELECTED" la lista de posiciones (columna 0) de las
	 * declaraciones seleccionadas y, si el componente tiene la propiedad
	 * "SELECTEDNIF", la de sus NIF.
	 */
	protected void listaDeclaracionesAChequear(JComponent componente) {
		componente.putClientProperty("SELECTED", getPosicionesSeleccionadas(0));
		if (componente.getClientProperty("SELECTEDNIF") != null) {
			// If there is no T1_NIF column, the NIF list is empty. Otherwise it runs in the same
			// order as the positions.
			int columnaNif = modelo.getColumnaSQL("T1_NIF");
			componente.putClientProperty("SELECTEDNIF", getPosicionesSeleccionadas(columnaNif));
		}
	}

	/**
	 * @return valores de la columna en las filas seleccionadas (lista vacía si
	 * la columna no existe)
	 */
	private ArrayList getPosicionesSeleccionadas(int columna) {
		ArrayList lista = new ArrayList();
		if (columna < 0)
			return lista;
		int[] filas = jTable.getSelectedRows();
		for (int i = 0; i < filas.length; i++) {
			Object valor = modelo.getIndex(sorter.getRealIndex(filas[i]), columna);
			// A null cell becomes "" so the list keeps one entry per selected row.
			lista.add(valor == null ? "" : valor.toString());
		}
		return lista;
	}

	/**
	 * @return la tabla de la lista (su modelo es un TablaSorter sobre un
	 * TableModelListaDeclaraciones)
	 */
	public JTable getJTable() {
		return jTable;
	}

	/**
	 * @return la ventana que contiene la lista, o null
	 */
	public JFrame getParentFrame(Component componente) {
		Component c = componente;
		while (c != null && !(c instanceof JFrame))
			c = c.getParent();
		return (JFrame) c;
	}

	/**
	 * Sustituye los datos de la lista.
	 * @param listaTotal lista tal y como la da el modelo
	 */
	public void setDatos(Object listaTotal) {
		// The old sorter stops receiving model events before the structure change. construirTabla
		// then builds a new sorter.
		modelo.removeTableModelListener(sorter);
		modelo.setDatos(listaTotal instanceof Collection ? (Collection) listaTotal : null);
		// A new JTable replaces the old one, so the selection and sort order are lost.
		construirTabla();
	}

	/**
	 * Selecciona la fila de la declaración de esa posición.
	 */
	public void seleccionarPosicion(String posicion) {
		int fila = modelo.getFilaDePosicion(posicion);
		if (fila == -1)
			return;
		// Model row to view row. -1 means the row is not shown, and nothing is selected.
		int vistaFila = sorter.getOrdenIndex(fila);
		if (vistaFila != -1) {
			jTable.getSelectionModel().setSelectionInterval(vistaFila, vistaFila);
			jTable.scrollRectToVisible(jTable.getCellRect(vistaFila, 0, true));
		}
	}

	private void construirTabla() {
		modelo.setMotorVisual(getMotorVisual());
		sorter = new TablaSorter(modelo);
		sorter.setMotorVisual(getMotorVisual());
		// When the static map exists, it is changed in place. This list's columns are added to a
		// map shared through TablaSorter.columnasSQL.
		HashMap columnas = (TablaSorter.columnasSQL == null) ? new HashMap() : TablaSorter.columnasSQL;
		columnas.putAll(modelo.getColumnasSQL());
		sorter.setColumnasSQL(columnas);
		jTable = crearTabla(sorter, botonAbrir);
		scroll.setViewportView(jTable);
	}

	/**
	 * Tabla de una lista sobre su ordenador: selección múltiple, orden al pulsar la cabecera, la
	 * columna de la posición estrecha; doble clic o Intro pulsan el botón de abrir.
	 */
	static JTable crearTabla(TablaSorter sorter, final JButton abrir) {
		JTable tabla = new JTable(sorter);
		tabla.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		sorter.addMouseListenerToHeaderInTable(tabla);
		// The narrow width is set only when there are columns.
		if (tabla.getColumnModel().getColumnCount() > 0)
			tabla.getColumnModel().getColumn(0).setPreferredWidth(40);
		tabla.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					abrir.doClick();
			}
		});
		tabla.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Consumed so that the table's own Enter handling does not also move the
					// selection.
					e.consume();
					abrir.doClick();
				}
			}
		});
		return tabla;
	}

	private IMotorVisual getMotorVisual() {
		// Null when there is no view, no controller, or no IMotorVisual engine. The model then
		// shows every column as text.
		if (vista == null || vista.getControlador() == null)
			return null;
		Object mv = vista.getControlador().getMotorVisual();
		return (mv instanceof IMotorVisual) ? (IMotorVisual) mv : null;
	}
}
