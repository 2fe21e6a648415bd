package com.selbezo.informativas;

import com.selbezo.informativas.command.CommandMensajes;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.log.VerListaLog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Arranca el programa (PlataformaInformativas.main) en una JVM aparte, como lo arranca el usuario,
 * y escribe en la salida lo que ve; al final sale con la opción Salir. Lo usa
 * ProgramaInformativasTest con la carpeta de trabajo en -Dcom.selbezo.informativas.pathtrabajo.
 * <p>
 * Líneas de salida: DIALOGO|título|mensaje por cada pregunta o aviso (se responde Sí a la de
 * salir y se cierran las demás), VENTANA|visible, RECIENTE|texto por cada opción del menú de
 * modelos usados últimamente, LOG|nivel|mensaje por cada registro del visor de log (argumento
 * "log"). Con el argumento "dialogos=N" espera a haber visto N diálogos antes de salir.
 */
public class ArranqueHijo {

	/**
	 * Count of dialogs answered. The watcher increments it on the EDT and main reads it, both
	 * under the ArranqueHijo.class lock.
	 */
	private static int dialogos = 0;

	public static void main(String[] args) throws Exception {
		boolean log = false;
		int esperados = 0;
		// Unknown arguments are ignored. A non-numeric "dialogos=" value makes parseInt throw, so
		// the child ends before the program starts.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("log"))
				log = true;
			else if (args[i].startsWith("dialogos="))
				esperados = Integer.parseInt(args[i].substring("dialogos=".length()));
		}
		// Started before the program so that dialogs shown during startup, such as the one for a
		// second instance, are answered too. Every 200 ms it looks at the open windows on the EDT.
		// Any exception ends the watcher, and later dialogs then stay open.
		Thread vigia = new Thread("vigia") {
			public void run() {
				try {
					while (true) {
						Thread.sleep(200);
						responder();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Daemon, so it never keeps the JVM alive on its own.
		vigia.setDaemon(true);
		vigia.start();

		PlataformaInformativas.main(new String[0]);

		final boolean conLog = log;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				FrameInformativas frame = FrameInformativas.elFrame;
				escribe("VENTANA|" + frame.isShowing());
				JMenuBar barra = frame.getJMenuBar();
				String recientes = GuiMensajes.getString("FrameInformativas.Menu.Recientes.Texto");
				for (int i = 0; i < barra.getMenuCount(); i++) {
					JMenu menu = barra.getMenu(i);
					for (int j = 0; j < menu.getItemCount(); j++) {
						if (menu.getItem(j) instanceof JMenu && menu.getItem(j).getText().equals(recientes)) {
							JMenu lista = (JMenu) menu.getItem(j);
							for (int k = 0; k < lista.getItemCount(); k++)
								escribe("RECIENTE|" + lista.getItem(k).getText());
						}
					}
				}
				if (conLog) {
					Action accion = (Action) frame.getAction().get("VisualizarLogAction");
					accion.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "VisualizarLogAction"));
					List tablas = buscar(frame.getContentPane(), VerListaLog.class);
					for (int i = 0; i < tablas.size(); i++) {
						TableModel modelo = ((JTable) buscar((Container) tablas.get(i), JTable.class).get(0)).getModel();
						// Columns 2 and 3 of the log table are written as level and message.
						for (int f = 0; f < modelo.getRowCount(); f++)
							escribe("LOG|" + modelo.getValueAt(f, 2) + "|" + modelo.getValueAt(f, 3));
					}
				}
			}
		});

		// Waits at most 15 s for the expected dialogs. With no "dialogos=" argument it goes
		// straight on.
		long fin = System.currentTimeMillis() + 15000;
		while (dialogos() < esperados && System.currentTimeMillis() < fin)
			Thread.sleep(200);

		// invokeLater, not invokeAndWait: the exit question is modal and is answered by the
		// watcher, so main must not wait on it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrameInformativas.elFrame.getVistaInformativas().getControlador().salir();
			}
		});
		// A normal exit ends the JVM during this sleep. If the JVM is still alive after 20 s,
		// SIGUE and exit code 3 tell the parent that the program did not finish.
		Thread.sleep(20000);
		escribe("SIGUE");
		System.exit(3);
	}

	private static synchronized int dialogos() {
		return dialogos;
	}

	/**
	 * Synchronized so lines from the watcher and from main never interleave. Flushed at once so
	 * the parent sees them even when the JVM ends by System.exit.
	 */
	private static synchronized void escribe(String linea) {
		System.out.println(linea);
		System.out.flush();
	}

	/**
	 * Responde a los diálogos de pregunta o aviso visibles: Sí a la pregunta de salir, cerrar a los
	 * demás.
	 */
	private static void responder() throws Exception {
		final String tituloSalir = CommandMensajes.getString("SalirAplicacionCommand.Optionpane.Texto");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] ventanas = Window.getWindows();
				for (int i = 0; i < ventanas.length; i++) {
					if (!(ventanas[i] instanceof JDialog) || !ventanas[i].isShowing())
						continue;
					JDialog dialogo = (JDialog) ventanas[i];
					List panes = buscar(dialogo.getContentPane(), JOptionPane.class);
					if (panes.isEmpty())
						continue;
					JOptionPane pane = (JOptionPane) panes.get(0);
					escribe("DIALOGO|" + dialogo.getTitle() + "|" + texto(pane.getMessage()));
					synchronized (ArranqueHijo.class) {
						dialogos++;
					}
					// Setting the value closes the option pane's dialog as if the user had chosen.
					// Only the dialog whose title is the exit question gets Yes.
					pane.setValue(Integer.valueOf(tituloSalir.equals(dialogo.getTitle()) ? JOptionPane.YES_OPTION
							: JOptionPane.CLOSED_OPTION));
				}
			}
		});
	}

	/**
	 * One dialog must fit one output line, so newlines become spaces, and of an array message only
	 * the String parts are kept.
	 */
	private static String texto(Object mensaje) {
		if (mensaje instanceof Object[]) {
			StringBuffer sb = new StringBuffer();
			Object[] partes = (Object[]) mensaje;
			for (int i = 0; i < partes.length; i++)
				if (partes[i] instanceof String)
					sb.append(partes[i]).append(' ');
			return sb.toString().replace('\n', ' ').trim();
		}
		return String.valueOf(mensaje).replace('\n', ' ');
	}

	/**
	 * Depth first, in component order. The container itself is not checked, and matches nested
	 * inside other matches are included.
	 */
	static List buscar(Container contenedor, Class clase) {
		List lista = new ArrayList();
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (clase.isInstance(hijos[i]))
				lista.add(hijos[i]);
			if (hijos[i] instanceof Container)
				lista.addAll(buscar((Container) hijos[i], clase));
		}
		return lista;
	}
}
