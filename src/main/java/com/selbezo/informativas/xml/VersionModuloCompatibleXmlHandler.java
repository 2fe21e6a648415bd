package com.selbezo.informativas.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase que extiende la DefaultHandler de Sax para leer la version y los
 * tipos de modulo del xml
 */

public class  VersionModuloCompatibleXmlHandler extends DefaultHandler {

    // Atributos de la clase que lee los datos del xml

    private String version = null;
    /**
     * Holds "MI" and/or "VI" in attribute order; several modulo elements can add duplicates.
     */
    private ArrayList tipos = new ArrayList();

    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
            throws SAXException {

        if (qName.equals("modulo")) {
            if (attributes != null) {
                for(int i = 0; i<attributes.getLength(); i++) {
                    String attribName =  attributes.getQName(i);

                    // With several modulo elements the last version attribute wins.
                    if (attribName.equals("version")) {
                        version = attributes.getValue(i);
                    }
                    // The comparison is case-sensitive, so "si" does not count.
                    if (attribName.equals("impresion") && attributes.getValue(i).equals("SI")){
                        tipos.add("MI");
                    }

                    if (attribName.equals("validacion") && attributes.getValue(i).equals("SI")) {
                        tipos.add("VI");
                    }
                }
            }
        }
    }

    /**
     * @return Devuelve version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns the live list, so callers' changes affect this handler.
     */
    public ArrayList getTiposModulos() {
        return tipos;
    }
}
