package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Answers whether at least one periodo element appears. Its values are not read.
 */
public class IsPeriodicoXmlHandler extends DefaultHandler
{
  /**
   * * Variable para saber si hay periodos o no
   * True = Hay periodos
   * * * False = No hay periodos
   */
  private boolean valor = false;
  
    
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("periodo") )
      valor=true;
  }
  
  /** 
   * * Indica si hay periodos
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isPeriodico()
  {
    // The result is false until a parse sees periodo.
    Boolean ret = new Boolean(valor);
    return ret;
  }
}
