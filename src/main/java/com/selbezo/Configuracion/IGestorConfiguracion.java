/*
 * Declares the lookups into the model definition: entries, errors, rules, tables and related
 * tables, found by identifier, table level or rule group, plus opening and closing the storage
 * that holds them. Errors and rules can be requested by a long, int or String identifier.
 */
package com.selbezo.Configuracion;

import java.util.ArrayList;
import java.util.HashMap;

// Acceso a la definición del modelo: entradas, errores, reglas, tablas y relaciones

public interface IGestorConfiguracion {
	public boolean abrirAlmacenamiento(ArrayList Parametros);
	public boolean cerrarAlmacenamiento();
	public RegEntrada getEntrada(String IdVariableOtabla);
	public RegError getError(long IdError);
	public RegError getError(int IdError);
	public RegError getError(String IdError);
	public RegTabla getTablaNivel(int Nivel);
	public RegTabla getTabla(String IdTabla);
	public ArrayList getCamposDeTabla(String IdTabla);
	public RegRegla getRegla(long IdRegla);
	public RegRegla getRegla(int IdRegla);
	public RegRegla getRegla(String IdRegla);
	public ArrayList getReglasDePartida(String IdPartida);
	public HashMap getReglasDePartidaClasificadas(String IdPartida);
	public RegRelacionada getRelacionada(String IdTabla);
	public Object getPrimerElemento(String NombreColeccion);
	/**
	 * Takes no collection name, so the implementation must remember which collection
	 * getPrimerElemento last started.
	 */
	public Object getSiguienteElemento();
}
