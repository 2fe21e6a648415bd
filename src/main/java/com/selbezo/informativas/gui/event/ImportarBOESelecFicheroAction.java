package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Inicia la importación de un fichero BOE: muestra el asistente para elegir el fichero.
 */
public class ImportarBOESelecFicheroAction extends UsuarioAction
{
	public ImportarBOESelecFicheroAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ImportarBOESelecFicheroAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ImportarBOESelecFicheroAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Null instead of a path makes importarBOE start from file selection rather than import a
		// given file.
		vista.getControlador().importarBOE(null);
	}
}
