/*
 * Keeps a list of Error objects, built by Error.getError, in a static collection, so every
 * instance shares the same list. nuevoError empties the list before adding and addError appends.
 * The overloads that take an Object cast it to a Collection of Error, such as the copy
 * getErroresList returns, so a caller can work on a saved list. generaXmlListaError writes a list
 * as an ISO-8859-1 XML string under a listaerrores root. generaListaError turns that string into
 * bytes and transforms it with the stylesheet transformer from CacheXsl, returning the output as a
 * stream.
 */
package com.selbezo.informativas.errores.XML;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.CacheXsl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class GestorErroresXML implements IListaErrores {

	/** Modelo al que pertenece esta lista de errores */
	private static ModeloVO modelo = null;

	/**
	 * Controlador de la plataforma a la que pertenece el modelo al que
	 * pertenece esta lista de errores
	 */
	static IControladorPlataformaInformativas controlador;

	/** Error */
	static Error errorBis;

	/** OutputStream de error */
	static ByteArrayOutputStream outStream;
	
	/** Lista de errores */
	private static Collection erroresList = new ArrayList();

	/**
	 * Clears the shared list first, so afterwards it holds exactly one entry: the Error built for
	 * this code. That Error is also returned so the caller can use it directly.
	 */
	public Error nuevoError(String codigo) {
		// Cada vez que pongo un error nuevo, olvido anteriores
		erroresList.clear();

		Error errorBis = com.selbezo.informativas.errores.Error.getError(codigo);
		erroresList.add(errorBis);
		return errorBis;
	}

	/**
	 * Appends without clearing, so repeated calls with the same code keep one entry per call, and
	 * buscarError finds the earliest of them.
	 */
	public void addError(String codigo) {
		erroresList.add(com.selbezo.informativas.errores.Error.getError(codigo));
	}

	/**
	 * Same replace-then-add rule as nuevoError(String), but the Error is built with param and is
	 * not returned; getError() fetches it.
	 */
	public void nuevoError(String codigo, Object param) {
		// Cada vez que pongo un error nuevo, olvido anteriores
		erroresList.clear();
		erroresList.add(com.selbezo.informativas.errores.Error.getError(codigo,
				param));
	}

	public void addError(String codigo, Object param) {
		erroresList.add(com.selbezo.informativas.errores.Error.getError(codigo,
				param));
	}

	public void borrarError() {
		erroresList.clear();
	}

	/**
	 * Empties the list before switching the language in Error, so entries built under the old
	 * language are not kept next to new ones.
	 */
	public void setIdioma(String idioma) {
		erroresList.clear();
		com.selbezo.informativas.errores.Error.setIdioma(idioma);
	}

	public int totalErrores() {
		return erroresList.size();
	}

	/**
	 * 
	 * Totaliza el número de errores en la lista de errores pasada como parámetro
	 * externo.
	 * 
	 * @param listaRecuperada Lista retornada del objeto GestorErroresXML 
	 * 
	 * @return int nº de errores
	 */
	public int totalErrores(Object listaRecuperada) {
		// The argument must be a Collection; anything else fails the cast with ClassCastException.
		return ((Collection) listaRecuperada).size();
	}

	/**
	 * An empty list gives null. On a non-empty list, a position outside 0..size-1 throws
	 * ArrayIndexOutOfBoundsException, for example position 2 when there are two entries. The found
	 * entry is also stored in the static errorBis field.
	 */
	public Error getErrorPanel(int posicion) {
		if (!erroresList.isEmpty()) {
			errorBis = (Error) erroresList.toArray()[posicion];
			return errorBis;
		} else {
			return null;
		}
	}

	public Error getError() {
		if (!erroresList.isEmpty()) {
			errorBis = (Error) erroresList.toArray()[0];
			return errorBis;
		} else {
			return null;
		}
	}

	/**
	 * Reads the first element of a collection the caller holds, in its iteration order; the shared
	 * list is not read.
	 */
	public Error getError(Object listaRecuperada) {
		if (!((Collection) listaRecuperada).isEmpty()) {
			errorBis = (Error) ((Collection) listaRecuperada).toArray()[0];
			return errorBis;
		} else {
			return null;
		}
	}

	public Error getError(int posicion) {
		if (!erroresList.isEmpty()) {
			Error errorBis = (Error) erroresList.toArray()[posicion];
			return errorBis;
		} else {
			return null;
		}
	}

	public Error getError(int posicion, Object listaRecuperada) {
		if (!((Collection) listaRecuperada).isEmpty()) {
			Error errorBis = (Error) ((Collection) listaRecuperada).toArray()[posicion];
			return errorBis;
		} else {
			return null;
		}
	}

	public InputStream generaListaError(String xsl) {
		InputStream inStream = null;

		// Both transformer exceptions are only printed, so a failed transformation makes the
		// method return null instead of throwing.
		try {

			// Creación del Strings XML
			String mensajeErrorXml = generaXmlListaError();
			// Creación del xml
			byte[] blueData = new byte[mensajeErrorXml.length()];
			// The bytes are in ISO-8859-1, the encoding the XML header declares.
			byte[] sample = mensajeErrorXml.getBytes(java.nio.charset.Charset.forName("ISO-8859-1"));

			// The bytes use ISO-8859-1 to match the encoding in the XML header, so characters such
			// as ñ are parsed as written; getBytes substitutes any character outside that charset.
			ByteArrayInputStream bais = new ByteArrayInputStream(sample);
			// Stream Source de error
			StreamSource xmlSource = new StreamSource(bais);

			// Resultado del transfomer
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The output is buffered in memory and then wrapped in a new stream, so the caller
			// receives the whole rendered result.
			StreamResult resultado = new StreamResult(baos);

			//Cache de XSL
			CacheXsl.newTransFormer(xsl).transform(xmlSource, resultado);

			//Crea el inputStream resultante
			inStream = new ByteArrayInputStream(baos.toByteArray());

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// Devuelve el inputstream resultante
		return inStream;
	}

	/**
	 * Same pipeline as generaListaError(String), but it renders the given collection instead of
	 * the shared list.
	 */
	public InputStream generaListaError(String xsl, Object listaRecuperada) {
		InputStream inStream = null;

		try {

			// Creación del Strings XML
			String mensajeErrorXml = generaXmlListaError(listaRecuperada);
			// Creación del xml
			byte[] blueData = new byte[mensajeErrorXml.length()];
			byte[] sample = mensajeErrorXml.getBytes(java.nio.charset.Charset.forName("ISO-8859-1"));

			ByteArrayInputStream bais = new ByteArrayInputStream(sample);
			// Stream Source de error
			StreamSource xmlSource = new StreamSource(bais);

			// Resultado del transfomer
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			StreamResult resultado = new StreamResult(baos);

			// Cache de XSL
			CacheXsl.newTransFormer(xsl).transform(xmlSource, resultado);

			//Crea el inputStream resultante
			inStream = new ByteArrayInputStream(baos.toByteArray());

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// Devuelve el inputstream resultante
		return inStream;
	}

	public String generaXmlListaError() {

		// OutputSTream de errores
		outStream = new ByteArrayOutputStream();

		StringBuffer errores;
		errores = new StringBuffer();
		errores.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		errores.append("<listaerrores>");
		// Each entry adds its own fragment via getXmlBuffer, so an empty list yields only the
		// header followed by <listaerrores></listaerrores>.
		Object[] arrayErrores = erroresList.toArray();
		for (int i = 0; i < arrayErrores.length; i++) {
			errores.append(((Error) arrayErrores[i]).getXmlBuffer());
		}
		errores.append("</listaerrores>");
		
		String texto = new String(errores);

		return texto;
	}

	public String generaXmlListaError(Object listaRecuperada) {

		// OutputSTream de errores
		outStream = new ByteArrayOutputStream();

		StringBuffer errores;
		errores = new StringBuffer();
		errores.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		errores.append("<listaerrores>");
		Object[] arrayErrores = ((Collection) listaRecuperada).toArray();
		for (int i = 0; i < arrayErrores.length; i++) {
			errores.append(((Error) arrayErrores[i]).getXmlBuffer());
		}
		errores.append("</listaerrores>");

		String texto = new String(errores);


		return texto;
	}
	
	/**
	 * Linear search in insertion order; returns the first entry whose code equals codigo, or null
	 * if none does.
	 */
	public Error buscarError(String codigo) {
		Object[] arrayErrores = erroresList.toArray();
		for (int i = 0; i < arrayErrores.length; i++) {
			Error errorBis = (Error) arrayErrores[i];
			if (errorBis.getCodigo().equals(codigo)) {
				return errorBis;
			}
		}
		return null;
	}

	public Error buscarError(String codigo, Object listaRecuperada) {
		Object[] arrayErrores = ((Collection) listaRecuperada).toArray();
		for (int i = 0; i < arrayErrores.length; i++) {
			Error errorBis = (Error) arrayErrores[i];
			if (errorBis.getCodigo().equals(codigo)) {
				return errorBis;
			}
		}
		return null;
	}
	
	public Object getErroresList() {
		// Collections.copy needs a destination at least as long as the source, so the new list is
		// first filled with placeholder objects of the right size. The copy then overwrites them,
		// giving a separate list of the same Error references that a later clear of the shared
		// list does not empty.
		ArrayList lista = new ArrayList(Collections.nCopies(erroresList.size(),	new Object()));
		Collections.copy(((ArrayList) lista), (ArrayList) erroresList);
		return lista;
	}

	/**
	 * Returns the argument itself, not a copy.
	 */
	public Object getErroresList(Object listaRecuperada) {
		return (Collection) listaRecuperada;
	}

	public void setModelo(ModeloVO modelo) {
		this.modelo = modelo;
	}

	public void setControlador(IControladorPlataformaInformativas controlador) {
		this.controlador = controlador;
	}

	/**
	 * Stops at the first entry whose getTipo is "E"; an empty list, or one with only other types,
	 * gives false.
	 */
	public boolean isError() {

		boolean repeat = false;
		
	    for (int i = 0; i < (this.totalErrores()); i++){
	    	        if ((this.getError(i).getTipo()).equals("E")){
		                repeat = true;
		                break;
		            }
		      }
		    return repeat;
		  }

	/**
	 * Always returns null.
	 */
	public ResultSet prueba() {
		return null;
	}


}
