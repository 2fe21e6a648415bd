/*
 * Holds one rule as plain fields: an id, a condition, the operations for its true and false
 * outcomes, a destination, a discriminant, a rule type and a sort order. All text setters and the
 * full constructor store null as "", so the text getters return "" rather than null. The order
 * field defaults to Integer.MAX_VALUE, and setOrden maps 0 to that value too, so rules without an
 * order sort after ordered ones. The destination string can hold several destinations joined by
 * separadorDestinos, and getDestinos splits it. The rule also keeps a list of partidas that it
 * applies to.
 */
package com.selbezo.Configuracion;

import com.selbezo.Utilidades.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;

// Clase que representa una regla
public class RegRegla implements Serializable {
	private static final long serialVersionUID = 7945204582708969001L;
	
	private int idRegla;
	
	private String condicion;
	private String operacionV;
	private String operacionF;
	private String destino;
	private String discriminante;
	
	private int orden;
	private String separadorDestinos = ";";

	/**
	 * The full constructor leaves this null, so getPartidas can return null until addPartida
	 * creates the list.
	 */
	private ArrayList <String> partidas = null; // Partidas a las que afecta la regla
	private String tipoRegla;

	public RegRegla(int idRegla,String condicion, String operacionV, String operacionF, String destino,String discriminante, String tipoRegla){
		// Permite crear una regla con unos datos iniciales
		super();

		this.idRegla = idRegla;
		
		if(condicion == null) condicion = "";
		this.condicion = condicion;
		
		if(operacionV == null) operacionV = "";
		this.operacionV = operacionV;
		
		if(operacionF == null) operacionF = "";
		this.operacionF = operacionF;
		
		if(destino == null) destino = "";
		this.destino = destino;
		
		if(discriminante == null) discriminante = "";
		this.discriminante = discriminante;
		
		if(tipoRegla == null) tipoRegla="";
		this.tipoRegla=tipoRegla;
		
		// Integer.MAX_VALUE is the value for a rule without a set order.
		orden = Integer.MAX_VALUE;
	}

	public RegRegla() {
		super();

		idRegla = 0;
		
		condicion = "";
		operacionV = "";
		operacionF = "";
		destino = "";
		discriminante = "";
		tipoRegla="";
		
		partidas = new ArrayList <String> ();
		orden = Integer.MAX_VALUE;
	}

	//------------------------------------------------------
	
	public int getIdRegla() {
		return(idRegla);
	}
	
	public void setIdRegla(int id) {
		idRegla = id;
	}
	
	public void setIdRegla(String id) {
		try {
			// "7" gives 7, while null or "x" fails to parse and leaves the id at 0.
			idRegla = new Integer(id).intValue();
		}
		catch (Exception ex) { idRegla = 0; }
	}
	
	//------------------------------------------------------

	public String getCondicion() { return condicion; }
	public void setCondicion(String valor) { 
		if(valor == null) valor = "";
		condicion = valor;
	}

	public String getOperacionV() { return operacionV; }
	public void setOperacionV(String valor) { 
		if(valor == null) valor = "";
		operacionV = valor; }

	public String getOperacionF() { return operacionF; }
	public void setOperacionF(String valor) { 
		if(valor == null) valor = "";
		operacionF = valor;
	}

	public String getDestino() { return destino; }
	
	public String[] getDestinos() {
		// The destination string is cut at separadorDestinos, ";" by default, and each piece is
		// trimmed, so a piece " B" becomes "B".
		String destinos[] = StringUtility.split(destino, separadorDestinos);
		for(int i = 0; i < destinos.length; i++) {
			destinos[i] = destinos[i].trim(); // Quita espacios en blanco
		}
		
		return(destinos);
	}
	
	public String getSeparadorDestinos() { return separadorDestinos; }
	/**
	 * A new separator changes how later calls to getDestinos cut the stored destination; null is
	 * not checked.
	 */
	public void setSeparadorDestinos(String sep) { separadorDestinos = sep; }
	
	public void setDestino(String valor) {
		if(valor == null) valor = "";
		destino = valor;
	}

	public String getDiscriminante() { return discriminante; }
	public void setDiscriminante(String valor) {
		if(valor == null) valor = "";
		discriminante = valor;
	}

	public String getTipoRegla() { return tipoRegla; }
	public void setTipoRegla(String valor) {
		if(valor == null) valor = "";
		tipoRegla = valor; 
	}

	public ArrayList getPartidas() { return partidas; }
	public void setPartidas(ArrayList <String> partidas) { this.partidas = partidas; }
	
	//------------------------------------------------------------------- addPartida
	// Añade una partida a la lista de partidas donde se usan la regla
	public int addPartida(String idpartida) {
		// Creates the list on first use, since the full constructor does not.
		if(partidas == null) partidas = new ArrayList <String> ();
		partidas.add(idpartida);
		
		// Returns the new count; the same id can be added more than once.
		return (partidas.size());
	}
	//------------------

	//----------------------------------------------------- Orden de la regla
	
	public int getOrden() { return(orden); }
	public void setOrden(int orden) {
		// For example, setOrden(0) stores Integer.MAX_VALUE, and setOrden(3) stores 3.
		if(orden == 0) // El cero, indica que va al final
			this.orden = Integer.MAX_VALUE;
		else
			this.orden = orden;
	}
}
