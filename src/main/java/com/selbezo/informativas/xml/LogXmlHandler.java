package com.selbezo.informativas.xml;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Appends one Vector per record to the caller's datos list. Each Vector holds the sequence, level,
 * date and message texts in document order.
 */
public class LogXmlHandler extends DefaultHandler
{
  /**
   * * Clase para vaciar la lista buffer 
   * y asignar los datos a su atributo de donde se cargan los datos
   */  
  private StringBuffer charactersBuffer = new StringBuffer();
  private boolean tragaCaracteres = false;
  Vector datos;
  Vector fila;
  
  
  
  public LogXmlHandler(Vector datos)
  {
  	super();
  	this.datos=datos;
  }
  
  
  /**
   * @param ch {@see SAXParser}
   * @param start {@see SAXParser} 
   * @param length  {@see SAXParser}
   * @throws SAXException
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
  	if( tragaCaracteres )
      charactersBuffer.append(ch, start, length);
  }
  
  
  /**
   *
   * @param uri {@see SAXParser} 
   * @param localName {@see SAXParser} 
   * @param qName {@see SAXParser} 
   * @throws SAXException
   */
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
  	if ( qName.equals("sequence") )
  	{
  		// The four fields are added as they appear, without trimming. Their position in fila
  		// depends on element order, not on the tag name.
  		fila.add(charactersBuffer.toString());
    }
  	else if ( qName.equals("level") )
  	{
  		fila.add(charactersBuffer.toString());
    }
  	else if ( qName.equals("date") )
  	{
  		fila.add(charactersBuffer.toString());
    }
  	else if ( qName.equals("message") )
  	{
  		fila.add(charactersBuffer.toString());
    }
  	else if ( qName.equals("record") )
  	{
  		// A record element that never opened leaves fila null or reused. Each new record start
  		// creates a fresh fila.
  		datos.add(fila);
    }
  }
  
  /**
   * @param uri {@see SAXParser} 
   * @param localName {@see SAXParser} 
   * @param qName {@see SAXParser} 
   * @param attributes {@see SAXParser}
   * @throws SAXException
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
  	if ( qName.equals("record") )
    {
    	fila=new Vector();
    }
  	else if ( qName.equals("sequence") )
    {
    	// tragaCaracteres is never set back to false, so text after a field keeps being appended
    	// until the next field clears the buffer.
    	tragaCaracteres = true;
      charactersBuffer.setLength(0);
    }
  	else if ( qName.equals("level") )
    {
    	tragaCaracteres = true;
      charactersBuffer.setLength(0);
    }
  	else if ( qName.equals("date") )
    {
    	tragaCaracteres = true;
      charactersBuffer.setLength(0);
    }
  	else if ( qName.equals("message") )
    {
    	tragaCaracteres = true;
      charactersBuffer.setLength(0);
    }
  }
  
}
