package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de cadenas con un caracter por delante
 */
public abstract class FormateadorCadenaConCaracterDefinidoPorDelante extends Formateador {

	/**
	 * Caracter relleno
	 */
	protected char caracterRelleno;
	
	//==========================================================================
	//_ Constructores
	@SuppressWarnings("static-access")
	public FormateadorCadenaConCaracterDefinidoPorDelante(char caracter, int tamaño) {
		// Base for left-padding formatters. Subclasses set the fill character and the target size.
		super(tamaño);
		this.caracterRelleno = caracter;
	} //_ Constructor

	@SuppressWarnings("static-access")
	public FormateadorCadenaConCaracterDefinidoPorDelante() {
	} //_ Constructor
	
	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * @param HashMap con los parametros del formateador
	 */
	public abstract void constructor(HashMap pMapaConfiguracion);
	
	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	public Object formatearHaciaMotor(String pDatos) {
		pDatos = pDatos.toUpperCase();	
		return rellenarCadenaConCaracterDefinido(pDatos);
	} //_ M_formatearHaciaMotor

	//==========================================================================
	//_ Interfaz IFormateadorDesdeMotor

	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearDesdeMotor(java.lang.String)
	 */
	public Object formatearDesdeMotor(String pDatos)
	{
		return pDatos;
	} //_ M_formatearDesdeMotor
	
	//==========================================================================
	//_ Operaciones privadas
	
	/**
	 * Devuelve la cadena formateada con el caracter definido como parametro en los datos recibidos
	 * @param pDatos String con los datos a formatear
	 * @return La cadena formateada
	 */
	protected String rellenarCadenaConCaracterDefinido(String pDatos) {
		// Pads on the left after trimming. If the text is already at or above tamañoCadena it is
		// returned unchanged, never truncated. Size 9 with fill '0' turns "HOLA" into "00000HOLA".
		int i;
		pDatos = pDatos.trim();
		int relleno = tamañoCadena - pDatos.length();
		for (i = 0; i < relleno; i++) {
			pDatos = this.caracterRelleno + pDatos;
		}
		return pDatos;
	} //_ M_M_rellenarCadenaConCaracterDefinido

} //_ FormateadorCadenaConCaracterDefinidoPorDelante
