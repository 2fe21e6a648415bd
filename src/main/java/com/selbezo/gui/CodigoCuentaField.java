package com.selbezo.gui;

import com.selbezo.formateador.FormateadorCuentaBancaria;
import com.selbezo.formateador.IFormateadorHaciaMotor;

import java.util.HashMap;

/**
 * Campo del código cuenta cliente (20 dígitos). Se muestra en grupos "EEEE OOOO DD CCCCCCCCCC" y
 * lleva siempre su propio formateador de cuentas bancarias, que la vista usa para quitar los
 * espacios antes de pasar el valor al motor.
 */
public class CodigoCuentaField extends AEATTextField {

	private static final long serialVersionUID = 1L;

	public CodigoCuentaField() {
		// 23 columns fit 20 digits plus 3 group spaces: 4+1+4+1+2+1+10.
		super(23);
	}

	/**
	 * @return el formateador fijado o, si no lo hay, el de cuentas bancarias
	 */
	public IFormateadorHaciaMotor getFormateador() {
		IFormateadorHaciaMotor formateador = super.getFormateador();
		if (formateador == null) {
			// Built on first use and kept, so later calls return the same instance.
			formateador = new FormateadorCuentaBancaria();
			formateador.constructor(new HashMap());
			super.setFormateador(formateador);
		}
		return formateador;
	}
}
