package com.selbezo.informativas.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Shared pool of SAX readers with external entity resolution turned off.
 */
public class BaseXml {

  static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

  static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

  static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

  private static List parserList = null;

  private static SAXParserFactory factory = null;

  /*
   * El objetivo es evitar la creación constante de parsers sin renunciar a la ventaja de, una vez creados, acceder a
   * ellos sin sincronización. La lista inicial es de 3 parsers y, bajo sincronización, puede aumentar.
   */
  static {
    factory = null;
    factory = SAXParserFactory.newInstance();
    factory.setValidating(false);
    // No se resuelven entidades externas
    try {
      // Turning off external entities keeps parsing from reading outside files or URLs; if the
      // parser rejects the feature, the error is only printed and the factory is used as is.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException | SAXException ex) {
      System.err.println("Error en creaParser() de BaseXml: " + ex.getCause());
    }
    parserList = new ArrayList();
    XMLReader parser = creaParser();
    // If the first reader fails, the pool starts empty and getParser creates readers on demand.
    if (parser != null) {
      parserList.add(new ContParser(parser));
      parserList.add(new ContParser(creaParser()));
      parserList.add(new ContParser(creaParser()));
    }
  }

  /**
   * Synchronized with getParser: it only flips the in-use flag of a matching entry. A reader not taken from
   * this pool is ignored. Every reader taken must be returned here or the pool keeps growing.
   */
  public synchronized static void sueltaParser(XMLReader _unParser) {
    ContParser _oParser = null;
    for (Iterator _iIterator = parserList.iterator(); _iIterator.hasNext();) {
      _oParser = (ContParser) _iIterator.next();
      if (_oParser.getParser() == _unParser) {
        _oParser.desBloquea();
        break;
      }
    }
  }

  /**
   * Synchronized so two callers never get the same free reader; when all are busy the pool grows
   * by one and never shrinks.
   */
  public synchronized static XMLReader getParser() {
    ContParser _oParser = null;
    boolean _libre = false;
    Iterator _iIterator = parserList.iterator();
    while (_iIterator.hasNext()) {
      _oParser = (ContParser) _iIterator.next();
      if (!_oParser.isEnUso()) {
        _oParser.bloquea();
        _libre = true;
        break;
      }
    }
    if (!_libre) {
      // creaParser may return null, and then null is handed to the caller.
      _oParser = new ContParser(creaParser());
      _oParser.bloquea();
      parserList.add(_oParser);
    }
    return _oParser.getParser();
  } // fin de getParser...

  /**
   * Returns null on configuration or SAX errors after printing the cause.
   */
  private static XMLReader creaParser() {
    XMLReader _parser = null;
    try {
      SAXParser parser = factory.newSAXParser();
      _parser = parser.getXMLReader();
      _parser.setErrorHandler(new com.selbezo.informativas.xml.ErrParser());
    }
    catch (javax.xml.parsers.ParserConfigurationException ex) {
      System.err.println("Error en creaParser() de BaseXml: " + ex.getCause());
    }
    catch (SAXException ex) {
      System.err.println("Error en creaParser() de BaseXml: " + ex.getCause());
    }
    return _parser;
  } // fin de creaParser...
}
