package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Answers whether a presentacionInmediata element appears. Its contents are not read.
 */
public class IsInmediatoXmlHandler extends DefaultHandler
{
  /**
   * * Variable para saber si hay presentacionInmediata o no
   * True = Hay presentacionInmediata
   * * * False = No hay presentacionInmediata
   */
  private boolean valor = false;
  
    
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("presentacionInmediata") )
      valor=true;
  }
  
  /** 
   * * Indica si hay presentacionInmediata
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isInmediato()
  {
    // The result is false before parsing or when the element is absent.
    Boolean ret = new Boolean(valor);
    return ret;
  }
}
