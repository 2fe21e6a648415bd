/*
 * Opens the first record of the multitable named in the source's TABLA property, using 1-based
 * position strings, the same scheme as SiguienteAction and UltimoAction.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el primer registro de la multitabla "TABLA" del origen.
 */
public class PrimeroAction extends UsuarioAction
{
	public PrimeroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("PrimeroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("PrimeroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String tabla = (String)getPropiedad(e, "TABLA");
		// An empty table has no record "1", so nothing opens when the count is 0.
		if (vista.getControlador().getRecordCount(tabla) > 0)
			vista.getControlador().abrirDeclarado(tabla, "1");
	}
}
