/*
 * Action that opens the Agency's home page through the controller.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página principal de la Agencia.
 */
public class HomeAction extends UsuarioAction
{
	public HomeAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("HomeAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("HomeAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The constant 3 is passed to abrirURL as it is; its meaning is set by the controller.
		vista.getControlador().abrirURL(3);
	}
}
