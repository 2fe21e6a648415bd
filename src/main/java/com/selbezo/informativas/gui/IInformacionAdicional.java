package com.selbezo.informativas.gui;

/**
 * Panel de información adicional (totales) de un modelo, asociado a un
 * registro de la declaración.
 */
public interface IInformacionAdicional {

	/**
	 * Recalcula la información para el registro indicado.
	 * @param id identificador (posición) del registro
	 */
	public void setID(Object id);

	/**
	 * @return descripción del panel
	 */
	public String getDescripcion();
}
