package com.selbezo.formateador;

// Formateo de un dato del motor para mostrarlo en la vista

public interface IFormateadorDesdeMotor {
	public Object formatearDesdeMotor(String pDato);
	/**
	 * Variant used when the field gains focus.
	 */
	public String formatearDesdeMotorDatoGanarFoco(String pDato);
}
