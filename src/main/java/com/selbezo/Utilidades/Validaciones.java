package com.selbezo.Utilidades;

/**
 * Comprobaciones del juego de caracteres admitido por la AEAT en los ficheros y en los datos
 * de las declaraciones.
 */
public class Validaciones {

	/** Letras mayúsculas sin acentuar, Ñ, Ç y blanco */
	public static final String CARACTERES_ALFABETICOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00d1\u00c7 ";
	/** Los alfabéticos, los dígitos y los signos de puntuación admitidos */
	public static final String CARACTERES_ALFANUMERICOS = CARACTERES_ALFABETICOS + "0123456789.,-_/&'()\u00ba\u00aa%:;\"*+";

	/**
	 * Indica si la cadena solo contiene letras mayúsculas, Ñ, Ç y blancos.
	 * La cadena vacía es alfabética; null no lo es.
	 */
	public static boolean esAlfabeticoAEAT(String cadena) {
		// Lower-case and accented vowels are rejected, and blank counts as alphabetic.
		return soloCaracteres(cadena, CARACTERES_ALFABETICOS);
	}

	/**
	 * Indica si la cadena solo contiene dígitos.
	 * La cadena vacía es numérica; null no lo es.
	 */
	public static boolean esNumericaAEAT(String cadena) {
		if (cadena == null)
			return false;
		for (int i = 0; i < cadena.length(); i++) {
			// Only ASCII digits pass. Signs, decimal points and blanks fail.
			if (cadena.charAt(i) < '0' || cadena.charAt(i) > '9')
				return false;
		}
		return true;
	}

	/**
	 * Indica si la cadena solo contiene caracteres alfabéticos, dígitos y los signos admitidos.
	 * La cadena vacía es alfanumérica; null no lo es.
	 */
	public static boolean esAlfanumericaAEAT(String cadena) {
		return soloCaracteres(cadena, CARACTERES_ALFANUMERICOS);
	}

	/**
	 * Null is always rejected. The empty string is always accepted because no character is
	 * checked.
	 */
	private static boolean soloCaracteres(String cadena, String validos) {
		if (cadena == null)
			return false;
		for (int i = 0; i < cadena.length(); i++) {
			if (validos.indexOf(cadena.charAt(i)) == -1)
				return false;
		}
		return true;
	}
}
