/*
 * Delegates showing the preferences window to the controller; the event source carries no data for
 * this action, so any menu item or button bound to it acts the same.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra la ventana de preferencias.
 */
public class VerPreferenciasAction extends UsuarioAction
{
	public VerPreferenciasAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("VerPreferenciasAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("VerPreferenciasAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().verPreferencias();
	}
}
