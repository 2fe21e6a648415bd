package com.selbezo.motorvisual;

/**
 * Clase que contiene las propiedades de un documento.
 *
 */
public class Documento {

	/**
	 * Package-private fields, so EntradasXmlHandler and other classes in this package can read
	 * them directly, bypassing the setters.
	 */
	String idVariable;
	boolean configuracionPorDefecto = false;
	String nombreClaseDocumento;
	String nombreClaseFormateadora;
	String claveConfiguracion;

	/**
	 * Constructor sin parámetros.
	 */
	public Documento() {
		super();
		// Defaults to empty strings for the two string keys and null for the class names, matching
		// what the other constructor leaves for blank names.
		this.idVariable = "";
		this.configuracionPorDefecto = false;
		this.nombreClaseDocumento = null;
		this.nombreClaseFormateadora = null;
		this.claveConfiguracion = "";
	}

	/**
	 * Constructor.
	 * 
	 * @param idVariable
	 *            ID de Partida de la que este documento forma parte.
	 * @param configuracionPorDefecto
	 *            Flag que indica que la configuración asociada a este documento
	 *            es la que se toma por defecto cuando se encuentran más de una.
	 * @param nombreClaseDocumento
	 *            Nombre de la clase que implementa el documento.
	 * @param nombreClaseFormateadora
	 *            Nombre de la clase que implementa el formateador de datos de
	 *            este documento.
	 * @param claveConfiguracion
	 *            Clave de la configuración de este documento.
	 */
	public Documento(String idVariable, boolean configuracionPorDefecto,
			String nombreClaseDocumento, String nombreClaseFormateadora,
			String claveConfiguracion) {
		super();
		this.idVariable = idVariable;
		this.configuracionPorDefecto = configuracionPorDefecto;
		// Throws NullPointerException if nombreClaseDocumento is null. A blank or whitespace-only
		// name leaves the field null, so callers can test for null alone.
		if (!"".equals(nombreClaseDocumento.trim())) {
			this.nombreClaseDocumento = nombreClaseDocumento;
		}
		// Same rule as above: a null argument throws, and a blank name leaves the field null.
		if (!"".equals(nombreClaseFormateadora.trim())) {
			this.nombreClaseFormateadora = nombreClaseFormateadora;
		}
		// Stored as given, with no trimming and no null check; it is the key under which the
		// document is filed in Entrada's map of documents.
		this.claveConfiguracion = claveConfiguracion;
	}

	/**
	 * Obtiene el ID de partida al que está asociada la configuración de este
	 * documento.
	 * 
	 * @return ID de partida.
	 */
	public String getIdVariable() {
		return idVariable;
	}

	/**
	 * Obtiene el nombre de la clase que implementa el documento.
	 * 
	 * @return Nombre de la clase que implementa el documento.
	 */
	public String getNombreClaseDocumento() {
		return nombreClaseDocumento;
	}

	/**
	 * Obtiene el nombre de la clase que implementa el formateador de datos.
	 * 
	 * @return Nombre de la clase que implementa el formateador de datos.
	 */
	public String getNombreClaseFormateadora() {
		return nombreClaseFormateadora;
	}

	/**
	 * Establece el ID de partida al que está asociada la configuración de este
	 * documento.
	 * 
	 * @param idVariable
	 *            ID de partida al que está asociada la configuración de este
	 *            documento.
	 */
	public void setIdVariable(String idVariable) {
		this.idVariable = idVariable;
	}

	/**
	 * Establece el nombre de la clase que implementa el documento.
	 * 
	 * @param nombreClaseDocumento
	 *            Nombre de la clase que implementa el documento.
	 */
	public void setNombreClaseDocumento(String nombreClaseDocumento) {
		// Unlike the constructor, the setters store blank strings as they are, so a blank name set
		// here is not turned into null.
		this.nombreClaseDocumento = nombreClaseDocumento;
	}

	/**
	 * Establece el nombre de la clase que implementa el formateador de datos.
	 * 
	 * @param nombreClaseFormateadora
	 *            Nombre de la clase que implementa el formateador de datos.
	 */
	public void setNombreClaseFormateadora(String nombreClaseFormateadora) {
		this.nombreClaseFormateadora = nombreClaseFormateadora;
	}

	/**
	 * Obtiene el atributo <em>claveConfiguracion</em>.
	 * @return the claveConfiguracion
	 */
	public String getClaveConfiguracion() {
		return claveConfiguracion;
	}

	/**
	 * Establece el atributo <em>claveConfiguracion</em>.
	 * @param claveConfiguracion the claveConfiguracion to set
	 */
	public void setClaveConfiguracion(String claveConfiguracion) {
		this.claveConfiguracion = claveConfiguracion;
	}

	/**
	 * Obtiene el <em>flag</em> que indica si la configuración asociada a este
	 * documento es la que se toma por defecto.
	 * 
	 * @return Cierto si la configuración asociada a este documento es la que se
	 *         toma por defecto cuando hay varias.
	 */
	public boolean isConfiguracionPorDefecto() {
		return configuracionPorDefecto;
	}

	/**
	 * Establece el <em>flag</em> que indica si la configuración asociada a este
	 * documento es la que se toma por defecto.
	 * @param configuracionPorDefecto
	 *            Cierto si la configuración asociada a este documento es la que
	 *            se toma por defecto cuando hay varias.
	 */
	public void setConfiguracionPorDefecto(boolean configuracionPorDefecto) {
		this.configuracionPorDefecto = configuracionPorDefecto;
	}

}
