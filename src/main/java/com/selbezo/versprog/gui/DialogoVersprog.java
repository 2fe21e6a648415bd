package com.selbezo.versprog.gui;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.versprog.nogui.VersprogNoGui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Diálogo modal de comprobación de versión del programa. Al crearse empieza a pedir en segundo
 * plano la lista de versiones al servidor (ver VersprogNoGui: dirección, propiedad
 * com.selbezo.versprog.url y formato de la lista) y muestra el resultado: hay una versión nueva
 * (con un botón para abrir su página de descarga en el navegador), el programa está actualizado,
 * o no se ha podido consultar el servidor.
 */
public class DialogoVersprog extends JDialog {

	private static Logger logger = Logger.getLogger(DialogoVersprog.class.getName());

	private VersprogNoGui versprog;
	private JLabel jLabelEstado = null;
	private JButton jButtonDescargar = null;

	/**
	 * @param frame ventana principal.
	 * @param programa identificador del programa, "MODELO_VERSION_SO".
	 * @param anioInicio primer año de la plataforma ("2005"); la comprobación no lo usa.
	 * @param version versión instalada.
	 * @param url dirección del servidor de versiones.
	 * @param java14 marca de los programas "_W"; la comprobación no la usa.
	 * @param idioma idioma pedido ("es"); los textos siguen el idioma de GestorIdiomas.
	 * @param ejercicios ejercicios del programa instalado.
	 */
	public DialogoVersprog(FrameInformativas frame, String programa, String anioInicio, String version,
			String url, boolean java14, String idioma, String[] ejercicios) {
		// getString is static because it is needed for the title before super returns.
		super(frame, getString("Versprog.Titulo"), true);
		versprog = new VersprogNoGui(frame, programa, anioInicio, version, url, ejercicios);
		// The components must exist before comprobar starts, because the worker thread updates
		// jLabelEstado and jButtonDescargar.
		initialize(version);
		setLocationRelativeTo(frame);
		// Runs in its own thread, so the constructor returns before the server answers.
		comprobar();
	}

	private static String getString(String key) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.ACTUALIZAR_BUNDLE, key);
	}

	private void initialize(String version) {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout(0, 10));
		contenido.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		JPanel textos = new JPanel(new GridLayout(0, 1));
		textos.add(new JLabel(getString("Versprog.Mensaje.VersionInstalada") + " " + version));
		jLabelEstado = new JLabel(getString("Versprog.Mensaje.Comprobando"));
		textos.add(jLabelEstado);
		contenido.add(textos, BorderLayout.CENTER);

		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jButtonDescargar = new JButton(getString("Versprog.Boton.Descargar"));
		// Enabled only when the check finds a newer version that has a download address.
		jButtonDescargar.setEnabled(false);
		jButtonDescargar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				versprog.abrirDescarga();
			}
		});
		JButton cerrar = new JButton(getString("Versprog.Boton.Cerrar"));
		cerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(jButtonDescargar);
		botones.add(cerrar);
		// Enter closes the dialog.
		getRootPane().setDefaultButton(cerrar);
		contenido.add(botones, BorderLayout.SOUTH);
		setContentPane(contenido);
		setSize(460, 170);
	}

	/**
	 * Consulta el servidor fuera del hilo de eventos y deja el resultado en el diálogo.
	 */
	private void comprobar() {
		Thread hilo = new Thread("Versprog") {
			public void run() {
				String estado;
				boolean hayDescarga = false;
				try {
					// Runs on this worker thread. The connection timeouts in VersprogNoGui limit
					// how long the label shows the checking message.
					if (versprog.comprobar()) {
						estado = getString("Versprog.Mensaje.VersionNueva") + " " + versprog.getVersionNueva();
						// A newer version with no download field in the list leaves the button
						// disabled.
						hayDescarga = versprog.getDescarga() != null;
					} else {
						estado = getString("Versprog.Mensaje.Actualizado");
					}
				} catch (IOException e) {
					logger.log(Level.WARNING, "No se pudo consultar la lista de versiones", e);
					estado = getString("Versprog.Mensaje.ErrorConexion");
				}
				// Copied into finals for the Runnable. The label and the button are changed only
				// on the event thread.
				final String texto = estado;
				final boolean descargar = hayDescarga;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						jLabelEstado.setText(texto);
						jButtonDescargar.setEnabled(descargar);
					}
				});
			}
		};
		// Daemon, so a pending request does not keep the JVM alive after the application closes.
		hilo.setDaemon(true);
		hilo.start();
	}
}
