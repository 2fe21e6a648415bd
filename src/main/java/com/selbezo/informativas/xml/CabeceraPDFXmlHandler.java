/*
 * SAX handler that records the text of each CAB_ element found after a cabecerasPDF start tag,
 * keyed by the name after the prefix. Text is buffered only while inside a CAB_ element and is
 * stored when its end tag arrives.
 */
package com.selbezo.informativas.xml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CabeceraPDFXmlHandler extends DefaultHandler {

  private boolean ok = false;

  private boolean tragarCharacters = false;

  /**
   * Created when the first entry is stored, so the getter returns null if none was found.
   */
  private HashMap miMapa = null;

  private String miCadena = null;

  private StringBuffer bufferCharacters = new StringBuffer();

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    if (qName.equals("cabecerasPDF")) {
      ok = true;
    }
    else if (ok) {
      if (qName.startsWith("CAB_")) {
        tragarCharacters = true;
        // For example, CAB_TITULO gives the key TITULO.
        miCadena = qName.substring(4);
      }
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    if (tragarCharacters) {
      bufferCharacters.append(ch, start, length);
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    if (qName.equals("cabeceraPDF")) {
      ok = false;
    }
    else if (ok) {
      if (qName.startsWith("CAB_")) {
        if (miMapa == null) {
          miMapa = new HashMap();
        }
        miMapa.put(miCadena, bufferCharacters.toString());
      }
    }
    tragarCharacters = false;
    // Cleared after every end tag so each entry starts with empty text.
    bufferCharacters.setLength(0);
  }

  public HashMap getMapaCabeceraPDF() {
    return miMapa;
  }
}
