/*
 * Asks the frame's view to open the browser at the address carried as data.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;

/**
 * Administra la presentacion inmediata
 *
 */
public class PresentacionInmediataCommand extends AbstractCommand {
	/**
	 * @param data dirección a abrir en el navegador
	 */
	public PresentacionInmediataCommand(Object data) {
		super(data);
	}

	/**
	 * toString is called on data, so null data throws; the frame must be a FrameInformativas, or
	 * the cast fails.
	 */
	public void ejecutar(IFramePlataforma iFramePlataforma) {
		((FrameInformativas)iFramePlataforma).getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.ABRIRNAVEGADOR,data.toString());
	}
}
