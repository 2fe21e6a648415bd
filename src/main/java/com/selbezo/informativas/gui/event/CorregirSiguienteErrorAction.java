package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;

import java.awt.event.ActionEvent;

/**
 * Lleva al registro y campo del error siguiente. La lista de errores selecciona el siguiente
 * error y pone en "SELECTED" del origen sus datos adicionales
 * (DatosAdicionalesChequearDeclaracion).
 */
public class CorregirSiguienteErrorAction extends UsuarioAction
{
	public CorregirSiguienteErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("CorregirSiguienteErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("CorregirSiguienteErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Null when the source is not a JComponent or carries no SELECTED; instanceof is false for
		// null, so the action then does nothing.
		Object datos = getPropiedad(e, "SELECTED");
		// Sólo los errores de chequeo llevan el registro y el campo a corregir.
		if (datos instanceof DatosAdicionalesChequearDeclaracion)
			vista.getControlador().corregir((DatosAdicionalesChequearDeclaracion)datos);
	}
}
