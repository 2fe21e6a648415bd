package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.gui.ModeloTablaError;
import com.selbezo.informativas.util.TablaSorterExtendido;

import java.net.URL;
import java.util.logging.Logger;

/**
 * Clase que implementa los datos adicionales para el error de obtencion.
 * 
 */
public class DatosAdicionalesObtencion implements IErrorDatosAdicionalesBD {

    /**
     * Logger para esta clase.
     */
    private static Logger logger = Logger.getLogger(DatosAdicionalesObtencion.class.getName());

    /**
     * Variable donde se almacena el NIF identificador.
     */
    private String NIFIdentificador = "";
    
    private String clase = null;

    /**
     * Devuelve el numero de columnas a mostrar en esta clase. Para esta clase
     * es 1, ya que son los errores de obtención.
     * 
     * @return int 1
     */
    public int getTotalColumnas() {
        return 1;
    }

    /**
     * Obtiene el nombre de la columna.
     * 
     * @param columna
     * @return Devuelve una cadena con el nombre de la columna.
     */
    public String getNombreColumna(int columna) {
        return "Identificador";
    }

    /**
     * Obtiene el valor de la columna.
     * 
     * @param columna
     * @return Devuelve una cadena con el valor de la columna.
     */
    public String getColumna(int columna) {
        return getNIFIdentificador();
    }

	/**
	 * @return Returns the nIFIdentificador.
	 */
	public String getNIFIdentificador() {
		return NIFIdentificador;
	}

	/**
	 * @param identificador The nIFIdentificador to set.
	 */
	public void setNIFIdentificador(String identificador) {
		NIFIdentificador = identificador;
	}

    public String getClase() {
        return clase;
    }

    public void setClase(String clase) {
        this.clase = clase;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#isCorregible()
     */
    public boolean isCorregible() {
        return false;
    }

    /**
     * Devuelve el nombre de la clase, necesario para la invocacion de los
     * componentes especificos de esta clase por Reflection.
     * 
     * @return Nombre de la clase especifica asociada al error.
     * 
     */
    public String getXNombreClase() {
        return this.getClass().getName();
    }

    /**
     * No se utiliza en este tipo de error.
     * 
     * @param rutaXML
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#parseXMLDatosAdicionales(java.lang.String)
     */
    public void parseXMLDatosAdicionales(String rutaXML) {
    }

    public TablaSorterExtendido getOrdenAvanzado(ModeloTablaError modelo) {
        return null;
    }

    /**
     * Supplies the URL of the XML that is used to print the data of this error
     * type.
     * 
     * @return The URL that identifies the XML that helps to print the
     *         information to recover the record.
     */
    public URL getXmlReportError() {
        return null;
    }

    /**
     * Supplies the XSLT used when printing this error type to file.
     * 
     * @return The relative path of the XSLT used to print this error type to
     *         file.
     */
    public String getXsltErrorToFile() {
        return null;
    }

    public StringBuffer serializar(StringBuffer xml) {
        // Returns null instead of the input, so callers must not assume a non-null result from
        // serializar.
        return null;
    }

    public int getColumnaOrdenacionDefecto() {
        return 0;
    }

    public IErrorDatosAdicionalesBD parseXMLDatosAdicionalesBD(String stringXMLBD) {
        int iniRegistro;
        int indRegistro;
        
        //Inicio campos especificos de la clase
        iniRegistro  = stringXMLBD.indexOf("DA>");
        indRegistro  = stringXMLBD.indexOf("</claseDA>");
        // Offset 3 skips "DA>", leaving the text between <claseDA> and its closing tag.
        clase = stringXMLBD.substring(iniRegistro+3, indRegistro);
        

        iniRegistro = stringXMLBD.indexOf("<NIFIdentificador>");
        if (iniRegistro > 0) {
            indRegistro = stringXMLBD.indexOf("</NIFIdentificador>");
            // 18 is the length of "<NIFIdentificador>"; when the tag is absent the previous value
            // is kept.
            NIFIdentificador = stringXMLBD.substring(iniRegistro+18, indRegistro);
        }

        return this;
    }

    public StringBuffer serializarBD(String claseDA) {
        StringBuffer sbret = new StringBuffer();
        sbret.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><registro>");
        sbret.append("<claseDA>" + claseDA + "</claseDA>");
        // The tag name must match the one searched for in parseXMLDatosAdicionalesBD; the value is
        // not escaped.
        sbret.append("<NIFIdentificador>" + NIFIdentificador + "</NIFIdentificador>");
        sbret.append("</registro>");
        return sbret;
    }

}
