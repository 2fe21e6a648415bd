package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.errores.ListaError;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Manejador SAX que rehace la ListaError compartida a partir de un xml de errores sin datos
 * adicionales: cada elemento error añade su codigo.
 */
public class CargaXmlErroresBase extends DefaultHandler {

	/** Codigo del error */
	private String codigo = null;

	public CargaXmlErroresBase() {
	}

	/**
	 * Cada documento leído sustituye a los errores anteriores.
	 */
	public void startDocument() throws SAXException {
		// The ListaError list is shared statically, so it is emptied before each parse.
		ListaError.borrarError();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The qualified name is compared, so a prefixed "x:error" does not match.
		if (qName.equals("error")) {
			// The code is reset so that an error without a codigo attribute adds null and does not
			// reuse the previous code.
			codigo = null;
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equals("codigo"))
					codigo = attributes.getValue(i);
			}
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("error")) {
			ListaError.addError(codigo);
		}
	}
}
