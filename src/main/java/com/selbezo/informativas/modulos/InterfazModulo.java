package com.selbezo.informativas.modulos;

import java.io.File;
import java.util.ArrayList;

/**
 * Configuración de ejecución del módulo obtenida de la línea de comandos
 *
 */

public class InterfazModulo {

	private String pathTrabajo;
	private String pathFicheroDatos;
	private String pathFicheroErrores;
	private String pathFicheroResultado;
	private String pathFicheroPDF;
	private boolean bCopiaAdicional=false;
	private String pathFicheroFlag;
	private String pathFicheroDatosAdicionales;
	private boolean bSoloValidacion=false;
	private ArrayList listaErrores=null;
	private boolean bMensajeVentana;



	public boolean isCopiaAdicional() {
		return bCopiaAdicional;
	}



	public void setCopiaAdicional(boolean copiaAdicional) {
		bCopiaAdicional = copiaAdicional;
	}



	public boolean isSoloValidacion() {
		return bSoloValidacion;
	}



	public void setSoloValidacion(boolean soloValidacion) {
		bSoloValidacion = soloValidacion;
	}



	public String getPathFicheroDatos() {
		return pathFicheroDatos;
	}



	public void setPathFicheroDatos(String pathFicheroDatos) {
		this.pathFicheroDatos = pathFicheroDatos;
	}



	public String getPathFicheroDatosAdicionales() {
		return pathFicheroDatosAdicionales;
	}



	public void setPathFicheroDatosAdicionales(String pathFicheroDatosAdicionales) {
		this.pathFicheroDatosAdicionales = pathFicheroDatosAdicionales;
	}



	public String getPathFicheroErrores() {
		return pathFicheroErrores;
	}


	/**
	 * Establece el path del fichero de errores.
	 * Como consecuencia se obtiene el nombre del fichero de resultado. Dicho nombre será igual al del fichero de errores sin la extensión.
	 * Una vez obtenido el nombre se le concatena la extensión .RST
	 * @param pathFicheroErrores
	 */
	public void setPathFicheroErrores(String pathFicheroErrores) {
		// Splitting the path with File separates the directory part from the bare name, so a dot
		// in a directory name never counts as the extension.
		File ficheroErrores=new File(pathFicheroErrores);
		System.out.println(ficheroErrores.getName()+">>"+ficheroErrores.getPath());
		this.pathFicheroErrores = pathFicheroErrores;



		//obtiene el nombre del fichero resultado
		int ipunto=ficheroErrores.getName().lastIndexOf(".");
		String cadena;
		// Keeps everything before the last occurrence of the file name, i.e. the directory prefix
		// with its trailing separator, or "" when only a name was given.
		String nombre=pathFicheroErrores.substring(0,pathFicheroErrores.lastIndexOf(ficheroErrores.getName()));
		// Example: "C:\x\ERRORES.TXT" gives "C:\x\ERRORES.RST"; "LOG" with no dot gives "LOG.RST".
		// Only the last dot is cut, so "a.b.txt" gives "a.b.RST".
		if (ipunto!=-1){
			cadena=nombre+ficheroErrores.getName().substring(0,ipunto);
		}
		else{
			cadena=nombre+ficheroErrores.getName();
		}
		cadena+=".RST";
		// The result path is always derived here, so setting the error path later overwrites any
		// result path set earlier through setPathFicheroResultado.
		setPathFicheroResultado(cadena);
		System.out.println(cadena);
	}



	public String getPathFicheroResultado() {
		return pathFicheroResultado;
	}



	public void setPathFicheroResultado(String pathFicheroResultado) {
		this.pathFicheroResultado = pathFicheroResultado;
	}



	public String getPathFicheroFlag() {
		return pathFicheroFlag;
	}



	public void setPathFicheroFlag(String pathFicheroFlag) {
		this.pathFicheroFlag = pathFicheroFlag;
	}



	public String getPathFicheroPDF() {
		return pathFicheroPDF;
	}



	public void setPathFicheroPDF(String pathFicheroPDF) {
		this.pathFicheroPDF = pathFicheroPDF;
	}



	public String getPathTrabajo() {
		return pathTrabajo;
	}



	public void setPathTrabajo(String pathTrabajo) {
		this.pathTrabajo = pathTrabajo;
	}


	/**
	 * Prints the paths and flags one per line in field order; listaErrores and bMensajeVentana are
	 * not printed.
	 */
	public void out(){
		System.out.println(pathTrabajo);
		System.out.println(pathFicheroDatos);
		System.out.println(pathFicheroErrores);
		System.out.println(pathFicheroResultado);
		System.out.println(pathFicheroPDF);
		System.out.println(bCopiaAdicional);
		System.out.println(pathFicheroFlag);
		System.out.println(pathFicheroDatosAdicionales);
		System.out.println(bSoloValidacion);
	}
	/**
	 * @return Devuelve listaErrores.
	 */
	public ArrayList getListaErrores() {
		return listaErrores;
	}
	/**
	 * @param listaErrores La listaErrores a establecer.
	 */
	public void setListaErrores(ArrayList listaErrores) {
		this.listaErrores = listaErrores;
	}
	/**
	 * @param mensajeVentana
	 */
	public void setMensajeVentana(boolean mensajeVentana) {
		bMensajeVentana = mensajeVentana;
	}
	/**
	 * @return Devuelve mensajeVentana.
	 */
	public boolean isMensajeVentana() {
		return bMensajeVentana;
	}

}
