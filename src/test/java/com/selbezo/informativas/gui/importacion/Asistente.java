package com.selbezo.informativas.gui.importacion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.VerListaError;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

/**
 * El asistente de importacion manejado como el usuario: la opcion del menu (controlador.importarBOE,
 * importarXML o importarODBC sin fichero), la pregunta del limite de errores, el fichero o la base
 * de datos, la eleccion de campos (ODBC) y el paso que importa.
 */
public class Asistente {

	/** Texto del panel de resultado al terminar, o del mensaje que no ha dejado avanzar */
	public String resultado;

	/** Pregunta del limite de errores (BOE) */
	public String pregunta;

	/** Lanza la opcion del menu de ese tipo (BOE, XML u ODBC) y espera el primer paso */
	public static Asistente abrir(final String tipo) throws Exception {
		Asistente a = new Asistente();
		// invokeLater leaves this thread free to answer the BOE limit question, which the menu
		// action shows before the first step.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (tipo.equals("BOE"))
					Programa.controlador().importarBOE(null);
				else if (tipo.equals("XML"))
					Programa.controlador().importarXML(null);
				else
					Programa.controlador().importarODBC(null, null, null);
			}
		});
		// Only BOE asks about the error limit. Answering OK lets the file step appear.
		if (tipo.equals("BOE"))
			a.pregunta = Programa.responder(JOptionPane.OK_OPTION);
		// The method returns only once the file step is on screen.
		Programa.esperarComponente(PanelSolicitudFichero.class);
		return a;
	}

	/** Escribe la ruta en el primer paso y pulsa Siguiente */
	public void siguiente(final String ruta) throws Exception {
		final PanelSolicitudFichero panel = Programa.esperarComponente(PanelSolicitudFichero.class);
		// The path is set on the event thread. Siguiente is pressed only after it is in place.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setRuta(ruta);
			}
		});
		Programa.pulsar(panel, "Siguiente >");
	}

	/**
	 * Importa el fichero de principio a fin y pulsa Finalizar.
	 *
	 * @return el resultado mostrado por el asistente
	 */
	public static Asistente importar(String tipo, String ruta) throws Exception {
		Asistente a = abrir(tipo);
		a.siguiente(ruta);
		// ODBC has an extra field-selection step between the file and the import.
		if (tipo.equals("ODBC"))
			Programa.pulsar(Programa.esperarComponente(PanelSeleccionCampos.class), "Siguiente >");
		final PanelProcesoImportacion proceso = Programa.esperarComponente(PanelProcesoImportacion.class);
		// The import counts as finished once the error-count text appears in the panel.
		Programa.esperar("el fin de la importacion", new Callable<Boolean>() {
			public Boolean call() {
				return textoDe(proceso).indexOf(ImportacionMensajes.getString("PanelProcesoImportacion.NumeroErrores")) > -1;
			}
		});
		// The text is read before Finalizar closes the wizard.
		a.resultado = textoDe(proceso);
		Programa.pulsar(proceso, "Finalizar");
		// Waiting until no dialogs remain means the next step starts from the main window.
		Programa.esperarSinDialogos();
		return a;
	}

	/**
	 * Importa el fichero BOE y pulsa Cancelar en cuanto aparece el paso que importa (la importacion
	 * aun cuenta los registros o los valida); espera a que la importacion cancelada termine.
	 */
	public static void cancelarEnCurso(String ruta) throws Exception {
		Asistente a = abrir("BOE");
		a.siguiente(ruta);
		// Cancel is pressed as soon as the step appears. The file must be large enough that the
		// import is still counting or validating at that moment.
		Programa.pulsar(Programa.esperarComponente(PanelProcesoImportacion.class), "Cancelar");
		Programa.esperarSinDialogos();
		// The cancelled import counts as ended only once code 99994 is in the error list.
		Programa.esperar("el fin de la importacion cancelada", new Callable<Boolean>() {
			public Boolean call() {
				return codigosDeErrores().contains("99994");
			}
		});
	}

	/**
	 * Labels come one per line and text areas follow with no separator. Callers search this text
	 * with indexOf.
	 */
	static String textoDe(PanelProcesoImportacion panel) {
		StringBuffer sb = new StringBuffer();
		List<javax.swing.JLabel> etiquetas = Programa.buscar(panel, javax.swing.JLabel.class);
		for (int i = 0; i < etiquetas.size(); i++)
			sb.append(etiquetas.get(i).getText()).append('\n');
		List<javax.swing.JTextArea> textos = Programa.buscar(panel, javax.swing.JTextArea.class);
		for (int i = 0; i < textos.size(); i++)
			sb.append(textos.get(i).getText());
		return sb.toString();
	}

	//---------------------------------------------------------------- lo que queda en el programa

	/** Codigos de la lista de errores (ListaError) */
	public static List<String> codigosDeErrores() {
		List<String> codigos = new ArrayList<String>();
		Iterator it = ((java.util.Collection) ListaError.getErroresList()).iterator();
		while (it.hasNext())
			codigos.add(((com.selbezo.informativas.errores.Error) it.next()).getCodigo());
		return codigos;
	}

	/** Filas de la lista de errores que muestra la ventana principal */
	public static List<String> listaDeErrores() throws Exception {
		Programa.esperar("la lista de errores", new Callable<Boolean>() {
			public Boolean call() {
				return Programa.buscar(FrameInformativas.elFrame, VerListaError.class).size() > 0;
			}
		});
		VerListaError lista = Programa.buscar(FrameInformativas.elFrame, VerListaError.class).get(0);
		return Programa.filas(Programa.buscar(lista, JTable.class).get(0));
	}

	/**
	 * Filas de la primera tabla de la ventana principal que tiene columnas con esos titulos: de cada
	 * fila, los valores de esas columnas separados por "|"
	 */
	public static List<String> tabla(final String... columnas) throws Exception {
		// Single-element arrays let the anonymous classes hand back the table and the column
		// indexes.
		final JTable[] tabla = new JTable[1];
		final int[] indices = new int[columnas.length];
		Programa.esperar("una lista con las columnas " + java.util.Arrays.asList(columnas), new Callable<Boolean>() {
			public Boolean call() {
				List<JTable> tablas = Programa.buscar(FrameInformativas.elFrame, JTable.class);
				for (int i = 0; i < tablas.size(); i++) {
					int encontradas = 0;
					for (int j = 0; j < columnas.length; j++) {
						// Indexes are reset for each table so a partial match in an earlier table
						// is not carried over. If a title repeats, the last column wins.
						indices[j] = -1;
						for (int c = 0; c < tablas.get(i).getColumnCount(); c++) {
							if (tablas.get(i).getColumnName(c).equals(columnas[j]))
								indices[j] = c;
						}
						if (indices[j] > -1)
							encontradas++;
					}
					// The first table holding every requested title is used, and the wait ends
					// there.
					if (encontradas == columnas.length) {
						tabla[0] = tablas.get(i);
						return true;
					}
				}
				return false;
			}
		});
		final List<String> filas = new ArrayList<String>();
		// Values are read on the event thread. A null cell appends as "null", and cells are joined
		// with "|".
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int f = 0; f < tabla[0].getRowCount(); f++) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < indices.length; j++)
						sb.append(j == 0 ? "" : "|").append(tabla[0].getValueAt(f, indices[j]));
					filas.add(sb.toString());
				}
			}
		});
		return filas;
	}

	/** Abre la declaracion de esa posicion de la lista de declarantes, como al pulsarla dos veces */
	public static void abrirDeclaracion(final int posicion) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Programa.controlador().abrirDeclaracion(String.valueOf(posicion));
			}
		});
		Programa.esperarSinDialogos();
	}

	public static void limiteDeErrores(String limite) {
		AccesoPreferencias.setValorPreferencia("Importacion", "numeroErrores", limite);
	}

	/**
	 * Base de datos Derby del ejercicio 2007 de un modelo, como la deja el programa: su tabla
	 * CONFIGURACION (modelo, ejercicio, version) y las tablas y registros que dan las sentencias.
	 *
	 * @return la carpeta de la base de datos
	 */
	public static String baseDeDatosAnterior(String modelo, String... sentencias) throws Exception {
		// The temp file is deleted at once to get a unique, unused name that Derby then creates as
		// a folder (create=true).
		File carpeta = File.createTempFile("bd" + modelo + "2007", "");
		carpeta.delete();
		Connection c = DriverManager.getConnection("jdbc:derby:" + carpeta.getAbsolutePath() + ";create=true");
		try {
			Statement s = c.createStatement();
			s.execute("CREATE TABLE CONFIGURACION (ID INTEGER NOT NULL, C_MODELO VARCHAR(3), C_EJERCICIO VARCHAR(4), C_VERSION VARCHAR(4))");
			s.execute("INSERT INTO CONFIGURACION VALUES (1, '" + modelo + "', '2007', '1.00')");
			// Statements run in the given order, so CREATE TABLE must come before its INSERT.
			for (int i = 0; i < sentencias.length; i++)
				s.execute(sentencias[i]);
			s.close();
		} finally {
			// The connection is closed even when a statement fails.
			c.close();
		}
		return carpeta.getAbsolutePath();
	}

	/** Fichero temporal con esas lineas terminadas en CR LF */
	public static String fichero(String extension, String... lineas) throws Exception {
		// Lines are written as ISO-8859-1 with CR LF. A 500-character record takes 502 bytes.
		File f = File.createTempFile("importacion", extension);
		f.deleteOnExit();
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1");
		try {
			for (int i = 0; i < lineas.length; i++)
				w.write(lineas[i] + "\r\n");
		} finally {
			w.close();
		}
		return f.getAbsolutePath();
	}
}
