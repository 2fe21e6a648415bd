package com.selbezo.formateador;

import java.math.BigDecimal;

/**
 * Base for all formatters. "Hacia motor" converts view text to the motor format, and "desde motor"
 * converts motor data back to the view.
 */
public abstract class Formateador implements IFormateadorHaciaMotor, IFormateadorDesdeMotor {

	/* Tamaño de la cadena */
	protected int tamañoCadena;
	/* Almacena la mascara en la que viene la fecha en el control de visualización */
	protected int mascaraFechaEnControlVisualizacion;
	/* Caracter separador de las fechas */
	protected String separadorFechas;
	
	/** Utilizado para saber si hay que formatear en modo impresion o no. */
	protected boolean estamosImprimiendo = false;

	//==========================================================================
	//_ Modificadores y obtencion de propiedades

	/**
	 * Constructor por defecto
	 */
	public Formateador() {
		super();
		// A size of 0 means no padding in the subclasses that pad up to tamañoCadena.
		tamañoCadena = 0;
	}

	/**
	 * Constructor con tamaño
	 * 
	 * @param int con el tamaño de la cadena
	 */
	public Formateador(int tamaño) {
		super();
		tamañoCadena = tamaño;
	}

	/**
	 * Metodo abstracto formatearHaciaMotor
	 * 
	 * @param String
	 *            <i>dato</i>, dato a formatear
	 */
	public abstract Object formatearHaciaMotor(String dato);

	/**
	 * Modificador del tamaño de la cadena
	 * 
	 * @param int <i>tamaño</i>, tamaño de la cadena
	 */
	public void setTamañoCadena(int tamaño) {
		tamañoCadena = tamaño;
	}

	/**
	 * Obtencion del tamaño de la cadena
	 * 
	 * @return int con el tamaño de la cadena
	 */
	public int getTamañoCadena() {
		return tamañoCadena;
	}
	
	/**
	 * Modificador de la mascara en la que viene la fecha en el control de visualiazión
	 * 
	 * @param int <i>mascara</i>, mascara a aplicar sobre las fechas 
	 * 							  en el control de visualización
	 */
	public void setMascaraFechaEnControlVisualizacion(int mascara) {
		mascaraFechaEnControlVisualizacion = mascara;
	}

	/**
	 * Obtencion de la mascara en la que viene la fecha en el control de visualiazión
	 * 
	 * @return int con la mascara aplicada sobre las fechas 
	 * 			   en el control de visualización
	 */
	public int getMascaraFechaEnControlVisualizacion() {
		return mascaraFechaEnControlVisualizacion;
	}
	
	/**
	 * Obtencion del caracter separador de las fechas
	 * 
	 * @return String con el caracter separador de fechas
	 */
	public String getSeparadorFechas() {
		return separadorFechas;
	}

	/**
	 * Modificador del caracter separador de las fechas
	 * 
	 * @param <i>separador</i>, caracter separador de las fechas
	 */
	public void setSeparadorFechas(String separador) {
		separadorFechas = separador;
	}
	
	//==========================================================================
	//_ Interfaz IFormateadorDesdeMotor
	
	/**
	 * Esta metodo se llama desde el metodo formatearDesdeMotor el cual se encarga
	 * de formatear datos que va a recibir del motor hacia el control de la vista.<br><br>
	 * 
	 * @param pDato String a formatear
	 */
	public String formatearDesdeMotorDatoGanarFoco(String pDato) {
		return pDato;
	} //_ M_formatearDesdeMotorDatoGanarFoco		
	
	
	/**
	 * Formateador desde el motor para los campos del control. Cuando estamos
	 * imprimiendo, los valores numericos iguales a cero se devuelven vacios.
	 */
    public Object formatearDesdeMotor( String pDato ) {
    	// The zero check applies only while printing. Non-numeric text is never treated as zero
    	// here.
    	if ( estamosImprimiendo && esCero ( pDato ) )
    	    return "";
		return pDato;
	} //_ M_formatearDesdeMotor 
    
    //==========================================================================
    //_ Metodos auxiliares
    
    private boolean esCero( String pNumero ) {
    	// BigDecimal parsing rejects the comma decimal separator and null input, and both make
    	// this return false.
    	try {
    		BigDecimal numero = new BigDecimal( pNumero );
    		if ( numero.doubleValue() == 0.0 )
    			return true;
    	} catch ( Exception e ) {
    		return false;
    	}
		return false;		
    }
    
	/** 
	 * Devuelve el atributo estamosImprimiendo.
     */
    public boolean getEstamosImprimiendo() {
    	return estamosImprimiendo;
    }
	   
	/**
	 * Modifica el atributo estamosImprimiendo.
	 */
    public void setEstamosImprimiendo( boolean pEstamosImprimiendo ) {
    	estamosImprimiendo = pEstamosImprimiendo;
    }	
   

} //_ Formateador
