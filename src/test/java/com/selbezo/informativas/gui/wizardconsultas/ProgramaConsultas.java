package com.selbezo.informativas.gui.wizardconsultas;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.importacion.Programa;

/**
 * El programa de escritorio arrancado en la JVM de las pruebas (PlataformaInformativas.main) con
 * un modelo instalado y abierto, y lo que hace falta para manejar la ventana de consultas como el
 * usuario.
 */
public class ProgramaConsultas {

	public static IControladorPlataformaInformativas controlador() {
		return Programa.controlador();
	}

	public static IMotor motor() {
		return Programa.motor();
	}

	/**
	 * Instala el modelo de src/main/model/[codigo] como lo deja "Agregar modelo", con la base de
	 * datos vacía, y lo abre.
	 */
	public static void abrirModelo(String codigo) throws Exception {
		Programa.abrirModelo(codigo);
	}

	/**
	 * Da de alta un declarante y sus declarados de la tabla indicada: cada uno, pares partida,
	 * valor.
	 */
	public static void alta(final String[] declarante, final String tabla, final String[][] declarados) throws Exception {
		enEDT(new Runnable() {
			public void run() {
				// With a null declarante no TIPO1 record is added, and the records go to the
				// current declarante.
				if (declarante != null)
					motor().añadirRegistro("TIPO1");
				// Values come as name, value pairs. An odd length throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; declarante != null && i < declarante.length; i += 2)
					motor().partidaModificada(declarante[i], declarante[i + 1]);
				for (int d = 0; d < declarados.length; d++) {
					motor().añadirRegistro(tabla);
					for (int i = 0; i < declarados[d].length; i += 2)
						motor().partidaModificada(declarados[d][i], declarados[d][i + 1]);
				}
			}
		});
	}

	/** Da de alta registros de la tabla indicada en el declarante actual */
	public static void alta(String tabla, String[][] registros) throws Exception {
		alta(null, tabla, registros);
	}

	//---------------------------------------------------------------- ventana de consultas

	/** Abre la ventana de consultas con la opción del menú de la ventana principal */
	public static PanelConsultas abrirConsultas() throws Exception {
		String texto = GuiMensajes.getString("FrameInformativas.Menu.Consultas.Texto");
		JMenuBar barra = FrameInformativas.elFrame.getJMenuBar();
		for (int m = 0; m < barra.getMenuCount(); m++) {
			JMenu menu = barra.getMenu(m);
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				final JMenuItem item = menu.getItem(i);
				// Only an enabled item with exactly this text counts. A disabled one falls through
				// to the AssertionError.
				if (item != null && texto.equals(item.getText()) && item.isEnabled()) {
					// The click is posted rather than run with invokeAndWait. Otherwise a modal
					// dialog it opens would block this thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							item.doClick();
						}
					});
					esperar("la ventana de consultas", new Callable<Boolean>() {
						public Boolean call() {
							return consultas() != null;
						}
					});
					// Lets the events already queued on the Swing thread run before the window is
					// returned.
					enEDT(null);
					return consultas();
				}
			}
		}
		throw new AssertionError("No está la opción " + texto);
	}

	/** La ventana de consultas abierta, o null */
	public static PanelConsultas consultas() {
		// getWindows also returns hidden and disposed windows, hence the isShowing check.
		Window[] ventanas = Window.getWindows();
		for (int i = 0; i < ventanas.length; i++)
			if (ventanas[i] instanceof PanelConsultas && ventanas[i].isShowing())
				return (PanelConsultas) ventanas[i];
		return null;
	}

	/** Teclea el valor en el campo (por su nombre de partida) y lo deja validado, como al salir de él */
	public static void teclear(final Component dentroDe, final String campo, final String valor) throws Exception {
		enEDT(new Runnable() {
			public void run() {
				List<JTextComponent> campos = buscar(dentroDe, JTextComponent.class);
				for (int i = 0; i < campos.size(); i++) {
					JTextComponent c = campos.get(i);
					if (campo.equals(c.getName()) && c.isShowing()) {
						c.requestFocusInWindow();
						c.setText(valor);
						// setText alone does not validate, so the verifier runs as it would on
						// leaving the field. The field must have an InputVerifier, otherwise this
						// is a NullPointerException.
						c.getInputVerifier().verify(c);
						return;
					}
				}
				throw new AssertionError("No está el campo " + campo);
			}
		});
	}

	/** Pulsa el botón habilitado con el texto de esa clave de GuiMensajes */
	public static void pulsar(final Component dentroDe, String clave) throws Exception {
		final String texto = GuiMensajes.getString(clave);
		final AbstractButton[] boton = new AbstractButton[1];
		esperar("el botón " + texto, new Callable<Boolean>() {
			public Boolean call() {
				List<AbstractButton> botones = buscar(dentroDe, AbstractButton.class);
				for (int i = 0; i < botones.size(); i++)
					if (texto.equals(botones.get(i).getText()) && botones.get(i).isEnabled() && botones.get(i).isShowing())
						boton[0] = botones.get(i);
				return boton[0] != null;
			}
		});
		// Posted for the same reason as in abrirConsultas: a modal dialog must not block the test
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				boton[0].doClick();
			}
		});
		Thread.sleep(200);
		enEDT(null);
	}

	/** Elige la fila de la tabla de ese panel de resultados */
	public static void elegir(final VerListaResultados lista, final int fila) throws Exception {
		enEDT(new Runnable() {
			public void run() {
				lista.getTabla().setRowSelectionInterval(fila, fila);
			}
		});
		enEDT(null);
	}

	/** Filas de la tabla tal como se ven: las celdas de cada una separadas por "|" */
	public static List<String> filas(Component dentroDe) throws Exception {
		// The lookup runs off the Swing thread. The first table found is the one read.
		final JTable tabla = buscar(dentroDe, JTable.class).get(0);
		final List<String> filas = new ArrayList<String>();
		enEDT(new Runnable() {
			public void run() {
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

	/** Responde con ese valor (JOptionPane.YES_OPTION...) a la pregunta o aviso que esté abierto */
	public static void responder(final int valor) throws Exception {
		// One-element arrays let the anonymous classes hand back what they find.
		final JOptionPane[] pane = new JOptionPane[1];
		esperar("una pregunta", new Callable<Boolean>() {
			public Boolean call() {
				List<JDialog> lista = dialogos();
				for (int i = 0; i < lista.size(); i++)
					if (!buscar(lista.get(i), JOptionPane.class).isEmpty())
						pane[0] = buscar(lista.get(i), JOptionPane.class).get(0);
				return pane[0] != null;
			}
		});
		enEDT(new Runnable() {
			public void run() {
				pane[0].setValue(Integer.valueOf(valor));
			}
		});
		esperar("la pregunta cerrada", new Callable<Boolean>() {
			public Boolean call() {
				return !pane[0].isShowing();
			}
		});
	}

	//---------------------------------------------------------------- utilidades

	public static List<JDialog> dialogos() {
		return Programa.dialogos();
	}

	public static void esperarSinDialogos() throws Exception {
		Programa.esperarSinDialogos();
	}

	public static <T> List<T> buscar(Component raiz, Class<T> clase) {
		return Programa.buscar(raiz, clase);
	}

	/** Ejecuta en el hilo de Swing y espera (null: sólo espera a que se vacíe la cola) */
	public static void enEDT(Runnable r) throws Exception {
		// Must be called from the test thread: invokeAndWait throws an Error when called on the
		// Swing thread itself.
		SwingUtilities.invokeAndWait(r == null ? new Runnable() {
			public void run() {
			}
		} : r);
	}

	public static void esperar(String que, Callable<Boolean> condicion) throws Exception {
		Programa.esperar(que, condicion);
	}
}
