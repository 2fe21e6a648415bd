package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Da de alta un registro de corrección en la multitabla "TABLA" del origen, refresca las
 * listas de declarados y lo muestra.
 */
public class CorregirDeclaradosAction extends UsuarioAction
{
	public CorregirDeclaradosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("CorregirDeclaradosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("CorregirDeclaradosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "TABLA" is passed without any check. Nothing else is read from the event.
		vista.getControlador().certificadoDeclarado(getPropiedad(e, "TABLA"));
	}
}
