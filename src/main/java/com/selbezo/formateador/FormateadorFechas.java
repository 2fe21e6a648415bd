package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formatear fechas en formato aaaammdd
 */
public class FormateadorFechas extends Formateador implements IFormateadorDesdeMotor {

	//Constructor por defecto. Mascara dia/mes/anio con '/' como separador
	public FormateadorFechas() {
		// Mask 1 means day/month/year and mask 2 means year/month/day. Any other mask returns the
		// text unchanged in both directions.
		mascaraFechaEnControlVisualizacion = 1;
		separadorFechas = "/";
	} //_ Constructor

	/**
	 * Formatea la fecha desde la vista al motor, es decir le quitará todas las
	 * '/' que encuentre
	 * @param pFecha String con la fecha que le ha llegado desde la vista
	 */
	public Object formatearHaciaMotor(String pFecha) {
		// Quitamos todas las '/' que tenga la fecha y ponemos por delante los '0'
		return limpiarBarrasFecha(pFecha);
	} //_ M_formatearHaciaMotor
	
	/**
	 * El caracter separador será del tipo '/' y en la construccion del objeto se 
	 * configurará el orden especificado
	 * @param pFecha String con la fecha que le ha llegado
	 */
	public Object formatearDesdeMotor(String pFecha) {
		return formatearHaciaLaVista(pFecha);
	} //_ M_formatearDesdeMotor	

	/**
	 * Metodo constructor
	 * @param pMapaConfiguracion HashMap con los parametros del formateador
	 */	
	public void constructor(HashMap pMapaConfiguracion) {
		//Implementacion por defecto
	} //_ M_constructor

	/**
	 * 
	 * @param pFecha 
	 * Metodo que quita todas las '/' que encuentre en la i cadena pasada como parametro.
	 * Ej.: 21/04/2003 -> 20030421
	 */	
	private String limpiarBarrasFecha(String pFecha) {
		/** Separamos la cadena dada por el separador */
		String[] m_cadena_limpia = pFecha.replace(' ','0').split(separadorFechas);
		// The split uses regex semantics because split takes a regular expression, so a separator
		// such as "." would need escaping. Day and month come from the copy with spaces turned
		// into '0'. The year is taken from the original and trimmed later.
		String[] m_cadena_original = pFecha.split(separadorFechas);
		String m_dia = "00";
		String m_mes = "00";
		String m_anio = "0000";
		
		// Input without exactly three parts becomes "00000000" for masks 1 and 2.
		switch ( mascaraFechaEnControlVisualizacion ) {
			/** DDMMAAAA */
			case 1 : {
				/** Dia/Mes/Anio */
				if (m_cadena_limpia.length == 3) {
					m_dia = m_cadena_limpia[0];
					m_mes = m_cadena_limpia[1];
					m_anio = formatearAnio4Posiciones(m_cadena_original[2]);
				}
				break;
			} //_ DDMMAAAA
			
			/** AAAAMMDD */
			case 2 : {
				/** Anio/Mes/Dia */
				if (m_cadena_limpia.length == 3) {
					m_dia = m_cadena_limpia[2];
					m_mes = m_cadena_limpia[1];
					m_anio = formatearAnio4Posiciones(m_cadena_original[0]);
				}
				break;
			} //_ AAAAMMDD
			
			default:
				// Unknown masks return the input unchanged.
				return pFecha;
		}
		/** Retornamos la fecha formateada*/
		return m_anio + m_mes + m_dia;
	} //_ M_limpiarBarrasFecha

	
	/**
	 * Formatea un Anio de 4 posiciones
	 * @param pAnio Cadena con el anio que debe ser de 4 posiciones
	 * @return El anio de 4 posiciones
	 */
    private String formatearAnio4Posiciones (String pAnio  ) {
    	// Two-digit years are expanded: below 30 they become 20xx, otherwise 19xx. "4" becomes
    	// "2004", "85" becomes "1985", and 0 or a negative value becomes "2000". Values of 100 or
    	// more are returned as entered.
    	String resultado = pAnio;
    	String prefijo = "";
    	try {
    		// Comprobamos que es de  tamaño 4, sino le ponemos 20^ o 19^ 
    		Integer numero = new Integer(pAnio.trim());
    		if ( numero.intValue() < 100) { //Sino tiene 4 posiciones
    			if ( numero.intValue() < 30) { // es 20
    				prefijo = "20"; 
    				if ( numero.intValue() < 10) {
    					if ( numero.intValue() <= 0) {
    						return "2000";
    					}
    					else
    						pAnio = "0" + numero.intValue(); // Algun cero
    				}
    				else
    					pAnio = "" + numero.intValue(); // No hay que poner cero
    			}
    			else {
    				prefijo = "19";
    				pAnio = "" + numero.intValue();
    			}
    			resultado = prefijo.trim() + pAnio.trim();
    		}
    	} catch (Exception ex) {
    		// A year that is not an integer, such as blank text, becomes "0000".
    		return "0000";
    	}
		return resultado;
	} //_ M_formatearAnio4Posiciones    
    
    /**
	 * Formatea la fecha que le ha llegado desde el motor.
	 * 
	 * @param pFecha La fecha del motor es siempre 20031118 aaaammdd.
	 */	
	private String formatearHaciaLaVista(String pFecha) {
		//La fecha tendrá el siguiente formato fijo va a ser una String AAAAMMDD
		String m_fechaVistaAux = pFecha;
		// Expects exactly 8 characters in AAAAMMDD. Shorter input throws
		// StringIndexOutOfBoundsException.
		String m_dia="";
		String m_mes="";
		String m_anio="";
		String m_resultado;
		

		switch (mascaraFechaEnControlVisualizacion) {
			/** DDMMAAAA */
			case 1: {
				/** dato -> 20031118 --> 18/11/2003 */
				m_dia = m_fechaVistaAux.substring(6);
				m_mes = m_fechaVistaAux.substring(4,6);
				m_anio = m_fechaVistaAux.substring(0,4);
				// "20031118" becomes "18/11/2003". With mask 1, substring(6) keeps any characters
				// beyond the eighth in the day.
				m_resultado = m_dia+separadorFechas+m_mes+separadorFechas+m_anio;
				/** Para que cuando sea cero aparezca en blanco el campo*/
				if (esCero(m_anio+m_mes+m_dia)) {
					m_resultado = "";
				}
				break;				
			} //_ DDMMAAAA			
			
			/** AAAAMMDD */
			case 2: {
				/** dato -> 20031118 --> 2003/11/18 */
				m_anio=m_fechaVistaAux.substring(0,4);
				m_mes=m_fechaVistaAux.substring(4,6);
				m_dia=m_fechaVistaAux.substring(6,8);
				// "20031118" becomes "2003/11/18".
				m_resultado = m_anio+separadorFechas+m_mes+separadorFechas+m_dia;
				/** Para que cuando sea cero aparezca en blanco el campo*/
				if (esCero(m_anio+m_mes+m_dia))
					m_resultado = "";
				break;				
			} //_ AAAAMMDD
			
			default:
				return pFecha;
		} //_ switch
		
		//Retornamos la fecha formateada
		return m_resultado;
	} //_ M_formatearHaciaLaVista
	
	private boolean esCero(String pFecha) {
		boolean res = false;
		try {
			// Integer.parseInt rejects text that does not fit an int and non-digits, and both
			// count as not zero.
			int resInt = Integer.parseInt(pFecha);
			if (resInt == 0)
				res = true;
		} catch (Exception ex) {
			res = false;
		}
		return res;		
	} //_ M_esCero

} //_ FormateadorFechas
