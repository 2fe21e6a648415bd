package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formatear números.
 */
public class FormateadorNumerico extends Formateador {

	//==========================================================================
	//_ Campos privados

	private String tipoNumerico = null;
	/**
	 * Set from "NUMERO_DECIMALES". A non-numeric value makes constructor throw
	 * NumberFormatException.
	 */
	private int numDecimales = 0;
	/**
	 * Only affects "Entero" fields, where it decides whether thousands separators are added.
	 */
	private boolean aplicarFormateo = false;	
	
	//==========================================================================
	//_ Constructores
	
	/**
	 * Contructor por defecto.
	 */
	public FormateadorNumerico() {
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
		// A missing "TIPO_CAMPO" leaves tipoNumerico null, and formatearDesdeMotor then throws
		// NullPointerException.
		if (pMapaConfiguracion.get("TIPO_CAMPO") != null) {
			tipoNumerico = (String) pMapaConfiguracion.get("TIPO_CAMPO");
		}
		if (pMapaConfiguracion.get("NUMERO_DECIMALES") != null) {
			numDecimales = Integer.valueOf(pMapaConfiguracion.get("NUMERO_DECIMALES").toString()).intValue();
		}
		if (pMapaConfiguracion.get("APLICAR_FORMATEO") != null) {
			aplicarFormateo = Boolean.parseBoolean((String) pMapaConfiguracion.get("APLICAR_FORMATEO"));
		}
	} //_ M_constructor

	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor
	
	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearHaciaMotor(java.lang.String)
	 */
	public Object formatearHaciaMotor(String pNumero_Entrada) {
		return formateoNumericoParaMotor(pNumero_Entrada);
	} //_ M_formatearHaciaMotor
	
    /**
     * Replaces every ',' with '.' to get the motor's decimal form: "1234,5" becomes "1234.5".
     * Blank input or a lone "-" becomes "0".
     */
    private String formateoNumericoParaMotor(String pNumero){
    	String Valor_Retorno = "0";   	
    	char char_Actual ;
    	if (pNumero.trim().compareToIgnoreCase("") != 0 && pNumero.trim().compareToIgnoreCase("-")!= 0 ){
    		char [] letras = pNumero.toCharArray();
    		String cadena_motor = "";
    		for(int i = 0; i< letras.length; i++){
    			char_Actual = letras[i];
    			if (char_Actual == ',' ) 
    				letras[i] = '.';
    			cadena_motor = cadena_motor + letras[i];
    		}
    		return cadena_motor;
    	}else{
    		return Valor_Retorno;
    	}
    }

	//==========================================================================
	//_ Interfaz IFormateadorDesdeMotor	

	/**
	 * Metodo implementado como interface
	 * @see com.selbezo.formateador.Formateador#formatearDesdeMotor(java.lang.String)
	 */
	public Object formatearDesdeMotor(String pNumero_Entrada) {		
		// The zero check uses the raw motor value, before ',' is put in.
		String m_dato_original = pNumero_Entrada;
		String cadena_generada = pNumero_Entrada.replace('.' ,',');
		/* Formateamos el numero segun las propiedades solicitada */
		if (tipoNumerico.equalsIgnoreCase("Entero")) {
			if (aplicarFormateo) {
				cadena_generada = FormateaSegunTipoNumero.formateaSegunTipoNumerico(cadena_generada);
			}
		} else if (tipoNumerico.equalsIgnoreCase("Doble")) {
			// "Doble" values are always grouped and padded to numDecimales: with 2 decimals,
			// "1234.5" becomes "1.234,50".
			cadena_generada = FormateaSegunTipoNumero.formateaSegunTipoNumerico(cadena_generada, numDecimales);			
		}

		// Los valores a cero se muestran vacios
		if ( esCero( m_dato_original ) )
			cadena_generada = "";	
		
		
		// Zero values and anything Double cannot parse are returned as "".
		return cadena_generada;		
		
	} //_ M_formatearDesdeMotor

	/**
	 * Esta metodo se llama desde el metodo formatearDesdeMotor el cual se encarga
	 * de formatear datos que va a recibir del motor hacia el control de la vista.<br><br>
	 * 
	 * @param pNumero_Entrada String a formatear
	 */
	public String formatearDesdeMotorDatoGanarFoco(String pNumero_Entrada) {		
		// Only swaps '.' for ',', without grouping, so the user edits the bare number when the
		// field gets focus.
		String m_dato_original = pNumero_Entrada;
		String cadena_generada = pNumero_Entrada.replace('.' ,',');
		// Los valores a cero se muestran vacios
		if ( this.esCero( m_dato_original ) )
			cadena_generada = "";		
		
		return cadena_generada;		
		
	} //_ M_formatearDesdeMotorDatoGanarFoco	
	
	//==========================================================================
	//_ Operaciones privadas

	private boolean esCero( String pNumero ) {
		// Unparseable input counts as zero, so the view shows it as blank.
		boolean resultado = true;
		try {
			Double numero = new Double( pNumero );
			if ( numero.doubleValue() == 0 ) 
				resultado =  true;
			else
				resultado =  false;
		} catch( Exception e ) {
			resultado = true;
		}
		return resultado;
	} //_ M_esCero    

} //_ FormateadorNumerico
