package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Refresca el fichero de traza: la pestaña del log se reconstruye y se vuelve a leer.
 */
public class ActualizarLogAction extends UsuarioAction
{
	public ActualizarLogAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarLogAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarLogAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Nothing is read from the event. The controlador rebuilds and rereads the log tab.
		vista.getControlador().visualizarLog();
	}
}
