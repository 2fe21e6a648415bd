/*
 * Runs the desktop program inside the test JVM and drives it the way a user would. `arrancar`
 * starts `PlataformaInformativas.main` once, on its own thread, in a fresh temporary working
 * folder. `abrirModelo` installs a model's files with an empty database and loads it through the
 * controller. Calls to `controlador` and `motor` need the frame that `arrancar` builds. Every wait
 * goes through `esperar`, which polls a condition for up to `ESPERA`. Dialogs, buttons and tables
 * are found with the recursive `buscar`, then read or clicked on the Swing event thread.
 */
package com.selbezo.informativas.gui.importacion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.PlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

/**
 * El programa de escritorio arrancado en la JVM de las pruebas (PlataformaInformativas.main), con
 * un modelo instalado y abierto, y lo que hace falta para manejarlo como el usuario.
 */
public class Programa {

	/**
	 * Two minutes, in milliseconds. It serves both as the limit of every `esperar` poll and as the
	 * join timeout on the startup thread.
	 */
	static final long ESPERA = 120000;

	/** Arranca el programa una vez por JVM, en una carpeta de trabajo nueva si no lo estaba ya */
	public static synchronized void arrancar() throws Exception {
		// A null frame means the program has not started in this JVM. `synchronized` keeps two
		// callers from starting it twice.
		if (FrameInformativas.elFrame == null) {
			Path trabajo = Files.createTempDirectory("informativas");
			copiar(new File("src/main/trabajo").toPath(), trabajo);
			// Set before `main` runs, so that `PathTrabajo` resolves the working folder to the
			// temporary copy.
			System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajo.toString());
			Thread hilo = new Thread(new Runnable() {
				public void run() {
					PlataformaInformativas.main(new String[0]);
				}
			}, "main-programa");
			hilo.start();
			// main termina cuando acaban las tareas del arranque (apariencia de la ventana); abrir un
			// modelo antes las cruzaria con las de abrirlo
			hilo.join(ESPERA);
		}
		// Polled even when the program was already running, because the join may time out, or the
		// view and controller may appear after `main` returns.
		esperar("la ventana principal", new Callable<Boolean>() {
			public Boolean call() {
				return FrameInformativas.elFrame != null && FrameInformativas.elFrame.isShowing()
						&& FrameInformativas.elFrame.getVistaInformativas() != null
						&& FrameInformativas.elFrame.getVistaInformativas().getControlador() != null;
			}
		});
		// Dialogs opened during startup must be closed before a model is opened.
		esperarSinDialogos();
	}

	/**
	 * Valid only after `arrancar`; before that, `elFrame` is null.
	 */
	public static IControladorPlataformaInformativas controlador() {
		return FrameInformativas.elFrame.getVistaInformativas().getControlador();
	}

	public static IMotor motor() {
		return controlador().getMotor();
	}

	/**
	 * Instala el modelo de src/main/model/[codigo] en la carpeta de trabajo (como lo deja "Agregar
	 * modelo") con una base de datos nueva, y lo abre con el controlador.
	 */
	public static void abrirModelo(String codigo) throws Exception {
		// Starts the program if needed, because the controller below depends on it.
		arrancar();
		File fuente = new File("src/main/model/" + codigo);
		Properties propiedades = new Properties();
		FileInputStream in = new FileInputStream(new File(fuente, "modelo.properties"));
		propiedades.load(in);
		in.close();
		final ModeloVO vo = new ModeloVO(propiedades);

		// Closes the open model before its files in the working folder are overwritten.
		cerrarModelo();
		// Same layout as "Agregar modelo": working path, then `Modelos`, then the model's plugin
		// folder.
		File carpeta = new File(PathTrabajo.getPathTrabajoSinProtocolo() + "Modelos" + File.separator + vo.getDirectorioPlugin());
		carpeta.mkdirs();
		Files.copy(new File(fuente, "modelo.properties").toPath(), new File(carpeta, "modelo.properties").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// el modelo.jar que empaqueta el pom
		Files.copy(new File("target/modelos/" + codigo + "/" + vo.getDirectorioPlugin(), "modelo.jar").toPath(),
				new File(carpeta, "modelo.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Deleting the database folder is what makes the model open with no records.
		borrar(new File(vo.getDirectorioBD()).toPath());

		// Queued on the event thread without blocking the test thread; the poll below detects when
		// loading is complete.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controlador().cargarModelo(vo);
			}
		});
		// The model counts as open only when the current model's code matches and the engine
		// exists.
		esperar("el modelo " + codigo + " abierto", new Callable<Boolean>() {
			public Boolean call() {
				return controlador().getModeloActual() != null
						&& codigoDe(controlador().getModeloActual()).equals(vo.getCodigo()) && motor() != null;
			}
		});
		esperarSinDialogos();
	}

	private static String codigoDe(ModeloVO vo) {
		return vo.getCodigo();
	}

	/** Cierra el modelo abierto, si lo hay */
	public static void cerrarModelo() throws Exception {
		// With no model open, nothing is closed and nothing is waited for.
		if (controlador().getModeloActual() == null)
			return;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				controlador().cerrarModelo();
			}
		});
		esperar("el modelo cerrado", new Callable<Boolean>() {
			public Boolean call() {
				return controlador().getModeloActual() == null;
			}
		});
		esperarSinDialogos();
	}

	//---------------------------------------------------------------- ventanas

	/** Espera a que no quede visible ningun dialogo (tareas, avisos) */
	public static void esperarSinDialogos() throws Exception {
		// If dialogs stay open past the limit, the rethrown error appends their titles and
		// messages to the failure text.
		try {
			esperar("que se cierren los dialogos", new Callable<Boolean>() {
				public Boolean call() {
					return dialogos().size() == 0;
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + " " + titulos());
		}
		// The empty task runs only after every event already queued on the event thread, so the
		// callers see a settled screen.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * One "[title: message]" block per visible dialog, with one ": message" for each option pane
	 * inside it.
	 */
	private static String titulos() {
		List<JDialog> lista = dialogos();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lista.size(); i++) {
			sb.append('[').append(lista.get(i).getTitle());
			List<JOptionPane> mensajes = buscar(lista.get(i), JOptionPane.class);
			for (int j = 0; j < mensajes.size(); j++)
				sb.append(": ").append(mensajes.get(j).getMessage());
			sb.append(']');
		}
		return sb.toString();
	}

	/** Dialogos visibles */
	public static List<JDialog> dialogos() {
		List<JDialog> lista = new ArrayList<JDialog>();
		// `getWindows` also returns hidden windows, so only those showing are kept. Frames are
		// left out, so the main window never counts.
		Window[] ventanas = Window.getWindows();
		for (int i = 0; i < ventanas.length; i++) {
			if (ventanas[i] instanceof JDialog && ventanas[i].isShowing())
				lista.add((JDialog) ventanas[i]);
		}
		return lista;
	}

	/** El primer dialogo visible que contiene un componente de esa clase */
	public static <T extends Component> T esperarComponente(final Class<T> clase) throws Exception {
		// A one-element array carries the match out of the anonymous class. The first showing
		// match is taken, in the order of the dialogs and then depth-first inside each one.
		final Object[] encontrado = new Object[1];
		esperar("un dialogo con " + clase.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				List<JDialog> lista = dialogos();
				for (int i = 0; i < lista.size(); i++) {
					List<T> c = buscar(lista.get(i), clase);
					for (int j = 0; j < c.size(); j++) {
						if (c.get(j).isShowing()) {
							encontrado[0] = c.get(j);
							return true;
						}
					}
				}
				return false;
			}
		});
		return clase.cast(encontrado[0]);
	}

	/** Cierra con ese valor (JOptionPane.OK_OPTION...) el primer dialogo de pregunta o aviso; devuelve su mensaje */
	public static String responder(final int valor) throws Exception {
		// The message is read before the dialog is closed. `String.valueOf` turns a non-String
		// message into text.
		final JOptionPane pane = esperarComponente(JOptionPane.class);
		final String mensaje = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Setting the value closes the option pane's dialog with that answer; it runs on
				// the event thread, as Swing requires.
				pane.setValue(Integer.valueOf(valor));
			}
		});
		return mensaje;
	}

	/** Pulsa el boton con ese texto de la ventana que contiene el componente */
	public static void pulsar(Component dentroDe, final String texto) throws Exception {
		// Only buttons in the same window as `dentroDe` are searched.
		final Window ventana = SwingUtilities.getWindowAncestor(dentroDe);
		final AbstractButton[] boton = new AbstractButton[1];
		esperar("el boton " + texto + " habilitado", new Callable<Boolean>() {
			public Boolean call() {
				List<AbstractButton> botones = buscar(ventana, AbstractButton.class);
				for (int i = 0; i < botones.size(); i++) {
					// The text must match exactly, and the button must be enabled and showing. A
					// disabled button keeps the poll going until the limit.
					if (texto.equals(botones.get(i).getText()) && botones.get(i).isEnabled() && botones.get(i).isShowing()) {
						boton[0] = botones.get(i);
						return true;
					}
				}
				return false;
			}
		});
		// `invokeLater` stops a modal dialog opened by the click from blocking the test thread;
		// callers wait for what follows on their own.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				boton[0].doClick();
			}
		});
	}

	/**
	 * Pre-order, depth-first search that includes the root itself and returns every match. A
	 * result can hold both a container and matches nested inside it.
	 */
	public static <T> List<T> buscar(Component raiz, Class<T> clase) {
		List<T> lista = new ArrayList<T>();
		if (clase.isInstance(raiz))
			lista.add(clase.cast(raiz));
		if (raiz instanceof Container) {
			Component[] hijos = ((Container) raiz).getComponents();
			for (int i = 0; i < hijos.length; i++)
				lista.addAll(buscar(hijos[i], clase));
		}
		return lista;
	}

	/** Filas visibles de la tabla: cada una, sus celdas separadas por "|" */
	public static List<String> filas(final JTable tabla) throws Exception {
		final List<String> filas = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Read on the event thread. A null cell is appended as the text "null".
				for (int f = 0; f < tabla.getRowCount(); f++) {
					StringBuffer sb = new StringBuffer();
					for (int c = 0; c < tabla.getColumnCount(); c++)
						sb.append(c == 0 ? "" : "|").append(tabla.getValueAt(f, c));
					filas.add(sb.toString());
				}
			}
		});
		return filas;
	}

	public static void esperar(String que, Callable<Boolean> condicion) throws Exception {
		// Deadline of `ESPERA` milliseconds from now. The condition is checked at least once, then
		// about every 100 ms.
		long fin = System.currentTimeMillis() + ESPERA;
		while (System.currentTimeMillis() < fin) {
			Boolean b;
			try {
				// A runtime exception, such as one thrown while a component is still missing,
				// counts as "not yet" rather than failing the poll.
				b = condicion.call();
			} catch (RuntimeException e) {
				b = Boolean.FALSE;
			}
			// A null result is treated like false.
			if (b != null && b.booleanValue())
				return;
			Thread.sleep(100);
		}
		// The failure message names what was being waited for.
		throw new AssertionError("No se ha llegado a: " + que);
	}

	/** Con la propiedad capturas=carpeta, guarda una captura de la pantalla con ese nombre */
	public static void captura(String nombre) throws Exception {
		// Without the `capturas` property, nothing is captured, so normal runs skip the screen
		// grab.
		String carpeta = System.getProperty("capturas");
		if (carpeta == null)
			return;
		// Empties the event queue, then leaves 300 ms for repainting before the capture.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		Thread.sleep(300);
		// Captures the whole default screen, so it needs a real display.
		java.awt.image.BufferedImage img = new java.awt.Robot().createScreenCapture(
				new java.awt.Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize()));
		javax.imageio.ImageIO.write(img, "png", new File(carpeta, nombre + ".png"));
	}

	//---------------------------------------------------------------- ficheros

	static void copiar(final Path origen, final Path destino) throws Exception {
		// `walk` lists `origen` before its contents, so each folder is created before the files
		// inside it are copied.
		Stream<Path> s = Files.walk(origen);
		try {
			Object[] rutas = s.toArray();
			for (int i = 0; i < rutas.length; i++) {
				Path p = (Path) rutas[i];
				// The root relativizes to an empty path and resolves to `destino` itself.
				// `createDirectories` accepts a folder that already exists.
				Path d = destino.resolve(origen.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(d);
				else
					Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			// The stream holds open folder handles until it is closed, even when a copy fails.
			s.close();
		}
	}

	static void borrar(Path ruta) throws Exception {
		// A path that does not exist is ignored, so an absent database folder is not an error.
		if (!Files.exists(ruta))
			return;
		Stream<Path> s = Files.walk(ruta);
		try {
			// Reverse order puts longer paths with the same prefix first, for example `a/b` before
			// `a`, so every folder is already empty when it is deleted.
			Object[] rutas = s.sorted(Comparator.reverseOrder()).toArray();
			for (int i = 0; i < rutas.length; i++)
				Files.delete((Path) rutas[i]);
		} finally {
			s.close();
		}
	}
}
