package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página de direcciones y teléfonos de soporte.
 */
public class SoporteTlfAction extends UsuarioAction
{
	public SoporteTlfAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("SoporteTlfAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("SoporteTlfAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Page index for abrirURL; the other browser actions pass different numbers.
		vista.getControlador().abrirURL(4);
	}
}
