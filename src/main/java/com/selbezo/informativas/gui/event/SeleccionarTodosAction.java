/*
 * Selects every row of whichever table holds keyboard focus, so one menu entry serves all tables.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Selecciona todas las filas de la tabla que tiene el foco.
 */
public class SeleccionarTodosAction extends UsuarioAction
{
	public SeleccionarTodosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("SeleccionarTodosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("SeleccionarTodosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The permanent focus owner survives the temporary focus change caused by opening a menu;
		// it is the table itself or a component inside it, such as a cell editor.
		Component foco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		JTable tabla;
		if (foco instanceof JTable)
			tabla = (JTable)foco;
		else
			tabla = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, foco);
		// Null when focus is outside any table, in which case nothing is selected.
		if (tabla != null)
			tabla.selectAll();
	}
}
