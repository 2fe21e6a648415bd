package com.selbezo.informativas._349._2008;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.PlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.tareas.DlgTareas;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

/**
 * El programa de escritorio arrancado en la JVM de las pruebas, con el modelo 349 instalado como
 * lo instala "Agregar modelo", y lo que hace falta para manejarlo como el usuario: teclear en los
 * campos, pulsar botones y contestar los diálogos que salen.
 */
public class Programa349 {

	/**
	 * Upper bound in milliseconds for every wait: startup, opening the model and each action.
	 */
	static final long ESPERA = 60000;

	/** Respuesta a un diálogo modal: recibe la ventana y la cierra. */
	public interface Respuesta {
		void responder(Window dialogo) throws Exception;
	}

	/** Títulos y textos de los diálogos que han salido en la última acción. */
	public static List dialogos = new ArrayList();
	/**
	 * FIFO of answers consumed by contestar, one per modal dialog.
	 */
	private static LinkedList respuestas = new LinkedList();

	/**
	 * Synchronized and guarded by elFrame, so the program starts once per JVM and later calls only
	 * wait.
	 */
	public static synchronized void arrancar() throws Exception {
		if (FrameInformativas.elFrame == null) {
			Path trabajo = Files.createTempDirectory("informativas349");
			// The work folder is copied to a temporary directory so tests never change
			// src/main/trabajo. The property must be set before main runs.
			copiar(new File("src/main/trabajo").toPath(), trabajo);
			System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajo.toString());
			// main runs on its own thread so this one can poll for the window and time out.
			new Thread(new Runnable() {
				public void run() {
					PlataformaInformativas.main(new String[0]);
				}
			}, "main-programa").start();
		}
		long fin = System.currentTimeMillis() + ESPERA;
		// Waits for the frame and the controller, because c() dereferences both.
		while (!(FrameInformativas.elFrame != null && FrameInformativas.elFrame.isShowing()
				&& FrameInformativas.elFrame.getVistaInformativas() != null
				&& FrameInformativas.elFrame.getVistaInformativas().getControlador() != null)) {
			assertTrue("la ventana principal", System.currentTimeMillis() < fin);
			Thread.sleep(200);
		}
		// An empty action flushes the event queue and answers any dialog left from startup.
		hacer(new Runnable() {
			public void run() {
			}
		});
	}

	public static IControladorPlataformaInformativas c() {
		return FrameInformativas.elFrame.getVistaInformativas().getControlador();
	}

	/** El paquete de instalación del 349 que deja el pom: carpeta de instalación con modelo.properties y modelo.jar. */
	public static File paquete349() {
		return new File("target/modelo349-2008.jar");
	}

	/** El 349 instalado, o null */
	public static ModeloVO instalado349() {
		for (Iterator it = c().getModelosInstalados().iterator(); it.hasNext();) {
			ModeloVO vo = (ModeloVO) it.next();
			if ("349".equals(vo.getCodigo()))
				return vo;
		}
		return null;
	}

	/** Instala el 349 con "Agregar modelo" si hace falta y lo abre. */
	public static void abrir349() throws Exception {
		arrancar();
		if (instalado349() == null) {
			final File jar = paquete349();
			hacer(new Runnable() {
				public void run() {
					c().agregarModelo(new File[] { jar }, false, FrameInformativas.elFrame);
				}
			});
		}
		final ModeloVO vo = instalado349();
		assertNotNull("349 instalado", vo);
		if (c().getModeloActual() != null && "349".equals(c().getModeloActual().getCodigo()))
			return;
		hacer(new Runnable() {
			public void run() {
				c().cargarModelo(vo);
			}
		});
		long fin = System.currentTimeMillis() + ESPERA;
		// Polls because the model, the engine and the visual engine only appear once loading
		// completes.
		while (c().getModeloActual() == null || c().getMotor() == null || c().getMotorVisual() == null) {
			assertTrue("el 349 abierto", System.currentTimeMillis() < fin);
			Thread.sleep(200);
		}
		hacer(new Runnable() {
			public void run() {
			}
		});
	}

	// ------------------------------------------------------------------ acciones y diálogos

	/**
	 * Las respuestas, en orden, a los siguientes diálogos modales. Sin respuesta, el diálogo se
	 * cierra con su primer botón (Aceptar).
	 */
	public static void responder(Respuesta r) {
		respuestas.add(r);
	}

	/**
	 * Hace la acción en el hilo de Swing, como el usuario, y espera a que acabe contestando los
	 * diálogos modales que salen en ella (y los que deja pendientes en la cola de eventos).
	 */
	public static void hacer(final Runnable accion) throws Exception {
		// Cleared per action, so dialogos() reports only this action's dialogs.
		dialogos.clear();
		final boolean[] hecho = { false };
		final Throwable[] error = { null };
		// invokeLater, not invokeAndWait: a modal dialog would block the call, and this thread
		// must stay free to answer it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					accion.run();
				} catch (Throwable t) {
					error[0] = t;
				} finally {
					hecho[0] = true;
				}
			}
		});
		long fin = System.currentTimeMillis() + ESPERA;
		boolean sinDialogos = false;
		// Ends only when the action is done and a poll finds no modal dialog.
		while (!hecho[0] || !sinDialogos) {
			assertTrue("la acción acaba", System.currentTimeMillis() < fin);
			Thread.sleep(100);
			sinDialogos = !contestar();
			if (hecho[0] && sinDialogos) {
				// An empty invokeAndWait drains events the action queued, then checks again for
				// dialogs they opened.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
				sinDialogos = !contestar();
			}
		}
		// Runnable.run cannot throw checked exceptions, so only RuntimeException and Error can
		// arrive here.
		if (error[0] instanceof RuntimeException)
			throw (RuntimeException) error[0];
		if (error[0] instanceof Error)
			throw (Error) error[0];
	}

	/** Contesta el primer diálogo modal visible; true si había alguno (el de tareas se cierra solo). */
	private static boolean contestar() throws Exception {
		Window[] ventanas = Window.getWindows();
		for (int i = 0; i < ventanas.length; i++) {
			final Window w = ventanas[i];
			// The task dialog counts as open but is not answered; it closes on its own.
			if (w instanceof DlgTareas && w.isShowing())
				return true;
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
				dialogos.add(((Dialog) w).getTitle() + ": " + textos(w));
				final Respuesta r = respuestas.isEmpty() ? null : (Respuesta) respuestas.removeFirst();
				final Exception[] error = { null };
				// The answer runs on the Swing thread; its exception is carried back and rethrown
				// here.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						try {
							if (r != null)
								r.responder(w);
							else
								aceptar(w);
						} catch (Exception e) {
							error[0] = e;
						}
					}
				});
				if (error[0] != null)
					throw error[0];
				return true;
			}
		}
		return false;
	}

	/** Cierra el diálogo con su botón por defecto, o el primero (Aceptar, Sí) */
	public static void aceptar(Window w) {
		JOptionPane pane = (JOptionPane) buscar(w, JOptionPane.class);
		if (pane != null) {
			// Setting the value closes the option pane as Yes/OK.
			pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			return;
		}
		// Tries the default button, then the first JButton found depth-first; disposes the window
		// only if there is neither.
		AbstractButton boton = (w instanceof JDialog) ? ((JDialog) w).getRootPane().getDefaultButton() : null;
		if (boton == null)
			boton = (AbstractButton) buscar(w, javax.swing.JButton.class);
		if (boton != null)
			boton.doClick();
		else
			w.dispose();
	}

	static String textos(Component co) {
		StringBuffer sb = new StringBuffer();
		if (co instanceof JLabel && ((JLabel) co).getText() != null)
			sb.append(((JLabel) co).getText()).append(' ');
		if (co instanceof JTextComponent)
			sb.append(((JTextComponent) co).getText()).append(' ');
		if (co instanceof JOptionPane)
			sb.append(String.valueOf(((JOptionPane) co).getMessage())).append(' ');
		if (co instanceof Container) {
			Component[] hijos = ((Container) co).getComponents();
			for (int i = 0; i < hijos.length; i++)
				sb.append(textos(hijos[i]));
		}
		return sb.toString();
	}

	/** Los diálogos de la última acción, en un texto */
	public static String dialogos() {
		return dialogos.toString();
	}

	// ------------------------------------------------------------------ componentes

	public static Component buscar(Container co, Class clase) {
		// Depth-first; returns the first match in component order, or null.
		Component[] hijos = co.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (clase.isInstance(hijos[i]))
				return hijos[i];
			if (hijos[i] instanceof Container) {
				Component r = buscar((Container) hijos[i], clase);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	/** El campo visible de la partida (no su etiqueta) */
	public static JComponent campo(Container co, String partida) {
		Component[] hijos = co.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			Component h = hijos[i];
			// Must be showing, so a hidden component with the same name is skipped. Labels are
			// excluded by type.
			if (partida.equals(h.getName()) && h.isShowing() && (h instanceof JTextComponent || h instanceof AbstractButton
					|| h instanceof JComboBox || h instanceof JComboTbl))
				return (JComponent) h;
			if (h instanceof Container) {
				JComponent r = campo((Container) h, partida);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	/**
	 * Teclea el valor en el campo de la partida del formulario visible: en un campo de texto lo
	 * escribe y sale del campo (su InputVerifier manda el valor al motor); en las listas y casillas
	 * se elige, como hace su ActionListener. Devuelve el valor que queda en el motor.
	 */
	public static String teclear(final String partida, final Object valor) throws Exception {
		hacer(new Runnable() {
			public void run() {
				JComponent campo = campo(FrameInformativas.elFrame.getContentPane(), partida);
				assertNotNull("campo " + partida + " a la vista", campo);
				if (campo instanceof JTextComponent) {
					((JTextComponent) campo).setText(valor.toString());
					// setText alone does not reach the engine; verify sends the value as leaving
					// the field would.
					campo.getInputVerifier().verify(campo);
				} else {
					c().partidaModificada(partida, valor);
				}
			}
		});
		// Read after the action, so a rejected value comes back as the engine left it.
		return c().getValorPartida(partida);
	}

	/** Pulsa el botón (índice en la barra de herramientas) del panel, con las filas elegidas en su tabla */
	public static void pulsar(final Container panel, final int boton, final int... filas) throws Exception {
		hacer(new Runnable() {
			public void run() {
				JTable tabla = (JTable) buscar(panel, JTable.class);
				// With no rows given, the current selection is kept.
				if (filas.length > 0) {
					tabla.clearSelection();
					for (int i = 0; i < filas.length; i++)
						tabla.getSelectionModel().addSelectionInterval(filas[i], filas[i]);
				}
				JToolBar barra = (JToolBar) buscar(panel, JToolBar.class);
				((AbstractButton) barra.getComponentAtIndex(boton)).doClick();
			}
		});
	}

	/** Lanza la acción de usuario de ese nombre con la multitabla en "TABLA", como los botones de desplazamiento */
	public static void accion(final String nombre, final String tabla) throws Exception {
		hacer(new Runnable() {
			public void run() {
				JComponent origen = new javax.swing.JButton();
				// The navigation actions take their table from the source's "TABLA" client
				// property.
				origen.putClientProperty("TABLA", tabla);
				((java.awt.event.ActionListener) ((IFramePlataforma) FrameInformativas.elFrame).getAction().get(nombre))
						.actionPerformed(new java.awt.event.ActionEvent(origen, 0, nombre));
			}
		});
	}

	/** Filas de la tabla del panel, cada una con sus celdas separadas por "|" */
	public static List filas(Container panel) {
		JTable t = (JTable) buscar(panel, JTable.class);
		List filas = new ArrayList();
		for (int i = 0; i < t.getRowCount(); i++) {
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < t.getColumnCount(); j++)
				sb.append(t.getValueAt(i, j)).append('|');
			filas.add(sb.toString());
		}
		return filas;
	}

	/** Primera columna de cada fila de la consulta */
	public static List consulta(String sql) throws Exception {
		List valores = new ArrayList();
		ResultSet rs = c().ejecutaSQL(sql);
		while (rs.next())
			valores.add(rs.getString(1));
		rs.close();
		return valores;
	}

	private static void copiar(final Path origen, final Path destino) throws IOException {
		Stream<Path> rutas = Files.walk(origen);
		try {
			Iterator<Path> it = rutas.iterator();
			while (it.hasNext()) {
				Path p = it.next();
				// The relative path is turned into a String so it resolves against the target file
				// system.
				Path d = destino.resolve(origen.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(d);
				else
					Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			// The walk stream holds directory handles until closed.
			rutas.close();
		}
	}
}
