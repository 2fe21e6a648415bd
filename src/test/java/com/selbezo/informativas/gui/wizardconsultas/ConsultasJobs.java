package com.selbezo.informativas.gui.wizardconsultas;

import static com.selbezo.informativas.gui.wizardconsultas.ProgramaConsultas.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;

/**
 * Los trabajos de la ventana de consultas, desde el menú de la ventana principal, sobre el modelo
 * que abre cada subclase con dos declarantes: el primero ("EMPRESA UNO SA") con dos declarados
 * y el segundo con uno.
 */
public abstract class ConsultasJobs {

	/** Filas que la consulta enseña de los declarados del primer declarante, la de totales al final */
	protected abstract List<String> declaradosDelPrimero();

	/** NIF del segundo declarado del primer declarante */
	protected abstract String nifSegundoDeclarado();

	/** Lo que la impresión de la consulta del primer declarante debe llevar */
	protected abstract List<String> impreso();

	/**
	 * The data is loaded once per class, so each test closes the window and waits until it is
	 * gone. The next test then opens a fresh one.
	 */
	@After
	public void cerrarConsultas() throws Exception {
		if (consultas() != null)
			pulsar(consultas(), "PanelConsultas.Cerrar.Texto");
		esperar("la ventana de consultas cerrada", () -> consultas() == null);
	}

	/** Busca por NOMBRE los declarantes que empiezan por EMPRESA y elige el primero */
	private PanelConsultas consultarPrimero() throws Exception {
		PanelConsultas panel = abrirConsultas();
		teclear(panel, "F_T1_NOMBRE", "EMPRESA");
		pulsar(panel, "PanelConsultas.Consultar.Texto");
		VerListaResultadosDeclarantes declarantes = buscar(panel, VerListaResultadosDeclarantes.class).get(0);
		assertEquals(1, filas(declarantes).size());
		assertTrue(filas(declarantes).get(0), filas(declarantes).get(0).contains("|A28000032|EMPRESA UNO SA"));
		elegir(declarantes, 0);
		return panel;
	}

	@Test
	public void declarantesPorCriterioSusDeclaradosYUnoComoRegistroQueSeCorrige() throws Exception {
		PanelConsultas panel = consultarPrimero();
		VerListaResultadosDeclarados declarados = buscar(panel, VerListaResultadosDeclarados.class).get(0);
		assertEquals("TIPO2", declarados.getNombre());
		assertEquals(declaradosDelPrimero(), filas(declarados));

		// Row 1 is the second declared person; the last row holds the totals.
		elegir(declarados, 1);
		pulsar(declarados, "VerListaResultadosDeclarados.VerRegistro.Texto");
		esperar("el registro abierto", () -> !dialogos().isEmpty());
		VerConsultaRegistroHijo registro = (VerConsultaRegistroHijo) dialogos().get(0);
		assertEquals(Arrays.asList(declaradosDelPrimero().get(1)), filas(registro));

		// Correcting closes the consultas window and leaves the main frame enabled. The engine is
		// left on that declarant and declared person.
		pulsar(registro, "VerConsultaRegistroHijo.Corregir.Texto");
		esperar("la ventana de consultas cerrada", () -> consultas() == null);
		esperarSinDialogos();
		assertTrue(FrameInformativas.elFrame.isEnabled());
		assertEquals("A28000032", motor().obtenerPartida("T1_NIF"));
		assertEquals(nifSegundoDeclarado(), motor().obtenerPartida("T2_NIF"));
		boolean enSuFormulario = false;
		// Any visible T2_NIF field showing that NIF is enough.
		for (JTextComponent c : buscar(FrameInformativas.elFrame, JTextComponent.class))
			enSuFormulario |= "T2_NIF".equals(c.getName()) && c.isShowing() && nifSegundoDeclarado().equals(c.getText());
		assertTrue("el declarado en su formulario", enSuFormulario);
	}

	@Test
	public void unCriterioQueNadieCumpleDaUnaListaVacia() throws Exception {
		PanelConsultas panel = abrirConsultas();
		teclear(panel, "F_T1_NOMBRE", "NADIE");
		pulsar(panel, "PanelConsultas.Consultar.Texto");
		assertEquals(0, filas(buscar(panel, VerListaResultadosDeclarantes.class).get(0)).size());
		assertTrue(buscar(panel, VerListaResultadosDeclarados.class).isEmpty());
		// Waiting with no dialogs checks that an empty result gives no error notice.
		esperarSinDialogos(); // ningún aviso de error
	}

	@Test
	public void laImpresionEsUnPDFConLasFilasListadas() throws Exception {
		// Both preferences are saved, forced to true so the notice and viewer questions appear,
		// and restored in finally even when the print fails.
		String aviso = AccesoPreferencias.getValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF");
		String visor = AccesoPreferencias.getValorPreferencia("Plataforma", "WizardPdf.Mostrar");
		AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF", "true");
		AccesoPreferencias.setValorPreferencia("Plataforma", "WizardPdf.Mostrar", "true");
		try {
			imprimir();
		} finally {
			AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF", aviso);
			AccesoPreferencias.setValorPreferencia("Plataforma", "WizardPdf.Mostrar", visor);
		}
	}

	private void imprimir() throws Exception {
		String codigo = controlador().getModeloActual().getCodigo();
		File carpeta = new File(PathTrabajo.getPathTrabajoSinProtocolo() + "ImpPDF");
		// Earlier CONSULTA<code> PDFs are deleted, so the file found afterwards comes from this
		// print. ImpPDF must already exist in the work path.
		for (File f : carpeta.listFiles())
			if (f.getName().startsWith("CONSULTA" + codigo))
				f.delete();
		PanelConsultas panel = consultarPrimero();
		pulsar(panel, "PanelConsultas.Imprimir.Texto");
		responder(JOptionPane.YES_OPTION); // el aviso con el fichero que se va a generar
		responder(JOptionPane.NO_OPTION); // no se abre el visor de PDF
		esperarSinDialogos();

		File pdf = null;
		for (File f : carpeta.listFiles())
			if (f.getName().startsWith("CONSULTA" + codigo))
				pdf = f;
		assertNotNull(pdf);
		PdfReader lector = new PdfReader(pdf.getPath());
		StringBuffer texto = new StringBuffer();
		for (int p = 1; p <= lector.getNumberOfPages(); p++)
			texto.append(new String(lector.getPageContent(p), "ISO-8859-1"));
		for (String s : impreso())
			assertTrue(s, texto.indexOf("(" + s + ")") >= 0);
	}
}
