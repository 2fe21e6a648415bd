/*
 * Reads the model's configuration XML as a SAX content handler and keeps what it finds in fields
 * that the getters hand out once parsing is over. startElement records attribute values and, for
 * elements whose body text matters, sets bEleccion and empties valActualXML. characters appends
 * text only while that flag is on. endElement copies the gathered text to its field or collection
 * and turns the flag off. Inside a cabecerasPDF element only CAB_ children count, and they fill a
 * header map. Read the getters after the parser has run; getMultiTabla may replace the parsed
 * table list with a default one.
 */
package com.selbezo.informativas.xml;

import com.selbezo.informativas.gui.TipoBotonera;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.MultiTabla;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parseador del archivo XML de configuración del modelo.
 *
 *
 */
public class ConfigXmlHandler extends DefaultHandler
{
    /**
     * Trimmed text of the last tablaRegistros element read; it is also stored in mapaElementos
     * under that element's nombre.
     */
    private String nombreTablaBusquedaProperties;

    /**
     * True from the start of cabecerasPDF to its end; while it is set, startElement ignores every
     * element whose name does not begin with CAB_.
     */
    private boolean ok = false;
    /**
     * Header key of the current CAB_ element with the four-character prefix removed; for example,
     * CAB_TITULO gives TITULO.
     */
    private String miCadena = null;
    /**
     * Created lazily at the first CAB_ end, so it stays null when no header element appears.
     */
    private HashMap miMapa = null;

    private boolean errorBD = false;
    /**
     * crearErroresBD attribute kept as raw text; it is "0" when the attribute is absent.
     */
    private String  crear = "0";
    /**
     * Set only when errorOnDemand is exactly "true"; any other text, including "TRUE", leaves it
     * false.
     */
    private boolean demand = false;
    
    private boolean importacionODBC = false;
    private boolean importacionXML  = false;
    
    /**
     * Each of these four flags turns true when its element is present; neither attributes nor text
     * of those elements are read.
     */
    private boolean asinc           = false;
    private boolean inmediato       = false;
    private boolean periodico       = false;
    private boolean posit           = false;

    /**
     * nombre attribute of the current tablaRegistros, used as its key in mapaElementos; it is null
     * if the attribute is missing, which HashMap accepts as a key.
     */
    private String nombre2 = null;
    
    /**
     * Maps tablaRegistros names to their trimmed body text; it is read through
     * getListaRegistroTabla.
     */
    HashMap mapaElementos = new HashMap();
    
    private String nombre;
      
    public ConfigXmlHandler(ModeloVO modeloVo)
    {
    	this.modeloVo = modeloVo;
    }
	
    private String tipo = null;
    private String version = null;
    private String dbmanager = null;
    private String configmotor = null;
    /**
     * Becomes true when a repetirNif element carries a valor attribute, whatever that attribute's
     * value is.
     */
    private boolean isValor = false;
    
    private String versionM = null;
    /**
     * Module codes taken from modulo attributes: MI for impresion="SI" and VI for validacion="SI".
     * Several modulo elements can add the same code more than once.
     */
    private ArrayList tipos = new ArrayList();
    private String versionP = null;
    
    /**
     * tablaref of the nombreRegistro or nombreRegistroPlural element being read; both elements
     * share it.
     */
    private String nombreTabla = null;
    private HashMap nombreRegistro = new HashMap();
    /**
     * Flat list that alternates table reference and name, e.g. [TIPO1, Declarante, TIPO2,
     * Declarado]. A repeated tablaref overwrites its entry in the map but appears twice here.
     */
    private ArrayList nombreRegistroOrdenado = new ArrayList();
    private HashMap nombreRegistroPlural = new HashMap();
    private ArrayList nombreRegistroOrdenadoPlural = new ArrayList();
    private String nombreRealRegistro;
	
    /**
     * MultiTabla entries built at each complete tabla end; getMultiTabla may clear this list and
     * refill it with a default.
     */
    ArrayList tablas = new ArrayList();
	/**
	 * nombreTabla1, selectTabla and iconoTabla are not cleared between tabla elements, so a later
	 * tabla lacking one of these attributes keeps the value from the previous tabla.
	 */
	private String nombreTabla1;
	private String selectTabla;
	private String iconoTabla;
	/**
	 * True from a tabla start to its end; idCampo elements outside a tabla are ignored.
	 */
	private boolean bCampos;
	/**
	 * Field ids of the current tabla. A new Vector is made at each tabla start, so each MultiTabla
	 * gets its own vector.
	 */
	private Vector campos = new Vector();
	/**
	 * Reset at each tabla start, then set when any idCampo in that tabla carries an add attribute.
	 */
	private boolean concatenar = false;

	private boolean botonera = false;
	/**
	 * Panels keyed by lowercased panel name. Only conBotonera creates this map, so it stays null
	 * when the document has none.
	 */
	private HashMap conjunto = null;
	private String panel = null;
	private String titulo = null;
	/**
	 * These four lists gather the name and campo values of BSvalor and BAvalor for the panel being
	 * built; they are replaced after each nombrePanel.
	 */
	private ArrayList siguiente = null;
	private ArrayList anterior = null;
	private ArrayList campoSiguiente = null;
	private ArrayList campoAnterior = null;

	/**
	 * limite attribute of saltarWarning; it stays -1 when the element or the attribute is missing.
	 */
	private int limite = -1;

	private ModeloVO modeloVo = null;

	/**
	 * Gate for characters: body text is collected only while this flag is true.
	 */
	private boolean bEleccion = false;
	/**
	 * Accumulates body text, because a parser may deliver one text node through several characters
	 * calls.
	 */
	private StringBuffer valActualXML = new StringBuffer();
	
    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String localName, String elementName, Attributes attributes)
    throws SAXException 
    {
        // Inicio de las cabeceras del PDF
        if(elementName.equals("cabecerasPDF"))
        {
            ok = true;
        }
        else
        {
            // Element names are compared with the qualified name, the third argument, so a
            // namespace prefix would stop an element from matching. While inside cabecerasPDF, no
            // other configuration element is recognised.
            if(ok)
            {
                if(elementName.startsWith("CAB_"))
                {
                    bEleccion = true;
                    valActualXML.setLength(0);
                    // The rest of the name becomes the header key, e.g. CAB_FECHA gives FECHA.
                    miCadena = elementName.substring(4);
                }
            }
            else
            {
            	if(elementName.equals("errorBD"))
                {
            		// The flag is set even when the element has no attributes; crear then keeps
            		// its default.
            		errorBD = true;
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            String qName = attributes.getQName(i);
                            if(qName.equals("crearErroresBD"))
                            	crear = attributes.getValue(i);
                            else if(qName.equals("errorOnDemand"))
                            {
                            	if(attributes.getValue(i).equals("true")) demand = true;
                            }
                        }
                    }
                }
                //<opcion nombre="TRANSXML" valor="NO"/>
                else if(elementName.equals("opcion"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            // Only the nombre attribute is examined; a matching name sets the
                            // flag, and any other name is ignored.
                            if(attributes.getQName(i).equals("nombre"))
                            {
                            	if(attributes.getValue(i).equals("TRANSODBC"))	importacionODBC = true;
                            	else if(attributes.getValue(i).equals("TRANSXML"))
                            		importacionXML = true;
                            }
                        }
                    }
                }
                else if(elementName.equals("cargaAsincrona"))
                	asinc = true;
                else if(elementName.equals("presentacionInmediata"))
                	inmediato = true;
                else if(elementName.equals("periodo"))
                	periodico = true;
                else if(elementName.equals("conPosit"))
                	posit = true;

           
                else if(elementName.equals("tablaRegistros"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("nombre"))
                                nombre2 = attributes.getValue(i);
                        }
                    }
                    
                	// Starts text capture; endElement stores the trimmed text under nombre2.
                	bEleccion = true;
                    valActualXML.setLength(0);
                }
                else if(elementName.equals("origendatos"))
                {
                    if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("nombre"))
                                nombre = attributes.getValue(i);
                        }
                    }
                }
                //<tipo>
                else if(elementName.equals("tipo")
                		||elementName.equals("version")
                		||elementName.equals("configmotor")
                		||elementName.equals("dbmanager"))
                {
                    // These four elements share one text capture, and endElement picks the
                    // destination field by name. The version element here is separate from the
                    // version attributes of modulo and plataforma.
                    bEleccion = true;
                    valActualXML.setLength(0);
                }
                else if(elementName.equals("repetirNif"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("valor"))
                            {
                            	isValor = true;
                            	setValor(isValor);
                            }
                        }
                    }
                	
                }
                //<modulo>
                else if(elementName.equals("modulo"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            String qName = attributes.getQName(i);
                            // The version attribute of modulo goes to versionM; it does not affect
                            // the version field filled from element text.
                            if(qName.equals("version"))
                            	versionM = attributes.getValue(i);
                            if(qName.equals("impresion"))
                            {
                            	if(attributes.getValue(i).equals("SI"))
                            		tipos.add("MI");
                            }
                            if(qName.equals("validacion"))
                            {
                            	if(attributes.getValue(i).equals("SI"))
                            		tipos.add("VI");
                            }
                        }
                    }
                }
                //<plataforma>
                else if(elementName.equals("plataforma"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("version"))
                                versionP = attributes.getValue(i);
                        }
                    }
                }
                //<nombreRegistro>
                else if(elementName.equals("nombreRegistro"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("tablaref"))
                            {
                                // Text is captured only when tablaref is present.
                                nombreTabla = attributes.getValue(i);
                                
                                bEleccion = true;
                                valActualXML.setLength(0);
                            }
                        }
                    }
                }
                else if(elementName.equals("nombreRegistroPlural"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("tablaref"))
                            {
                                nombreTabla = attributes.getValue(i);
                                
                                bEleccion = true;
                                valActualXML.setLength(0);
                            }
                        }
                    }
                }
                //Tabla
                else if(elementName.equals("tabla"))
                {
                	// concatenar is reset here so that an add attribute from an earlier tabla does
                	// not carry over.
                	concatenar = false;
                	
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                        	String qName = attributes.getQName(i);
                            if(qName.equals("nombre"))
                                nombreTabla1 = attributes.getValue(i);
                            if(qName.equals("select"))
                            	selectTabla = attributes.getValue(i);
                            if(qName.equals("icono"))
                            	iconoTabla = attributes.getValue(i);
                        }
                    }
                	
                	// Opens collection of idCampo values for this tabla, starting from an empty
                	// vector.
                	bCampos = true;
                	campos = new Vector();
                	
                }
                else if(elementName.equals("idCampo"))
                {
                	if(bCampos){
                    	if(attributes!=null){
                            for(int i=0; i < attributes.getLength(); i++){
                                // Any add attribute counts; its value is not checked.
                                if(attributes.getQName(i).equals("add"))
                                	concatenar = true;
                            }
                        }
                    	bEleccion = true;
                    	valActualXML.setLength(0);
                    }
                }
                else if(elementName.equals("conBotonera"))
                {
                	// conBotonera has to come before nombrePanel, BAvalor and BSvalor, because it
                	// creates the map and the lists they write to.
                	botonera = true;
                	conjunto = new HashMap();
                	siguiente = new ArrayList();
                	anterior = new ArrayList();
                	campoSiguiente = new ArrayList();
                	campoAnterior = new ArrayList();
                }
                else if(elementName.equals("nombrePanel"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("panel"))
                                panel = attributes.getValue(i);
                        }
                    }
                }
                else if(elementName.equals("titulo"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            if(attributes.getQName(i).equals("name"))
                                titulo = attributes.getValue(i);
                        }
                    }
                }
                else if(elementName.equals("BAvalor"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                            // name and campo go to separate lists, in the order the elements
                            // appear, so index i in anterior belongs with index i in campoAnterior
                            // only when every BAvalor has both attributes.
                            String name = attributes.getQName(i);
                            if(name.equals("name"))
                                anterior.add(attributes.getValue(i));
                            else if(name.equals("campo"))
                            	campoAnterior.add(attributes.getValue(i));
                        }
                    }
                }
                else if(elementName.equals("BSvalor"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                        	String name = attributes.getQName(i);
                            if(name.equals("name"))
                                siguiente.add(attributes.getValue(i));
                            else if(name.equals("campo"))
                            	campoSiguiente.add(attributes.getValue(i));
                        }
                    }
                }
                else if(elementName.equals("saltarWarning"))
                {
                	if(attributes!=null)
                    {
                        for(int i=0; i < attributes.getLength(); i++)
                        {
                        	String name = attributes.getQName(i);
                            if(name.equals("limite"))
                                limite = Integer.parseInt(attributes.getValue(i));
                        }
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
        // de un elemento cuyo texto interesa
        if (bEleccion) 
            valActualXML.append(ch, startIdx, longitud);
    }

    /**
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String localName, String elementName)
    throws SAXException 
    {
        // Fin de las cabeceras del PDF
        if (elementName.equals("cabecerasPDF")) 
        {
            // Leaving the header section stops capture and drops any partial text.
            ok = false;
            bEleccion = false;
            valActualXML.setLength(0);
        }
        else
        {
            if(ok)
            {
            	// Any end tag inside the header section stops capture, but only CAB_ ends store a
            	// value. A repeated key overwrites the earlier one, and the text is stored
            	// untrimmed.
            	if(elementName.startsWith("CAB_")) 
	            {
	                if(miMapa == null)
	                    miMapa = new HashMap();
	                miMapa.put(miCadena, valActualXML.toString());
	            }
	        	bEleccion = false;
	            valActualXML.setLength(0);
            }
            else if (elementName.equals("tablaRegistros"))
            {
            	// The buffer is not cleared here; the next element that starts a capture clears it
            	// first.
            	nombreTablaBusquedaProperties = valActualXML.toString().trim();
            	bEleccion = false;
            	mapaElementos.put(nombre2,nombreTablaBusquedaProperties);
            	
            }
	        // Fin trozo tipo
            else if (elementName.equals("tipo")) 
            {
                tipo = valActualXML.toString().trim();
                bEleccion = false;
            }
	        // Fin trozo version
            else if (elementName.equals("version")) 
            {
               version = valActualXML.toString().trim();
               bEleccion = false;
            }
	        // Fin trozo configmotor
            else if (elementName.equals("configmotor")) 
            {
               configmotor = valActualXML.toString().trim();
               bEleccion = false;
            }
	        // Fin trozo dbmanager
            else if (elementName.equals("dbmanager")) 
            {
               dbmanager = valActualXML.toString().trim();
               bEleccion = false;
            }
            else if (elementName.equals("nombreRegistro")) 
            {
            	// Trimmed name stored both in the map and as a pair in the ordered list.
            	nombreRealRegistro = valActualXML.toString().trim();
               bEleccion = false;
               nombreRegistro.put(nombreTabla,nombreRealRegistro);
               nombreRegistroOrdenado.add(nombreTabla);
               nombreRegistroOrdenado.add(nombreRealRegistro);
            } 
            
            else if (elementName.equals("nombreRegistroPlural")) 
            {
            	nombreRealRegistro = valActualXML.toString().trim();
               bEleccion = false;
               nombreRegistroPlural.put(nombreTabla,nombreRealRegistro);
               nombreRegistroOrdenadoPlural.add(nombreTabla);
               nombreRegistroOrdenadoPlural.add(nombreRealRegistro);
            }
            else if(elementName.equals("idCampo")) 
            {
            	if(bCampos){
            		// idCampo text is stored without trimming, so surrounding whitespace stays
            		// part of the value.
            		campos.add(valActualXML.toString());
            		bEleccion = false;
            		valActualXML.setLength(0);
            	}
            }
            else if(elementName.equals("tabla")) 
            {
            	bCampos = false;
            	// All three attributes must be non-empty; otherwise this tabla is dropped together
            	// with its collected campos.
            	if(nombreTabla1!=null&&nombreTabla1.length()!=0&&selectTabla!=null&&selectTabla.length()!=0&&iconoTabla!=null&&iconoTabla.length()!=0)
            		tablas.add(new MultiTabla(nombreTabla1,selectTabla,iconoTabla,campos,concatenar));
            }
            else if(elementName.equals("nombrePanel")) 
            {
            	// The key is lowercased, so lookups in the map returned by getBotonera must use
            	// lowercase names. titulo comes from the most recent titulo element.
            	TipoBotonera botonera = new TipoBotonera(panel.toLowerCase(),titulo,siguiente,anterior,campoSiguiente,campoAnterior);
            	conjunto.put(panel.toLowerCase(),botonera);
            	panel = null;
            	titulo = null;
            	siguiente = null;
            	anterior = null;
            	campoSiguiente = null;
            	campoAnterior = null;
            	// New lists are created so that later BAvalor and BSvalor values do not go into
            	// the lists just handed to this panel.
            	siguiente = new ArrayList();
            	anterior = new ArrayList();
            	campoSiguiente = new ArrayList();
            	campoAnterior = new ArrayList();
            }
        }
    }

    /**
     * Returns null when the document had no CAB_ elements.
     */
    public HashMap getMapaCabeceraPDF()
    {
        return miMapa;
    }
    
    public Boolean isErrorBD()
    {
    	return new Boolean(errorBD);
    }
    
    public String isCrearErrorBD()
    {
    	return crear;
    }
    
    public Boolean isErrorOnDemand()
    {
    	return new Boolean(demand);
    }
    
    public Boolean isImportacionODBC()
    {
    	return new Boolean(importacionODBC);
    }
    
    public Boolean isImportacionXML()
    {
    	return new Boolean(importacionXML);
    }
    
    /**
     * Returns false, whatever cargaAsincrona said, when javax.swing.SwingWorker cannot be loaded
     * on the running platform; otherwise it reports the parsed flag.
     */
    public Boolean isAsinc()
    {
    	try {
          Class.forName("javax.swing.SwingWorker");
       }
       catch(ClassNotFoundException e) {
          return Boolean.FALSE;
       }
    	
    	return new Boolean(asinc);
    }
    
    public Boolean isInmediato()
    {
    	return new Boolean(inmediato);
    }
    
    public Boolean isPeriodico()
    {
    	return new Boolean(periodico);
    }
    
    public Boolean isPosit()
    {
    	return new Boolean(posit);
    }
    
    /**
     * Returns the text stored for a tablaRegistros name, or null when that name was not seen.
     */
    public String getListaRegistroTabla(String tabla)
    {
    	try{
    		return(String)mapaElementos.get(tabla);
    	}catch(Exception e){
    		return null;
    	}
    	
    }
    
    public String getConfigmotor() {
		return configmotor;
	}

	public String getDbmanager() {
		return dbmanager;
	}

	
	public String getNombre()
	{
		return nombre;
	}
	
    public String getTipo() 
    {
        return tipo;
    }
    
    public String getVersion() 
    {
        return version;
    }

	private void setValor(boolean isValor) 
	{
		this.isValor = isValor;
	}

	
	public boolean getValor() {
		return isValor;
	}

	public String getVersionM()
	{
		return versionM;
	}
	
	public ArrayList getTiposModulos()
	{
		return tipos;
	}

	public String getVersionP()
	{
		return versionP;
	}
	
	/**
	 * Returns the live list filled during parsing, so changes a caller makes are seen by later
	 * calls.
	 */
	public ArrayList getNombresRegistroOrdenado()
	{
		if(nombreRegistro==null)
		{
			nombreRegistroOrdenado.add("TIPO0");
			nombreRegistroOrdenado.add("Presentador");
			nombreRegistroOrdenado.add("TIPO1");
			nombreRegistroOrdenado.add("Declarante");
			nombreRegistroOrdenado.add("TIPO2");
			nombreRegistroOrdenado.add("Declarado");
			
			nombreRegistroOrdenadoPlural.add("TIPO2");
			nombreRegistroOrdenadoPlural.add("Declarados");
		}
		return nombreRegistroOrdenado;
	}
	
	public ArrayList getNombresRegistroOrdenadoPlural()
	{
		if(nombreRegistroPlural==null)
		{
			nombreRegistroOrdenadoPlural.add("TIPO2");
			nombreRegistroOrdenadoPlural.add("Declarados");
		}
		return nombreRegistroOrdenadoPlural;
	}
	
	public Map getNombresRegistro()
	{
		if(nombreRegistro==null)
		{
			nombreRegistro.put("TIPO0","Presentador");
			nombreRegistro.put("TIPO1","Declarante");
			nombreRegistro.put("TIPO2","Declarado");
		}
		return nombreRegistro;
	}
	
	public Map getNombresRegistroPlural()
	{
		if(nombreRegistroPlural==null)
		{
			nombreRegistro.put("TIPO2","Declarados");
		}
		return nombreRegistroPlural;
	}
	
	/**
	 * When resetea is true or no complete tabla was parsed, this returns the default list.
	 * Building that list discards the parsed tables, so later calls with resetea false also get
	 * the default. Example: a config with no valid tabla yields one MultiTabla for TIPO2 with
	 * select DECLARADOS.
	 */
	public ArrayList getMultiTabla(boolean resetea)
	{
		if(resetea||tablas.size()==0)
			return getMultiTablaxDefecto();
		
		return tablas;
	}
	
	private ArrayList getMultiTablaxDefecto()
	{
		// Clearing the shared list first ensures the default holds exactly one entry however often
		// it is requested.
		tablas.clear();
		tablas.add(new MultiTabla("TIPO2","DECLARADOS","declarados_16.gif",new Vector(),false));
		
		return tablas;
	}

	public HashMap getBotonera()
	{
		return conjunto;
	}
	
	public boolean isBotonera()
	{
		return botonera;
	}
	
	/**
	 * -1 means no saltarWarning limite was given.
	 */
	public int getLimite()
	{
		return limite;
	}
}
