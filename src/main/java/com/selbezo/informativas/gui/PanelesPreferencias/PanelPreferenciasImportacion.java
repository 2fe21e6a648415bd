package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Importación de ficheros (panel "Importacion" de Preferencias.xml).
 */
public class PanelPreferenciasImportacion extends DefaultPanelPreferencias {

	public PanelPreferenciasImportacion() {
		super();
		// Digits only; 6 sets the field width, not a length limit.
		añadeNumero("numeroErrores", 6);
	}
}
