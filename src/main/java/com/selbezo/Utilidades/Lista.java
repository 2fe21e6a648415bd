/*
 * Keeps elements in a Hashtable keyed by Integer position or by any other key, and reads them back
 * by position. The class is abstract, so it is used through subclasses.
 */
package com.selbezo.Utilidades;

import java.util.AbstractList;
import java.util.Hashtable;

public abstract class Lista extends AbstractList {

	Hashtable hash=new Hashtable();
	/**
	 * Counts every añadirElemento call, including overwrites. Adding twice at position 0 leaves
	 * size() at 1 but count() at 2.
	 */
	private int nElementosAñadidos=0;
	
	public Object get(int posicion){
		Integer key=new Integer(posicion);	
		
		return hash.get(key);						
	}
	
	public int size(){	
		return hash.size();
	}
	
	public int count(){
		return nElementosAñadidos;
	}
	
	public void añadirElemento(Object key, Object obj){
		nElementosAñadidos++;
		hash.put(key,obj);
		
	}
		
	public void añadirElemento(int posicion, Object obj){
		Integer key=new Integer(posicion);		
		nElementosAñadidos++;
		hash.put(key,obj);
		
	}	
	
	public void clear(){
		hash.clear();
		nElementosAñadidos=0;
	}
	
	public int countElements(){
		return nElementosAñadidos;
	}
	
	public Hashtable getHash(){
		return hash;
	}

}
