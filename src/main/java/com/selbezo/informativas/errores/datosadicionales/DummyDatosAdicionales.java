/*
 * Holds a declarant's tax ID and name as extra data attached to an error and converts them between
 * three forms. The first is a two-column table row with headers and values by index 0 and 1. The
 * second is a flat XML string written by serializarBD and read back by parseXMLDatosAdicionalesBD.
 * The third is XML produced by serializar through two chained XSLT passes. Several members return
 * fixed answers: no custom sorter, sort column 0, never correctable.
 */
package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.gui.ModeloTablaError;
import com.selbezo.informativas.util.TablaSorterExtendido;
import com.selbezo.informativas.xml.BaseXml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DummyDatosAdicionales implements IErrorDatosAdicionalesBD {

	private String NifDeclarante;
	private String NombreDeclarante;
	private static Logger logger = java.util.logging.Logger.getLogger(DummyDatosAdicionales.class.getName());

	/**
	 * Set from the claseDA element by parseXMLDatosAdicionalesBD; serializarBD writes its
	 * argument, not this field.
	 */
	private String clase = null;
	
	/**
	 * Runs two XSLT passes: the classpath sheet XMLtoXSLT.xslt turns the caller's XML into a
	 * second stylesheet, which is then applied to a small document built from this object's NIF
	 * and name. Exceptions from either pass are printed, not thrown, so the returned buffer may be
	 * empty.
	 */
	public StringBuffer serializar (StringBuffer buffer)
	{
		StringBuffer buffer2 = new StringBuffer();
		StringBuffer buffer3 = new StringBuffer();
		StringBuffer buffer4 = new StringBuffer();
		
		// A null field is written here as the text null.
		buffer2.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer2.append("<DatosAdicionales>");	
		buffer2.append("<NifDeclarante>"+NifDeclarante+"</NifDeclarante>");
		buffer2.append("<NombreDeclarante>"+NombreDeclarante+"</NombreDeclarante>");
		buffer2.append("</DatosAdicionales>");
		
		try
		{
		    // Generar una hoja XSLT a partir del XML recibido
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    // The caller's text is encoded with the platform default charset, while the declarant
		    // document below is encoded as UTF-8 to match its declaration.
		    ByteArrayInputStream is = new ByteArrayInputStream(buffer.toString().getBytes());
		    StreamResult outputTarget = new StreamResult(bos);
		    
		    TransformerFactory tFactory = TransformerFactory.newInstance();
		    tFactory.newTransformer();
		    	
		    Transformer transformer2 = tFactory.newTransformer(new StreamSource(getClass().getClassLoader().getResourceAsStream("com/selbezo/informativas/errores/datosadicionales/XMLtoXSLT.xslt")));
		    transformer2.transform(new StreamSource(is),outputTarget);
			
			// Appending the ByteArrayOutputStream stores its toString text, which is the generated
			// stylesheet decoded with the default charset and becomes the source of the second
			// pass.
			buffer3.append(outputTarget.getOutputStream());
		}
		catch (javax.xml.transform.TransformerConfigurationException e)
		{
		    e.printStackTrace();
		}
		catch (javax.xml.transform.TransformerFactoryConfigurationError e)
		{
		    e.printStackTrace();
		}
		catch (javax.xml.transform.TransformerException e)
		{
		    e.printStackTrace();
		}
		
		try
		{
		    // Aplicar la hoja generada a los datos del declarante
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    ByteArrayInputStream is = new ByteArrayInputStream(buffer3.toString().getBytes());
		    ByteArrayInputStream is2 = new ByteArrayInputStream(buffer2.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		    StreamResult outputTarget = new StreamResult(bos);
		    
		    TransformerFactory tFactory = TransformerFactory.newInstance();
		    tFactory.newTransformer();
		    	
		    // Compiles whatever the first pass left in buffer3; any exception here is also only
		    // printed.
		    Transformer transformer2 = tFactory.newTransformer(new StreamSource(is));
		    transformer2.transform(new StreamSource(is2),outputTarget);
			
			buffer4.append(outputTarget.getOutputStream());
		}
		catch (javax.xml.transform.TransformerConfigurationException e)
		{
		    e.printStackTrace();
		}
		catch (javax.xml.transform.TransformerFactoryConfigurationError e)
		{
		    e.printStackTrace();
		}
		catch (javax.xml.transform.TransformerException e)
		{
		    e.printStackTrace();
		}
		return buffer4;
	}

	public String getNifDeclarante() {
		return NifDeclarante;
	}

	public void setNifDeclarante(String nifDeclarante) {
		NifDeclarante = nifDeclarante;
	}

	public String getNombreDeclarante() {
		return NombreDeclarante;
	}

	public void setNombreDeclarante(String nombreDeclarante) {
		NombreDeclarante = nombreDeclarante;
	}
	
	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	/**
	 * Obtener numero total de columnas. 
	 */
	 public int getTotalColumnas()
	 {
	 	// Matches the two indexes, 0 and 1, answered by getNombreColumna and getColumna; any other
	 	// index gets null from them.
	 	return 2;
	 }
	/**
	 * Dada una columna obtener el Nombre de la columna.
	 */
	 public String getNombreColumna(int columna)
	 {
	 	switch (columna)
	 	{
	 	case 0:
	 		return "NIF DECLARANTE";
	 	case 1:
	 		return "NOMBRE DECLARANTE";
	 	default:
	 	 return null;	
	 	}	
	 }
	/**
	 * Dada una columna obtener el Valor de la columna.
	 */
	 public String getColumna(int columna)
	 {
	 	switch (columna)
	 	{
	 	case 0:
	 		return getNifDeclarante();
	 	case 1:
	 		return getNombreDeclarante();
	 	default:
	 	 return null;	
	 	}		
	 }
	/**
	 * Obtener nombre del fichero xml de informacion impresion.
	 */	
	 public URL getXmlReportError()
	 {
	 	
			try
			{
				// The report is looked up on the classpath; null when it is not found.
				URL url = getClass().getResource("/com/selbezo/informativas/gui/JPrintInformativas/listado_NifNombreDeclarante.xml");
				// A MalformedURLException while rebuilding the URL from its external form is
				// printed, and null is returned.
				return (url == null) ? null : new URL(url.toExternalForm());
			}
			catch (MalformedURLException msue)
			{
			    msue.printStackTrace ();
			}
			return null;
	 	
	 }
	/**
	 * Obtener nombre del fichero xslt para volcado error en Fichero.
	 */	
	 public String getXsltErrorToFile()
	 {
	 	return "com/selbezo/informativas/errores/XMLtoASCII(Ejemplo).xslt";
	 }
	/**
	 * Determina si un error es corregible o no.
	 */
	 public boolean isCorregible()
	 {
	 	return false;
	 }	
	 public String getXNombreClase()
	 {
	 	return null;
	 }
	public void parseXMLDatosAdicionales (String nombreFichero)
	{
		parseXMLBaseDatosAdicionales (nombreFichero);
	}
	/**
	 * Reads the named file with a reader from BaseXml, sending SAX events to a
	 * CargaXmlErroresBase; SAX and I/O errors are logged as warnings, and then sueltaParser is
	 * skipped.
	 */
	public static void parseXMLBaseDatosAdicionales (String nombreFichero)
	{
		try
		{ 
			CargaXmlErroresBase carga = new CargaXmlErroresBase (); 
			XMLReader reader = BaseXml.getParser();                  
			reader.setContentHandler(carga); 
			reader.parse(new InputSource (new FileInputStream (nombreFichero)));
			BaseXml.sueltaParser(reader);
		}
			 
		catch (SAXException ex)     
		{          
			logger.log(Level.WARNING,"Error en cargar errores.", ex); 	
		} 	
		catch (IOException e)      
		{          
			logger.log(Level.WARNING,"Error en cargar errores.", e);          
		}		
	}
	/**
	 * Formar el compare para el ordenamiento de la columnas de la tabla.
	 */
	 public TablaSorterExtendido getOrdenAvanzado(ModeloTablaError modelo)
	 {
	 	return null;
	 }
	/**
	 * Obtener columna por defecto para el ordenamiento.
	 */
	 
	 public int getColumnaOrdenacionDefecto()
	 {
	 	return 0;
	 }
	 
	 /**
	  * Builds the flat form read by parseXMLDatosAdicionalesBD; clase "X", NIF "A1" and name "B"
	  * give
	  * <claseDA>X</claseDA><NifDeclarante>A1</NifDeclarante><NombreDeclarante>B</NombreDeclarante>
	  * inside DatosAdicionales.
	  */
	 public StringBuffer serializarBD (String clase)
	 {
		 StringBuffer buffer = new StringBuffer(); 

			buffer.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
			buffer.append("<DatosAdicionales>");

			buffer.append("<claseDA>"+clase+"</claseDA>");
			buffer.append("<NifDeclarante>"+NifDeclarante+"</NifDeclarante>");
			buffer.append("<NombreDeclarante>"+NombreDeclarante+"</NombreDeclarante>");
			buffer.append("</DatosAdicionales>");
			
			return buffer;			 
	 }
	 
		/**
		 * The argument is the XML text itself, as built by serializarBD, scanned with indexOf
		 * rather than parsed; the fields are set on this object, which is returned.
		 */
		public IErrorDatosAdicionalesBD parseXMLDatosAdicionalesBD (String nombreFichero)
		{
			String xHijo;
			
			// Takes the text after the first "DA>" up to "</claseDA>"; in serializarBD output that
			// is the end of "<claseDA>", so "<claseDA>X</claseDA>" yields X. Without a claseDA
			// element, substring throws StringIndexOutOfBoundsException.
			xHijo = nombreFichero.substring(nombreFichero.indexOf("DA>")+3,nombreFichero.indexOf("</claseDA>"));
			setClase(xHijo);

			int posEtiqueta = nombreFichero.indexOf("<NifDeclarante>");
			int posEtiqueta2 = 0;
			// A tag at position 0 is treated as absent; when absent, the field keeps its previous
			// value.
			if (posEtiqueta > 0) {
				posEtiqueta2 = "<NifDeclarante>".length();	
				xHijo = nombreFichero.substring(posEtiqueta + posEtiqueta2,nombreFichero.indexOf("</NifDeclarante>"));
				setNifDeclarante(xHijo);
			}
			
			posEtiqueta = nombreFichero.indexOf("<NombreDeclarante>");
			if (posEtiqueta > 0) {
				posEtiqueta2 = "<NombreDeclarante>".length();
				xHijo = nombreFichero.substring(posEtiqueta + posEtiqueta2,nombreFichero.indexOf("</NombreDeclarante>"));
				setNombreDeclarante(xHijo);
			}
		
		return this;
		
		}	
}
