package com.selbezo.componentes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Extension del componente "check box". Cuando el componente tiene el foco, se
 * muestra el texto "<<<"
 * 
 *
 */
public class AEATCheckField extends JCheckBox {
	/**
	 * Static, so once any instance sees the "desarrollo" property set to "si" (any case), every
	 * check box built afterwards paints the debug icon; it is never reset to false.
	 */
	private static boolean bdesarrollo = false;
	private static final long serialVersionUID = 1L;
	protected boolean puedeSerReadOnly;
	private final FocusListener fl;

	/**
	 * Constructor
	 */
	public AEATCheckField() {
		String desarrollo = System.getProperty("desarrollo");
		if (desarrollo != null && desarrollo.equalsIgnoreCase("si")) {
			bdesarrollo = true;
		}
		fl = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				AEATmotorListener.componentePierdeFoco = (AEATCheckField) AEATCheckField.this;
				// Resets the shared UIManager default for every check box created afterwards to
				// the look-and-feel value, not only this one.
				UIManager.put("CheckBox.background", UIManager.getLookAndFeel().getDefaults().get("CheckBox.background"));
				String text = getText();
				// Se quitan las etiquetas html del texto
				if (text.startsWith("<html>")) {
					text = text.substring("<html>".length());
				}
				if (text.endsWith("</html>")) {
					text = text.substring(0, text.length() - "</html>".length());
				}
				setText(text);

				// A blank label, such as the seven spaces set in the constructor, is swapped for
				// "<<<" so the focused box is visible.
				if (getText() == null || getText().trim().equals(""))
					setText("<<<");

			}

			public void focusLost(FocusEvent e) {
				// Only the "<<<" marker is reverted to seven spaces; a real label that was
				// stripped of its HTML stays stripped.
				if (getText() != null && getText().equals("<<<"))
					setText("       ");
			}
		};
		this.addFocusListener(fl);
		this.setOpaque(false);
		setText("       ");
		// Goes through the overridden setIcon so that in development mode the debug icon replaces
		// the default box.
		setIcon(null);
	}

	public void setIcon(Icon defaultIcon) {
		// Ignores the icon passed in and draws the component name instead: blue when selected,
		// gray when not, at offset (5,10), with a declared 5x5 size.
		if (bdesarrollo) {
			defaultIcon = new Icon() {

				public int getIconHeight() {
					return 5;
				}

				public int getIconWidth() {
					return 5;
				}

				public void paintIcon(Component c, Graphics g, int x, int y) {
					String nombre = c.getName();
					if (nombre != null) {
						// Assumes the icon is only painted on a JCheckBox; any other component
						// throws ClassCastException.
						JCheckBox c2 = (JCheckBox) c;
						if (c2.isSelected()) {
							g.setColor(Color.blue);
							g.drawChars(nombre.toCharArray(), 0, nombre.length(), 5, 10);
						} else {
							g.setColor(Color.gray);
							g.drawChars(nombre.toCharArray(), 0, nombre.length(), 5, 10);
						}
					}
				}

			};
		}
		super.setIcon(defaultIcon);
	}

	public boolean setPuedeSerReadOnly() {
		return puedeSerReadOnly;
	}

	public void setPuedeSerReadOnly(boolean valor) {
		puedeSerReadOnly = valor;
	}

	public Object getValor() {
		// Returns the string "true" or "false", not a Boolean.
		return "" + isSelected();
	}

	public Object getEstado() {
		return "255";
	}

	public void accesibilidad(String tip) {
		this.setToolTipText(tip);
		this.getAccessibleContext().setAccessibleName(tip);
		this.getAccessibleContext().setAccessibleDescription(tip);
	}

}
