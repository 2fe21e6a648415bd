/*
 * Tests that AccesoPreferencias writes each panel's values to
 * <trabajo>/Preferencias/<panel>.properties, reads them back after a reload, and falls back to
 * defaults for keys not saved; a Plataforma panel is also checked to load and save through it.
 * Setup points the work-folder system property at a fresh temporary folder and reloads the tree,
 * and teardown deletes the saved keys, restores the property and reloads again. The static store
 * and the system property are shared by every test, which is why they are reset each time.
 */
package com.selbezo.informativas.preferencias;

import static org.junit.Assert.*;

import com.selbezo.informativas.gui.PanelesPreferencias.PanelPreferenciasPlataforma;
import com.selbezo.informativas.util.PathTrabajo;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Reglas de lectura y guardado de las preferencias: cada panel del árbol (Preferencias.xml) guarda
 * en su fichero de &lt;trabajo&gt;/Preferencias, lo guardado se lee en el arranque siguiente y lo que
 * no está guardado sale de Preferencias.properties.
 */
public class AccesoPreferenciasTest {

	private String trabajoAnterior;
	private File trabajo;

	@Before
	public void carpetaDeTrabajo() throws Exception {
		// Keeps the previous value for restaurar; null means the property was unset, so restaurar
		// clears it instead of setting it.
		trabajoAnterior = System.getProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO);
		trabajo = Files.createTempDirectory("preferencias").toFile();
		// fichero reads saved files from this subfolder of the temporary work folder.
		new File(trabajo, "Preferencias").mkdir();
		// Set before cargarArbol so the tree loads against the temporary folder rather than the
		// real one.
		System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajo.getPath());
		cargarArbol();
	}

	/**
	 * Quita del almacén de AccesoPreferencias (compartido por todos los paneles y carpetas de esta
	 * JVM) lo que han guardado las pruebas.
	 */
	@After
	public void restaurar() {
		// The Plataforma keys the tests write; a test that saves another key must add it here or
		// the value leaks into later tests.
		String[][] guardadas = { { "Plataforma", "timeoutTareas" }, { "Plataforma", "salirSinPreguntar" },
				{ "Plataforma", "OcultarListaDeclarantes" } };
		for (int i = 0; i < guardadas.length; i++)
			AccesoPreferencias.borrarValorPreferencia(guardadas[i][0], guardadas[i][1]);
		if (trabajoAnterior == null)
			System.clearProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO);
		else
			System.setProperty(PathTrabajo.PROPIEDAD_PATH_TRABAJO, trabajoAnterior);
		// Reloading after the property is restored leaves the tree pointing at the original work
		// folder again.
		cargarArbol();
	}

	private static void cargarArbol() {
		AccesoPreferencias.cargarPreferencias(AccesoPreferencias.class.getClassLoader().getResourceAsStream(
				"com/selbezo/informativas/preferencias/Preferencias.xml"), false, null, null);
	}

	private Properties fichero(String nombre) throws Exception {
		Properties p = new Properties();
		// Throws FileNotFoundException if the panel has saved nothing in the temporary folder.
		FileInputStream in = new FileInputStream(new File(trabajo, "Preferencias/" + nombre));
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	@Test
	public void elValorSeGuardaEnElFicheroDeSuPanelYSeLeeAlVolverACargar() throws Exception {
		AccesoPreferencias.setValorPreferencia("Plataforma", "timeoutTareas", "75");
		AccesoPreferencias.setValorPreferencia("Plataforma", "salirSinPreguntar", "true");

		Properties guardadas = fichero("Plataforma.properties");
		assertEquals("75", guardadas.getProperty("timeoutTareas"));
		assertEquals("true", guardadas.getProperty("salirSinPreguntar"));
		// Lo guardado en otro panel va a su fichero sin las propiedades de este
		AccesoPreferencias.setValorPreferencia("SeleccionModelo", "Fich_1", "com.selbezo.informativas.347.2008.1.00");
		// SeleccionModelo's file must not contain the Plataforma keys saved just before.
		assertNull(fichero("SeleccionModelo.properties").getProperty("timeoutTareas"));

		// Reloading stands in for the next start, so the asserts below pass only if the values
		// were read back from the file.
		cargarArbol();
		assertEquals("75", AccesoPreferencias.getValorPreferencia("Plataforma", "timeoutTareas"));
		assertEquals("true", AccesoPreferencias.getValorPreferencia("Plataforma", "salirSinPreguntar"));
	}

	@Test
	public void loNoGuardadoOBorradoSeLeeDeLosValoresPorDefecto() throws Exception {
		// Nothing has been saved for NumFich, so "4" has to come from the default values.
		assertEquals("4", AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich"));

		AccesoPreferencias.setValorPreferencia("SeleccionModelo", "Fich_9", "com.selbezo.informativas.347.2008.1.00");
		assertEquals("com.selbezo.informativas.347.2008.1.00", AccesoPreferencias.getValorPreferencia("SeleccionModelo", "Fich_9"));
		AccesoPreferencias.borrarValorPreferencia("SeleccionModelo", "Fich_9");
		// Deleting removes the key from the panel's file as well as from memory.
		assertNull(fichero("SeleccionModelo.properties").getProperty("Fich_9"));
		// Fich_9 has no default value, so after the delete the getter returns null.
		assertNull(AccesoPreferencias.getValorPreferencia("SeleccionModelo", "Fich_9"));
	}

	@Test
	public void elPanelMuestraLosValoresYGuardaElCambiado() throws Exception {
		AccesoPreferencias.setValorPreferencia("Plataforma", "timeoutTareas", "45");
		PanelPreferenciasPlataforma panel = new PanelPreferenciasPlataforma();
		panel.cargarPreferencias("Plataforma");
		assertEquals("45", ((JTextField) componente(panel, "timeoutTareas")).getText());
		JCheckBox casilla = (JCheckBox) componente(panel, "OcultarListaDeclarantes");
		// Flipping the current state makes the test work whatever the default of the checkbox is.
		boolean cambiado = !casilla.isSelected();

		casilla.setSelected(cambiado);
		panel.guardarPreferencias("Plataforma");
		assertEquals(String.valueOf(cambiado), fichero("Plataforma.properties").getProperty("OcultarListaDeclarantes"));

		// A new panel shows the value only if it went through the stored preferences.
		PanelPreferenciasPlataforma otro = new PanelPreferenciasPlataforma();
		otro.cargarPreferencias("Plataforma");
		assertEquals(cambiado, ((JCheckBox) componente(otro, "OcultarListaDeclarantes")).isSelected());
	}

	/**
	 * Depth-first search by component name; returns the first match, or null if none is found.
	 */
	private static Component componente(java.awt.Container panel, String nombre) {
		Component[] hijos = panel.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (nombre.equals(hijos[i].getName()))
				return hijos[i];
			if (hijos[i] instanceof java.awt.Container) {
				Component c = componente((java.awt.Container) hijos[i], nombre);
				if (c != null)
					return c;
			}
		}
		return null;
	}
}
