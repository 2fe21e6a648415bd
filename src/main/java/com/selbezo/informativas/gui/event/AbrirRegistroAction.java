package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Se sitúa en el registro de la tabla "TABLA" cuya posición lleva el origen en "SELECTED" (la
 * primera, si es una lista) y deja en su propiedad "DATOS" si lo ha conseguido (Boolean).
 */
public class AbrirRegistroAction extends UsuarioAction
{
	public AbrirRegistroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AbrirRegistroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AbrirRegistroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object seleccion = getPropiedad(e, "SELECTED");
		// An empty list returns before "DATOS" is set, so the origin keeps whatever value it held
		// there before.
		if (seleccion instanceof List)
		{
			if (((List)seleccion).isEmpty())
				return;
			seleccion = ((List)seleccion).get(0);
		}
		boolean abierto = vista.getControlador().abrirRegistro(getPropiedad(e, "TABLA"), seleccion);
		// The result is written back to the origin so it can tell whether the registro was found.
		setPropiedad(e, "DATOS", new Boolean(abierto));
	}
}
