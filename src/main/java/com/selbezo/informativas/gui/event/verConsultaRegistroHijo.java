package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Muestra los registros hijos de la tabla "TABLA" que cumplen el filtro que lleva el origen en
 * "SELECTED" y deja en su propiedad "DATOS" si el usuario ha pedido corregir (Boolean).
 */
public class verConsultaRegistroHijo extends UsuarioAction
{
	/**
	 * Registered under the lowercase name verConsultaRegistroHijo, its simple class name.
	 */
	public verConsultaRegistroHijo(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("verConsultaRegistroHijo.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("verConsultaRegistroHijo.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		boolean corregir = vista.verConsultaRegistroHijo((String)getPropiedad(e, "TABLA"), getPropiedad(e, "SELECTED"));
		// DATOS carries the answer to the form's listener; an answer equal to the previous one
		// fires no new change event.
		setPropiedad(e, "DATOS", new Boolean(corregir));
	}
}
