/*
 * Opens the last record of the multitable named in the source's TABLA property.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el último registro de la multitabla "TABLA" del origen.
 */
public class UltimoAction extends UsuarioAction
{
	public UltimoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("UltimoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("UltimoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String tabla = (String)getPropiedad(e, "TABLA");
		long total = vista.getControlador().getRecordCount(tabla);
		// The last position equals the count, so 7 records open "7"; with 0 records nothing opens.
		if (total > 0)
			vista.getControlador().abrirDeclarado(tabla, String.valueOf(total));
	}
}
