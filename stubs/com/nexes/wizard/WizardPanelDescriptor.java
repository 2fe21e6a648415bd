/*
 * Stand-in for the outside wizard library com.nexes.wizard, which no package registry serves.
 * Written from what this program calls on it (informativas.command.VerImportacionCommand,
 * MostrarWizardExportacionCommand and the gui.importacion / gui.obtencion descriptors).
 */
package com.nexes.wizard;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Un paso del asistente: su identificador, el componente que se muestra y los identificadores de
 * los pasos anterior y siguiente. Las subclases redefinen los metodos de navegacion y los avisos
 * (aboutToDisplayPanel, displayingPanel, aboutToHidePanel).
 */
public class WizardPanelDescriptor {

	/**
	 * Identificador que devuelve getNextPanelDescriptor cuando el paso es el ultimo: el boton
	 * Siguiente pasa a Finalizar y al pulsarlo el asistente termina con FINISH_RETURN_CODE.
	 */
	public static final String FINISH = "FINISH";

	private Wizard wizard = null;
	private Component targetPanel = null;
	private Object panelIdentifier = null;

	public WizardPanelDescriptor() {
		this(null, new JPanel());
	}

	public WizardPanelDescriptor(Object id, Component panel) {
		panelIdentifier = id;
		targetPanel = panel;
	}

	public final Component getPanelComponent() {
		return targetPanel;
	}

	/**
	 * Debe llamarse antes de registrar el descriptor en el asistente.
	 */
	public final void setPanelComponent(Component panel) {
		targetPanel = panel;
	}

	public final Object getPanelDescriptorIdentifier() {
		return panelIdentifier;
	}

	public final void setPanelDescriptorIdentifier(Object id) {
		panelIdentifier = id;
	}

	/**
	 * @return el asistente en el que se ha registrado (null antes de registrarlo)
	 */
	public final Wizard getWizard() {
		return wizard;
	}

	final void setWizard(Wizard w) {
		wizard = w;
	}

	/**
	 * @return identificador del paso siguiente, FINISH si este es el ultimo, o null si no se
	 *         puede avanzar
	 */
	public Object getNextPanelDescriptor() {
		return null;
	}

	/**
	 * @return identificador del paso anterior, o null si no se puede volver
	 */
	public Object getBackPanelDescriptor() {
		return null;
	}

	/**
	 * Se llama al pulsar Siguiente o Finalizar, antes de dejar el paso. Devolviendo false el
	 * asistente se queda en este paso.
	 */
	public boolean aboutToMoveNext() {
		return true;
	}

	/**
	 * Justo antes de mostrar el paso (los botones ya tienen su estado por defecto).
	 */
	public void aboutToDisplayPanel() {
	}

	/**
	 * Con el paso ya visible.
	 */
	public void displayingPanel() {
	}

	/**
	 * Al dejar el paso, hacia delante, hacia atras o al finalizar (no al cancelar).
	 */
	public void aboutToHidePanel() {
	}
}
