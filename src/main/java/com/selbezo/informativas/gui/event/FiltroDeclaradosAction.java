/*
 * Action that opens the declarados filter through the controller's abrirFiltro, without reading
 * the event.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre el filtro de declarados.
 */
public class FiltroDeclaradosAction extends UsuarioAction
{
	public FiltroDeclaradosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("FiltroDeclaradosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("FiltroDeclaradosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().abrirFiltro();
	}
}
