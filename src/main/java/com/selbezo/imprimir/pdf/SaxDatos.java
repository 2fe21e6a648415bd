package com.selbezo.imprimir.pdf;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SaxDatos.java Clase que proporciona la base general para el analisis
 * sintactico de ficheros XML desde cualquier tipo de plataforma.
 */
public abstract class SaxDatos extends DefaultHandler {
	
	/**
	 * Null means text collection is off, and characters are then discarded.
	 */
	protected StringBuffer cadena;

	/**
	 * characters.1. Acumula los caracteres leidos en la cadena si la carga
	 * de la cadena esta habilitada.
	 * 
	 * @param ch
	 *            char[] caracteres leidos.
	 * @param start
	 *            int Inicio en el array para el primer caracter a procesar.
	 * @param length
	 *            int Numero de caracteres a procesar.
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX can deliver one element's text in several chunks, so the chunks are appended rather
		// than assigned.
		if (cadena!=null)
		  cadena.append(new String(ch, start, length));			
	}

	/**
	 * Habilita o desabilita la carga de la cadena de caracteres que se
	 * encuentra al tratar un elemento.
	 * 
	 */
	protected void cargaCadena(boolean opcion) {
		// Turning collection on always starts a new, empty buffer, which drops any text gathered
		// before.
		if (opcion)
			cadena = new StringBuffer();
		else
			cadena = null;
	}

	/**
	 * getResult.5. Devuelve un objeto indeterminado con los resultados del
	 * analisis.
	 * 
	 * @return Object Objeto con los resultados del analisis
	 */
	public abstract Object getResult();

	/**
	 * getCodError.5. Devuelve el codigo de error del proceso de analisis.
	 * 
	 * @return int Codigo de error del analisis.
	 */
	public abstract int getCodError();

}
