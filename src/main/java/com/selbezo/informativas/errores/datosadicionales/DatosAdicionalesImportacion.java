package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.gui.ModeloTablaError;
import com.selbezo.informativas.util.TablaSorterExtendido;
import com.selbezo.informativas.xml.BaseXml;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Clase que implementa los datos adicionales para el error de importacion.
 * 
 */
public class DatosAdicionalesImportacion implements IErrorDatosAdicionalesBD {

	/**
	 * Logger para esta clase.
	 */
	private static Logger logger = Logger.getLogger(DatosAdicionalesImportacion.class.getName());

	/**
	 * Numero de registro donde se ha producido el error.
	 */
	private String numeroRegistro = "";
	/**
	 * Clase que se ha utilizado para tratar el error.
	 */
	private String clase = null;


	/**
	 * Añade al XML recibido un nodo registro con el numero de registro.
	 * 
	 * @param xml
	 * @return Devuelve el XML con el nodo añadido, o el recibido si no se ha podido procesar.
	 */
	public StringBuffer serializar(StringBuffer xml) {
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = null;

			document = builder.parse(new ByteArrayInputStream(xml.toString().getBytes()));

			// Same flow as DatosAdicionalesChequearDeclaracion.serializar: parse, append one node,
			// re-serialize, or return the input on any failure.
			if (document == null) {
				return xml;
			}

			// Nodo que compone un XML item
			Node root = document.createElement("registro");
			// The record number is the text content of registro itself, not a child element.
			root.appendChild(document.createTextNode(getNumeroRegistro()));
			NodeList nodeList = document.getChildNodes();
			Node main = nodeList.item(0);
			main.appendChild(root);

			// Vuelca el documento a una cadena en ISO-8859-1
			DOMSource source = new DOMSource(document);
			StringWriter salida = new StringWriter();
			StreamResult result = new StreamResult(salida);
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
			transformer.transform(source, result);

			// Written as characters, so no charset decodes it.
			return new StringBuffer(salida.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Devuelve el numero de columnas a mostrar en esta clase. Para esta clase
	 * es 1, ya que son los errores de importacion.
	 * 
	 * @return int 1
	 */
	public int getTotalColumnas() {
		return 1;
	}

	/**
	 * Obtiene el nombre de la columna.
	 * 
	 * @param columna
	 * @return Devuelve una cadena con el nombre de la columna.
	 */
	public String getNombreColumna(int columna) {
		// Every column index gets the same title, since this type has a single column.
		return AdicionalesMensajes.getString(
		"DatosAdicionalesImportacion.Literal.Columna");
		
	}

	/**
	 * Obtiene el valor de la columna.
	 * 
	 * @param columna
	 * @return Devuelve una cadena con el valor de la columna.
	 */
	public String getColumna(int columna) {
		return getNumeroRegistro();
	}

	/**
	 * @return Returns the numeroRegistro.
	 */
	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	/**
	 * @param numeroRegistro
	 *            The numeroRegistro to set.
	 */
	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}


	/**
	 * @return Returns the clase.
	 */
	public String getClase() {
		return clase;

	}

	/**
	 * @param clase
	 *            The clase to set.
	 */
	public void setClase(String clase) {
		this.clase = clase;
	}


	/**
	 * Supplies the URL of the XML that is used to print the data of this error
	 * type.
	 * 
	 * @return The URL that identifies the XML that helps to print the
	 *         information to recover the record.
	 */
	public URL getXmlReportError() {
		return this
				.getClass()
				.getResource(
						"/com/selbezo/informativas/gui/JPrintInformativas/listado_Importacion.xml");
	}

	/**
	 * Supplies the XSLT used when printing this error type to file.
	 * 
	 * @return The relative path of the XSLT used to print this error type to
	 *         file.
	 */
	public String getXsltErrorToFile() {
		return "com/selbezo/informativas/errores/XMLtoASCIIImportacion.xslt";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#isCorregible()
	 */
	@Override
	public boolean isCorregible() {
		// Los errores de importacion no son corregibles.
		return false;
	}


	/**
	 * Devuelve el nombre de la clase, necesario para la invocacion de los
	 * componentes especificos de esta clase por Reflection.
	 * 
	 * @return Nombre de la clase especifica asociada al error.
	 * 
	 */
	public String getXNombreClase() {
		return this.getClass().getName();
	}

	/**
	 * Carga los errores de importacion desde el fichero XML indicado.
	 * 
	 * @param rutaXML Ruta del fichero XML con los errores.
	 * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#parseXMLDatosAdicionales(java.lang.String)
	 */
	public void parseXMLDatosAdicionales(String rutaXML) {
		try {
			CargaXmlErroresImportacion dr = new CargaXmlErroresImportacion();
			XMLReader parser = BaseXml.getParser();
			parser.setContentHandler(dr);
			parser.parse(new InputSource(new FileInputStream(rutaXML)));
			// Released only when parsing succeeds.
			BaseXml.sueltaParser(parser);
		} catch (SAXException e) {
			logger.log(Level.WARNING, "Error en cargar errores.", e);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Error en cargar errores.", e);
		}
	}

	/**
	 * Devuelve el ordenador de la tabla; este tipo de error no tiene
	 * ordenacion avanzada.
	 * 
	 * @param modeloTabla
	 * @return null
	 */
	public TablaSorterExtendido getOrdenAvanzado(ModeloTablaError modeloTabla) {
		//No hay tabla definida para esto, no se utliliza ordenacion avanzada.

		return null;
	}

	public int getColumnaOrdenacionDefecto() {
		return 0;
	}

    public StringBuffer serializarBD(String claseDA) {
        StringBuffer sbret = new StringBuffer();
        sbret.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><registro>");
        sbret.append("<claseDA>" + claseDA + "</claseDA>");
        // numreg is not escaped; the parser relies on "</numreg>" appearing only once.
        sbret.append("<numreg>" + numeroRegistro + "</numreg>");
        sbret.append("</registro>");
        return sbret;
    }


    public IErrorDatosAdicionalesBD parseXMLDatosAdicionalesBD(String stringXMLBD) {
        
        int iniRegistro;
        int indRegistro;
        
        //Inicio campos especificos de la clase
        indRegistro  = stringXMLBD.indexOf("DA>");
        iniRegistro  = stringXMLBD.indexOf("</claseDA>");
        this.setClase(stringXMLBD.substring(indRegistro+3, iniRegistro));
        

        // "reg>" first matches "<registro>", which precedes numreg, so +4 starts right after
        // "<registro>" rather than inside <numreg>; the parsed value then includes the claseDA
        // element and the "<numreg>" opening tag. Keep the "<registro>" prefix and tag names in
        // step with serializarBD.
        iniRegistro = stringXMLBD.indexOf("reg>");
        if (iniRegistro > 0) {
            indRegistro = stringXMLBD.indexOf("</numreg>");
            this.setNumeroRegistro(stringXMLBD.substring(iniRegistro + 4, indRegistro));
        }
        //Fin campos especificos de la clase
        
        return this;
    }

}
