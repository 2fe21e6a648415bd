package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.gui.ModeloTablaError;
import com.selbezo.informativas.util.TablaSorterExtendido;

import java.net.URL;

/**
 * Contract for the per-error extra data shown in the error table, printed, and dumped to a file.
 */
public interface IErrorDatosAdicionales {
	
	/**
	 * Produces the extra data as XML derived from the given buffer.
	 */
	public StringBuffer serializar (StringBuffer buffer);

	/**
	 * Obtener numero total de columnas. 
	 */
	 public int getTotalColumnas();
	/**
	 * Dada una columna obtener el Nombre de la columna.
	 */
	 public String getNombreColumna(int columna);
	/**
	 * Dada una columna obtener el Valor de la columna.
	 */
	 public String getColumna(int columna);
	/**
	 * Obtener nombre del fichero xml de informacion impresion.
	 */	
	 public URL getXmlReportError();
	/**
	 * Obtener nombre del fichero xslt para volcado error en Fichero.
	 */	
	 public String getXsltErrorToFile();
	/**
	 * Determina si un error es corregible o no.
	 */
	 public boolean isCorregible();
	 
	/**
	 * Obtener nombre de la clase particular del error.
	 */ 
	 public String getXNombreClase();
	/**
	 * Cargar los errores de un fichero.
	 */	 
	 public void parseXMLDatosAdicionales (String nombreFichero);
	/**
	 * Obtener comparable para el ordenamiento de la columnas de la tabla.
	 */
	 public TablaSorterExtendido getOrdenAvanzado(ModeloTablaError modelo);
	/**
	 * Obtener columna por defecto para el ordenamiento.
	 */
	 public int getColumnaOrdenacionDefecto();
}
