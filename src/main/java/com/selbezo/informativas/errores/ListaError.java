/*
 * Static entry point for error handling that forwards every call to one shared manager. setModelo
 * chooses the manager from the model: a database-backed one when the model says errors come from
 * the database, otherwise the XML one. The XML manager is also the default before any model is
 * set. setModelo first passes the model to Error, which empties Error's cache.
 */
package com.selbezo.informativas.errores;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.errores.BD.GestorErroresBD;
import com.selbezo.informativas.errores.XML.GestorErroresXML;
import com.selbezo.informativas.errores.XML.IListaErrores;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.InputStream;
import java.sql.ResultSet;


public class ListaError {

	/**
	 * Replaced on each setModelo call; every other method acts on whichever instance is current at
	 * the time of the call.
	 */
	static IListaErrores gestorErrores = new GestorErroresXML();
	
	public static void setModelo(ModeloVO modeloEvc_){
		Error.setModelo(modeloEvc_);
		if (modeloEvc_ != null){
			if ( modeloEvc_.isErrorBD() ) {
				gestorErrores = new GestorErroresBD();
			} else {
				gestorErrores = new GestorErroresXML();
			}
		} else {
			gestorErrores = new GestorErroresXML();
		}
		
		// Also reached with a null model, in which case the XML manager receives null.
		gestorErrores.setModelo(modeloEvc_);
	}

	/**
	 * Goes only to the current manager, so a controller set before a later setModelo stays with
	 * the manager that call replaces.
	 */
	public static void setControlador(IControladorPlataformaInformativas controladorEvc) {
		gestorErrores.setControlador(controladorEvc);
	}	
	
	public static Error nuevoError(String codigo){
		return gestorErrores.nuevoError(codigo);
	}	
	
	
	public static void addError(String codigo){
		gestorErrores.addError(codigo);
	}
	
	
	/**
	 * Unlike the single-argument form, this overload returns nothing.
	 */
	public static void nuevoError(String codigo, Object ob){
		gestorErrores.nuevoError(codigo, ob);
	}
	
	
	public static void addError(String codigo, Object ob){
		gestorErrores.addError(codigo, ob);
	}

	public static void borrarError(){
		gestorErrores.borrarError();
	}
	
	
	
	/**
	 * The manager handles the language; this method does not call Error.setIdioma itself.
	 */
	public static void setIdioma(String idiomaUtilizar){
		gestorErrores.setIdioma(idiomaUtilizar);
	}
	
	public static int totalErrores(){		
		return gestorErrores.totalErrores();		
	}
	
	public static int totalErrores(Object ob){		
		return gestorErrores.totalErrores(ob);		
	}
	
	
	public static Error getErrorPanel(int idpanel_){
		return gestorErrores.getErrorPanel(idpanel_);
	}
	
	public static Error getError(){
		return gestorErrores.getError();
	}
	
	public static Error getError(Object ob){
		return gestorErrores.getError(ob);
	}
	
	public static Error getError(int indice){
		return gestorErrores.getError(indice);
	}
	
	public static Error getError(int indice, Object datAdicError){
		return gestorErrores.getError(indice, datAdicError);
	}	
	
	public static InputStream generaListaError(String id){
		return gestorErrores.generaListaError(id);
	}
	
	public static InputStream  generaListaError(String id, Object datAdicError){
		return gestorErrores.generaListaError(id, datAdicError);
	}	
	
	public static String generaXmlListaError(){
		return gestorErrores.generaXmlListaError();
	}
	
	public static String generaXmlListaError(Object datAdicError){
		return gestorErrores.generaXmlListaError(datAdicError);
	}	
	
	
	public static Error buscarError(String codigo){
		return gestorErrores.buscarError(codigo);
	}
	
	public static Error buscarError(String codigo, Object datAdicError){
		return gestorErrores.buscarError(codigo, datAdicError);
	}
	
	public static Object getErroresList() {
		return gestorErrores.getErroresList();
	}
	
	public static Object getErroresList(Object datAdicError){
		return gestorErrores.getErroresList(datAdicError);
	}
	
	public static boolean isError(){
		return gestorErrores.isError();
	}

	public static ResultSet prueba (){
		return gestorErrores.prueba();
	}
}
