/*
 * Action that closes the open model by calling the controller's cerrarModelo; the event is not
 * read.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Cierra el modelo abierto.
 */
public class CerrarModeloAction extends UsuarioAction
{
	public CerrarModeloAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("CerrarModeloAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("CerrarModeloAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().cerrarModelo();
	}
}
