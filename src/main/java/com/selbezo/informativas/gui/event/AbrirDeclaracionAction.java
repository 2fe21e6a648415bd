package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Abre la declaración cuya posición lleva el origen en "SELECTED" (la primera, si es una
 * lista de posiciones).
 */
public class AbrirDeclaracionAction extends UsuarioAction
{
	public AbrirDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AbrirDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AbrirDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object seleccion = getPropiedad(e, "SELECTED");
		// A list of positions is reduced to its first element, and an empty list does nothing. Any
		// other value, null included, is passed on unchanged.
		if (seleccion instanceof List)
		{
			if (((List)seleccion).isEmpty())
				return;
			seleccion = ((List)seleccion).get(0);
		}
		vista.getControlador().abrirDeclaracion(seleccion);
	}
}
