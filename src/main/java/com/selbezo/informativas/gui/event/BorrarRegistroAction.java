package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;

import java.awt.event.ActionEvent;

/**
 * Borra de la tabla "TABLA" los registros cuyas posiciones (lista) lleva el origen en
 * "SELECTED" y deja en su propiedad "DATOS" la lista de registros que describe la configuración
 * "CONFIG" (ConfigListaRegistros), ya actualizada.
 */
public class BorrarRegistroAction extends UsuarioAction
{
	public BorrarRegistroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarRegistroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarRegistroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "CONFIG" must be a ConfigListaRegistros or null. The refreshed list goes back to the
		// origin through "DATOS".
		Object datos = vista.getControlador().borrarRegistro(getPropiedad(e, "TABLA"), getPropiedad(e, "SELECTED"), Boolean.TRUE,
				(ConfigListaRegistros)getPropiedad(e, "CONFIG"));
		setPropiedad(e, "DATOS", datos);
	}
}
