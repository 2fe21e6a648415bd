/*
 * Action that removes installed models by passing the origin's selection to the controller.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Borra los modelos (ModeloVO[]) que lleva el origen en "SELECTED".
 */
public class BorrarModeloAction extends UsuarioAction
{
	public BorrarModeloAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarModeloAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarModeloAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The "SELECTED" value is passed as it is, with no check for null or an empty array; any
		// such check happens in borrarModelo.
		vista.getControlador().borrarModelo(getPropiedad(e, "SELECTED"));
	}
}
