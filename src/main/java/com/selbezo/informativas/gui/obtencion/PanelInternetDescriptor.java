package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Paso de la obtención por internet: presentación inmediata y destino del fichero. Con un
 * declarante sigue el paso telemático (fichero de internet del declarante); con varios, el de
 * internet soporte (fichero colectivo para presentar por lotes).
 *
 * MostrarWizardExportacionCommand lee isInmediata al finalizar para abrir la presentación.
 */
public class PanelInternetDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_INTERNET";

	private ArrayList lista;
	private FrameInformativas frame;
	private PanelInternet panel = new PanelInternet();
	/** true cuando se ha salido de este paso hacia la generación por internet */
	private boolean confirmado = false;

	public PanelInternetDescriptor(ArrayList lista, FrameInformativas frame) {
		this.lista = lista;
		this.frame = frame;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
		// Keeps Next in step with the fields while the user types.
		panel.addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}

			public void removeUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}

			public void changedUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}
		});
	}

	private boolean isVariosDeclarantes() {
		return getSeleccion(lista).size() > 1;
	}

	private void actualizarSiguiente() {
		// Document events can arrive before this step belongs to a wizard; then there is no button
		// to update.
		if (getWizard() != null)
			getWizard().setNextFinishButtonEnabled(panel.isValido());
	}

	public Object getNextPanelDescriptor() {
		if (isVariosDeclarantes())
			return PanelInternetSoporteDescriptor.IDENTIFICADOR;
		return PanelTelematicaDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return PanelObtencionDescriptor.IDENTIFICADOR;
	}

	/**
	 * La presentación inmediata solo se ofrece si el modelo la admite (config.xml).
	 */
	public void aboutToDisplayPanel() {
		// Reset every time the step is shown, so going back and choosing another type leaves
		// isInmediata false.
		confirmado = false;
		ModeloVO modelo = frame.getVistaInformativas().getControlador().getModeloActual();
		panel.setInmediataDisponible(modelo != null && modelo.isInmediato());
		actualizarSiguiente();
	}

	/**
	 * Con un declarante se pregunta aquí si se sobrescribe un fichero existente (con varios lo
	 * pregunta la exportación del soporte).
	 */
	public boolean aboutToMoveNext() {
		if (!panel.isValido())
			return false;
		// Asked here only for one declarant; with several the support export asks.
		if (!isVariosDeclarantes() && new File(getDirectorio(), getNombreFichero()).exists()) {
			int respuesta = JOptionPane.showConfirmDialog(panel, ObtencionMensajes.getString("PanelInternet.Sobrescribir"),
					ObtencionMensajes.getString("Obtencion.Aviso.Titulo"), JOptionPane.OK_CANCEL_OPTION);
			if (respuesta != JOptionPane.OK_OPTION)
				return false;
		}
		// Set only after validation and, where needed, overwrite confirmation.
		confirmado = true;
		return true;
	}

	/**
	 * @return true si se ha elegido presentación inmediata y se ha seguido por internet (no si se
	 *         volvió atrás y se eligió otro tipo de obtención)
	 */
	public boolean isInmediata() {
		return confirmado && panel.isInmediata();
	}

	public String getDirectorio() {
		return panel.getDirectorio();
	}

	public String getNombreFichero() {
		return panel.getNombreFichero();
	}
}
