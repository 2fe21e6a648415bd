/*
 * Menu action that hands the open-model request straight to the controller, which shows the
 * installed models for choosing; it reads no event property and keeps no state of its own.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra los modelos instalados para elegir el que se abre.
 */
public class AbrirModeloAction extends UsuarioAction
{
	public AbrirModeloAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AbrirModeloAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AbrirModeloAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().abrirModelo();
	}
}
