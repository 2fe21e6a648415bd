package com.selbezo.informativas.util;

/**
 * Formatea un tiempo en segundos como minutos y segundos.
 */
public class CronoMMSS {

	private CronoMMSS() {
	}

	/**
	 * Devuelve los segundos dados con el formato "MM:SS", por ejemplo 75 da "01:15". Los minutos
	 * no se limitan a dos cifras: 6000 segundos dan "100:00".
	 *
	 * @param segundos segundos transcurridos
	 * @return el tiempo como minutos y segundos
	 */
	public static String toString(int segundos) {
		// Only one leading zero is added below 10, e.g. 3605 gives minutos 60 and resto 5, shown
		// as "60:05".
		int minutos = segundos / 60;
		int resto = segundos % 60;
		return (minutos < 10 ? "0" : "") + minutos + ":" + (resto < 10 ? "0" : "") + resto;
	}
}
