package com.selbezo.informativas._347._2008;

import static org.junit.Assert.assertTrue;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.PlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.SeleccionModeloDlg;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * El programa arrancado por su main en la JVM de las pruebas (una vez por JVM) y lo que hace
 * falta para usarlo como el usuario: pulsar botones, teclear en los campos (el campo se valida
 * como al perder el foco) y contestar los diálogos.
 */
class Pantalla {

	static final long ESPERA = 30000;

	static final File PAQUETE = new File("target/modelo347-2008.jar");

	static void arrancar() throws Exception {
		// The program starts only once per JVM; later calls reuse the frame that is already up
		if (FrameInformativas.elFrame == null) {
			Path trabajo = Files.createTempDirectory("informativas");
			copiar(new File("src/main/trabajo").toPath(), trabajo);
			// Set before main starts, so the program works on this temporary copy and never writes
			// into src/main/trabajo
			System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajo.toString());
			new Thread(new Runnable() {
				public void run() {
					// On its own thread, so the test thread goes on polling while main runs
					PlataformaInformativas.main(new String[0]);
				}
			}, "main-programa").start();
		}
		esperar("la ventana principal", new Callable() {
			public Object call() {
				return Boolean.valueOf(FrameInformativas.elFrame != null && FrameInformativas.elFrame.isShowing()
						&& FrameInformativas.elFrame.getVistaInformativas() != null
						&& FrameInformativas.elFrame.getVistaInformativas().getControlador() != null);
			}
		});
		try {
			// A first timeout clears the leftover dialogs and waits again; a second timeout fails
			// the test
			esperarSinDialogos();
		} catch (AssertionError e) {
			// Un diálogo que otra prueba de esta JVM dejó abierto no debe parar éstas
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Window[] ventanas = Window.getWindows();
					for (int i = 0; i < ventanas.length; i++)
						if (ventanas[i] instanceof JDialog && ventanas[i].isShowing())
							ventanas[i].dispose();
				}
			});
			esperarSinDialogos();
		}
	}

	static IControladorPlataformaInformativas controlador() {
		return FrameInformativas.elFrame.getVistaInformativas().getControlador();
	}

	static FrameInformativas ventana() {
		return FrameInformativas.elFrame;
	}

	/** El 347 instalado, o null */
	static ModeloVO instalado() {
		for (Iterator it = controlador().getModelosInstalados().iterator(); it.hasNext();) {
			ModeloVO vo = (ModeloVO) it.next();
			if ("347".equals(vo.getCodigo()))
				return vo;
		}
		return null;
	}

	/** Instala el paquete del 347 si no lo está */
	static ModeloVO instalar() throws Exception {
		if (instalado() == null)
			controlador().agregarModelo(new File[] { PAQUETE }, true, ventana());
		assertTrue("347 instalado", instalado() != null);
		return instalado();
	}

	/** Cierra el modelo abierto y abre el 347 con su base de datos recién creada */
	static void abrirNuevo() throws Exception {
		abrir(true);
	}

	/** Cierra el modelo abierto y abre el 347 (con una base de datos nueva si se pide) */
	static void abrir(boolean nueva) throws Exception {
		final ModeloVO vo = instalar();
		// Closed first, so the database deleted below is never the one of the open model
		cerrarModelo();
		if (nueva)
			borrar(new File(vo.getDirectorioBD()).toPath());
		// Not awaited; esperarAbierto polls until the model and its declaration list are showing
		enEDT(new Runnable() {
			public void run() {
				controlador().cargarModelo(vo);
			}
		});
		esperarAbierto();
	}

	static void esperarAbierto() throws Exception {
		esperar("el modelo abierto", new Callable() {
			public Object call() {
				return Boolean.valueOf(controlador().getModeloActual() != null && controlador().getMotor() != null
						&& componente("VerListaDeclaraciones") != null);
			}
		});
		esperarSinDialogos();
	}

	static void cerrarModelo() throws Exception {
		// With no model open the close button may not be showing, and boton would fail
		if (controlador().getModeloActual() == null)
			return;
		pulsar(boton(ventana(), "CerrarModeloAction"));
		esperar("el modelo cerrado", new Callable() {
			public Object call() {
				return Boolean.valueOf(controlador().getModeloActual() == null);
			}
		});
		esperarSinDialogos();
	}

	//---------------------------------------------------------------- componentes

	static List buscar(Container c, Class clase) {
		List lista = new ArrayList();
		buscar(c, clase, lista);
		return lista;
	}

	private static void buscar(Container c, Class clase, List lista) {
		Component[] hijos = c.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (clase.isInstance(hijos[i]))
				lista.add(hijos[i]);
			if (hijos[i] instanceof Container)
				buscar((Container) hijos[i], clase, lista);
		}
	}

	/** El componente visible de ese nombre que no es una etiqueta (el campo de una partida, un panel...) */
	static Component componente(String nombre) {
		List todos = buscar(ventana().getContentPane(), Component.class);
		for (int i = 0; i < todos.size(); i++) {
			Component c = (Component) todos.get(i);
			// Labels are skipped because a label can have the same name as its field
			if (nombre.equals(c.getName()) && !(c instanceof JLabel) && c.isShowing())
				return c;
		}
		return null;
	}

	/** El botón visible con esa orden (el nombre de su acción), dentro del contenedor */
	static AbstractButton boton(Container c, String orden) {
		List botones = buscar(c, AbstractButton.class);
		for (int i = 0; i < botones.size(); i++) {
			AbstractButton b = (AbstractButton) botones.get(i);
			if (orden.equals(b.getActionCommand()) && b.isShowing())
				return b;
		}
		throw new AssertionError("No hay botón " + orden);
	}

	/** El botón de lista de registros de la barra del declarante para esa tabla */
	static AbstractButton botonLista(String tabla) {
		List botones = buscar(ventana().getContentPane(), AbstractButton.class);
		for (int i = 0; i < botones.size(); i++) {
			AbstractButton b = (AbstractButton) botones.get(i);
			// Unlike boton, this doesn't require the button to be showing
			if ("ListaDeclaradosAction".equals(b.getActionCommand()) && tabla.equals(b.getClientProperty("TABLA")))
				return b;
		}
		throw new AssertionError("No hay lista de " + tabla);
	}

	static JTable tabla(String panel) {
		// The panel must be showing and contain a table, or this throws
		return (JTable) buscar((Container) componente(panel), JTable.class).get(0);
	}

	/** Filas de la tabla: los valores de cada fila separados por "|" */
	static List filas(final JTable tabla) throws Exception {
		final List filas = new ArrayList();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int f = 0; f < tabla.getRowCount(); f++) {
					StringBuffer sb = new StringBuffer();
					for (int c = 0; c < tabla.getColumnCount(); c++)
						sb.append(tabla.getValueAt(f, c)).append('|');
					filas.add(sb.toString());
				}
			}
		});
		return filas;
	}

	static void seleccionar(final JTable tabla, final int fila) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tabla.setRowSelectionInterval(fila, fila);
			}
		});
	}

	//---------------------------------------------------------------- acciones

	static void enEDT(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Pulsa el botón o la opción de menú; vuelve cuando termina o cuando abre un diálogo */
	static void pulsar(final AbstractButton boton) throws Exception {
		hacer(new Runnable() {
			public void run() {
				boton.doClick();
			}
		});
	}

	/**
	 * Pone el valor en el campo de la partida como lo haría el usuario: texto (y salida del campo,
	 * que lo valida), casilla, desplegable o tabla de códigos.
	 */
	static void teclear(final String partida, final String valor) throws Exception {
		final JComponent campo = (JComponent) componente(partida);
		assertTrue("campo " + partida, campo != null);
		hacer(new Runnable() {
			public void run() {
				if (campo instanceof JComboTbl) {
					JTextField clave = (JTextField) buscar(campo, JTextField.class).get(0);
					clave.setText(valor);
					// Fires the key field's action listeners as Enter would
					clave.postActionEvent();
				} else if (campo instanceof JComboBox) {
					JComboBox combo = (JComboBox) campo;
					for (int i = 0; i < combo.getItemCount(); i++) {
						Object item = combo.getItemAt(i);
						// An item can be an array whose first element is the key; the key is
						// compared trimmed, and when several items match the last one stays
						// selected
						Object clave = (item instanceof Object[]) ? ((Object[]) item)[0] : item;
						if (valor.equals(String.valueOf(clave).trim()))
							combo.setSelectedIndex(i);
					}
				} else if (campo instanceof JCheckBox) {
					// Only "true", in any case, means checked; any other value means unchecked
					if (((JCheckBox) campo).isSelected() != Boolean.valueOf(valor).booleanValue())
						((JCheckBox) campo).doClick();
				} else {
					((JTextComponent) campo).setText(valor);
					// Validates as leaving the field would, without moving the focus; the field
					// must have an InputVerifier
					campo.getInputVerifier().verify(campo);
				}
			}
		});
	}

	/** Ejecuta en el hilo de Swing y espera a que termine o a que abra un diálogo */
	private static void hacer(final Runnable accion) throws Exception {
		// One-element array so the anonymous Runnable can set it from the Swing thread; it is set
		// in finally, even when the action throws
		final boolean[] hecho = new boolean[1];
		// Counted before the action, so a dialog already open when it starts isn't taken as one
		// the action opened
		final int antes = dialogos().size();
		enEDT(new Runnable() {
			public void run() {
				try {
					accion.run();
				} finally {
					hecho[0] = true;
				}
			}
		});
		esperar("la acción", new Callable() {
			public Object call() {
				return Boolean.valueOf(hecho[0] || dialogos().size() > antes);
			}
		});
		// If the action opened a modal dialog, its run is still blocked inside that dialog, so the
		// caller has to answer it; tasks are only awaited once the action has really finished
		if (hecho[0])
			esperarTareas();
	}

	//---------------------------------------------------------------- diálogos

	static List dialogos() {
		List lista = new ArrayList();
		Window[] ventanas = Window.getWindows();
		for (int i = 0; i < ventanas.length; i++) {
			// Only modal dialogs that wait for an answer; the task dialogs are excluded, and
			// esperarTareas waits for those instead
			if (ventanas[i] instanceof JDialog && ventanas[i].isShowing() && ((JDialog) ventanas[i]).isModal()
					&& !ventanas[i].getClass().getName().endsWith("DlgTareas"))
				lista.add(ventanas[i]);
		}
		return lista;
	}

	/** Espera a que no quede ningún diálogo de tareas ni de otro tipo */
	static void esperarSinDialogos() throws Exception {
		esperar("que se cierren los diálogos", new Callable() {
			public Object call() {
				Window[] ventanas = Window.getWindows();
				for (int i = 0; i < ventanas.length; i++)
					if (ventanas[i] instanceof JDialog && ventanas[i].isShowing())
						return Boolean.FALSE;
				return Boolean.TRUE;
			}
		});
		esperarTareas();
	}

	private static void esperarTareas() throws Exception {
		esperar("las tareas", new Callable() {
			public Object call() {
				Window[] ventanas = Window.getWindows();
				for (int i = 0; i < ventanas.length; i++)
					if (ventanas[i].isShowing() && ventanas[i].getClass().getName().endsWith("DlgTareas"))
						return Boolean.FALSE;
				return Boolean.TRUE;
			}
		});
		// Empty round trip through the Swing thread, so events queued by the finished tasks run
		// before this returns
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** El diálogo modal visible (espera a que aparezca) */
	static JDialog dialogo() throws Exception {
		esperar("un diálogo", new Callable() {
			public Object call() {
				return Boolean.valueOf(dialogos().size() > 0);
			}
		});
		return (JDialog) dialogos().get(dialogos().size() - 1);
	}

	/** Título y texto del diálogo visible */
	static String texto(JDialog d) {
		// A null title gives "null: ..."
		StringBuffer sb = new StringBuffer(String.valueOf(d.getTitle())).append(": ");
		List componentes = buscar(d.getContentPane(), Component.class);
		for (int i = 0; i < componentes.size(); i++) {
			Object c = componentes.get(i);
			if (c instanceof JEditorPane)
				sb.append(textoPlano((JEditorPane) c));
			else if (c instanceof JLabel && ((JLabel) c).getText() != null)
				sb.append(((JLabel) c).getText()).append(' ');
			else if (c instanceof JOptionPane && ((JOptionPane) c).getMessage() instanceof String)
				sb.append(((JOptionPane) c).getMessage()).append(' ');
		}
		return sb.toString();
	}

	private static String textoPlano(JEditorPane editor) {
		try {
			// Whitespace is collapsed to single spaces, with one space added to separate the next
			// text; if the text can't be read it adds nothing
			return editor.getDocument().getText(0, editor.getDocument().getLength()).replaceAll("\\s+", " ").trim() + " ";
		} catch (Exception e) {
			return "";
		}
	}

	/** Contesta el diálogo visible con el botón de ese texto (o el primero si es null); devuelve su texto */
	static String responder(String textoBoton) throws Exception {
		final JDialog d = dialogo();
		String texto = texto(d);
		AbstractButton elegido = null;
		List botones = buscar(d.getContentPane(), AbstractButton.class);
		for (int i = 0; i < botones.size() && elegido == null; i++) {
			AbstractButton b = (AbstractButton) botones.get(i);
			String t = (b.getText() == null) ? "" : b.getText().trim();
			// Buttons with no text, or only blanks, are never chosen; with null the first button
			// that has text is chosen
			if (t.length() > 0 && (textoBoton == null || textoBoton.equals(t)))
				elegido = b;
		}
		assertTrue("botón " + textoBoton + " en " + texto, elegido != null);
		final AbstractButton boton = elegido;
		enEDT(new Runnable() {
			public void run() {
				boton.doClick();
			}
		});
		esperar("que se cierre el diálogo", new Callable() {
			public Object call() {
				return Boolean.valueOf(!d.isShowing());
			}
		});
		// The answer can start tasks, so they are awaited after the dialog closes
		esperarTareas();
		return texto;
	}

	//---------------------------------------------------------------- utilidades

	static void esperar(String que, Callable condicion) throws Exception {
		long fin = System.currentTimeMillis() + ESPERA;
		// Polls every 100 ms; ESPERA of 30000 gives up after about 30 s
		while (!Boolean.TRUE.equals(condicion.call())) {
			if (System.currentTimeMillis() > fin)
				throw new AssertionError("No se ha llegado a " + que);
			Thread.sleep(100);
		}
	}

	static void copiar(final Path origen, final Path destino) throws IOException {
		Stream<Path> todos = Files.walk(origen);
		try {
			for (Iterator<Path> it = todos.iterator(); it.hasNext();) {
				Path p = it.next();
				// Resolved from the string so the relative path is rebuilt under the destination;
				// walk lists a directory before its contents, so each directory exists before its
				// files are copied
				Path d = destino.resolve(origen.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(d);
				else
					Files.copy(p, d);
			}
		} finally {
			// Closing the stream releases the directories it had open
			todos.close();
		}
	}

	static void borrar(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		Stream<Path> todos = Files.walk(p);
		try {
			List<Path> lista = new ArrayList<Path>();
			for (Iterator<Path> it = todos.iterator(); it.hasNext();)
				lista.add(it.next());
			// Backwards, because walk lists each directory before its contents; the deepest
			// entries go first, so each directory is empty when deleted
			for (int i = lista.size() - 1; i >= 0; i--)
				Files.delete(lista.get(i));
		} finally {
			todos.close();
		}
	}

	static SeleccionModeloDlg dialogoModelos() throws Exception {
		esperar("el diálogo de modelos", new Callable() {
			public Object call() {
				List d = dialogos();
				// Waits until the last modal dialog found is the model selection one
				return Boolean.valueOf(d.size() > 0 && d.get(d.size() - 1) instanceof SeleccionModeloDlg);
			}
		});
		return (SeleccionModeloDlg) dialogos().get(dialogos().size() - 1);
	}
}
