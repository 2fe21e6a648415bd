package com.selbezo.informativas.preferencias;

import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.util.PropertiesSort;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;
import com.selbezo.informativas.xml.PreferenciasXmlHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Clase para cargar, guardar y recoger las Preferencias de usuario.
 * 
 */
public class AccesoPreferencias {
	
	private static Logger logger = null;	
	/**
	 * propAux is shared by every call; it is cleared before a panel's file is read so keys of
	 * another panel do not stay in it.
	 */
	private static Properties propAux = new Properties();
	/**
	 * Root of the preferences tree; it stays null until cargarPreferencias runs with prefAjenas
	 * false, and every lookup below dereferences it.
	 */
	private static DefaultMutableTreeNode arbol = null;
	private static ModeloVO modeloVoActual;
	
	private AccesoPreferencias(){} 
	
	public static void setLogger(){
		
		logger = Logger.getLogger(AccesoPreferencias.class.getName());
	}
	
	/**
	 * Carga las propiedades definidas contenidas en un fichero en un InputStream.
	 * 
	 * @param flujoEntrada Flujo de entrada del fichero.
	 * @param prefAjenas marca que define si las preferencias cargadas provienen
	 * de un plugin
	 */
	public static void cargarPreferencias(InputStream flujoEntrada, boolean prefAjenas, 
			ClassLoader pluginLoader, ModeloVO modeloVoActual){
		
		//Primero creamos el árbol de preferencias
		if (!prefAjenas){
			DatosPreferencia dato = new DatosPreferencia();
			dato.setNombre("Preferencias");
			arbol = new DefaultMutableTreeNode(dato);
			// Cleared so that getValorPreferencia reads defaults for non-plugin entries from the
			// class-path file, not from a plugin model.
			AccesoPreferencias.modeloVoActual = null;
		} else
			AccesoPreferencias.modeloVoActual = modeloVoActual;		
		
		//Ahora cargamos las preferencias del xml en el arbol de preferencias
		PreferenciasXmlHandler manejador = new PreferenciasXmlHandler(arbol, prefAjenas, pluginLoader, modeloVoActual);	
        
        try {   		        	
        	
			// The parser comes from a shared pool and is handed back only after a successful
			// parse; on an exception it is not returned.
			XMLReader reader = BaseXml.getParser();
			
			// Establecer manejador de contenido
	        reader.setContentHandler(manejador);					
			
	        reader.parse(new InputSource(flujoEntrada));		
	    
	        //Liberamos el parser
	        BaseXml.sueltaParser(reader);
	    } 
	    catch (SAXException se) {
	    	// Parse errors are only logged, so a malformed file leaves a partly built tree and the
	    	// caller is not told.
	    	procesarExcepcion(se);
	    }   	
	    catch (IOException ioe) {
	      procesarExcepcion(ioe);
	    }  
	}
	
	/**
	 * Devuelve el árbol de objetos Preferencia.
	 * 
	 * @return nodo raíz del árbol con la estructura definida del fichero.
	 */
	public static DefaultMutableTreeNode damePreferencias(){
		
		return arbol;
	}
	
	/**
	 * Modifica el valor de una propiedad de preferencias
	 * 
	 * @param panel: Panel para el que se desea cambiar la propiedad
	 * @param propiedad: propiedad a cambiar
	 * @param valor: valor que se desea asignar
	 */
	public static void setValorPreferencia(String panel, String propiedad, 
			String valor){
		
		FileInputStream flujoEntrada = null;
		String nombreFicheroPrefs;
		String ruta = null;
		
		Enumeration elements = arbol.breadthFirstEnumeration();
		
		while (elements.hasMoreElements()){
						
			// Every node's user object must be a DatosPreferencia, otherwise this cast throws
			// ClassCastException.
			DatosPreferencia pref = (DatosPreferencia)((DefaultMutableTreeNode)elements.nextElement()).getUserObject();
						
			if (pref.getKey() == null)
				continue;
			
			if (pref.getKey().equals(panel)){
				
				try {
					
					propAux.clear();
					if (PathTrabajo.getPathTrabajoSinProtocolo() == null){
						logger.log(Level.WARNING, "No se ha encontrado el directorio de trabajo");
					}
					else {
						nombreFicheroPrefs = pref.getProp();
						nombreFicheroPrefs = PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias" + File.separatorChar + nombreFicheroPrefs;
						flujoEntrada = new FileInputStream(nombreFicheroPrefs);
												
						// Loads the existing file before the change is applied, so the other keys
						// are kept when it is saved.
						propAux.load(flujoEntrada);
					}					
				} catch (FileNotFoundException e) {
					procesarExcepcion(e);
				} catch (IOException e) {
					procesarExcepcion(e);
				} finally {	        	
					try {
						if (flujoEntrada != null)
							flujoEntrada.close();
					} catch (IOException io) {}
				}
				
				// Runs even when loading failed, so a missing file is created holding only this
				// value plus whatever propAux still has.
				propAux.setProperty(propiedad, valor);						

				try {	
					ruta = null;
					if (PathTrabajo.getPathTrabajoSinProtocolo() == null){
						System.out.println("No he podido cargar el directorio de trabajo");
					}
					else {
						ruta = PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias" + File.separatorChar + pref.getProp();
					}
					
					if (ruta != null)
						guardaPropiedadesOrdenadas(propAux,ruta);					
				} catch (IOException e) {
					procesarExcepcion(e);
				}
				
			}
		}
		
	}
	
	/**
	 * Sorting through PropertiesSort gives a stable key order in the saved file; the stream is
	 * closed even when store fails.
	 */
	public static void guardaPropiedadesOrdenadas(Properties p, String nombreFichero) throws IOException {
		PropertiesSort salida = new PropertiesSort(p);
        FileOutputStream flujoSalida = new FileOutputStream(nombreFichero);
        try {
            salida.store(flujoSalida,
          		  "Fichero de Propiedades de Plataforma Informativas");
        }
        finally { flujoSalida.close(); } 	
	}
	
	/**
	 * Recoge el valor de una propiedad de preferencias.
	 * 
	 * @param panel: Panel del que se desea obtener la propiedad
	 * @param propiedad: propiedad de la que se desea obtener el valor
	 * @return el valor de la propiedad solicitada
	 */
	public static String getValorPreferencia(String panel, String propiedad){
		
		FileInputStream flujoEntrada = null;
		String valor = null;
		String nombreFicheroPrefs;		
								
		propAux.clear();
		
		//Recorremos el arbol
		Enumeration elements = arbol.breadthFirstEnumeration();
		
		while (elements.hasMoreElements()){
			
			DatosPreferencia pref = (DatosPreferencia)((DefaultMutableTreeNode)elements.nextElement()).getUserObject();
			
			if (pref.getKey() == null)
				continue;
			
			if (pref.getKey().equals(panel)){
								
				try {
					
					if (PathTrabajo.getPathTrabajoSinProtocolo() == null)
						System.out.println("No he podido cargar el directorio de trabajo");
					else {
						nombreFicheroPrefs = pref.getProp();
						nombreFicheroPrefs = PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias" + File.separatorChar + nombreFicheroPrefs;
						flujoEntrada = new FileInputStream(nombreFicheroPrefs);
					}
					
					if (flujoEntrada != null)
						propAux.load(flujoEntrada);					
				
				} catch (IOException e) {
					procesarExcepcion(e);
				} finally {	        	
					try {
						if (flujoEntrada != null)
							flujoEntrada.close();
					} catch (IOException io) {
						procesarExcepcion(io);
					}
				}
								
				// propAux holds only this panel's file here.
				valor = propAux.getProperty(propiedad);
				
				//Miramos si hemos encontrado el valor para ver si lo buscamos en el fichero
				//por defecto de preferencias
				if (valor == null){
					
					Properties prefDefecto = new Properties();
					try {
						
						if (pref.isPrefAjenas()){
							
							// With no model the defaults stay empty and the result is
							// null.
							if (pref.getModeloVo() != null)
								prefDefecto.load(pref.getModeloVo().getRecursoAsStream("Preferencias.properties"));
						} else {
							// A null stream from getResourceAsStream makes load throw
							// NullPointerException, which this catch does not handle.
							prefDefecto.load(AccesoPreferencias.class.getClassLoader().getResourceAsStream("com/selbezo/informativas/preferencias/Preferencias.properties"));
						}
												
					} catch (IOException io) {
						procesarExcepcion(io);
					}	
					
					valor = prefDefecto.getProperty(propiedad);
					
				}
				
				// Only the first node matching the key, in breadth-first order, is used.
				break;
			}
		}
						
				
		return valor;		
	}	
	
	private static void procesarExcepcion(Throwable t){
		
		if (logger != null)
			logger.log(Level.WARNING, "No se encuentra el fichero de preferencias.\n" + t.getLocalizedMessage());
		else
			System.out.println("ADVERTENCIA: No se encuentra el fichero de preferencias.\n" + t.getLocalizedMessage());
	}
	
	/**
	 * Recoge el path del nodo del árbol correspondiente a la la key que se pasa como argumento.
	 * 
	 * @param panel Panel del que se desea obtener el path.
	 * @return el path del nodo del árbol
	 */
	public static TreePath buscaPath(String panel){
		
		TreePath path = null;
		
		// Recorremos el arbol
		Enumeration elements = arbol.breadthFirstEnumeration();
		
		while (elements.hasMoreElements()) {
			DatosPreferencia pref = (DatosPreferencia) ((DefaultMutableTreeNode) elements.nextElement()).getUserObject();
			
			if (pref.getKey() == null)
				continue;
			
			if (pref.getKey().equals(panel)) {
				path = pref.getPath();
				break;
			}
		}
		return path;
	}
	
	/**
	 * Borra el valor de una propiedad de preferencias.
	 * 
	 * @param panel: Panel para el que se desea borrar la propiedad
	 * @param propiedad: propiedad de la que se desea borrar su valor
	 */
	public static void borrarValorPreferencia(String panel, String propiedad){
		
		FileInputStream flujoEntrada = null;
		String nombreFicheroPrefs;
		String ruta = null;
		
		Enumeration elements = arbol.breadthFirstEnumeration();
		
		while (elements.hasMoreElements()){
						
			DatosPreferencia pref = (DatosPreferencia)((DefaultMutableTreeNode)elements.nextElement()).getUserObject();
						
			if (pref.getKey() == null)
				continue;
			
			if (pref.getKey().equals(panel)){
				
				try {
					
					propAux.clear();
					if (PathTrabajo.getPathTrabajoSinProtocolo() == null)
						System.out.println("No he podido cargar el directorio de trabajo");
					else {
						nombreFicheroPrefs = pref.getProp();
						nombreFicheroPrefs = PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias" + File.separatorChar + nombreFicheroPrefs;
						flujoEntrada = new FileInputStream(nombreFicheroPrefs);
					}
					
					if (flujoEntrada != null)
						propAux.load(flujoEntrada);
					
				} catch (FileNotFoundException e) {
					procesarExcepcion(e);
				} catch (IOException e) {
					procesarExcepcion(e);
				} finally {
					try {
						if (flujoEntrada != null)
							flujoEntrada.close();
					} catch (IOException io) {}
				}
				
				// Removing a key that is absent leaves the data unchanged, but the file is still
				// rewritten.
				propAux.remove(propiedad);

				try {	
					ruta = null;
					if (PathTrabajo.getPathTrabajoSinProtocolo() == null)
						System.out.println("No he podido cargar el directorio de trabajo");
					else {
						ruta = PathTrabajo.getPathTrabajoSinProtocolo() + "Preferencias" + File.separatorChar + pref.getProp();
					}
					
					if (ruta != null)
						guardaPropiedadesOrdenadas(propAux,ruta);				
				} catch (IOException e) {
					procesarExcepcion(e);
				}
				
			}
		}
		
	}
}
