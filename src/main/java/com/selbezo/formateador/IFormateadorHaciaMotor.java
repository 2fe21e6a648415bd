package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Interface para los objetos capaces de formatear datos.
 */
public interface IFormateadorHaciaMotor {

	/**
	 * Metodo constructor
	 * @param mapa_configuracion HashMap con los parametros del formateador
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap mapa_configuracion);

	/**
	 * Formatea un dato. El objeto se encargará de realizar las posibles conversiones
	 * entre vista y motor del tipo de dato que maneje.
	 * @param dato String con los dato para el formateador
	 * @return Objeto a señalar en el formateador definido
	 */	
	public Object formatearHaciaMotor(String dato);

	/**
	 * Metodo para setear el tamaño de la cadena
	 * @param tamaño int, tamaño de la cadena
	 */
	public void setTamañoCadena(int tamaño);

	/**
	 * Metodo para obtener el tamaño de la cadena
	 * @return int con el tamaño de la cadena
	 */
	public int getTamañoCadena();
	
	/**
	 * Modificador de la mascara en la que viene la fecha en el control de visualiazión
	 * 
	 * @param mascara int <i>mascara</i>,  mascara a aplicar sobre las fechas 
	 * 									   en el control de visualización
	 */
	public void setMascaraFechaEnControlVisualizacion(int mascara);

	/**
	 * Obtencion de la mascara en la que viene la fecha en el control de visualiazión
	 * 
	 * @return int con la mascara aplicada sobre las fechas 
	 * 			   en el control de visualización
	 */
	public int getMascaraFechaEnControlVisualizacion();	
	
	/**
	 * Obtencion del caracter separador de las fechas
	 * 
	 * @return String con el caracter separador de fechas
	 */
	public String getSeparadorFechas();
	
	/**
	 * Modificador del caracter separador de las fechas
	 * 
	 * @param <i>separador</i>, caracter separador de las fechas 
	 */
	public void setSeparadorFechas(String separador);	

}
