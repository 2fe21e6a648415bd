package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de cadenas con ceros por detras
 */
public class FormateadorCadenaConCeros extends FormateadorRellenarCadenaConCaracterDefinido {

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// Requires a non-null Integer under "LONGITUD". Otherwise unboxing throws
		// NullPointerException.
		this.tamañoCadena = ((Integer) pMapaConfiguracion.get("LONGITUD")).intValue();
		this.caracterRelleno = '0';
	} //_ M_constructor
	
	//==========================================================================
	//_ Constructores

	/**
	 * Constructor por defecto
	 */
	public FormateadorCadenaConCeros() {
	} //_ Constructor
	
	/**
	 * Constructor con longitud
	 * @param longitud int
	 */
	public FormateadorCadenaConCeros(int longitud) {
		// Despite its name, this class pads on the right, because it inherits right padding: size
		// 9 turns "HOLA" into "HOLA00000".
		super('0', longitud);
	} //_ Constructor

	
} //_ FormateadorCadenaConCeros
