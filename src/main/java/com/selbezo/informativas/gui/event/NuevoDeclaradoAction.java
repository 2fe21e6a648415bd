package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Añade un registro a la multitabla "TABLA" del origen y lo muestra.
 */
public class NuevoDeclaradoAction extends UsuarioAction
{
	public NuevoDeclaradoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("NuevoDeclaradoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("NuevoDeclaradoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// TABLA goes through as Object, without the String cast the navigation actions apply.
		vista.getControlador().nuevoDeclarado(getPropiedad(e, "TABLA"));
	}
}
