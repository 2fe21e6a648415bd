package com.selbezo.Utilidades;

import java.util.ArrayList;

/**
 * Tree node with a name, a value that defaults to the name, ordered children and a parent link.
 */
public class NodoArbol {
	
		
	private String nombreNodo="";
	private String valorNodo="";
	
	private ArrayList<NodoArbol> listaHijos=new ArrayList<NodoArbol>();
	private NodoArbol parentNode=null;
	
	public NodoArbol(String nombreNodo){
		this.nombreNodo=nombreNodo;
		this.valorNodo=nombreNodo;
	}
	
	public NodoArbol(String nombreNodo, String valor){
		this.nombreNodo=nombreNodo;
		this.valorNodo=valor;
	}
	
	
	/**
	 * Used by appendHijo(String,String) so the new node is created already pointing at this node
	 * as its parent.
	 */
	private NodoArbol(String nombreNodo, String valorNodo,NodoArbol parentNode){
		this.nombreNodo=nombreNodo;
		this.valorNodo=valorNodo;
		this.parentNode=parentNode;
	}
	
	public int numeroHijos(){
		return listaHijos.size();
	}
	
	public int size(){
		return numeroHijos();
	}
	
	public String toString(){
		return valorNodo;
	}
	
	public String getValorNodo(){
		return toString();
	}
	
	public String getNombreNodo(){
		return nombreNodo;
	}
	
	public boolean setValorNodo(String valor){
		try{
			this.valorNodo=valor;
			return true;
		}catch(Exception e){
			return false;
		}				
	}
	
	/**
	 * Funcion que busca recursivamente por todo el arbol y devuelve el primer nodo
	 * que encuentre con el mismo nombre.
	 * 
	 * @param nombreHijo
	 * @return
	 */
	public NodoArbol buscaHijo(String nombreHijo){
		// Searches depth-first in child order and compares names ignoring case; the node itself is
		// never compared.
		try{
			NodoArbol nodoTemporal=null;
			for(int i=0;i<listaHijos.size();i++){
				nodoTemporal=listaHijos.get(i);
				if((nodoTemporal.getNombreNodo()).compareToIgnoreCase(nombreHijo)==0) 
					return nodoTemporal;
				else{
					nodoTemporal=nodoTemporal.buscaHijo(nombreHijo);
					if(nodoTemporal!=null)
						return nodoTemporal;
				}
			}
		}catch(Exception e){
			GestorLog.mostrarERROR("NodoArbol::getHijo "+e.toString());
		}
		return null;
	}
	
	
	/**
	 * Devuelve el hijo que se halle en esa posicion
	 * Si el indice es mayor que la cantidad total de hijos
	 * entonces no devuelve nada, es automatico por esto no se comprueba aqui
	 * 
	 * @param indice
	 * @return
	 */
	public NodoArbol getHijo(int indice){
		try{
			// An out-of-range index throws here and is logged, giving null.
			NodoArbol nodoTemporal=listaHijos.get(indice);
			return nodoTemporal;
		}catch(Exception e){
			GestorLog.mostrarERROR("NodoArbol::getHijo "+e.toString());
		}
		return null;
	}
	
	public NodoArbol get(int indice){
		return getHijo(indice);
	}		
	
	public NodoArbol getHijo(String nombreHijo){
		try{
			NodoArbol nodoTemporal=null;
			for(int i=0;i<listaHijos.size();i++){
				nodoTemporal=listaHijos.get(i);
				// Looks only at direct children, unlike buscaHijo.
				if((nodoTemporal.getNombreNodo()).compareToIgnoreCase(nombreHijo)==0) 
					return nodoTemporal;				
			}
		}catch(Exception e){
			GestorLog.mostrarERROR("NodoArbol::getHijo "+e.toString());
		}
		return null;
	}
	
	public NodoArbol get(String nombreHijo){
		return getHijo(nombreHijo);
	}
	
	
	/*Devuelve el padre del nodo
	 * Se devolvera null si no tiene padre
	 * Asi se sabe si es o no elemento raiz
	 */
	public NodoArbol getParent(){
		try{
			if(parentNode==null)
				return null;
			else
				return parentNode;
		}catch(Exception e){
			GestorLog.mostrarERROR("NodoArbol::getParent "+e.toString());
		}
		return null;		
	}			
	
	/**
	 * Agrega un nodo con un valor igual al mismo nombre
	 * al terminar devuelve un valor dependiendo de si todo va bien o no
	 * 
	 * @param nombreHijo
	 * @return
	 */
	public int appendHijo(String nombreHijo){
		return appendHijo(nombreHijo,nombreHijo);
	}			
		
	/**
	 * Agrega un hijo al arbol con un valor que no es igual al nombre de etiqueta
	 * 
	 * @param nombreHijo
	 * @param valorHijo
	 * @return
	 */
	public int appendHijo(String nombreHijo,String valorHijo){
		try{
			return appendHijo(new NodoArbol(nombreHijo,valorHijo,this));
		}catch(Exception e){
			GestorLog.mostrarERROR("NodoArbol::AppendHijo "+e.toString());
		}
		return -1;
	}
	
	/**
	 * Agrega un hijo completo a la lista de hijos del nodo
	 * 
	 * @param hijo
	 * @return
	 */
	public int appendHijo(NodoArbol hijo){
		// Reparents the node without removing it from any earlier parent's list, so a node added
		// twice appears in both.
		hijo.parentNode=this;
		listaHijos.add(hijo);
		
		// Returns the new child count, for example 3 after the third append; -1 only comes from
		// the wrapper.
		return listaHijos.size();
	}	
}
