/*
 * Supplies model 347 data and its expected results to the query window tests inherited from
 * `ConsultasJobs`. Data is entered once for the class, and the overrides return the rows, NIF and
 * printed values the inherited tests compare against.
 */
package com.selbezo.informativas.gui.wizardconsultas;

import static com.selbezo.informativas.gui.wizardconsultas.ProgramaConsultas.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

/** Los trabajos de la ventana de consultas con el modelo 347 */
public class Consultas347Test extends ConsultasJobs {

	/**
	 * Runs once for the class: two declarants are entered, with a TIPO3 record added between them.
	 */
	@BeforeClass
	public static void modelo() throws Exception {
		abrirModelo("347");
		alta(new String[] { "T1_NIF", "A28000032", "T1_NOMBRE", "EMPRESA UNO SA", "T1_EJERCICIO", "2008" }, "TIPO2",
				new String[][] {
						{ "T2_NIF", "B28000040", "T2_NOMBRE", "PROVEEDOR ALFA SL", "T2_CLAVE_CODIGO", "A", "T2_OPERACIONES", "1500.50" },
						{ "T2_NIF", "B28000057", "T2_NOMBRE", "PROVEEDOR BETA SL", "T2_CLAVE_CODIGO", "B", "T2_OPERACIONES", "3200" } });
		alta("TIPO3", new String[][] { { "T3_NIF", "B28000073", "T3_NOMBRE", "ARRENDATARIO DELTA SL", "T3_INM_SITUC", "1",
				"T3_INM_REFERENCIA_CATASTRAL", "9872023VH5797S0001WX", "T3_INM_OPERACION", "12000" } });
		alta(new String[] { "T1_NIF", "A28000081", "T1_NOMBRE", "OTRA COMPANIA SA", "T1_EJERCICIO", "2008" }, "TIPO2",
				new String[][] { { "T2_NIF", "B28000099", "T2_NOMBRE", "CLIENTE GAMMA SL", "T2_CLAVE_CODIGO", "B", "T2_OPERACIONES", "7000" } });
	}

	/**
	 * Amounts are shown with dot thousands and comma decimals. The last row holds only the total,
	 * 1500.50 + 3200 = 4.700,50.
	 */
	protected List<String> declaradosDelPrimero() {
		return Arrays.asList("B28000040|PROVEEDOR ALFA SL|A|1.500,50", "B28000057|PROVEEDOR BETA SL|B|3.200,00", "|||4.700,50");
	}

	protected String nifSegundoDeclarado() {
		return "B28000057";
	}

	/**
	 * Covers the first declarant only, including its TIPO3 record with 12000 shown as "12.000,00".
	 */
	protected List<String> impreso() {
		return Arrays.asList("2008", "A28000032", "EMPRESA UNO SA", "B28000040", "PROVEEDOR ALFA SL", "1.500,50",
				"B28000057", "PROVEEDOR BETA SL", "3.200,00", "B28000073", "ARRENDATARIO DELTA SL", "9872023VH5797S0001WX", "12.000,00");
	}
}
