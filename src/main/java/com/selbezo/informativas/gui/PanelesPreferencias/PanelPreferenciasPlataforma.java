/*
 * Builds the general preferences panel as a column of rows: six checkboxes, one text field and one
 * digits-only field, each named after the property it loads and saves.
 */
package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Preferencias generales (panel "Plataforma" de Preferencias.xml).
 */
public class PanelPreferenciasPlataforma extends DefaultPanelPreferencias {

	public PanelPreferenciasPlataforma() {
		super();
		añadeCasilla("MostrarListaDeclarantes");
		añadeCasilla("OcultarListaDeclarantes");
		añadeCasilla("PLATAFORMA.MostrarAvisoCriteriosFiltro");
		añadeCasilla("PLATAFORMA.MostrarAvisoGeneracionPDF");
		añadeCasilla("WizardPdf.Mostrar");
		añadeCasilla("salirSinPreguntar");
		añadeTexto("PLATAFORMA.dirImpresion", 30);
		añadeNumero("timeoutTareas", 5);
	}
}
