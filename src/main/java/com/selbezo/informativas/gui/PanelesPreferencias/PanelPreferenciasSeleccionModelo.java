package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Apertura de modelos al arrancar (panel "SeleccionModelo" de Preferencias.xml).
 */
public class PanelPreferenciasSeleccionModelo extends DefaultPanelPreferencias {

	public PanelPreferenciasSeleccionModelo() {
		super();
		// Both are stored as "true" or "false".
		añadeCasilla("PorUltimo");
		añadeCasilla("SolicitarAbrirUltimo");
	}
}
