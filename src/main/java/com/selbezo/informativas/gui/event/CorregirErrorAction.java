package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;

import java.awt.event.ActionEvent;

/**
 * Lleva al registro y campo del error cuyos datos adicionales
 * (DatosAdicionalesChequearDeclaracion) lleva el origen en "SELECTED"; la lista de errores
 * pone ahí los del error seleccionado.
 */
public class CorregirErrorAction extends UsuarioAction
{
	public CorregirErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("CorregirErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("CorregirErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "SELECTED" must already hold the selected error's data. The body is the same as in
		// CorregirAnteriorErrorAction, which relies on the error list choosing another error.
		Object datos = getPropiedad(e, "SELECTED");
		// Sólo los errores de chequeo llevan el registro y el campo a corregir.
		if (datos instanceof DatosAdicionalesChequearDeclaracion)
			vista.getControlador().corregir((DatosAdicionalesChequearDeclaracion)datos);
	}
}
