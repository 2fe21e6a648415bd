/*
 * Validates a private deep copy of a DOM document. validar snapshots the copy before the rules
 * run, and RollBack puts the snapshot back, so edits made through getDoc() can be undone. Copies
 * are made with the Crimson DOM builder; a failed copy is printed and gives null.
 */
package org.selbezo.validador;

import javax.xml.parsers.DocumentBuilder;

import org.apache.crimson.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;

public class JValidadorXml extends JValidador
{
	Document m_doc;
	Document m_docBackUp;
	
    private DocumentBuilder constructor;
	
	
	public JValidadorXml(Document doc)
	{
		m_doc = clonacion(doc);	
	}

	public Document getDoc()
	{
		return m_doc;
	}
			
	protected static Document clonacion(Document docIn)
	{
		try
		{
			Document docOut = new DocumentBuilderFactoryImpl().newDocumentBuilder().newDocument();
			
			// Only the root element is deep-imported, so other top-level nodes of the input are
			// not copied.
			docOut.appendChild(docOut.importNode(docIn.getDocumentElement(), true));
			return docOut;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public Resultado validar()
	{
		m_docBackUp = clonacion(m_doc);
		return super.validar();
	}
	
	/**
	 * After a rollback the document is the snapshot itself until the next validar takes a new one.
	 */
	public void RollBack()
	{
		if (m_docBackUp != null)
			m_doc = m_docBackUp;
	}
}
