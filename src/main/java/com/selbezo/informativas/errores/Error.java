/*
 * Builds one error message for a code in the current language. When the model says errors live in
 * a database, a ModeloDBManager supplies the type, text, button count, cause and solution, which
 * are written straight into an XML buffer. Otherwise an XSLT lookup runs over the model's error
 * list, then over the bundled one, and falls back to a generic unknown-error document. In that
 * path the found XML is parsed by ErrorXmlHandler and rendered to HTML by a second stylesheet,
 * whose output becomes the output stream. The model, the language and a per-code cache are static
 * and shared by all instances: getError serves copies from the cache, and setModelo or a change of
 * language empties it.
 */
package com.selbezo.informativas.errores;

import com.selbezo.informativas.dbmanager.ModeloDBManager;
import com.selbezo.informativas.dbmanager.ModeloDBManagerFactory;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionalesBD;
import com.selbezo.informativas.util.Cache;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;
import com.selbezo.informativas.xml.CacheXsl;
import com.selbezo.informativas.xml.ErrorXmlHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class Error {
	
	/**
	 * Stylesheet that transformaHtml uses to turn the found error XML into HTML.
	 */
	private static final String XSLT_VER_ERROR = "com/selbezo/informativas/errores/verError.xslt";
	/**
	 * Stylesheet run by both lookups over an error list, with the PCODIGO and PIDIOMA parameters.
	 */
	private static final String XSLT_BUSCA_XML = "com/selbezo/informativas/errores/buscaeXML.xslt";
	/**
	 * Static and shared by all instances. Null means no model is loaded, so the database is never
	 * asked and only the bundled list is searched.
	 */
	private static ModeloVO modelo = null;
	String codigo;
	/**
	 * Holds the current error XML. Both lookups and generaXmlInex append to it instead of
	 * replacing it, which is why it is emptied before each new source is tried.
	 */
	StringBuffer xmlBufer ;
	/**
	 * Language shared by every instance; it also feeds the cache, which is cleared when it
	 * changes.
	 */
	static String idioma = new String("E");
	/**
	 * Result of the latest lookup, kept between calls; a failing lookup returns whatever is stored
	 * here.
	 */
	InputStream inputstream;
	ByteArrayOutputStream baostbis; 
	Reader ReaderentradaXmlToHtml; 
	/**
	 * Bytes of the latest lookup result or of the fallback XML. The parser consumes the stream
	 * over these bytes, so the array is used again for the HTML rendering.
	 */
	byte [] bait3;
	
	private boolean bPrimeXml = false;
	private boolean bSegunXml = false;
	private String tipo, titulo, descripcion;
	private String botones, causa, solucion;
	private String botonFoco, botonNoFoco;
	private String respuestaError;
	
	
	private OutputStream outStream;
	/**
	 * Extra data that getXmlBuffer merges into the XML.
	 */
	private Object DatAdicError = null;
	private Collection botonErr = new ArrayList();

	/**
	 * Set only on the fallback path, where it receives the unknown-error XML.
	 */
	private String xmlError;
	/**
	 * Entries are keyed only by code. setModelo and a change of language clear the cache, so
	 * entries never outlive the model and language they were built under.
	 */
	private static Cache<String, Error> laCache = new Cache<String, Error>();
	private static final Logger logger = Logger.getLogger(ModeloDBManager.class.getName());
	
	public Error() {
	}
	
	
	/**
	 * In database mode the lookup must return five values in this order: type, description, button
	 * count, cause and solution; these fill the fields and the XML. In XML mode, or with no model,
	 * only the code is set here, and generaXmlError builds the buffer, the parsed buttons and the
	 * HTML.
	 */
	public Error(String codigo){
		
		ModeloDBManager modeloDB = null;
		String[] resultadoError = null;
		
		if (modelo != null) {
			if (modelo.isErrorBD()) {
				try {
					modeloDB = ModeloDBManagerFactory.createModeloDBManager(modelo,
							this.getClass().getClassLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}			
				
				// If the factory threw, modeloDB is still null and no lookup is made. A null
				// result leaves the object almost empty: no code and no XML buffer.
				if (modeloDB != null) {
					resultadoError = modeloDB.crearError(codigo, idioma);
				}

				if (resultadoError != null) {					
					this.codigo = codigo;
					this.tipo = resultadoError[0];					
					this.descripcion = resultadoError[1];
					this.botones = resultadoError[2];
					this.causa = resultadoError[3];
					this.solucion = resultadoError[4];
					xmlBufer = new StringBuffer();
					this.generaXmlError2(resultadoError);
					logger.fine("ERROR CREADO CON BD "+codigo+" "+this.descripcion);
				}
			} else {
				xmlBufer = new StringBuffer();
				this.codigo = codigo;
				this.generaXmlError();	
				logger.fine("ERROR CREADO CON XML "+codigo+" "+this.descripcion);
			}
		} else {
			xmlBufer = new StringBuffer();
			this.codigo = codigo;
			this.generaXmlError();	
			logger.fine("ERROR CREADO SIN CARGAR EL MODELO "+codigo+" "+this.descripcion);
		}

	}
	
	/**
	 * Follows the same steps as the one-argument constructor, but also keeps the additional data
	 * so getXmlBuffer can merge it later.
	 */
	public Error(String codigo, Object datAdicError) {
		

		
		ModeloDBManager modeloDB = null;
		String[] resultadoError = null;
		
		if (modelo != null) {
			if (modelo.isErrorBD()) {
				try {
					modeloDB = ModeloDBManagerFactory.createModeloDBManager(modelo,
							this.getClass().getClassLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}			
				
				
				if (modeloDB != null) {
					resultadoError = modeloDB.crearError(codigo, idioma);
				}
				
				if (resultadoError != null) {
					this.codigo = codigo;
					this.DatAdicError = datAdicError;
					this.tipo = resultadoError[0];					
					this.descripcion = resultadoError[1];
					this.botones = resultadoError[2];
					this.causa = resultadoError[3];
					this.solucion = resultadoError[4];
					xmlBufer = new StringBuffer();
					this.generaXmlError2(resultadoError);
					logger.fine("ERROR CREADO CON BD Y DATOS ADICIONALES "+codigo+" "+this.descripcion);
				}				
			} else {
				this.xmlBufer = new StringBuffer();
				this.codigo = codigo;
				this.DatAdicError = datAdicError;
				this.generaXmlError();
				logger.fine("ERROR CREADO CON XML Y DATOS ADICIONALES "+codigo+" "+this.descripcion);		
			}
		} else {
			this.xmlBufer = new StringBuffer();
			this.codigo = codigo;		
			this.generaXmlError();
			logger.fine("ERROR CREADO SIN CARGAR EL MODELO "+codigo+" "+this.descripcion);
		}
		
	}
	
	/**
	 * Called only on copies served from the cache in XML mode. Each such copy parses and renders
	 * its own XML instead of sharing the cached result.
	 */
	private void initXml(){		
		this.xmlBufer = new StringBuffer();
		// Los botones salen otra vez del XML
		this.botonErr = new ArrayList();
		this.generaXmlError();		
	}

    /**
     * A cache hit returns a fresh copy, so one caller's changes never reach the cached entry. In
     * XML mode the copy rebuilds its XML from the lists.
     */
    public static Error getError(String codigo){
    	
        if(laCache.contains(codigo)){
        	Error er = laCache.get(codigo);
        	Error erAux = new Error();
        	erAux.copy(er);
        	if (modelo == null || !modelo.isErrorBD()) {
        		erAux.initXml();
        	} 
        	return erAux;
        	
        }else{
        	// The cache receives a separate copy, so changes the caller makes to the returned
        	// object never reach the cached entry.
        	Error er = new Error(codigo);
        	Error erCache = new Error();
        	erCache.copy(er);
        	laCache.add(codigo, erCache);
        	return er;        	
        }
    }

    public static Error getError(String codigo, Object datAdicError){
    	
        if(laCache.contains(codigo)){
        	Error er = laCache.get(codigo);
        	Error erAux = new Error();
        	erAux.copy(er);
        	if (modelo == null || !modelo.isErrorBD()) {
        		erAux.initXml();        		
        	} 
        	// Because copy leaves out the additional data, the cached entry never holds any, and
        	// each caller's data is set only on its own copy.
        	erAux.setDatAdicError(datAdicError);
            return erAux;            
        }else{
        	Error er = new Error(codigo, datAdicError);
        	Error erCache = new Error();
        	erCache.copy(er);
        	laCache.add(codigo, erCache);
        	return er;        	
        }

    }

    /**
     * The copy has its own list of the source's buttons; the output stream is shared with the
     * source. The XML buffer is copied; the additional data is not.
     */
    private void copy(Error e) {

		this.setBotonerr(new ArrayList(e.getBotonerr()));
		this.setBotones(e.getBotones());						
		this.setBotonFoco(e.getBotonFoco());
		this.setBotonNoFoco(e.getBotonNoFoco());
		this.setCausa(e.getCausa());
		this.setCodigo(e.getCodigo());		
		this.setDescripcion(e.getDescripcion());
		this.setOutStream(e.getOutCadena());
		this.setRespuestaError(e.getRespuestaError());		
		this.setSoluccion(e.getSoluccion());		
		this.setTipo(e.getTipo());
		this.setTitulo(e.getTitulo());
		// Because idioma is static, this sets it to its current value. The two values are equal,
		// so the cache is not cleared.
		this.setIdioma(e.getIdioma());
		this.xmlBufer = e.xmlBufer == null ? null : new StringBuffer(e.xmlBufer);

    }


	/**
	 * Builds the XML from a database row without parsing or rendering it, so the button list and
	 * the output stream stay as they were. Index 0 holds the type, 1 the description and 2 the
	 * number of buttons.
	 */
	public void generaXmlError2(String[] resultadoErrorInex) {
		
		// Emptying the buffer first makes a repeated call replace the XML rather than append a
		// second document.
		if (xmlBufer.length() > 0) {
			xmlBufer.delete(0, xmlBufer.length());
		}

		try {
			this.xmlBufer.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
			this.xmlBufer.append("<error codigo=\"" + codigo + "\">");
			this.xmlBufer.append("<tipo>"+resultadoErrorInex[0]+"</tipo>");
			this.xmlBufer.append("<titulo>ERROR</titulo>");
			this.xmlBufer.append("<accion>");

			// Only the first two counts produce buttons: "1" gives OK, "2" gives OK and CANCELAR,
			// and "5" still gives only those two. A count of "0" leaves the accion element empty.
			for (int i = 0; i < Integer.parseInt(resultadoErrorInex[2]); i++) {
				if (i == 0) {
					this.xmlBufer.append("<boton id = \"OK\">ACEPTAR</boton>");
				}
				
				if (i == 1) {
					this.xmlBufer.append("<boton id = \"CANCELAR\">CANCELAR</boton>");
				}				
			}	

			this.xmlBufer.append("</accion>");
			// The description is prefixed with the code and a space, so code 00100 with text X
			// becomes <desc>00100 X</desc>.
			this.xmlBufer.append("<desc>" + codigo + " "+resultadoErrorInex[1]+"</desc>");	
			this.xmlBufer.append("</error>");
		} catch (Exception e) {
			// A count that is not a number makes parseInt throw here. The exception is logged, and
			// the buffer keeps what was appended up to the opening accion element.
			logger.log(Level.SEVERE, " Error en generaXmlError2 " + e);
			e.printStackTrace();
		}

	}


	/**
	 * Tries up to three sources in order: the model's error list, the bundled list, then the
	 * generic unknown-error XML. Whichever document is used is parsed and then rendered from
	 * bait3.
	 */
	private void generaXmlError() {

	    try {
			InputStream ist;
	        if(modelo!=null){
	            ist = this.transformaXmlUno(this.codigo);
	            // A result with more than 47 available bytes counts as found; anything shorter
	            // moves on to the next source.
	            if(ist.available()>47){
	                this.parserSaxXml(ist);
	                this.transformaHtml(this.bait3);
	            }
	            else{
	                // The failed lookup has already appended its output to the buffer, so the
	                // buffer is emptied before the next source appends.
	                if (this.xmlBufer.length() > 0) {
	                    this.xmlBufer.delete(0, this.xmlBufer.length());
	                }
	                ist = this.transformaXmlDos(this.codigo);
	                if(ist.available()>47){
	                    this.parserSaxXml(ist);
	                    this.transformaHtml(this.bait3);
	                }
	                else{
	        			if (this.xmlBufer.length() > 0) {
	        				this.xmlBufer.delete(0, this.xmlBufer.length());
	        			}
	        			// The fallback XML is kept in xmlError and turned into bytes, so it goes
	        			// through the same parse and render steps as a found entry.
	        			this.setXmlError(this.generaXmlInex(this.codigo));
	                    new ByteArrayOutputStream(this.xmlBufer.length());
	        			this.bait3 = new String(this.xmlBufer.substring(0, this.xmlBufer.length())).getBytes();
	                    this.parserSaxXml(new ByteArrayInputStream(bait3));
	                    this.transformaHtml(this.bait3);
	                }

	            }
	        }
	        else{
                // With no model there is no model list to search, so the bundled list is tried
                // first.
                if (this.xmlBufer.length() > 0) {
                    this.xmlBufer.delete(0, this.xmlBufer.length());
                }
                ist = this.transformaXmlDos(this.codigo);
                if(ist.available()>47){
                    this.parserSaxXml(ist);
                    this.transformaHtml(this.bait3);
                }
                else{
        			if (this.xmlBufer.length() > 0) {
        				this.xmlBufer.delete(0, this.xmlBufer.length());
        			}
        			this.setXmlError(this.generaXmlInex(this.codigo));
                    new ByteArrayOutputStream(this.xmlBufer.length());
        			this.bait3 = new String(this.xmlBufer.substring(0, this.xmlBufer.length())).getBytes();
                    this.parserSaxXml(new ByteArrayInputStream(bait3));
                    this.transformaHtml(this.bait3);
                }
	        }

	    } catch (IOException e) {
	        // Failures are printed and swallowed, so the constructor still returns an object
	        // holding whatever fields were set before the failure.
	        e.printStackTrace();
	    } catch (ParserConfigurationException e) {
	        e.printStackTrace();
	    } catch (SAXException e) {
	        e.printStackTrace();
	    }

	}


	/**
	 * Appends a fixed document with one focused OK button and a description made of the code
	 * followed by Error Desconocido. The returned string is the whole buffer, so callers empty the
	 * buffer first.
	 */
	private String generaXmlInex(String codigo) {

		xmlBufer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlBufer.append("<error codigo=\"" + codigo + "\">");
		xmlBufer.append("<tipo>E</tipo>");
		xmlBufer.append("<titulo>ERROR</titulo>");
		xmlBufer.append("<accion>");
		xmlBufer.append("<boton foco = \"true\" id = \"OK\">ACEPTAR</boton>");					
		xmlBufer.append("</accion>");
		xmlBufer.append("<desc>" + codigo + "   Error Desconocido</desc>");
		xmlBufer.append("</error>");


		return this.xmlBufer.toString();
	}
	
	/**
	 * The handler is given this object. The reader comes from BaseXml and is handed back with
	 * sueltaParser once the parse completes.
	 */
	protected void parserSaxXml(InputStream istr) throws ParserConfigurationException, SAXException {

		ErrorXmlHandler erdoc = new ErrorXmlHandler(this);
		XMLReader xmlReader;
		try {
			xmlReader = BaseXml.getParser();
			xmlReader.setContentHandler(erdoc)  ;
			xmlReader.parse(new InputSource(istr));
			this.getBotonerr();
			BaseXml.sueltaParser(xmlReader);
		} catch (SAXException e) {
			// A parse failure is printed and marked in bPrimeXml rather than thrown.
			bPrimeXml = true;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Renders the error XML bytes to HTML with the verError stylesheet and stores the result as
	 * the output stream. If the transform fails, the output stream is left unchanged and an empty
	 * stream is returned.
	 */
	protected OutputStream transformaHtml(byte [] bits){

		ByteArrayOutputStream baostbishtml = new ByteArrayOutputStream(); 

		 try {
		 	ByteArrayInputStream bais;		 	
		 	StreamSource xmlSS;
		 	 
		 	bais = new ByteArrayInputStream(bits);		 	
		 	xmlSS = new StreamSource(bais);
		 	
		 	ByteArrayOutputStream bbb = new ByteArrayOutputStream();
		 	StreamResult str= new StreamResult(bbb);

		 	Transformer trans = CacheXsl.newTransFormer(Error.XSLT_VER_ERROR);
		 	trans.transform(xmlSS, str);

		 	baostbishtml = (ByteArrayOutputStream)str.getOutputStream();
		 	setOutStream(baostbishtml);

		 } catch (TransformerConfigurationException e1) {
		 	e1.printStackTrace();
		 } catch (TransformerException e1) {
		 	e1.printStackTrace();
		 }
	 
	  return baostbishtml;

	}
	 /**
	  * Runs the lookup stylesheet over the model's listaerrores.xml for the current code and
	  * language. The result is appended to xmlBufer, copied into bait3, and wrapped in a new
	  * stream that is both stored and returned.
	  */
	 protected InputStream transformaXmlUno(String codigo){
		 if (inputstream == null) {
			 inputstream = new ByteArrayInputStream(new byte[0]);
		 }
		 try {


			 ByteArrayOutputStream byteoutputStream1;
			 byteoutputStream1 = new ByteArrayOutputStream();
			 
			 StreamResult strmResultado;
					
			
			 strmResultado = new StreamResult(byteoutputStream1);

			 Transformer trans1 = CacheXsl.newTransFormer(Error.XSLT_BUSCA_XML);
				 				 
			 trans1.setParameter("PCODIGO", codigo);
			 trans1.setParameter("PIDIOMA", idioma);
			 
			 trans1.transform(new StreamSource(modelo.getRecursoAsStream("listaerrores.xml")), strmResultado); 
			 ByteArrayOutputStream bastrm = (ByteArrayOutputStream)strmResultado.getOutputStream();
			 			 
			 xmlBufer.append(bastrm);
			 
			 byte [] bait2 = bastrm.toByteArray();
			 this.bait3 =  bastrm.toByteArray();
			 inputstream = new ByteArrayInputStream(bait2);
			 
			 inputstream.toString();
			 

		 }
		 catch(IOException e){
			 e.printStackTrace() ;
		 }
		 catch (TransformerConfigurationException e1) {
		 	e1.printStackTrace();
		 } catch (TransformerException e1) {
		 	e1.printStackTrace();
		 }

		// On failure this returns the stream from an earlier call, or an empty one if there was none.
		return inputstream;	
		 
	}
	/**
	 * Performs the same lookup as transformaXmlUno over the listaerrores.xml bundled in this
	 * package on the class path, so it works without a model. On failure it likewise returns the
	 * stored stream.
	 */
	protected InputStream transformaXmlDos(String codigo){
		if (inputstream == null) {
			inputstream = new ByteArrayInputStream(new byte[0]);
		}

		 try {
			 
			 ByteArrayOutputStream byteoutputStream2;
			 
			 byteoutputStream2 = new ByteArrayOutputStream();
			 StreamResult strmResultado;

			 strmResultado = new StreamResult(byteoutputStream2);

			 Transformer trans = CacheXsl.newTransFormer(Error.XSLT_BUSCA_XML);

			 trans.setParameter("PCODIGO", codigo);
			 trans.setParameter("PIDIOMA", idioma);			
			
			 trans.transform(new StreamSource(this.getClass().getClassLoader().getResourceAsStream("com/selbezo/informativas/errores/listaerrores.xml")), strmResultado); 
			 ByteArrayOutputStream bastrm = (ByteArrayOutputStream)strmResultado.getOutputStream();
			 xmlBufer.append(bastrm);

			 byte [] bait2 = bastrm.toByteArray();
			 this.bait3 =  bastrm.toByteArray();
			 inputstream = new ByteArrayInputStream(bait2);
			 
			 inputstream.toString() ;
			 
		 } catch (TransformerConfigurationException e1) {
		 	e1.printStackTrace();
		 } catch (TransformerException e1) {
		 	e1.printStackTrace();
		 }

		return inputstream;	
		 
	 }
			
	public String getBotones() {
		return botones;
	}

	public void setBotones(String botones) {
		this.botones = botones;
	}

	
	/**
	 * Clears the cache only when the language actually changes, since cached errors were built in
	 * the old language. The new value applies to every instance.
	 */
	public static void setIdioma(String idioma_) {		
		if (!Error.idioma.equals(idioma_)) {
			laCache.clear();
		}
		Error.idioma = idioma_;
		
	}
	

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	
	public String getTitulo() {	
		return titulo;
	}

	/**
	 * Surrounding blanks are removed, and null is stored as null.
	 */
	public void setTitulo(String titulo) {
		if (titulo != null) {
			titulo = titulo.trim();
		}
		this.titulo = titulo; 
	}
	
	
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
		
	public String getCausa() {
		return causa;
	}

	public void setCausa(String causa) {
		this.causa = causa;
	}

		
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	
	
	public String getSoluccion() {
		return solucion;
	}

	public void setSoluccion(String solucion) {
		this.solucion = solucion;
	}
	
	
	public String getBotonFoco() {
		return botonFoco;
	}

	public void setBotonFoco(String botonFoco) {
		this.botonFoco = botonFoco;
	}


	public String getBotonNoFoco() {
		return botonNoFoco;
	}
	
	public void setBotonNoFoco(String botonNoFoco) {
		this.botonNoFoco = botonNoFoco;
	}	
	
	
	/**
	 * Returns a new buffer, so callers cannot change the stored XML through it. With a database
	 * model, data that implements IErrorDatosAdicionalesBD replaces the XML with the result of
	 * serializarBD. That method receives the text Class.toString gives: the word class and the
	 * full class name. Otherwise, data implementing IErrorDatosAdicionales passes the current
	 * buffer through serializar.
	 */
	public StringBuffer getXmlBuffer() {
		
		StringBuffer sb = new StringBuffer();
		int posError = 0;
	
		// The field itself is replaced, so a later call works on the merged result rather than on
		// the original XML.
		if (DatAdicError != null) {
			if (DatAdicError instanceof IErrorDatosAdicionalesBD && modelo != null && modelo.isErrorBD()) {
				xmlBufer = ((IErrorDatosAdicionalesBD)DatAdicError).serializarBD(DatAdicError.getClass().toString());
			}else if(DatAdicError instanceof IErrorDatosAdicionales){					
				xmlBufer = ((IErrorDatosAdicionales) DatAdicError).serializar(xmlBufer);
			}
		}
		
		if(xmlBufer != null && xmlBufer.length()>0){						
			posError = (new String(xmlBufer)).indexOf("<error");	
			sb.append(xmlBufer);
			
			// Anything before <error is cut off, such as the XML declaration, so <?xml ...?><error
			// codigo=...> becomes <error codigo=...>. When <error is missing or already comes
			// first, the text is returned whole.
			if (posError > 0) {
				sb.delete(0, posError);
			}
		}
		
		return sb;
	}
	

	/**
	 * SAX error handler that prints warnings to standard output. It turns errors and fatal errors
	 * into a SAXException whose message carries the source URI and line, using URI=null when the
	 * source has none.
	 */
	private class MyErrorHandler
	implements ErrorHandler
{

private PrintStream out;

MyErrorHandler(PrintStream out)
{
    this.out = out;
}
private String getParseExceptionInfo(SAXParseException spe)
{
    String systemId = spe.getSystemId();
    if (systemId == null)
        systemId = "null";
    String info = "URI=" + systemId
            + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
    return info;
}
public void warning(SAXParseException spe) throws SAXException
{
    System.out.println("warning : " + this.getParseExceptionInfo(spe));
}
public void error(SAXParseException spe) throws SAXException
{
    String message = "error : " + this.getParseExceptionInfo(spe);
    throw new SAXException(message);
}
public void fatalError(SAXParseException spe) throws SAXException
{
    String message = "fatalError : " + this.getParseExceptionInfo(spe);
    throw new SAXException(message);
}
}


	public Collection getBotonerr() {
		return botonErr;
	}

	public void setBotonerr(Collection botonErr) {
		this.botonErr = botonErr;
	}

	/**
	 * Holds the HTML from the last successful transformaHtml. On the database path it stays null
	 * unless it was copied from another error.
	 */
	public OutputStream getOutCadena() {
		return outStream;
	}
	
	public void setOutStream(OutputStream certi){
		this.outStream = certi;
	}


	public String getRespuestaError() {
		return respuestaError;
	}
	
	public void setRespuestaError(String respuestaError) {
		this.respuestaError = respuestaError;
	}
	
	/**
	 * Clears the cache on every call, even when the same model is set again, then stores the model
	 * for all instances.
	 */
	public static void setModelo(ModeloVO modelo_){
		laCache.clear();
		Error.modelo = modelo_;
	}

	public String getXmlError() {
		return xmlError;
	}
	
	public void setXmlError(String xmlError) {
		this.xmlError = xmlError;
	}
	

	public Object getDatAdicError() {
		return DatAdicError;
	}

	public void setDatAdicError(Object datAdicError) {
		DatAdicError = datAdicError;
	}

	/**
	 * Returns the shared static language, not a value belonging to this instance.
	 */
	public String getIdioma(){
		return idioma;
	}	


}
