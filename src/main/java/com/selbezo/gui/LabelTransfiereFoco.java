package com.selbezo.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Etiqueta invisible que los formularios ponen en la cadena de foco entre dos campos (por ejemplo
 * NIF y NIF del representante). Al recibir el foco lo pasa enseguida al siguiente componente, o
 * al anterior si venía de él; así el campo que queda detrás se valida y el motor actualiza los
 * estados antes de que el foco llegue al campo de destino, que puede haber pasado a editable.
 * Sólo muestra su icono: el texto se guarda como nombre accesible.
 */
public class LabelTransfiereFoco extends JLabel {

	private static final long serialVersionUID = 1L;

	public LabelTransfiereFoco() {
		super();
		// A JLabel is not focusable by default; it must be to sit in the focus chain.
		setFocusable(true);
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// The direction is worked out now, while the opposite component is known.
				final boolean haciaAtras = vieneDelSiguiente(e.getOppositeComponent());
				// Deferred so the current focus change, and the validation of the field behind,
				// finish first.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// If focus has already moved elsewhere, for example by a click, it is left
						// there.
						if (!isFocusOwner())
							return;
						if (haciaAtras)
							transferFocusBackward();
						else
							transferFocus();
					}
				});
			}
		});
	}

	/**
	 * El texto no se pinta; queda como nombre accesible de la etiqueta.
	 */
	public void setText(String texto) {
		super.setText("");
		getAccessibleContext().setAccessibleName(texto);
	}

	/**
	 * @return true si el componente que pierde el foco es el que sigue a la etiqueta en la
	 *         política de foco, es decir, si se está recorriendo el formulario hacia atrás
	 */
	private boolean vieneDelSiguiente(Component anterior) {
		// Focus from another window or from nowhere counts as moving forward.
		if (anterior == null)
			return false;
		Container raiz = getFocusCycleRootAncestor();
		if (raiz == null)
			return false;
		FocusTraversalPolicy politica = raiz.getFocusTraversalPolicy();
		if (politica == null)
			return false;
		return anterior == politica.getComponentAfter(raiz, this);
	}
}
