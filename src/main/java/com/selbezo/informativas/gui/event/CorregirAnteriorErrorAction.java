package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;

import java.awt.event.ActionEvent;

/**
 * Lleva al registro y campo del error anterior. La lista de errores selecciona el error
 * anterior y pone en "SELECTED" del origen sus datos adicionales
 * (DatosAdicionalesChequearDeclaracion).
 */
public class CorregirAnteriorErrorAction extends UsuarioAction
{
	public CorregirAnteriorErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("CorregirAnteriorErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("CorregirAnteriorErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// This action does not move through the errors itself. It depends on the error list having
		// already put the previous error's data in "SELECTED".
		Object datos = getPropiedad(e, "SELECTED");
		// Sólo los errores de chequeo llevan el registro y el campo a corregir.
		if (datos instanceof DatosAdicionalesChequearDeclaracion)
			vista.getControlador().corregir((DatosAdicionalesChequearDeclaracion)datos);
	}
}
