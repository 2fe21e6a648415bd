package com.selbezo.Configuracion;

import java.util.ArrayList;

// Clase contenedora para una lista de tablas relacionadas

public class RegRelacionada {
	String idTabla = "";
	/**
	 * Created in the constructor; after setTablaRelacionada(null), addRelacionada throws
	 * NullPointerException.
	 */
	ArrayList <String> tablaRelacionada = null; 

	public RegRelacionada(){
		super(); 

		idTabla = "";
		tablaRelacionada = new ArrayList <String>();
	}

	public String getIdTabla() { return idTabla; }
	public void setIdTabla(String valor) { idTabla = valor; }

	/**
	 * Returns the live list; the returned size from addRelacionada counts duplicates.
	 */
	public ArrayList getTablaRelacionada() { return tablaRelacionada; }
	public void setTablaRelacionada(ArrayList <String> valor) { this.tablaRelacionada = valor; }
	
	//------------------------------------------------------------------- addRelacionada
	// Añade una Partida Relacionada a la lista de Tablas Relacionadas
	public int addRelacionada(String idRelacionada) {
		tablaRelacionada.add(idRelacionada);
		return (tablaRelacionada.size());
	}
	//-------------------
}
