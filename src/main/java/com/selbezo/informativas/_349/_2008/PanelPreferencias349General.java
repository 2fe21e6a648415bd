package com.selbezo.informativas._349._2008;

import com.selbezo.informativas.gui.PanelesPreferencias.DefaultPanelPreferencias;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;

public class PanelPreferencias349General extends DefaultPanelPreferencias {
	private JCheckBox	jCheckBox = null;
	/**
	 * This is the default constructor
	 */
	public PanelPreferencias349General() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(558, 272));
		// Only the checkbox is added, in the single grid cell.
		this.add(getJCheckBox(), gridBagConstraints);
	}
	/** Esta función debe establecer los distintos textos de los componentes del panel.
	 * La puede usar cuando se le cambie el idioma.
	 */
	public void setI18N() {
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText("Mostrar aviso de rectificaciones");
			// The component name looks like the preference key, so it should be kept as it is.
			jCheckBox.setName("349.2008.General.MostrarAvisoRectificacion");
		}
		return jCheckBox;
	}
}
