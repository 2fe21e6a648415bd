/*
 * Checks rules that the 349 model depends on. Validador349's country/NIF and period answers are
 * called by name through ejecutarFuncion. The other tests read Java sources and model XML files as
 * text, pull names or codes out with regular expressions, and compare the resulting sets. leer
 * drops whole-line // comments before matching, valores gathers every non-null capture group into
 * a sorted set, and lista keeps the same groups in document order. All paths are relative, so they
 * resolve against the working directory the tests run from.
 */
package com.selbezo.informativas._349._2008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Las reglas en que se apoyan los trabajos del 349: el formato del NIF comunitario de cada país y
 * el periodo (Validador349), y los nombres que tienen que coincidir entre el código del modelo y
 * sus ficheros de datos (src/main/model/349).
 */
public class Reglas349Test {

	/**
	 * Prefix for the application sources; MODELO on the next line holds the model's data files.
	 */
	private static final String CODIGO = "src/main/java/com/selbezo/informativas/";
	private static final String MODELO = "src/main/model/349/modelo/";

	@Test
	public void nifComunitarioSegunElPais() {
		Validador349 v = new Validador349();
		// Each row holds the country, the NIF, the expected validity and the expected error code;
		// every valid row expects 20701V from getErrorPaisNif.
		String[][] casos = {
				// país, NIF, válido, código de error del registro de operador
				{ "DE", "123456789", "true", "20701V" }, { "DE", "12345", "false", "20702A" },
				{ "FR", "AB123456789", "true", "20701V" }, { "FR", "1234567890", "false", "20702F" },
				{ "GB", "12345", "true", "20701V" }, { "GB", "123456", "false", "20702H" },
				{ "IT", "1234567890A", "false", "20702J" }, { "NL", "123456789B01", "true", "20701V" },
				{ "RO", "12", "true", "20701V" }, { "RO", "12345678901", "false", "20702Z" },
				{ "ES", "X", "true", "20701V" } };
		for (int i = 0; i < casos.length; i++) {
			// Both functions get the same array: country, NIF and the fixed third value "2".
			Object[] p = { casos[i][0], casos[i][1], "2" };
			// The message joins country and NIF, e.g. "DE12345", so a failure names its row; the
			// result must be a Boolean equal to Boolean.valueOf of the third column.
			assertEquals(casos[i][0] + casos[i][1], Boolean.valueOf(casos[i][2]), v.ejecutarFuncion("validarPaisNif", p));
			assertEquals(casos[i][0] + casos[i][1], casos[i][3], v.ejecutarFuncion("getErrorPaisNif", p));
		}
	}

	@Test
	public void periodos() {
		Validador349 v = new Validador349();
		// The empty string is among the accepted periods, so a blank period must pass; "5T" is the
		// only rejected value checked.
		String[] validos = { "1T", "2T", "3T", "4T", "0A", "" };
		for (int i = 0; i < validos.length; i++)
			assertEquals(validos[i], Boolean.TRUE, v.ejecutarFuncion("validarPeriodo", new Object[] { validos[i] }));
		assertEquals(Boolean.FALSE, v.ejecutarFuncion("validarPeriodo", new Object[] { "5T" }));
	}

	@Test
	public void reglasYPartidasDelModelo() throws Exception {
		String reglas = leer(CODIGO + "_349/_2008/Reglas.java");
		// Scanning starts at the first "ejecutaRegla", so case labels of any earlier switch are
		// not taken as rule numbers; the set must equal the idRegla values of Reglas.xml exactly.
		Set numeros = valores(reglas.substring(reglas.indexOf("ejecutaRegla")), "case (\\d+):");
		assertEquals("cada regla del switch, en Reglas.xml", numeros, valores(leer(MODELO + "Reglas.xml"), "<idRegla>(\\d+)</idRegla>"));

		Set partidas = valores(leer(MODELO + "Entradas.xml"), "<idVariable>(\\w+)</idVariable>");
		// Takes string literals passed to calls whose name starts with one of the listed words,
		// when the literal begins with a capital letter and contains an underscore.
		Set leidas = valores(reglas + leer(CODIGO + "_349/_2008/Validador349.java"), "(?:Partida|PartidaString|Estado|Estado)\\w*\\s*\\(\"([A-Z]\\w+_\\w+)\"");
		// From the DB manager, names starting T2_ or T3_ count when a comma or closing parenthesis
		// follows them.
		leidas.addAll(valores(leer(CODIGO + "_349/_2008/db/Modelo349DBManager.java"), "(T[23]_[A-Z_]+)[,)]"));
		// The pattern has two groups, and only the branch that matched adds its group: fila
		// arguments, or setName literals starting with T or F.
		leidas.addAll(valores(leer(CODIGO + "gui/VerDeclarante.java") + leer(CODIGO + "_349/_2008/VerDeclarado.java")
				+ leer(CODIGO + "_349/_2008/VerRectificacion.java") + leer(CODIGO + "_349/_2008/VerFiltroDeclarados.java"),
				"fila\\(\"(\\w+)\"|setName\\(\"([TF]\\w*_\\w+)\"\\)"));
		// What is left after removing declared partidas is exactly what is read but undeclared,
		// and the message prints it.
		leidas.removeAll(partidas);
		assertTrue("partidas que lee el 349 y no están en Entradas.xml: " + leidas, leidas.isEmpty());

		String partidasRegla = leer(MODELO + "PartidasRegla.xml");
		// Partida ids that are not real entries must be exactly the four R_ names; valores on the
		// space-separated string builds that expected set.
		Set disparos = valores(partidasRegla, "<Partida id=\"(\\w+)\">");
		disparos.removeAll(partidas);
		assertEquals("pseudo-partidas de las reglas de registro",
				valores("R_TIPO1 R_TIPO2 R_TIPO3 R_FILTRO", "(\\w+)"), disparos);
		// Each run of digits after '>' or ',' in PartidasRegla.xml is taken as a rule number and
		// must be a case of the switch.
		assertTrue(numeros.containsAll(valores(partidasRegla, "[>,](\\d+)")));
		// The R_ names here must be the three record rules only; R_FILTRO must not appear.
		assertEquals("la traducción TRANS1 nombra las reglas de registro", valores("R_TIPO1 R_TIPO2 R_TIPO3", "(\\w+)"),
				valores(leer(MODELO + "Traducciones349.xml"), "nombre=\"(R_\\w+)\""));
	}

	@Test
	public void erroresDelModelo() throws Exception {
		// Error codes assigned in Reglas.java: five digits plus an optional capital letter.
		Set codigos = valores(leer(CODIGO + "_349/_2008/Reglas.java"), "sCodigoError = \"(\\d{5}[A-Z]?)\"");
		// Each suffix found after tipoReg+ is added with both prefixes; a capture of "0702A"
		// yields 20702A and 30702A.
		Matcher m = Pattern.compile("tipoReg\\+\"(\\w+)\"").matcher(leer(CODIGO + "_349/_2008/Validador349.java"));
		while (m.find()) {
			codigos.add("2" + m.group(1));
			codigos.add("3" + m.group(1));
		}
		String errores = leer(MODELO + "Errores.xml");
		// Both error files must define every collected code; extra codes in them are allowed.
		assertTrue(valores(errores, "<idError>(\\w+)</idError>").containsAll(codigos));
		assertTrue(valores(leer(MODELO + "listaerrores.xml"), "codigo=\"(\\w+)\"").containsAll(codigos));
		Set campos = valores(errores, "<campoError>(\\w+)</campoError>");
		// Every campoError left after removing declared partidas fails the test and is printed.
		campos.removeAll(valores(leer(MODELO + "Entradas.xml"), "<idVariable>(\\w+)</idVariable>"));
		assertTrue("campos de error sin partida: " + campos, campos.isEmpty());
	}

	@Test
	public void tablasAuxiliaresYConfiguracion() throws Exception {
		String auxiliares = leer(MODELO + "Auxiliares.xml");
		Set tablas = valores(auxiliares, "<Tabla nombre=\"(\\w+)\">");
		// COMBO_TABLA_CARGA allows an optional space after the comma; combo(...) arguments count
		// too.
		Set usadas = valores(leer(CODIGO + "gui/VerDeclarante.java") + leer(CODIGO + "_349/_2008/VerDeclarado.java")
				+ leer(CODIGO + "_349/_2008/VerRectificacion.java") + leer(CODIGO + "_349/_2008/VerFiltroDeclarados.java"),
				"COMBO_TABLA_CARGA\", ?\"(\\w+)\"|combo\\(\"(\\w+)\"");
		// Literals assigned to arg0 or arg1 count as table names when they start with a letter
		// followed by a lowercase letter.
		usadas.addAll(valores(leer(CODIGO + "_349/_2008/Reglas.java"), "arg[01] = \"([A-Za-z][a-z]\\w*)\";"));
		assertTrue(usadas + " en " + tablas, tablas.containsAll(usadas));
		// Two-digit codes are read only from the first "Delegacion" on; if the marker is missing,
		// indexOf gives -1 and substring throws.
		Set delegaciones = valores(auxiliares.substring(auxiliares.indexOf("\"Delegacion\"")), "codigo=\"(\\d\\d)\"");
		Iterator it = valores(auxiliares, "codigo=\"(\\d{5})\"").iterator();
		while (it.hasNext()) {
			String admon = (String) it.next();
			// Every five-digit code in the file must start with a delegation code, e.g. 28001
			// needs 28.
			assertTrue("administración " + admon + " de una delegación", delegaciones.contains(admon.substring(0, 2)));
		}

		String config = leer(MODELO + "config.xml");
		assertTrue(config.contains("<dbmanager>com.selbezo.informativas._349._2008.db.Modelo349DBManager</dbmanager>"));
		// The text tab="3" must not appear anywhere in config.xml.
		assertTrue("el declarante es el de la plataforma", !config.contains("tab=\"3\""));
		assertTrue(config.contains("<panel>com.selbezo.informativas._349._2008.VerRectificacion</panel>"));
		// (?s) lets .* cross line breaks; [^>]* keeps the panel attribute inside the same
		// preferencia tag.
		assertTrue(config.matches("(?s).*<preferencia key=\"349General\"[^>]*panel=\"com.selbezo.informativas._349._2008.PanelPreferencias349General\".*"));
		assertTrue(leer(MODELO + "Preferencias.properties").contains("349.2008.General.MostrarAvisoRectificacion=true"));
		// VerListaDeclaraciones (349) lee el NIF en la columna 4 de la lista (la 0 es la posición)
		String declarantes = config.substring(config.indexOf("<select nombre=\"DECLARANTES\">"), config.indexOf("</select>"));
		// lista keeps document order and duplicates, so the exact column sequence is compared.
		assertEquals("[T1_ESTADO_REG, T1_TIPO_SOPORTE, T1_PERIODO, T1_NIF, T1_NOMBRE]",
				new java.util.ArrayList(lista(declarantes, "campo nombre=\"(\\w+)\"")).toString());
	}

	// ------------------------------------------------------------------

	private static String leer(String fichero) throws Exception {
		// ISO-8859-1 maps every byte to a character, so reading never fails on encoding.
		String texto = new String(Files.readAllBytes(new File(fichero).toPath()), Charset.forName("ISO-8859-1"));
		// (?m) makes ^ and $ work per line, so only lines that are entirely a comment are blanked;
		// a // after code on the same line stays.
		return texto.replaceAll("(?m)^\\s*//.*$", "");
	}

	/** Los grupos no nulos de cada coincidencia */
	private static Set valores(String texto, String expresion) {
		// The TreeSet sorts and drops duplicates, so comparisons ignore order and repeats.
		return new TreeSet(lista(texto, expresion));
	}

	private static java.util.List lista(String texto, String expresion) {
		java.util.List r = new java.util.ArrayList();
		// With alternation, the groups of the branch that did not match are null and are skipped;
		// a pattern without groups adds nothing.
		Matcher m = Pattern.compile(expresion).matcher(texto);
		while (m.find())
			for (int g = 1; g <= m.groupCount(); g++)
				if (m.group(g) != null)
					r.add(m.group(g));
		return r;
	}
}
