/*
 * Keeps a list of errors as rows in a database through a ModeloDBManager, and rebuilds them as
 * Error objects on request. Writes turn a code into an Error with Error.getError, serialize any
 * additional data through IErrorDatosAdicionalesBD.serializarBD, and insert one row of code,
 * additional data, type, description and buttons. Reads walk a ResultSet, either the manager's or
 * one the caller passes, and rebuild the additional data with buscaDatosAdicionales. The list can
 * also be rendered as XML and run through a cached XSL. All state is static and shared by every
 * instance, and setModelo must run before any other call because manager is null until then.
 */
package com.selbezo.informativas.errores.BD;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.dbmanager.ModeloDBManager;
import com.selbezo.informativas.dbmanager.ModeloDBManagerFactory;
import com.selbezo.informativas.errores.Error;
import com.selbezo.informativas.errores.XML.IListaErrores;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionalesBD;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.CacheXsl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Clase GestorErroresBD.
 *
 */
public class GestorErroresBD implements IListaErrores {

    /**
     * Set only by setModelo and kept in a static field, so a later call from any instance replaces
     * it for all of them.
     */
    private static ModeloVO modelo = null;

    static ByteArrayOutputStream outStream = null;

    /**
     * Used by buscaDatosAdicionales, through each getError variant, to load additional-data
     * classes; it stays null until setControlador is called.
     */
    static IControladorPlataformaInformativas controlador = null;
    
    /**
     * Every read and write goes through this manager, so any method called before a successful
     * setModelo throws NullPointerException.
     */
    static ModeloDBManager manager = null;

    public void setModelo(ModeloVO mz) {
        GestorErroresBD.modelo = mz;
        try
        {
            // If creation throws, the stack trace is printed and manager keeps its earlier value,
            // which is null on the first call.
            manager = ModeloDBManagerFactory.createModeloDBManager(mz, this.getClass().getClassLoader());
        }
        catch(Exception exe)
        {
            exe.printStackTrace();
        }
    }

    public void setControlador(IControladorPlataformaInformativas icpi) {
        controlador = icpi;
    }

    /**
     * Clears the stored list first, so the new error becomes its only row; the Error is returned
     * only when the insert reports more than zero rows, otherwise null.
     */
    public Error nuevoError(String codigo) {
    
        manager.borrarListaError();
        
        Error error = Error.getError(codigo);

        // A null second column means no additional data; readers skip parsing when column 2 equals
        // the string "null".
        int r = manager.insertarListaError(codigo,null,
                                          error.getTipo(),
                                          error.getDescripcion(),
                                          error.getBotones());
        
        if(r > 0)
            return error;
            
        return null;
    }

    /**
     * Appends without clearing the list, and the insert's row count is ignored.
     */
    public void addError(String codigo) {

        Error error = Error.getError(codigo);

        manager.insertarListaError(codigo,null,
                                          error.getTipo(),
                                          error.getDescripcion(),
                                          error.getBotones());

    }

    /**
     * errorDA must be non-null and implement IErrorDatosAdicionalesBD, since it is cast and its
     * class is read before anything is stored; unlike the String-only version, nothing is
     * returned.
     */
    public void nuevoError(String codigo, Object errorDA) {
        
        manager.borrarListaError();

        Error error = Error.getError(codigo,errorDA);

        // buscaDatosAdicionales later cuts the class name out of this stored text, from "com." up
        // to "</claseDA>", so both markers must appear in what serializarBD returns.
        String errorDABD = new String(((IErrorDatosAdicionalesBD)errorDA).
                                    serializarBD(errorDA.getClass().toString()));
                                    
        manager.insertarListaError(codigo,errorDABD,
                                          error.getTipo(),
                                          error.getDescripcion(),
                                          error.getBotones());
    }

    public void addError(String codigo, Object errorDA) {
        String errorDABD = null;
        Error error = null;
        
        // A null errorDA is accepted here: it falls back to the plain Error and stores null in the
        // additional-data column.
        if (errorDA != null) {
          error = Error.getError(codigo, errorDA);
          errorDABD = new String(((IErrorDatosAdicionalesBD) errorDA).
                                          serializarBD(errorDA.getClass().
                                                       toString()));
        } else
            error = Error.getError(codigo);

        manager.insertarListaError(codigo,errorDABD,
                                          error.getTipo(),
                                          error.getDescripcion(),
                                          error.getBotones());  
    }

  public void borrarError() {
      manager.borrarListaError();
  }

  public void setIdioma(String idioma) {
      // The list is cleared before the language changes, so it never mixes rows built under two
      // languages.
      manager.borrarListaError();
      Error.setIdioma(idioma);
  }

  public int totalErrores() {
      return manager.totalListaError();
  }

  /**
   * Counts rows by walking the ResultSet to its end, then calls beforeFirst so the caller can
   * iterate from the start again; this needs a scrollable set. Three rows give 3, an empty set
   * gives 0, and an SQLException gives -1.
   */
  public int totalErrores(Object lista) {
    int registros = 0;
    
    try
    {
        ResultSet rs = (ResultSet)lista;
      
        while (rs.next()) 
            registros++;
            
        rs.beforeFirst();
    }
    catch(SQLException ex)
    {
        System.out.println("Error al llamar a totalErrores (Object listaError) con base de datos " + ex);
        ex.printStackTrace();
        return -1;
    }
    
    return registros;

  }

  /**
   * pos is zero-based and JDBC rows start at 1, so pos 0 reads row 1. Columns are code, additional
   * data, type, description and buttons. The cursor is rewound before returning, and any
   * SQLException yields null.
   */
  public Error getErrorPanel(int pos) {

        try
        {
                Error temp = new Error();
                ResultSet listaError = manager.todaListaError();
                listaError.absolute(pos + 1);
        
                // Only rows whose second column is not "null" have their additional data parsed
                // and attached.
                if(!listaError.getObject(2).equals("null")) {
                  IErrorDatosAdicionales eda = buscaDatosAdicionales(listaError.getObject(2),controlador);
                  temp.setCodigo(listaError.getString(1));
                  temp.setDatAdicError(eda);
                  temp.setTipo(listaError.getString(3));
                  temp.setDescripcion(listaError.getString(4));
                  temp.setBotones(listaError.getString(5));
                }
                else {
                  temp.setCodigo(listaError.getString(1));
                  temp.setTipo(listaError.getString(3));
                  temp.setDescripcion(listaError.getString(4));
                  temp.setBotones(listaError.getString(5));
                }
        
                listaError.beforeFirst();
                return temp;
        }
        catch(SQLException ex)
        {
            System.out.println("Error al llamar a getErrorPanel con base de datos " + ex);
            return null;
        }
    
    }


  /**
   * Reads the first row of the manager's list, since next() moves from before the first row onto
   * row 1.
   */
  public Error getError() {

    try
    {
        
        Error temp = new Error();
        ResultSet listaError = manager.todaListaError();
        
        listaError.next();
        
        if(!listaError.getObject(2).equals("null"))
        {
            IErrorDatosAdicionales edb = buscaDatosAdicionales(listaError.getObject(2),controlador);
            temp.setCodigo(listaError.getString(1));
			temp.setDatAdicError(edb);    
        
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }
        else
        {
            temp.setCodigo(listaError.getString(1));
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }

        listaError.beforeFirst();
        return temp;
    }

    catch(SQLException ex)
    {
        System.out.println("Error al llamar a getError() con base de datos " + ex);
        return null;
    }

  }

  /**
   * Reads the row after the caller's current cursor position, which is the first row only when the
   * cursor sits before it. The set is rewound afterwards.
   */
  public Error getError(Object lista) {
       
    try
    {
        Error temp = new Error();
        ResultSet listaError = (ResultSet)lista;
        listaError.next();
        
        if(!listaError.getObject(2).equals("null"))
        {
            IErrorDatosAdicionales edb = buscaDatosAdicionales(listaError.getObject(2),controlador);

            temp.setCodigo(listaError.getString(1));
			temp.setDatAdicError(edb); 
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }
        else
        {
            temp.setCodigo(listaError.getString(1));
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }

        listaError.beforeFirst();
        return temp;
    } 

    catch(SQLException ex)
    {
        System.out.println("Error al llamar a getError(Obj) con base de datos " + ex);
        return null;
    }
  
  }

  /**
   * Same zero-based lookup as getErrorPanel, over the manager's list.
   */
  public Error getError(int pos) {
      try
      {
            Error temp = new Error();
            ResultSet listaError = manager.todaListaError();
            listaError.absolute(pos + 1);
            
            if(!listaError.getObject(2).equals("null"))
            {
                IErrorDatosAdicionales eda1 = buscaDatosAdicionales(listaError.getObject(2),controlador);
                temp.setCodigo(listaError.getString(1));
				temp.setDatAdicError(eda1); 
                temp.setTipo(listaError.getString(3));
                temp.setDescripcion(listaError.getString(4));
                temp.setBotones(listaError.getString(5));
            }
            else
            {
                temp.setCodigo(listaError.getString(1));
                temp.setTipo(listaError.getString(3));
                temp.setDescripcion(listaError.getString(4));
                temp.setBotones(listaError.getString(5));
            }

            listaError.beforeFirst();
            return temp;

        }
        catch(SQLException ex)
        {
            System.out.println("Error al llamar a getError(int) con base de datos " + ex);
            return null;
        }
    
  }

  /**
   * Zero-based lookup on the caller's ResultSet; for example, pos 2 moves the cursor to row 3.
   */
  public Error getError(int pos, Object lista) {

    try
    {
        Error temp = new Error();
        ResultSet listaError = (ResultSet)lista;
        listaError.absolute(pos + 1);
        
        if(!listaError.getObject(2).equals("null"))
        {
            IErrorDatosAdicionales eda = buscaDatosAdicionales(listaError.getObject(2),controlador);
            temp.setCodigo(listaError.getString(1));
			temp.setDatAdicError(eda); 
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }
        else
        {
            temp.setCodigo(listaError.getString(1));
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
        }

        listaError.beforeFirst();
        return temp;
    }
    catch(SQLException ex)
    {
        System.out.println("Error al llamar a getError(int, Obj) con base de datos " + ex);
        return null;
    }
  }

  /**
   * Builds the XML, encodes it, and transforms it with the stylesheet CacheXsl supplies for
   * nombreXslLista. The output comes back as an in-memory stream, or null when the transformer
   * cannot be built or the transform fails.
   */
  public InputStream generaListaError(String nombreXslLista) {


    ByteArrayInputStream bais = null;

    try {
        String xml = generaXmlListaError();
        byte buf[]=new byte[xml.length()];
        // The bytes are encoded in ISO-8859-1, the charset the XML declaration states.
        buf=xml.getBytes(Charset.forName("ISO-8859-1"));
        ByteArrayInputStream bais_xml = new ByteArrayInputStream(buf);
      
        StreamSource fuente = new StreamSource(bais_xml);
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        StreamResult resultado = new StreamResult(boas);

        CacheXsl.newTransFormer(nombreXslLista).transform(fuente, resultado);                  
        bais = new ByteArrayInputStream(boas.toByteArray());
       
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    } catch (TransformerException e) {
      e.printStackTrace();
    }
    return bais;

  }

  /**
   * Same pipeline, applied to the caller's list instead of the manager's.
   */
  public InputStream generaListaError(String nombreXslLista, Object lista) {

    ByteArrayInputStream bais = null;

    try {
        String xml = generaXmlListaError(lista);
        byte buf[]=new byte[xml.length()];
        buf=xml.getBytes(Charset.forName("ISO-8859-1"));
        ByteArrayInputStream bais_xml = new ByteArrayInputStream(buf);
      
        StreamSource fuente = new StreamSource(bais_xml);
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        StreamResult resultado = new StreamResult(boas);

        CacheXsl.newTransFormer(nombreXslLista).transform(fuente, resultado);                  
        bais = new ByteArrayInputStream(boas.toByteArray());
       
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    } catch (TransformerException e) {
      e.printStackTrace();
    }
    return bais;

  }

  /**
   * Wraps the rows the manager writes in a listaerrores root, with a declaration naming ISO-8859-1
   * to match the bytes produced in generaListaError.
   */
  public String generaXmlListaError() {

    
    outStream = new ByteArrayOutputStream();

    StringBuffer buf = new StringBuffer();
    buf.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");    
    buf.append("<listaerrores>");

    manager.generaXmlListaError(buf, getErroresList());
     
    buf.append("</listaerrores>");
    return new String(buf);
  }
  
  public String generaXmlListaError(Object lista) {

    outStream = new ByteArrayOutputStream();

    StringBuffer buf = new StringBuffer();
    buf.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");    
    buf.append("<listaerrores>");

    manager.generaXmlListaError(buf, lista);
    
    buf.append("</listaerrores>");
    return new String(buf);
  }

  /**
   * Searches the manager's full stored list.
   */
  public Error buscarError(String cod){
    
  
    return buscarError(cod,getErroresList());
    
  }

  /**
   * @param cod
   * @param lista
   * @return Error, null sino lo ha conseguido
   */
  public Error buscarError(String cod, Object lista){
  
  // Scans rows in order and compares cod with column 1, so cod must be non-null and the first of
  // any duplicates wins. Additional data is not loaded. The cursor is rewound only on a match;
  // when there is no match it is left past the last row.
  try
  {
      ResultSet listaError = (ResultSet)lista;

      while(listaError.next())
      { 
        if(cod.equals(listaError.getString(1)))
        {
            Error temp = new Error();
            temp.setCodigo(cod);
            temp.setTipo(listaError.getString(3));
            temp.setDescripcion(listaError.getString(4));
            temp.setBotones(listaError.getString(5));
            listaError.beforeFirst();
            return temp;
        }
      }
      
      // si no lo ha encontrado -> null
        return null;
    }
    catch(SQLException ex)
    {
                System.out.println("Error al llamar a buscarError(cod,obj) con base de datos " + ex);
                return null;
    }

      
  }
  
  /**
   * The returned ResultSet is what callers pass as lista to the Object overloads.
   */
  public Object getErroresList()
  {
    return manager.todaListaError();
  }

  /**
   * Returns its argument unchanged.
   */
  public Object getErroresList(Object listaError)
  {
    return listaError;
  }


    /**
     * Recovers the additional-data object from its stored text and returns null when no instance
     * can be created.
     */
    public IErrorDatosAdicionales buscaDatosAdicionales(Object datosAdicionales, IControladorPlataformaInformativas controlador){

        IErrorDatosAdicionalesBD edb = null;
        // The class name runs from the first "com." to "</claseDA>". For example, "<claseDA>class
        // com.a.B</claseDA>" gives "com.a.B", because the search skips the "class " prefix. If
        // either marker is missing, indexOf returns -1 and substring throws, which is not caught
        // here.
        int ini = datosAdicionales.toString().indexOf("com.");
        int fin = datosAdicionales.toString().indexOf("</claseDA>");
        String clase = datosAdicionales.toString().substring(ini,fin);

        // primero se intenta crear la instancia con el modelo actual; si falla, con el constructor sin argumentos
        try{
            edb = (IErrorDatosAdicionalesBD) controlador.CargaInstancia(clase,
                    ModeloVO.class,controlador.getModeloActual());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        
        if (edb == null){
            try{
                edb = (IErrorDatosAdicionalesBD) controlador.CargaClase(clase).newInstance();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        
        if (edb == null || datosAdicionales == null)
            return null;
        
        // The full stored text, not just the class name, is handed to the new instance to parse.
        return edb.parseXMLDatosAdicionalesBD(datosAdicionales.toString());
    
    }



    public boolean isError()
    {
        return manager.isError();
    }
    
    public ResultSet prueba()
    {
        return manager.prueba();
    }




}
