package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra el resumen de la declaración que lleva el origen en "SELECTED", con los datos de
 * resumen que lleva en "RESUMEN".
 */
public class ResumenDeclaracionAction extends UsuarioAction
{
	public ResumenDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ResumenDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ResumenDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// SELECTED and RESUMEN are passed as found, possibly null; the controller receives both
		// unchecked.
		vista.getControlador().verResumenDeclaracion(getPropiedad(e, "SELECTED"), getPropiedad(e, "RESUMEN"));
	}
}
