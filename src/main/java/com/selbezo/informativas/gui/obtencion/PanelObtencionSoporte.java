package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.gui.importacion.ProgressListener;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Formulario de un paso que genera la declaración: estado y barra de progreso. Es el que recibe
 * ControladorPlataformaInformativas.exportarFichero para seguir la generación del soporte (y los
 * pasos de papel e internet lo usan igual).
 *
 * Como ProgressListener recibe los avisos del modelo durante la generación, desde el hilo que
 * genera. Si el asistente se ha cancelado (las marcas cancelarProceso), al primer aviso pide al
 * controlador que detenga la generación en curso (cancelarobtenerFicheros).
 */
public class PanelObtencionSoporte extends JPanel implements ProgressListener {

	private JLabel lblEstado = new JLabel(" ");
	private JProgressBar barra = new JProgressBar();
	private IControladorPlataformaInformativas controlador = null;
	/**
	 * Ensures cancelarobtenerFicheros is requested at most once.
	 */
	private boolean cancelado = false;

	public PanelObtencionSoporte() {
		this("PanelObtencionSoporte");
	}

	/**
	 * @param prefijoClave prefijo de las claves de ObtencionMensajes del título y la explicación
	 */
	public PanelObtencionSoporte(String prefijoClave) {
		setLayout(new BorderLayout(0, 15));
		add(UtilPaneles.cabecera(prefijoClave + ".Titulo", prefijoClave + ".Explicacion"), BorderLayout.NORTH);
		JPanel progreso = new JPanel(new BorderLayout(0, 6));
		progreso.add(lblEstado, BorderLayout.NORTH);
		barra.setStringPainted(true);
		progreso.add(barra, BorderLayout.CENTER);
		JPanel centro = new JPanel(new BorderLayout());
		centro.add(progreso, BorderLayout.NORTH);
		add(centro, BorderLayout.CENTER);
	}

	/**
	 * Controlador al que se pide detener la generación si se cancela el asistente.
	 */
	public void setControlador(IControladorPlataformaInformativas controlador) {
		this.controlador = controlador;
	}

	/**
	 * Pone la barra a cero con ese máximo y el texto de estado.
	 */
	public void iniciar(final int maximo, final String estado) {
		// These methods are called from the generating thread, so Swing components are only
		// touched through invokeLater.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setMinimum(0);
				barra.setMaximum(maximo);
				barra.setValue(0);
				lblEstado.setText(estado);
			}
		});
	}

	/**
	 * Lleva la barra al final y pone el texto de estado.
	 */
	public void terminar(final String estado) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setValue(barra.getMaximum());
				lblEstado.setText(estado);
			}
		});
	}

	/**
	 * Pone la barra en ese valor y el texto de estado.
	 */
	public void setProgreso(final int valor, final String estado) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setValue(valor);
				lblEstado.setText(estado);
			}
		});
	}

	public void progressPerformed(final int tiempo) {
		comprobarCancelacion();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The value is added to the current position, not set.
				barra.setValue(barra.getValue() + tiempo);
			}
		});
	}

	/**
	 * Solo toma el rango: el nombre que envía el modelo es el del último fichero importado.
	 */
	public void progressInit(final int min, final int max, String name) {
		// Cancellation is checked on init and progress notices, not on end.
		comprobarCancelacion();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setMinimum(min);
				barra.setMaximum(max);
			}
		});
	}

	public void progressEnd(HashMap tiempo, boolean success) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setValue(barra.getMaximum());
			}
		});
	}

	private void comprobarCancelacion() {
		// Until setControlador is called a cancellation is not passed on.
		if (controlador != null && !cancelado && DescriptorObtencion.isProcesoCancelado()) {
			cancelado = true;
			controlador.cancelarobtenerFicheros();
		}
	}
}
