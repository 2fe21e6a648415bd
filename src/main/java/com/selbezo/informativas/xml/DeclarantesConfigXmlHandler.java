/*
 * Reads from the model's config.xml the select element whose nombre attribute equals idTabla,
 * keeping its tabla name plus, for each campo, the column name and the body text as a label.
 * getTabla drives everything: it takes a reader from BaseXml, registers this handler, parses the
 * resource supplied by modeloVo, hands the reader back and returns the table name. getCampos and
 * GetLabels only hold data after getTabla has run. A second getTabla call appends the same entries
 * again, because the vectors are never cleared.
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
 * Parseador del archivo XML de configuración del modelo.
 *
 *
 */
public class DeclarantesConfigXmlHandler extends DefaultHandler
{
	private String idTabla = null;
	/**
	 * Stays "" when no select matches idTabla; a failed parse also sets it to "".
	 */
	private String tabla = "";
	/**
	 * col and label are filled side by side. Index i of one matches index i of the other only when
	 * every campo has a nombre attribute.
	 */
	private Vector col = new Vector();
	private Vector label = new Vector();
	
	private ModeloVO modeloVo = null;
	
	public DeclarantesConfigXmlHandler(String idTabla, ModeloVO modeloVo)
	{
		this.idTabla = idTabla;
		this.modeloVo = modeloVo;
	}
	
	/**
	 * True from the start of the matching select until the next select end tag.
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
        // Encontrada la select buscada
        if(elementName.equals("select"))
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
            	// If several tabla elements appear in the matching select, the last nombre wins.
            	if(elementName.equals("tabla"))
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
            				if(attributes.getQName(i).equals("nombre"))
            				{
            					col.add(attributes.getValue(i));
            				}
            			}
            			
            			// Capture starts even when campo has no nombre, so a label can be added
            			// without a matching column.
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
        // Fin de la select
        if (elementName.equals("select")) 
        {
            ok = false;
        }
        else if(ok&&elementName.equals("campo"))
        {
        	// The label text is stored untrimmed.
        	label.add(bufferCharacters.toString());
        }

    	// Every end tag stops capture and empties the buffer. An element nested inside campo would
    	// therefore discard the text gathered before it and stop collection after it.
    	tragarCharacters = false;
        bufferCharacters.setLength(0);
    }

    public String getTabla()
    {
    	try
    	{
    		// The reader is taken from BaseXml and handed back through sueltaParser once the parse
    		// completes.
    		XMLReader parser = BaseXml.getParser();
    		parser.setContentHandler(this);
    		
    		parser.parse(new InputSource(modeloVo.getRecursoAsStream("config.xml")));
    		
    		BaseXml.sueltaParser(parser);
    		
    	}
    	catch (SAXException se)
    	{
    		se.printStackTrace();
    		// On failure the table name is reset to "", but col and label keep whatever was
    		// gathered before the error.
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
    
}
