/*
 * Action whose only work is to call the controller's acercaDe; like its sibling actions, it takes
 * its label and description from the eventmensajes bundle through EventMensajes.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra la ventana con los datos de Plataforma.
 */
public class AcercaDeAction extends UsuarioAction
{
	public AcercaDeAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AcercaDeAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AcercaDeAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().acercaDe();
	}
}
