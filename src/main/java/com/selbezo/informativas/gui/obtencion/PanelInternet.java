/*
 * Immediate-submission form: a header, a check box for immediate submission, and a PanelDestino
 * under a titled border. The destination panel starts at PanelSoporte.directorio with an empty
 * name, and the getters, isValido and listener registration all delegate to it.
 */
package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * Formulario de la obtención por internet: presentación inmediata (si el modelo la admite) y la
 * carpeta y el nombre del fichero que se genera.
 */
public class PanelInternet extends JPanel {

	private JCheckBox chkInmediata = new JCheckBox(ObtencionMensajes.getString("PanelInternet.Inmediata"));
	/**
	 * PanelSoporte.directorio is read only once, when this field is initialised, so later changes
	 * to it do not reach this panel.
	 */
	private PanelDestino destino = new PanelDestino(PanelSoporte.directorio, "");

	public PanelInternet() {
		setLayout(new BorderLayout(0, 10));
		add(UtilPaneles.cabecera("PanelInternet.Titulo", "PanelInternet.Explicacion"), BorderLayout.NORTH);
		destino.setBorder(BorderFactory.createTitledBorder(ObtencionMensajes.getString("PanelInternet.Destino")));
		JPanel centro = new JPanel(new BorderLayout(0, 10));
		centro.add(chkInmediata, BorderLayout.NORTH);
		centro.add(destino, BorderLayout.CENTER);
		JPanel contenedor = new JPanel(new BorderLayout());
		contenedor.add(centro, BorderLayout.NORTH);
		add(contenedor, BorderLayout.CENTER);
	}

	public void setInmediataDisponible(boolean disponible) {
		chkInmediata.setEnabled(disponible);
		// Clearing the tick when disabling stops an earlier choice from surviving into a model
		// that has no immediate submission.
		if (!disponible)
			chkInmediata.setSelected(false);
	}

	public boolean isInmediata() {
		// Requires the box to be both enabled and ticked.
		return chkInmediata.isEnabled() && chkInmediata.isSelected();
	}

	public String getDirectorio() {
		return destino.getDirectorio();
	}

	public String getNombreFichero() {
		return destino.getNombreFichero();
	}

	public boolean isValido() {
		return destino.isValido();
	}

	public void addDocumentListener(DocumentListener oyente) {
		destino.addDocumentListener(oyente);
	}
}
