/*
 * Fills one caller-supplied Error from error XML as a SAX parser fires events. startElement
 * records attributes (the error code, and each button's focus flag and id), characters gathers
 * text, and endElement passes that text to the matching setter and empties the buffer. Each boton
 * end tag adds a BotonError to the error's button list, so the fields must see one document's
 * events in order.
 */
package com.selbezo.informativas.xml;

import com.selbezo.informativas.errores.BotonError;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorXmlHandler extends DefaultHandler
{
  /**
   * * Variables de lectura
   */
  private boolean hayError = false;
  private boolean hayTipo = false;
  private boolean hayTitulo = false;
  private boolean hayDescripcion = false;
  private boolean hayCausa = false;
  private boolean haySolucion = false;
  private boolean hayBoton = false;

  /**
   * * Variables de los elementos de la clase BotonError
   */  
  private String ideBot;
  private String attCodigo;
  private boolean focoBot;
  private String textoBot;
  
  
  com.selbezo.informativas.errores.Error error;
  private Collection cole = new ArrayList();
  
  
  /**
   * * Clase para vaciar la lista buffer 
   * y asignar los datos a su atributo de donde se cargan los datos
   */
  private boolean tragarCharacters;
  private StringBuffer bufferCharacters = new StringBuffer();
  
  
  public ErrorXmlHandler(com.selbezo.informativas.errores.Error error)
  {
    super();
    this.error=error;
  }
  
  /**
   * Every chunk is appended, because the flag is set just before the test; the buffer is emptied
   * only in endElement, so at an end tag it holds all text since the previous end tag.
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    String s = new String(ch, start, length); 
    tragarCharacters = true;
    if( tragarCharacters) bufferCharacters.append(s);
  }
  
  
  public void endDocument() throws SAXException 
  {
  }
  
  
  public void endElement(String uri, String localName, String qName) throws SAXException 
  {
    if ( qName.equals("error") )
    {
      // The code is written when error closes; if its first attribute was not codigo, attCodigo
      // keeps its earlier value, null on a new handler.
      error.setCodigo(attCodigo);
      hayError = false;
    }
    else if ( qName.equals("tipo") )
    {
      // tipo, titulo and solucion are trimmed, while desc, causa and the boton text keep
      // surrounding whitespace.
      error.setTipo( ((String)bufferCharacters.toString()).trim() );
      hayTipo = false;
    }
    else if (qName.equals("titulo") )
    {
      error.setTitulo( ((String)bufferCharacters.toString()).trim() );
      hayTitulo = false;
    }
    else if ( qName.equals("desc") )
    {
      error.setDescripcion( bufferCharacters.toString() );
      hayDescripcion = false;
    }
    else if ( qName.equals("causa") )
    {
      error.setCausa( bufferCharacters.toString() );
      hayCausa = false;
    }
    else if (qName.equals("solucion") )
    {
      error.setSoluccion( ((String)bufferCharacters.toString()).trim() );
      haySolucion = false;
    }
    else if ( qName.equals("boton") )
    {
      textoBot = bufferCharacters.toString();
      error.getBotonerr().add( new BotonError(focoBot,ideBot,textoBot) );
      hayBoton = false;
    }
    tragarCharacters = false;
    bufferCharacters.setLength(0);
  }
  
  
  public void startDocument() throws SAXException
  {
    
  }
  
  
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    tragarCharacters=true;
    if ( qName.equals("error") )
    {
      hayError = true;
      // Only the first attribute is checked, so codigo must be listed first to be read.
      if ( "codigo".equals(attributes.getQName(0)) )
        attCodigo = attributes.getValue(0);
    }
    else if ( qName.equals("tipo") )
      hayTipo = true;
    else if ( qName.equals("titulo") )
      hayTitulo = true;
    else if ( qName.equals("desc") )
      hayDescripcion = true;
    else if ( qName.equals("causa") )
      hayCausa = true;
    else if ( qName.equals("solucion") )
      haySolucion = true;
    else if ( qName.equals("boton") )
    {
      hayBoton = true;
      // foco counts by presence, whatever its value; when first, the id is the second attribute's
      // value, otherwise the first's. Example: foco then id "ok" gives true, "ok".
      if ( "foco".equals(attributes.getQName(0)) )
      {
        focoBot = true;
        ideBot = attributes.getValue(1);
      }
      else
      {
        focoBot = false;
        ideBot = attributes.getValue(0);
      }
    }
  }  
}
