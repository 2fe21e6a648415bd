/*
 * Checks which declarants and declared records the model-347 consultation returns for the criteria
 * stored in the FILTRO record. The class setup enters three declarants once. Before each test the
 * FILTRO record is reset, and each test then sets criteria one after another, so later checks see
 * the earlier criteria too. Results are read column by column from the controller's query lists.
 */
package com.selbezo.informativas.gui.wizardconsultas;

import static com.selbezo.informativas.gui.wizardconsultas.ProgramaConsultas.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbezo.informativas.ListaDeclaradosTabla;

/**
 * La SQL de la consulta que se construye con los criterios del registro FILTRO (modelo 347):
 * declarantes que los cumplen y, de cada uno, sus declarados que los cumplen.
 */
public class CriteriosConsultaTest {

	@BeforeClass
	public static void modelo() throws Exception {
		abrirModelo("347");
		alta(new String[] { "T1_NIF", "A28000032", "T1_NOMBRE", "EMPRESA UNO SA" }, "TIPO2", new String[][] {
				{ "T2_NIF", "B28000040", "T2_NOMBRE", "ALFA SL", "T2_CLAVE_CODIGO", "A", "T2_OPERACIONES", "1500.50" },
				{ "T2_NIF", "B28000057", "T2_NOMBRE", "BETA SL", "T2_CLAVE_CODIGO", "B", "T2_OPERACIONES", "3200" } });
		alta(new String[] { "T1_NIF", "A28000081", "T1_NOMBRE", "OTRA COMPANIA SA" }, "TIPO2", new String[][] {
				{ "T2_NIF", "B28000099", "T2_NOMBRE", "GAMMA SL", "T2_CLAVE_CODIGO", "B", "T2_OPERACIONES", "7000" } });
		// This declarant has no declared records and an apostrophe in its name, for the quoting
		// test and for criteria on TIPO2 fields.
		alta(new String[] { "T1_NIF", "B28000065", "T1_NOMBRE", "O'BRIEN SL" }, "TIPO2", new String[0][]);
	}

	/** Sin criterios: un registro FILTRO nuevo */
	@Before
	public void sinCriterios() throws Exception {
		// The motor and controller are touched only on the Swing thread. Deleting FILTRO keeps the
		// criteria set by one test out of the next.
		enEDT(new Runnable() {
			public void run() {
				motor().borrarRegistro("FILTRO");
				controlador().getWhereFiltro("T1");
			}
		});
	}

	private void criterio(final String partida, final String valor) throws Exception {
		enEDT(new Runnable() {
			public void run() {
				// Fails at once if the controller rejects the criterion, instead of querying with
				// the previous filter.
				assertTrue(controlador().partidaModificada(partida, valor));
			}
		});
	}

	/** Valores de la columna en las filas del resultado (tras los nombres SQL y los títulos) */
	private static List<String> columna(Collection resultado, String campo) {
		// The first element lists the SQL column names, and its index for campo locates the
		// column. If campo is absent the index is -1 and get throws.
		Iterator it = resultado.iterator();
		int c = ((List) it.next()).indexOf(campo);
		// The second element holds the column titles, so it is skipped; every element after it is
		// a data row.
		it.next();
		List<String> valores = new ArrayList<String>();
		while (it.hasNext())
			valores.add(((List) it.next()).get(c).toString());
		return valores;
	}

	private static List<String> declarantes() {
		return columna(controlador().listaConsultaDeclaraciones(), "T1_NOMBRE");
	}

	/** Declarados (NIF y, en la fila de totales, el importe) del declarante con ese nombre */
	private static List<String> declarados(String declarante) {
		Collection todos = controlador().listaConsultaDeclaraciones();
		// The declarant's POS is taken from the same row position as its name. An unknown name
		// gives index -1 and fails.
		String id = columna(todos, "POS").get(columna(todos, "T1_NOMBRE").indexOf(declarante));
		// Only the first element is used: a ListaDeclaradosTabla whose getListaDec has the same
		// names, titles and rows layout that columna expects.
		Collection lista = ((ListaDeclaradosTabla) controlador().listaConsultaDeclarados(id).iterator().next()).getListaDec();
		List<String> nifs = columna(lista, "T2_NIF");
		// The last row holds totals and has no NIF, so its cell is replaced by the T2_OPERACIONES
		// total. For EMPRESA UNO SA this gives B28000040, B28000057, 4.700,50.
		nifs.set(nifs.size() - 1, columna(lista, "T2_OPERACIONES").get(nifs.size() - 1));
		return nifs;
	}

	@Test
	public void sinCriteriosEstanTodos() throws Exception {
		assertEquals(Arrays.asList("EMPRESA UNO SA", "OTRA COMPANIA SA", "O'BRIEN SL"), declarantes());
		assertEquals(Arrays.asList("B28000040", "B28000057", "4.700,50"), declarados("EMPRESA UNO SA"));
	}

	@Test
	public void unTextoSeBuscaPorSuComienzo() throws Exception {
		criterio("F_T1_NOMBRE", "EMPRESA");
		assertEquals(Arrays.asList("EMPRESA UNO SA"), declarantes());
		criterio("F_T1_NOMBRE", "UNO");
		// "UNO" occurs inside "EMPRESA UNO SA" but not at its start, so nothing matches: text
		// criteria match by prefix.
		assertEquals(Arrays.asList(), declarantes());
	}

	@Test
	public void unValorConComillasSeBuscaTalCual() throws Exception {
		criterio("F_T1_NOMBRE", "O'BRIEN");
		assertEquals(Arrays.asList("O'BRIEN SL"), declarantes());
		// Quotes are taken as part of the value, so this text matches no name and does not widen
		// the result.
		criterio("F_T1_NOMBRE", "X' OR 'A'='A");
		assertEquals(Arrays.asList(), declarantes());
	}

	@Test
	public void unCriterioDeDeclaradosDaLosDeclarantesQueLosTienenUnaVez() throws Exception {
		// A TIPO2 criterion keeps only declarants with a matching declared record, so O'BRIEN SL
		// drops out. It also filters that declarant's own list: only BETA (B, 3200) remains, and
		// the total becomes 3.200,00.
		criterio("F_T2_CLAVE_CODIGO", "B");
		assertEquals(Arrays.asList("EMPRESA UNO SA", "OTRA COMPANIA SA"), declarantes());
		assertEquals(Arrays.asList("B28000057", "3.200,00"), declarados("EMPRESA UNO SA"));
		// Both criteria now apply, so clave B with NIF B28000099 leaves only GAMMA's declarant.
		criterio("F_T2_NIF", "B28000099");
		assertEquals(Arrays.asList("OTRA COMPANIA SA"), declarantes());
	}

	@Test
	public void unRangoDeImportesConUnoODosLimites() throws Exception {
		// From 2000 up, ALFA (1500.50) is excluded, while BETA (3200) and GAMMA (7000) remain.
		criterio("F_T2_OPERACIONES_DESDE", "2000");
		assertEquals(Arrays.asList("EMPRESA UNO SA", "OTRA COMPANIA SA"), declarantes());
		assertEquals(Arrays.asList("B28000057", "3.200,00"), declarados("EMPRESA UNO SA"));
		// Adding an upper limit of 5000 drops GAMMA (7000), and with it OTRA COMPANIA SA.
		criterio("F_T2_OPERACIONES_HASTA", "5000");
		assertEquals(Arrays.asList("EMPRESA UNO SA"), declarantes());
		// With the range 0 to 5000, ALFA and BETA both qualify again, and the total is back to
		// 1500.50 + 3200 = 4.700,50.
		criterio("F_T2_OPERACIONES_DESDE", "0");
		assertEquals(Arrays.asList("B28000040", "B28000057", "4.700,50"), declarados("EMPRESA UNO SA"));
	}
}
