/*
 * Builds a ListaMultiPanel from the first listaMultiPanel element whose tab attribute equals the
 * value given to the constructor, collecting the trimmed text of each of its panel elements.
 * startElement creates the list and starts capture, characters fills the buffer, and endElement
 * stores each panel's text. Once the matching list closes, bParar makes the handler skip every
 * later list. getListaMultiPanel returns the parsed list or, when none matched, a one-entry
 * default chosen from opcionVerLista.
 */
package com.selbezo.informativas.xml;

import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListaMultiPanelXmlHandler extends DefaultHandler
{
  /**
   * * Variables de lectura
   */    
  private ListaMultiPanel miLista= null;
  
  /**
   *  Clase para vaciar la lista buffer 
   * y asignar los datos a su atributo de donde se cargan los datos
   */  
  private StringBuffer charactersBuffer = new StringBuffer();
  private boolean tragaCaracteres = false;
  private String tab_lista_declarados;
  /**
   * Set after the matching list ends; from then on, listaMultiPanel and panel events are ignored.
   */
  private boolean bParar = false;
  private int numPanel = 0;
  /**
   * -5 matches no case in getListaMultiPanel, so the default view class is used unless a value is
   * set.
   */
  private int opcionVerLista = -5;
  
  
  
  
  
  public ListaMultiPanelXmlHandler( String tab_lista_declarados )
  {
  	super();
  	this.tab_lista_declarados = tab_lista_declarados;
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
  	if ( qName.equals("listaMultiPanel") )
    {
    	if(!bParar)
    	{
      	// Panel numbering restarts at each list, so the active index is relative to its own list.
      	numPanel = 0;
        
        if (attributes != null)
        {
          for ( int i = 0; i < attributes.getLength(); i++ )
          {
            if ( attributes.getQName(i).equals("tab") )
		        {
	            if ( attributes.getValue(i).equals(tab_lista_declarados) )
	            {
	            	miLista = new ListaMultiPanel();
	            }
		        }
            if ( attributes.getQName(i).equals("accesoSecuencial") )
		        {
	            // Attributes are read in order, so accesoSecuencial only applies when tab matched
	            // earlier in the same element.
	            if ( attributes.getValue(i).equals("true") && miLista != null )
	            {
	              miLista.setAccesoSecuencial( true );
	            }
		        }
          }
				}
      }
    }
    
    if ( qName.equals("panel") )
    {
    	if(!bParar)
    	{
        if (attributes != null)
        {
          for ( int i = 0; i < attributes.getLength(); i++ )
          {
            // The activo attribute counts by presence and records the zero-based position of this
            // panel. Example: panels A, B (activo), C give list [A, B, C] and active form 1.
            if ( attributes.getQName(i).equals("activo") && miLista != null )
        		{
	          	miLista.setNumeroFormularioActivo( numPanel );
	          }
          }
        
          // The counter advances for every panel, including those in lists that did not match.
          numPanel++;
      	
	        if ( miLista != null )
	        {	      		
		        tragaCaracteres = true;
		        charactersBuffer.setLength(0);
		      }
        }
      }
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
  	if ( qName.equals("panel") )
    {
    	if(!bParar)
    	{
        if ( miLista != null)
        {
          miLista.getLista().add( charactersBuffer.toString().trim() );
        }
	      tragaCaracteres = false;
      }
    }
    
    if ( qName.equals("listaMultiPanel") )
    {
	    if(miLista != null)
      {
      	// The stop is set only after a matching list, so non-matching lists before it do not end
      	// the search.
      	bParar = true;
      }
    }
  }
  
  
  /** 
   * * Obtencion de ArrayList data
   * @return Object lista (ListaMultiPanel)
   * * 
   */
  public Object getListaMultiPanel()
  {
  	// With no matching list, a list holding one view class name is built: 3 gives VerDeclarante, 9
  	// gives VerFiltroDeclarados, and 40 or any other value gives VerDeclarado. The result is kept
  	// in miLista, so later calls return the same object.
  	if(miLista == null)
    {
    	miLista = new ListaMultiPanel();
      String vistaClase="com.selbezo.informativas.gui.VerDeclarado";
      switch (opcionVerLista)
      {
      	case 3:
          vistaClase="com.selbezo.informativas.gui.VerDeclarante";
          break;
      	case 9:
          vistaClase="com.selbezo.informativas.gui.VerFiltroDeclarados";
          break;
      	case 40:
          vistaClase="com.selbezo.informativas.gui.VerDeclarado";
          break;
        default:
      }
      miLista.getLista().add( vistaClase );
    }
    return miLista;
  }
  
  /**
   * Must be set before the first getListaMultiPanel call to affect the default list.
   */
  public void setOpcionVerLista(int opcionVerLista)
  {
    this.opcionVerLista=opcionVerLista;
  }
  public int getOpcionVerLista(int opcionVerLista)
  {
    return this.opcionVerLista;
  }
}
