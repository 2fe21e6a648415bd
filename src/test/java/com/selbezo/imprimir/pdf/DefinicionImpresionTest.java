package com.selbezo.imprimir.pdf;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.lowagie.text.pdf.PdfReader;
import com.selbezo.imprimir.pdf.datos.Campo;
import com.selbezo.imprimir.pdf.datos.Copias;
import com.selbezo.imprimir.pdf.datos.EnumTipo;
import com.selbezo.imprimir.pdf.datos.Pagina;
import com.selbezo.informativas.command.ImprimirDeclaracionCommand;
import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.gui.obtencion.Obtencion;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.xml.BaseXml;

/**
 * Las reglas en las que se apoya la impresión: cada modelo define todas las copias que piden las
 * órdenes de imprimir sobre páginas de su MODELO.pdf; las relaciones pasan de hoja cuando se llenan
 * sus filas, con el contador de hojas y la suma de cada hoja.
 */
public class DefinicionImpresionTest {

	/** Copias, páginas y grupos de DEFIMPRESION.xml de cada modelo, sobre su MODELO.pdf */
	@Test
	public void cadaModeloDefineLasCopiasQuePidenLasOrdenesDeImprimir() throws Exception {
		// The print orders live in a private static map, so reflection is used to read it. This
		// test breaks if that field is renamed.
		Field f = ImprimirDeclaracionCommand.class.getDeclaredField("mapTipoImpresion");
		f.setAccessible(true);
		// The TreeSet sorts the map's values and drops duplicates. The expected string below is
		// that sorted set.
		TreeSet pedidas = new TreeSet(((HashMap) f.get(null)).values());
		assertEquals("[BORRADOR, IMPRECONSULTA, IMPRESIONOFICIAL, IMPRESIONOFICIAL_COPIA_ADD, INTERNET, SOPORTECOLECTIVO, SOPORTEINDIVIDUAL]",
				pedidas.toString());
		for (String modelo : new String[] { "347", "349" }) {
			File carpeta = new File("src/main/model/" + modelo + "/modelo");
			SaxDatosPdf sax = new SaxDatosPdf();
			XMLReader lector = BaseXml.getParser();
			lector.setContentHandler(sax);
			lector.parse(new InputSource(new FileInputStream(new File(carpeta, "DEFIMPRESION.xml"))));
			BaseXml.sueltaParser(lector);
			// Element 1 of the parser result is the list of Copias definitions.
			List copias = (List) ((List) sax.getResult()).get(1);
			int paginasPdf = new PdfReader(new File(carpeta, "MODELO.pdf").getPath()).getNumberOfPages();

			TreeSet definidas = new TreeSet();
			for (Object o : copias) {
				Copias c = (Copias) o;
				definidas.add(c.getDescripcion());
				assertTrue(c.getDescripcion(), c.getPies().size() > 0);
				assertTrue(c.getDescripcion(), c.getAgrupac().getPaginas().size() > 0);
				for (Pagina p : c.getAgrupac().getPaginas()) {
					// Page order is 1-based and must fall within the page count of the model's PDF
					// template.
					assertTrue(p.getNombre(), p.getOrdenEnPdf() >= 1 && p.getOrdenEnPdf() <= paginasPdf);
					grupos(modelo + " " + p.getNombre(), p);
				}
			}
			// Every copy name the orders ask for must be defined, and no other.
			assertEquals(modelo, pedidas, definidas);
			// el ejemplar adicional lleva un pie (una pasada) más que la impresión oficial
			assertEquals(copia(copias, "IMPRESIONOFICIAL").getPies().size() + 1, copia(copias, "IMPRESIONOFICIAL_COPIA_ADD").getPies().size());
		}
	}

	/**
	 * Returns null when no copy has that description.
	 */
	static Copias copia(List copias, String nombre) {
		for (Object o : copias)
			if (((Copias) o).getDescripcion().equals(nombre))
				return (Copias) o;
		return null;
	}

	/**
	 * En cada grupo, seguido, el primer campo es el que salta de registro y todos tienen una
	 * coordenada por fila; los códigos de barras llevan su tamaño.
	 */
	static void grupos(String donde, Pagina p) {
		// A field with no group closes the current group, so the next grouped field must again be
		// the one that jumps records.
		String grupo = null;
		int filas = 0;
		for (Campo c : p.getCampos()) {
			if (c.getTipo() == EnumTipo.PDF_417)
				assertNotNull(donde + " " + c.getNombre(), c.getEscala());
			if (c.getGrupo() == null) {
				grupo = null;
				continue;
			}
			if (!c.getGrupo().equals(grupo)) {
				assertTrue(donde + " " + c.getNombre(), c.isCampoSalto());
				grupo = c.getGrupo();
				// The group's first field fixes the coordinate count that every later field of the
				// group must repeat.
				filas = c.getTotCoord();
			} else {
				assertFalse(donde + " " + c.getNombre(), c.isCampoSalto());
				assertEquals(donde + " " + c.getNombre(), filas, c.getTotCoord());
			}
		}
	}

	//---------------------------------------------------------------- saltos de hoja y sumas

	/** NIF válido de ese número */
	static String nif(int n) {
		// The check letter is picked by n mod 23. For 20000001, 20000001 % 23 = 6, which gives
		// "20000001Y".
		return String.format("%08d", n) + "TRWAGMYFPDXBNJZSQVHLCKE".charAt(n % 23);
	}

	/** Da valores a las partidas como el formulario; un aviso de error hace fallar la prueba */
	static void poner(final String... valores) throws Exception {
		// This is an array so the Swing task can set it. It stays false while a dialog blocks the
		// change.
		final boolean[] hecho = { false };
		// Values go through the controller on the Swing thread, as when the form edits them.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < valores.length; i += 2)
					Programa.controlador().partidaModificada(valores[i], valores[i + 1]);
				hecho[0] = true;
			}
		});
		// Waiting stops as soon as a dialog shows, since a modal warning keeps the task from
		// finishing.
		Programa.esperar("los valores " + java.util.Arrays.asList(valores), new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return hecho[0] || Programa.dialogos().size() > 0;
			}
		});
		// The dialog is closed and its text becomes the failure message.
		if (!hecho[0])
			fail(Impreso.responder(javax.swing.JOptionPane.OK_OPTION));
	}

	/** Nombre de registro con la letra de ese número (1: A) */
	static String nombre(String prefijo, int i) {
		// Example: nombre("DECLARADO", 3) is "DECLARADO C".
		return prefijo + " " + (char) ('A' + i - 1);
	}

	/** Un registro nuevo en la lista de esa tabla, con el botón Nuevo */
	static void nuevo(final String tabla) throws Exception {
		Obtencion.lista(tabla);
		Obtencion.accion("NuevoDeclaradoAction");
	}

	static Impreso borrador(String nombre) throws Exception {
		Impreso.accion("ImprimirBorradorDeclaracionAction");
		Impreso pdf = Impreso.esperar(nombre);
		Programa.esperarSinDialogos();
		return pdf;
	}

	/**
	 * 347: 16 declarados llenan dos hojas de 7 y pasan a una tercera; cada hoja lleva "n de 3" y
	 * la suma de sus importes, sin los negativos.
	 */
	@Test
	public void losDeclaradosPasanDeHojaConSuContadorYLaSumaDeCadaHoja() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("347");
		Impreso.sinAvisos();
		Impreso.vaciar();
		Obtencion.accion("NuevaDeclaracionAction");
		poner("T1_NIF", "11111111H", "T1_NOMBRE", "EMPRESA DECLARANTE SL", "T1_RELACION_TLF", "912345678", "T1_RELACION_NOMBRE", "PEREZ GOMEZ LUIS");
		// Amounts are i × 100, and the third one is negative (-300).
		for (int i = 1; i <= 16; i++) {
			nuevo("TIPO2");
			poner("T2_NIF", nif(20000000 + i), "T2_NOMBRE", nombre("DECLARADO", i), "T2_CODPROVINCIA", "28", "T2_CLAVE_CODIGO", "A",
					"T2_OPERACIONES", (i == 3 ? "-" : "") + (i * 100) + ".00");
		}
		// 16 records at 7 per sheet give sheets of 7, 7 and 2. With the summary page, that makes 4
		// pages.
		Impreso pdf = borrador("BORRADOR34720080A11111111H.pdf");

		assertEquals(4, pdf.paginas.size());
		// 100 + … + 700 = 2800, less the excluded 300, gives 2500. 800 + … + 1400 = 7700, and 1500
		// + 1600 = 3100.
		pdf.contiene(2, "1", "3", "2.500,00"); // 1..7 sin el -300
		pdf.contiene(3, "2", "3", "7.700,00");
		pdf.contiene(4, "3", "3", "3.100,00");
		for (int i = 1; i <= 16; i++)
			assertEquals(nombre("DECLARADO", i), 1, pdf.paginasCon(nif(20000000 + i), nombre("DECLARADO", i)));
		assertEquals(1, pdf.paginasCon("DECLARADO C", "-300,00"));
		// The first and last names of each sheet share one page, which shows where each break
		// falls.
		assertEquals(1, pdf.paginasCon("DECLARADO A", "DECLARADO G"));
		assertEquals(1, pdf.paginasCon("DECLARADO H", "DECLARADO N"));
		assertEquals(1, pdf.paginasCon("DECLARADO O", "DECLARADO P"));
	}

	/**
	 * 349: 22 operadores, 20 por hoja; las rectificaciones que cambian la identidad del operador
	 * ocupan dos líneas y las que no, una, con las sumas de las bases de la hoja.
	 */
	@Test
	public void losOperadoresPasanDeHojaYLasRectificacionesOcupanUnaODosLineas() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("349");
		Impreso.sinAvisos();
		Impreso.vaciar();
		Obtencion.accion("NuevaDeclaracionAction");
		poner("T1_NIF", "11111111H", "T1_NOMBRE", "EXPORTADORA DECLARANTE SA", "T1_PERIODO", "0A");
		for (int i = 1; i <= 22; i++) {
			nuevo("TIPO2");
			poner("T2_PAIS", "FR", "T2_NIF", String.format("%011d", 10000000000L + i), "T2_NOMBRE", nombre("OPERADOR", i), "T2_CLAVE_CODIGO", "E",
					"T2_BASE_IMPONIBLE", (i * 10) + ".00");
		}
		// The rectification warning is turned off so that poner does not fail on its dialog. It is
		// turned back on afterwards.
		AccesoPreferencias.setValorPreferencia("349General", "349.2008.General.MostrarAvisoRectificacion", "false");
		List<String[]> rect = new ArrayList<String[]>();
		rect.add(new String[] { "501234567", "DELTA LDA", "DELTA LDA", "800.00", "950.00" });
		rect.add(new String[] { "502345678", "OMEGA LDA", "OMEGA NOVA LDA", "100.00", "120.00" });
		for (String[] r : rect) {
			nuevo("TIPO3");
			poner("T3_PAIS", "PT", "T3_NIF", r[0], "T3_NOMBRE", r[1], "T3_CLAVE", "E", "T3_RECTI_EJERCICIO", "2007", "T3_PERIODO", "0A");
			// la operación original se copia en los datos de la rectificación (sin su aviso)
			poner("T3_ANTERIOR_BASE", r[3]);
			// Only OMEGA changes its name, so it takes two lines and DELTA takes one.
			if (!r[2].equals(r[1]))
				poner("T3_RECTI_NOMBRE", r[2]);
			poner("T3_RECTI_BASE", r[4]);
		}
		AccesoPreferencias.setValorPreferencia("349General", "349.2008.General.MostrarAvisoRectificacion", "true");
		// 22 operators at 20 per sheet give sheets of 20 and 2, plus the summary page and the
		// rectification page.
		Impreso pdf = borrador("BORRADOR34920080A11111111H.pdf");

		assertEquals(4, pdf.paginas.size());
		pdf.contiene(2, "1", "2", "OPERADOR A", "OPERADOR T", "2.100,00"); // 10 + ... + 200
		// 210 + 220 = 430.
		pdf.contiene(3, "2", "2", "OPERADOR U", "OPERADOR V", "430,00");
		String rectificaciones = pdf.paginas.get(3);
		// The rectification sheet totals are 950 + 120 = 1070 for the rectified bases and 800 +
		// 100 = 900 for the previous ones.
		assertTrue(rectificaciones, rectificaciones.indexOf("|0A|2007|PT|501234567|DELTA LDA|E|800,00|950,00|"
				+ "0A|2007|PT|502345678|OMEGA LDA|E|100,00||0A|2007|PT|502345678|OMEGA NOVA LDA|E||120,00|1.070,00|900,00|") > 0);
	}
}
