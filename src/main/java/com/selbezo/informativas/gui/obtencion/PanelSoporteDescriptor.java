package com.selbezo.informativas.gui.obtencion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Paso de la obtención en soporte en el que se eligen los volúmenes y el destino. Siguiente solo
 * se habilita con datos válidos; al avanzar se guardan en los campos estáticos de PanelSoporte.
 */
public class PanelSoporteDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_SOPORTE";

	private PanelSoporte panel = new PanelSoporte();

	public PanelSoporteDescriptor() {
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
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
		panel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actualizarSiguiente();
			}
		});
	}

	private void actualizarSiguiente() {
		// Listeners can fire before the descriptor is attached to a wizard, and then there is no
		// button to update.
		if (getWizard() != null)
			getWizard().setNextFinishButtonEnabled(panel.isValido());
	}

	public Object getNextPanelDescriptor() {
		return PanelObtencionSoporteDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return PanelObtencionDescriptor.IDENTIFICADOR;
	}

	public void aboutToDisplayPanel() {
		// Revalidates on entry, because values kept from an earlier run may no longer be valid,
		// for example a folder that no longer exists.
		actualizarSiguiente();
	}

	public boolean aboutToMoveNext() {
		if (!panel.isValido())
			return false;
		// Saved only when valid, so the static fields never receive -1.
		panel.guardar();
		return true;
	}
}
