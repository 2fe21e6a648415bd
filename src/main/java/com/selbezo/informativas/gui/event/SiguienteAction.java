/*
 * Moves one record forward in the multitable named in the source's TABLA property, using the
 * controller's current position.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el registro siguiente al actual de la multitabla "TABLA" del origen.
 */
public class SiguienteAction extends UsuarioAction
{
	public SiguienteAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("SiguienteAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("SiguienteAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String tabla = (String)getPropiedad(e, "TABLA");
		long actual = vista.getControlador().getPosicion(tabla);
		// Positions run from 1 to the record count: with 5 records, position 3 opens "4", while at
		// position 5 the test fails and nothing opens.
		if (actual < vista.getControlador().getRecordCount(tabla))
			vista.getControlador().abrirDeclarado(tabla, String.valueOf(actual + 1));
	}
}
