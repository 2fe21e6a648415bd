package com.selbezo.informativas.gui.novedades;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Asistente de novedades de la versión. Se muestra al arrancar una sola vez por versión de la
 * plataforma: la versión vista se guarda en la preferencia Plataforma / PLATAFORMA.VersionNovedades.
 * <p>
 * Las páginas salen del fichero de mensajes de novedades (IVistaInformativasIdiomas.NOVEDADES_BUNDLE):
 * claves "Novedades.1", "Novedades.2", ... (texto o HTML, una página cada una) hasta la primera
 * que falte. Sin ese fichero, o sin páginas, no se muestra nada.
 */
public class WizardNovedades extends JDialog {

	private static final String PANEL_PREFERENCIA = "Plataforma";
	private static final String PREFERENCIA_VERSION = "PLATAFORMA.VersionNovedades";

	private List paginas;
	private int actual = 0;
	private JEditorPane jEditorPagina = null;
	private JLabel jLabelPagina = null;
	private JButton jButtonAnterior = null;
	private JButton jButtonSiguiente = null;

	public WizardNovedades(FrameInformativas frame) {
		super(frame, GuiMensajes.getString("WizardNovedades.Titulo"), true);
		String version = TableModelComponentesAcercaDE.getVersionPlataforma();
		// The stored value may be absent on first run; equals then gives false and the news are
		// shown. When this version was already seen, the constructor returns before building
		// content or showing the dialog.
		if (version.equals(AccesoPreferencias.getValorPreferencia(PANEL_PREFERENCIA, PREFERENCIA_VERSION)))
			return;
		paginas = leePaginas();
		if (paginas.isEmpty())
			return;
		initialize();
		muestraPagina(0);
		setLocationRelativeTo(frame);
		// Saved before setVisible because setVisible blocks on this modal dialog until it is
		// closed, so the version counts as seen however the user leaves it.
		AccesoPreferencias.setValorPreferencia(PANEL_PREFERENCIA, PREFERENCIA_VERSION, version);
		setVisible(true);
	}

	/**
	 * Textos de las páginas. GestorIdiomas devuelve la propia clave cuando no encuentra el fichero
	 * y lanza MissingResourceException cuando el fichero no tiene la clave.
	 */
	private List leePaginas() {
		List lista = new ArrayList();
		// Pages are read until the first missing number: with Novedades.1, .2 and .4 only two
		// pages are shown.
		for (int i = 1;; i++) {
			String clave = "Novedades." + i;
			String texto;
			try {
				texto = GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.NOVEDADES_BUNDLE, clave);
			} catch (MissingResourceException e) {
				break;
			}
			// Getting the key back means the bundle itself was not found, which is treated as no
			// more pages.
			if (texto == null || texto.equals(clave))
				break;
			lista.add(texto);
		}
		return lista;
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout(0, 8));
		contenido.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		jEditorPagina = new JEditorPane();
		jEditorPagina.setEditable(false);
		contenido.add(new JScrollPane(jEditorPagina), BorderLayout.CENTER);

		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jLabelPagina = new JLabel();
		jButtonAnterior = new JButton(GuiMensajes.getString("WizardNovedades.Boton.Anterior"));
		jButtonAnterior.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				muestraPagina(actual - 1);
			}
		});
		jButtonSiguiente = new JButton(GuiMensajes.getString("WizardNovedades.Boton.Siguiente"));
		jButtonSiguiente.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				muestraPagina(actual + 1);
			}
		});
		JButton cerrar = new JButton(GuiMensajes.getString("WizardNovedades.Boton.Cerrar"));
		cerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(jLabelPagina);
		botones.add(jButtonAnterior);
		botones.add(jButtonSiguiente);
		botones.add(cerrar);
		contenido.add(botones, BorderLayout.SOUTH);
		setContentPane(contenido);
		setSize(640, 420);
	}

	private void muestraPagina(int pagina) {
		actual = pagina;
		String texto = (String) paginas.get(pagina);
		// The type is set before the text so setText parses with the right kit; "  <HTML>..."
		// counts as HTML after trim and lowercasing.
		jEditorPagina.setContentType(texto.trim().toLowerCase().startsWith("<html") ? "text/html" : "text/plain");
		jEditorPagina.setText(texto);
		// Moves the view back to the top of the new page.
		jEditorPagina.setCaretPosition(0);
		jLabelPagina.setText((pagina + 1) + " / " + paginas.size());
		// Buttons are enabled only inside 0..size-1, so actual ± 1 never leaves the list; with one
		// page both stay disabled.
		jButtonAnterior.setEnabled(pagina > 0);
		jButtonSiguiente.setEnabled(pagina < paginas.size() - 1);
	}
}
