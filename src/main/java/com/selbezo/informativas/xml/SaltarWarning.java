package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lee del config.xml del modelo el atributo limite del elemento saltarWarning, por ejemplo
 * &lt;saltarWarning limite="1000"/&gt;.
 */
public class SaltarWarning extends DefaultHandler {

	private int limite = -1;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (qName.equals("saltarWarning")) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equals("limite"))
					limite = Integer.parseInt(attributes.getValue(i));
			}
		}
	}

	/**
	 * @return el límite leído, o -1 si el xml no tiene saltarWarning con limite
	 */
	public int getLimite() {
		return limite;
	}
}
