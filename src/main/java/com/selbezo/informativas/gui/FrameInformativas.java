/*
 * Main application window. The view sends it commands through showDisplay, which runs each one on
 * the Swing event thread. It builds the menu bar and toolbar from a map of user actions looked up
 * by name, and it opens, refreshes and closes the tabs for the declaration list, one list per
 * multitable and the error list. When a model is closed it saves the tab layout to preferences.
 * Call addActions before expecting menus: construirMenus and construirBarraHerramientas both read
 * the acciones map and both fill opcionesModelo. habilitarOpcionesModelo then enables or disables
 * that list, depending on whether a model is open.
 */
package com.selbezo.informativas.gui;

import com.selbezo.informativas.ControladorPlataformaInformativas;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.ListaDeclaradosTabla;
import com.selbezo.informativas.VistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.command.CommandException;
import com.selbezo.informativas.command.TareasEjecTodoCommand;
import com.selbezo.informativas.errores.BotonError;
import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioListener;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioMultiregistroListener;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;
import com.selbezo.informativas.gui.barraestado.BarraPie;
import com.selbezo.informativas.gui.barraestado.DatoBarra;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.MultiTabla;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Ventana principal de Plataforma. Ejecuta los comandos de la vista
 * (showDisplay), tiene el menú y la barra de herramientas hechos con las
 * acciones de usuario, los menús del modelo abierto, la lista de modelos
 * usados últimamente, la barra de estado y las pestañas con las listas de
 * declaraciones, de declarados (40+n) y de errores (1).
 */
public class FrameInformativas extends JFrameInformativas implements IFramePlataforma, FormularioListener,
		FormularioMultiregistroListener {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(FrameInformativas.class.getName());

	/** Ventana principal de la aplicación (la última creada) */
	public static FrameInformativas elFrame;

	/**
	 * Classpath folder for the window's own images; both the constructor's logo and
	 * cargarIcono(String) prepend it to a file name.
	 */
	private static final String IMAGENES = "/com/selbezo/informativas/gui/imagenes/";
	/**
	 * Used both as the preference group and as the key prefix, so guardar("IHor", v) stores v
	 * under APARIENCIAYACCESIBILIDAD.IHor in that group.
	 */
	private static final String APARIENCIA = "APARIENCIAYACCESIBILIDAD";

	/**
	 * Set after construction through setVista; getModeloActual and getFiltro return null or false
	 * while it is still null.
	 */
	private IVistaPlataformaInformativas vista;
	/**
	 * Action name to action object; starts empty, so menus built before addActions simply omit
	 * every action-backed entry. The same map is handed to lists, dialogs and tab panels through
	 * their addAction calls.
	 */
	private Map acciones = new HashMap();
	/**
	 * Becomes true only in the no-argument setVisible, not when the inherited setVisible(boolean)
	 * is called directly.
	 */
	private boolean mostrarFrame = false;

	/**
	 * The model name is sent to this bar with index 1 by doCargarModelo and cleared by
	 * doCerrarModelo.
	 */
	private BarraPie barraEstado = new BarraPie(2);
	/**
	 * Emptied and refilled by construirBarraHerramientas on every addListeners call.
	 */
	private JToolBar barraHerramientas = new JToolBar();

	/**
	 * The menu fields are replaced on every construirMenus; menuAyuda also serves as the anchor
	 * before which model menus are inserted.
	 */
	private JMenu menuArchivo;
	private JMenu menuDeclaracion;
	private JMenu menuVentana;
	private JMenu menuAyuda;
	/**
	 * Null until the first construirMenus, so construirMenuRecientes does nothing before then,
	 * though modelosRecientes is kept.
	 */
	private JMenu menuRecientes;
	/** Opciones que sólo tienen sentido con un modelo abierto */
	private List opcionesModelo = new ArrayList();
	/**
	 * Import options that call the controller directly instead of going through the action map;
	 * their visibility follows the open model's flags.
	 */
	private JMenuItem opcionImportarXML;
	private JMenuItem opcionImportarODBC;
	/** Menús del modelo abierto (cargarMenu) */
	private Collection menusModelo = new ArrayList();
	/** ModeloVO de la lista de modelos usados últimamente */
	private List modelosRecientes = new ArrayList();

	/**
	 * Cached panels; each is trusted only while it is still the panel shown in its tab, otherwise
	 * it is rebuilt.
	 */
	private VerListaDeclaraciones listaDeclaraciones;
	private VerListaError listaError;
	/**
	 * Non-null only while the modal model dialog is on screen, so repintarAbrirModelo can refresh
	 * it from another command.
	 */
	private SeleccionModeloDlg dlgModelos;

	public FrameInformativas() {
		super();
		// The static reference always points to the most recently constructed window.
		elFrame = this;
		setTitle(getTituloBase());
		// Closing does nothing by itself; the window listener below hands the decision to the
		// controller's salir.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (vista != null && vista.getControlador() != null)
					vista.getControlador().salir();
			}
		});
		// When the logo resource is missing the frame keeps the default icon.
		java.net.URL logo = getClass().getResource(IMAGENES + "logo_16.gif");
		if (logo != null)
			setIconImage(new ImageIcon(logo).getImage());
		barraHerramientas.setFloatable(false);
		setBarraHerra(barraHerramientas);
		setBarraPie(barraEstado);
		// An empty bar is installed at once so getJMenuBar is never null for the menu methods,
		// even before addActions.
		setJMenuBar(new JMenuBar());
		setSize(new Dimension(1024, 740));
		// Passing null centres the window on the screen.
		setLocationRelativeTo(null);
	}

	private String getTituloBase() {
		return GuiMensajes.getString("FrameInformativas.Titulo.Texto");
	}

	// ---------------------------------------------------------------- IGui

	/**
	 * Ejecuta el comando en el hilo de eventos de Swing (esperando a que
	 * termine si se llama desde otro hilo) y registra su error, si lo hay.
	 * La ejecución de tareas se queda en el hilo que la pide: espera a que
	 * terminen unas tareas que a su vez muestran cosas en la ventana.
	 */
	public void showDisplay(final AbstractCommand comando) {
		// A null command is ignored.
		if (comando == null)
			return;
		// On the event thread the command runs directly, since invokeAndWait called from that
		// thread throws instead of running the task.
		if (SwingUtilities.isEventDispatchThread() || comando instanceof TareasEjecTodoCommand) {
			ejecutar(comando);
			return;
		}
		try {
			// Blocks the calling thread until the command has finished on the event thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					ejecutar(comando);
				}
			});
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller can see it; the command may still run
			// later on the event thread.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// Unchecked exceptions and errors thrown by the command reach the caller unchanged;
			// any other cause is only logged.
			Throwable causa = e.getCause();
			if (causa instanceof RuntimeException)
				throw (RuntimeException) causa;
			if (causa instanceof java.lang.Error)
				throw (java.lang.Error) causa;
			logger.log(Level.SEVERE, "Error al ejecutar " + comando.getClass().getName(), causa);
		}
	}

	/**
	 * The command stores its outcome; getResult raises the stored CommandException, which is
	 * logged here and not passed on.
	 */
	private void ejecutar(AbstractCommand comando) {
		comando.ejecutar(this);
		try {
			comando.getResult();
		} catch (CommandException e) {
			logger.log(Level.SEVERE, "Error al ejecutar " + comando.getClass().getName(), e);
		}
	}

	public void setVista(IVistaPlataformaInformativas vista) {
		this.vista = vista;
	}

	public IVistaPlataformaInformativas getVistaInformativas() {
		return vista;
	}

	/**
	 * La pestaña indicada es la que mostrarán los comandos de foco
	 * (getTabAMostrar).
	 */
	public void setPanelAMostrar(int tab) {
		// Stores the id in the inherited tabAMostrar field; nothing is shown until a focus command
		// reads it.
		this.tabAMostrar = tab;
	}

	/**
	 * Guarda las acciones de usuario y rehace con ellas el menú y la barra de
	 * herramientas.
	 */
	public void addActions(Map actions) {
		// A null map becomes an empty one so the later lookups in añadir and añadirBoton never
		// fail; the menus are then rebuilt with it.
		this.acciones = (actions == null) ? new HashMap() : actions;
		addListeners();
	}

	public Map getAction() {
		return acciones;
	}

	/**
	 * Construye el menú y la barra de herramientas con las acciones
	 * recibidas (sólo aparecen las que existen).
	 */
	public void addListeners() {
		// Order matters: construirMenus clears opcionesModelo and construirBarraHerramientas only
		// appends to it, so the toolbar must be built second and the enabling must come last.
		construirMenus();
		construirBarraHerramientas();
		habilitarOpcionesModelo(getModeloActual() != null);
	}

	/**
	 * Pone los textos en el idioma actual.
	 */
	public void setI18N() {
		ModeloVO modelo = getModeloActual();
		// With a model open the title is the base title, a dash and the model name; without one it
		// is the base title alone.
		setTitle(modelo == null ? getTituloBase() : getTituloBase() + " - " + nombreModelo(modelo));
		addListeners();
	}

	// ---------------------------------------------------------------- ventana

	/**
	 * Muestra la ventana.
	 */
	public void setVisible() {
		setVisible(true);
		mostrarFrame = true;
		// The split layout is rearranged only after the window is on screen.
		reorganizaSplit();
	}

	/**
	 * @return true cuando la ventana ya se muestra (las tareas se ejecutan
	 * entonces con un diálogo de progreso)
	 */
	public boolean getMostrarFrame() {
		return mostrarFrame;
	}

	/**
	 * El cursor de espera se muestra también sobre el panel de cristal.
	 */
	public void setCursor(Cursor cursor) {
		// Without a root pane only the frame's own cursor changes.
		super.setCursor(cursor);
		if (getRootPane() == null)
			return;
		Component cristal = getGlassPane();
		// A wait cursor is put on the visible glass pane so it shows over every child component,
		// which would otherwise display its own cursor; any other cursor hides the glass pane
		// again.
		if (cursor != null && cursor.getType() == Cursor.WAIT_CURSOR) {
			cristal.setCursor(cursor);
			cristal.setVisible(true);
		} else {
			cristal.setVisible(false);
			cristal.setCursor(null);
		}
	}

	/**
	 * Quita el panel de cristal y el cursor de espera.
	 */
	public void limpiarGlassPane() {
		// Resets the frame cursor through super, so the override's glass-pane logic is bypassed.
		getGlassPane().setVisible(false);
		getGlassPane().setCursor(null);
		super.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Muestra la ayuda (la de F1 de la ventana).
	 */
	public void verAyuda() {
		// Reuses whatever the root pane has bound to F1; without such a binding an information
		// message is shown instead.
		ActionListener ayuda = getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		if (ayuda != null)
			ayuda.actionPerformed(new ActionEvent(getRootPane(), ActionEvent.ACTION_PERFORMED, "ayuda"));
		else
			JOptionPane.showMessageDialog(this, GuiMensajes.getString("FrameInformativas.Ayuda.NoDisponible.Texto"),
					getTituloBase(), JOptionPane.INFORMATION_MESSAGE);
	}

	// ---------------------------------------------------------------- errores

	/**
	 * Muestra un error (errores.Error) en un diálogo con sus botones y guarda
	 * en el error el identificador del botón pulsado (getRespuestaError).
	 */
	public void verError(Object er) {
		// Here Error is the imported errores.Error class, which is why java.lang.Error is written
		// out in full elsewhere; any other object is ignored.
		if (!(er instanceof Error))
			return;
		Error error = (Error) er;
		// getBotones adds an OK button when the error has none, so the list is never empty and
		// textos[0] below exists.
		List botones = getBotones(error);
		String[] textos = new String[botones.size()];
		Object inicial = null;
		// The first button flagged as focus becomes the initial option; if none is flagged the
		// first button is used.
		for (int i = 0; i < botones.size(); i++) {
			BotonError b = (BotonError) botones.get(i);
			textos[i] = b.getTexto();
			if (b.isFoco() && inicial == null)
				inicial = textos[i];
		}
		if (inicial == null)
			inicial = textos[0];
		// The option values are the button texts, so the pane's value is either one of these
		// strings or something else when the dialog is closed without choosing.
		JOptionPane panel = new JOptionPane(getMensajeError(error), getTipoMensaje(error.getTipo()),
				JOptionPane.DEFAULT_OPTION, null, textos, inicial);
		String titulo = error.getTitulo();
		if (titulo == null || titulo.trim().length() == 0)
			titulo = getTituloBase();
		// The dialog is modal; execution continues only after the user answers or closes it.
		panel.createDialog(this, titulo).setVisible(true);
		Object elegido = panel.getValue();
		String respuesta = null;
		// The chosen text is mapped back to its button id; when two buttons share a text, the
		// later one's id wins.
		for (int i = 0; i < textos.length; i++)
			if (textos[i].equals(elegido))
				respuesta = ((BotonError) botones.get(i)).getIde();
		// Example: buttons OK and CANCELAR closed with the window button give CANCELAR; buttons SI
		// and NO give SI, the first button.
		if (respuesta == null) {
			// Cerrado sin elegir: cuenta como cancelar si el error lo permite
			respuesta = ((BotonError) botones.get(0)).getIde();
			for (int i = 0; i < botones.size(); i++)
				if ("CANCELAR".equalsIgnoreCase(((BotonError) botones.get(i)).getIde()))
					respuesta = ((BotonError) botones.get(i)).getIde();
		}
		error.setRespuestaError(respuesta);
	}

	private List getBotones(Error error) {
		List botones = new ArrayList();
		if (error.getBotonerr() != null)
			botones.addAll(error.getBotonerr());
		// With no explicit buttons an OK button is always added; a Cancel button follows when the
		// button count text is neither blank, "0" nor "1", so "2" yields OK and Cancel.
		if (botones.isEmpty()) {
			// Errores de base de datos: sólo se sabe el número de botones
			botones.add(new BotonError(true, "OK", GuiMensajes.getString("FrameInformativas.Error.Aceptar.Texto")));
			if (error.getBotones() != null && !error.getBotones().trim().equals("1")
					&& !error.getBotones().trim().equals("0") && error.getBotones().trim().length() > 0)
				botones.add(new BotonError(false, "CANCELAR", GuiMensajes.getString("FrameInformativas.Error.Cancelar.Texto")));
		}
		return botones;
	}

	/**
	 * A non-empty ByteArrayOutputStream is treated as HTML and shown in a read-only scrollable
	 * pane of 520 by 200 pixels; its bytes become text with the platform default charset.
	 */
	private Object getMensajeError(Error error) {
		OutputStream html = error.getOutCadena();
		if (html instanceof ByteArrayOutputStream && ((ByteArrayOutputStream) html).size() > 0) {
			JEditorPane editor = new JEditorPane("text/html", html.toString());
			editor.setEditable(false);
			editor.setOpaque(false);
			JScrollPane scroll = new JScrollPane(editor);
			scroll.setBorder(null);
			scroll.setPreferredSize(new Dimension(520, 200));
			return scroll;
		}
		// Plain-text fallback: code and description on the first line, then cause and solution on
		// their own lines when they are not blank.
		StringBuffer sb = new StringBuffer();
		if (error.getCodigo() != null)
			sb.append(error.getCodigo()).append(' ');
		if (error.getDescripcion() != null)
			sb.append(error.getDescripcion().trim());
		if (error.getCausa() != null && error.getCausa().trim().length() > 0)
			sb.append('\n').append(error.getCausa().trim());
		if (error.getSoluccion() != null && error.getSoluccion().trim().length() > 0)
			sb.append('\n').append(error.getSoluccion().trim());
		return sb.toString();
	}

	/**
	 * Only the first letter counts after trimming and upper-casing: "e..." becomes an error icon,
	 * "w..." or "a..." a warning, and anything else or null an information message.
	 */
	private static int getTipoMensaje(String tipo) {
		if (tipo == null)
			return JOptionPane.INFORMATION_MESSAGE;
		String t = tipo.trim().toUpperCase();
		if (t.startsWith("E"))
			return JOptionPane.ERROR_MESSAGE;
		if (t.startsWith("W") || t.startsWith("A"))
			return JOptionPane.WARNING_MESSAGE;
		return JOptionPane.INFORMATION_MESSAGE;
	}

	/**
	 * Muestra (o refresca) la pestaña de la lista de errores.
	 */
	public void doVerListaError() {
		// The tab is rebuilt when either the cached panel or the tab is gone; eliminarPaneles
		// drops whatever the tab still held before the new list is added.
		if (listaError == null || getTab(TAB_LISTAERROR) == null) {
			agregarTab(TAB_LISTAERROR, SPLIT_ERROR, GuiMensajes.getString("FrameInformativas.ListaErrores.Titulo"),
					cargarIcono("errores_16.gif"), cargarIcono("errores_16_des.gif"), false);
			getMultiPanel(TAB_LISTAERROR).eliminarPaneles();
			listaError = new VerListaError();
			listaError.addAction(acciones);
			agregarPanel(TAB_LISTAERROR, listaError);
		}
		// The errors are reloaded on every call, even when the tab already existed.
		listaError.setErrores(ListaError.getErroresList());
		activarTab(TAB_LISTAERROR);
	}

	public void doCerrarListaError() {
		eliminarTab(TAB_LISTAERROR);
		// Clearing the cache makes the next doVerListaError build a fresh panel.
		listaError = null;
	}

	/**
	 * Escribe la lista de errores en el fichero como texto, con la hoja de
	 * estilo de los datos adicionales del error (o la de por defecto).
	 */
	public void doGuardarListaError(String nombreFichero) {
		Object errores = ListaError.getErroresList();
		// Default stylesheet, replaced when the error's additional data supplies its own non-null
		// path.
		String xslt = "com/selbezo/informativas/errores/XMLtoASCII(Ejemplo).xslt";
		Error error = ListaError.getError(errores);
		if (error != null && error.getDatAdicError() instanceof IErrorDatosAdicionales) {
			String propia = ((IErrorDatosAdicionales) error.getDatAdicError()).getXsltErrorToFile();
			if (propia != null)
				xslt = propia;
		}
		// When the transform produces no stream the problem is logged and no file is written.
		InputStream flujo = ListaError.generaListaError(xslt, errores);
		if (flujo == null) {
			logger.log(Level.WARNING, "No se ha podido generar la lista de errores con " + xslt);
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(nombreFichero);
			try {
				// Copies in 4096-byte chunks until read returns -1; both streams are closed in the
				// finally block.
				byte[] buffer = new byte[4096];
				int leidos;
				while ((leidos = flujo.read(buffer)) != -1)
					fos.write(buffer, 0, leidos);
			} finally {
				fos.close();
				flujo.close();
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "No se ha podido guardar la lista de errores en " + nombreFichero, e);
		}
	}

	// ---------------------------------------------------------------- modelos

	/**
	 * Muestra los modelos instalados para abrir uno, instalar o borrar.
	 */
	public void abrirModelo(Object datos) {
		// The data must be a Collection, or the cast fails. The field is set only for the duration
		// of the modal dialog and is cleared even if showing it throws.
		dlgModelos = new SeleccionModeloDlg(this, (Collection) datos, acciones);
		try {
			dlgModelos.setVisible(true);
		} finally {
			dlgModelos = null;
		}
	}

	/**
	 * Refresca la lista de modelos instalados del diálogo abierto.
	 */
	public void repintarAbrirModelo(Object datos) {
		if (dlgModelos != null)
			dlgModelos.setModelos((Collection) datos);
	}

	/**
	 * Rehace el menú de modelos usados últimamente con la lista del
	 * controlador.
	 */
	public void agregarMenuListaModelos(Object datos) {
		// The list is cleared first, so any argument other than the controller leaves the
		// recent-models menu empty.
		modelosRecientes.clear();
		if (datos instanceof ControladorPlataformaInformativas) {
			// Each entry is a model directory name; directories whose properties cannot be read
			// are skipped.
			List directorios = ((ControladorPlataformaInformativas) datos).getListaModelos();
			for (int i = 0; i < directorios.size(); i++) {
				ModeloVO vo = leerModelo(directorios.get(i).toString());
				if (vo != null)
					modelosRecientes.add(vo);
			}
		}
		construirMenuRecientes();
	}

	private static ModeloVO leerModelo(String directorio) {
		String trabajo = PathTrabajo.getPathTrabajoSinProtocolo();
		if (trabajo == null)
			return null;
		// No separator is inserted between the work path and DIR_MODELOS, so those two values must
		// already fit together.
		File fichero = new File(trabajo + ModeloVO.DIR_MODELOS + File.separator + directorio + File.separator
				+ ModeloVO.MODELO_PROPIEDADES);
		if (!fichero.isFile())
			return null;
		Properties propiedades = new Properties();
		try {
			FileInputStream entrada = new FileInputStream(fichero);
			try {
				propiedades.load(entrada);
			} finally {
				entrada.close();
			}
			// The ModeloVO is built from the properties file read for that directory.
			return new ModeloVO(propiedades);
		} catch (IOException e) {
			logger.log(Level.WARNING, "No se puede leer " + fichero, e);
			return null;
		}
	}

	/**
	 * Añade al menú los menús del modelo (colección de JMenu).
	 */
	public void cargarMenu(Object menus) {
		// The old model menus are always removed; a non-Collection argument keeps the previous
		// list, which is then put back unchanged.
		quitarMenusModelo();
		if (menus instanceof Collection)
			menusModelo = new ArrayList((Collection) menus);
		ponerMenusModelo();
	}

	private void quitarMenusModelo() {
		for (Iterator it = menusModelo.iterator(); it.hasNext();) {
			Object menu = it.next();
			if (menu instanceof JMenu)
				getJMenuBar().remove((JMenu) menu);
		}
		getJMenuBar().revalidate();
		getJMenuBar().repaint();
	}

	private void ponerMenusModelo() {
		JMenuBar barra = getJMenuBar();
		for (Iterator it = menusModelo.iterator(); it.hasNext();) {
			Object menu = it.next();
			if (menu instanceof JMenu) {
				// The Help menu index is looked up again for each menu, so every model menu lands
				// just before Help in its original order; without Help in the bar they are
				// appended at the end.
				int antesDeAyuda = barra.getComponentIndex(menuAyuda);
				barra.add((JMenu) menu, antesDeAyuda == -1 ? barra.getMenuCount() : antesDeAyuda);
			}
		}
		barra.revalidate();
		barra.repaint();
	}

	/**
	 * El modelo se ha cargado: título, barra de estado y opciones del modelo.
	 */
	public void doCargarModelo() {
		ModeloVO modelo = getModeloActual();
		if (modelo != null) {
			setTitle(getTituloBase() + " - " + nombreModelo(modelo));
			// Index 1 of the status bar shows the model name.
			barraEstado.firePropiedadCambia(BarraPie.ETIQUETA, new DatoBarra(1, nombreModelo(modelo)));
		}
		habilitarOpcionesModelo(modelo != null);
	}

	/**
	 * El modelo se cierra: se guarda la disposición de las pestañas en las
	 * preferencias y se cierran todas.
	 */
	public void doCerrarModelo() {
		// Must run before eliminarTabs, because it reads the open tabs, split dividers and current
		// records that eliminarTabs discards.
		guardarApariencia();
		eliminarTabs();
		listaDeclaraciones = null;
		listaError = null;
		quitarMenusModelo();
		// The list is emptied after the menus leave the bar so a later construirMenus does not put
		// them back.
		menusModelo = new ArrayList();
		setTitle(getTituloBase());
		barraEstado.firePropiedadCambia(BarraPie.ETIQUETA, new DatoBarra(1, ""));
		habilitarOpcionesModelo(false);
	}

	/**
	 * Guarda las pestañas abiertas, las activas, la maximizada, los
	 * divisores y los registros abiertos, que TActualizarApariencia
	 * restaura al volver a abrir el modelo.
	 */
	private void guardarApariencia() {
		ModeloVO modelo = getModeloActual();
		// Without an open model nothing is saved.
		if (modelo == null)
			return;
		IControladorPlataformaInformativas controlador = vista.getControlador();
		int[] tabs = getIDTabsActivos();
		StringBuffer ventanas = new StringBuffer();
		// Tab ids are joined with commas, leaving out the error list; active tabs A,
		// TAB_LISTAERROR, B are saved as "A,B".
		for (int i = 0; i < tabs.length; i++) {
			// La lista de errores no se restaura
			if (tabs[i] == TAB_LISTAERROR)
				continue;
			if (ventanas.length() > 0)
				ventanas.append(',');
			ventanas.append(tabs[i]);
		}
		guardar("IDVentanas", ventanas.toString());
		guardar("IDActivoSeleccion", idActivo(SPLIT_SELECCION));
		guardar("IDActivoContenido", idActivo(SPLIT_CONTENIDO));
		guardar("IDActivoInformacion", idActivo(SPLIT_INFORMACION));
		// The maximized split's active tab is saved only while a split is maximized; otherwise the
		// value is empty.
		guardar("IDMax", isMaximizado() ? idActivo(getSplitMaximizado()) : "");
		guardar("IHor", String.valueOf(getIDividerLocationHorizontal()));
		guardar("IVer", String.valueOf(getIDividerLocationVertical()));
		String declaracion = "";
		// The current declaration position is saved only when the declaration tab exists; a
		// failing lookup stores an empty value.
		if (getTab(TAB_DECLARACION) != null) {
			try {
				declaracion = controlador.getPosActual("TIPO1");
			} catch (RuntimeException e) {
				declaracion = "";
			}
		}
		guardar("IDDeclaracionActual", declaracion == null ? "" : declaracion);
		for (int n = 0; n < modelo.getNumeroMultiTabla(); n++) {
			String tabla = modelo.getMultiTabla(n).getNombre();
			String declarado = "";
			// More than one panel in a multitable's tab means a record form is open behind the
			// list, so its current position is saved under IDDeclaradoActual plus the table name.
			if (getTotalPaneles(TAB_LISTA_DECLARADOS + n) > 1) {
				try {
					declarado = controlador.getPosActual(tabla);
				} catch (RuntimeException e) {
					declarado = "";
				}
			}
			guardar("IDDeclaradoActual." + tabla, declarado == null ? "" : declarado);
		}
	}

	private String idActivo(int split) {
		// An empty string is saved for split -1, for a split with no active tab and for the error
		// list.
		if (split == -1)
			return "";
		int tab = getIDTabActivo(split);
		return (tab == -1 || tab == TAB_LISTAERROR) ? "" : String.valueOf(tab);
	}

	private static void guardar(String clave, String valor) {
		AccesoPreferencias.setValorPreferencia(APARIENCIA, APARIENCIA + "." + clave, valor);
	}

	private ModeloVO getModeloActual() {
		// Returns null while there is no view or controller, so callers can treat that case as no
		// model open.
		if (vista == null || vista.getControlador() == null)
			return null;
		return vista.getControlador().getModeloActual();
	}

	private static String nombreModelo(ModeloVO modelo) {
		String nombre = modelo.getModelo();
		// Falls back to toString when the model has no name.
		return (nombre == null) ? modelo.toString() : nombre;
	}

	// ---------------------------------------------------------------- lista de declaraciones

	/**
	 * Muestra la lista de declaraciones.
	 */
	public void doVerListaDeclaraciones(Object datos) {
		// Creates the tab if needed, loads the data, applies the current filter state and brings
		// the tab to the front.
		VerListaDeclaraciones lista = getListaDeclaraciones(true, datos);
		if (lista == null)
			return;
		lista.setDatos(datos);
		lista.setGenerado(getFiltro());
		activarTab(TAB_LISTA_DECLARACIONES);
	}

	/**
	 * Refresca la lista de declaraciones (la abre si no está).
	 */
	public void doActualizarListaDeclaraciones(Object datos) {
		doVerListaDeclaraciones(datos);
	}

	/**
	 * Refresca la lista de declaraciones sólo si está abierta, sin
	 * mostrarla.
	 */
	public void doActualizarListaDeclaracionesOculto(Object datos) {
		// Passing false never creates the tab, so nothing happens when the list is not open.
		VerListaDeclaraciones lista = getListaDeclaraciones(false, null);
		if (lista != null) {
			lista.setDatos(datos);
			lista.setGenerado(getFiltro());
		}
	}

	/**
	 * Selecciona en la lista la declaración de la posición (Long) indicada.
	 */
	public void doActualizarAbiertoListaDeclaraciones(Object datos) {
		VerListaDeclaraciones lista = getListaDeclaraciones(false, null);
		if (lista != null && datos != null)
			lista.seleccionarPosicion(datos.toString());
	}

	private VerListaDeclaraciones getListaDeclaraciones(boolean crear, Object datos) {
		MultiPanel mp = getMultiPanel(TAB_LISTA_DECLARACIONES);
		// The cached list is reused only while it is still the first panel of its tab; otherwise,
		// when asked to, the tab is recreated and refilled.
		if (listaDeclaraciones != null && mp != null && mp.getPanel(0) == listaDeclaraciones)
			return listaDeclaraciones;
		if (!crear)
			return null;
		ModeloVO modelo = getModeloActual();
		// The tab title is the plural record name of TIPO1, or the default message when the model
		// gives none.
		String titulo = (modelo == null) ? null : modelo.getNombreRegistroPlural("TIPO1");
		if (titulo == null)
			titulo = GuiMensajes.getString("FrameInformativas.ListaDeclaraciones.Titulo");
		agregarTab(TAB_LISTA_DECLARACIONES, SPLIT_SELECCION, titulo, cargarIcono("declarante_16.gif"),
				cargarIcono("declarante_16_des.gif"), false);
		mp = getMultiPanel(TAB_LISTA_DECLARACIONES);
		// Removes stale panels so the new list is the tab's only panel.
		mp.eliminarPaneles();
		listaDeclaraciones = crearListaDeclaraciones(datos);
		listaDeclaraciones.addAction(acciones);
		mp.agregarPanel(listaDeclaraciones);
		return listaDeclaraciones;
	}

	/**
	 * La lista puede redefinirla el modelo (clase VerListaDeclaraciones de su
	 * paquete).
	 */
	private VerListaDeclaraciones crearListaDeclaraciones(Object datos) {
		// The typed view is passed only when it is a VistaPlataformaInformativas; otherwise null
		// is handed to the constructor.
		VistaPlataformaInformativas v = (vista instanceof VistaPlataformaInformativas) ? (VistaPlataformaInformativas) vista
				: null;
		Object lista = null;
		if (vista != null && vista.getControlador() != null)
			lista = vista.getControlador().CargaInstancia("com.selbezo.informativas.gui.VerListaDeclaraciones",
					new Class[] { Object.class, boolean.class, VistaPlataformaInformativas.class },
					new Object[] { datos, new Boolean(getFiltro()), v });
		// A null result or an object of another type falls back to the default list.
		if (lista instanceof VerListaDeclaraciones)
			return (VerListaDeclaraciones) lista;
		return new VerListaDeclaraciones(datos, getFiltro(), v);
	}

	private boolean getFiltro() {
		try {
			// Any runtime failure while asking the controller counts as no filter.
			return vista != null && vista.getControlador() != null && vista.getControlador().getFiltro();
		} catch (RuntimeException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- listas de declarados

	/**
	 * Muestra la lista de la multitabla (ListaDeclaradosTabla con el nombre
	 * de la tabla).
	 */
	public void doVerListaDeclarados(Object datos) {
		if (!(datos instanceof ListaDeclaradosTabla))
			return;
		ListaDeclaradosTabla ldt = (ListaDeclaradosTabla) datos;
		ModeloVO modelo = getModeloActual();
		if (modelo == null || ldt.getTabla() == null)
			return;
		// The table name is turned into a multitable index; a negative index is rejected by
		// getListaDeclarados.
		int n = modelo.getNumeroTabla(ldt.getTabla());
		VerListaDeclarados lista = getListaDeclarados(n, true);
		if (lista == null)
			return;
		lista.setDatos(ldt.getListaDec());
		activarTab(TAB_LISTA_DECLARADOS + n);
		// Panel 0 is activated so the list shows in front of any record form in the same tab.
		activarPanel(TAB_LISTA_DECLARADOS + n, 0);
	}

	/**
	 * Al abrir una declaración se crea la pestaña de cada multitabla con su
	 * lista (ListaDeclaradosTabla con el índice de la multitabla).
	 */
	public void doVerListaDeclaradosAlAbrirDeclaracion(Object datos) {
		if (!(datos instanceof ListaDeclaradosTabla))
			return;
		ListaDeclaradosTabla ldt = (ListaDeclaradosTabla) datos;
		// Unlike doVerListaDeclarados, the index comes with the data and the tab is created but
		// not activated.
		VerListaDeclarados lista = getListaDeclarados(ldt.getIndice(), true);
		if (lista != null)
			lista.setDatos(ldt.getListaDec());
	}

	/**
	 * Como doVerListaDeclaradosAlAbrirDeclaracion, pero la lista se va
	 * llenando mientras el modelo la carga.
	 */
	public void doVerListaDeclaradosAlAbrirDeclaracionAsincrono(Object datos) {
		// Uses the ListaDeclaradosTabla from the util package and hands the whole object to the
		// list, which fills itself as the data arrives.
		if (!(datos instanceof com.selbezo.informativas.util.ListaDeclaradosTabla))
			return;
		com.selbezo.informativas.util.ListaDeclaradosTabla ldt = (com.selbezo.informativas.util.ListaDeclaradosTabla) datos;
		VerListaDeclarados lista = getListaDeclarados(ldt.getIndice(), true);
		if (lista != null)
			lista.setDatosAsincronos(ldt);
	}

	/**
	 * Refresca la lista de la multitabla si está abierta.
	 */
	public void doActualizarListaDeclarados(Object datos) {
		if (!(datos instanceof ListaDeclaradosTabla))
			return;
		ListaDeclaradosTabla ldt = (ListaDeclaradosTabla) datos;
		// Passing false means a list that is not open is left alone.
		VerListaDeclarados lista = getListaDeclarados(ldt.getIndice(), false);
		if (lista != null)
			lista.setDatos(ldt.getListaDec());
	}

	/**
	 * Añade (0) o quita (1) registros de la lista sin consultar la base de
	 * datos.
	 */
	public void doActualizarListaDeclaradosNoSQL(Object datos) {
		if (!(datos instanceof ListaDeclaradosTabla))
			return;
		ListaDeclaradosTabla ldt = (ListaDeclaradosTabla) datos;
		VerListaDeclarados lista = getListaDeclarados(ldt.getIndice(), false);
		// A copy of the records is passed, so the list does not share the caller's collection.
		if (lista != null && ldt.getListaDec() != null)
			lista.actualizarNoSQL(new ArrayList(ldt.getListaDec()));
	}

	/**
	 * Vuelve a pintar en la lista las partidas cambiadas del registro
	 * actual.
	 */
	public void doActualizarListaDeclaradosOculto(Object datos) {
		if (!(datos instanceof ListaDeclaradosTabla))
			return;
		ListaDeclaradosTabla ldt = (ListaDeclaradosTabla) datos;
		VerListaDeclarados lista = getListaDeclarados(ldt.getIndice(), false);
		if (lista != null && ldt.getListaDec() != null)
			lista.actualizarPartidas(new ArrayList(ldt.getListaDec()));
	}

	/**
	 * Selecciona en la lista de la multitabla el registro indicado (lista con
	 * el nombre de la tabla y la posición).
	 */
	public void doActualizarAbiertoListaDeclarados(Object datos) {
		// Expects a list holding the table name followed by the position; shorter lists and null
		// entries are ignored.
		if (!(datos instanceof List) || ((List) datos).size() < 2)
			return;
		List parametros = (List) datos;
		ModeloVO modelo = getModeloActual();
		if (modelo == null || parametros.get(0) == null || parametros.get(1) == null)
			return;
		VerListaDeclarados lista = getListaDeclarados(modelo.getNumeroTabla(parametros.get(0).toString()), false);
		if (lista != null)
			lista.seleccionarPosicion(parametros.get(1).toString());
	}

	/**
	 * @return la lista de la multitabla n (primer panel de la pestaña 40+n),
	 * creando la pestaña si se pide
	 */
	private VerListaDeclarados getListaDeclarados(int n, boolean crear) {
		if (n < 0)
			return null;
		// Each multitable n has the tab id TAB_LISTA_DECLARADOS plus n, with its list as panel 0.
		int tab = TAB_LISTA_DECLARADOS + n;
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null && mp.getPanel(0) instanceof VerListaDeclarados)
			return (VerListaDeclarados) mp.getPanel(0);
		if (!crear)
			return null;
		ModeloVO modelo = getModeloActual();
		// An index beyond the model's multitable count creates nothing.
		if (modelo == null || n >= modelo.getNumeroMultiTabla())
			return null;
		MultiTabla mt = modelo.getMultiTabla(n);
		String tabla = mt.getNombre();
		String titulo = modelo.getNombreRegistroPlural(tabla);
		if (titulo == null)
			titulo = tabla;
		// Tab icons come from this window's images or, failing that, from the model.
		agregarTab(tab, SPLIT_CONTENIDO, titulo, cargarIcono(modelo, mt.getIcono()), cargarIcono(modelo, mt.getIconoDes()),
				false);
		VerListaDeclarados lista = new VerListaDeclarados(tabla, titulo, vista);
		lista.addAction(acciones);
		// Inserted at position 0 so the list comes before any form panels already in the tab.
		insertarPanel(tab, lista, 0);
		return lista;
	}

	// ---------------------------------------------------------------- iconos

	private Icon cargarIcono(String nombre) {
		if (nombre == null)
			return null;
		java.net.URL url = getClass().getResource(IMAGENES + nombre);
		return (url == null) ? null : new ImageIcon(url);
	}

	/**
	 * Icono de Plataforma o, si no lo hay, del jar del modelo.
	 */
	private Icon cargarIcono(ModeloVO modelo, String nombre) {
		// The window's own image wins; a null name returns null without reading from the model.
		Icon icono = cargarIcono(nombre);
		if (icono != null || nombre == null)
			return icono;
		try {
			InputStream entrada = modelo.getRecursoAsStream(nombre);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int leidos;
				// Reads the whole resource into memory and builds the icon from those bytes; any
				// exception while reading gives no icon.
				while ((leidos = entrada.read(buffer)) != -1)
					bytes.write(buffer, 0, leidos);
				return new ImageIcon(bytes.toByteArray());
			} finally {
				entrada.close();
			}
		} catch (Exception e) {
			// El modelo no tiene el icono
			return null;
		}
	}

	// ---------------------------------------------------------------- menús

	private void construirMenus() {
		JMenuBar barra = getJMenuBar();
		// A full rebuild: removeAll also drops the model menus, which ponerMenusModelo puts back
		// at the end, and opcionesModelo is refilled from scratch.
		barra.removeAll();
		opcionesModelo.clear();

		menuArchivo = new JMenu(GuiMensajes.getString("FrameInformativas.Menu.Archivo.Texto"));
		// The last argument marks options that are enabled only while a model is open; actions
		// missing from the map produce no entry.
		añadir(menuArchivo, "AbrirModeloAction", false);
		añadir(menuArchivo, "CerrarModeloAction", true);
		añadir(menuArchivo, "AgregarModeloAction", false);
		menuRecientes = new JMenu(GuiMensajes.getString("FrameInformativas.Menu.Recientes.Texto"));
		menuArchivo.add(menuRecientes);
		// The recent-models submenu is refilled from modelosRecientes, which survives menu
		// rebuilds.
		construirMenuRecientes();
		menuArchivo.addSeparator();
		añadir(menuArchivo, "ImportarBOESelecFicheroAction", true);
		opcionImportarXML = new JMenuItem(GuiMensajes.getString("FrameInformativas.Menu.ImportarXML.Texto"));
		opcionImportarXML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vista.getControlador().importarXML(null);
			}
		});
		menuArchivo.add(opcionImportarXML);
		opcionImportarODBC = new JMenuItem(GuiMensajes.getString("FrameInformativas.Menu.ImportarODBC.Texto"));
		opcionImportarODBC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vista.getControlador().importarODBC(null, null, null);
			}
		});
		menuArchivo.add(opcionImportarODBC);
		menuArchivo.addSeparator();
		añadir(menuArchivo, "VerPreferenciasAction", false);
		menuArchivo.addSeparator();
		añadir(menuArchivo, "SalirAction", false);

		menuDeclaracion = new JMenu(GuiMensajes.getString("FrameInformativas.Menu.Declaracion.Texto"));
		añadir(menuDeclaracion, "NuevaDeclaracionAction", true);
		añadir(menuDeclaracion, "ActualizarListaDeclaracionAction", true);
		JMenuItem presentador = new JMenuItem(GuiMensajes.getString("FrameInformativas.Menu.Presentador.Texto"));
		presentador.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vista.getControlador().abrirPresentador();
			}
		});
		menuDeclaracion.add(presentador);
		// Built outside the action map but still registered as model options, so they are disabled
		// when no model is open.
		opcionesModelo.add(presentador);
		añadir(menuDeclaracion, "ComprobarPresentadorAction", true);
		menuDeclaracion.addSeparator();
		añadir(menuDeclaracion, "FiltroDeclaradosAction", true);
		JMenuItem consultas = new JMenuItem(GuiMensajes.getString("FrameInformativas.Menu.Consultas.Texto"));
		consultas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vista.getControlador().abrirWizardConsultas();
			}
		});
		menuDeclaracion.add(consultas);
		opcionesModelo.add(consultas);

		menuVentana = new JMenu(GuiMensajes.getString("FrameInformativas.Menu.Ventana.Texto"));
		// The Window menu is regenerated each time it opens, so it always lists the tabs open at
		// that moment.
		menuVentana.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				construirMenuVentana();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		construirMenuVentana();

		menuAyuda = new JMenu(GuiMensajes.getString("FrameInformativas.Menu.Ayuda.Texto"));
		añadir(menuAyuda, "MiAyudaMenu", false);
		menuAyuda.addSeparator();
		añadir(menuAyuda, "HomeAction", false);
		añadir(menuAyuda, "SoporteTlfAction", false);
		añadir(menuAyuda, "ConsultaSoporteAction", false);
		añadir(menuAyuda, "WebCallAction", false);
		añadir(menuAyuda, "ColaboracionSocialAction", false);
		añadir(menuAyuda, "ObtencionCertificadosAction", false);
		menuAyuda.addSeparator();
		añadir(menuAyuda, "ActualizarVersionAction", false);
		añadir(menuAyuda, "AcercaDeAction", false);

		// Help is added last so that model menus are inserted in front of it.
		barra.add(menuArchivo);
		barra.add(menuDeclaracion);
		barra.add(menuVentana);
		barra.add(menuAyuda);
		// Adds back the model menus that removeAll took off the bar.
		ponerMenusModelo();
		barra.revalidate();
		barra.repaint();
	}

	/**
	 * Añade al menú la opción de la acción con ese nombre, si existe.
	 */
	private JMenuItem añadir(JMenu menu, String nombre, boolean deModelo) {
		Object accion = acciones.get(nombre);
		if (!(accion instanceof Action))
			return null;
		// The item takes its text and state from the Action, while its action command is forced to
		// the action's name.
		JMenuItem opcion = new JMenuItem((Action) accion);
		opcion.setActionCommand(nombre);
		menu.add(opcion);
		if (deModelo)
			opcionesModelo.add(opcion);
		return opcion;
	}

	private void construirMenuRecientes() {
		if (menuRecientes == null)
			return;
		menuRecientes.removeAll();
		// All recent items share one listener; each carries its ModeloVO in the SELECTED property,
		// and its label starts at 1, as in "1 name year".
		Object accion = acciones.get("AbrirModeloOcultoAction");
		for (int i = 0; i < modelosRecientes.size(); i++) {
			ModeloVO vo = (ModeloVO) modelosRecientes.get(i);
			JMenuItem opcion = new JMenuItem((i + 1) + " " + nombreModelo(vo) + " " + vo.getEjercicio());
			opcion.putClientProperty("SELECTED", vo);
			if (accion instanceof ActionListener)
				opcion.addActionListener((ActionListener) accion);
			menuRecientes.add(opcion);
		}
		// The submenu is disabled when there are no recent models.
		menuRecientes.setEnabled(!modelosRecientes.isEmpty());
	}

	/**
	 * Opciones para ver la lista de errores, el log y cada pestaña abierta
	 * (VerTabAction con el tab en "TAB").
	 */
	private void construirMenuVentana() {
		menuVentana.removeAll();
		añadir(menuVentana, "VisualizarLogAction", false);
		JMenuItem errores = new JMenuItem(GuiMensajes.getString("FrameInformativas.Menu.ListaErrores.Texto"));
		errores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doVerListaError();
			}
		});
		menuVentana.add(errores);
		Object verTab = acciones.get("VerTabAction");
		int[] tabs = getIDTabsActivos();
		// Tab entries appear only when VerTabAction exists; each carries its tab id as an Integer
		// under TAB for that shared listener.
		if (tabs.length > 0 && verTab instanceof ActionListener) {
			menuVentana.addSeparator();
			for (int i = 0; i < tabs.length; i++) {
				JMenuItem opcion = new JMenuItem(getTituloTab(tabs[i]));
				opcion.putClientProperty("TAB", new Integer(tabs[i]));
				opcion.addActionListener((ActionListener) verTab);
				menuVentana.add(opcion);
			}
		}
	}

	private String getTituloTab(int tab) {
		Component mp = getTab(tab);
		// Takes the title from the tabbed pane that holds the tab's component; otherwise the
		// numeric id is shown.
		if (mp != null && mp.getParent() instanceof JTabbedPane) {
			JTabbedPane zona = (JTabbedPane) mp.getParent();
			int pos = zona.indexOfComponent(mp);
			if (pos != -1)
				return zona.getTitleAt(pos);
		}
		return String.valueOf(tab);
	}

	private void construirBarraHerramientas() {
		barraHerramientas.removeAll();
		añadirBoton("AbrirModeloAction", false);
		añadirBoton("CerrarModeloAction", true);
		barraHerramientas.addSeparator();
		añadirBoton("NuevaDeclaracionAction", true);
		añadirBoton("ActualizarListaDeclaracionAction", true);
		añadirBoton("FiltroDeclaradosAction", true);
		barraHerramientas.addSeparator();
		añadirBoton("ImportarBOESelecFicheroAction", true);
		añadirBoton("VisualizarLogAction", false);
		barraHerramientas.addSeparator();
		añadirBoton("VerPreferenciasAction", false);
		añadirBoton("MiAyudaMenu", false);
		barraHerramientas.revalidate();
		barraHerramientas.repaint();
	}

	private void añadirBoton(String nombre, boolean deModelo) {
		Object accion = acciones.get(nombre);
		if (!(accion instanceof Action))
			return;
		JButton boton = new JButton((Action) accion);
		boton.setActionCommand(nombre);
		// Toolbar buttons never take keyboard focus, so clicking one leaves focus in the current
		// field.
		boton.setFocusable(false);
		barraHerramientas.add(boton);
		if (deModelo)
			opcionesModelo.add(boton);
	}

	private void habilitarOpcionesModelo(boolean hayModelo) {
		// Every entry is a JMenuItem or JButton, both AbstractButton, so the cast holds for
		// everything added by añadir, añadirBoton and construirMenus.
		for (int i = 0; i < opcionesModelo.size(); i++)
			((AbstractButton) opcionesModelo.get(i)).setEnabled(hayModelo);
		if (menuDeclaracion != null)
			menuDeclaracion.setEnabled(hayModelo);
		// The import options stay hidden without a model, and with one they appear only for the
		// import types the model supports.
		ModeloVO modelo = hayModelo ? getModeloActual() : null;
		// Las importaciones que el modelo no admite no se ofrecen
		if (opcionImportarXML != null)
			opcionImportarXML.setVisible(modelo != null && modelo.isImportacionXML());
		if (opcionImportarODBC != null)
			opcionImportarODBC.setVisible(modelo != null && modelo.isImportacionODBC());
	}
}
