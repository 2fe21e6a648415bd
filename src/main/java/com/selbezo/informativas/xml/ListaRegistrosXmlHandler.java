/*
 * Maps each tablaRegistros element's nombre attribute to its trimmed text during a SAX pass;
 * getListaRegistroTabla then looks a name up in that map. Example: tablaRegistros nombre="A" with
 * text " T1 " stores A -> "T1".
 */
package com.selbezo.informativas.xml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListaRegistrosXmlHandler extends DefaultHandler
{
  /**
   * Clase para vaciar la lista buffer
   * y asignar los datos a su atributo de donde se cargan los datos
   */
  private StringBuffer charactersBuffer = new StringBuffer();
  private boolean tragaCaracteres = false;
  private String nombre;
  HashMap mapaElementos = new HashMap();
  private String nombreTablaBusquedaProperties;

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if( tragaCaracteres )
      charactersBuffer.append(ch, start, length);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if ( qName.equals("tablaRegistros") )
    {
      nombreTablaBusquedaProperties = charactersBuffer.toString().trim();
      tragaCaracteres = false;
      // A repeated nombre overwrites the earlier entry; without a nombre attribute, the name from
      // the previous element is reused, or null on the first.
      mapaElementos.put(nombre, nombreTablaBusquedaProperties);
    }
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    if ( qName.equals("tablaRegistros") )
    {
      if (attributes != null)
      {
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
          if ( attributes.getQName(i).equals("nombre") )
          {
            nombre = attributes.getValue(i);
          }
        }
      }
      tragaCaracteres = true;
      charactersBuffer.setLength(0);
    }
  }

  public String getListaRegistroTabla(String nombre)
  	{
  		String nombreColumna=null;
  		try
  		{
    		// Returns null for a name that no tablaRegistros element supplied.
    		nombreColumna=(String)this.mapaElementos.get(nombre);
  		}
      catch(Exception e)
      {
        return null;
      }
  		return nombreColumna;
  	}
}
