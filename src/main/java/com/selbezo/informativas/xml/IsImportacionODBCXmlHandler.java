/*
 * Reports whether a SAX pass met any opcion element whose nombre attribute is exactly TRANSODBC;
 * once set, the flag stays true, and it remains false if no such element appears.
 */
package com.selbezo.informativas.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsImportacionODBCXmlHandler extends DefaultHandler
{
  
  private boolean valor;
  
  /**
   * * Constructor
   */
  public IsImportacionODBCXmlHandler()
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
            // The match is exact and case-sensitive, so "transodbc" does not count.
            if (attributes.getValue(i).equals("TRANSODBC"))
            	valor=true;
          }
        }
      }
    }
  }
  
  
  /** 
   * * Indica si hay la opcion TRANSODBC
   * @return Boolean con el valor leido del xml
   * * 
   */
  public Boolean isImportacionODBC()
  {
    Boolean ret = new Boolean(valor);
    return ret;
  }
  
}
