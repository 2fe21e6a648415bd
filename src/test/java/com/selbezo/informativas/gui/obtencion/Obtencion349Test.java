/*
 * Covers model 349 generation the same way as the 347 tests, except that the wizard chooses a
 * period before the output type and a declaration can add one rectification in TIPO3. Each test
 * starts the program, opens model 349, and types data through `declaracion`. Expected lines come
 * from `declarante`, `operador` and `rectificacion`. The record reading helpers `valor` and
 * `texto` are reused from `Obtencion347Test`. Tests check generation and reimport, the two
 * rectification lines, errors found in imported data, and that cancelling leaves no file and
 * restores the period.
 */
package com.selbezo.informativas.gui.obtencion;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.gui.importacion.Asistente;
import com.selbezo.informativas.gui.importacion.Programa;

/**
 * Obtencion del fichero BOE del modelo 349 con el asistente (periodo, soporte), desde el programa
 * arrancado y el modelo abierto con la base de datos vacia: la declaracion se teclea en los
 * formularios.
 */
public class Obtencion349Test {

	/**
	 * Rows are {country, NIF, name, key, base}. Their bases 1000 + 2000.50 + 300.25 = 3300.75 give
	 * the declarant total expected in `obtieneElFicheroDelTrimestreYSeVuelveAImportar`.
	 */
	static final String[][] OPERADORES = { { "FR", "12345678901", "DUPONT SARL", "E", "1000,00" },
			{ "DE", "123456789", "MULLER GMBH", "A", "2000,50" }, { "IT", "12345678901", "ROSSI SPA", "E", "300,25" } };

	/** Rectificacion del primer trimestre que cambia el NIF del operador: {como se declaro}, {como queda} */
	static final String[][] RECTIFICACION = { { "FR", "99999999999", "DUPONT SARL", "E", "500,00" },
			{ "FR", "12345678901", "DUPONT SARL", "E", "600,00" } };

	/**
	 * Runs before every test, so each test starts from a freshly opened model 349.
	 */
	@Before
	public void abrirModelo() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("349");
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void obtieneElFicheroDelTrimestreYSeVuelveAImportar() throws Exception {
		// No rectification, so the declarant expects 0 rectified records and a rectified total of
		// 0.
		declaracion("2T", OPERADORES, null);
		File fichero = obtenerSoporte("2T", Obtencion.carpeta("soporte349"));
		List<String> lineas = Obtencion.lineas(fichero);
		// Expected lines are the declarant plus three operators. Only the first goes through
		// `sinSello`.
		assertEquals(Arrays.asList(declarante("2T", 3, 3300.75, 0, 0), operador(OPERADORES[0], 1000), operador(OPERADORES[1], 2000.50),
				operador(OPERADORES[2], 300.25)).toString(), Arrays.asList(Obtencion.sinSello(lineas.get(0), 486), lineas.get(1),
				lineas.get(2), lineas.get(3)).toString());
		List<String> registros = registros(Programa.motor());

		// Reopening the model, as in the 347 test, gives the database the reimport fills and
		// compares with the snapshot.
		Programa.abrirModelo("349");
		Asistente.limiteDeErrores("1000");
		Asistente importacion = Asistente.importar("BOE", fichero.getAbsolutePath());
		// The import must report the three operators.
		assertTrue(importacion.resultado, importacion.resultado.indexOf("TIPO2 = 3") > -1);
		assertEquals(registros, registros(Programa.motor()));
	}

	@Test
	public void unaRectificacionQueCambiaElNIFDaSusDosLineas() throws Exception {
		// Same operators plus one rectification that replaces NIF 99999999999 with 12345678901.
		declaracion("2T", OPERADORES, RECTIFICACION);
		List<String> lineas = Obtencion.lineas(obtenerSoporte("2T", Obtencion.carpeta("rectificacion349")));
		// Six lines: the declarant, three operators and two lines for the single rectification.
		assertEquals(6, lineas.size());
		// primero el operador como se declaro con la base anterior; despues como queda, con la rectificada
		assertEquals(rectificacion(RECTIFICACION[0], 0, 500), lineas.get(4));
		// The corrected line carries 600 as rectified base and 0 as previous base.
		assertEquals(rectificacion(RECTIFICACION[1], 600, 0), lineas.get(5));
		// el declarante cuenta los dos registros de la rectificacion
		assertEquals(declarante("2T", 3, 3300.75, 2, 600), Obtencion.sinSello(lineas.get(0), 486));
	}

	@Test
	public void laComprobacionYLaObtencionListanLosFallosDeLosDatosImportados() throws Exception {
		// Imports period 0A and short foreign NIFs (FR12345, IT123) for the operator and the
		// rectification.
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Declaracion349><Declarante><NIF>11111111H</NIF>"
				+ "<Nombre>EMPRESA DECLARANTE SL</Nombre><Periodo>0A</Periodo>"
				+ "<Operador><Pais>FR</Pais><NIF>FR12345</NIF><Nombre>DUPONT SARL</Nombre><Clave>E</Clave><Base>1500.00</Base></Operador>"
				+ "<Rectificacion><Pais>IT</Pais><NIF>IT123</NIF><Nombre>ROSSI SRL</Nombre><Clave>E</Clave>"
				+ "<Ejercicio>2007</Ejercicio><Periodo>4T</Periodo><BaseAnterior>900</BaseAnterior><BaseRectificada>1000</BaseRectificada>"
				+ "</Rectificacion></Declarante></Declaracion349>";
		Asistente.limiteDeErrores("1000");
		Asistente.importar("XML", Asistente.fichero(".xml", xml));
		// Importing alone reports only 99996; `comprobar` must then add 20702F and 30702J.
		assertEquals("[99996]", Asistente.codigosDeErrores().toString());
		Obtencion.comprobar();
		assertTrue(Asistente.codigosDeErrores().toString(), Asistente.codigosDeErrores().contains("20702F")
				&& Asistente.codigosDeErrores().contains("30702J"));
		assertNull(Obtencion.generar());
		assertTrue(Obtencion.responder(JOptionPane.OK_OPTION).indexOf("porque tiene errores") > -1);
		Programa.esperarSinDialogos();
		// Each error row is pipe-separated, and the operator's row must show country FR, the
		// Operador record, key E and code 20702F.
		assertTrue(Asistente.listaDeErrores().toString(), Asistente.listaDeErrores().toString().indexOf("|FR|Operador|E|20702F|") > -1);
	}

	@Test
	public void cancelarNoDejaFicheroYRestauraElPeriodo() throws Exception {
		// The declaration is typed with period 1T so that the change made in the wizard can be
		// told apart.
		declaracion("1T", OPERADORES, null);
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		// Choosing 2T in the wizard is written to the first TIPO1 record at once, as the next
		// assertion checks.
		asistente.elegir("2T");
		assertEquals("2T", periodo());
		asistente.elegir("SOPORTE");
		File carpeta = Obtencion.carpeta("cancelado349");
		// `rellenarSoporte` fills the support page, unlike `soporte` which is followed by
		// `estadoFinal` and `finalizar` elsewhere.
		asistente.rellenarSoporte(0, carpeta, "DECL349.TXT");
		Programa.captura("349_antes_de_cancelar");
		asistente.cancelar();
		// After cancelling, the chosen folder must be empty and the period must be back to 1T.
		assertEquals(0, carpeta.list().length);
		assertEquals("1T", periodo());
	}

	//---------------------------------------------------------------- datos

	/** Obtiene en soporte, con ese periodo, un fichero unico DECL349.TXT en la carpeta */
	static File obtenerSoporte(String periodo, File carpeta) throws Exception {
		// The period is chosen on the page after "Siguiente >" and before the output type, the
		// same order as in the cancel test.
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir(periodo);
		asistente.elegir("SOPORTE");
		asistente.soporte(0, carpeta, "DECL349.TXT");
		// The status is read before `finalizar` and must equal `Obtencion.correcto` for the file's
		// path.
		String estado = asistente.estadoFinal();
		asistente.finalizar();
		File fichero = new File(carpeta, "DECL349.TXT");
		assertEquals(Obtencion.correcto(fichero.getAbsolutePath()), estado);
		return fichero;
	}

	/**
	 * Reads `T1_PERIODO` from the first TIPO1 record.
	 */
	static String periodo() {
		return Obtencion347Test.valor(Programa.motor(), "TIPO1", 1, "T1_PERIODO");
	}

	/** Teclea un declarante de ese periodo, sus operadores y, si la hay, una rectificacion */
	static void declaracion(String periodo, String[][] operadores, String[][] rectificacion) throws Exception {
		// The 349 declarant also takes a period and a signer, `FIRMANTE`.
		Obtencion.accion("NuevaDeclaracionAction");
		Obtencion.teclear("T1_NIF", "11111111H", "T1_NOMBRE", "EMPRESA DECLARANTE SL", "T1_PERIODO", periodo, "T1_RELACION_TLF",
				"912345678", "T1_RELACION_NOMBRE", "PEREZ GOMEZ LUIS", "T1_PRESENTACION_FIRMANTE", FIRMANTE);
		Obtencion.lista("TIPO2");
		for (int i = 0; i < operadores.length; i++) {
			Obtencion.accion("NuevoDeclaradoAction");
			Obtencion.teclear("T2_PAIS", operadores[i][0], "T2_NIF", operadores[i][1], "T2_NOMBRE", operadores[i][2], "T2_CLAVE_CODIGO",
					operadores[i][3], "T2_BASE_IMPONIBLE", operadores[i][4]);
		}
		// Without a rectification only TIPO1 and TIPO2 are filled.
		if (rectificacion == null)
			return;
		// Switches to the TIPO3 list. The rectification is entered as one record: row 0 fills the
		// "as declared" fields with the previous base, row 1 fills the `RECTI` fields. Year 2008
		// and period 1T are fixed, matching the literals in `rectificacion`.
		Obtencion.lista("TIPO3");
		Obtencion.accion("NuevoDeclaradoAction");
		Obtencion.teclear("T3_PAIS", rectificacion[0][0], "T3_NIF", rectificacion[0][1], "T3_NOMBRE", rectificacion[0][2], "T3_CLAVE",
				rectificacion[0][3], "T3_RECTI_EJERCICIO", "2008", "T3_PERIODO", "1T", "T3_ANTERIOR_BASE", rectificacion[0][4],
				"T3_RECTI_PAIS", rectificacion[1][0], "T3_RECTI_NIF", rectificacion[1][1], "T3_RECTI_NOMBRE", rectificacion[1][2],
				"T3_RECTI_CLAVE", rectificacion[1][3], "T3_RECTI_BASE", rectificacion[1][4]);
	}

	/** Un firmante de 30 caracteres (regla 3002): el sello del fichero no debe pisarlo */
	static final String FIRMANTE = "GOMEZ PEREZ DE LA FUENTE MARIA";

	/** Registro de declarante del fichero, sin el sello (Traducciones349.xml) */
	static String declarante(String periodo, int operadores, double total, int rectificados, double totalRectificado) {
		// The justificante prefix here is "343", not the "347" of model 347.
		String justificante = Obtencion347Test.valor(Programa.motor(), "TIPO1", 1, "T1_JUSTIFICANTE");
		assertTrue(justificante, justificante.matches("343\\d{10}"));
		// Counts are zero-padded to nine digits and amounts come from `Obtencion.importe`. The
		// record ends with `FIRMANTE`, and the whole record is fitted to 500 characters.
		return Obtencion.an("13492008" + "11111111H" + Obtencion.an("EMPRESA DECLARANTE SL", 40) + " " + "912345678"
				+ Obtencion.an("PEREZ GOMEZ LUIS", 40) + justificante + "  " + "0000000000000" + periodo + String.format("%09d", operadores)
				+ Obtencion.importe(total) + String.format("%09d", rectificados) + Obtencion.importe(totalRectificado) + "00" + "000" + "00000"
				+ "  " + "00000" + "00" + "00000000" + FIRMANTE, 500);
	}

	/**
	 * A 58-character blank gap comes before the country. The NIF is fitted to 15 characters and
	 * the name to 40.
	 */
	static String operador(String[] o, double base) {
		return Obtencion.an("23492008" + "11111111H" + Obtencion.an("", 58) + o[0] + Obtencion.an(o[1], 15) + Obtencion.an(o[2], 40) + o[3]
				+ Obtencion.importe(base), 500);
	}

	/**
	 * Starts like `operador`, then adds 16 blanks, the fixed year and period, the rectified base
	 * and finally the previous base.
	 */
	static String rectificacion(String[] o, double rectificada, double anterior) {
		return Obtencion.an("23492008" + "11111111H" + Obtencion.an("", 58) + o[0] + Obtencion.an(o[1], 15) + Obtencion.an(o[2], 40) + o[3]
				+ Obtencion.an("", 16) + "2008" + "1T" + Obtencion.importe(rectificada) + Obtencion.importe(anterior), 500);
	}

	/**
	 * Fields compared between the typed and reimported databases.
	 */
	static final String[] CAMPOS_TIPO1 = { "T1_NIF", "T1_NOMBRE", "T1_PERIODO", "T1_RELACION_TLF", "T1_RELACION_NOMBRE",
			"T1_JUSTIFICANTE", "T1_TOTAL_OPERADORES", "T1_TOTAL_OPERACIONES" };
	static final String[] CAMPOS_TIPO2 = { "T2_NIF_DECLARANTE", "T2_PAIS", "T2_NIF", "T2_NOMBRE", "T2_CLAVE_CODIGO", "T2_BASE_IMPONIBLE" };

	/**
	 * Reads only the first TIPO1 record, then every TIPO2 record.
	 */
	static List<String> registros(IMotor motor) {
		List<String> lista = new java.util.ArrayList<String>();
		lista.add(Obtencion347Test.texto(motor, "TIPO1", 1, CAMPOS_TIPO1));
		for (long i = 1; i <= motor.recordCount("TIPO2"); i++)
			lista.add(Obtencion347Test.texto(motor, "TIPO2", i, CAMPOS_TIPO2));
		return lista;
	}
}
