/*
 * Reports whether a SAX pass met any opcion element whose nombre attribute is exactly TRANSXML;
 * once set, the flag stays true, and it remains false if no such element appears.
 */
package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsImportacionXMLXmlHandler extends DefaultHandler
{
  
  private boolean valor;
  
  /**
   * * Constructor
   */
  public IsImportacionXMLXmlHandler()
  {
    super();
    valor=false;
  }
  
  
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("opcion") )
    {
      if (attributes != null)
      {
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
          String attName = attributes.getQName(i);
          if ( attName.equals("nombre") )
          {
            // The match is exact and case-sensitive, so "transxml" does not count.
            if (attributes.getValue(i).equals("TRANSXML"))
            	valor=true;
          }
        }
      }
    }
  }
  
  
  /** 
   * * Indica si hay la opcion TRANSXML
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isImportacionXML()
  {
    Boolean ret = new Boolean(valor);
    return ret;
  }
  
}
