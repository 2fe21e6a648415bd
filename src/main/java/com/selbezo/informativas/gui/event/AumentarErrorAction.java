/*
 * Action that enlarges the error area by maximizing the main frame's error split pane.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.IFrameInformativas;

import java.awt.event.ActionEvent;

/**
 * Amplía la zona de errores de la ventana principal.
 */
public class AumentarErrorAction extends UsuarioAction
{
	public AumentarErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("AumentarErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("AumentarErrorAction.Descripcion.Texto"));
	}

	/**
	 * The main frame is cast to IFrameInformativas, so this action works only when the frame
	 * implements that interface; otherwise the cast throws.
	 */
	public void actionPerformed(ActionEvent e)
	{
		((IFrameInformativas)vista.getFramePrincipal()).maximizaSplit(IFrameInformativas.SPLIT_ERROR);
	}
}
