/*
 * Action that deletes the presenter only after the origin has confirmed the deletion.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Borra el presentador si el origen lleva en "SELECTED" la confirmación (Boolean.TRUE).
 */
public class BorrarPresentadorAction extends UsuarioAction
{
	public BorrarPresentadorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarPresentadorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarPresentadorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Calling equals on Boolean.TRUE means null, FALSE or a value of any other type leaves the
		// presenter untouched, with no exception.
		if (Boolean.TRUE.equals(getPropiedad(e, "SELECTED")))
			vista.getControlador().borrarPresentador();
	}
}
