package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para truncar números.
 */
public class FormateadorTruncarCadenaNumerica extends Formateador {

	//==========================================================================
	//_ Campos privados

	// Numero minimo de caracteres hasta el que se quitan los ceros por delante
	private int TamañoMin = 3;
	
	//==========================================================================
	//_ Constructores

	/**
	 * Contructor por defecto.
	 */
	public FormateadorTruncarCadenaNumerica() {
		super();
	} //_ Constructor

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	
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
	public Object formatearHaciaMotor(String pNumero) {
		// Values are passed to the motor unchanged. Only the view direction is altered.
		return pNumero;
	} //_ M_formatearHaciaMotor
	
	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearDesdeMotor(java.lang.String)
	 */
	public Object formatearDesdeMotor(String pNumero) {
		
		return ajustarCadena(pNumero);

	} //_ M_formatearDesdeMotor

	//==========================================================================
	//_ Operaciones privadas	
	
	private Object ajustarCadena(String pNumero) {

		// Leading zeros are removed until only 3 characters remain: "000045" becomes "045", and
		// "0000" becomes "000".
		String cadena_ajustada = pNumero;

		if(TamañoMin > 0){
			// Only the '0' character is stripped, so signs and spaces stop the trimming.
			while(cadena_ajustada.length() > TamañoMin && cadena_ajustada.startsWith("0")){
				cadena_ajustada = new String(cadena_ajustada.substring(1));
			}
		}
		
		return cadena_ajustada;		
	} //_ M_ajustarCadena		

} //_ FormateadorTruncarCadenaNumerica
