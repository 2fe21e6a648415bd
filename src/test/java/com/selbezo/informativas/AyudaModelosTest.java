package com.selbezo.informativas;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.Map;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.gui.obtencion.Obtencion;

/**
 * La ayuda de los formularios de cada modelo, con el programa arrancado (necesita pantalla:
 * xvfb-run): al abrir el modelo se añade su HelpSet ("javahelp/Modelo 347.hs" de su jar), F1 en
 * el formulario del declarante muestra la página del modelo abierto y cada identificador de su
 * ComponenteToHelp.properties lleva a una página del modelo que existe.
 */
public class AyudaModelosTest {

	@Test
	public void cadaModeloAbiertoTieneLaAyudaDeSusFormularios() throws Exception {
		Obtencion.arrancar();
		String[] codigos = { "347", "349" };
		for (int m = 0; m < codigos.length; m++) {
			Programa.abrirModelo(codigos[m]);
			// Each help page of the model must come from the modelo.jar in the model's own plugin
			// folder.
			String paginas = "/" + Programa.controlador().getModeloActual().getDirectorioPlugin() + "/modelo.jar!/javahelp/";
			Obtencion.accion("NuevaDeclaracionAction");
			// F1 is pressed in the declarant form's NIF field.
			JHelp ayuda = f1("T1_NIF");
			HelpSet hs = ayuda.getModel().getHelpSet();
			Map mapa = hs.getCombinedMap();
			// Compared as text, so a missing mapping (null) gives a readable failure instead of an
			// exception.
			assertEquals(String.valueOf(mapa.getURLFromID(Map.ID.create("formulariodeldeclarante.htm", hs))),
					String.valueOf(ayuda.getModel().getCurrentURL()));

			Properties ids = new Properties();
			FileInputStream in = new FileInputStream(new File("src/main/model/" + codigos[m] + "/modelo/ComponenteToHelp.properties"));
			ids.load(in);
			in.close();
			for (Iterator it = ids.values().iterator(); it.hasNext();) {
				String id = (String) it.next();
				URL url = mapa.getURLFromID(Map.ID.create(id, hs));
				assertTrue(id + ": " + url, url != null && url.toString().indexOf(paginas) > -1);
				// Opening the stream proves the mapped page exists in the jar, not only its map
				// entry.
				url.openStream().close();
			}
			// Hidden before the next model so that f1 cannot pick up this help window again.
			cerrar(ayuda);
		}
	}

	/** F1 en el campo del formulario visible, como el usuario: la ayuda que se muestra */
	static JHelp f1(final String campo) throws Exception {
		// A one-element array carries the field out of the EDT runnable. The last showing
		// component with that name wins; if none matches, requestFocusInWindow throws
		// NullPointerException.
		final Component[] c = new Component[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				List<JComponent> lista = Programa.buscar(FrameInformativas.elFrame, JComponent.class);
				for (int i = 0; i < lista.size(); i++)
					if (campo.equals(lista.get(i).getName()) && lista.get(i).isShowing())
						c[0] = lista.get(i);
				c[0].requestFocusInWindow();
			}
		});
		// sin foco en la ventana (Xvfb), la ayuda es la del componente de la acción
		Programa.esperar("el foco en " + campo, new Callable<Boolean>() {
			public Boolean call() {
				Component foco = FrameInformativas.elFrame.getFocusOwner();
				// A null focus owner is accepted too, since under Xvfb the window may never get
				// focus.
				return foco == null || foco == c[0];
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// F1 goes through the root pane's key binding, with the field as the event source.
				ActionListener f1 = FrameInformativas.elFrame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
				f1.actionPerformed(new ActionEvent(c[0], ActionEvent.ACTION_PERFORMED, "F1"));
			}
		});
		final JHelp[] ayuda = new JHelp[1];
		Programa.esperar("la ventana de ayuda", new Callable<Boolean>() {
			public Boolean call() {
				Window[] ventanas = Window.getWindows();
				for (int i = 0; i < ventanas.length; i++) {
					List<JHelp> j = Programa.buscar(ventanas[i], JHelp.class);
					if (ventanas[i].isShowing() && j.size() > 0)
						ayuda[0] = j.get(0);
				}
				return ayuda[0] != null;
			}
		});
		// One screenshot is kept per model code.
		Programa.captura("ayuda_" + Programa.controlador().getModeloActual().getCodigo());
		return ayuda[0];
	}

	static void cerrar(final JHelp ayuda) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SwingUtilities.getWindowAncestor(ayuda).setVisible(false);
			}
		});
	}
}
