package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de cadenas con ceros por delante
 */
public class FormateadorCadenaConCerosPorDelante extends FormateadorCadenaConCaracterDefinidoPorDelante {

	//==========================================================================
	//_ Constructores

	/**
	 * Constructor con longitud
	 * @param longitud int
	 */
	public FormateadorCadenaConCerosPorDelante(int longitud) {
		// Pads on the left with '0': size 9 turns "HOLA" into "00000HOLA". Empty input becomes
		// nine zeros.
		super('0', longitud);
	} //_ Constructor

	/**
	 * Constructor por defecto
	 */
	public FormateadorCadenaConCerosPorDelante() {
		
	} //_ Constructor
	

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// "LONGITUD" must hold a non-null Integer. The factory always puts one there.
		tamañoCadena = ((Integer) pMapaConfiguracion.get("LONGITUD")).intValue();
		this.caracterRelleno = '0';
	}
	
} //_ FormateadorCadenaConCerosPorDelante
