package com.selbezo.informativas.xml;

import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.MultiTabla;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the tabla entries of the model's config.xml into MultiTabla objects. Each tabla element
 * starts a new Vector of idCampo texts.
 */
public class IdTipo2ConfigXmlHandler extends DefaultHandler
{
  /**
   * * Variables de lectura xml
   */
  private ModeloVO modeloVo = null;
  
  
  /**
   * * Clase para vaciar la lista buffer 
   * y asignar los datos a su atributo de donde se cargan los datos
   */
  
  private boolean tragarCharacters;
  private StringBuffer bufferCharacters = new StringBuffer();
  ArrayList tablas=new ArrayList();

  
  private String nombreTabla;
  private String selectTabla;
  private String iconoTabla;
  private boolean bCampos;
  private Vector campos = new Vector();

  private boolean concatenar = false;


  
  
  /**
   * * Constructor
   * @param modeVo {@link ModeloVO}
   */
  public IdTipo2ConfigXmlHandler(ModeloVO modeVo)
  {
    super();
    this.modeloVo=modeVo;
  }
  
  
  public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
  {
    if ( qName.equals("tabla") )
    {
      // concatenar is reset for each table and becomes true when any idCampo in that table has an
      // add attribute, whatever its value.
      concatenar = false;
      if (attributes != null)
      {
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
          String attName = attributes.getQName(i);
          if ( attName.equals("nombre") )
          {
            nombreTabla = attributes.getValue(i);
          }
          if ( attName.equals("select") )
          {
            selectTabla = attributes.getValue(i);
          }
          if ( attName.equals("icono") )
          {
            iconoTabla = attributes.getValue(i);
          }
        }
      }    	
      // idCampo elements outside a tabla are ignored because bCampos is false there.
      bCampos=true;
      campos = new Vector();
    }
    if ( qName.equals("idCampo") && bCampos )
    {
    	if (attributes != null)
      {
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
          String attName = attributes.getQName(i);
          if ( attName.equals("add") )
          {
          	concatenar = true;
          }
        }
      }    	
      tragarCharacters = true;
    }
  }  
  
  /**
   * @param ch {@see SAXParser}
   * @param start {@see SAXParser} 
   * @param length  {@see SAXParser}
   * @throws SAXException
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if ( tragarCharacters )
      bufferCharacters.append(ch, start, length);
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
    if ( qName.equals("idCampo") && bCampos)
    {
      campos.add( bufferCharacters.toString() );
      tragarCharacters = false;
      // The buffer is cleared after each idCampo, so the value of each field is only its own text,
      // untrimmed.
      bufferCharacters.setLength(0);
    }
    if ( qName.equals("tabla") )
    {
    	bCampos = false;
    	// A table is added only when it has non-empty nombre, select and icono. These values are
    	// not reset between tables, so a tabla that omits one of them inherits it from the
    	// previous table.
    	if ( nombreTabla != null && nombreTabla.length() != 0 && selectTabla != null && selectTabla.length() != 0 && iconoTabla != null && iconoTabla.length() != 0 )
        tablas.add( new MultiTabla(nombreTabla, selectTabla, iconoTabla, campos, concatenar) );
    }
  }
  
  /** 
   * * Obtencion de ArrayList data
   * @return ArrayList de MultiTabla; la tabla por defecto si falla la carga o no hay tablas
   * * 
   */
  public ArrayList getMultiTabla()
  {
    int errorCarga = 0;
    try
    {
      XMLReader parser = BaseXml.getParser();
      parser.setContentHandler(this);
      // The SAX parser calls back into this handler and fills tablas.
      parser.parse(new InputSource(modeloVo.getRecursoAsStream("config.xml")));
      // The parser is only returned to BaseXml when parsing succeeds; on an exception this line is
      // skipped.
      BaseXml.sueltaParser(parser);
    }
    catch(SAXException e) { errorCarga=1;e.printStackTrace(); } 
    catch(IOException e) {errorCarga=1; e.printStackTrace();}
    // A failed parse or zero valid tables gives the single default table instead. Tables parsed
    // before the failure are discarded.
    if (errorCarga==1 || tablas.size()==0)
    {return getMultiTablaxDefecto();}
    return tablas;
  }
  
  private ArrayList getMultiTablaxDefecto()
  {
  	// This clears and reuses the same list, so anyone holding the list sees its contents replaced.
  	tablas.clear();
  	tablas.add( new MultiTabla("TIPO2","DECLARADOS","declarados_16.gif",new Vector(),false) );
  	return tablas;
  }
}
