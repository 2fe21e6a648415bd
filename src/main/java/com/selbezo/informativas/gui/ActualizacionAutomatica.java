package com.selbezo.informativas.gui;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Pregunta al arrancar (preferencia AEATWEB.MostrarActualizacionAutomatica = "true") si se
 * comprueba ahora si hay una versión nueva del programa. isResultado() es true si el usuario
 * acepta. Si marca "no volver a preguntar", su respuesta queda guardada:
 * AEATWEB.MostrarActualizacionAutomatica = "false" y AEATWEB.ActivarActualizacionAutomatica =
 * "true"/"false", que es la preferencia que el arranque consulta cuando ya no se pregunta.
 */
public class ActualizacionAutomatica extends JDialog {

	/**
	 * This stays false if the window is closed from the title bar, because responder is then never
	 * called and nothing is saved.
	 */
	private boolean resultado = false;
	private JCheckBox jCheckBoxNoPreguntar = null;

	public ActualizacionAutomatica(FrameInformativas frame, boolean modal) {
		super(frame, getString("ActualizacionAutomatica.Titulo"), modal);
		initialize();
		setLocationRelativeTo(frame);
	}

	private static String getString(String key) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.ACTUALIZAR_BUNDLE, key);
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout(0, 10));
		contenido.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		JPanel mensaje = new JPanel(new GridLayout(0, 1));
		mensaje.add(new JLabel(getString("ActualizacionAutomatica.Mensaje")));
		jCheckBoxNoPreguntar = new JCheckBox(getString("ActualizacionAutomatica.NoPreguntar"));
		mensaje.add(jCheckBoxNoPreguntar);
		contenido.add(mensaje, BorderLayout.CENTER);

		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton si = new JButton(getString("ActualizacionAutomatica.Boton.Si"));
		si.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				responder(true);
			}
		});
		JButton no = new JButton(getString("ActualizacionAutomatica.Boton.No"));
		no.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				responder(false);
			}
		});
		botones.add(si);
		botones.add(no);
		// Enter answers Yes.
		getRootPane().setDefaultButton(si);
		contenido.add(botones, BorderLayout.SOUTH);
		setContentPane(contenido);
		// The dialog takes its size from its contents; there is no fixed size.
		pack();
	}

	/**
	 * The answer is kept before dispose, so a caller reading isResultado after a modal show sees
	 * it.
	 */
	private void responder(boolean comprobar) {
		resultado = comprobar;
		// The preferences are written only when "do not ask again" is ticked. Otherwise the
		// question is shown again on the next start.
		if (jCheckBoxNoPreguntar.isSelected()) {
			AccesoPreferencias.setValorPreferencia("AEATWEB", "AEATWEB.MostrarActualizacionAutomatica", "false");
			AccesoPreferencias.setValorPreferencia("AEATWEB", "AEATWEB.ActivarActualizacionAutomatica",
					comprobar ? "true" : "false");
		}
		dispose();
	}

	/**
	 * @return true si el usuario ha pedido comprobar ahora si hay una versión nueva.
	 */
	public boolean isResultado() {
		return resultado;
	}
}
