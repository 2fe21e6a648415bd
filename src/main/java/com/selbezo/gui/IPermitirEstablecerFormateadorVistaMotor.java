package com.selbezo.gui;

import com.selbezo.formateador.IFormateadorHaciaMotor;

/**
 * Componente al que se le puede fijar el formateador que pasa su texto al motor (y, si también
 * es IFormateadorDesdeMotor, el valor del motor a su texto). Cuando lo tiene fijado, la vista lo
 * usa en lugar del que sale de la configuración visual de la partida; Repintar se lo fija cuando
 * una relación del motor visual cambia la configuración de la partida.
 */
public interface IPermitirEstablecerFormateadorVistaMotor {

	/**
	 * @return el formateador fijado, o null si se usa el de la configuración visual
	 */
	public IFormateadorHaciaMotor getFormateador();

	/**
	 * Null goes back to the configured formatter, except in CodigoCuentaField, whose getter then
	 * builds its own.
	 */
	public void setFormateador(IFormateadorHaciaMotor formateador);
}
