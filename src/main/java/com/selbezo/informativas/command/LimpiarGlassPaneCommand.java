package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;

// Esta clase contiene un comando usado para limpiar el GlassPane (y el
// comportamiento del ratón) de cualquier elemento anterior

public class LimpiarGlassPaneCommand extends AbstractCommand {
	/**
	 * The argument is ignored; the command needs no data.
	 */
	public LimpiarGlassPaneCommand(Object data) {
		super();
	}
	/**
	 * Other platform frames have no glass pane to clear, so for them this does nothing.
	 */
	public void ejecutar(IFramePlataforma iFramePlataforma) {
		//Solamente debe ejecutarse si es el FrameInformativas
		if (iFramePlataforma instanceof FrameInformativas)
			((FrameInformativas)iFramePlataforma).limpiarGlassPane();
	}
}
