package com.selbezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Extension del componente "check box". Cuando el componente tiene el foco, se
 * muestra el texto "<<<"
 * 
 * Las casillas de los formularios no llevan texto propio (la etiqueta va aparte), así que la
 * marca "<<<" es lo que indica cuál tiene el foco. Con la propiedad del sistema
 * desarrollo=si cada casilla pinta el nombre de su partida en lugar del icono.
 */
public class AEATCheckField extends JCheckBox {
	/**
	 * Static, so once any instance sees the "desarrollo" property set to "si" (any case), every
	 * check box built afterwards paints the debug icon; it is never reset to false.
	 */
	private static boolean bdesarrollo = false;
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public AEATCheckField() {
		String desarrollo = System.getProperty("desarrollo");
		if (desarrollo != null && desarrollo.equalsIgnoreCase("si")) {
			bdesarrollo = true;
		}
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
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
		});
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
						JCheckBox c2 = (JCheckBox) c;
						if (c2.isSelected()) {
							g.setColor(Color.blue);
						} else {
							g.setColor(Color.gray);
						}
						g.drawChars(nombre.toCharArray(), 0, nombre.length(), 5, 10);
					}
				}

			};
		}
		super.setIcon(defaultIcon);
	}
}
