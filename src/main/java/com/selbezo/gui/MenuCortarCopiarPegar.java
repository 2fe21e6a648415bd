package com.selbezo.gui;

import com.selbezo.informativas.gui.GuiMensajes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Menú contextual de cortar, copiar y pegar de los campos de texto. Al abrirlo marca el campo
 * (IAEATextField) para que la vista no lo valide si el foco sale hacia el menú, y al cerrarlo
 * quita la marca.
 */
class MenuCortarCopiarPegar extends MouseAdapter implements PopupMenuListener {

	private JTextComponent campo;
	private JPopupMenu menu;

	private MenuCortarCopiarPegar(JTextComponent campo) {
		this.campo = campo;
	}

	/**
	 * Añade el menú al campo, que debe ser también IAEATextField.
	 */
	static void instalar(JTextComponent campo) {
		campo.addMouseListener(new MenuCortarCopiarPegar(campo));
	}

	/**
	 * Some platforms signal the popup trigger on press and others on release, so both are checked.
	 */
	public void mousePressed(MouseEvent e) {
		mostrar(e);
	}

	public void mouseReleased(MouseEvent e) {
		mostrar(e);
	}

	private void mostrar(MouseEvent e) {
		// A disabled field gets no menu.
		if (!e.isPopupTrigger() || !campo.isEnabled())
			return;
		// Focus comes to the field first, so that the flag covers the focus loss caused by opening
		// the menu.
		campo.requestFocusInWindow();
		((IAEATextField) campo).setControlPierdeFocoParaMenuCutCopyPaste(true);
		getMenu().show(campo, e.getX(), e.getY());
	}

	private JPopupMenu getMenu() {
		if (menu == null) {
			menu = new JPopupMenu();
			// Built once per field. Cut, copy and paste sit at indices 0, 1 and 2, which the lines
			// below rely on.
			menu.add(crearOpcion(new DefaultEditorKit.CutAction(), "Componentes.Menu.Cortar", campo.isEditable()));
			menu.add(crearOpcion(new DefaultEditorKit.CopyAction(), "Componentes.Menu.Copiar", true));
			menu.add(crearOpcion(new DefaultEditorKit.PasteAction(), "Componentes.Menu.Pegar", campo.isEditable()));
			menu.addPopupMenuListener(this);
		}
		// Cortar y pegar sólo se ofrecen si el campo es editable en ese momento
		menu.getComponent(0).setEnabled(campo.isEditable());
		menu.getComponent(2).setEnabled(campo.isEditable());
		return menu;
	}

	private JMenuItem crearOpcion(Action accion, String clave, boolean activa) {
		// The label is read from GuiMensajes once, when the menu is built.
		accion.putValue(Action.NAME, GuiMensajes.getString(clave));
		JMenuItem opcion = new JMenuItem(accion);
		opcion.setEnabled(activa);
		return opcion;
	}

	/**
	 * Nothing is done on opening; the flag is set in mostrar.
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Si el foco no llegó a salir del campo, la marca no debe quedarse puesta para la
		// siguiente salida real
		((IAEATextField) campo).setControlPierdeFocoParaMenuCutCopyPaste(false);
		// Focus goes back to the field once the menu closes.
		campo.requestFocusInWindow();
	}

	/**
	 * The flag is cleared in popupMenuWillBecomeInvisible.
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
