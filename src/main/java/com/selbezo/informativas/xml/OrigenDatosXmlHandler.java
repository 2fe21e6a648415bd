package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase que extiende la DefaultHandler de Sax para leer los datos del
 * origen de datos del xml
 */
public class OrigenDatosXmlHandler extends DefaultHandler {
	
	// Atributos de la clase que lee los datos del xml 
	private StringBuffer charactersBuffer = new StringBuffer();
	/**
	 * Only true between the start and end of tipo, version, configmotor or dbmanager, so text of
	 * other elements is never buffered.
	 */
	private boolean tragaCaracteres = false;			
	private String nombre = null;					// Atributo de origendatos --> nombre
	private String tipo = null;						// Tag --> tipo
	private String version = null;					// Tag --> version
	private String dbmanager = null;				// Tag --> dbmanager
	private String configmotor = null;				// Tag --> configmotor
	
	/**
	 * SAX may deliver one element's text in several calls, so chunks are appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length)
		throws SAXException {
		if (tragaCaracteres == true) {
			charactersBuffer.append(ch, start, length);
		}		
	}
	public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException {

		// Text is trimmed, so surrounding whitespace and line breaks are dropped; an empty element
		// yields an empty string, not null.
		if (qName.equals("tipo")){			
			tipo = charactersBuffer.toString().trim();						
			tragaCaracteres = false;
		} else if (qName.equals("version")){			
			version = charactersBuffer.toString().trim();						
			tragaCaracteres = false;
		} else if (qName.equals("configmotor")){			
			configmotor = charactersBuffer.toString().trim();						
			tragaCaracteres = false;
		}else if (qName.equals("dbmanager")){			
			dbmanager = charactersBuffer.toString().trim();				
			tragaCaracteres = false;
		}		
	}

	/**
	 * The buffer is cleared on each tracked start tag, so a value never carries text from an
	 * earlier element.
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
		throws SAXException {
		
		// Attributes are matched by qualified name; a prefixed nombre would not be read.
		if (qName.equals("origendatos")) {
			if (attributes != null) {
				for(int i = 0; i<attributes.getLength(); i++) {
					String attribName =  attributes.getQName(i);
					if (attribName.equals("nombre")) {
						nombre = attributes.getValue(i);
					}
				}
			}
		} else if (qName.equals("tipo") || qName.equals("version") || qName.equals("configmotor") ||	qName.equals("dbmanager")) {
				tragaCaracteres = true;
				charactersBuffer.setLength(0);			
		}
	}
		
	/**
	 * @return Devuelve configmotor.
	 */
	public String getConfigmotor() {
		// Null when the element never appeared; a repeated element keeps its last value.
		return configmotor;
	}
	/**
	 * @return Devuelve dbmanager.
	 */
	public String getDbmanager() {
		return dbmanager;
	}
	/**
	 * @return Devuelve nombre.
	 */
	public String getNombre() {
		return nombre;
	}
	/**
	 * @return Devuelve tipo.
	 */
	public String getTipo() {
		return tipo;
	}
	/**
	 * @return Devuelve version.
	 */
	public String getVersion() {
		return version;
	}
}
