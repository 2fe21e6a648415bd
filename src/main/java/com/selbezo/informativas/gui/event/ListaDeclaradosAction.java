package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra la lista de la multitabla "TABLA" del origen; "SELECTED" se pasa como datos
 * adicionales.
 */
public class ListaDeclaradosAction extends UsuarioAction
{
	public ListaDeclaradosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ListaDeclaradosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ListaDeclaradosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Both properties are passed as found, possibly null; this action does no checking or
		// casting.
		vista.getControlador().listarDeclarados(getPropiedad(e, "SELECTED"), getPropiedad(e, "TABLA"));
	}
}
