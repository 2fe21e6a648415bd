package com.selbezo.formateador;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Esta clase al ser llamada formateara un numero has el tamaño de decimales
 * especificado.
 */
public class FormateaSegunTipoNumero {

	public FormateaSegunTipoNumero() {
		super();
	}

	/**
	 * Metodo estatico formatea dada una cadena numerica al tamaño en decimales
	 * especificado.
	 * 
	 * @param String
	 *            <i>cadena_numerica</i>, cadena a formatear
	 * @param int
	 *            <i> nº_decimales </i>, decimales a formatear
	 * @return El String de parametro de entrada formateado
	 */
	public static String formateaSegunTipoNumerico(String cadena_numerica,
			int nº_decimales) {
		/* Pais a visualizar */
		Locale l = new Locale("es", "ES");
		/* Objeto para aplicarle los simbolos */
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(l);
		// Numbers are always shown with Spanish symbols: '.' groups thousands and ',' marks
		// decimals.
		DecimalFormat formatter = null;
		/* Formato numerico */
		String pattern = "#,##0";
		/* Generamos la cadena del patron numerico */
		for (int i = 1; i <= nº_decimales; i++) {
			// The decimal point is added only before the first decimal digit, so zero decimals
			// gives "#,##0" with no fraction part. With two decimals the pattern is "#,##0.00",
			// and "1234,5" becomes "1.234,50".
			if (i == 1)
				pattern = pattern + ".";
			pattern = pattern + "0";
		}
		/* Decimal Format */
		formatter = new DecimalFormat(pattern, symbols);
		// Unparseable input, such as an empty string, yields "" instead of an exception.
		try {
			/*  String formateada parseada y transformada en cadena */
			cadena_numerica = formatter.format(formatter.parse(cadena_numerica));
		} catch (Exception ex) {
			/*  Si hay error retornamos vacio */
			cadena_numerica = "";
		}
		/*  Texto para la vista */
		return cadena_numerica;

	} //_ M_formateaSegunTipoNumerico	

	/**
	 * Metodo estatico formatea dada una cadena numerica como entero con
	 * separador de miles.
	 * 
	 * @param String
	 *            <i>cadena_numerica</i>, cadena a formatear
	 * @return String formateado
	 */
	public static String formateaSegunTipoNumerico(String cadena_numerica) {
		/* Pais a visualizar */
		Locale l = new Locale("es", "ES");
		/*  Objeto para aplicarle los simbolos */
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(l);
		// With "#,###", "1234567" becomes "1.234.567". A zero value formats as "" because this
		// pattern has no mandatory digit.
		DecimalFormat formatter = null;
		/*  Formato numerico */
		String pattern = "#,###";
		/* Decimal Format */
		formatter = new DecimalFormat(pattern, symbols);
		try {
			/* String formateada parseada y transformada en cadena */
			cadena_numerica = formatter.format(formatter.parse(cadena_numerica));
		} catch (Exception ex) {
			/*  Si hay error retornamos vacio */
			cadena_numerica = "";
		}
		/*  Texto para la vista */
		return cadena_numerica;
	} //_ M_formateaSegunTipoNumerico	
} //_ FormateaSegunTipoNumero
