/*
 * Switches the main frame to the tab whose identifier comes with the event source, casting the
 * view's frame to IFrameInformativas to call activarTab.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.IFrameInformativas;

import java.awt.event.ActionEvent;

/**
 * Activa la pestaña cuyo identificador (Integer, IFramePlataforma.TAB_*) lleva el origen en
 * "TAB".
 */
public class VerTabAction extends UsuarioAction
{
	public VerTabAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("VerTabAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("VerTabAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object tab = getPropiedad(e, "TAB");
		// A missing TAB property, or one that is not an Integer, is ignored rather than cast.
		if (tab instanceof Integer)
			((IFrameInformativas)vista.getFrame()).activarTab(((Integer)tab).intValue());
	}
}
