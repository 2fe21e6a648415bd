/*
 * Holds one table definition in plain fields. Every text field starts as an empty string, and the
 * level starts at 0.
 */
package com.selbezo.Configuracion;

// Clase contenedora para la definición de una tabla (Tablas.xml)

public class RegTabla {
	String idTabla = "";
	int nivel = 0;
	String tablaEstados = "";
	String tablasFisica = "";
	String tablasFisicasEstados = "";

	public RegTabla(){
		super();
	}

	public String getIdTabla() { return idTabla; }
	public void setIdTabla(String valor) { idTabla = valor; }

	public int getNivel() { return nivel; }
	/**
	 * Trims before parsing, so " 3 " gives 3; null or non-numeric text throws.
	 */
	public void setNivel(String valor) { nivel = Integer.parseInt(valor.trim()); }

	public String getTablaEstados() { return tablaEstados; }
	public void setTablaEstados(String valor) { tablaEstados = valor; }

	public String getTablasFisica() { return tablasFisica; }
	/**
	 * Null is stored as an empty string, so this getter never returns null. setIdTabla and
	 * setTablaEstados keep null as given.
	 */
	public void setTablasFisica(String valor) { tablasFisica = (valor == null) ? "" : valor; }

	public String getTablasFisicasEstados() { return tablasFisicasEstados; }
	public void setTablasFisicasEstados(String valor) { tablasFisicasEstados = (valor == null) ? "" : valor; }
}
