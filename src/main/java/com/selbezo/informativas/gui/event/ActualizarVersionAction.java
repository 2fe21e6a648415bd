/*
 * Action that starts the check for a new Plataforma version by opening the matching view display.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Comprueba si hay una versión nueva de Plataforma.
 */
public class ActualizarVersionAction extends UsuarioAction
{
	public ActualizarVersionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarVersionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarVersionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Unlike most actions here, it skips the controller and asks the view directly for the
		// ACTUALIZAR_PLATAFORMA display, passing null as the display argument.
		vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_PLATAFORMA, null);
	}
}
