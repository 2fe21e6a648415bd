package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Idioma y avisos sonoros (panel "APARIENCIAYACCESIBILIDAD" de Preferencias.xml). Los idiomas son los que conoce GestorIdiomas.
 */
public class PanelPreferenciasApariencia extends DefaultPanelPreferencias {

	public PanelPreferenciasApariencia() {
		super();
		// The saved value is the chosen text, so stored values must match these codes.
		añadeLista("APARIENCIAYACCESIBILIDAD.Idioma", new String[] { "es_ES", "ca_ES", "gl_ES", "ca_ES_Valenciano" });
		añadeCasilla("APARIENCIAYACCESIBILIDAD.activarAlarmasSonoras");
	}
}
