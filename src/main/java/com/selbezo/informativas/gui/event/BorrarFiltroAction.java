package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Borra los criterios del filtro si el origen lleva en "SELECTED" la confirmación
 * (Boolean.TRUE), que pone el formulario del filtro tras preguntar.
 */
public class BorrarFiltroAction extends UsuarioAction
{
	public BorrarFiltroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarFiltroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarFiltroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only Boolean.TRUE clears the filter. FALSE, null or any other value does nothing.
		if (Boolean.TRUE.equals(getPropiedad(e, "SELECTED")))
			vista.getControlador().borrarFiltro();
	}
}
