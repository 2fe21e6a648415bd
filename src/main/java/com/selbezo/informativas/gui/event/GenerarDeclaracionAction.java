package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Obtiene el fichero de las declaraciones cuyas posiciones (lista) lleva el origen en "SELECTED";
 * si el origen lleva también "SELECTEDNIF" (NIF de esas declaraciones) se pasa a continuación.
 */
public class GenerarDeclaracionAction extends UsuarioAction
{
	public GenerarDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("GenerarDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("GenerarDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		ArrayList parametros = new ArrayList();
		// SELECTED is added even when null, so the list always has one or two items: selection
		// first, then the NIF.
		parametros.add(getPropiedad(e, "SELECTED"));
		if (getPropiedad(e, "SELECTEDNIF") != null)
			parametros.add(getPropiedad(e, "SELECTEDNIF"));
		vista.getControlador().obtenerDeclaracion(parametros);
	}
}
