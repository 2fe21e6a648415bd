/*
 * Hands the request for help straight to the controller; it reads no properties from the event
 * source, so any menu item or button bound to it behaves the same.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre la ayuda.
 */
public class MiAyudaMenu extends UsuarioAction
{
	public MiAyudaMenu(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("MiAyudaMenu.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("MiAyudaMenu.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().instanciaAyuda();
	}
}
