/*
 * Asks the controller to open a browser page chosen only by the fixed index 9 passed to abrirURL;
 * WebCallAction has the same structure and passes 6 instead.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Abre en el navegador la página de obtención de certificados.
 */
public class ObtencionCertificadosAction extends UsuarioAction
{
	public ObtencionCertificadosAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ObtencionCertificadosAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ObtencionCertificadosAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		vista.getControlador().abrirURL(9);
	}
}
