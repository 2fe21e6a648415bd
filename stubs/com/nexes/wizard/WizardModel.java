/*
 * Stand-in for the outside wizard library com.nexes.wizard, which no package registry serves.
 * Written from what this program calls on it (informativas.command.VerImportacionCommand,
 * MostrarWizardExportacionCommand and the gui.importacion / gui.obtencion descriptors).
 */
package com.nexes.wizard;

import java.util.HashMap;

/**
 * Estado de un asistente: los descriptores registrados por identificador y el que se muestra.
 */
public class WizardModel {

	private HashMap panelHashmap = new HashMap();
	private WizardPanelDescriptor currentPanel = null;

	public WizardModel() {
	}

	/**
	 * @return el descriptor que se muestra, o null antes del primer setCurrentPanel
	 */
	public WizardPanelDescriptor getCurrentPanelDescriptor() {
		return currentPanel;
	}

	/**
	 * @param id identificador con el que se registro
	 * @return el descriptor registrado con ese identificador, o null
	 */
	public WizardPanelDescriptor getPanelDescriptor(Object id) {
		return (WizardPanelDescriptor) panelHashmap.get(id);
	}

	void registerPanel(Object id, WizardPanelDescriptor descriptor) {
		panelHashmap.put(id, descriptor);
	}

	/**
	 * @return false si no hay ningun descriptor registrado con ese identificador
	 */
	boolean setCurrentPanel(Object id) {
		WizardPanelDescriptor nextPanel = (WizardPanelDescriptor) panelHashmap.get(id);
		if (nextPanel == null)
			return false;
		currentPanel = nextPanel;
		return true;
	}
}
