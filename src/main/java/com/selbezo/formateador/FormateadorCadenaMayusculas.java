package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formatear cadenas en mayúsculas
 */
public class FormateadorCadenaMayusculas extends Formateador {

	//==========================================================================
	//_ Constructores

	/**
	 * Constructor por defecto
	 */
	public FormateadorCadenaMayusculas() {
		// Converts to upper case toward the motor and keeps the base zero-blanking behaviour when
		// printing.
		super();
	} //_ Constructor

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * 
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// Implementacion por defecto
	} //_ M_constructor

	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	@Override
	public Object formatearHaciaMotor(String pDatos) {
		// Throws NullPointerException on null input.
		pDatos = pDatos.toUpperCase();
		return pDatos;
	} //_ M_formatearHaciaMotor

	//==========================================================================
	//_ Operaciones para la obtencion de datos
	
	@Override
	public Object formatearDesdeMotor(String pDato) {
		// Delegates so that zero values are blanked while estamosImprimiendo is true.
		return super.formatearDesdeMotor( pDato );
	} //_ M_formatearDesdeMotor
	
} //_ FormateadorCadenaMayusculas
