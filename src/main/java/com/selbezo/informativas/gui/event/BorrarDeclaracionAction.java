package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Borra las declaraciones cuyas posiciones (lista) lleva el origen en "SELECTED". Si la
 * declaración en la que se estaba no es una de las borradas, se vuelve a abrir después.
 */
public class BorrarDeclaracionAction extends UsuarioAction
{
	public BorrarDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("BorrarDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("BorrarDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "SELECTED" must be a List here. Any other type throws ClassCastException.
		List seleccion = (List)getPropiedad(e, "SELECTED");
		String actual = vista.getControlador().getPosActual("TIPO1");
		// Si la actual está entre las borradas no se puede volver a abrir: el modelo fallaría y
		// no se refrescaría la lista.
		Object recuperar = null;
		// contains uses equals, so the positions in "SELECTED" must be Strings like getPosActual's
		// result to be matched. A null recuperar means nothing is reopened.
		if (!seleccion.contains(actual))
			recuperar = actual;
		vista.getControlador().borrarDeclaracion(seleccion, recuperar);
	}
}
