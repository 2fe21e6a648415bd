/*
 * Action that asks the controller to check the presenter's data; the check needs no selection, so
 * the event is ignored.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Comprueba los datos del presentador.
 */
public class ComprobarPresentadorAction extends UsuarioAction
{
	public ComprobarPresentadorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ComprobarPresentadorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ComprobarPresentadorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().chequearPresentador();
	}
}
