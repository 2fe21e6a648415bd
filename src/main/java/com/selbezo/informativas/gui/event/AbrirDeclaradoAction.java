package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Abre el registro de la multitabla "TABLA" cuya posición lleva el origen en "SELECTED" (la
 * primera, si es una lista de posiciones).
 */
public class AbrirDeclaradoAction extends UsuarioAction
{
	public AbrirDeclaradoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AbrirDeclaradoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AbrirDeclaradoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object seleccion = getPropiedad(e, "SELECTED");
		// A list is reduced to its first position, and an empty list does nothing. "TABLA" is
		// passed without any check.
		if (seleccion instanceof List)
		{
			if (((List)seleccion).isEmpty())
				return;
			seleccion = ((List)seleccion).get(0);
		}
		vista.getControlador().abrirDeclarado(getPropiedad(e, "TABLA"), seleccion);
	}
}
