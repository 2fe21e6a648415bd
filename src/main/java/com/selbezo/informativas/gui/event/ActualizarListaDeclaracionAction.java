/*
 * Action that asks the controller to reread and refresh the declaration list, without reading
 * anything from the event.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Vuelve a leer la lista de declaraciones y la refresca.
 */
public class ActualizarListaDeclaracionAction extends UsuarioAction
{
	public ActualizarListaDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarListaDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarListaDeclaracionAction.Descripcion.Texto"));
	}

	/**
	 * This is the visible counterpart of ActualizarListaDeclaracionOcultoAction; the two differ
	 * only in which controller method they call.
	 */
	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().actualizarlistaDeclaraciones();
	}
}
