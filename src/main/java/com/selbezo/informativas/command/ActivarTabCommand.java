package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el Command que ejecuta el Command para activar el tab que le indique el
 * objecto de entrada.
 */
public class ActivarTabCommand extends AbstractCommand {
	/**
	 * Costructor para el Command.
	 *
	 * @param object Identificador (Integer) del tab a activar.
	 */
	public ActivarTabCommand(Object object) {
		super(object);
	}

	/**
	 * Ejecuta la opercaci&oacute;n para activar un Tab.
	 */
	public void ejecutar(IFramePlataforma vista) {
		// Zero, negative values and non-Integer data are ignored without error.
		if ((data instanceof Integer) && (((Integer) data).intValue() > 0)){
			vista.activarTab(((Integer) data).intValue());
		}
	}

}
