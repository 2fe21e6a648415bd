/*
 * Holds one error record in a map keyed by upper-cased property names, using the same pattern as
 * the input-variable record. A record carries an error number, the name of the field at fault and
 * a rule type, all reset to "" by borrarTodosLosCampos. The second constructor fills the number
 * and field in a single step, and toString shows the field name.
 */
package com.selbezo.Configuracion;

import com.selbezo.Utilidades.GestorLog;

import java.io.Serializable;
import java.util.HashMap;

// Clase que representa un error
public class RegError implements Serializable {
	private static final long serialVersionUID = 2471537210085301374L;
	
	private HashMap <String, Object> arrayDePropiedades = null;

	public RegError() {
		super();

		arrayDePropiedades = new HashMap <String, Object> ();
		
		borrarTodosLosCampos();
	}

	/**
	 * Only nombreCampo is turned from null into ""; a null numError is stored as null, and
	 * getIdError then returns "".
	 */
	public RegError(String numError, String nombreCampo) {
		super();

		arrayDePropiedades = new HashMap <String, Object> ();
		
		// The reset writes all three keys first, so TIPO REGLA exists as "" even though this
		// constructor does not set it.
		borrarTodosLosCampos();
		
		setPropiedad("NUM ERROR", numError);
		
		if(nombreCampo == null) nombreCampo = "";
		setPropiedad("CAMPO ERROR", nombreCampo);
	}

	//-------------------------------------------------- borrarTodosLosCampos

	public void borrarTodosLosCampos() {
		arrayDePropiedades.clear();
		
		setPropiedad("NUM ERROR","");
		setPropiedad("CAMPO ERROR","");
		// TIPO REGLA has no typed accessor and is reached through getPropiedad("Tipo Regla") or
		// any other casing.
		setPropiedad("TIPO REGLA", "");
	}

	//-------------------------------------------------- setPropiedad

	public void setPropiedad(String prop, Object valor) {
		// Pone en mayúsculas la clave, ya que es lo más frecuente y de esa forma se unifica
		arrayDePropiedades.put(prop.toUpperCase(), valor);
	}

	//-------------------------------------------------- getPropiedad

	public Object getPropiedad(String prop) {
		return (arrayDePropiedades.get(prop.toUpperCase()));
	}
	
	//-------------------------------------------------- mostrarError
	
	public void mostrarError(String funcion, String mensaje) {
		GestorLog.mostrarERROR("RegError::" + funcion + "::" + mensaje);
	}

	//--------------------------------------------------  setIdError

	public String getIdError() {
		String valor = "";
		
		try {
			// A null number makes toString throw, and the catch returns "".
			valor = getPropiedad("NUM ERROR").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	public void setIdError(String idError) {
		// Null is stored as is here, unlike setCampoError.
		setPropiedad("NUM ERROR",idError);
	}

	//--------------------------------------------------  setCampoError

	public String getCampoError() {
		String valor = "";
		
		try {
			valor = getPropiedad("CAMPO ERROR").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	public void setCampoError(String campoError) {
		if(campoError == null) campoError = "";
		setPropiedad("CAMPO ERROR",campoError);
	}

	//--------------------------------------------------  getMsg

	/**
	 * Texto del mensaje del error (propiedad MSG); "" si no tiene.
	 */
	public String getMsg() {
		String valor = "";
		
		try {
			// No constructor or reset writes MSG, so this stays "" until setPropiedad stores it
			// under some casing of "Msg".
			valor = getPropiedad("MSG").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	//----------------------------------------------------- toString
	
	@Override
	public String toString() {
		// Printing a record, or a list of records, shows the field names, and shows "" for a
		// record that has none.
		return(getCampoError());
	}
}
