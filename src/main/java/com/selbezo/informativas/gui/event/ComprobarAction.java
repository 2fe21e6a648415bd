/*
 * Action that runs the declaration check for the positions the origin has selected.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Comprueba las declaraciones cuyas posiciones (lista) lleva el origen en "SELECTED".
 */
public class ComprobarAction extends UsuarioAction
{
	public ComprobarAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ComprobarAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ComprobarAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Unlike AbrirDeclaracionAction, it does not reduce a list to its first element: the whole
		// selection goes to chequearDeclaracion.
		vista.getControlador().chequearDeclaracion(getPropiedad(e, "SELECTED"));
	}
}
