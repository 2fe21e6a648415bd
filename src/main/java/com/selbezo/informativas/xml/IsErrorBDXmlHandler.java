package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Records whether an errorBD element exists, and reads its crearErroresBD and errorOnDemand
 * attributes.
 */
public class IsErrorBDXmlHandler extends DefaultHandler
{
  /**
   * * Variables de lectura xml
   */
  private boolean valor;
  
  private String crear;
  
  private boolean demand;

    
  /**
   * * Constructor
   */
  public IsErrorBDXmlHandler()
  {
    super();
    valor=false;
    // "0" is the value returned when no crearErroresBD attribute is seen.
    crear="0";
    demand=false;
  }
  
  
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("errorBD") )
    {
      valor=true;
      if (attributes != null)
      {
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
          String attName = attributes.getQName(i);
          if ( attName.equals("crearErroresBD") )
          {
            crear = attributes.getValue(i);
          }
          // Only the exact text "true" turns demand on. Once it is set, a later errorBD element
          // cannot turn it back to false.
          if ( attName.equals("errorOnDemand") && attributes.getValue(i).equals("true") )
          {
            demand = true;
          }
        }
      }
    }
  }
  
  
  /** 
   * * Indica si hay errorBD
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isErrorBD()
  {
    Boolean ret = new Boolean(valor);
    return ret;
  }
  
  
  /**
   * * Devuelve el valor del atributo crearErroresBD ("0" por defecto)
   * @return  {@link String} crear
   */
  public String isCrearErrorBD()
  {
    return crear;
  }
  
  
  /**
   * Devuelve el valor (true o false) del attributo errorOnDemand
   * @return booleano de errorOnDemand
   */
  public Boolean isErrorOnDemand()
  {
    Boolean ret = new Boolean(demand);
    return ret;
  }
}
