/*
 * Action that saves the error list to a text file the user chooses. A save dialog is shown over
 * the main frame, and only if the user approves it is the chosen path given to the frame's
 * doGuardarListaError.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Guarda la lista de errores en el fichero de texto que elige el usuario.
 */
public class GuardarErrorAction extends UsuarioAction
{
	public GuardarErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("GuardarErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("GuardarErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// A new chooser is built on each call, so it does not keep the folder chosen last time.
		JFileChooser selector = new JFileChooser();
		selector.setDialogTitle(EventMensajes.getString("GuardarErrorAction.Dialogo.Titulo.Texto"));
		// If the user cancels or closes the dialog, nothing is written; the main frame must
		// implement IFramePlataforma for the save call.
		if (selector.showSaveDialog((Component)vista.getFramePrincipal()) == JFileChooser.APPROVE_OPTION)
			((IFramePlataforma)vista.getFramePrincipal()).doGuardarListaError(selector.getSelectedFile().getPath());
	}
}
