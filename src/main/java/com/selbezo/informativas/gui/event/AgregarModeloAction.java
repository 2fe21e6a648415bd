package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Instala modelos a partir de los ficheros jar que elige el usuario. Tras instalarlos se
 * refrescan la selección de modelos y la lista de últimos modelos.
 */
public class AgregarModeloAction extends UsuarioAction
{
	public AgregarModeloAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AgregarModeloAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AgregarModeloAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The frame principal is the parent of both the file chooser and the installation step.
		Component padre = (Component)vista.getFramePrincipal();
		JFileChooser selector = new JFileChooser();
		// Multiple selection lets several jar files be installed in one go. getSelectedFiles
		// returns them all.
		selector.setMultiSelectionEnabled(true);
		selector.setFileFilter(new FileNameExtensionFilter(EventMensajes.getString("AgregarModeloAction.Filtro.Texto"), new String[] {"jar"}));
		// If the user cancels or closes the chooser, nothing is installed.
		if (selector.showOpenDialog(padre) == JFileChooser.APPROVE_OPTION)
			vista.getControlador().agregarModelo(selector.getSelectedFiles(), true, padre);
	}
}
