package com.selbezo.componentes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * extensión del componente "campo de texto", para reutilizar código más
 * comodamente.
 * 
 *
 */
public class AEATTextField extends JTextField {
	public AEATTextField() {
		super();
	}

	public AEATTextField(int tamaño) {
		super(tamaño);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * The same text serves as tooltip, accessible name and accessible description.
	 */
	public void accesibilidad(String tip) {
		this
				.setToolTipText(tip);
		this.getAccessibleContext().setAccessibleName(tip);
		this.getAccessibleContext().setAccessibleDescription(tip);
	}

	/**
	 * Crea el tool tip añadiéndole un listener de ratón
	 */
	public JToolTip createToolTip() {
		JToolTip tooltip = super.createToolTip();
		// The listener only calls the adapter's empty methods, so clicks on the tooltip do nothing
		// beyond the default behaviour.
		tooltip.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
			}

			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
			}
		});
		return tooltip;
	}
}
