/*
 * Exercises errores.Error's static lookup with no model open, and the XSLT sheets that turn an
 * error list into text. Error keeps its language and model as static state shared between tests,
 * so each test sets the model itself and @After puts the language back to "E". The text tests wrap
 * error fragments in a listaerrores document and run them through a transformer from CacheXsl.
 */
package com.selbezo.informativas.errores;

import static org.junit.Assert.*;

import com.selbezo.informativas.xml.CacheXsl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Test;

/**
 * Los errores de la plataforma (errores/listaerrores.xml) como los construye errores.Error sin
 * modelo abierto (buscaeXML.xslt, verError.xslt), y la lista de errores en texto
 * (XMLtoASCII*.xslt).
 */
public class ErroresPlataformaTest {

	@After
	public void idiomaPorDefecto() {
		// Runs after every test so that setIdioma("C") does not leak into whichever test runs
		// next.
		Error.setIdioma("E");
	}

	@Test
	public void unErrorDeLaPlataformaTraeSusTextosYSusBotones() {
		// With no model set, lookups use the platform's own error list.
		Error.setModelo(null);
		Error error = Error.getError("ERRORCAMBIOVERSION");
		assertEquals("ERRORCAMBIOVERSION", error.getCodigo());
		assertEquals("W", error.getTipo());
		assertEquals("Agregar modelo", error.getTitulo());
		assertEquals("La nueva versión del modelo no usa los datos de la versión instalada.", error.getDescripcion());
		// Copied to a list so the buttons can be indexed; OK must come first and hold the focus,
		// CANCELAR second.
		List botones = new ArrayList(error.getBotonerr());
		assertEquals(2, botones.size());
		BotonError ok = (BotonError) botones.get(0);
		BotonError cancelar = (BotonError) botones.get(1);
		assertTrue(ok.isFoco());
		assertEquals("OK", ok.getIde());
		assertEquals("ACEPTAR", ok.getTexto());
		assertEquals("CANCELAR", cancelar.getIde());
		// el mismo error, mostrado otra vez, trae sus botones una sola vez
		assertEquals(2, Error.getError("ERRORCAMBIOVERSION").getBotonerr().size());
		// Repeated lookups must still give two buttons, so fetching the same error again does not
		// append them again.
		assertEquals(2, Error.getError("ERRORCAMBIOVERSION").getBotonerr().size());
		String html = error.getOutCadena().toString();
		// Either the named or the numeric entity for ó is accepted, and the description must be in
		// bold.
		assertTrue(html, html.contains("<b>La nueva versi&oacute;n del modelo no usa los datos de la versi&oacute;n instalada.</b>")
				|| html.contains("<b>La nueva versi&#243;n del modelo no usa los datos de la versi&#243;n instalada.</b>"));
	}

	@Test
	public void laRespuestaDadaAUnErrorNoPasaAlSiguienteDelMismoCodigo() {
		Error.setModelo(null);
		Error.getError("ERRORCAMBIOVERSION").setRespuestaError("CANCELAR");
		// The answer set on one instance must not appear on the next instance for the same code.
		assertNull(Error.getError("ERRORCAMBIOVERSION").getRespuestaError());
	}

	@Test
	public void enOtroIdiomaSinTextoPropioSeTomaElQueHayYUnCodigoQueNoEstaEsDesconocido() {
		Error.setModelo(null);
		Error.setIdioma("C");
		// Under language "C" the existing text is returned; an unknown code gives the code, three
		// spaces and "Error Desconocido", with type E.
		assertEquals("No se han encontrado errores.", Error.getError("99997").getDescripcion());
		Error desconocido = Error.getError("NOEXISTE");
		assertEquals("NOEXISTE   Error Desconocido", desconocido.getDescripcion());
		assertEquals("E", desconocido.getTipo());
	}

	@Test
	public void laListaDeErroresSeGuardaComoTextoConLosDatosDeCadaTipoDeError() throws Exception {
		String error = "<error codigo=\"20703\"><tipo>E</tipo><titulo>ERROR 20703</titulo>"
				+ "<desc>Faltan los apellidos y nombre o la raz\u00f3n social del declarado.</desc>";
		String chequeo = "<registro><nifTipo1>12345678Z</nifTipo1><tituloTipo1>Declarante</tituloTipo1>"
				+ "<nifTipo2>A58818501</nifTipo2><tituloTipo2>Declarado</tituloTipo2><nombreTabla>TIPO2</nombreTabla>"
				+ "<nombreCampo>T2_NOMBRE</nombreCampo><id>2</id></registro>";
		// The plain sheet writes "code - description" and ends the line with CR LF.
		assertEquals("20703 - Faltan los apellidos y nombre o la raz\u00f3n social del declarado.\r\n",
				texto("XMLtoASCII(Ejemplo).xslt", error + "</error>"));
		// The check sheet puts the two titles with their NIFs and then table.field before the
		// code.
		assertEquals("Declarante: 12345678Z; Declarado: A58818501; TIPO2.T2_NOMBRE; "
				+ "20703 - Faltan los apellidos y nombre o la raz\u00f3n social del declarado.\r\n",
				texto("XMLtoASCIIChequear.xslt", error + chequeo + "</error>"));
		// The import sheet puts "Registro n:" before the code, with n taken from the registro
		// element.
		assertEquals("Registro 7: 20703 - Faltan los apellidos y nombre o la raz\u00f3n social del declarado.\r\n",
				texto("XMLtoASCIIImportacion.xslt", error + "<registro>7</registro></error>"));
	}

	private static String texto(String hoja, String errores) throws Exception {
		// The declaration says UTF-8, matching the bytes produced by getBytes.
		InputStream xml = new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><listaerrores>" + errores
				+ "</listaerrores>").getBytes("UTF-8"));
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		CacheXsl.newTransFormer("com/selbezo/informativas/errores/" + hoja).transform(new StreamSource(xml),
				new StreamResult(salida));
		// The expected strings contain ó, so they match only when the sheet's output is
		// ISO-8859-1.
		return salida.toString("ISO-8859-1");
	}
}
