/*
 * Action that steps back one record in a multitable, using the controller's current position for
 * the table named in "TABLA".
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el registro anterior al actual de la multitabla "TABLA" del origen.
 */
public class AnteriorAction extends UsuarioAction
{
	public AnteriorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AnteriorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AnteriorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String tabla = (String)getPropiedad(e, "TABLA");
		long actual = vista.getControlador().getPosicion(tabla);
		// The guard keeps the position at 1 or more: if the position is 3, abrirDeclarado gets
		// "2"; at 1 or below, nothing is opened.
		if (actual > 1)
			vista.getControlador().abrirDeclarado(tabla, String.valueOf(actual - 1));
	}
}
