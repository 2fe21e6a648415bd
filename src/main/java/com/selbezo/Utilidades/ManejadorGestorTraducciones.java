package com.selbezo.Utilidades;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;

import java.util.ArrayList;
import java.util.HashMap;

public class ManejadorGestorTraducciones {
	
	private GestorTraducciones gt=null;
	
	public ManejadorGestorTraducciones(IGestorFicheros factoriaImplementacion){		
		// The cast needs the factory to return a GestorTraducciones; if it returns null, every
		// getter below returns null after logging.
		gt=(GestorTraducciones)factoriaImplementacion.getGestorTraducciones();
	}

	private void mostrarError(String metodo,String error){
		GestorLog.mostrarERROR("ManejadorGestorTraducciones::"+metodo+" : "+error);
	}
	/**
	 * Obtiene la lista de los nombres de las tablas
	 * 
	 * @return
	 */
	public ArrayList getTablas(){
		try{
			if(gt==null)
				  throw new Exception("El gestor de traducciones no existe, imposible hacer nada");
			
			return gt.getTablas();
		}catch(Exception e){
			mostrarError("getTablas",e.toString());
			return null;
		}				
	}
	
	/**
	 * Obtiene la lista de los nombres de las tablas auxiliares
	 * 
	 * @return
	 */
	public ArrayList getTablasAuxiliares(){
		try{
			if(gt==null)
				  throw new Exception("El gestor de traducciones no existe, imposible hacer nada");
			
			return gt.getTablasAuxiliares();
		}catch(Exception e){
			mostrarError("getTablasAuxiliares",e.toString());
			return null;
		}				
	}
	
	/**
	 * Obtiene las propiedades de una tabla especifica
	 * 
	 * @param nombreTabla
	 * @return
	 */
	public HashMap getPropiedadesDeTabla(String nombreTabla){
		try{
			if(gt==null)
				  throw new Exception("El gestor de traducciones no existe, imposible hacer nada");
			
			return gt.getTabla(nombreTabla);
		}catch(Exception e){
			mostrarError("getPropiedadesDeTabla",e.toString());
			return null;
		}				
	}
	
	/**
	 * Obtiene la lista de campos de una tabla especifica
	 * 
	 * @param nombreTabla
	 * @return
	 */
	public ArrayList getCamposDeTabla(String nombreTabla){
		try{
			if(gt==null)
				  throw new Exception("El gestor de traducciones no existe, imposible hacer nada");
			
			// Index 1 of the table entry holds the field list; a missing table fails here, is
			// logged, and gives null.
			return (ArrayList)gt.getTablaEntry(nombreTabla).get(1);
		}catch(Exception e){
			mostrarError("getCamposDeTabla",e.toString());
			return null;
		}				
	}
	
	/**
	 * Obtiene la lista de campos de una tabla auxiliar especifica
	 * 
	 * @param nombreTabla
	 * @return
	 */
	public ArrayList getCamposDeTablaAuxiliar(String nombreTabla){
		try{
			if(gt==null)
				  throw new Exception("El gestor de traducciones no existe, imposible hacer nada");
			
			return (ArrayList)gt.getTablaAuxiliarEntry(nombreTabla).get(1);
		}catch(Exception e){
			mostrarError("getCamposDeTablaAuxiliar",e.toString());
			return null;
		}				
	}
	
	/**
	 * Obtiene los campos de inicializacion de las tablas con las variables contenidas en ellos
	 *
	 * @return
	 */
	public HashMap getCamposInicializacionTablas(){
		try{
			// No gt null check here; a null gt throws NullPointerException, which is caught,
			// logged and returned as null.
			return gt.getCamposInicializacionTablas();
		}catch(Exception e){
			mostrarError("getCamposInicializacionTablas",e.toString());
			return null;
		}				
	}
	

	/**
	 * Devuelve todas las constantes
	 * 
	 * @return
	 */
	public HashMap getConstantes(){
		try{
			return gt.getConstantes();
		}catch(Exception e){
			mostrarError("getConstantes",e.toString());
			return null;
		}				
	}
		
	/**
	 * Devuelve todas las variables
	 * 
	 * @return
	 */
	public HashMap getVariables(){
		try{
			return gt.getVariables();
		}catch(Exception e){
			mostrarError("getVariables",e.toString());
			return null;
		}				
	}	
	
	/**
	 * Devuelve las reglas del fichero
	 * 
	 * @return
	 */
	public ArrayList getReglasFichero(){
		try{
			return gt.getReglasFichero();
		}catch(Exception e){
			mostrarError("getReglasFichero",e.toString());
			return null;
		}				
	}
	

	/**
	 * Devuelve las reglas de los registros
	 * 
	 * @return
	 */
	public ArrayList getReglasRegistro(){
		try{
			return gt.getReglasRegistro();
		}catch(Exception e){
			mostrarError("getReglasRegistro",e.toString());
			return null;
		}				
	}
	
	/**
	 * Devuelve todas las secuencias que hay que ejecutar
	 * 
	 * @return
	 */
	public ArrayList getSecuencias(){
		try{
			return gt.getSecuencias();
		}catch(Exception e){
			mostrarError("getSecuencias",e.toString());
			return null;
		}				
	}

}
