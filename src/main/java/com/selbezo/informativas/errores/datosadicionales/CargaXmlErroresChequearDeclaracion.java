/*
 * A SAX handler that fills ListaError from an error document produced by a declaration check. It
 * calls ListaError.borrarError when the document starts. It remembers each error element's codigo
 * attribute and collects the text of the listed child elements into one buffer. Those values are
 * stored in a DatosAdicionalesChequearDeclaracion tied to the model. When an error element closes,
 * the code and that object go to ListaError.addError.
 */
package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.vo.ModeloVO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CargaXmlErroresChequearDeclaracion extends DefaultHandler {
  
	/** Buffer de caracteres */
	private StringBuffer CharactersBuffer = new StringBuffer();
	
	/** Indica si se recogen los caracteres */
	private boolean TragaCaracteres = false;
	
	/** Codigo del error */
	private String codigo = null;
	
	/** Datos adicionales de error */
	private DatosAdicionalesChequearDeclaracion datAd;
	
    /** Modelo padre que tendrá los errores */
    private ModeloVO modeloVo;

	/**
	 * Constructor de la clase
	 * @param modelo
	 */
	public CargaXmlErroresChequearDeclaracion(ModeloVO modelo){
	this.modeloVo = modelo;	
	}
	
	public void startDocument() throws SAXException{
		ListaError.borrarError();
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		// codigo is not cleared between errors, so an error element without that attribute reuses
		// the previous code.
		if(qName.equals("error")){
		// Recepción de atributos si los hubiera
			if (attributes != null) {
			 
			// Busca el codigo del error
			 for (int i = 0; i < attributes.getLength(); i++) {
				 if (attributes.getQName(i).equals("codigo"))
	      			codigo = attributes.getValue(i);
			  }
			}
		}else if(qName.equals("nifTipo1") 
				 || qName.equals("tituloTipo1") 
				 || qName.equals("nifTipo2")
				 || qName.equals("tituloTipo2")
				 || qName.equals("tipoNifTipo2")
				 || qName.equals("tituloTipoRegistro")
				 || qName.equals("nombreTabla")
				 || qName.equals("nombreCampo")
				 || qName.equals("id")){
			// Only these elements turn text collection on, and the buffer is emptied at each start
			// so every field gets only its own text.
			TragaCaracteres = true;
			CharactersBuffer.setLength(0);
		}
	}
	
	 /**
	  * A parser may deliver one element's text in several calls, so the pieces are appended here.
	  */
	 public void characters(char ch[], int start, int length) throws SAXException {
	      if (TragaCaracteres) {
	    	  CharactersBuffer.append(ch, start, length);
	    	}
	    }
	 
	 /**
	  * Closing error does not reset datAd, so a following error with no nifTipo1 gets the same
	  * object again.
	  */
	 public void endElement(String uri, String localName, String qName) throws SAXException {
	      
	      if (qName.equals("nifTipo1")) {

	      	// Only nifTipo1 creates a new data object. Later fields fill it, and they are skipped
	      	// while no object exists yet.
	      	datAd  = new DatosAdicionalesChequearDeclaracion(modeloVo);
	        datAd.setNifTipo1(CharactersBuffer.toString());
	      	TragaCaracteres = false;
	      } else if (qName.equals("tituloTipo1")) {
	      	if (datAd!=null) datAd.setTituloTipo1(CharactersBuffer.toString());
	      	TragaCaracteres = false;
	      } else if (qName.equals("nifTipo2")) {
	        if (datAd!=null) datAd.setNifTipo2(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("tituloTipo2")) {
	        if (datAd!=null) datAd.setTituloTipo2(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("tipoNifTipo2")) {
	        if (datAd!=null) datAd.setTipoNifTipo2(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("tituloTipoRegistro")) {
	        if (datAd!=null) datAd.setTituloTipoRegistro(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("nombreTabla")) {
	        if (datAd!=null) datAd.setNombreTabla(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("nombreCampo")) {
	        if (datAd!=null) datAd.setNombreCampo(CharactersBuffer.toString());
	        TragaCaracteres = false;
	      } else if (qName.equals("id")) {
	        // new Long does not trim, so "42" works, but " 42" or an empty element throws
	        // NumberFormatException out of the handler.
	        if (datAd!=null) datAd.setId(new Long(CharactersBuffer.toString()));
	        TragaCaracteres = false;
	      } else if (qName.equals("error")) {
	    	// Añade el error  
	    	ListaError.addError(codigo, datAd);
	      } 
	    }
	 
}
