/*
 * Maps a country code to a visual configuration name by exact, case-sensitive comparison, logging
 * each code at CONFIG level first. Several codes share a name, e.g. "AT" gives "DSAN9" and "IE"
 * gives "DSAN8". An empty code gets "DSAN12", the same as "GB" and "NL", and any unlisted code
 * gets an empty name. A null code is logged, then throws at the first equals.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RelacionPaisNif implements IRelacionConfiguracionVisual {
	protected static Logger logger = Logger.getLogger(RelacionPaisNif.class.getName());

	public String getNombreConfVisual(String pais) {
		String cadena;
		logger.log(Level.CONFIG, pais);
		if (pais.equals("DE") || pais.equals("EE") || pais.equals("EL")|| pais.equals("PT")) {
			cadena = "DSN9";
		} else if (pais.equals("AT") || pais.equals("CY")) {
			cadena = "DSAN9";
		} else if (pais.equals("DK") || pais.equals("SI")|| pais.equals("FI") || pais.equals("HU") || pais.equals("LU") || pais.equals("MT")) {
			cadena = "DSN8";
		} else if (pais.equals("IE")) {
			cadena = "DSAN8";

		} else if (pais.equals("BG") || pais.equals("BE") || pais.equals("PL") || pais.equals("CZ") || pais.equals("SK")	|| pais.equals("RO")) {
			cadena = "DSN10";

		} else if (pais.equals("IT") || pais.equals("LV")) {
			cadena = "DSN11";
		} else if (pais.equals("FR") || pais.equals("LV")) {
			cadena = "DSAN11";

		} else if (pais.equals("LT") || pais.equals("SE")) {
			cadena = "DSN12";
		} else if (pais.equals("GB") || pais.equals("NL")) {
			cadena = "DSAN12";
		} else if (pais.equals("")) {
			cadena = "DSAN12";

		} else {
			cadena = "";
		}

		return cadena;
	}
}
