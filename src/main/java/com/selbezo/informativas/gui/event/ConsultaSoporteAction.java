/*
 * Action that opens the support page through the controller.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página de soporte al usuario.
 */
public class ConsultaSoporteAction extends UsuarioAction
{
	public ConsultaSoporteAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ConsultaSoporteAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ConsultaSoporteAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The constant 5 is passed to abrirURL as it is; which address it selects is decided
		// inside the controller.
		vista.getControlador().abrirURL(5);
	}
}
