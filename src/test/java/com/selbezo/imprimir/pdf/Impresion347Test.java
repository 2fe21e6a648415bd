package com.selbezo.imprimir.pdf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.gui.obtencion.Obtencion;
import com.selbezo.informativas.gui.obtencion.PanelInternet;
import com.selbezo.informativas.gui.util.AvisoFicheroPDF;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

/**
 * Impresión del modelo 347 desde el programa arrancado, con el modelo abierto y una declaración
 * de tres declarados tecleada en los formularios: borrador, ejemplares en papel desde el asistente
 * de obtención, copia de Internet, hoja de soporte y el PDF que ya existe.
 */
public class Impresion347Test {

	/**
	 * Columns are NIF, name, province, key, the amount as typed and the amount as printed. 4500,10
	 * + 3500,25 + 4000,15 = 12.000,50.
	 */
	static final String[][] DECLARADOS = { { "12345678Z", "GARCIA LOPEZ ANA", "28", "A", "4500,10", "4.500,10" },
			{ "87654321X", "MARTIN RUIZ JUAN", "08", "B", "3500,25", "3.500,25" },
			{ "23456789D", "SANCHEZ DIAZ EVA", "46", "A", "4000,15", "4.000,15" } };

	/**
	 * Each test starts from the running program with model 347 open, the path warning off and no
	 * PDF left over from an earlier test.
	 */
	@Before
	public void abrirModelo() throws Exception {
		Obtencion.arrancar();
		Programa.abrirModelo("347");
		Impreso.sinAvisos();
		Impreso.vaciar();
	}

	static void declaracion() throws Exception {
		Obtencion.accion("NuevaDeclaracionAction");
		Obtencion.teclear("T1_NIF", "11111111H", "T1_NOMBRE", "EMPRESA DECLARANTE SL", "T1_RELACION_TLF", "912345678",
				"T1_RELACION_NOMBRE", "PEREZ GOMEZ LUIS");
		Obtencion.lista("TIPO2");
		for (String[] d : DECLARADOS) {
			Obtencion.accion("NuevoDeclaradoAction");
			Obtencion.teclear("T2_NIF", d[0], "T2_NOMBRE", d[1], "T2_CODPROVINCIA", d[2], "T2_CLAVE_CODIGO", d[3], "T2_OPERACIONES", d[4]);
		}
	}

	/** La hoja resumen y la relación de declarados con los datos tecleados, en las páginas dadas */
	static void datos(Impreso pdf, int resumen, int declarados) {
		// The default sum is the total of the three declared amounts, 12.000,50.
		datos(pdf, resumen, declarados, "12.000,50");
	}

	/** Con la suma de la hoja de declarados (la copia de Internet no la lleva) */
	static void datos(Impreso pdf, int resumen, int declarados, String suma) {
		pdf.contiene(resumen, "2008", "11111111H", "EMPRESA DECLARANTE SL", "912345678", "PEREZ GOMEZ LUIS");
		pdf.contiene(declarados, "11111111H", "EMPRESA DECLARANTE SL", "1");
		// A null sum skips this check, for the Internet copy.
		if (suma != null)
			pdf.contiene(declarados, suma);
		for (String[] d : DECLARADOS)
			pdf.contiene(declarados, d[0], d[1], d[2], d[3], d[5]);
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void borradorConMarcaDeAguaElDeclaranteYSusDeclarados() throws Exception {
		declaracion();
		Impreso.accion("ImprimirBorradorDeclaracionAction");
		Impreso pdf = Impreso.esperar("BORRADOR34720080A11111111H.pdf");
		Programa.esperarSinDialogos();

		assertEquals(2, pdf.paginas.size()); // sin inmuebles no hay relación de inmuebles
		datos(pdf, 1, 2);
		pdf.contiene(1, "Modelo 347. Hoja resumen. Borrador sin validez para su presentación");
		pdf.contiene(2, "Modelo 347. Relación de declarados. Borrador sin validez para su presentación");
		// la marca de agua (borrador_new.gif) sobre las dos páginas, y ningún código de barras
		assertEquals("[595x690]", pdf.imagenes().toString());
		// Each page draws two objects: the template and the watermark.
		assertEquals(Arrays.asList(2, 2), pdf.dibujos());
	}

	@Test
	public void papelDesdeElAsistenteConLosEjemplaresYElCodigoDeBarras() throws Exception {
		declaracion();
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir("PAPEL");
		// This waits for the PDF and answers no to the viewer before the wizard goes on.
		Impreso pdf = Impreso.esperar("34720080A11111111H.pdf");
		asistente.pulsar("Siguiente >");
		asistente.pulsar("Finalizar");
		Programa.esperarSinDialogos();

		// un ejemplar para la Administración y otro para el interesado, con la hoja resumen y los declarados
		assertEquals(4, pdf.paginas.size());
		// Four pages: the summary and the declared list for each of the two copies.
		datos(pdf, 1, 2);
		datos(pdf, 3, 4);
		pdf.contiene(1, "3", "12.000,50", "Modelo 347. Hoja resumen. Ejemplar para la Administración");
		pdf.contiene(3, "3", "12.000,50", "Modelo 347. Hoja resumen. Ejemplar para el interesado");
		pdf.contiene(4, "Modelo 347. Relación de declarados. Ejemplar para el interesado");
		// The receipt number appears once on each summary page, so twice in all.
		assertEquals(2, pdf.paginasCon(Programa.controlador().getValorPartida("T1_JUSTIFICANTE")));

		// el código de barras de cada hoja resumen: la declaración obtenida (registro del
		// declarante y de cada declarado), comprimida tras su cabecera, en un segmento PDF417
		assertEquals("[350x110, 350x110]", pdf.imagenes().toString());
		assertEquals(Arrays.asList(2, 1, 2, 1), pdf.dibujos()); // plantilla, y código en la hoja resumen
		String declaracion = Programa.controlador().getPDF();
		byte[] datos = Impreso.comprimidos("3472008001", declaracion);
		// Compressing and decompressing gives back the same declaration text.
		assertEquals(declaracion, Impreso.descomprimidos(datos));
		assertTrue(declaracion, declaracion.startsWith("13472008" + "11111111H" + "EMPRESA DECLARANTE SL"));
		for (String[] d : DECLARADOS)
			assertTrue(declaracion, declaracion.indexOf("23472008" + "11111111H" + d[0]) > 0);
		// The image is compared with the first PDF417 segment rendered from the same data. 350 ×
		// 110 pixels in RGB is 115500 bytes.
		assertTrue(Arrays.equals(Impreso.primerSegmento(datos), pdf.pixeles(350, 110)));
	}

	@Test
	public void copiaDeInternetAlObtenerElFichero() throws Exception {
		declaracion();
		final Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir("INTERNET");
		final File carpeta = Obtencion.carpeta("internet347");
		// invokeAndWait makes sure the paths are set before the next button is pressed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PanelInternet panel = Programa.buscar(asistente.dialogo, PanelInternet.class).get(0);
				java.util.List<JTextField> textos = Programa.buscar(panel, JTextField.class);
				// The first text field takes the folder and the second takes the file name.
				textos.get(0).setText(carpeta.getAbsolutePath());
				textos.get(1).setText("DECL347.TXT");
			}
		});
		asistente.pulsar("Siguiente >");
		Impreso pdf = Impreso.esperar("34720080A11111111H.pdf");
		asistente.pulsar("Siguiente >");
		asistente.pulsar("Finalizar");
		Programa.esperarSinDialogos();

		// The declaration file was written. This copy has no sum on its declared sheet.
		assertTrue(new File(carpeta, "DECL347.TXT").isFile());
		assertEquals(2, pdf.paginas.size());
		datos(pdf, 1, 2, null);
		pdf.contiene(1, "3", "12.000,50", "Modelo 347. Hoja resumen. Copia para el declarante de la declaración presentada por Internet");
	}

	@Test
	public void hojasDeSoporteIndividualYColectivo() throws Exception {
		declaracion();
		// el soporte de una declaración, desde el asistente: al terminar imprime su hoja
		Obtencion asistente = Obtencion.generar();
		asistente.pulsar("Siguiente >");
		asistente.elegir("SOPORTE");
		File carpeta = Obtencion.carpeta("soporte347");
		asistente.soporte(0, carpeta, "DECL347.TXT");
		asistente.estadoFinal();
		asistente.finalizar();
		assertTrue(new File(carpeta, "DECL347.TXT").isFile());
		Impreso individual = new Impreso(new File(Impreso.carpeta(), "34720080A11111111H.pdf"));
		// el colectivo (el asistente no lo ofrece en el 347, que no tiene presentador) con la misma
		// orden que da el paso del soporte (DescriptorObtencion.imprimir)
		imprimir(com.selbezo.informativas.IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONSOPORTECOLECTIVO);
		// sin presentador (T0_NIF) el nombre lleva lo que da esa partida
		Impreso colectivo = Impreso.esperar("34720080A" + Programa.controlador().getValorPartida("T0_NIF") + ".pdf");
		Programa.esperarSinDialogos();

		// la hoja resumen en dos ejemplares, con el tipo de soporte y los datos del declarante
		assertEquals(2, individual.paginas.size());
		individual.contiene(1, "1", "3", "12.000,50", "Modelo 347. Hoja resumen. Ejemplar para la Administración");
		individual.contiene(2, "1", "Modelo 347. Hoja resumen. Ejemplar para el interesado");
		assertEquals(2, colectivo.paginas.size());
		colectivo.contiene(1, "3", "12.000,50", "Modelo 347. Hoja resumen. Ejemplar para la Administración");
		for (Impreso hoja : new Impreso[] { individual, colectivo })
			hoja.contiene(1, "2008", "11111111H", "EMPRESA DECLARANTE SL", "912345678", "PEREZ GOMEZ LUIS");
		// su código de barras lleva la cabecera del soporte (002) en lugar de la del impreso
		byte[] datos = Impreso.comprimidos("3472008002", new String(Files.readAllBytes(new File(carpeta, "DECL347.TXT").toPath()), "ISO-8859-1"));
		assertTrue(Arrays.equals(Impreso.primerSegmento(datos), individual.pixeles(350, 110)));
	}

	static void imprimir(final com.selbezo.informativas.IVistaPlataformaInformativas.EnumDisplay tipo) {
		// invokeLater returns at once, so the test can wait for the resulting PDF and answer its
		// dialogs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The declarant record is selected before the display order is given.
				Programa.controlador().moverRegistro("TIPO1", 0);
				com.selbezo.informativas.gui.FrameInformativas.elFrame.getVistaInformativas().showDisplay(tipo, null);
			}
		});
	}

	@Test
	public void elAvisoDelPdfSeOcultaConSuPreferenciaYUnPdfQueNoSePuedeSustituir() throws Exception {
		declaracion();
		// This turns the path warning on for this test only. sinAvisos turns it off again at the
		// next setup.
		AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF", "true");
		File fichero = new File(Impreso.carpeta(), "BORRADOR34720080A11111111H.pdf");

		// el aviso muestra la ruta del PDF; con "no volver a mostrar" marcado deja de salir
		Impreso.accion("ImprimirBorradorDeclaracionAction");
		final AvisoFicheroPDF aviso = Programa.esperarComponente(AvisoFicheroPDF.class);
		// The warning carries the full path of the PDF about to be written.
		assertEquals(fichero.getPath(), aviso.getPathF());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Ticking "do not show again" before accepting must set the preference to false.
				Programa.buscar(aviso, JCheckBox.class).get(0).doClick();
				aviso.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			}
		});
		Impreso.esperar(fichero.getName());
		Programa.esperarSinDialogos();
		assertEquals("false", AccesoPreferencias.getValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF"));

		// el PDF de ese nombre no se puede sustituir (abierto en otro programa): el mensaje del
		// programa, y no se abre el visor
		fichero.delete();
		// A directory with the PDF's name makes writing the file fail.
		assertTrue(fichero.mkdir());
		try {
			Impreso.accion("ImprimirBorradorDeclaracionAction");
			String mensaje = Impreso.responder(JOptionPane.OK_OPTION);
			assertTrue(mensaje, mensaje.indexOf("No se puede escribir el fichero PDF.") > -1);
			Programa.esperarSinDialogos();
		} finally {
			// The directory is removed even when an assertion fails, so later prints can write the
			// file.
			fichero.delete();
		}

		// sin el impedimento se vuelve a imprimir, ya sin el aviso
		Impreso.accion("ImprimirBorradorDeclaracionAction");
		// No warning shows this time, because the preference stayed false.
		assertEquals(2, Impreso.esperar(fichero.getName()).paginas.size());
		Programa.esperarSinDialogos();
	}
}
