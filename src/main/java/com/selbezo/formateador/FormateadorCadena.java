package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formatear cadenas con espacios en blanco tipo PC. Se eliminan
 * espacios dobles y se deja el texto en mayusculas.
 */
public class FormateadorCadena extends Formateador {

	//==========================================================================
	//_ Constructores

	/**
	 * Metodo constructor
	 */
	public FormateadorCadena() {
		// Converts view text to upper case and collapses runs of spaces.
		super();
	} //_ Constructor

	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	public Object formatearHaciaMotor(String pDatos) {
		// Throws NullPointerException on null input, because toUpperCase is called before the try
		// block in ajustarNombre.
		pDatos = pDatos.toUpperCase();
		return ajustarNombre(pDatos);
	}

	//==========================================================================
	//_ Operaciones publicas
	
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// Implementacion por defecto
	} //_ M_constructor

	//==========================================================================
	//_ Operaciones privadas
	
	/**
	 * Metodo que comprueba los nombres compuestos dejando solo un espacio en
	 * blanco entre partes.
	 * 
	 */
	private String ajustarNombre(String pNombre) {
		// Trims the text, then keeps a space only when the next character is not a space, so runs
		// of spaces collapse to the last one. "A   B" becomes "A B".
		int i;
		String cadena_construida;
		
		i = 0;
		try {
			pNombre = pNombre.trim();
			char[] nombreChars = pNombre.toCharArray();

			cadena_construida = "";

			for (i = 0; i < nombreChars.length; i++) {
				if (nombreChars[i] != ' ') {
					cadena_construida = cadena_construida + nombreChars[i];
				} else {
					if (i < nombreChars.length - 1) {
						if (nombreChars[i + 1] != ' ') {
							cadena_construida = cadena_construida
									+ nombreChars[i];
						}
					}
				}
			}

			return cadena_construida;

		} catch (Exception e) {
			// On failure the error is printed and null is returned instead of being thrown.
			System.out.print("Error en ajustarNombre debido a: " + e.toString());
			return null;
		}
	} //_ M_ajustarNombre

} //_ FormateadorCadena
