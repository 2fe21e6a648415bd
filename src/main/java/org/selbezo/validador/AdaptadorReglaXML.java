/*
 * Base for rules that read and edit the DOM document of a JValidadorXml through XPath on
 * m_jv.getDoc(). valor and valores read text or attribute values, daValor writes one, and
 * crear_xpath appends an element. Messages are looked up by code in a static error document that
 * setDocErrores must install beforehand; without it, errorPorCodigo returns fallback text. The
 * helpers catch exceptions and report them as null, or as nothing for daValor.
 */
package org.selbezo.validador;

import com.sun.org.apache.xpath.internal.XPathAPI;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdaptadorReglaXML extends AdaptadorRegla implements InterfazRegla 
{
	protected JValidadorXml m_jv;
	/**
	 * Being private, it forces every subclass to call a constructor that supplies the validator.
	 */
	private AdaptadorReglaXML(){}
	
	public AdaptadorReglaXML(JValidadorXml jv)
	{ 
		super();
		m_jv = jv;
	}
	
	public AdaptadorReglaXML(String[] lanzadores, JValidadorXml jv) {
		super(lanzadores);
		m_jv = jv;
	}

	/**
	 * Static, so one error document serves all rules of all validators.
	 */
	protected static Document m_docErrores = null;
	
	/**
	 * Looks up the Texto of the Error whose Cod matches, one level below the root. A missing
	 * document, code or text throws inside the try, so the result is, for example, "Error
	 * indefinido: EMALADM".
	 */
	public ValidacionError errorPorCodigo(String c_error)
	{
		try
		{
			Node n = XPathAPI.selectSingleNode(m_docErrores, "*/Error[Cod=\"" + c_error + "\"]/Texto");
			return new ValidacionError(n.getFirstChild().getNodeValue(), this,c_error);
		}
		catch( Exception e) 
		{
			return new ValidacionError("Error indefinido: " + c_error, this,c_error);
		}
	}
	
	/**
	 * Each argument replaces the next "[¿]" placeholder in order, and leftover placeholders are
	 * removed. For example, "Código [¿] no válido" with {"862"} becomes "Código 862 no válido".
	 * replaceFirst treats $ and backslash in an argument as special characters. On any failure the
	 * message is the bare code.
	 */
	public ValidacionError errorPorCodigo(String c_error,String[] argumentos)
	{
		String cadRegla = null;
		try
		{
			Node n = XPathAPI.selectSingleNode(m_docErrores, "*/Error[Cod=\"" + c_error + "\"]/Texto");
			cadRegla = n.getFirstChild().getNodeValue();
			for(int i = 0; i < argumentos.length; i++)
				cadRegla = cadRegla.replaceFirst("\\[¿\\]",argumentos[i]);
			
			cadRegla = cadRegla.replaceAll("\\[¿\\]", "");
			return new ValidacionError(cadRegla, this, c_error);
		}
		catch( Exception e) 
		{
			return new ValidacionError(c_error, this, c_error);
		}		
	}
	
	/**
	 * Returns the previously installed document, so callers can restore it.
	 */
	public static Document setDocErrores(Document doc)
	{
		Document docR = m_docErrores;
		m_docErrores = doc;
		return docR;
	}
	
	/**
	 * Returns an attribute's value, or the first child's value for an element, or "" for an empty
	 * element, or null for any other node type. When nothing matches, getNodeType throws and the
	 * method returns null.
	 */
	protected String valor(String xpath)
	{
		try
		{
			Node nodeRaiz = XPathAPI.selectSingleNode(m_jv.getDoc(), xpath);
					
			if (nodeRaiz.getNodeType() == Node.ATTRIBUTE_NODE)
			{
				String cad = nodeRaiz.getNodeValue();
				return cad;
			}
			else if (nodeRaiz.getNodeType() != Node.ELEMENT_NODE)
				return null;
					
			if (nodeRaiz == null || nodeRaiz.getFirstChild() == null)
				return "";
			return nodeRaiz.getFirstChild().getNodeValue();
		}
		catch( Exception ex)
		{
			return null;
		}
	}
		
	/**
	 * Returns null when nothing matches or an exception occurs; otherwise one string per attribute
	 * or element match. Other node types are skipped, so the list can be shorter than the match
	 * count. Callers use null to mean the path is absent.
	 */
	protected List<String> valores(String xpath)
	{
		try
		{
			NodeList l = XPathAPI.selectNodeList(m_jv.getDoc(), xpath);
			List<String> lista = new ArrayList<String>();
			
			if (l.getLength() == 0)
				return null;
			
			for(int i = 0; i < l.getLength(); i++) 
			{
				if (l.item(i).getNodeType() == Node.ATTRIBUTE_NODE)
				{
					String cad = l.item(i).getNodeValue();
					lista.add(cad);
				}
				else if (l.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					Node nodeRaiz;
					nodeRaiz = l.item(i);
					
					if (nodeRaiz == null || nodeRaiz.getFirstChild() == null)
						lista.add("");
					else
						lista.add(nodeRaiz.getFirstChild().getNodeValue());
				}
			}
			return lista;
		}
		catch( Exception ex)
		{
			return null;
		}
	}
	
	/**
	 * Writes only to the first match; an empty element gets a new text node. No match, or any
	 * other failure, is silently ignored.
	 */
	protected void daValor(String xpath,String valor)
	{
		try
		{
			NodeList l = XPathAPI.selectNodeList(m_jv.getDoc(), xpath);
			List<String> lista = new ArrayList<String>();
			
					
			if (l.item(0).getNodeType() == Node.ATTRIBUTE_NODE)
			{
				l.item(0).setNodeValue(valor);
			}
			else if (l.item(0).getNodeType() == Node.ELEMENT_NODE)
			{
				Node nodeRaiz;
				nodeRaiz = l.item(0);
				
				if (nodeRaiz == null || nodeRaiz.getFirstChild() == null)
					nodeRaiz.appendChild(nodeRaiz.getOwnerDocument().createTextNode(valor));
				else
					nodeRaiz.getFirstChild().setNodeValue(valor);
			}
		}
		catch( Exception ex)
		{
		}
	}
	
	
	/**
	 * Creates an element named xpathDest under the first node matching xpath and returns it. If
	 * xpathDest is null it returns the matched node instead. An empty path with no match appends
	 * the element to the document itself. Any exception, including no match on a nonempty path,
	 * yields null.
	 */
	protected Node crear_xpath(String xpath,String xpathDest)
	{
		try{
		Node n;
		NodeList l;
		Element e = null;
		if(xpathDest!=null) e = m_jv.getDoc().createElement(xpathDest);
		l = XPathAPI.selectNodeList(m_jv.getDoc(), xpath);
		n = null;
		if(l!=null) n=l.item(0);
		if(n==null){
			if(xpath.length()==0){
				m_jv.getDoc().appendChild(e);
				return e;
			}
			Separador s = new Separador(xpath);
		}
		if(e==null) return n;
		n.appendChild(e);
		return e; 
	}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	class Separador
	{
		String xprincipio = "";
		String xfinal = "";
		boolean atributo;
		int iteracion;
		
		public boolean es_Atributo(String s)
		{
			if(s.lastIndexOf("@")>s.lastIndexOf("]"))
				return true;
			return false;
		}
		public Separador(String x){
			if(es_Atributo(x)){
				atributo = true;
				xprincipio = x.substring(0,x.lastIndexOf("/")); 
				xfinal = x.substring(x.lastIndexOf("@")+1);
				iteracion = 0;
			}
			else {
				atributo = false;
				xprincipio = x.substring(0,x.lastIndexOf("/"));
				xfinal = x.substring(x.lastIndexOf("/")+1);
				if(xfinal.lastIndexOf("]")!=-1){
					String numero = xfinal.substring(xfinal.lastIndexOf("[")+1,xfinal.lastIndexOf("]"));
					try{
						iteracion = Integer.parseInt(numero);
					}
					catch(Exception ex){
						iteracion = 0;
					}
					xfinal = xfinal.substring(0,xfinal.lastIndexOf("["));
				}
				else
					iteracion =0;
				
			}
		}

		Separador(){}
	}


}
