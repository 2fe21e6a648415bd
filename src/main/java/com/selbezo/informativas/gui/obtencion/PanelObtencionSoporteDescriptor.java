package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.ControladorPlataformaInformativas;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Paso que genera el soporte. Al mostrarse, en otro hilo, llama a
 * ControladorPlataformaInformativas.exportarFichero con su PanelObtencionSoporte (progreso) y la
 * selección; el controlador genera los volúmenes y los copia al destino de PanelSoporte. Si el
 * fichero de destino queda escrito imprime el documento del soporte (colectivo con varios
 * declarantes, individual con uno); si no, o si se ha cancelado, restaura el tipo de soporte.
 *
 * cancelarProceso es la marca que mira el modelo mientras prepara la generación
 * (obtencionFicheroEnSoporte). PanelInternetSoporteDescriptor hereda de esta clase, así que
 * PanelInternetSoporteDescriptor.cancelarProceso, la que pone MostrarWizardExportacionCommand, es
 * esta misma variable.
 */
public class PanelObtencionSoporteDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_OBTENCION_SOPORTE";

	private static Logger logger = Logger.getLogger(PanelObtencionSoporteDescriptor.class.getName());

	/** false al empezar el asistente, true al cancelarlo. */
	public static boolean cancelarProceso = false;

	protected ArrayList lista;
	protected PanelObtencionSoporte panel;
	private String prefijoClave;
	/**
	 * Generation runs once per descriptor; showing the step again does not relaunch it or disable
	 * Next.
	 */
	private boolean lanzado = false;

	public PanelObtencionSoporteDescriptor(ArrayList lista) {
		this(lista, IDENTIFICADOR, "PanelObtencionSoporte");
	}

	protected PanelObtencionSoporteDescriptor(ArrayList lista, String identificador, String prefijoClave) {
		this.lista = lista;
		this.prefijoClave = prefijoClave;
		panel = new PanelObtencionSoporte(prefijoClave);
		setPanelDescriptorIdentifier(identificador);
		setPanelComponent(panel);
	}

	public Object getNextPanelDescriptor() {
		return PanelResultadoDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		// No back step: the wizard cannot return once generation has started.
		return null;
	}

	public void aboutToDisplayPanel() {
		if (!lanzado)
			getWizard().setNextFinishButtonEnabled(false);
	}

	/**
	 * Deja en PanelSoporte el destino y los volúmenes; en este paso ya los ha puesto PanelSoporte.
	 */
	protected void prepararDestino() {
	}

	/**
	 * Imprime el documento que acompaña al soporte generado.
	 */
	protected void imprimirDocumento(ArrayList seleccion) {
		// el código de barras de la hoja lleva el fichero generado
		String datos = null;
		try {
			// ISO-8859-1 maps each byte to one char, so the file bytes pass unchanged into the
			// string. If reading fails datos stays null and the barcode text is not changed.
			datos = new String(Files.readAllBytes(new File(PanelSoporte.directorio, PanelSoporte.nombreFichero).toPath()), "ISO-8859-1");
		} catch (IOException e) {
			logger.log(Level.SEVERE, "OBTENCIÓN SOPORTE: " + e.toString(), e);
		}
		// Several declarants print the collective sheet; one prints the individual sheet
		// positioned on that declarant.
		if (seleccion.size() > 1)
			imprimir(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONSOPORTECOLECTIVO, null, datos);
		else
			imprimir(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONSOPORTEINDIVIDUAL, seleccion.get(0), datos);
	}

	public void displayingPanel() {
		if (lanzado)
			return;
		lanzado = true;
		// Must run before destino is computed, since subclasses set PanelSoporte's folder and name
		// here.
		prepararDestino();
		final IControladorPlataformaInformativas controlador = getControlador();
		final ArrayList seleccion = getSeleccion(lista);
		final File destino = new File(PanelSoporte.directorio, PanelSoporte.nombreFichero);
		// Start time for the freshness check below.
		final long inicio = System.currentTimeMillis();
		panel.setControlador(controlador);

		Thread hilo = new Thread(new Runnable() {
			public void run() {
				// Maximum 1 until the model sends its own range through progressInit.
				panel.iniciar(1, ObtencionMensajes.getString(prefijoClave + ".Generando"));
				try {
					if (controlador instanceof ControladorPlataformaInformativas)
						((ControladorPlataformaInformativas) controlador).exportarFichero(panel, seleccion);
					else
						logger.log(Level.SEVERE, "OBTENCIÓN SOPORTE: el controlador no sabe exportar el fichero");
				} catch (Exception e) {
					logger.log(Level.SEVERE, "OBTENCIÓN SOPORTE: " + e.toString(), e);
				}
				// copyFile deja la fecha de la copia: un fichero anterior a la exportación no cuenta
				boolean correcto = !cancelarProceso && destino.isFile() && destino.lastModified() >= inicio - 2000;
				if (correcto)
					imprimirDocumento(seleccion);
				else
					controlador.restaurarTipoSoporte();
				final String texto = correcto
						? ObtencionMensajes.getString(prefijoClave + ".Correcto") + " " + destino.getAbsolutePath()
						: ObtencionMensajes.getString(prefijoClave + ".Error");
				panel.terminar(texto);
				// The result text and Next are set on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mostrarResultado(texto);
						getWizard().setNextFinishButtonEnabled(true);
					}
				});
			}
		}, "ObtencionSoporte");
		// A separate thread keeps the event thread free to paint progress during generation.
		hilo.start();
	}
}
