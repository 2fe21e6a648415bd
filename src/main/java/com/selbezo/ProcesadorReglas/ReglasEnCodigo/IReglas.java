package com.selbezo.ProcesadorReglas.ReglasEnCodigo;

/**
 * Clase de código de reglas que carga ProcesamientoReglas (entrada "ClaseCodigoReglas").
 */
public interface IReglas {

	/**
	 * Recibe el motor (IMotor) que usa las reglas; se llama una vez, antes de ejecutar ninguna.
	 * @param motor Referencia al motor
	 */
	public void constructor(Object motor);

	/**
	 * Ejecuta la regla de identificador idRegla.
	 * @param idRegla Identificador de la regla
	 * @return true si la regla se cumple, false en otro caso
	 */
	public boolean ejecutaRegla(int idRegla);
}
