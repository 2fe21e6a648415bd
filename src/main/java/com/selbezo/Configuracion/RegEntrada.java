/*
 * Holds the attributes of one input variable in a map whose keys are upper-cased property names,
 * with typed getters and setters built on that map. Getters turn the stored object into text or a
 * number and fall back to "" or 0 when the key is missing or cannot be parsed. Setting the data
 * type recomputes the default value, and getValorInicial also computes it on demand when none is
 * stored. borrarTodosLosCampos resets the map to its two base entries, and the constructor runs it
 * so a new record starts in that state.
 */
package com.selbezo.Configuracion;

import com.selbezo.Utilidades.GestorLog;

import java.io.Serializable;
import java.util.HashMap;

 // Clase que representa una variable de entrada
public class RegEntrada implements Serializable {
	private static final long serialVersionUID = 1906634575030722816L;
	
	/**
	 * Every read and write goes through setPropiedad and getPropiedad, which upper-case the key,
	 * so "IdPartida" and "IDPARTIDA" reach the same entry.
	 */
	private HashMap <String, Object> arrayDePropiedades = null;

	public RegEntrada() {
		super();

		arrayDePropiedades = new HashMap <String, Object> ();
		
		// The map must exist before this call, because borrarTodosLosCampos starts by clearing it.
		borrarTodosLosCampos();
	}

	//-------------------------------------------------- borrarTodosLosCampos

	public void borrarTodosLosCampos() {
		// Clearing also removes TipoDato and ValorPorDefecto, so after a reset getValorInicial
		// finds no type and returns "".
		arrayDePropiedades.clear();
		
		setPropiedad("Estado", "255"); // Otros, condiciones del registro
		setPropiedad("NumeroDecimales", "0"); // Número de decimales usados en el caso de variables tipo BigDecimal
		// Los demás datos se determinan a partir de éstos.
	}

	//-------------------------------------------------- setPropiedad

	public void setPropiedad(String prop, Object valor) {
		// Pone en mayúsculas la clave, ya que es lo más frecuente y de esa forma se unifica
		arrayDePropiedades.put(prop.toUpperCase(), valor);
	}

	//-------------------------------------------------- getPropiedad

	public Object getPropiedad(String prop) {
		// Returns null for a missing key; the typed getters rely on the following toString call
		// throwing so that they reach their fallback value.
		return (arrayDePropiedades.get(prop.toUpperCase()));
	}
	
	//-------------------------------------------------- mostrarError
	
	public void mostrarError(String funcion, String mensaje) {
		GestorLog.mostrarERROR("RegEntrada::" + funcion + "::" + mensaje);
	}


	//--------------------------------------------------  setIdPartida

	public String getIdPartida() {
		String valor = "";
		
		try {
			// When IdPartida is missing, toString on null throws NullPointerException, and the
			// catch turns that into "".
			valor = getPropiedad("IdPartida").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	public void setIdPartida(String idPartida) {
		// Null is stored as "", so the getter later reads an empty string rather than taking the
		// exception path.
		if(idPartida == null) idPartida = "";
		setPropiedad("IdPartida",idPartida);
	}

	//--------------------------------------------------  setIdVariable
	
	public String getIdVariable() {
		String valor = "";
		
		try {
			valor = getPropiedad("IdVariable").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}
	public void setIdVariable(String idVariable) {
		if(idVariable == null) idVariable = "";
		
		setPropiedad("IdVariable",idVariable);
	}

	//--------------------------------------------------  setIdTabla

	public String getIdTabla() {
		String valor = "";
		
		try {
			valor = getPropiedad("IdTabla").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	public void setIdTabla(String idTabla) {
		if(idTabla == null) idTabla = "";
		setPropiedad("IdTabla",idTabla);
	}

	//--------------------------------------------------  setTipoDato

	public String getTipoDato() {
		String valor = "";
		
		try {
			valor = getPropiedad("TipoDato").toString();
		}
		catch (Exception ex) { valor = ""; }
		
		return(valor);
	}

	public void setTipoDato(String tipoDato) {
		// Unlike the other setters, null is stored here as given; in that case estimarValorInicial
		// leaves ValorPorDefecto unchanged.
		setPropiedad("TipoDato",tipoDato);
		
		// El valor por defecto se determina a partir del tipo de dato de la variable
		estimarValorInicial();
	}

	//--------------------------------------------------  setNumDecimales

	public int getNumDecimales() {
		int valor = 0;
		
		try {
			// Stored text "2" gives 2; a missing key or text such as "abc" throws and gives 0.
			valor = new Integer(getPropiedad("NumeroDecimales").toString()).intValue();
		}
		catch (Exception ex) { valor = 0; }
		
		return(valor);
	}

	public void setNumDecimales(int decimales) {
		// Stored as a String so that getNumDecimales can parse it back through toString.
		setPropiedad("NumeroDecimales", String.valueOf(decimales));
	}

	public void setNumDecimales(String decimales) {
		int idtabla=0;
		
		try {
			// Input such as "2.5", "x" or null fails to parse and is stored as 0.
			idtabla = new Integer(decimales).intValue();
		}
		catch (Exception ex) { idtabla = 0; }
		
		setNumDecimales(idtabla);
	}

	//--------------------------------------------------  Estado inicial de la variable

	public void setEstadoInicial(int estado) {
		// Kept as text, like the default "255" that borrarTodosLosCampos writes.
		setPropiedad("Estado", String.valueOf(estado));
	}

	public void setEstadoInicial(String estado) {
		int idestado=0;
		
		try {
			// Null or non-numeric input gives 0, not the reset default of 255.
			idestado = new Integer(estado).intValue();
		}
		catch (Exception ex) { idestado = 0; }
		
		setEstadoInicial(idestado);
	}

	public int getEstadoInicial() {
		int valor = 0;
		
		try {
			valor = new Integer(getPropiedad("Estado").toString()).intValue();
		}
		catch (Exception ex) { valor = 0; }
		
		return(valor);
	}

	//--------------------------------------------------  setValorPorDefecto
	
	public void setValorPorDefecto(String valor) {
		// setTipoDato overwrites this entry, so an explicit default only survives if it is set
		// after the data type; a null value here makes getValorInicial recompute it.
		setPropiedad("ValorPorDefecto", valor);
	}

	public String getValorInicial() {
		String valor = "";
		
		try {
			// A missing or null entry throws here, and the catch then builds the value from
			// TipoDato.
			valor = getPropiedad("ValorPorDefecto").toString();
		}
		catch (Exception ex) {
			// Genera un valor por defecto
			estimarValorInicial();

			// The estimate writes nothing when TipoDato is absent, so the entry can still be null
			// after it runs.
			Object valor2 = null; // Se usa un objeto, ya que la propiedad puede seguir sin valor
			valor2 = getPropiedad("ValorPorDefecto");
			
			if(valor2 == null) valor = ""; else valor = valor2.toString();
		}
		
		return(valor);
	}

	//-------------------------------------------------- estimarValorInicial
	
	private void estimarValorInicial() {
		try {
			if(getPropiedad("TipoDato") != null) {
				String tipodato = getPropiedad("TipoDato").toString();

				// The comparison ignores case, so "entero", "DOBLE" or "bigdecimal" all give "0".
				if((tipodato.compareToIgnoreCase("Entero") == 0) || (tipodato.compareToIgnoreCase("Doble") == 0) || 
						(tipodato.compareToIgnoreCase("BigDecimal") == 0)) {
					setPropiedad("ValorPorDefecto", "0");
				}
				else
				if(tipodato.compareToIgnoreCase("Logico") == 0) {
					setPropiedad("ValorPorDefecto", "false");
				}
				else {
					// Any other type name, for example "Texto", gets an empty default.
					setPropiedad("ValorPorDefecto", "");
				}
			}
		}
		catch (Exception ex) {}
	}
}
