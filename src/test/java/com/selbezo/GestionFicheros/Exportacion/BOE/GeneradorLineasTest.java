package com.selbezo.GestionFicheros.Exportacion.BOE;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;
import com.selbezo.informativas._349._2008.GeneradorLineas_BOE;

/**
 * Las lineas que escribe la obtencion con los diseños de registro de los modelos (opcion TRANS1),
 * tal como los reconoce la importacion.
 */
public class GeneradorLineasTest {

	/** Tipo de registro (ultima parte de CONSTANTE sin posicion) y constante con posicion */
	@Test
	public void laConstanteDaElTipoDeRegistroYSusPosiciones() throws Exception {
		// The 347 translations come from the main model folder, so these tests depend on that file
		// and not on the test model.
		GeneradorLineas generador = new GeneradorLineas(traducciones("347"));
		HashMap declarado = valores("T2_NIF_DECLARANTE", "11111111H", "T2_NIF", "12345678Z", "T2_NOMBRE", "GARCIA LOPEZ ANA",
				"T2_CODPROVINCIA", "28", "T2_CLAVE_CODIGO", "A", "T2_OPERACIONES", "4500.1");
		// "75:D;2": 2 delante de los campos y la hoja D en la posicion 75 aunque el registro no la traiga
		String linea = (String) generador.generaLinea("TIPO2", declarado).get(0);
		// Every record is padded to 500 characters, even when the fields end before character 97.
		assertEquals(500, linea.length());
		// Layout: 2|347|2008|declarant NIF|declared NIF|9 blanks|name in 40|D at 75|28|2
		// blanks|A|blank|15-digit amount in cents. Example: 4500.1 is written as 000000000450010.
		assertEquals("2347200811111111H12345678Z         GARCIA LOPEZ ANA                        D28  A 000000000450010",
				linea.substring(0, 97));
	}

	/** Un campo logico del motor en un campo Valores: el valor que no es blanco o el blanco */
	@Test
	public void losLogicosSeEscribenConSusValores() throws Exception {
		GeneradorLineas generador = new GeneradorLineas(traducciones("347"));
		String linea = (String) generador.generaLinea("TIPO1", valores("T1_NIF", "11111111H", "T1_COMPLEMENTARIA", "true",
				"T1_SUSTITUTIVA", "false")).get(0);
		// posiciones 120 y 121: complementaria (C o blanco) y sustitutiva (S o blanco)
		assertEquals("C ", linea.substring(120, 122));
		// A map without T1_NIF still yields a line; only characters 120-121 are checked here.
		linea = (String) generador.generaLinea("TIPO1", valores("T1_COMPLEMENTARIA", "false", "T1_SUSTITUTIVA", "true")).get(0);
		assertEquals(" S", linea.substring(120, 122));
	}

	/** 349: una rectificacion que cambia el NIF da dos registros, cada uno con su tipo */
	@Test
	public void unaRectificacionQueCambiaElOperadorDaDosRegistros() throws Exception {
		GeneradorLineas_BOE generador = new GeneradorLineas_BOE(traducciones("349"));
		HashMap rectificacion = valores("T3_NIF_DECLARANTE", "11111111H", "T3_PAIS", "FR", "T3_NIF", "99999999999", "T3_NOMBRE",
				"DUPONT", "T3_CLAVE", "E", "T3_RECTI_PAIS", "FR", "T3_RECTI_NIF", "12345678901", "T3_RECTI_NOMBRE", "DUPONT",
				"T3_RECTI_CLAVE", "E", "T3_RECTI_EJERCICIO", "2008", "T3_PERIODO", "1T", "T3_RECTI_BASE", "600", "T3_ANTERIOR_BASE", "500");
		// One string may hold several records joined by CR LF. A copy is passed so the second call
		// sees only the T3_NIF change.
		String[] registros = ((String) generador.generaLinea("TIPO3", (HashMap) rectificacion.clone()).get(0)).split("\r\n");
		assertEquals(2, registros.length);
		// 17 characters of type, model, year and declarant NIF, then 58 blanks, then the country
		// at 75.
		String comun = "2349200811111111H" + String.format("%58s", "") + "FR";
		assertEquals(comun + "99999999999    DUPONT", registros[0].substring(0, 98));
		// The old operator keeps only its previous base: 500 becomes 000000000050000, and the
		// rectified base is zero.
		assertEquals("20081T 000000000000000 000000000050000", registros[0].substring(149, 187));
		assertEquals(comun + "12345678901    DUPONT", registros[1].substring(0, 98));
		// The new operator gets the rectified base 600 and a zero previous base.
		assertEquals("20081T 000000000060000 000000000000000", registros[1].substring(149, 187));
		assertEquals(500, registros[0].length());
		assertEquals(500, registros[1].length());

		// sin cambio de operador, un solo registro con las dos bases
		rectificacion.put("T3_NIF", "12345678901");
		registros = ((String) generador.generaLinea("TIPO3", rectificacion).get(0)).split("\r\n");
		assertEquals(1, registros.length);
		// With the same NIF, both bases share one record: 600 rectified and 500 previous.
		assertEquals("20081T 000000000060000 000000000050000", registros[0].substring(149, 187));
	}

	static GestorTraduccionesBOE traducciones(String modelo) {
		GestorTraduccionesBOE gestor = new GestorTraduccionesBOE();
		// Only TRANS1-style files are loaded; a load failure stops the test here.
		ArrayList ficheros = new ArrayList();
		ficheros.add("src/main/model/" + modelo + "/modelo/Traducciones" + modelo + ".xml");
		assertTrue(gestor.cargarEstructura(ficheros));
		return gestor;
	}

	/**
	 * Arguments are key, value pairs. An odd count throws on the last key.
	 */
	static HashMap valores(String... pares) {
		HashMap valores = new HashMap();
		for (int i = 0; i < pares.length; i += 2)
			valores.put(pares[i], pares[i + 1]);
		return valores;
	}
}
