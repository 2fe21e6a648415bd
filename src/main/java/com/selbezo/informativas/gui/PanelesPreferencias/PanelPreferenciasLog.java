package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Registro de actividad (panel "Log" de Preferencias.xml). Los cambios se aplican al volver a arrancar el programa.
 */
public class PanelPreferenciasLog extends DefaultPanelPreferencias {

	public PanelPreferenciasLog() {
		super();
		añadeTexto("dirLog", 30);
		// The level is saved as this text and only reloads on an exact match.
		añadeLista("nivelLog", new String[] { "Alto", "Medio", "Bajo" });
	}
}
