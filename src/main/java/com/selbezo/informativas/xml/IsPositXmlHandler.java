package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Answers only whether a conPosit element is present.
 */
public class IsPositXmlHandler extends DefaultHandler
{
  /**
   * * Variable para saber si hay conPosit o no
   * True = Hay conPosit
   * * * False = No hay conPosit
   */
  private boolean valor = false;
  
    
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("conPosit") )
      valor=true;
  }
  
  /** 
   * * Indica si hay conPosit
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isPosit()
  {
    // The result is false before parsing and when the element is absent.
    Boolean ret = new Boolean(valor);
    return ret;
  }
}
