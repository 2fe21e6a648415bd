/*
 * Passes the request to quit to the controller's salir; it reads nothing from the event source, so
 * any component that looks the action up by name can trigger it.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Sale de Plataforma.
 */
public class SalirAction extends UsuarioAction
{
	public SalirAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("SalirAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("SalirAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().salir();
	}
}
