package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el Command que ejecuta el Command para actualizar las carpetas en el panel de presentador del idma.
 */
public class ActualizarPresentadorCommand extends VerPresentadorCommand {

	public ActualizarPresentadorCommand() {
		super();
	}

	public ActualizarPresentadorCommand(Object object) {
		super(object);
	}

	/**
	 * Actualiza el presentador solo si su tab est&aacute; abierto.
	 */
	public void ejecutar(IFramePlataforma vista) {
		// Tab 7 is the presenter tab; when it is closed the update is skipped rather than
		// reopening it.
		if (vista.getTab(7)!=null) {
			super.ejecutar(vista);
		}
	}

}
