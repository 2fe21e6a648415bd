/*
 * Checks the PDFs the running program prints for model 349. Before each test, abrirModelo starts
 * the program, opens the model, turns off the PDF path notice and deletes old PDFs. declaracion
 * then types a declarant, three operators and one rectification into the forms, and each test
 * prints from there. datos checks the text shared by every copy: the summary sheet, the operators
 * page and the rectification page. The tests then compare page counts, image sizes and drawn
 * objects, and check barcode pixels rebuilt from the declaration data.
 */
package com.selbezo.imprimir.pdf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.gui.obtencion.Obtencion;

/**
 * Impresión del modelo 349 desde el programa arrancado, con el modelo abierto y una declaración
 * de tres operadores y una rectificación que cambia el nombre del operador, tecleada en los
 * formularios: borrador y ejemplares en papel desde el asistente de obtención.
 */
public class Impresion349Test {

	/**
	 * Each row holds country, NIF, name, key, the base as typed and the base as printed, so "3200"
	 * is printed as "3.200,00"; the three bases add up to 11700,75.
	 */
	static final String[][] OPERADORES = { { "FR", "12345678901", "SOCIETE UN SARL", "E", "1500,25", "1.500,25" },
			{ "DE", "123456789", "ZWEI GMBH", "A", "3200", "3.200,00" }, { "IT", "10987654321", "TRE SRL", "T", "7000,5", "7.000,50" } };

	@Before
	public void abrirModelo() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("349");
		Impreso.sinAvisos();
		// Impreso.esperar only waits for a non-empty file of the given name, so a PDF left by an
		// earlier test would satisfy it before the new print is written.
		Impreso.vaciar();
	}

	static void declaracion() throws Exception {
		Obtencion.accion("NuevaDeclaracionAction");
		Obtencion.teclear("T1_NIF", "11111111H", "T1_NOMBRE", "EXPORTADORA DECLARANTE SA", "T1_PERIODO", "0A", "T1_RELACION_TLF",
				"912345678", "T1_RELACION_NOMBRE", "PEREZ GOMEZ LUIS");
		Obtencion.lista("TIPO2");
		for (String[] o : OPERADORES) {
			Obtencion.accion("NuevoDeclaradoAction");
			Obtencion.teclear("T2_PAIS", o[0], "T2_NIF", o[1], "T2_NOMBRE", o[2], "T2_CLAVE_CODIGO", o[3], "T2_BASE_IMPONIBLE", o[4]);
		}
		// The rectification is added in the TIPO3 list, so the list must be switched before
		// NuevoDeclaradoAction runs again.
		Obtencion.lista("TIPO3");
		Obtencion.accion("NuevoDeclaradoAction");
		Obtencion.teclear("T3_PAIS", "PT", "T3_NIF", "501234567", "T3_NOMBRE", "DELTA LDA", "T3_CLAVE", "E", "T3_RECTI_EJERCICIO", "2007",
				"T3_PERIODO", "0A", "T3_ANTERIOR_BASE", "800");
		// la operación original queda copiada en los datos de la rectificación: se cambia el nombre y la base
		Programa.esperar("la rectificación copiada", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// The wait also ends when a dialog opens, so a notice shown before the copy does
				// not block it until timeout.
				return Programa.dialogos().size() > 0 || "501234567".equals(Programa.controlador().getValorPartida("T3_RECTI_NIF"));
			}
		});
		// el aviso llega después de la copia (si su preferencia no lo ha quitado)
		for (int i = 0; i < 20 && Programa.dialogos().size() == 0; i++)
			Thread.sleep(100);
		if (Programa.dialogos().size() > 0)
			Impreso.responder(javax.swing.JOptionPane.OK_OPTION);
		Programa.esperarSinDialogos();
		// These fields are typed only after the copy and any dialog are gone, otherwise the copy
		// could overwrite them.
		Obtencion.teclear("T3_RECTI_NOMBRE", "DELTA NOVA LDA", "T3_RECTI_BASE", "950");
	}

	/** La hoja resumen, los operadores y la rectificación en dos líneas, en las páginas dadas */
	static void datos(Impreso pdf, int resumen, int operadores, int rectificaciones) {
		// Pages are counted from 1, while paginas is indexed from 0, hence the minus one in the
		// rectification check.
		pdf.contiene(resumen, "2008", "0A", "11111111H", "EXPORTADORA DECLARANTE SA", "912345678", "PEREZ GOMEZ LUIS");
		pdf.contiene(operadores, "11111111H", "EXPORTADORA DECLARANTE SA", "11.700,75");
		for (String[] o : OPERADORES)
			pdf.contiene(operadores, o[0], o[1], o[2], o[3], o[5]);
		// primera línea: el operador declarado y la base anterior; segunda: los datos rectificados
		assertTrue(pdf.paginas.get(rectificaciones - 1), pdf.paginas.get(rectificaciones - 1).indexOf(
				"|0A|2007|PT|501234567|DELTA LDA|E|800,00||0A|2007|PT|501234567|DELTA NOVA LDA|E||950,00|950,00|800,00|") > 0);
	}

	@Test
	public void borradorConLosOperadoresYLaRectificacion() throws Exception {
		declaracion();
		Impreso.accion("ImprimirBorradorDeclaracionAction");
		Impreso pdf = Impreso.esperar("BORRADOR34920080A11111111H.pdf");
		Programa.esperarSinDialogos();

		assertEquals(3, pdf.paginas.size());
		datos(pdf, 1, 2, 3);
		pdf.contiene(3, "Modelo 349. Rectificaciones de periodos anteriores. Borrador sin validez para su presentación");
		// One 595x690 image, the watermark, and two drawn objects on each of the three pages.
		assertEquals("[595x690]", pdf.imagenes().toString());
		assertEquals(Arrays.asList(2, 2, 2), pdf.dibujos());
	}

	@Test
	public void papelDesdeElAsistenteConLosEjemplaresYElCodigoDeBarras() throws Exception {
		declaracion();
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		// The period 0A is chosen before the paper option, in the order the wizard needs.
		asistente.elegir("0A");
		asistente.elegir("PAPEL");
		Impreso pdf = Impreso.esperar("34920080A11111111H.pdf");
		asistente.pulsar("Siguiente >");
		asistente.pulsar("Finalizar");
		Programa.esperarSinDialogos();

		// Two copies of three pages each: summary, operators and rectifications.
		assertEquals(6, pdf.paginas.size());
		datos(pdf, 1, 2, 3);
		datos(pdf, 4, 5, 6);
		pdf.contiene(1, "3", "11.700,75", "950,00", "Modelo 349. Hoja resumen. Ejemplar para la Administración");
		pdf.contiene(6, "Modelo 349. Rectificaciones de periodos anteriores. Ejemplar para el interesado");

		assertEquals("[350x110, 350x110]", pdf.imagenes().toString());
		String declaracion = Programa.controlador().getPDF();
		// Header 001 is the paper-print header. comprimidos takes the NIF from characters 8 to 16,
		// just after the 8-character prefix "13492008".
		byte[] datos = Impreso.comprimidos("3492008001", declaracion);
		assertTrue(declaracion, declaracion.startsWith("13492008" + "11111111H" + "EXPORTADORA DECLARANTE SA"));
		assertTrue(Arrays.equals(Impreso.primerSegmento(datos), pdf.pixeles(350, 110)));
	}

	@Test
	public void hojaDelSoporteIndividual() throws Exception {
		declaracion();
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir("0A");
		asistente.elegir("SOPORTE");
		File carpeta = Obtencion.carpeta("soporte349");
		asistente.soporte(0, carpeta, "DECL349.TXT");
		asistente.estadoFinal();
		asistente.finalizar();
		// Finalizar has already written the sheet, so the file is read directly and not through
		// Impreso.esperar.
		Impreso hoja = new Impreso(new File(Impreso.carpeta(), "34920080A11111111H.pdf"));

		assertEquals(2, hoja.paginas.size());
		hoja.contiene(1, "2008", "0A", "11111111H", "EXPORTADORA DECLARANTE SA", "912345678", "PEREZ GOMEZ LUIS");
		hoja.contiene(1, "1", "3", "11.700,75", "950,00", "Modelo 349. Hoja resumen. Ejemplar para la Administración");
		// The support file is read as ISO-8859-1 and paired with header 002, the support header.
		byte[] datos = Impreso.comprimidos("3492008002", new String(Files.readAllBytes(new File(carpeta, "DECL349.TXT").toPath()), "ISO-8859-1"));
		assertTrue(Arrays.equals(Impreso.primerSegmento(datos), hoja.pixeles(350, 110)));
	}
}
