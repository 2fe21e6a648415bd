/*
 * Delegates showing the log file to the controller's visualizarLog; nothing is read from the event
 * source, so any component bound to the action can trigger it.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el fichero de traza.
 */
public class VisualizarLogAction extends UsuarioAction
{
	public VisualizarLogAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("VisualizarLogAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("VisualizarLogAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().visualizarLog();
	}
}
