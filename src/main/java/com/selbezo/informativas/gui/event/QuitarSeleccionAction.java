/*
 * Clears the row selection of whichever table holds keyboard focus, so one menu entry serves every
 * table.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Quita la selección de la tabla que tiene el foco.
 */
public class QuitarSeleccionAction extends UsuarioAction
{
	public QuitarSeleccionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("QuitarSeleccionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("QuitarSeleccionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The permanent focus owner is used because opening a menu takes focus only temporarily;
		// it still names the table or a cell editor inside it.
		Component foco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		JTable tabla;
		if (foco instanceof JTable)
			tabla = (JTable)foco;
		else
			tabla = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, foco);
		// Null when focus lies outside any table or nothing has focus; then nothing happens.
		if (tabla != null)
			tabla.clearSelection();
	}
}
