/*
 * Action that starts the controller's hidden refresh of the declaration list, so the list is
 * reloaded without being shown.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Vuelve a leer la lista de declaraciones y la refresca sin mostrarla.
 */
public class ActualizarListaDeclaracionOcultoAction extends UsuarioAction
{
	public ActualizarListaDeclaracionOcultoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarListaDeclaracionOcultoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarListaDeclaracionOcultoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The event is never read, so code can fire this action with any ActionEvent;
		// ActualizarListaDeclaracionAction calls the variant that also shows the list.
		vista.getControlador().actualizarlistaDeclaracionesOculto();
	}
}
