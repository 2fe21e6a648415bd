package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de cadenas rellenas por detras con un caracter definido
 */
public class FormateadorRellenarCadenaConCaracterDefinido extends Formateador {
	
	/**
	 * Caracter relleno
	 */
	protected char caracterRelleno;

	//==========================================================================
	//_ Constructores

	/**
	 * Constructor con caracter por defecto
	 * @param caracter char caracter a setear
	 * @param tamaño int tamaño de la cadena
	 */
	@SuppressWarnings("static-access")
	public FormateadorRellenarCadenaConCaracterDefinido(char caracter, int tamaño) {
		// Base for right-padding formatters, with the fill character given at construction.
		super(tamaño);
		this.caracterRelleno = caracter;
	} //_ Constructor

	/**
	 * Constructor por defecto
	 */
	@SuppressWarnings("static-access")
	public FormateadorRellenarCadenaConCaracterDefinido() {
	} //_ Constructor
	
	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Metodo constructor
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// Requires a non-null Integer under "LONGITUD".
		this.tamañoCadena = ((Integer) pMapaConfiguracion.get("LONGITUD")).intValue();		
	} //_ M_constructor

	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	public Object formatearHaciaMotor(String pDatos) {
		pDatos = pDatos.toUpperCase();
		return rellenarCadenaConCaracterDefinido(pDatos, this.caracterRelleno, this.tamañoCadena);
	} //_ M_formatearHaciaMotor

	/**
	 * Pads with the given character and size instead of the stored ones.
	 */
	public Object formatearHaciaMotor(String pDatos, char pCaracter, int pTamaño) {
		pDatos = pDatos.toUpperCase();
		return rellenarCadenaConCaracterDefinido(pDatos, pCaracter, pTamaño);
	} //_ M_formatearHaciaMotor
	
	//==========================================================================
	//_ Operaciones privadas
	
	/**
	 * Devuelve la cadena formateada con el caracter definido como parametro en los datos recibidos
	 * @param pDatos String con los datos a formatear
	 * @return La cadena formateada
	 */
	protected String rellenarCadenaConCaracterDefinido(String pDatos, char pCaracter, int pTamaño) {
		// Pads on the right after trimming. Longer text is never truncated. Size 6 with fill '0'
		// turns "AB" into "AB0000".
		int i;
		pDatos = pDatos.trim();
		int relleno = pTamaño - pDatos.length();
		for (i = 0; i < relleno; i++) {
			pDatos = pDatos + pCaracter;
		}
		return pDatos;
	} //_ M_M_rellenarCadenaConCaracterDefinido
	
} //_ FormateadorRellenarCadenaConCaracterDefinido
