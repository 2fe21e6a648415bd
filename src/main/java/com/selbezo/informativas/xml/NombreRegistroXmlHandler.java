/*
 * Collects, during a SAX pass, the display name given to each table key by nombreRegistro and
 * nombreRegistroPlural elements. The tablaref attribute supplies the key and the trimmed text
 * supplies the name. Each pair goes into a map and also, in document order, into a flat list. The
 * four getters return those collections as filled by the parse. Example: nombreRegistro
 * tablaref="TIPO1" with text "Declarante" stores TIPO1 -> Declarante and appends "TIPO1",
 * "Declarante".
 */
package com.selbezo.informativas.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NombreRegistroXmlHandler extends DefaultHandler
{
	/**
	 * * Clase para vaciar la lista buffer
	 * y asignar los datos a su atributo de donde se cargan los datos
	 */
	private StringBuffer charactersBuffer = new StringBuffer();
	private boolean tragaCaracteres = false;
        private String nombreTabla;
        private HashMap nombreRegistro = new HashMap();
        /**
         * Flat list in which entries alternate: index 2k holds a tablaref and 2k+1 holds its name,
         * in the order the elements appear.
         */
        private ArrayList nombreRegistroOrdenado = new ArrayList();
        private HashMap nombreRegistroPlural = new HashMap();
        private ArrayList nombreRegistroOrdenadoPlural = new ArrayList();
        private String nombreRealRegistro;

        /**
         * Returns the handler's own list, so it reflects only what has been parsed at the time of
         * the call.
         */
        public ArrayList getNombresRegistroOrdenado()
        {
          if (this.nombreRegistro==null)
          {
            this.nombreRegistroOrdenado.add("TIPO0");
            this.nombreRegistroOrdenado.add("Presentador");
            this.nombreRegistroOrdenado.add("TIPO1");
            this.nombreRegistroOrdenado.add("Declarante");
            this.nombreRegistroOrdenado.add("TIPO2");
            this.nombreRegistroOrdenado.add("Declarado");

            this.nombreRegistroOrdenadoPlural.add("TIPO2");
            this.nombreRegistroOrdenadoPlural.add("Declarados");
          }
          return nombreRegistroOrdenado;
        }
        public ArrayList getNombresRegistroOrdenadoPlural()
        {
          if (this.nombreRegistroPlural==null)
          {
            this.nombreRegistroOrdenadoPlural.add("TIPO2");
            this.nombreRegistroOrdenadoPlural.add("Declarados");
          }
          return nombreRegistroOrdenadoPlural;
        }
        public Map getNombresRegistro()
        {
          if (this.nombreRegistro==null)
          {
            this.nombreRegistro.put("TIPO0","Presentador");
            this.nombreRegistro.put("TIPO1","Declarante");
            this.nombreRegistro.put("TIPO2","Declarado");
          }
          return nombreRegistro;
        }
        public Map getNombresRegistroPlural()
        {
          if (this.nombreRegistroPlural==null)
          {
            this.nombreRegistro.put("TIPO2","Declarados");
          }
          return nombreRegistroPlural;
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
	  	if ( qName.equals("nombreRegistro") )
	    {
            // Capture starts only when a tablaref attribute is seen; this end tag stores an entry
            // regardless, using whatever key and text were set last.
            nombreRealRegistro = charactersBuffer.toString().trim();
	      	tragaCaracteres = false;
            this.nombreRegistro.put(nombreTabla,nombreRealRegistro);
            // A repeated tablaref replaces the map entry, but the ordered list keeps both pairs.
            nombreRegistroOrdenado.add(nombreTabla);
            nombreRegistroOrdenado.add(nombreRealRegistro);
	    }
	    if ( qName.equals("nombreRegistroPlural") )
	    {
            nombreRealRegistro = charactersBuffer.toString().trim();
	      	tragaCaracteres = false;
            nombreRegistroPlural.put(nombreTabla,nombreRealRegistro);
            nombreRegistroOrdenadoPlural.add(nombreTabla);
            nombreRegistroOrdenadoPlural.add(nombreRealRegistro);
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
	  	if ( qName.equals("nombreRegistro") )
	    {
	    	if( attributes != null )
	      {
	      	for ( int i = 0; i < attributes.getLength(); i++ )
	        {
	          // If several tablaref attributes appear, the last one wins and the buffer is cleared
	          // again each time.
	          if ( attributes.getQName(i).equals("tablaref") )
	          {
	          	nombreTabla = attributes.getValue(i);
	            tragaCaracteres = true;
	          	charactersBuffer.setLength(0);
	          }
	        }
	      }
	    }
	    // The plural element works like the singular one but fills the separate plural map and
	    // list.
	    if ( qName.equals("nombreRegistroPlural") )
	    {
	    	if( attributes != null )
	      {
	      	for ( int i = 0; i < attributes.getLength(); i++ )
	        {
	          if ( attributes.getQName(i).equals("tablaref") )
	          {
	          	nombreTabla = attributes.getValue(i);
	            tragaCaracteres = true;
	          	charactersBuffer.setLength(0);
	          }
	        }
	      }
	    }
  }
}
