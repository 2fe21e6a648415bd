package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;

import java.awt.event.ActionEvent;

/**
 * Añade un registro a la tabla "TABLA" del origen y deja en su propiedad "DATOS" la lista de
 * registros que describe la configuración "CONFIG" (ConfigListaRegistros), ya actualizada.
 */
public class NuevoRegistroAction extends UsuarioAction
{
	public NuevoRegistroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("NuevoRegistroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("NuevoRegistroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// A CONFIG of another type throws ClassCastException; null passes through.
		Object datos = vista.getControlador().nuevoRegistro(getPropiedad(e, "TABLA"), (ConfigListaRegistros)getPropiedad(e, "CONFIG"));
		// Setting DATOS fires a property change on the source, which is how the form gets the
		// updated list.
		setPropiedad(e, "DATOS", datos);
	}
}
