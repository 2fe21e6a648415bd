package com.selbezo.gui;

import com.selbezo.component.jcombotbl.JComboTbl;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Decide si la tecla Intro pasa el foco al siguiente campo, como el tabulador. La vista lo
 * pregunta para cada Intro que se pulsa.
 */
public class AEATField_VK_ENTER {

	private AEATField_VK_ENTER() {
	}

	/**
	 * @param componente componente que tiene el foco
	 * @return true para los campos de captura: campos de texto de una línea, casillas, la
	 *         etiqueta que transfiere el foco y los combos con la lista plegada (con la lista
	 *         desplegada el Intro elige la fila)
	 */
	public static boolean isTransferFocus_VK_ENTER(Component componente) {
		// With the list open, Enter picks a row instead of moving on.
		if (componente instanceof AEATComboField)
			return !((JComboBox) componente).isPopupVisible();
		if (componente instanceof IAEATextField || componente instanceof AEATCheckField
				|| componente instanceof LabelTransfiereFoco)
			return true;
		// Any other single-line text field counts only as the key field of a JComboTbl, and not
		// while its list is open.
		if (componente instanceof JTextField) {
			// Campo de la clave de un JComboTbl
			JComboTbl combo = (JComboTbl) SwingUtilities.getAncestorOfClass(JComboTbl.class, componente);
			return combo != null && !combo.isPopupVisible();
		}
		return false;
	}
}
