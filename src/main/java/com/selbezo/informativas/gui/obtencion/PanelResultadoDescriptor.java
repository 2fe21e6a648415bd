package com.selbezo.informativas.gui.obtencion;

/**
 * Último paso del asistente de obtención: muestra el resultado que deja el paso que ha generado la
 * declaración. Finalizar cierra el asistente.
 */
public class PanelResultadoDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_RESULTADO";

	private PanelResultado panel = new PanelResultado();

	public PanelResultadoDescriptor() {
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	public Object getNextPanelDescriptor() {
		// FINISH makes this the last step. Back is null, so the step that generated the
		// declaration cannot be reached again.
		return FINISH;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	/**
	 * @param texto resultado de la obtención
	 */
	public void setResultado(String texto) {
		panel.setResultado(texto);
	}
}
