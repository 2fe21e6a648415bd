/*
 * Drives the model 347 generation wizard end to end through the GUI. Each test starts the program,
 * opens model 347, types a declaration into the forms through `declaracion`, then steps the wizard
 * through `Obtencion`. Expected BOE lines are built by `declarante` and `declarado` from the same
 * data plus the justificante that generation stores in the first TIPO1 record. The first generated
 * line is compared after `Obtencion.sinSello` and its seal is checked by
 * `FuncionesUtiles.compruebaSello`. `registros`, `texto` and `valor` read records back from
 * `IMotor` so a generated file can be reimported and compared with the typed database.
 */
package com.selbezo.informativas.gui.obtencion;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.importacion.Asistente;
import com.selbezo.informativas.gui.importacion.Programa;

/**
 * Obtencion del fichero BOE del modelo 347 con el asistente, desde el programa arrancado y el
 * modelo abierto con la base de datos vacia: la declaracion se teclea en los formularios.
 */
public class Obtencion347Test {

	/**
	 * Rows are {NIF, name, province, key, amount}, with comma decimals as typed into the forms.
	 * Three rows summing 4500.10 + 3500.25 + 4000.15 = 12000.50 give the count and total that
	 * `esperadas` expects in the declarant record.
	 */
	static final String[][] DECLARADOS = { { "12345678Z", "GARCIA LOPEZ ANA", "28", "A", "4500,10" },
			{ "87654321X", "MARTIN RUIZ JUAN", "08", "B", "3500,25" }, { "23456789D", "SANCHEZ DIAZ EVA", "28", "A", "4000,15" } };

	/**
	 * Runs before every test, so each test starts from a freshly opened model 347.
	 */
	@Before
	public void abrirModelo() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("347");
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void obtieneElFicheroEnLaCarpetaElegidaYSeVuelveAImportar() throws Exception {
		// A non-empty declarant name lets `generar` open the wizard;
		// `unaDeclaracionConErroresNoLlegaAlAsistente` passes "" to get the opposite.
		declaracion("EMPRESA DECLARANTE SL", DECLARADOS);
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		// After the first page the output type choices must appear in this order: paper, support,
		// internet.
		assertEquals(Arrays.asList(ObtencionMensajes.getString("PanelObtencion.Tipo.PAPEL"), ObtencionMensajes.getString("PanelObtencion.Tipo.SOPORTE"),
				ObtencionMensajes.getString("PanelObtencion.Tipo.INTERNET")), asistente.opciones());
		asistente.elegir("SOPORTE");
		File carpeta = Obtencion.carpeta("soporte347");
		// Option 0, unlike the 1 used for the 1 KB volume test, leaves the whole declaration in
		// this one file.
		asistente.soporte(0, carpeta, "DECL347.TXT");
		// The final status text is read before `finalizar` and must equal `Obtencion.correcto` for
		// the file's absolute path.
		String estado = asistente.estadoFinal();
		Programa.captura("347_obtenido");
		asistente.finalizar();

		File fichero = new File(carpeta, "DECL347.TXT");
		assertEquals(Obtencion.correcto(fichero.getAbsolutePath()), estado);
		List<String> lineas = Obtencion.lineas(fichero);
		// The file holds four lines: the declarant and three declared records. Only the first line
		// goes through `sinSello`. Comparing the `toString` of both lists shows every line in the
		// failure message.
		assertEquals(esperadas().toString(), Arrays.asList(Obtencion.sinSello(lineas.get(0), 486), lineas.get(1), lineas.get(2), lineas.get(3)).toString());
		assertTrue(FuncionesUtiles.compruebaSello(fichero.getAbsolutePath(), 486));
		// The snapshot is taken before the model is reopened, because the reimport below must
		// reproduce exactly these values, justificante included.
		List<String> registros = registros(Programa.motor());

		// el fichero se importa en el modelo con la base de datos vacia: los mismos registros
		Programa.abrirModelo("347");
		// The error limit is raised before importing so the import is not cut short.
		Asistente.limiteDeErrores("1000");
		Asistente importacion = Asistente.importar("BOE", fichero.getAbsolutePath());
		// The import result must report the three declared records; the full result text is the
		// failure message.
		assertTrue(importacion.resultado, importacion.resultado.indexOf("TIPO2 = 3") > -1);
		assertEquals(registros, registros(Programa.motor()));
	}

	@Test
	public void unaDeclaracionConErroresNoLlegaAlAsistente() throws Exception {
		// An empty declarant name is the only fault in this declaration.
		declaracion("", DECLARADOS);
		// With errors, `generar` returns no wizard and a dialog appears instead. That dialog is
		// answered with OK and its text must contain "porque tiene errores".
		assertNull(Obtencion.generar());
		String mensaje = Obtencion.responder(JOptionPane.OK_OPTION);
		assertTrue(mensaje, mensaje.indexOf("porque tiene errores") > -1);
		// Waits until every dialog is closed before reading the error list or capturing the
		// screen.
		Programa.esperarSinDialogos();
		Programa.captura("347_con_errores");
		// sin asistente; en la lista de errores, el que falta
		String errores = Asistente.listaDeErrores().toString();
		assertTrue(errores, errores.indexOf("10503") > -1 && errores.indexOf("Faltan los apellidos y nombre") > -1);
	}

	@Test
	public void laComprobacionYLaObtencionListanLosFallosDeLosDatosImportados() throws Exception {
		// The declared NIF here is 12345678A, while 12345678Z is accepted elsewhere. An Inmueble
		// record is added as well.
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Declaracion347><Declarante><NIF>11111111H</NIF>"
				+ "<Nombre>EMPRESA DECLARANTE SL</Nombre><TelefonoContacto>912345678</TelefonoContacto><PersonaContacto>PEREZ GOMEZ LUIS</PersonaContacto>"
				+ "<Declarado><NIF>12345678A</NIF><Nombre>GARCIA LOPEZ ANA</Nombre><Provincia>28</Provincia><Clave>A</Clave><Importe>4500.10</Importe></Declarado>"
				+ "<Inmueble><NIF>12345678Z</NIF><Nombre>GARCIA LOPEZ ANA</Nombre><Importe>600</Importe><Situacion>1</Situacion>"
				+ "<ReferenciaCatastral>9872023VH5797S0001AA</ReferenciaCatastral></Inmueble></Declarante></Declaracion347>";
		Asistente.limiteDeErrores("1000");
		Asistente.importar("XML", Asistente.fichero(".xml", xml));
		// The import alone reports only 99996; the checks added by `comprobar` must then raise
		// 20501 and 23101.
		assertEquals("[99996]", Asistente.codigosDeErrores().toString());
		Obtencion.comprobar();
		assertTrue(Asistente.codigosDeErrores().toString(), Asistente.codigosDeErrores().contains("20501")
				&& Asistente.codigosDeErrores().contains("23101"));
		assertNull(Obtencion.generar());
		assertTrue(Obtencion.responder(JOptionPane.OK_OPTION).indexOf("porque tiene errores") > -1);
		Programa.esperarSinDialogos();
		// The error list must name the rejected NIF.
		assertTrue(Asistente.listaDeErrores().toString(), Asistente.listaDeErrores().toString().indexOf("12345678A") > -1);

		// la vista previa de la lista muestra sus textos con sus acentos
		final JButton previsualizar = Obtencion.boton(FrameInformativas.elFrame, "PrevisualizarErrorAction");
		// The click is posted to the event thread, so the test thread stays free to wait for the
		// `JTextArea` that the preview shows.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				previsualizar.doClick();
			}
		});
		String vista = Programa.esperarComponente(JTextArea.class).getText();
		// The escaped á checks that accented text reaches the preview intact.
		assertTrue(vista, vista.indexOf("El NIF del declarado no es v\u00e1lido") > -1);
		// Closes the preview with OK so no dialog remains open.
		Programa.responder(JOptionPane.OK_OPTION);
	}

	@Test
	public void elSoporteEnVolumenesDeUnKB() throws Exception {
		declaracion("EMPRESA DECLARANTE SL", DECLARADOS);
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir("SOPORTE");
		File carpeta = Obtencion.carpeta("volumenes347");
		// A separate folder receives the first volume when the support is changed.
		File primerSoporte = Obtencion.carpeta("volumen1");
		// Option 1 selects 1 KB volumes. Each line takes 500 + 2 characters, so 2 × 502 = 1004
		// fits in 1024, while a third line would need 1506.
		asistente.soporte(1, carpeta, "DECL347.TXT");
		// cada volumen se escribe con el nombre elegido, y entre uno y otro se cambia el soporte
		assertEquals("Volumen #1 terminado, \u00bflisto para continuar?", Obtencion.responderTrasCambiar(
				new File(carpeta, "DECL347.TXT"), new File(primerSoporte, "DECL347.TXT")));
		// After the volume change the final status still names the file in the chosen folder.
		assertEquals(Obtencion.correcto(new File(carpeta, "DECL347.TXT").getAbsolutePath()), asistente.estadoFinal());
		asistente.finalizar();

		// 1024 caracteres: dos registros de 500 (y CR LF) en cada volumen, cada uno con su sello
		List<String> volumen1 = Obtencion.lineas(new File(primerSoporte, "DECL347.TXT"));
		List<String> volumen2 = Obtencion.lineas(new File(carpeta, "DECL347.TXT"));
		List<String> lineas = esperadas();
		// Only the last volume is left in the chosen folder.
		assertEquals("[DECL347.TXT]", Arrays.asList(carpeta.list()).toString());
		// The first volume holds the declarant and the first declared record. The second volume
		// holds the other two, and its first line also carries a seal, so `sinSello` is applied to
		// it too.
		assertEquals(Arrays.asList(lineas.get(0), lineas.get(1)), Arrays.asList(Obtencion.sinSello(volumen1.get(0), 486), volumen1.get(1)));
		assertEquals(Arrays.asList(lineas.get(2), lineas.get(3)), Arrays.asList(Obtencion.sinSello(volumen2.get(0), 486), volumen2.get(1)));
		assertTrue(FuncionesUtiles.compruebaSello(new File(primerSoporte, "DECL347.TXT").getAbsolutePath(), 486));
		assertTrue(FuncionesUtiles.compruebaSello(new File(carpeta, "DECL347.TXT").getAbsolutePath(), 486));
	}

	//---------------------------------------------------------------- datos

	/** Lineas (sin el sello) de la declaracion DECLARADOS obtenida: el justificante es el que le da la obtencion */
	static List<String> esperadas() {
		// The justificante must be "347" followed by ten digits.
		String justificante = valor(Programa.motor(), "TIPO1", 1, "T1_JUSTIFICANTE");
		assertTrue(justificante, justificante.matches("347\\d{10}"));
		// The declarant expects 3 declared records and a total of 12000.50, matching `DECLARADOS`.
		return Arrays.asList(declarante(justificante, "EMPRESA DECLARANTE SL", 3, 12000.50), declarado(DECLARADOS[0], 4500.10),
				declarado(DECLARADOS[1], 3500.25), declarado(DECLARADOS[2], 4000.15));
	}

	/** Teclea un declarante (con ese nombre) y sus declarados {NIF, nombre, provincia, clave, importe} */
	static void declaracion(String nombre, String[][] declarados) throws Exception {
		// Opens a new declaration; `teclear` takes alternating field name and value pairs.
		Obtencion.accion("NuevaDeclaracionAction");
		Obtencion.teclear("T1_NIF", "11111111H", "T1_NOMBRE", nombre, "T1_RELACION_TLF", "912345678", "T1_RELACION_NOMBRE",
				"PEREZ GOMEZ LUIS");
		// Switches to the TIPO2 list so that `NuevoDeclaradoAction` adds declared records rather
		// than declarants.
		Obtencion.lista("TIPO2");
		for (int i = 0; i < declarados.length; i++) {
			Obtencion.accion("NuevoDeclaradoAction");
			Obtencion.teclear("T2_NIF", declarados[i][0], "T2_NOMBRE", declarados[i][1], "T2_CODPROVINCIA", declarados[i][2],
					"T2_CLAVE_CODIGO", declarados[i][3], "T2_OPERACIONES", declarados[i][4]);
		}
	}

	/** Registro de declarante del fichero, sin el sello (Traducciones347.xml) */
	static String declarante(String justificante, String nombre, int declarados, double total) {
		// Fields are concatenated in a fixed order. The name and contact are fitted to 40
		// characters by `Obtencion.an`. The declared count is zero-padded to nine digits (3 gives
		// "000000003"), amounts come from `Obtencion.importe`, and the whole record is fitted to
		// 500.
		return Obtencion.an("13472008" + "11111111H" + Obtencion.an(nombre, 40) + " " + "912345678" + Obtencion.an("PEREZ GOMEZ LUIS", 40)
				+ justificante + "  " + "0000000000000" + String.format("%09d", declarados) + Obtencion.importe(total) + "000000000"
				+ Obtencion.importe(0), 500);
	}

	/**
	 * The NIF, province and key are copied verbatim from the row. The amount is passed as a double
	 * because the row holds comma-decimal text.
	 */
	static String declarado(String[] d, double importe) {
		return Obtencion.an("23472008" + "11111111H" + d[0] + "         " + Obtencion.an(d[1], 40) + "D" + d[2] + "  " + d[3]
				+ Obtencion.importe(importe) + "  " + Obtencion.importe(0) + Obtencion.importe(0), 500);
	}

	/**
	 * Fields compared between the typed database and the reimported one, one `texto` per record.
	 */
	static final String[] CAMPOS_TIPO1 = { "T1_NIF", "T1_NOMBRE", "T1_RELACION_TLF", "T1_RELACION_NOMBRE", "T1_JUSTIFICANTE",
			"T1_TOTAL_PERSONAS_ENTIDADES", "T1_TOTAL_OPERACIONES" };
	static final String[] CAMPOS_TIPO2 = { "T2_NIF_DECLARANTE", "T2_NIF", "T2_NOMBRE", "T2_CODPROVINCIA", "T2_CLAVE_CODIGO",
			"T2_OPERACIONES", "T2_TIPO_HOJA" };

	/** Valores de los declarantes y sus declarados, un texto por registro */
	static List<String> registros(IMotor motor) {
		// Every TIPO2 record is appended after each declarant, not only its own. The tests create
		// a single declarant.
		List<String> lista = new ArrayList<String>();
		for (long d = 1; d <= motor.recordCount("TIPO1"); d++) {
			lista.add(texto(motor, "TIPO1", d, CAMPOS_TIPO1));
			for (long i = 1; i <= motor.recordCount("TIPO2"); i++)
				lista.add(texto(motor, "TIPO2", i, CAMPOS_TIPO2));
		}
		return lista;
	}

	/**
	 * Joins the values with "|" and no leading separator, for example "11111111H|EMPRESA
	 * DECLARANTE SL|…".
	 */
	static String texto(IMotor motor, String tabla, long posicion, String[] campos) {
		StringBuffer sb = new StringBuffer();
		for (int c = 0; c < campos.length; c++)
			sb.append(c == 0 ? "" : "|").append(valor(motor, tabla, posicion, campos[c]));
		return sb.toString();
	}

	/** Valor de la partida en el registro de esa posicion (desde 1) de la tabla */
	static String valor(IMotor motor, String tabla, long posicion, String partida) {
		// Starts from the first record on every call, so the result does not depend on where
		// earlier calls left the cursor. For example, position 3 moves 2 forward from the first
		// record.
		motor.moveFirst(tabla);
		// Position 1 stays on the first record without moving.
		if (posicion > 1)
			motor.move(tabla, posicion - 1);
		return motor.obtenerPartidaString(partida);
	}
}
