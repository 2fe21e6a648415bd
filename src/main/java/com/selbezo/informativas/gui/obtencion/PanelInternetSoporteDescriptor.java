package com.selbezo.informativas.gui.obtencion;

import java.util.ArrayList;

/**
 * Paso de la obtención por internet con varios declarantes: genera, como un soporte de un único
 * volumen, el fichero colectivo (presentador y declarantes) en la carpeta y con el nombre elegidos
 * en el paso de internet, para presentarlo por lotes. No imprime documento.
 *
 * cancelarProceso es la de PanelObtencionSoporteDescriptor (heredada): la que pone
 * MostrarWizardExportacionCommand es la misma que mira el modelo durante la generación.
 */
public class PanelInternetSoporteDescriptor extends PanelObtencionSoporteDescriptor {

	public static final String IDENTIFICADOR = "PANEL_INTERNET_SOPORTE";

	public PanelInternetSoporteDescriptor(ArrayList lista) {
		super(lista, IDENTIFICADOR, "PanelInternetSoporte");
	}

	protected void prepararDestino() {
		PanelInternetDescriptor internet = (PanelInternetDescriptor) getWizard().getModel().getPanelDescriptor(PanelInternetDescriptor.IDENTIFICADOR);
		// Volume size zero, so the file is generated as a single volume.
		PanelSoporte.tamanoVolumenes = 0;
		// Folder and name come from the internet step, replacing whatever the support step left.
		PanelSoporte.directorio = internet.getDirectorio();
		PanelSoporte.nombreFichero = internet.getNombreFichero();
	}

	/**
	 * Left empty: the batch file has no accompanying document.
	 */
	protected void imprimirDocumento(ArrayList seleccion) {
	}
}
