/*
 * Records, during a SAX parse, whether any repetirNif element carries a valor attribute, so
 * getValor is read after parsing ends.
 */
package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RepetirNifXmlHandler extends DefaultHandler {

    /**
     * Stays false if no such attribute appears; nothing resets it, so a reused handler keeps an
     * earlier true.
     */
    private boolean isValor = false;

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("repetirNif")) {
            if (attributes != null) {
                for(int i = 0; i < attributes.getLength(); i++) {
                    String attribName =  attributes.getQName(i);
                    // Only the attribute's presence counts; its value is never read.
                    if (attribName.equals("valor")) {
                        setValor(true);
                    }
                }
            }
        }
    }

    private void setValor(boolean isValor) {
        this.isValor = isValor;
    }

    public boolean getValor(){
        return isValor;
    }
}
