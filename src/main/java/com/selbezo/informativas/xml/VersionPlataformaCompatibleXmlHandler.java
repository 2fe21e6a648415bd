package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lee del config.xml del modelo la versión de la plataforma con la que es compatible: el
 * atributo version del elemento plataforma, por ejemplo &lt;plataforma version="1.0+"/&gt;.
 */
public class VersionPlataformaCompatibleXmlHandler extends DefaultHandler {

	private String version = null;

	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (qName.equals("plataforma")) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equals("version"))
					version = attributes.getValue(i);
			}
		}
	}

	/**
	 * @return la versión leída, o null si no hay elemento plataforma con version
	 */
	public String getVersion() {
		return version;
	}
}
