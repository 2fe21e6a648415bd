/*
 * Imports model 349 declarations through the import assistant and checks what ends up in the
 * model's tables. The static helpers build fixed-width 500-character BOE records for the
 * declarant, operators and rectifications, and `DECLARACION` combines them into one valid file.
 * Each test hands a file or database to `Asistente`, then compares the result text, error codes
 * and visible table rows. `@Before` reinstalls model 349 with an empty database through
 * `Programa.abrirModelo`, so every test starts with no records. It and `@After` also reset the
 * assistant's error limit to 1000.
 */
package com.selbezo.informativas.gui.importacion;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Importaciones del modelo 349 desde el asistente, con el programa arrancado y el modelo abierto
 * con la base de datos vacia: fichero BOE con operadores y una rectificacion, fichero con fallos,
 * cancelacion, fichero XML y base de datos del ejercicio anterior.
 */
public class Importacion349Test {

	/**
	 * Declarant NIF that every operator and rectification record repeats after its record type,
	 * model and year.
	 */
	static final String DECLARANTE = "11111111H";
	static final String NOMBRE = "Apellidos y nombre o raz\u00f3n social";

	/**
	 * One declarant, two operators with bases 1500 and 2500.50, and one rectification, so a
	 * correct import yields one TIPO1, two TIPO2 and one TIPO3 record.
	 */
	static final String[] DECLARACION = { declarante(DECLARANTE, "EMPRESA DECLARANTE SL"),
			operador("FR", "FR12345678901", "DUPONT SARL", "E", 1500), operador("DE", "DE123456789", "MUELLER GMBH", "A", 2500.5),
			rectificacion("IT", "IT12345678901", "ROSSI SRL", "E", "2007", "4T", 1000, 900) };

	@Before
	public void abrirModelo() throws Exception {
		Programa.abrirModelo("349");
		Asistente.limiteDeErrores("1000");
	}

	@After
	public void limiteDeErroresPorDefecto() {
		Asistente.limiteDeErrores("1000");
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void importaFicheroBOE() throws Exception {
		Asistente a = Asistente.importar("BOE", Asistente.fichero(".txt", DECLARACION));
		// The result text must report the record count of each table, matching the make-up of
		// `DECLARACION`.
		assertTrue(a.resultado, a.resultado.indexOf("TIPO1 = 1") > -1 && a.resultado.indexOf("TIPO2 = 2") > -1
				&& a.resultado.indexOf("TIPO3 = 1") > -1);
		assertEquals("[99996]", Asistente.codigosDeErrores().toString());

		assertEquals("[0A|11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("Periodo", "NIF", NOMBRE).toString());
		Asistente.abrirDeclaracion(1);
		Programa.captura("349_boe");
		// Bases are shown with Spanish grouping and decimal separators: `importe(2500.5)` stores
		// 250050 cents, which the table displays as 2.500,50.
		assertEquals("[FR|FR12345678901|DUPONT SARL|E|1.500,00, DE|DE123456789|MUELLER GMBH|A|2.500,50]",
				Asistente.tabla("Pa\u00eds", "NIF comunitario", NOMBRE, "Clave", "Base imponible").toString());
		// The rectification row shows the rectified base, 1000, which is the first amount in its
		// record; the previous base, 900, is not among these columns.
		assertEquals("[IT|IT12345678901|ROSSI SRL|2007|4T|1.000,00]",
				Asistente.tabla("Pa\u00eds", "NIF comunitario", NOMBRE, "Ejercicio", "Periodo", "Base rectificada").toString());
	}

	@Test
	public void ficheroConFallosSeRechazaConSusErrores() throws Exception {
		// un registro de tipo desconocido: la validacion se detiene en el
		Asistente a = Asistente.importar("BOE", Asistente.fichero(".txt", DECLARACION[0], DECLARACION[1],
				String.format("%-500s", "9349"), DECLARACION[2]));
		// The result must contain the assistant's message for a rejected file.
		assertTrue(a.resultado, a.resultado.indexOf(ImportacionMensajes.getString("PanelProcesoImportacion.Resultado.10")) > -1);
		List<String> lista = Asistente.listaDeErrores();
		// Each error entry starts with the file line, so 3 points at the padded "9349" record,
		// whose leading digit is not a known record type.
		assertTrue(lista.toString(), lista.contains("3|E|Tipo de registro desconocido|Tipo de registro desconocido   Error Desconocido"));
		assertEquals(0, Programa.motor().recordCount("TIPO1"));

		// un registro corto
		Asistente.importar("BOE", Asistente.fichero(".txt", DECLARACION[0], DECLARACION[1].substring(0, 300)));
		lista = Asistente.listaDeErrores();
		assertTrue(lista.toString(), lista.contains("2|E|Longitud de registro incorrecta|Longitud de registro incorrecta   Error Desconocido"));
		assertEquals(0, Programa.motor().recordCount("TIPO1"));
	}

	@Test
	public void cancelarDetieneLaImportacion() throws Exception {
		// One declarant and 3000 operators, enough to make the import run long enough to be
		// cancelled while still in progress.
		String[] muchos = new String[3001];
		muchos[0] = DECLARACION[0];
		for (int i = 1; i < muchos.length; i++)
			muchos[i] = operador("FR", "FR" + (10000000000L + i), "OPERADOR " + i, "E", i);
		Asistente.cancelarEnCurso(Asistente.fichero(".txt", muchos));
		// Cancelling leaves no records at all, not just a partial import.
		assertEquals(0, Programa.motor().recordCount("TIPO1"));
	}

	@Test
	public void importaFicheroXML() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Declaracion349>"
				+ "<Declarante><NIF>11111111H</NIF><Nombre>EMPRESA DECLARANTE SL</Nombre><Periodo>0A</Periodo>"
				+ "<Operador><Pais>FR</Pais><NIF>FR12345678901</NIF><Nombre>DUPONT SARL</Nombre><Clave>E</Clave><Base>1500.00</Base></Operador>"
				+ "<Rectificacion><Pais>IT</Pais><NIF>IT12345678901</NIF><Nombre>ROSSI SRL</Nombre><Clave>E</Clave>"
				+ "<RectiPais>IT</RectiPais><RectiNIF>IT12345678901</RectiNIF><RectiNombre>ROSSI SRL</RectiNombre><RectiClave>E</RectiClave>"
				+ "<Ejercicio>2007</Ejercicio><Periodo>4T</Periodo><BaseAnterior>900</BaseAnterior><BaseRectificada>1000</BaseRectificada>"
				+ "</Rectificacion></Declarante></Declaracion349>";
		Asistente a = Asistente.importar("XML", Asistente.fichero(".xml", xml));
		assertTrue(a.resultado, a.resultado.indexOf("TIPO3 = 1") > -1);

		assertEquals("[0A|11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("Periodo", "NIF", NOMBRE).toString());
		Asistente.abrirDeclaracion(1);
		assertEquals("[FR|FR12345678901|DUPONT SARL|E|1.500,00]",
				Asistente.tabla("Pa\u00eds", "NIF comunitario", NOMBRE, "Clave", "Base imponible").toString());
		assertEquals("[IT|IT12345678901|ROSSI SRL|2007|4T|1.000,00]",
				Asistente.tabla("Pa\u00eds", "NIF comunitario", NOMBRE, "Ejercicio", "Periodo", "Base rectificada").toString());
	}

	@Test
	public void importaBaseDeDatosDelEjercicioAnterior() throws Exception {
		// The first attempt picks a model 347 database, which the assistant rejects with a "Base
		// de datos incorrecta" message.
		Asistente a = Asistente.abrir("ODBC");
		a.siguiente(baseDeDatosAnterior("347"));
		assertTrue(Programa.responder(0).indexOf("Base de datos incorrecta") > -1);
		// After the message is closed, the file request panel stays open; Cancel closes it with
		// nothing imported.
		Programa.pulsar(Programa.esperarComponente(PanelSolicitudFichero.class), "Cancelar");
		Programa.esperarSinDialogos();
		assertEquals(0, Programa.motor().recordCount("TIPO1"));

		Asistente.importar("ODBC", baseDeDatosAnterior("349"));
		// The previous year's data shows no period column, unlike the BOE and XML imports.
		assertEquals("[11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("NIF", NOMBRE).toString());
		// los operadores se copian sin las bases del ejercicio anterior
		Asistente.abrirDeclaracion(1);
		assertEquals("[FR|FR12345678901|DUPONT SARL|E|, DE|DE123456789|MUELLER GMBH|A|]",
				Asistente.tabla("Pa\u00eds", "NIF comunitario", NOMBRE, "Clave", "Base imponible").toString());
	}

	//---------------------------------------------------------------- datos (Traducciones349.xml)

	static String declarante(String nif, String nombre) {
		// The leading digit 1 marks a declarant record, and 2 marks an operator or rectification.
		// The counts and totals in the record agree with `DECLARACION`: two operators that add up
		// to 4000.50, and one rectification of 1000.
		String r = "13492008" + nif + String.format("%-40s", nombre) + "T" + "912345678" + String.format("%-40s", "PEREZ GOMEZ LUIS")
				+ "3490000000001" + "  " + "0000000000000" + "0A" + "000000002" + importe(4000.5) + "000000001" + importe(1000)
				+ "00" + "000" + "00000" + "  " + "00000" + "00" + "00000000" + String.format("%-40s", "PEREZ GOMEZ LUIS");
		// Pads to the fixed length of 500. A longer record is kept whole, because `%-500s` never
		// truncates.
		return String.format("%-500s", r);
	}

	static String operador(String pais, String nif, String nombre, String clave, double base) {
		// The 58 blanks keep the country, NIF, name, key and base at the same positions as in a
		// rectification record.
		String r = "23492008" + DECLARANTE + String.format("%58s", "") + pais + String.format("%-15s", nif)
				+ String.format("%-40s", nombre) + clave + importe(base);
		return String.format("%-500s", r);
	}

	static String rectificacion(String pais, String nif, String nombre, String clave, String ejercicio, String periodo,
			double rectificada, double anterior) {
		// Where an operator has its base, 16 blanks stand instead. The year and period that
		// follow, with the two amounts, make the importer treat the record as a rectification.
		String r = "23492008" + DECLARANTE + String.format("%58s", "") + pais + String.format("%-15s", nif)
				+ String.format("%-40s", nombre) + clave + String.format("%16s", "") + ejercicio + periodo + importe(rectificada)
				+ importe(anterior);
		return String.format("%-500s", r);
	}

	static String importe(double v) {
		// Writes 16 characters: "N" for negative or a blank, then the absolute value in cents,
		// rounded and zero-padded to 15 digits. For example, 2500.5 gives " 000000000250050" and
		// -3.456 gives "N000000000000346".
		return (v < 0 ? "N" : " ") + String.format("%015d", Math.round(Math.abs(v) * 100));
	}

	/** Base de datos del modelo indicado de 2007 con las tablas de registros del 349, un declarante y dos operadores */
	static String baseDeDatosAnterior(String modelo) throws Exception {
		// Model 349 tables and rows, named after the given model, so that
		// `importaBaseDeDatosDelEjercicioAnterior` can feed both a database of another model and a
		// matching one.
		return Asistente.baseDeDatosAnterior(modelo,
				"CREATE TABLE TIPO1 (ID INTEGER NOT NULL PRIMARY KEY, IDINF INTEGER, T1_NIF VARCHAR(9), T1_NOMBRE VARCHAR(40),"
						+ " T1_RELACION_TLF VARCHAR(9), T1_RELACION_NOMBRE VARCHAR(40), T1_PRESENTACION_FIRMANTE VARCHAR(40))",
				"CREATE TABLE TIPO2 (ID INTEGER NOT NULL PRIMARY KEY, IDINF INTEGER, T2_NIF_DECLARANTE VARCHAR(9), T2_PAIS VARCHAR(2),"
						+ " T2_NIF VARCHAR(15), T2_NOMBRE VARCHAR(40), T2_CLAVE_CODIGO VARCHAR(1), T2_BASE_IMPONIBLE DECIMAL(15,2))",
				"INSERT INTO TIPO1 VALUES (1, 1, '" + DECLARANTE + "', 'EMPRESA DECLARANTE SL', '912345678', 'PEREZ GOMEZ LUIS', 'PEREZ GOMEZ LUIS')",
				"INSERT INTO TIPO2 VALUES (1, 1, '" + DECLARANTE + "', 'FR', 'FR12345678901', 'DUPONT SARL', 'E', 1500.00),"
						+ " (2, 1, '" + DECLARANTE + "', 'DE', 'DE123456789', 'MUELLER GMBH', 'A', 2500.50)");
	}
}
