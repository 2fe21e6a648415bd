/*
 * Drives the import wizard through Asistente against the running program, with model 347 opened
 * before each test. Each test then checks the result panel, the shared error list, the declarant
 * list and the table of an opened declaration. The error limit is set to 1000 before and after
 * every test because one test lowers it to 2. declarante, declarado and importe build fixed-width
 * 500-character BOE lines, and baseDeDatosAnterior builds a Derby database labelled 2007.
 */
package com.selbezo.informativas.gui.importacion;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Importaciones del modelo 347 desde el asistente, con el programa arrancado y el modelo abierto
 * con la base de datos vacia: fichero BOE, fichero con fallos, cancelacion, fichero XML y base de
 * datos del ejercicio anterior.
 */
public class Importacion347Test {

	static final String DECLARANTE = "11111111H";
	static final String NOMBRE = "Apellidos y nombre o raz\u00f3n social";

	@Before
	public void abrirModelo() throws Exception {
		Programa.abrirModelo("347");
		// A limit left over from an earlier run would change which errors stop an import.
		Asistente.limiteDeErrores("1000");
	}

	@After
	public void limiteDeErroresPorDefecto() {
		// Restores the limit after the test that sets it to 2.
		Asistente.limiteDeErrores("1000");
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void importaFicheroBOE() throws Exception {
		Asistente a = Asistente.importar("BOE", Asistente.fichero(".txt", DECLARACION));
		// DECLARACION has one declarant and three declared records, and the panel reports these
		// counts per table.
		assertTrue(a.resultado, a.resultado.indexOf("TIPO1 = 1") > -1 && a.resultado.indexOf("TIPO2 = 3") > -1);

		// la lista de errores dice que la importacion ha ido bien
		assertEquals("[99996]", Asistente.codigosDeErrores().toString());
		// tabla joins each row's columns with "|", and the list prints its rows separated by ", ".
		assertEquals("[11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("NIF", NOMBRE).toString());
		Asistente.abrirDeclaracion(1);
		Programa.captura("347_boe");
		// Amounts appear with dot thousands and comma decimals: 4500.10 shows as 4.500,10.
		assertEquals("[12345678Z|GARCIA LOPEZ ANA|A|4.500,10, 87654321X|MARTIN RUIZ JUAN|B|3.500,25, 23456789D|SANCHEZ DIAZ EVA|A|4.000,15]",
				Asistente.tabla("NIF", NOMBRE, "Clave", "Importe").toString());
	}

	@Test
	public void ficheroConFallosSeRechazaConSusErrores() throws Exception {
		// A limit of 2 against three bad declared records makes the import reach the limit before
		// it reads every record.
		Asistente.limiteDeErrores("2");
		String nifMal = "1234$678Z";
		// nifMal contains a '$', and each of the three declared records uses it.
		Asistente a = Asistente.importar("BOE", Asistente.fichero(".txt", DECLARACION[0], declarado(nifMal, "UNO", "A", 1),
				declarado(nifMal, "DOS", "A", 2), declarado(nifMal, "TRES", "A", 3)));
		// The question answered by abrir must state the limit of 2.
		assertTrue(a.pregunta, a.pregunta.indexOf("igual a 2.") > -1);
		assertTrue(a.resultado, a.resultado.indexOf(ImportacionMensajes.getString("PanelProcesoImportacion.Resultado.10")) > -1);

		// dos errores (el limite), importacion no hecha y limite de errores alcanzado
		assertEquals("[El dato contiene caracteres no v\u00e1lidos, El dato contiene caracteres no v\u00e1lidos, 99994, 99995]",
				Asistente.codigosDeErrores().toString());
		// The window shows the same four entries, but 99994 and 99995 come first there.
		List<String> lista = Asistente.listaDeErrores();
		Programa.captura("347_fallos");
		assertEquals(lista.toString(), 4, lista.size());
		// These entries use the message itself as their code, so their description takes the
		// unknown-code form.
		assertTrue(lista.toString(), lista.contains("2|E|El dato contiene caracteres no v\u00e1lidos|El dato contiene caracteres no v\u00e1lidos   Error Desconocido"));
		assertTrue(lista.toString(), lista.get(0).indexOf("99994") > -1 && lista.get(1).indexOf("99995") > -1);
		// A rejected import writes nothing to TIPO1.
		assertEquals(0, Programa.motor().recordCount("TIPO1"));
	}

	@Test
	public void cancelarDetieneLaImportacion() throws Exception {
		// 3000 declared records plus the declarant keep the import running long enough for
		// Cancelar to act on it.
		String[] muchos = new String[3001];
		muchos[0] = DECLARACION[0];
		for (int i = 1; i < muchos.length; i++)
			muchos[i] = declarado("12345678Z", "DECLARADO " + i, "A", i);
		Asistente.cancelarEnCurso(Asistente.fichero(".txt", muchos));
		assertEquals(0, Programa.motor().recordCount("TIPO1"));
		// After the cancel, the declarant list must also be empty.
		assertEquals("[]", Asistente.tabla("NIF", NOMBRE).toString());
	}

	@Test
	public void importaFicheroXML() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Declaracion347>"
				+ "<Declarante><NIF>11111111H</NIF><Nombre>EMPRESA DECLARANTE SL</Nombre><TipoSoporte>T</TipoSoporte>"
				+ "<Declarado><NIF>12345678Z</NIF><Nombre>GARCIA LOPEZ ANA</Nombre><Provincia>28</Provincia><Clave>A</Clave><Importe>4500.10</Importe></Declarado>"
				+ "<Declarado><NIF>87654321X</NIF><Nombre>MARTIN RUIZ JUAN</Nombre><Provincia>08</Provincia><Clave>B</Clave><Importe>3500.25</Importe></Declarado>"
				+ "</Declarante></Declaracion347>";
		String ruta = Asistente.fichero(".xml", xml);
		Asistente a = Asistente.importar("XML", ruta);
		// The result must report two TIPO2 records and include the imported file's path.
		assertTrue(a.resultado, a.resultado.indexOf("TIPO2 = 2") > -1 && a.resultado.indexOf(ruta) > -1);

		assertEquals("[11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("NIF", NOMBRE).toString());
		Asistente.abrirDeclaracion(1);
		assertEquals("[12345678Z|GARCIA LOPEZ ANA|A|4.500,10, 87654321X|MARTIN RUIZ JUAN|B|3.500,25]",
				Asistente.tabla("NIF", NOMBRE, "Clave", "Importe").toString());
	}

	@Test
	public void importaBaseDeDatosDelEjercicioAnterior() throws Exception {
		// A database whose CONFIGURACION names model 349 is refused for 347, and responder(0)
		// answers that message.
		String otra = baseDeDatosAnterior("349");
		Asistente a = Asistente.abrir("ODBC");
		a.siguiente(otra);
		assertTrue(Programa.responder(0).indexOf("Base de datos incorrecta") > -1);
		Programa.pulsar(Programa.esperarComponente(PanelSolicitudFichero.class), "Cancelar");
		Programa.esperarSinDialogos();
		assertEquals(0, Programa.motor().recordCount("TIPO1"));

		// The same tables labelled 347 are accepted and imported.
		Asistente.importar("ODBC", baseDeDatosAnterior("347"));
		assertEquals("[11111111H|EMPRESA DECLARANTE SL]", Asistente.tabla("NIF", NOMBRE).toString());
		// los declarados se copian sin los importes del ejercicio anterior
		Asistente.abrirDeclaracion(1);
		assertEquals("[12345678Z|GARCIA LOPEZ ANA|A|, 87654321X|MARTIN RUIZ JUAN|B|]",
				Asistente.tabla("NIF", NOMBRE, "Clave", "Importe").toString());
	}

	//---------------------------------------------------------------- datos

	static final String[] DECLARACION = { declarante(DECLARANTE, "EMPRESA DECLARANTE SL", 3, 12000.5),
			declarado("12345678Z", "GARCIA LOPEZ ANA", "A", 4500.10), declarado("87654321X", "MARTIN RUIZ JUAN", "B", 3500.25),
			declarado("23456789D", "SANCHEZ DIAZ EVA", "A", 4000.15) };

	/** Registro de declarante de 500 caracteres (Traducciones347.xml) */
	static String declarante(String nif, String nombre, int declarados, double total) {
		// Names are left-justified to 40 characters with %-40s, and the declared count is
		// zero-padded to 9 digits, so 3 becomes 000000003.
		String r = "13472008" + nif + String.format("%-40s", nombre) + "T" + "912345678" + String.format("%-40s", "PEREZ GOMEZ LUIS")
				+ "3470000000001" + "  " + "0000000000000" + String.format("%09d", declarados) + importe(total) + "000000000"
				+ importe(0);
		// Pads with trailing spaces to 500 characters; String.format does not cut longer text.
		return String.format("%-500s", r);
	}

	/** Registro de declarado del declarante DECLARANTE */
	static String declarado(String nif, String nombre, String clave, double operaciones) {
		// Every declared record carries DECLARANTE, so all of them belong to the one declarant,
		// always in province 28.
		String r = "23472008" + DECLARANTE + nif + "         " + String.format("%-40s", nombre) + "D" + "28" + "  " + clave
				+ importe(operaciones) + "  " + importe(0) + importe(0);
		return String.format("%-500s", r);
	}

	/** Importe con signo y dos decimales en 16 posiciones */
	static String importe(double v) {
		// One sign character, then the cents in 15 digits: 4500.10 gives " 000000000450010", and
		// -2.5 gives "N000000000000250".
		return (v < 0 ? "N" : " ") + String.format("%015d", Math.round(Math.abs(v) * 100));
	}

	/** Base de datos del modelo indicado de 2007 con las tablas de registros del 347, un declarante y dos declarados */
	static String baseDeDatosAnterior(String modelo) throws Exception {
		// Only the model label differs between the two calls in the test; the data has one
		// declarant with 9000.00 and two declared records with 5000.00 and 4000.00.
		return Asistente.baseDeDatosAnterior(modelo,
				"CREATE TABLE TIPO1 (ID INTEGER NOT NULL PRIMARY KEY, IDINF INTEGER, T1_NIF VARCHAR(9), T1_NOMBRE VARCHAR(40),"
						+ " T1_NIF_REPRESENTANTE VARCHAR(9), T1_RELACION_TLF VARCHAR(9), T1_RELACION_NOMBRE VARCHAR(40),"
						+ " T1_PRESENTACION_FIRMANTE VARCHAR(40), T1_PRESENTACION_CARGO VARCHAR(40), T1_TOTAL_OPERACIONES DECIMAL(15,2))",
				"CREATE TABLE TIPO2 (ID INTEGER NOT NULL PRIMARY KEY, IDINF INTEGER, T2_NIF_DECLARANTE VARCHAR(9), T2_NIF VARCHAR(9),"
						+ " T2_NIF_REPRESENTANTE VARCHAR(9), T2_NOMBRE VARCHAR(40), T2_CODPROVINCIA VARCHAR(2), T2_PAIS VARCHAR(2),"
						+ " T2_CLAVE_CODIGO VARCHAR(1), T2_OPERACIONES DECIMAL(15,2))",
				"CREATE TABLE TIPO3 (ID INTEGER NOT NULL PRIMARY KEY, IDINF INTEGER, T3_NIF_DECLARANTE VARCHAR(9), T3_NIF VARCHAR(9),"
						+ " T3_NIF_REPRESENTANTE VARCHAR(9), T3_NOMBRE VARCHAR(40), T3_INM_SITUC VARCHAR(1), T3_INM_REFERENCIA_CATASTRAL VARCHAR(25),"
						+ " T3_INM_SG VARCHAR(5), T3_INM_VIA VARCHAR(50), T3_INM_TIPO_NUMERACION VARCHAR(3), T3_INM_NUM VARCHAR(5),"
						+ " T3_INM_CALIFIC_NUMERO VARCHAR(3), T3_INM_BLOQUE VARCHAR(3), T3_INM_PORTAL VARCHAR(3), T3_INM_ESC VARCHAR(3),"
						+ " T3_INM_PISO VARCHAR(3), T3_INM_PUERTA VARCHAR(3), T3_INM_COMPLEMENTO VARCHAR(40), T3_INM_LOCALIDAD VARCHAR(30),"
						+ " T3_INM_MUNICIPIO VARCHAR(30), T3_INM_COD_MUNICIPIO VARCHAR(5), T3_INM_CODPROVINCIA VARCHAR(2), T3_INM_CODPOSTAL VARCHAR(5))",
				"INSERT INTO TIPO1 VALUES (1, 1, '" + DECLARANTE + "', 'EMPRESA DECLARANTE SL', '', '912345678', 'PEREZ GOMEZ LUIS',"
						+ " 'PEREZ GOMEZ LUIS', 'ADMINISTRADOR', 9000.00)",
				"INSERT INTO TIPO2 VALUES (1, 1, '" + DECLARANTE + "', '12345678Z', '', 'GARCIA LOPEZ ANA', '28', '', 'A', 5000.00),"
						+ " (2, 1, '" + DECLARANTE + "', '87654321X', '', 'MARTIN RUIZ JUAN', '08', '', 'B', 4000.00)");
	}
}
