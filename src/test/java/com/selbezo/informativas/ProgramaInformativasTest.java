/*
 * Tests the program's windows and its start-up and exit. Before any test, the program's main is
 * started on a thread of its own in this JVM, over a temporary copy of src/main/trabajo, and the
 * tests wait until the main frame is showing with its view and controller. Tests that use the
 * running frame fire one of its actions by name on the Swing thread and then poll for the window
 * that the action opens. Tests about start-up and exit launch ArranqueHijo in a child JVM over a
 * fresh work folder and compare the prefixed lines it prints. Two things are built once and
 * shared: one child run with a recently used model, read by three tests, and a version server on a
 * free port.
 */
package com.selbezo.informativas;

import static org.junit.Assert.*;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.command.CommandMensajes;
import com.selbezo.informativas.gui.AcercaDe.AcercaDe;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.PreferenciasDlg;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.versprog.gui.DialogoVersprog;
import com.selbezo.versprog.nogui.VersprogNoGui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trabajos del programa que no necesitan modelo, con el programa arrancado por su main en esta JVM
 * (necesita pantalla: xvfb-run). Los que tratan del arranque y la salida del proceso (segundo
 * arranque, salir, lo que se lee al volver a arrancar) arrancan el programa en otra JVM con
 * ArranqueHijo.
 */
public class ProgramaInformativasTest {

	/**
	 * Upper bound in milliseconds for every poll in esperar; at one check per 100 ms that is about
	 * 300 checks before the test fails.
	 */
	static final long ESPERA = 30000;

	/** Salida de un arranque en otra JVM (fresco, con un modelo usado últimamente) */
	private static List arranqueConModelo;
	/**
	 * Work folder of the shared child run, kept so a later test can try to lock its .lock file
	 * after that process has ended.
	 */
	private static File trabajoConModelo;
	private static int codigoConModelo;
	/**
	 * Both stay unset until the first call to versiones, which starts the server once and reuses
	 * it for every later call.
	 */
	private static File carpetaVersiones;
	private static int puertoVersiones;

	/**
	 * The program is started only when no frame exists yet, so a JVM that already runs it reuses
	 * that frame; the wait still runs either way.
	 */
	@BeforeClass
	public static void arrancar() throws Exception {
		if (FrameInformativas.elFrame == null) {
			// The tests write preferences, so they work on a temporary copy of the template folder
			// rather than on the folder itself.
			Path trabajo = Files.createTempDirectory("informativas");
			copiar(new File("src/main/trabajo").toPath(), trabajo);
			// The property must be set before main starts so that PathTrabajo resolves to the
			// copy.
			System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajo.toString());
			// main runs on its own named thread, so this method goes on to poll for the frame
			// instead of waiting for main.
			new Thread(new Runnable() {
				public void run() {
					PlataformaInformativas.main(new String[0]);
				}
			}, "main-programa").start();
		}
		// The controller is part of the condition because the tests read it through the view as
		// soon as this method returns.
		esperar(new Callable() {
			public Object call() {
				return Boolean.valueOf(FrameInformativas.elFrame != null && FrameInformativas.elFrame.isShowing()
						&& FrameInformativas.elFrame.getVistaInformativas() != null
						&& FrameInformativas.elFrame.getVistaInformativas().getControlador() != null);
			}
		});
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void laVentanaPrincipalTieneSusMenusYBarraDeHerramientas() throws Exception {
		final FrameInformativas frame = FrameInformativas.elFrame;
		assertTrue(frame.isShowing());
		final List textos = new ArrayList();
		// The menu bar and tool bars are read on the Swing thread; the list is filled there and
		// checked after invokeAndWait returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JMenuBar barra = frame.getJMenuBar();
				for (int i = 0; i < barra.getMenuCount(); i++)
					textos.add(barra.getMenu(i).getText());
				// getItem gives null for entries that are not menu items, such as separators, so
				// those are skipped.
				for (int i = 0; i < barra.getMenu(0).getItemCount(); i++)
					if (barra.getMenu(0).getItem(i) != null)
						textos.add(barra.getMenu(0).getItem(i).getActionCommand());
				// Tool bar commands get the prefix "barra " so that the same command in a menu and
				// in a tool bar can be checked apart.
				List barras = ArranqueHijo.buscar(frame.getContentPane(), JToolBar.class);
				for (int j = 0; j < barras.size(); j++) {
					Component[] botones = ((JToolBar) barras.get(j)).getComponents();
					for (int i = 0; i < botones.length; i++)
						if (botones[i] instanceof AbstractButton)
							textos.add("barra " + ((AbstractButton) botones[i]).getActionCommand());
				}
			}
		});
		// Only the first menu's position is fixed; the others just have to be present.
		assertEquals(GuiMensajes.getString("FrameInformativas.Menu.Archivo.Texto"), textos.get(0));
		assertTrue(textos.toString(), textos.contains(GuiMensajes.getString("FrameInformativas.Menu.Ventana.Texto"))
				&& textos.contains(GuiMensajes.getString("FrameInformativas.Menu.Ayuda.Texto")));
		assertTrue(textos.toString(), textos.contains("VerPreferenciasAction") && textos.contains("SalirAction")
				&& textos.contains("barra AbrirModeloAction") && textos.contains("barra VisualizarLogAction"));
	}

	@Test
	public void unSegundoArranqueDiceQueYaEstaEnEjecucion() throws Exception {
		List salida = new ArrayList();
		// The second run uses the same work folder as the program already running here; it must
		// exit with 0 and print exactly one DIALOGO line with those two texts.
		int codigo = arrancarOtro(new File(PathTrabajo.getPathTrabajoSinProtocolo()), salida);
		assertEquals(0, codigo);
		assertEquals("[DIALOGO|" + InformativasMensajes.getString("PlataformaInformativas.Optionpane.Mensaje.2") + "|"
				+ InformativasMensajes.getString("PlataformaInformativas.Optionpane.Mensaje.1") + "]", salida.toString());
	}

	@Test
	public void preferenciasGuardaElValorCambiadoYSeLeeAlVolverAArrancar() throws Exception {
		// Known starting values, so that ticking the box is a real change and the saved timeout
		// can only come from the typed text.
		AccesoPreferencias.setValorPreferencia("Plataforma", "salirSinPreguntar", "false");
		AccesoPreferencias.setValorPreferencia("Plataforma", "timeoutTareas", "60");
		accion("VerPreferenciasAction");
		final PreferenciasDlg dlg = (PreferenciasDlg) esperarVentana(PreferenciasDlg.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JCheckBox) componente(dlg, JCheckBox.class, "salirSinPreguntar")).setSelected(true);
				((JTextField) componente(dlg, JTextField.class, "timeoutTareas")).setText("7a5");
				pulsar(dlg, GuiMensajes.getString("PreferenciasDlg.Boton.Aceptar"));
			}
		});
		assertFalse(dlg.isShowing());
		// The folder name is appended straight after the work path, with no separator added.
		File fichero = new File(PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias", "Plataforma.properties");
		Properties guardadas = leer(fichero);
		assertEquals("true", guardadas.getProperty("salirSinPreguntar"));
		assertEquals("75", guardadas.getProperty("timeoutTareas"));

		// El arranque siguiente (con ese fichero) lo lee: sale sin preguntar
		File trabajo = carpetaNueva();
		Files.copy(fichero.toPath(), new File(trabajo, "Preferencias/Plataforma.properties").toPath());
		// The running program's values go back to those set at the start; the copied file keeps
		// the changed ones for the child run.
		AccesoPreferencias.setValorPreferencia("Plataforma", "salirSinPreguntar", "false");
		AccesoPreferencias.setValorPreferencia("Plataforma", "timeoutTareas", "60");
		List salida = new ArrayList();
		assertEquals(0, arrancarOtro(trabajo, salida));
		// The child must print only VENTANA|true, which this test reads as having exited without
		// asking, using the copied preference.
		assertEquals("[VENTANA|true]", salida.toString());
	}

	@Test
	public void acercaDeMuestraLaTablaDeComponentes() throws Exception {
		accion("AcercaDeAction");
		final AcercaDe dlg = (AcercaDe) esperarVentana(AcercaDe.class);
		final List filas = new ArrayList();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable tabla = (JTable) ArranqueHijo.buscar(dlg.getContentPane(), JTable.class).get(0);
				for (int i = 0; i < tabla.getRowCount(); i++)
					filas.add(tabla.getValueAt(i, 0) + " " + tabla.getValueAt(i, 1));
				dlg.dispose();
			}
		});
		// Components are counted from Componente1.Nombre upward until the first missing number;
		// with 1 to 4 present and 5 absent the count is 4, and the table must have 4 rows.
		Properties componentes = leer(new File(PathTrabajo.getPathTrabajoSinProtocolo() + "lib", "Componentes.properties"));
		int nombres = 0;
		while (componentes.getProperty("Componente" + (nombres + 1) + ".Nombre") != null)
			nombres++;
		assertTrue(nombres > 0);
		assertEquals(nombres, filas.size());
		// Each row is compared as column 0 and column 1 joined by one space.
		assertEquals(componentes.getProperty("Componente1.Nombre") + " " + componentes.getProperty("Componente1.Version"),
				filas.get(0));
	}

	@Test
	public void ayudaAbreElHelpSet() throws Exception {
		// The expected title comes from the same help set, loaded through this class's loader.
		String titulo = new HelpSet(getClass().getClassLoader(),
				HelpSet.findHelpSet(getClass().getClassLoader(), "Plataforma Informativas.hs")).getTitle();
		accion("MiAyudaMenu");
		final Window ayuda = esperarVentana(Frame.class);
		assertEquals(titulo, ((Frame) ayuda).getTitle());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The help frame is hidden, so later searches, which only match showing windows,
				// do not find it again.
				ayuda.setVisible(false);
			}
		});
	}

	@Test
	public void elVisorDeLogListaLosRegistrosDelLog() throws Exception {
		// Uses the shared child run; its LOG lines come from the "log" argument passed to that
		// run.
		arranqueConModelo();
		List registros = new ArrayList();
		for (int i = 0; i < arranqueConModelo.size(); i++)
			if (arranqueConModelo.get(i).toString().startsWith("LOG|"))
				registros.add(arranqueConModelo.get(i));
		// The child runs on the same machine, so its os.name matches this JVM's.
		assertTrue(registros.toString(), registros.contains("LOG|CONFIG|Sistema operativo: " + System.getProperty("os.name")));
	}

	@Test
	public void elMenuDeModelosUsadosListaLosDeLasPreferencias() throws Exception {
		arranqueConModelo();
		// Only the first recent entry, the installed 347, is checked; the 999 entry has no model
		// folder.
		assertTrue(arranqueConModelo.toString(),
				arranqueConModelo.contains("RECIENTE|1 Modelo 347 - Declaraci\u00f3n anual de operaciones con terceras personas (2008) 2008"));
	}

	@Test
	public void salirPreguntaTerminaYLiberaElBloqueo() throws Exception {
		arranqueConModelo();
		assertEquals(0, codigoConModelo);
		assertTrue(arranqueConModelo.toString(),
				arranqueConModelo.contains("DIALOGO|" + CommandMensajes.getString("SalirAplicacionCommand.Optionpane.Texto")
						+ "|\u00bfDesea salir de Plataforma Informativas?"));
		// tryLock returns null while another process holds the lock, so getting a lock shows the
		// child released it before exiting.
		RandomAccessFile lock = new RandomAccessFile(new File(trabajoConModelo, ".lock"), "rw");
		try {
			FileLock bloqueo = lock.getChannel().tryLock();
			assertNotNull(bloqueo);
			bloqueo.release();
		} finally {
			lock.close();
		}
	}

	@Test
	public void comprobarVersionDiceSiHayUnaNuevaOSiEstaAlDia() throws Exception {
		String version = TableModelComponentesAcercaDE.getVersionPlataforma();
		// With 99.0 on the server the dialog must report a new version plus the number; with the
		// installed version it must say it is up to date.
		versiones("99.0");
		assertEquals(textoVersprog("Versprog.Mensaje.VersionNueva") + " 99.0", comprobarVersion());
		versiones(version);
		assertEquals(textoVersprog("Versprog.Mensaje.Actualizado"), comprobarVersion());
	}

	@Test
	public void alArrancarLaComprobacionAutomaticaAvisaDeLaVersionNueva() throws Exception {
		versiones("99.0");
		File trabajo = carpetaNueva();
		escribir(new File(trabajo, "Preferencias/Internet.properties"), "AEATWEB.ActivarActualizacionAutomatica=true\n");
		List salida = new ArrayList();
		// The version URL goes to the child as a JVM option because the check runs in that
		// process; the exit code is not checked here.
		arrancarOtro(trabajo, salida, new String[] { "-D" + VersprogNoGui.PROPIEDAD_URL + "=" + urlVersiones() },
				new String[] { "dialogos=1" });
		String aviso = "DIALOGO|" + textoVersprog("Versprog.Titulo") + "|" + textoVersprog("Versprog.Mensaje.VersionNueva")
				+ " 99.0 (" + textoVersprog("Versprog.Mensaje.VersionInstalada") + " "
				+ TableModelComponentesAcercaDE.getVersionPlataforma() + ")";
		boolean avisado = false;
		// Each line is matched by its start only, so anything printed after the expected text is
		// allowed.
		for (int i = 0; i < salida.size(); i++)
			avisado |= salida.get(i).toString().startsWith(aviso);
		assertTrue(salida.toString(), avisado);
	}

	/** Si el arranque falla, la JVM hija no termina (queda la ventana de presentación): se limita la espera */
	@Test(timeout = 120000)
	public void arrancaSinLaConfiguracionDelLogEnLaCarpetaDeTrabajo() throws Exception {
		File trabajo = carpetaNueva();
		// The delete must succeed, which also checks that the template folder has this file.
		assertTrue(new File(trabajo, "Log/logging.properties").delete());
		List salida = new ArrayList();
		assertEquals(salida.toString(), 0, arrancarOtro(trabajo, salida));
		assertTrue(salida.toString(), salida.contains("VENTANA|true"));
	}

	//---------------------------------------------------------------- ayudas

	/** Arranque en otra JVM, con el modelo 347 entre los usados últimamente; una vez por clase */
	private static synchronized void arranqueConModelo() throws Exception {
		// Synchronized with a null check, so at most one child run happens per class and every
		// caller sees its stored results.
		if (arranqueConModelo != null)
			return;
		trabajoConModelo = carpetaNueva();
		File modelo = new File(trabajoConModelo, "Modelos/com.selbezo.informativas.347.2008.1.00");
		modelo.mkdirs();
		Files.copy(new File("src/main/model/347/modelo.properties").toPath(), new File(modelo, "modelo.properties").toPath());
		escribir(new File(trabajoConModelo, "Preferencias/SeleccionModelo.properties"),
				"Fich_1=com.selbezo.informativas.347.2008.1.00\nFich_2=com.selbezo.informativas.999.2008.1.00\n");
		List salida = new ArrayList();
		codigoConModelo = arrancarOtro(trabajoConModelo, salida, new String[0], new String[] { "log" });
		arranqueConModelo = salida;
	}

	private static int arrancarOtro(File trabajo, List salida) throws Exception {
		return arrancarOtro(trabajo, salida, new String[0], new String[0]);
	}

	/**
	 * Arranca ArranqueHijo en otra JVM sobre la carpeta de trabajo y recoge sus líneas de salida.
	 *
	 * @return código de salida del proceso
	 */
	private static int arrancarOtro(File trabajo, List salida, String[] opciones, String[] argumentos) throws Exception {
		// Under Surefire this property holds the test class path; otherwise the JVM's own class
		// path is used.
		String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List orden = new ArrayList();
		// The child uses the java binary of the same runtime as the tests.
		orden.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		orden.add("-cp");
		orden.add(classpath);
		orden.add("-D" + PathTrabajo.PROPIEDAD_PATH_TRABAJO + "=" + trabajo.getPath());
		orden.add("-Dfile.encoding=UTF-8");
		// Together with the UTF-8 reader below, this lets accented texts printed by the child
		// compare equal to the expected strings.
		orden.add("-Dsun.stdout.encoding=UTF-8");
		for (int i = 0; i < opciones.length; i++)
			orden.add(opciones[i]);
		// Options go before the class name as JVM options; arguments go after it and reach
		// ArranqueHijo's main.
		orden.add(ArranqueHijo.class.getName());
		for (int i = 0; i < argumentos.length; i++)
			orden.add(argumentos[i]);
		ProcessBuilder pb = new ProcessBuilder(orden);
		// With stderr merged into stdout, one reader drains both streams, so the child cannot
		// stall on an unread pipe.
		pb.redirectErrorStream(true);
		Process proceso = pb.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(proceso.getInputStream(), "UTF-8"));
		String linea;
		while ((linea = in.readLine()) != null) {
			// Only lines with these prefixes are kept; any other output, such as stack traces, is
			// dropped.
			if (linea.startsWith("DIALOGO|") || linea.startsWith("VENTANA|") || linea.startsWith("RECIENTE|")
					|| linea.startsWith("LOG|") || linea.startsWith("SIGUE"))
				salida.add(linea);
		}
		// waitFor is reached only after the child has closed its output, and returns its exit
		// code.
		return proceso.waitFor();
	}

	private static File carpetaNueva() throws Exception {
		Path trabajo = Files.createTempDirectory("informativas");
		copiar(new File("src/main/trabajo").toPath(), trabajo);
		return trabajo.toFile();
	}

	/** Publica en la lista de versiones del servidor (stand-in) esa versión para este programa */
	private static void versiones(String version) throws Exception {
		if (carpetaVersiones == null) {
			carpetaVersiones = Files.createTempDirectory("versiones").toFile();
			// Binding to port 0 gets a free port from the system; the socket is closed so the
			// server can bind that port.
			ServerSocket libre = new ServerSocket(0);
			puertoVersiones = libre.getLocalPort();
			libre.close();
			stubs.versprog.ServidorVersiones.main(new String[] { String.valueOf(puertoVersiones), carpetaVersiones.getPath() });
		}
		String id = TableModelComponentesAcercaDE.getModeloPlataforma();
		// The line is built from the platform id: with id "abc_x_y" the program is "abc" and the
		// next column is "y", followed by the year and the version, for example "abc y 2008 99.0".
		escribir(new File(carpetaVersiones, VersprogNoGui.FICHERO_VERSIONES), "# programa so ejercicio version\n"
				+ id.substring(0, id.indexOf('_')) + " " + id.substring(id.lastIndexOf('_') + 1) + " "
				+ TableModelComponentesAcercaDE.getEjercicioPlataforma() + " " + version + "\n");
	}

	private static String urlVersiones() {
		return "http://localhost:" + puertoVersiones + "/sincertificados";
	}

	/** Ayuda / Comprobar versión: texto del estado del diálogo cuando ha terminado */
	private String comprobarVersion() throws Exception {
		// The check runs in this JVM, so the URL is set as a system property here and cleared in
		// finally so later code does not keep using it.
		System.setProperty(VersprogNoGui.PROPIEDAD_URL, urlVersiones());
		try {
			accion("ActualizarVersionAction");
			final DialogoVersprog dlg = (DialogoVersprog) esperarVentana(DialogoVersprog.class);
			final String comprobando = textoVersprog("Versprog.Mensaje.Comprobando");
			final String[] estado = new String[1];
			// Each poll reads the dialog's second label on the Swing thread and stops once it no
			// longer shows the "checking" text.
			esperar(new Callable() {
				public Object call() throws Exception {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							List etiquetas = ArranqueHijo.buscar(dlg.getContentPane(), JLabel.class);
							estado[0] = ((JLabel) etiquetas.get(1)).getText();
						}
					});
					return Boolean.valueOf(!comprobando.equals(estado[0]));
				}
			});
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dlg.dispose();
				}
			});
			// The text read before the dialog was disposed is returned.
			return estado[0];
		} finally {
			System.clearProperty(VersprogNoGui.PROPIEDAD_URL);
		}
	}

	private static String textoVersprog(String clave) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.ACTUALIZAR_BUNDLE, clave);
	}

	/** Ejecuta la acción del programa como la opción de menú (los diálogos modales quedan abiertos) */
	private static void accion(final String nombre) {
		// The action is looked up by name in the frame's action map; a missing one fails with that
		// name as the message.
		final Action accion = (Action) FrameInformativas.elFrame.getAction().get(nombre);
		assertNotNull(nombre, accion);
		// invokeLater rather than invokeAndWait, because an action that opens a modal dialog would
		// not return until the dialog closed; callers then poll for the window.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				accion.actionPerformed(new ActionEvent(FrameInformativas.elFrame, ActionEvent.ACTION_PERFORMED, nombre));
			}
		});
	}

	/** Espera una ventana visible de esa clase, distinta de la principal */
	private static Window esperarVentana(final Class clase) throws Exception {
		// Holder array so the callable can pass out the window; the main frame is excluded, and if
		// several windows match, the last one returned by getWindows wins.
		final Window[] encontrada = new Window[1];
		esperar(new Callable() {
			public Object call() {
				Window[] ventanas = Window.getWindows();
				for (int i = 0; i < ventanas.length; i++)
					if (ventanas[i] != FrameInformativas.elFrame && clase.isInstance(ventanas[i]) && ventanas[i].isShowing())
						encontrada[0] = ventanas[i];
				return Boolean.valueOf(encontrada[0] != null);
			}
		});
		return encontrada[0];
	}

	/**
	 * Finds a descendant of that class by component name and fails the test if there is none.
	 */
	private static Component componente(Container contenedor, Class clase, String nombre) {
		List lista = ArranqueHijo.buscar(contenedor, clase);
		for (int i = 0; i < lista.size(); i++)
			if (nombre.equals(((Component) lista.get(i)).getName()))
				return (Component) lista.get(i);
		throw new AssertionError("No hay " + nombre);
	}

	/**
	 * doClick runs the button's action at once, so callers call this on the Swing thread.
	 */
	private static void pulsar(Window ventana, String texto) {
		List botones = ArranqueHijo.buscar(ventana, JButton.class);
		for (int i = 0; i < botones.size(); i++)
			if (texto.equals(((JButton) botones.get(i)).getText())) {
				((JButton) botones.get(i)).doClick();
				return;
			}
		throw new AssertionError("No hay botón " + texto);
	}

	/**
	 * The condition is checked before any sleep, so a condition that is already true returns at
	 * once; otherwise it is checked every 100 ms until ESPERA has passed.
	 */
	private static void esperar(Callable condicion) throws Exception {
		long fin = System.currentTimeMillis() + ESPERA;
		while (!((Boolean) condicion.call()).booleanValue()) {
			if (System.currentTimeMillis() > fin)
				fail("No se ha cumplido la espera");
			Thread.sleep(100);
		}
	}

	private static Properties leer(File fichero) throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(fichero);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static void escribir(File fichero, String texto) throws Exception {
		// Texts are written in UTF-8; all the texts written in this class are plain ASCII.
		Writer out = new OutputStreamWriter(new FileOutputStream(fichero), "UTF-8");
		try {
			out.write(texto);
		} finally {
			out.close();
		}
	}

	private static void copiar(final Path origen, final Path destino) throws Exception {
		// Files.walk lists a folder before its contents, so each directory is created before any
		// file copied into it; existing files are replaced.
		Stream<Path> rutas = Files.walk(origen);
		try {
			Object[] lista = rutas.toArray();
			for (int i = 0; i < lista.length; i++) {
				Path ruta = (Path) lista[i];
				Path nueva = destino.resolve(origen.relativize(ruta).toString());
				if (Files.isDirectory(ruta))
					Files.createDirectories(nueva);
				else
					Files.copy(ruta, nueva, StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			rutas.close();
		}
	}
}
