package com.selbezo.informativas.tareas.splash;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Ventana de presentación sin marco: muestra una imagen de fondo, del tamaño de la ventana, con
 * una barra de progreso y un texto de progreso encima. Las posiciones de la barra, del texto y
 * de los componentes que se añadan con add() son absolutas, en píxeles sobre la imagen.
 */
public class SplashWindow extends JWindow {

	private Image imagen;
	private JProgressBar barra;
	private JLabel texto;
	/**
	 * Tiempo mínimo, en milisegundos, que la ventana se ve antes de que close() la cierre.
	 */
	private int delay = 0;
	private long momentoVisible = 0;

	/**
	 * @param recursoImagen ruta en el classpath de la imagen de fondo, por ejemplo
	 * "/com/selbezo/informativas/gui/imagenes/Dibujo.png"
	 * @param centrar true para centrar la ventana en la pantalla
	 */
	public SplashWindow(String recursoImagen, boolean centrar) {
		super();
		ImageIcon icono = new ImageIcon(getClass().getResource(recursoImagen));
		imagen = icono.getImage();

		// The null layout keeps the absolute bounds set by the callers. Children paint over the
		// image, which is drawn first.
		JPanel fondo = new JPanel(null) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(imagen, 0, 0, this);
			}
		};
		// pack() takes this size, so the window is exactly as large as the image.
		fondo.setPreferredSize(new Dimension(icono.getIconWidth(), icono.getIconHeight()));
		setContentPane(fondo);

		barra = new JProgressBar();
		barra.setBorderPainted(false);
		// The bar and the text stay hidden until a caller positions them and shows them. Under the
		// null layout they have no size until setBounds.
		barra.setVisible(false);
		fondo.add(barra);

		texto = new JLabel();
		texto.setVisible(false);
		fondo.add(texto);

		pack();
		if (centrar) {
			Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
			// Example: a 1920x1080 screen and a 400x300 window give the location (760, 390).
			setLocation((pantalla.width - getWidth()) / 2, (pantalla.height - getHeight()) / 2);
		}
	}

	/**
	 * Tiempo mínimo, en milisegundos, que la ventana permanece visible antes de cerrarse.
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setVisible(boolean visible) {
		// The time is taken only when the window goes from hidden to shown, so repeated calls do
		// not restart the minimum time.
		if (visible && !isVisible())
			momentoVisible = System.currentTimeMillis();
		super.setVisible(visible);
	}

	/**
	 * Cierra la ventana y libera sus recursos, después de esperar lo que falte del tiempo mínimo
	 * fijado con setDelay.
	 */
	public void close() {
		// Example: shown at t with delay 2000 and closed at t+500, it waits 1500 ms. A window
		// never shown has momentoVisible 0 and does not wait.
		long falta = momentoVisible + delay - System.currentTimeMillis();
		if (falta > 0) {
			try {
				// Blocks the calling thread. On the event thread the whole interface waits.
				Thread.sleep(falta);
			} catch (InterruptedException e) {
			}
		}
		setVisible(false);
		dispose();
	}

	public void setProgressBarMaximum(int maximo) {
		barra.setMaximum(maximo);
	}

	public void setProgressBarValue(int valor) {
		barra.setValue(valor);
	}

	/**
	 * Suma el incremento al valor de la barra; no pasa del máximo.
	 */
	public void incrementProgressBarValue(int incremento) {
		barra.setValue(barra.getValue() + incremento);
	}

	public void setProgressBarBounds(int x, int y, int ancho, int alto) {
		barra.setBounds(x, y, ancho, alto);
	}

	public void setProgressBarColor(Color color) {
		barra.setForeground(color);
	}

	public void setProgressBarVisible(boolean visible) {
		barra.setVisible(visible);
	}

	public void setProgressTextBounds(int x, int y, int ancho, int alto) {
		texto.setBounds(x, y, ancho, alto);
	}

	public void setProgressTextFont(Font fuente) {
		texto.setFont(fuente);
	}

	public void setProgressTextColor(Color color) {
		texto.setForeground(color);
	}

	public void setProgressTextVisible(boolean visible) {
		texto.setVisible(visible);
	}

	public void setProgressText(String mensaje) {
		texto.setText(mensaje);
	}
}
