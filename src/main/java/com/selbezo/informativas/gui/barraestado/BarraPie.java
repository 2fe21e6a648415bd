package com.selbezo.informativas.gui.barraestado;

import com.selbezo.informativas.tareas.ControlTareas;
import com.selbezo.informativas.tareas.TareasException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Barra de estado del frame: casillas de texto (la 0 es la de mensajes), un
 * icono y una barra de progreso para las tareas en segundo plano.
 */
public class BarraPie extends JPanel implements IBarraPie {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(BarraPie.class.getName());

	private JLabel[] casillas;
	private JLabel icono = new JLabel();
	private JProgressBar progreso = new JProgressBar(0, 100);

	/**
	 * @param numeroCasillas número de casillas de texto (al menos una)
	 */
	public BarraPie(int numeroCasillas) {
		super(new BorderLayout(4, 0));
		setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
		// At least one casilla is always created, so casilla 0 exists for messages and for the
		// tareas label.
		casillas = new JLabel[Math.max(1, numeroCasillas)];
		JPanel textos = new JPanel(new GridLayout(1, casillas.length, 4, 0));
		for (int i = 0; i < casillas.length; i++) {
			// A single space instead of an empty text keeps the label at its normal height.
			casillas[i] = new JLabel(" ");
			casillas[i].setBorder(BorderFactory.createLoweredBevelBorder());
			textos.add(casillas[i]);
		}
		// The progress bar gets a fixed width of 160 and keeps its own preferred height.
		progreso.setPreferredSize(new Dimension(160, progreso.getPreferredSize().height));
		progreso.setStringPainted(false);
		add(icono, BorderLayout.WEST);
		add(textos, BorderLayout.CENTER);
		add(progreso, BorderLayout.EAST);
	}

	/**
	 * ETIQUETA: pone el texto del DatoBarra en su casilla; ICONO: pone el
	 * icono (null lo quita).
	 */
	public void firePropiedadCambia(int propiedad, Object dato) {
		if (propiedad == ETIQUETA && dato instanceof DatoBarra) {
			DatoBarra d = (DatoBarra) dato;
			int casilla = d.getCasilla();
			// An out-of-range casilla falls back to casilla 0 instead of throwing.
			if (casilla < 0 || casilla >= casillas.length)
				casilla = 0;
			// A null or empty text is shown as a single space, for the same height reason as at
			// creation.
			casillas[casilla].setText(d.getTexto() == null || d.getTexto().length() == 0 ? " " : d.getTexto());
		} else if (propiedad == ICONO) {
			// Any dato that is not an Icon, null included, clears the icon.
			icono.setIcon(dato instanceof Icon ? (Icon) dato : null);
		}
	}

	/**
	 * TAREAS: ejecuta en segundo plano la ListaTareas mostrando su etiqueta en
	 * la casilla de mensajes y el avance en la barra de progreso. El valor no
	 * se usa.
	 */
	public void firePropiedadCambia(int propiedad, int valor, Object dato) {
		// Other properties, and TAREAS without a ListaTareas, are ignored silently.
		if (propiedad != TAREAS || !(dato instanceof ListaTareas))
			return;
		ControlTareas control = new ControlTareas((ListaTareas) dato, progreso);
		control.setEtiquetaPie(casillas[0]);
		// getAncestorOfClass gives null while the bar is not inside a JFrame.
		control.setFramePadre((JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this));
		try {
			control.ejecutalas();
		} catch (TareasException e) {
			logger.log(Level.WARNING, "No se pueden ejecutar las tareas en segundo plano", e);
		}
	}
}
