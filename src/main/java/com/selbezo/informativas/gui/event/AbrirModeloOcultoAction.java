package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Carga directamente, sin mostrar la selección, el modelo (ModeloVO) que lleva el origen en
 * "SELECTED"; por ejemplo, una entrada de la lista de últimos modelos.
 */
public class AbrirModeloOcultoAction extends UsuarioAction
{
	public AbrirModeloOcultoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AbrirModeloOcultoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AbrirModeloOcultoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// "SELECTED" is passed without a check or cast, so a null or non-ModeloVO value reaches
		// cargarModelo as it is.
		vista.getControlador().cargarModelo(getPropiedad(e, "SELECTED"));
	}
}
