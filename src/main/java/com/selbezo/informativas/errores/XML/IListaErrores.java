package com.selbezo.informativas.errores.XML;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.InputStream;
import java.sql.ResultSet;

/**
 * Operations come in pairs: one form works on the shared current list, the other on a list
 * previously returned by getErroresList and passed back as Object.
 */
public interface IListaErrores {

	/**
	 * Establece un nuevo error para el modelo
	 * 
	 * @param codigo
	 * @return Error
	 */
	public Error nuevoError(String codigo);

	/**
	 * Añade un error a la lista de errores del modelo
	 * 
	 * @param codigo
	 */
	public void addError(String codigo);

	/**
	 * Establece un nuevo error para el modelo
	 * 
	 * @param codigo
	 * @param param
	 */
	public void nuevoError(String codigo, Object param);

	/**
	 * Añade un error a la lista de errores del modelo
	 * 
	 * @param codigo
	 * @param param
	 */
	public void addError(String codigo, Object param);

	/**
	 * Borra los errores
	 */
	public void borrarError();

	/**
	 * Asigna un idioma para la generación del mensaje de error.
	 * 
	 * @param idioma
	 */
	public void setIdioma(String idioma);

	/**
	 * Devuelve el total de errores
	 * 
	 * @return int
	 */
	public int totalErrores();

	/**
	 * 
	 * Totaliza el número de errores en la lista de errores pasada como
	 * parámetro externo.
	 * 
	 * @return int nº de error
	 */
	public int totalErrores(Object o);

	/**
	 * Devuelve el error escogido por posicion
	 * 
	 * @param posicion
	 * @return Error
	 */
	public Error getErrorPanel(int posicion);

	/**
	 * @return Error
	 */
	public Error getError();

	/**
	 * @return Error
	 */
	public Error getError(Object listaRecuperada);

	/**
	 * @param posicion
	 * @return Error
	 */
	public Error getError(int posicion);

	/**
	 * @param posicion
	 * @param o
	 * @return Error
	 */
	public Error getError(int posicion, Object o);

	/**
	 * 
	 * 
	 * @param xsl
	 * @return InputStream
	 */
	public InputStream generaListaError(String xsl);

	/**
	 * 
	 * 
	 * @param xsl
	 * @param listaRecuperada
	 * @return
	 */
	public InputStream generaListaError(String xsl, Object listaRecuperada);

	/**
	 * @return String
	 */
	public String generaXmlListaError();

	/**
	 * @param listaRecuperada
	 * @return
	 */
	public String generaXmlListaError(Object listaRecuperada);

	/**
	 * @param codigo
	 * @return Error
	 */
	public Error buscarError(String codigo);

	/**
	 * @param codigo
	 * @param listaRecuperada
	 * @return
	 */
	public Error buscarError(String codigo, Object listaRecuperada);

	/**
	 * @return Object
	 */
	public Object getErroresList();

	/**
	 * @param listaRecuperada
	 * @return
	 */
	public Object getErroresList(Object listaRecuperada);

	/**
	 * @param modelo
	 */
	public void setModelo(ModeloVO modelo);

	/**
	 * @param controlador
	 */
	public void setControlador(IControladorPlataformaInformativas controlador);

	/**
	 * Indica si hay algún error de tipo "E"
	 */
	public boolean isError();
	
	
	public ResultSet prueba ();
	
}
