package com.selbezo.informativas.gui.obtencion;

import java.awt.Component;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.VerListaDeclaraciones;
import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

/**
 * La declaracion tecleada en los formularios y el asistente de obtencion manejado como el usuario:
 * el boton Generar de la lista de declaraciones, los pasos (tipo, periodo, soporte) y su resultado.
 */
public class Obtencion {

	/** Dialogo del asistente */
	public JDialog dialogo;

	/**
	 * Arranca el programa y espera a que main termine (su ultima tarea, la apariencia, lee el modelo
	 * abierto y no debe cruzarse con la apertura de un modelo).
	 */
	public static void arrancar() throws Exception {
		Programa.arrancar();
		Programa.esperar("el fin de PlataformaInformativas.main", new Callable<Boolean>() {
			public Boolean call() {
				// Thread.enumerate drops threads that do not fit in the array, so extra room is
				// left for threads started meanwhile.
				Thread[] hilos = new Thread[Thread.activeCount() + 10];
				int n = Thread.enumerate(hilos);
				for (int i = 0; i < n; i++)
					if ("main-programa".equals(hilos[i].getName()))
						return false;
				return true;
			}
		});
		Programa.esperarSinDialogos();
	}

	//---------------------------------------------------------------- formularios

	/** Pulsa el boton (de la ventana principal) de esa accion */
	public static void accion(String comando) throws Exception {
		final JButton boton = boton(FrameInformativas.elFrame, comando);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				boton.doClick();
			}
		});
		Programa.esperarSinDialogos();
	}

	/** Pulsa el boton de la lista de registros (ListaDeclaradosAction) de esa tabla */
	public static void lista(String tabla) throws Exception {
		List<JButton> botones = Programa.buscar(FrameInformativas.elFrame, JButton.class);
		for (int i = 0; i < botones.size(); i++) {
			final JButton b = botones.get(i);
			if ("ListaDeclaradosAction".equals(b.getActionCommand()) && tabla.equals(b.getClientProperty("TABLA"))) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				Programa.esperarSinDialogos();
				return;
			}
		}
		throw new AssertionError("No hay lista de " + tabla);
	}

	/**
	 * Teclea los valores (nombre de partida, valor...) en los campos del formulario visible, como el
	 * usuario: texto y salida del campo, eleccion en las listas, marca en las casillas.
	 */
	public static void teclear(final String... campos) throws Exception {
		// Name and value come in pairs. An odd number of arguments fails on the last name.
		for (int i = 0; i < campos.length; i += 2) {
			final String nombre = campos[i], valor = campos[i + 1];
			// invokeLater: un aviso del campo es modal y no debe bloquear la prueba
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Component c = campo(FrameInformativas.elFrame, nombre);
					if (c == null)
						throw new AssertionError("No se ve el campo " + nombre);
					if (c instanceof JCheckBox) {
						// Any value other than "true" (ignoring case) means unchecked. The box is
						// clicked only when its state differs.
						if (((JCheckBox) c).isSelected() != Boolean.valueOf(valor).booleanValue())
							((JCheckBox) c).doClick();
					} else if (c instanceof JComboBox) {
						JComboBox combo = (JComboBox) c;
						for (int j = 0; j < combo.getItemCount(); j++) {
							// Items are arrays whose first element, trimmed, is compared with the
							// value. If several match, the last one stays selected.
							if (((Object[]) combo.getItemAt(j))[0].toString().trim().equals(valor))
								combo.setSelectedItem(combo.getItemAt(j));
						}
					} else if (c instanceof JComboTbl) {
						JTextField texto = Programa.buscar(c, JTextField.class).get(0);
						texto.setText(valor);
						// Fires the text field's action as if Enter had been pressed.
						texto.postActionEvent();
					} else {
						JTextComponent texto = (JTextComponent) c;
						texto.setText(valor);
						// Checks the field as when focus leaves it. Text fields here are expected
						// to have an InputVerifier.
						texto.getInputVerifier().verify(texto);
					}
				}
			});
			// Returns once the queued edit above has run, so any notice it raised is already on
			// screen.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			// los avisos que no son de error (informacion) se aceptan, como el usuario
			if (Programa.dialogos().size() > 0) {
				// The notice is closed in both cases so the next step does not find it open. Only
				// an error notice fails the test.
				boolean error = Programa.esperarComponente(JOptionPane.class).getMessageType() == JOptionPane.ERROR_MESSAGE;
				String mensaje = responder(JOptionPane.OK_OPTION);
				if (error)
					throw new AssertionError("Al teclear " + valor + " en " + nombre + ": " + mensaje);
			}
		}
		Programa.esperarSinDialogos();
	}

	static Component campo(Component raiz, String nombre) {
		List<JComponent> lista = Programa.buscar(raiz, JComponent.class);
		for (int i = 0; i < lista.size(); i++) {
			JComponent c = lista.get(i);
			// Labels can carry the same name as their field, so they are skipped.
			if (nombre.equals(c.getName()) && !(c instanceof JLabel) && c.isShowing())
				return c;
		}
		return null;
	}

	static JButton boton(Component raiz, String comando) {
		List<JButton> botones = Programa.buscar(raiz, JButton.class);
		for (int i = 0; i < botones.size(); i++) {
			if (botones.get(i).isShowing() && comando.equals(botones.get(i).getActionCommand()))
				return botones.get(i);
		}
		throw new AssertionError("No se ve el boton " + comando);
	}

	//---------------------------------------------------------------- asistente

	/**
	 * Elige todas las declaraciones de la lista y pulsa Generar.
	 *
	 * @return el asistente, o null si no se ha abierto (queda abierto el dialogo de error)
	 */
	public static Obtencion generar() throws Exception {
		// The preference is set before Generar, so the PDF notice does not appear in place of the
		// wizard.
		sinAvisoPdf();
		final JButton generar = boton(FrameInformativas.elFrame, "GenerarDeclaracionAction");
		elegirTodas();
		// invokeLater is used because Generar opens a modal dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				generar.doClick();
			}
		});
		Programa.esperar("un dialogo tras Generar", new Callable<Boolean>() {
			public Boolean call() {
				return Programa.dialogos().size() > 0;
			}
		});
		JDialog d = Programa.dialogos().get(0);
		// A message dialog instead of the wizard means generation was refused. It is left open for
		// the caller to read.
		if (Programa.buscar(d, JOptionPane.class).size() > 0)
			return null;
		Obtencion o = new Obtencion();
		o.dialogo = d;
		return o;
	}

	/** Elige todas las declaraciones de la lista y pulsa Comprobar */
	public static void comprobar() throws Exception {
		elegirTodas();
		accion("ComprobarAction");
	}

	/** Elige todas las declaraciones de la lista */
	static void elegirTodas() throws Exception {
		final JTable tabla = Programa.buscar(Programa.buscar(FrameInformativas.elFrame, VerListaDeclaraciones.class).get(0), JTable.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tabla.selectAll();
			}
		});
	}

	/** Sin el aviso de la ruta del PDF, que no es de este asistente */
	static void sinAvisoPdf() {
		AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF", "false");
	}

	/** Pulsa el boton del asistente con ese texto (cuando esta habilitado) */
	public void pulsar(String texto) throws Exception {
		Programa.pulsar(dialogo.getContentPane(), texto);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * En el paso visible (tipo de obtencion o periodo) elige la opcion de ese nombre (PAPEL, SOPORTE,
	 * INTERNET; 1T, 2T...) y pulsa Siguiente.
	 */
	public void elegir(String nombre) throws Exception {
		// Names like 1T or 2T are periods; any other name is a type of generation.
		final List<String> textos = Arrays.asList(ObtencionMensajes.getString((nombre.matches("\\d\\w") ? "PanelPeriodo.Periodo."
				: "PanelObtencion.Tipo.") + nombre));
		final List<JRadioButton> opciones = Programa.buscar(dialogo, JRadioButton.class);
		Programa.esperar("la opcion " + nombre, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < opciones.size(); i++)
					if (opciones.get(i).isShowing() && textos.contains(opciones.get(i).getText()) && opciones.get(i).isEnabled())
						return true;
				return false;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < opciones.size(); i++)
					if (opciones.get(i).isShowing() && textos.contains(opciones.get(i).getText()))
						opciones.get(i).doClick();
			}
		});
		pulsar("Siguiente >");
	}

	/** Textos de las opciones del paso visible, con "-" delante de las no disponibles */
	public List<String> opciones() throws Exception {
		final List<String> textos = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				List<JRadioButton> opciones = Programa.buscar(dialogo, JRadioButton.class);
				for (int i = 0; i < opciones.size(); i++)
					if (opciones.get(i).isShowing())
						textos.add((opciones.get(i).isEnabled() ? "" : "-") + opciones.get(i).getText());
			}
		});
		return textos;
	}

	/**
	 * Paso del soporte: volumenes de kb KB (0: fichero unico), carpeta y nombre; pulsa Siguiente, que
	 * empieza la generacion (ver estadoFinal).
	 */
	public void soporte(int kb, File carpeta, String nombre) throws Exception {
		rellenarSoporte(kb, carpeta, nombre);
		pulsar("Siguiente >");
	}

	/** Rellena el paso del soporte: volumenes de kb KB (0: fichero unico), carpeta y nombre */
	public void rellenarSoporte(final int kb, final File carpeta, final String nombre) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PanelSoporte panel = Programa.buscar(dialogo, PanelSoporte.class).get(0);
				List<JRadioButton> tipo = Programa.buscar(panel, JRadioButton.class);
				List<JTextField> textos = Programa.buscar(panel, JTextField.class);
				// Relies on the panel's component order: radio 0 is a single file and radio 1 is
				// volumes; fields are size, folder and name.
				tipo.get(kb > 0 ? 1 : 0).doClick();
				textos.get(0).setText(String.valueOf(kb));
				textos.get(1).setText(carpeta.getAbsolutePath());
				textos.get(2).setText(nombre);
			}
		});
	}

	/** Espera al fin del paso que genera y devuelve su texto de estado */
	public String estadoFinal() throws Exception {
		final String[] texto = new String[1];
		Programa.esperar("el fin de la generacion", new Callable<Boolean>() {
			public Boolean call() {
				// The viewer question is answered No on every poll, so it never stays open during
				// generation.
				noAbrirVisor();
				List<PanelObtencionSoporte> paneles = Programa.buscar(dialogo, PanelObtencionSoporte.class);
				for (int i = 0; i < paneles.size(); i++) {
					if (!paneles.get(i).isShowing())
						continue;
					List<JLabel> etiquetas = Programa.buscar(paneles.get(i), JLabel.class);
					// The last label of the panel holds the status.
					String estado = etiquetas.get(etiquetas.size() - 1).getText();
					// Success is the "Correcto" text followed by a blank and the file name. The
					// step counts as finished only when Siguiente is enabled again.
					if (estado.startsWith(correcto("")) || estado.equals(ObtencionMensajes.getString("PanelObtencionSoporte.Error"))) {
						texto[0] = estado;
						return boton(dialogo, "Siguiente >").isEnabled();
					}
				}
				return false;
			}
		});
		return texto[0];
	}

	/** Textos del primer dialogo de aviso o pregunta, que se cierra con ese valor */
	public static String responder(final int valor) throws Exception {
		final JOptionPane pane = Programa.esperarComponente(JOptionPane.class);
		final StringBuffer sb = new StringBuffer();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (pane.getMessage() instanceof String)
					sb.append(pane.getMessage());
				List<JComponent> textos = Programa.buscar(pane, JComponent.class);
				// Only when the message is not plain text: the texts of the first label or text
				// component found are collected.
				for (int i = 0; i < textos.size() && sb.length() == 0; i++) {
					if (textos.get(i) instanceof JLabel)
						sb.append(((JLabel) textos.get(i)).getText()).append('\n');
					if (textos.get(i) instanceof JTextComponent)
						sb.append(((JTextComponent) textos.get(i)).getText()).append('\n');
				}
				pane.setValue(Integer.valueOf(valor));
			}
		});
		return sb.toString();
	}

	/** Al aviso entre volumenes, lleva el fichero escrito a otro soporte y responde; devuelve el aviso */
	public static String responderTrasCambiar(File escrito, File otroSoporte) throws Exception {
		Programa.esperarComponente(JOptionPane.class);
		// The written volume is moved away before answering, as if the media had been changed. The
		// move fails if the target already exists.
		Files.move(escrito.toPath(), otroSoporte.toPath());
		return responder(JOptionPane.OK_OPTION);
	}

	/** Texto del paso que genera el soporte cuando ha escrito ese fichero */
	public static String correcto(String fichero) {
		return ObtencionMensajes.getString("PanelObtencionSoporte.Correcto") + " " + fichero;
	}

	/** A la pregunta de si se abre el PDF impreso con el visor (WizardVisorPDF), no */
	static void noAbrirVisor() {
		String titulo = GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.VISOR_BUNDLE, "WizardVisorPDF.Titulo");
		List<JDialog> dialogos = Programa.dialogos();
		for (int i = 0; i < dialogos.size(); i++) {
			final List<JOptionPane> paneles = Programa.buscar(dialogos.get(i), JOptionPane.class);
			if (titulo.equals(dialogos.get(i).getTitle()) && paneles.size() > 0) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						paneles.get(0).setValue(Integer.valueOf(JOptionPane.NO_OPTION));
					}
				});
			}
		}
	}

	/** Siguiente hasta el resultado y Finalizar */
	public void finalizar() throws Exception {
		pulsar("Siguiente >");
		pulsar("Finalizar");
		Programa.esperarSinDialogos();
	}

	public void cancelar() throws Exception {
		pulsar("Cancelar");
		Programa.esperarSinDialogos();
	}

	//---------------------------------------------------------------- ficheros

	/** Lineas del fichero (ISO-8859-1, terminadas en CR LF) */
	public static List<String> lineas(File f) throws Exception {
		// ISO-8859-1 maps each byte to one character, so line lengths equal the byte counts.
		String texto = new String(Files.readAllBytes(f.toPath()), Charset.forName("ISO-8859-1"));
		List<String> lineas = new ArrayList<String>();
		// With -1 the trailing empty piece is kept. It must be empty, which means the file ends in
		// CR LF. An empty file gives no lines.
		String[] partes = texto.split("\r\n", -1);
		for (int i = 0; i < partes.length - 1; i++)
			lineas.add(partes[i]);
		if (partes[partes.length - 1].length() > 0)
			throw new AssertionError("Fichero sin CR LF al final: " + f);
		return lineas;
	}

	/** Linea con el sello (13 caracteres y el final) quitado de la posicion pos */
	public static String sinSello(String linea, int pos) {
		StringBuffer sb = new StringBuffer(linea);
		// 14 positions from pos are blanked: pos = 10 clears 10 to 23. The line must be at least
		// pos + 14 long.
		for (int i = pos; i < pos + 14; i++)
			sb.setCharAt(i, ' ');
		return sb.toString();
	}

	/** Carpeta nueva y vacia */
	public static File carpeta(String nombre) throws Exception {
		final File f = Files.createTempDirectory(nombre).toFile();
		// The folder and the files directly inside it are deleted at JVM exit.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				File[] ficheros = f.listFiles();
				for (int i = 0; ficheros != null && i < ficheros.length; i++)
					ficheros[i].delete();
				f.delete();
			}
		});
		return f;
	}

	/** Texto de ancho fijo alineado a la izquierda */
	public static String an(String s, int n) {
		// Pads on the right; a longer text is not truncated. an("AB", 4) gives "AB  ".
		return String.format("%-" + n + "s", s);
	}

	/** Importe con signo y dos decimales en 16 posiciones */
	public static String importe(double v) {
		// -12.5 gives "N000000000001250" and 3 gives " 000000000000300".
		return (v < 0 ? "N" : " ") + String.format("%015d", Math.round(Math.abs(v) * 100));
	}
}
