package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.informativas.gui.ModeloTablaError;
import com.selbezo.informativas.util.TablaSorterExtendido;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;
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
 * Clase que implementa los datos adicionales especificos para el error de chequear. El Error
 * C01 indica que se ha de chequear una declaracion que existe en la base de datos interna con otra
 * que va a ser generada. La diferencia con DatosAdicionalesChequearFormato es que esta clase hace referencia
 * a declaraciones (nombre de declarante, NIF, etc) mientras que DatosAdicionalesChequearFormato a
 * anomalias relacionadas con el formato de los datos introducidos (nombre de tabla, nombre de campo,
 * numero de registro, numero de ocurrencia, descripcion anomalia)
 */
public class DatosAdicionalesChequearDeclaracion implements
        IErrorDatosAdicionalesBD {

	/** Logger para esta clase */
	private static Logger logger = Logger
	        .getLogger(DatosAdicionalesChequearDeclaracion.class.getName());

    /** NIF que aparece en el fichero generado en el primer tipo de registro */
	private String nifTipo1 = "";

    /** NIF que aparece en el fichero generado en el segundo tipo de registro */
	private String nifTipo2 = "";

    /** Tipo de NIF que aparece en el fichero generado en el segundo tipo de registro */
	private String tipoNifTipo2 = "";

	/** Nombre de la tabla donde se ha producido el error */
	private String nombreTabla = "";

	/** Nombre del campo donde se ha producido el error */
	private String nombreCampo = "";

	/** Identificar del error en la BBDD asociado */
	private Long id;

	/** Clase que ha generado el error */
	private String clase = "";

    /** Titulo de la columna asociada al primer tipo de registro */
    private String tituloTipo1;

    /** Titulo de la columna asociada al segundo tipo de registro */
    private String tituloTipo2;
    
    /** Titulo de la columna asociada al tipo de registro */
    private String tituloTipoRegistro;
    
    /**
     * Shared by every instance: the first constructor call or setModeloVo decides the column
     * layout and serialized fields for all of them.
     */
    private static ModeloVO modeloVo = null;


    /**
     * Only the first non-null argument is kept; later constructions with another ModeloVO leave
     * the shared value unchanged. Use setModeloVo to replace it.
     */
    public DatosAdicionalesChequearDeclaracion(ModeloVO modeloVo) {
    	if (DatosAdicionalesChequearDeclaracion.modeloVo==null) {
    		DatosAdicionalesChequearDeclaracion.modeloVo=modeloVo;
    	}
    }
    
    /**
     * Asigna la variable modeloVO de la clase
     * @param modeloVo
     */
    public static void setModeloVo(ModeloVO modeloVo) {
    	DatosAdicionalesChequearDeclaracion.modeloVo=modeloVo;
    }

	/**
	 * Serializa en unf formato especifico.
	 * 
	 * @param xml
	 * @return Devuelve el XML en un formato especifico.
	 */
	public StringBuffer serializar(StringBuffer xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = null;

			document = builder
					.parse(new ByteArrayInputStream(xml.toString().getBytes()));

			if (document == null) {
				return xml;
			}

			// Nodos que componen un XML item
			Node root = document.createElement("registro");

			Node nodoNifTipo1 = document.createElement("nifTipo1");
			nodoNifTipo1.appendChild(document.createTextNode(getNifTipo1()));
            
            Node nodoTituloTipo1 = document.createElement("tituloTipo1");
            nodoTituloTipo1.appendChild(document.createTextNode(getTituloTipo1()));

			Node nodoNifTipo2 = document.createElement("nifTipo2");
			nodoNifTipo2.appendChild(document.createTextNode(getNifTipo2()));
            
            Node nodoTituloTipo2 = document.createElement("tituloTipo2");
            nodoTituloTipo2.appendChild(document.createTextNode(getTituloTipo2()));

            Node nodoTipoNifTipo2 = null;
            Node nodoTituloTipoRegistro = null;
            // Tipo NIF and tipo registro nodes exist only when the model has more than one
            // multi-table; the same test must hold again when appending them below, or a null node
            // would be appended.
            if (modeloVo.getNumeroMultiTabla()>1) {
				nodoTipoNifTipo2 = document.createElement("tipoNifTipo2");
                nodoTipoNifTipo2.appendChild(document.createTextNode(getTipoNifTipo2()));
                nodoTituloTipoRegistro = document.createElement("tituloTipoRegistro");
                nodoTituloTipoRegistro.appendChild(document.createTextNode(getTituloTipoRegistro()));
            }

            
			Node nodoNombreTabla = document.createElement("nombreTabla");
			nodoNombreTabla
					.appendChild(document.createTextNode(getNombreTabla()));

			Node nodoNombreCampo = document.createElement("nombreCampo");
			nodoNombreCampo.appendChild(document.createTextNode(getNombreCampo()));

			Node nodoId = document.createElement("id");
			// Throws NullPointerException if setId was never called, since id has no default; the
			// catch then returns the input unchanged.
			nodoId.appendChild(document.createTextNode(id.toString()));

			root.appendChild(nodoNifTipo1);
            root.appendChild(nodoTituloTipo1);
			root.appendChild(nodoNifTipo2);
            root.appendChild(nodoTituloTipo2);
            if (modeloVo.getNumeroMultiTabla()>1) {
				root.appendChild(nodoTipoNifTipo2);
                root.appendChild(nodoTituloTipoRegistro);
            }
			root.appendChild(nodoNombreTabla);
			root.appendChild(nodoNombreCampo);
			root.appendChild(nodoId);

			NodeList nodeList = document.getChildNodes();
			// Assumes the document's first child is the root element; a leading comment or
			// processing instruction would receive the new node instead.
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
     * Devuelve el numero de columnas a mostrar en esta clase.
     * Devuelve 0 si no hay titulo para el primer tipo de registro, 3 si hay varias tablas y 2 en otro caso.
     * 
     * @return int Total de columnas 
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#getTotalColumnas()
     */
    public int getTotalColumnas() {
        // No title for the first record type means the error has no extra columns;
        // getOrdenAvanzado relies on this 0 to return no sorter.
        if (getTituloTipo1()==null || getTituloTipo1().equals("")) {
            return 0;
        } else if (modeloVo.getNumeroMultiTabla()>1) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Obtiene el nombre de la columna.     
     * @param columna
     * @return Devuelve una cadena con el valor de la columna.
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#getNombreColumna(int)
     */
	public String getNombreColumna(int columna) {
		// Column indices are fixed positions shared with getColumna and getOrdenAvanzado: 0 NIF
		// tipo 1, 1 NIF tipo 2, 2 tipo registro, 3 tabla, 4 campo, 5 id.
		switch (columna) {
		case 0:
			return getTituloTipo1();
		case 1:
			return getTituloTipo2();
		case 2:
			return getTituloTipoRegistro();
		case 3:
			return "Tabla";
		case 4:
			return "Campo";
        case 5:
            return "Id";
		default:
			return "";
		}
	}

    /**
     * Obtiene el valor de la columna. 
     * @param columna
     * @return Devuelve una cadena con el valor de la columna.
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#getColumna(int)
     */
	public String getColumna(int columna) {
		switch (columna) {
		case 0:
			return getNifTipo1();
		case 1:
			return getNifTipo2();
		case 2:
			return getTipoNifTipo2();
		case 3:
			return getNombreTabla();
		case 4:
			return getNombreCampo();
        case 5:
            // Throws NullPointerException if id was never set.
            return getId().toString();                
		default:
			return "";
		}
	}

	/**
	 * @return El identificador asociado al error en la BBDD. 
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(Long id) {
		// A null id is stored as 0, so serialization and getColumna always have a value after this
		// call.
		if (id != null) {
			this.id = id;
		} else {
			this.id = new Long(0);
		}
	}

	/**
	 * @return Returns the clase.
	 */
	public String getClase() {
		return clase;
	}

	/**
	 * Asigna el nombre de la clase especifica a la que se asocia esta clase.
	 * 
	 * @param clase
	 */
	public void setClase(String clase) {
		this.clase = clase;
	}

	/**
	 * @return Returns the nifTipo1.
	 */
	public String getNifTipo1() {
		return nifTipo1;
	}

	/**
	 * @param nifTipo1
	 *            The nifTipo1 to set.
	 */
	public void setNifTipo1(String nifTipo1) {
		this.nifTipo1 = nifTipo1;
	}

	/**
	 * @return Returns the nifTipo2.
	 */
	public String getNifTipo2() {
		return nifTipo2;
	}

	/**
	 * @param nifTipo2
	 *            The nifTipo2 to set.
	 */
	public void setNifTipo2(String nifTipo2) {
		this.nifTipo2 = nifTipo2;
	}

    /**
     * Carga los errores de chequeo desde el fichero XML indicado.
     * 
     * @param rutaXML Ruta del fichero XML con los errores.
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#parseXMLDatosAdicionales(java.lang.String)
     */
    public void parseXMLDatosAdicionales(String rutaXML) {
        try {
            // The handler gets the shared ModeloVO, so it must be set before loading.
            CargaXmlErroresChequearDeclaracion dr = new CargaXmlErroresChequearDeclaracion(modeloVo);
            
            XMLReader parser = BaseXml.getParser();
            parser.setContentHandler(dr);
            parser.parse(new InputSource(new FileInputStream(rutaXML)));
            // The parser is released only on success; on an exception it is not handed back.
            BaseXml.sueltaParser(parser);
        } catch (SAXException e) {
            logger.log(Level.WARNING, "Error en cargar errores.", e);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Error en cargar errores.", e);
        }
    }
	/**
	 * @param nombreCampo
	 *            The nombreCampo to set.
	 */
	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}

	/**
	 * @param nombreTabla
	 *            The nombreTabla to set.
	 */
	public void setNombreTabla(String nombreTabla) {
		this.nombreTabla = nombreTabla;
	}

	/**
	 * @return Returns the nombreCampo.
	 */
	public String getNombreCampo() {
		return nombreCampo;
	}

	/**
	 * @return Returns the nombreTabla.
	 */
	public String getNombreTabla() {
		return nombreTabla;
	}

    /**
     * Supplies the URL of the XML that is used to print the data of this error type.
     * 
     * @return The URL that identifies the XML that helps to print the information to reccover the record.
     */
    public URL getXmlReportError() {
        if (modeloVo != null) {
            return modeloVo.getResourceAsURL("/listado_Chequear.xml");
        }
        return null;
    }

    /**
     * Supplies the XSLT used when printing this error type to file.
     * 
     * @return The relative path of the XSLT used to print this error type to file.
     */
    public String getXsltErrorToFile() {
    	return "com/selbezo/informativas/errores/XMLtoASCIIChequear.xslt";
    }

    /* (non-Javadoc)
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#isCorregible()
     */
    public boolean isCorregible() {
        return true;
    }

    /**
     * Devuelve el nombre de la clase, necesario para la invocacion de los componentes especificos
     * de esta clase por Reflection.
     * 
     * @return Nombre de la clase especifica asociada al error.
     * 
     */
    public String getXNombreClase() {
        return this.getClass().getName();
    }

    /**
     * Asigna una cadena con el titulo para la columna en la esta presente el NIF en los errores
     * de tipo 1.
     * 
     * @param tituloTipo1
     *            The tituloTipo1 to set.
     */
    public void setTituloTipo1(String tituloTipo1) {
        this.tituloTipo1=tituloTipo1;
        
    }


    /**
     * Devuelve una cadena con el titulo para la columna en la esta presente el NIF en los errores
     * de tipo 1.
     * 
     * @return The titulo columna NIF asociado a tipo1.
     */
    public String getTituloTipo1() {
        return tituloTipo1;
    }
    /**
     * Devuelve una cadena con el titulo para la columna en la esta presente el NIF en los errores
     * de tipo 2.
     * 
     * @return The titulo columna NIF asociado a tipo2.
     */
    public String getTituloTipo2() {
        return tituloTipo2;
    }
    

    /** Asigna el titulo para la columna en la esta presente el NIF en los 
     * errores de tipo 2.
     * 
     * @param tituloTipo2
     *            The tituloTipo2 to set.
     */
    public void setTituloTipo2(String tituloTipo2) {
        this.tituloTipo2=tituloTipo2;
    }
    
	/**
	 * Devuelve el ordenador de la tabla con las columnas ordenables y la
	 * ordenacion avanzada sobre la columna del nombre de la tabla.
     * 
     * @param modeloTabla
     * @return TablaSorterExtendido 
     * @see com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales#getOrdenAvanzado(com.selbezo.informativas.gui.ModeloTablaError)
     */
	public TablaSorterExtendido getOrdenAvanzado(ModeloTablaError modeloTabla) {
        // With no extra columns there is nothing to sort, so no sorter is built.
        if (getTotalColumnas()==0) {
            return null;
        }
    	
		TablaSorterExtendido tablaSorter = new TablaSorterExtendido((AbstractTableModel) modeloTabla);
		int[] columnasOrdenables = null;
        int[] columnasOrdenacionAvanzado = null;
        
        
        // Multi-table models have six columns (id included), single-table ones five, matching the
        // indices in getNombreColumna.
        if (modeloVo.getNumeroMultiTabla()>1) {
            //columnasOrdenables por defecto, todas las columnas son ordenables.
            columnasOrdenables = new int[6];
            columnasOrdenables[0] = 0;
            columnasOrdenables[1] = 1;
            columnasOrdenables[2] = 2;
            columnasOrdenables[3] = 3;
            columnasOrdenables[4] = 4;
            columnasOrdenables[5] = 5;

    		
    	    //ordenacion avanzada, por el ID seguido del nombre del campo.
    		//columnas[0] = 5 indica la columna que tiene el ID
    		//columnas[1] = 4 indica la columna que tiene el nombre del campo
    		columnasOrdenacionAvanzado = new int[2];
            columnasOrdenacionAvanzado[0] = 5;
            columnasOrdenacionAvanzado[1] = 4;
            
        } else {
            
            //columnasOrdenables por defecto, todas las columnas son ordenables.
            columnasOrdenables = new int[5];
            columnasOrdenables[0] = 0;
            columnasOrdenables[1] = 1;
            columnasOrdenables[2] = 2;
            columnasOrdenables[3] = 3;
            columnasOrdenables[4] = 4;

    		
    	    //ordenacion avanzada, por el nombre del campo.
    		//columnas[0] = 4 indica la columna que tiene el nombre del campo
    		columnasOrdenacionAvanzado = new int[1];
            columnasOrdenacionAvanzado[0] = 4;
        }

		tablaSorter.setColumOrdenables(columnasOrdenables);
		// Column 3 (tabla) gets the advanced ordering, using the listed columns as tie-breakers,
		// e.g. id then campo for multi-table models.
		tablaSorter.setOrdenAvanzado(3, columnasOrdenacionAvanzado);
		// Initial ordering is ascending by the first NIF column, the same column returned by
		// getColumnaOrdenacionDefecto.
		tablaSorter.sortByColumn(0, true);
		return tablaSorter;
	}
	
    /**
     * @return Returns the tipoNifTipo2.
     */
    public String getTipoNifTipo2() {
        return tipoNifTipo2;
    }
    
    /**
     * @param tipoNif The tipoNifTipo2 to set.
     */
    public void setTipoNifTipo2(String tipoNif) {
        this.tipoNifTipo2 = tipoNif;
    }
    
    /**
     * @return Returns the tituloTipoRegistro.
     */
    public String getTituloTipoRegistro() {
        return tituloTipoRegistro;
    }
    
    /**
     * @param tituloTipoRegistro The tituloTipoRegistro to set.
     */
    public void setTituloTipoRegistro(String tituloTipoRegistro) {
        this.tituloTipoRegistro = tituloTipoRegistro;
    }


	public int getColumnaOrdenacionDefecto() {
		return 0;
	}


    public StringBuffer serializarBD(String claseDA) {
        StringBuffer sbret = new StringBuffer();
        // Values are concatenated without escaping; a value containing '<' or '&' yields text that
        // parseXMLDatosAdicionalesBD reads only up to the first matching closing tag.
        sbret.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><registro>");
        sbret.append("<claseDA>" + claseDA + "</claseDA>");
        sbret.append("<nifTipo1>" + nifTipo1 + "</nifTipo1>");
        sbret.append("<tituloTipo1>" + tituloTipo1 + "</tituloTipo1>");
        sbret.append("<nifTipo2>" + nifTipo2 + "</nifTipo2>");
        sbret.append("<tituloTipo2>" + tituloTipo2 + "</tituloTipo2>");
        // Must use the same multi-table test as serializar so stored records match the displayed
        // layout; the parser simply skips absent tags.
        if (modeloVo.getNumeroMultiTabla()>1) {
            sbret.append("<tipoNifTipo2>" + tipoNifTipo2 + "</tipoNifTipo2>");
            sbret.append("<tituloTipoRegistro>" + tituloTipoRegistro + "</tituloTipoRegistro>");
        }
        sbret.append("<nombreTabla>" + nombreTabla + "</nombreTabla>");
        sbret.append("<nombreCampo>" + nombreCampo + "</nombreCampo>");
        // A null id is written as the text "null", which Long.parseLong rejects on reading back.
        sbret.append("<id>" + id + "</id>");
        sbret.append("</registro>");
        return sbret;
    }

    public IErrorDatosAdicionalesBD parseXMLDatosAdicionalesBD(String stringXML) {
        //En el objeto solo casamos los datos que son especificos de los IErrorDatosAdicionales
        //tambien hay que tener en cuenta los campos heredados de IErrorDatosAdicionalesBD.
        int iniRegistro;
        int indRegistro;
        
        //Inicio campos especificos de la clase
        indRegistro  = stringXML.indexOf("DA>");
        iniRegistro  = stringXML.indexOf("</claseDA>");
        this.setClase(stringXML.substring(indRegistro+3, iniRegistro));
        

        iniRegistro = stringXML.indexOf("<nifTipo1>");
        // A tag found at index 0 counts as absent; in practice tags follow the XML declaration so
        // indices are always positive.
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</nifTipo1>");
            // 10 is the length of "<nifTipo1>"; each offset below equals its opening tag length
            // (14, 20, 13, 4).
            this.setNifTipo1(stringXML.substring(iniRegistro + 10, indRegistro));
        }

        iniRegistro = stringXML.indexOf("<nifTipo2>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</nifTipo2>");
            this.setNifTipo2(stringXML.substring(iniRegistro + 10, indRegistro));
        }
        
        iniRegistro = stringXML.indexOf("<tipoNifTipo2>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</tipoNifTipo2>");
            this.setTipoNifTipo2(stringXML.substring(iniRegistro + 14, indRegistro));
        }

        iniRegistro = stringXML.indexOf("<tituloTipoRegistro>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</tituloTipoRegistro>");
            this.setTituloTipoRegistro(stringXML.substring(iniRegistro + 20, indRegistro));
        }
        
        iniRegistro = stringXML.indexOf("<nombreTabla>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</nombreTabla>");
            this.setNombreTabla(stringXML.substring(iniRegistro + 13, indRegistro));
        }
        
        iniRegistro = stringXML.indexOf("<nombreCampo>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</nombreCampo>");
            this.setNombreCampo(stringXML.substring(iniRegistro + 13, indRegistro));
        }

        iniRegistro = stringXML.indexOf("<id>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</id>");
            // A non-numeric id throws NumberFormatException out of this method; no field after it
            // is then set.
            this.setId(Long.parseLong(stringXML.substring(iniRegistro + 4, indRegistro)));
        }        
        
        iniRegistro = stringXML.indexOf("<tituloTipo1>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</tituloTipo1>");
            this.setTituloTipo1(stringXML.substring(iniRegistro + 13, indRegistro));
        }        
        
        iniRegistro = stringXML.indexOf("<tituloTipo2>");
        if (iniRegistro > 0) {
            indRegistro = stringXML.indexOf("</tituloTipo2>");
            this.setTituloTipo2(stringXML.substring(iniRegistro + 13, indRegistro));
        }        
        
        
        //Fin campos especificos de la clase
        
        return this;
    }


}
