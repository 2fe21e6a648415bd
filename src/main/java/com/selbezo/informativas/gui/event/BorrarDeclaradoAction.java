package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Borra de la multitabla "TABLA" los registros cuyas posiciones (lista) lleva el origen en
 * "SELECTED", y vuelve a situarse en el registro en el que se estaba.
 */
public class BorrarDeclaradoAction extends UsuarioAction
{
	public BorrarDeclaradoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarDeclaradoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarDeclaradoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "SELECTED" is passed unchecked, so whatever the origin puts there reaches
		// borrarDeclarado as it is.
		vista.getControlador().borrarDeclarado(getPropiedad(e, "TABLA"), getPropiedad(e, "SELECTED"), Boolean.TRUE);
	}
}
