/*
 * Delegates creating a new declaration to the controller's nuevaDeclaracion; no data is read from
 * the event source, so any component that looks the action up by name can trigger it.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Crea una declaración nueva y la muestra.
 */
public class NuevaDeclaracionAction extends UsuarioAction
{
	public NuevaDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("NuevaDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("NuevaDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().nuevaDeclaracion();
	}
}
