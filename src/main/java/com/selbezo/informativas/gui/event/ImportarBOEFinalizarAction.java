/*
 * Action that finishes a BOE import by passing the chosen file path to the controller.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Importa el fichero BOE cuya ruta lleva el origen en "SELECTED".
 */
public class ImportarBOEFinalizarAction extends UsuarioAction
{
	public ImportarBOEFinalizarAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ImportarBOEFinalizarAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ImportarBOEFinalizarAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// A null "SELECTED" leads to the same call that ImportarBOESelecFicheroAction makes, and a
		// value that is not a String throws at the cast.
		vista.getControlador().importarBOE((String)getPropiedad(e, "SELECTED"));
	}
}
