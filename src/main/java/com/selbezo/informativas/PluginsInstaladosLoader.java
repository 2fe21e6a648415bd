/*
 * Finds installed models by scanning each subdirectory of the Modelos folder under the working
 * path. Each directory's modelo.properties is read into a ModeloVO, and a model is kept only if
 * its five required fields are present. The three scans differ only in the filter applied after
 * that check: none, a codigo match, or a codigo and ejercicio match. The unfiltered result is
 * cached in a field until inicializarPluginsInstalados clears it, while filtered lookups read the
 * disk on every call. An invalid model raises an information dialog, and any exception stops the
 * scan and returns whatever was collected so far.
 */
package com.selbezo.informativas;

import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.swing.JOptionPane;

public class PluginsInstaladosLoader implements IPluginsInstaladosLoader {
	
    /**
     * Cached result of the unfiltered scan; null means not loaded yet, so the next
     * getPluginsInstalados call rescans.
     */
    private Collection modelosInstalados = null;
    
    public static final String DIRECTORIO_MODELOS = "Modelos";
    public static final String MODELO_PROPIEDADES = "modelo.properties";
    
    /**
     * Marker file name: every scan skips a model subdirectory that contains a file with this name.
     */
    public static final String MODELO_BORRAR_PROPIEDADES=".borrado";
    
    public static final String MODELO_JAR = "modelo.jar";
    
    /**
     * Scans only on the first call or after inicializarPluginsInstalados; later calls return the
     * same collection instance, so changes on disk are not seen until the cache is cleared.
     */
    public Collection getPluginsInstalados() {
    	if(modelosInstalados == null) {
    		modelosInstalados = getModelosCollection();
    	}
        return modelosInstalados;
    }
    
    
    private Collection getModelosCollection() {
	    Collection modelos = new ArrayList();
    	String modelos2[];
    	FileInputStream fisModel;
    	try {
    		// With no working path nothing is scanned, and the empty collection is returned.
    		if(PathTrabajo.getPathTrabajoSinProtocolo()==null){
    			System.out.println("No he podido cargar el directorio de trabajo");
    		} else {
		    	// The working path is concatenated with no separator, so a path of '/w/' gives the
		    	// folder '/w/Modelos'.
		    	File dirModelos = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS);
		    	// list() gives null if the folder is missing or unreadable; the loop then throws,
		    	// the catch below prints a message, and the empty collection is returned.
		    	modelos2 = dirModelos.list();

				for(int i=0;i<modelos2.length;i++ ){
					File fAux = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i]);
					File deleteThis = new File(fAux,MODELO_BORRAR_PROPIEDADES );
					// Plain files are ignored, and so are directories holding the deletion marker.
					if(fAux.isDirectory() && !deleteThis.exists()) {
						String[] ficheros = fAux.list();
						for(int j=0;j<ficheros.length;j++) {
							// The match is exact and case-sensitive, so at most one properties
							// file per directory is read.
							if(ficheros[j].equals(MODELO_PROPIEDADES)){
								Properties prop = new Properties();
								fisModel = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i] + File.separatorChar + MODELO_PROPIEDADES );
								prop.load(fisModel);
								fisModel.close();
								ModeloVO modelo = new ModeloVO(prop);
								// All five fields are required; if one is missing, a modal dialog
								// is shown, the model is dropped, and the scan goes on to the next
								// directory.
								if(modelo.getEjercicio()==null || modelo.getCodigo()==null || modelo.getModelo()==null || modelo.getPaquete()==null || modelo.getVersion()==null) {
									JOptionPane.showMessageDialog(	null,
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane1.Mensaje.1"),
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane1.Mensaje.2"),
																	JOptionPane.INFORMATION_MESSAGE);
								} else {
									modelos.add(modelo);
								}
							}
						}
					}
				}
    		}
    	}catch(Exception e) {
    		// Any exception, including a failed read of a single properties file, ends the whole
    		// scan; models added before it stay in the result.
    		System.out.println("Algo no funciona en el an\u00E1lisis de directorios...");
    	}
    	return modelos;
    }
    
    
    /**
     * Same scan as getModelosCollection, keeping only valid models whose codigo equals sModelo
     * ignoring case; the result is never cached.
     */
    private Collection getModelosCollectionModelo(String sModelo) {
        Collection modelos = new ArrayList();
    	String modelos2[];
    	FileInputStream fisModel;
    	try {
    		if(PathTrabajo.getPathTrabajoSinProtocolo()==null){
    			System.out.println("No he podido cargar el directorio de trabajo");
    		} else {
		    	File dirModelos = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS);
		    	modelos2 = dirModelos.list();

				for(int i=0;i<modelos2.length;i++ ){
					File fAux = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i]);
					File deleteThis = new File(fAux,MODELO_BORRAR_PROPIEDADES );
					if(fAux.isDirectory() && !deleteThis.exists()) {
						String[] ficheros = fAux.list();
						for(int j=0;j<ficheros.length;j++) {
							if(ficheros[j].equals(MODELO_PROPIEDADES)){
								Properties prop = new Properties();
								fisModel = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i] + File.separatorChar + MODELO_PROPIEDADES );
								prop.load(fisModel);
								fisModel.close();
								ModeloVO modelo = new ModeloVO(prop);
								if(modelo.getEjercicio()==null || modelo.getCodigo()==null || modelo.getModelo()==null || modelo.getPaquete()==null || modelo.getVersion()==null) {
									JOptionPane.showMessageDialog(	null,
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane2.Mensaje.1"),
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane2.Mensaje.2"),
																	JOptionPane.INFORMATION_MESSAGE);
								} else {
									// compareToIgnoreCase returning 0 means equal ignoring case,
									// so codigo 'ABC' matches sModelo 'abc'; a null sModelo
									// throws, which ends the scan through the catch.
									if(modelo.getCodigo().compareToIgnoreCase(sModelo)==0){
										modelos.add(modelo);
									}
								}
							}
						}
					}
				}
    		}
    	}catch(Exception e) {
    		System.out.println("Algo no funciona en el an\u00E1lisis de directorios...");
    	}
    	return modelos;
    }

	 /**
	  * Same scan again, but a model must match sModelo on codigo and sEjercicio on ejercicio, each
	  * ignoring case.
	  */
	 public Collection getModelosCollectionModeloYEjercicio(String sModelo, String sEjercicio) {
	     Collection modelos = new ArrayList();
	  	String modelos2[];
	  	FileInputStream fisModel;
	  	try {
	  		if(PathTrabajo.getPathTrabajoSinProtocolo()==null){
	  			System.out.println("No he podido cargar el directorio de trabajo");
	  		} else {
	    	File dirModelos = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS);
	    	modelos2 = dirModelos.list();

			for(int i=0;i<modelos2.length;i++ ){
				File fAux = new File(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i]);
				File deleteThis = new File(fAux,MODELO_BORRAR_PROPIEDADES );
				if(fAux.isDirectory() && !deleteThis.exists()) {
					String[] ficheros = fAux.list();
					for(int j=0;j<ficheros.length;j++) {
						if(ficheros[j].equals(MODELO_PROPIEDADES)){
							Properties prop = new Properties();
							fisModel = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo() + DIRECTORIO_MODELOS + File.separatorChar + modelos2[i] + File.separatorChar + MODELO_PROPIEDADES );
							prop.load(fisModel);
							fisModel.close();
							ModeloVO modelo = new ModeloVO(prop);
							if(modelo.getEjercicio()==null || modelo.getCodigo()==null || modelo.getModelo()==null || modelo.getPaquete()==null || modelo.getVersion()==null) {
									JOptionPane.showMessageDialog(	null,
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane3.Mensaje.1"),
																	InformativasMensajes.getString("PluginsInstaladosLoader.Optionpane2.Mensaje.2"),
																	JOptionPane.INFORMATION_MESSAGE);
							} else {
								// Both conditions must hold, so a model with the right codigo but
								// a different ejercicio is left out.
								if((modelo.getCodigo().compareToIgnoreCase(sModelo)==0)&&(modelo.getEjercicio().compareToIgnoreCase(sEjercicio)==0)) {
									modelos.add(modelo);	
								}
							}
						}
					}
				}
			}
	  		}
	  	}catch(Exception e) {
	  		System.out.println(InformativasMensajes.getString("PluginsInstaladosLoader.15"));
	  	}
	  	return modelos;
	}
    
    
    
    /**
     * Only clears the cache; the next getPluginsInstalados call performs a fresh scan.
     */
    public void inicializarPluginsInstalados(){
    	modelosInstalados = null;
    }
    

	/**
	 * Delegates to the uncached codigo filter, so each call reads the disk.
	 */
	public Collection getPluginsInstaladosDelModelo(String sModelo) {
		return getModelosCollectionModelo(sModelo);
	}

}
