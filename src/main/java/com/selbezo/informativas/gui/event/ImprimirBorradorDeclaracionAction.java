/*
 * Action that prints a draft of the current declaration in two steps: the controller first
 * generates the declaration, then the view shows the draft print display.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Genera la declaración actual para el borrador e imprime el borrador en PDF.
 */
public class ImprimirBorradorDeclaracionAction extends UsuarioAction
{
	public ImprimirBorradorDeclaracionAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ImprimirBorradorDeclaracionAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ImprimirBorradorDeclaracionAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The display is requested only after this call returns, so the draft print view always
		// follows the generation step.
		vista.getControlador().generarDeclaracionParaBorrador();
		vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRBORRADORDECLARACION, null);
	}
}
