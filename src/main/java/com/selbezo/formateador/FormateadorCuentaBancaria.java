package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de cuentas bancarias de 20 digitos
 */
public class FormateadorCuentaBancaria extends Formateador {

	//==========================================================================
	//_ Constructores

	/**
	 * Constructor por defecto
	 */
	public FormateadorCuentaBancaria() {
	} //_ Constructor

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		//Implementacion por defecto
	} //_ M_constructor

	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearHaciaMotor(java.lang.String)
	 */
	public Object formatearHaciaMotor(String pCuenta) {
		// Quitamos los espacios si los hubiera
		return pCuenta.replaceAll(" ","");
	} //_ M_formatearHaciaMotor
	
	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearDesdeMotor(java.lang.String)
	 */
	public Object formatearDesdeMotor(String pCuenta) {
		
		// Any input that is not exactly 20 characters long is shown as an empty string.
		String m_resultado = "";
		
		// Solo se separan los grupos de la cuenta para pintar los datos
		if (pCuenta.trim() != "" && pCuenta.length() == 20)
				m_resultado = pCuenta.substring(0,4) + " " + pCuenta.substring(4,8) + " " + pCuenta.substring(8,10) + " " + pCuenta.substring(10);
		
		// The 20 characters are split into groups of 4, 4, 2 and 10: "12345678901234567890"
		// becomes "1234 5678 90 1234567890".
		return m_resultado;
	} //_ M_formatearDesdeMotor
	
} //_ FormateadorCuentaBancaria
