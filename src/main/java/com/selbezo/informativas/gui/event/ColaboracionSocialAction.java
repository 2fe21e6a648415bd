package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página de colaboración social (pago por terceros).
 */
public class ColaboracionSocialAction extends UsuarioAction
{
	public ColaboracionSocialAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ColaboracionSocialAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ColaboracionSocialAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The number given to abrirURL is the only thing that selects the page.
		// ConsultaSoporteAction makes the same call with another number.
		vista.getControlador().abrirURL(8);
	}
}
