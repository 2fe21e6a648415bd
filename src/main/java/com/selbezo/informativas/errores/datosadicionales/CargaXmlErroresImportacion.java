/*
 * A SAX handler for import errors. It calls ListaError.borrarError at the start and remembers each
 * error element's codigo attribute. The text of a registro element becomes the record number of a
 * new DatosAdicionalesImportacion. When the error element closes, the code and that object go to
 * ListaError.addError.
 */
package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.errores.ListaError;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CargaXmlErroresImportacion extends DefaultHandler {
	/** Buffer de caracteres */
	private StringBuffer CharactersBuffer = new StringBuffer();
	
	/** Indica si se recogen los caracteres */
	private boolean TragaCaracteres = false;
	
	/** Codigo del error */
	private String codigo = null;
	
	/** Datos adicionales de error */
	private DatosAdicionalesImportacion datAd;
	
	public CargaXmlErroresImportacion(){}
	
	public void startDocument() throws SAXException{
		ListaError.borrarError();
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		if(qName.equals("error")){
		// Recepción de atributos si los hubiera
			if (attributes != null) {
			 
			// Busca el codigo del error
			 for (int i = 0; i < attributes.getLength(); i++) {
				 if (attributes.getQName(i).equals("codigo"))
	      			codigo = attributes.getValue(i);
			  }
			}
		}else if (qName.equals("registro") ){
			TragaCaracteres = true;
			CharactersBuffer.setLength(0);
		} 
	}
	
	public void characters(char ch[], int start, int length) throws SAXException {
		if (TragaCaracteres){
			CharactersBuffer.append(ch, start, length);
		}
	}
	 
	public void endElement(String uri, String localName, String qName) throws SAXException {
		  // A new object is made for each registro and stays current after its error is added, so
		  // an error with no registro reuses the previous record's object.
		  if (qName.equals("registro")){
			  datAd = new DatosAdicionalesImportacion();
			  datAd.setNumeroRegistro(CharactersBuffer.toString());
		      TragaCaracteres = false;
		  } else if (qName.equals("error")){
			  ListaError.addError(codigo, datAd);
		  }
	}

}
