package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Vuelve a leer las listas de declarados de la declaración actual y las refresca.
 */
public class ActualizarListaDeclaradosAction extends UsuarioAction
{
	public ActualizarListaDeclaradosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarListaDeclaradosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarListaDeclaradosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// All declarados lists of the current declaración are reread. Nothing is taken from the
		// event.
		vista.getControlador().actualizarlistaDeclarados();
	}
}
