/*
 * Asks the controller to open the browser page chosen by the fixed index 6 passed to abrirURL,
 * with no data taken from the event source.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página de webcall.
 */
public class WebCallAction extends UsuarioAction
{
	public WebCallAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("WebCallAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("WebCallAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().abrirURL(6);
	}
}
