package com.selbezo.informativas.gui.PanelesPreferencias;

/**
 * Conexión a internet: proxy, navegador y comprobación de versiones (panel "AEATWEB" de Preferencias.xml).
 */
public class PanelPreferenciasInternet extends DefaultPanelPreferencias {

	public PanelPreferenciasInternet() {
		super();
		// Properties carry the "AEATWEB." prefix in their names.
		añadeCasilla("AEATWEB.UsarProxy");
		añadeTexto("AEATWEB.IP_HTTP", 20);
		// Ports accept digits only; there is no range check.
		añadeNumero("AEATWEB.Puerto_HTTP", 6);
		añadeTexto("AEATWEB.IP_HTTPS", 20);
		añadeNumero("AEATWEB.Puerto_HTTPS", 6);
		añadeCasilla("AEATWEB.ReutilizarNavegador");
		añadeCasilla("AEATWEB.MostrarActualizacionAutomatica");
		añadeCasilla("AEATWEB.ActivarActualizacionAutomatica");
	}
}
