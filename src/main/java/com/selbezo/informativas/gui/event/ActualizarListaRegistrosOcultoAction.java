package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;

import java.awt.event.ActionEvent;

/**
 * Vuelve a leer la lista de registros que describe la configuración "CONFIG"
 * (ConfigListaRegistros) del origen y la deja en su propiedad "DATOS".
 */
public class ActualizarListaRegistrosOcultoAction extends UsuarioAction
{
	public ActualizarListaRegistrosOcultoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarListaRegistrosOcultoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarListaRegistrosOcultoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "CONFIG" must be a ConfigListaRegistros or null. Any other value throws
		// ClassCastException here.
		Object datos = vista.getControlador().actualizarlistaRegistros((ConfigListaRegistros)getPropiedad(e, "CONFIG"));
		// The new list goes back to the origin through "DATOS", which is the only way it receives
		// it.
		setPropiedad(e, "DATOS", datos);
	}
}
