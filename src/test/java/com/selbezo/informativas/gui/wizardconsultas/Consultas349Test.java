/*
 * Supplies the model-349 data and expected results that the inherited consultation-window tests in
 * ConsultasJobs compare against. The class setup opens model 349 and enters two declarants. The
 * three overrides then give the rows, the second declared NIF and the printed values those tests
 * check.
 */
package com.selbezo.informativas.gui.wizardconsultas;

import static com.selbezo.informativas.gui.wizardconsultas.ProgramaConsultas.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

/** Los trabajos de la ventana de consultas con el modelo 349 */
public class Consultas349Test extends ConsultasJobs {

	@BeforeClass
	public static void modelo() throws Exception {
		abrirModelo("349");
		alta(new String[] { "T1_NIF", "A28000032", "T1_NOMBRE", "EMPRESA UNO SA", "T1_EJERCICIO", "2008", "T1_PERIODO", "0A" }, "TIPO2",
				new String[][] {
						{ "T2_PAIS", "FR", "T2_NIF", "12345678901", "T2_NOMBRE", "SOCIETE ALFA", "T2_CLAVE_CODIGO", "E", "T2_BASE_IMPONIBLE", "1500.50" },
						{ "T2_PAIS", "DE", "T2_NIF", "123456789", "T2_NOMBRE", "BETA GMBH", "T2_CLAVE_CODIGO", "A", "T2_BASE_IMPONIBLE", "3200" } });
		// With no declarant array, alta adds the TIPO3 record to the current declarant, which is
		// still EMPRESA UNO SA. That is why its values appear in impreso() but not in the TIPO2
		// rows of declaradosDelPrimero().
		alta("TIPO3", new String[][] { { "T3_PAIS", "PT", "T3_NIF", "501234567", "T3_NOMBRE", "DELTA LDA", "T3_RECTI_EJERCICIO", "2007",
				"T3_PERIODO", "0A", "T3_RECTI_BASE", "800" } });
		alta(new String[] { "T1_NIF", "A28000081", "T1_NOMBRE", "OTRA COMPANIA SA", "T1_EJERCICIO", "2008", "T1_PERIODO", "0A" }, "TIPO2",
				new String[][] { { "T2_PAIS", "IT", "T2_NIF", "12345678903", "T2_NOMBRE", "GAMMA SRL", "T2_CLAVE_CODIGO", "E", "T2_BASE_IMPONIBLE", "7000" } });
	}

	protected List<String> declaradosDelPrimero() {
		// Amounts are shown with dot thousands and comma decimals. The last row holds totals with
		// empty cells: 1500.50 + 3200 = 4700.50, shown as "4.700,50".
		return Arrays.asList("FR|12345678901|SOCIETE ALFA|E|1.500,50", "DE|123456789|BETA GMBH|A|3.200,00", "||||4.700,50");
	}

	protected String nifSegundoDeclarado() {
		return "123456789";
	}

	/**
	 * Each value is looked for as "(value)" in the raw page content. The TIPO3 rectification (PT,
	 * 2007, 800,00) is printed after the two TIPO2 rows.
	 */
	protected List<String> impreso() {
		return Arrays.asList("2008", "0A", "A28000032", "EMPRESA UNO SA", "FR", "12345678901", "SOCIETE ALFA", "1.500,50",
				"DE", "123456789", "BETA GMBH", "3.200,00", "PT", "501234567", "DELTA LDA", "2007", "800,00");
	}
}
