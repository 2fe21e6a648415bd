/*
 * Reads from the model's config.xml the selectConsulta element whose nombre equals idTabla,
 * keeping its tablaConsulta name plus, for each campo, the column name, any total attribute and
 * the body text as a label. getTabla runs the whole parse with a reader borrowed from BaseXml and
 * returns the table name. The column, label and total vectors are only meaningful afterwards. A
 * repeated getTabla call appends the same entries again.
 */
package com.selbezo.informativas.xml;

import com.selbezo.informativas.vo.ModeloVO;

import java.io.IOException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parseador de las consultas del archivo XML de configuración del modelo.
 *
 *
 */
public class DeclarantesConsultaConfigXmlHandler extends DefaultHandler 
{
	private String idTabla = null;
	/**
	 * Stays "" when no selectConsulta matches idTabla; a failed parse also sets it to "".
	 */
	private String tabla = "";
	private Vector col = new Vector();
	private Vector label = new Vector();
	/**
	 * totales gets a value only for campos that carry a total attribute, so its indices need not
	 * line up with col. Example: three campos where only the second has total give col three
	 * entries and totales one, stored at index 0.
	 */
	private Vector totales = new Vector();
	
	private ModeloVO modeloVo = null;
	
	public DeclarantesConsultaConfigXmlHandler(String idTabla, ModeloVO modeloVo)
	{
		this.idTabla = idTabla;
		this.modeloVo = modeloVo;
	}
	
	/**
	 * True from the start of the matching selectConsulta until the next selectConsulta end tag.
	 */
	private boolean ok = false;
	
	private boolean tragarCharacters = false;
	private StringBuffer bufferCharacters = new StringBuffer();
	
    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String localName, String elementName, Attributes attributes)
    throws SAXException 
    {
        // Encontrada la consulta buscada
        if(elementName.equals("selectConsulta"))
        {
            if(attributes!=null)
            {
                for(int i=0; i < attributes.getLength(); i++)
                {
                	if(attributes.getQName(i).equals("nombre"))
                    {
                    	if(attributes.getValue(i).equals(idTabla))
                    		ok = true;
                    }
                }
            }
        }
        else
        {
            if(ok)
            {
            	// If several tablaConsulta elements appear, the last nombre wins.
            	if(elementName.equals("tablaConsulta"))
            	{
            		if(attributes!=null)
            		{
            			for(int i=0; i < attributes.getLength(); i++)
            			{
            				if(attributes.getQName(i).equals("nombre"))
            				{
            					tabla = attributes.getValue(i);
            				}
            			}
            		}
            	}
            	if(elementName.equals("campo"))
            	{
            		if(attributes!=null)
            		{
            			for(int i=0; i < attributes.getLength(); i++)
            			{
            				String qName = attributes.getQName(i);
            				if(qName.equals("nombre"))
            				{
            					col.add(attributes.getValue(i));
            				}
            				if(qName.equals("total"))
            				{
            					totales.add(attributes.getValue(i));
            				}
            			}
            			
            			// Capture starts even when campo has no nombre attribute, so label and col
            			// can drift apart.
            			tragarCharacters = true;
            		}
            	}
            }
        }
    }

    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int startIdx, int longitud)
    throws SAXException 
    {
        // Se almacena el contenido solamente si se está dentro
        // de un campo
        if (tragarCharacters) 
            bufferCharacters.append(ch, startIdx, longitud);
    }

    /**
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String localName, String elementName)
    throws SAXException 
    {  
        // Fin de la consulta
        if (elementName.equals("selectConsulta")) 
        {
            ok = false;
        }
        else if(ok&&elementName.equals("campo"))
        {
        	// The label text is stored untrimmed.
        	label.add(bufferCharacters.toString());
        }

    	// Every end tag stops capture and empties the buffer, so text after a nested child element
    	// inside campo is lost.
    	tragarCharacters = false;
        bufferCharacters.setLength(0);
    }

    public String getTabla()
    {
    	try
    	{
    		// The reader comes from BaseXml and is handed back through sueltaParser after a
    		// successful parse.
    		XMLReader parser = BaseXml.getParser();
    		parser.setContentHandler(this);
    		
    		parser.parse(new InputSource(modeloVo.getRecursoAsStream("config.xml")));
    		
    		BaseXml.sueltaParser(parser);
    		
    	}
    	catch (SAXException se)
    	{
    		se.printStackTrace();
    		// On failure the table name becomes "", while the vectors keep any partial content.
    		tabla = "";
    	}
    	catch (IOException ioe)
    	{
    		ioe.printStackTrace();
    		tabla = "";
    	}
    	
    	return tabla;
    }
    
    public Vector getCampos()
    {
    	return col;
    }

    public Vector GetLabels()
    {
    	return label;
    }
    
    /**
     * Returns the total values in document order, one per campo that declared a total.
     */
    public Vector getTotales()
    {
    	return totales;
    }
    
}
