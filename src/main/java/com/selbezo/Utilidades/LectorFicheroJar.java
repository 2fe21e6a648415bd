/*
 * Opens a JarResources reader for one path when constructed and serves single resources from it as
 * a byte InputStream or a SAX InputSource. Every exception is logged through GestorLog instead of
 * being rethrown.
 */
package com.selbezo.Utilidades;

import java.io.InputStream;

import org.xml.sax.InputSource;

public class LectorFicheroJar {
	
		
	String rutaFichero="";
	JarResources jar=null;

	public LectorFicheroJar(String rutaFichero){
		try{
			this.rutaFichero=rutaFichero;
			jar=new JarResources(this.rutaFichero);
		}catch(Exception e){
			GestorLog.mostrarERROR("LectorFicheroJar::Constructor : "+e.toString());
		}
	}
	
	public InputStream getInputStream(String rutaRecurso){
		InputStream retorno=null;
		try{
			// If construction failed, jar is still null, so this call throws, the error is logged
			// and null is returned.
			retorno=jar.getResourceInputStream(rutaRecurso);
		}catch(Exception e){
			GestorLog.mostrarERROR("LectorFicheroJar::getInputStream : No se encuentra recurso "+rutaRecurso);
		}
		return retorno;
	}
	
	public InputSource getInputSource(String rutaRecurso){
		
		InputSource retorno=null;
		try{
			retorno=jar.getResourceInputSource(rutaRecurso);
		}catch(Exception e){
			GestorLog.mostrarERROR("LectorFicheroJar::getInputSource : "+e.toString());
		}
		return retorno;
	}

}
