package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Answers only whether a cargaAsincrona element appears anywhere in the document. Its attributes
 * and text are ignored.
 */
public class IsAsincXmlHandler extends DefaultHandler
{
  /**
   * * Variable para saber si hay cargaAsincrona o no
   * True = Hay Cargas Asincronas
   * * * False = No hay Cargas Asincronas
   */
  private boolean valor = false;
  
    
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("cargaAsincrona") )
      valor=true;
  }
  
  /** 
   * * Indica si hay cargaAsincrona
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isAsinc()
  {
    // The result is false until a parse has run through this handler.
    Boolean ret = new Boolean(valor);
    return ret;
  }
}
