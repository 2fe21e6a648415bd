package com.selbezo.informativas.gui.obtencion;

import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Paso de la obtención por internet de un declarante. Al mostrarse, en otro hilo, genera el
 * fichero de internet (generarFichero "I"), lo copia al destino elegido en el paso de internet e
 * imprime la copia de la declaración (IMPRIMIRDECLARACIONINTERNET). Si no se ha podido, o se ha
 * cancelado, restaura el tipo de soporte y queda en error.
 *
 * MostrarWizardExportacionCommand lee isError y getPathFichero al finalizar, para la
 * presentación inmediata.
 */
public class PanelTelematicaDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_TELEMATICA";

	private static Logger logger = Logger.getLogger(PanelTelematicaDescriptor.class.getName());

	private ArrayList lista;
	private PanelObtencionSoporte panel = new PanelObtencionSoporte("PanelTelematica");
	private boolean lanzado = false;
	/**
	 * Both fields are volatile because the worker thread writes them and the event thread reads
	 * them when the wizard finishes.
	 */
	private volatile boolean error = false;
	private volatile String pathFichero = "";

	public PanelTelematicaDescriptor(ArrayList lista) {
		this.lista = lista;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	public Object getNextPanelDescriptor() {
		return PanelResultadoDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	public void aboutToDisplayPanel() {
		if (!lanzado)
			getWizard().setNextFinishButtonEnabled(false);
	}

	public void displayingPanel() {
		if (lanzado)
			return;
		lanzado = true;
		// isError is false until the run starts. From then on it stays true unless the copy
		// succeeds, so a cancelled or unfinished run reads as an error.
		error = true;
		// The destination is taken from the internet step, which must be registered in the wizard
		// model.
		PanelInternetDescriptor internet = (PanelInternetDescriptor) getWizard().getModel().getPanelDescriptor(PanelInternetDescriptor.IDENTIFICADOR);
		final File destino = new File(internet.getDirectorio(), internet.getNombreFichero());
		final IControladorPlataformaInformativas controlador = getControlador();
		final ArrayList seleccion = getSeleccion(lista);
		panel.setControlador(controlador);
		// The panel follows the controller's progress while the file is generated.
		controlador.addProgressListener(panel);

		Thread hilo = new Thread(new Runnable() {
			public void run() {
				boolean correcto = false;
				panel.iniciar(1, ObtencionMensajes.getString("PanelTelematica.Generando"));
				ArrayList ficheros = null;
				try {
					// All selected declarants go into one generation call, but only the first one
					// is printed afterwards.
					ficheros = controlador.generarFichero("I", seleccion, 0);
					// A cancel during generation skips the copy. correcto stays false, so the
					// support type is restored below.
					if (!isProcesoCancelado() && ficheros != null && ficheros.size() > 0
							&& ficheros.get(0) instanceof ArrayList) {
						// Element 0 of the first entry is the path of the generated file to copy.
						String origen = ((ArrayList) ficheros.get(0)).get(0).toString();
						correcto = FuncionesUtiles.copyFile(origen, destino.getAbsolutePath());
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, "OBTENCIÓN INTERNET: " + e.toString(), e);
				} finally {
					// The temporary files are deleted even if the copy fails or throws; the copy
					// at destino is kept.
					if (ficheros != null)
						FuncionesUtiles.borraFicherosTemporalesExportacion(ficheros);
				}
				if (correcto) {
					// pathFichero is written before error is cleared. A reader that sees error
					// false therefore also sees the path.
					pathFichero = destino.getAbsolutePath();
					error = false;
					imprimir(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONINTERNET, seleccion.get(0), null);
				} else {
					controlador.restaurarTipoSoporte();
				}
				final String texto = correcto
						? ObtencionMensajes.getString("PanelTelematica.Correcto") + " " + destino.getAbsolutePath()
						: ObtencionMensajes.getString("PanelTelematica.Error");
				panel.terminar(texto);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mostrarResultado(texto);
						getWizard().setNextFinishButtonEnabled(true);
					}
				});
			}
		}, "ObtencionInternet");
		hilo.start();
	}

	/**
	 * @return true si se llegó a generar y no se pudo obtener el fichero
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * @return ruta completa del fichero generado ("" si no se generó)
	 */
	public String getPathFichero() {
		return pathFichero;
	}
}
