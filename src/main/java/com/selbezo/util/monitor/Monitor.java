package com.selbezo.util.monitor;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Ventana de depuración que muestra, una línea por evento, las partidas a las que el motor da
 * valor y el valor asignado. Se engancha al motor cuando la aplicación arranca con
 * -Dmonitor=true.
 */
public class Monitor extends JFrame implements IMonitorListener {

	private JTextArea texto = new JTextArea();

	/**
	 * Crea la ventana del monitor y la muestra.
	 */
	public Monitor() {
		super("Monitor del motor");
		texto.setEditable(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(texto), BorderLayout.CENTER);
		// Closing only hides the window. The listener stays registered and lines keep
		// accumulating.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setSize(500, 400);
		setVisible(true);
	}

	/**
	 * Añade una línea "partida = valor"; puede llamarse desde cualquier hilo.
	 */
	public void monitorValorPartida(MotorEvent evento) {
		// The text is built on the calling thread. Only the append runs on the event thread.
		final String linea = evento.getPartida() + " = " + evento.getValor() + "\n";
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				texto.append(linea);
			}
		});
	}
}
