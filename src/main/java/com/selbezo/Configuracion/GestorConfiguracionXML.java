/*
 * Loads configuration from up to six XML sources (entries, errors, rules, partida-to-rule links,
 * tables and related tables) into in-memory maps, then serves lookups and a single-cursor walk
 * over those maps. abrirAlmacenamiento accepts the sources as streams or as file paths, and
 * loadConfigFiles runs the per-file loaders in a fixed order. Each loader parses its source with
 * DOM and refills its own map. Most keys are uppercased through string2uppercase while
 * guardarEnMayusculas is set, and most lookups uppercase their argument the same way. The lookup
 * and cursor methods return null until abrirAlmacenamiento succeeds, and cerrarAlmacenamiento
 * turns access off again.
 */
package com.selbezo.Configuracion;

import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.HashmapEx;
import com.selbezo.Utilidades.StringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Clase para gestiona la configuración a partir de ficheros XML.
 * </p>
 * 
 * <p>
 * Carga en abrirAlmacenamiento los ficheros XML y establece las estructuras que permite recuperar: 
 * </p>
 * 
 *<ul>
 *<li>Los registros de configuración mediante getX. Son las entradas, errores, reglas, etc.</li>
 *<li>Recuperar todos los registros de configuración mediante la técnica del Iterator mediante los métodos getPrimerElemento y getSiguienteElemento.</li>
 *</ul>
 *
 */
public class GestorConfiguracionXML  implements IGestorConfiguracion
{
	/**
	 * Set to true only at the end of a fully successful abrirAlmacenamiento and back to false by
	 * cerrarAlmacenamiento or a failed open; the lookups and the cursor check it before touching
	 * any map.
	 */
	protected boolean ConexionAbierta = false;
	protected HashmapEx ConjuntoDeTiposEntradas = new HashmapEx();    	//VariableOtabla -> Objeto  
	protected HashmapEx ConjuntoDeTiposError = new HashmapEx();      	//idError        -> RegError
	protected HashmapEx ConjuntoDeTiposRegla= new HashmapEx();     		//idregla        -> RegRegla
	/**
	 * The stored list holds rule ids as strings in the order they were read across all partida
	 * elements, duplicates included; getReglasDePartida resolves them against ConjuntoDeTiposRegla
	 * at call time.
	 */
	protected HashmapEx ConjuntoDePartidaConReglas= new HashmapEx();	//IdPartida		-> array (idRegla)
	protected HashmapEx ConjuntoDeTiposRelacionada = new HashmapEx();	//idtabla        -> Tablas relacionadas
	protected HashmapEx ConjuntoDeTiposTabla = new HashmapEx();      //idtabla        -> RegTabla
	/**
	 * Filled by loadEntradas alongside ConjuntoDeTiposEntradas; each uppercased idTabla maps to
	 * the IdVariable values of its entries in document order.
	 */
	protected HashmapEx ConjuntoDeCamposDeTabla = new HashmapEx();			//idtabla        -> Campos de una tabla

//	Informacion para los getX COLECCION
	protected Iterator Iterador = null;
	/**
	 * Iteration cursor shared by getPrimerElemento and getSiguienteElemento; there is one per
	 * instance, so starting a walk over another collection abandons the current one.
	 */
	protected Collection ColeccionActual = null	;
	/**
	 * Set only after getPrimerElemento recognises a collection name, so it holds the uppercased
	 * name of the last valid walk.
	 */
	protected String NombreColeccionActual = ""	;
	
	
	/**
	 * Controls string2uppercase; while true, both loaders and lookups uppercase keys, which keeps
	 * stored and queried ids comparable.
	 */
	protected boolean guardarEnMayusculas=true;
	
	/**
	 * Returns the entry for a variable name, with any trailing "(...)" suffix removed before the
	 * uppercased map lookup, so "IMPORTE(2)" and "importe" both look up "IMPORTE".
	 */
	public RegEntrada getEntrada( String IdVariableOtabla )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getEntrada","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			String sini=IdVariableOtabla;
			
			// The suffix is cut at the first "(", so "A(1)(2)" becomes "A"; a name that ends in
			// ")" but has no "(" makes substring throw, and the catch logs it and returns null.
			if (IdVariableOtabla.endsWith(")"))
				sini=IdVariableOtabla.substring(0,IdVariableOtabla.indexOf("("));
				
			return (RegEntrada)ConjuntoDeTiposEntradas.get(string2uppercase(sini));
		}
		catch(Exception e)
		{
			mostrarError("getEntrada",e.toString());
			return null;
		}
	}
	/**
	 * The numeric overloads only convert to decimal text, so getError(5) looks up the key "5".
	 */
	public RegError getError( long IdError )
	{
		return getError(String.valueOf(IdError));
	}
	public RegError getError( int IdError )
	{
		return getError(String.valueOf(IdError));
	}
	/**
	 * Unlike the other lookups, this one does not uppercase the id, so it matches only keys
	 * exactly as loadErrores stored them through String.valueOf(getIdError()).
	 */
	public RegError getError( String IdError )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getError","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			return (RegError)ConjuntoDeTiposError.get(IdError);
		}
		catch(Exception e)
		{
			mostrarError("getError",e.toString());
			return null;
		}
	}
	/**
	 * Scans every table record and returns the first whose level equals Nivel in the order
	 * values() yields them; it returns null when no table has that level.
	 */
	public RegTabla getTablaNivel( int Nivel )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getTablaNivel","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			Iterator it=ConjuntoDeTiposTabla.values().iterator();
			RegTabla rt=null;
			
			while (it.hasNext())
			{
				rt=(RegTabla)it.next();
				// If several tables share a level, which one is returned depends on the map's
				// iteration order, not on file order.
				if (rt.getNivel()==Nivel)
					return rt;
			}
			return null;
		}
		catch(Exception e)
		{
			mostrarError("getTablaNivel",e.toString());
			return null;
		}
	}
	
	/**
	 * Lookup without the open check, so loadRelacionadas can resolve tables while
	 * abrirAlmacenamiento is still running and ConexionAbierta is still false.
	 */
	protected RegTabla getTable( String IdTabla )
	{
		try
		{
			return (RegTabla)ConjuntoDeTiposTabla.get(string2uppercase(IdTabla));
		}
		catch(Exception e)
		{
			mostrarError("getTabla",e.toString());
			return null;
		}
	}
	
	/**
	 * Public form of getTable, which refuses to answer until the storage is open.
	 */
	public RegTabla getTabla( String IdTabla )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getTabla","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			return getTable(IdTabla);
		}
		catch(Exception e)
		{
			mostrarError("getTabla",e.toString());
			return null;
		}
	}
	/**
	 * Returns the live list built by loadEntradas, so changes the caller makes to it show up in
	 * later calls; a table with no entries gives null.
	 */
	public ArrayList getCamposDeTabla( String IdTabla)
	{ 
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getCamposDeTabla","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			return (ArrayList)ConjuntoDeCamposDeTabla.get(string2uppercase(IdTabla));
		}
		catch(Exception e)
		{
			mostrarError("getCamposDeTabla",e.toString());
			return null;
		}
	}
	public RegRegla getRegla( long IdRegla )
	{
		return getRegla(String.valueOf(IdRegla));
	}
	public RegRegla getRegla( int IdRegla )
	{
		return getRegla(String.valueOf(IdRegla));
	}
	/**
	 * The rule id is uppercased here, matching loadReglas, which uppercases idRegla before using
	 * it as the key.
	 */
	public RegRegla getRegla( String IdRegla )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getRegla","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			return (RegRegla)ConjuntoDeTiposRegla.get(string2uppercase(IdRegla));
		}
		catch(Exception e)
		{
			mostrarError("getRegla",e.toString());
			return null;
		}
	}
	
	/**
	 * Resolves each rule id stored for the partida into its RegRegla and keeps the partida's
	 * order; an unknown partida gives an empty list, and a closed storage gives null.
	 */
	public ArrayList getReglasDePartida(String IdPartida)
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getReglasDePartida","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			ArrayList listaRef=(ArrayList)ConjuntoDePartidaConReglas.get(string2uppercase(IdPartida));
			if (listaRef==null)
				return new ArrayList();
			ArrayList lista=new ArrayList();
			// Each lookup result is appended and then removed again if null, so ids with no loaded
			// rule drop out; for ids "R1","RX" where only R1 exists, the result holds just R1.
			for (int i=0;i<listaRef.size();i++)
			{
				lista.add((RegRegla)ConjuntoDeTiposRegla.get(listaRef.get(i).toString()));
				if (lista.get(lista.size()-1)==null)
					lista.remove(lista.size()-1);
			}
			return lista;
		}
		catch(Exception e)
		{
			// Any exception gives an empty list without logging, so callers cannot tell a failure
			// from a partida with no rules.
			return new ArrayList();
		}
	}
	
	
	/**
	 * Groups the partida's rules into lists keyed by getTipoRegla().toString(); within each list
	 * the rules keep the order of the partida's id list.
	 */
	public HashMap /*<String,ArrayList>*/ getReglasDePartidaClasificadas(String IdPartida)
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getReglasDePartidaClasificadas","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			
			ArrayList listaRef = (ArrayList)ConjuntoDePartidaConReglas.get(string2uppercase(IdPartida));
			if (listaRef==null)
				return new HashMap();

			String tipoRegla = null;
			ArrayList lista = null;
			HashMap tiposReglasClasificadas = new HashMap();
			RegRegla regla = null;
			
			for (int i=0; i<listaRef.size(); i++)
			{
				// Ids whose rule is not loaded are skipped; if a loaded rule returns null from
				// getTipoRegla, toString throws and the catch returns an empty map for the whole
				// partida.
				regla = (RegRegla)ConjuntoDeTiposRegla.get(listaRef.get(i));
				if (regla != null)
				{
					tipoRegla = regla.getTipoRegla().toString();
					lista = (ArrayList)tiposReglasClasificadas.get(tipoRegla);					
					if (lista == null)
						lista = new ArrayList();
					
					lista.add(regla);
					// The put is needed only for a newly created list, but repeating it for an
					// existing list just stores the same reference again.
					tiposReglasClasificadas.put(tipoRegla, lista);
					lista = null;
				}
			}
			return tiposReglasClasificadas;
		}
		catch(Exception e)
		{
			return new HashMap();
		}
	}
	
	/**
	 * Returns the related-tables record built by loadRelacionadas for the uppercased table id, or
	 * null if that table has none.
	 */
	public RegRelacionada getRelacionada( String IdTabla )
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getRelacionada","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			return (RegRelacionada)ConjuntoDeTiposRelacionada.get(string2uppercase(IdTabla));
		}
		catch(Exception e)
		{
			mostrarError("getRelacionada",e.toString());
			return null;
		}
	}
	
	/**
	 * Starts a walk over one of five named collections, matched without regard to case (ENTRADAS,
	 * REGLAS, TABLAS, RELACIONADAS, ERRORES), and returns its first element or null if it is
	 * empty.
	 */
	public Object getPrimerElemento( String NombreColeccion )
	{ 
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getPrimerElemento","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			String NombreColeccionToUpper=NombreColeccion.toUpperCase();
			// The cursor is cleared before matching, so an unknown name also leaves
			// getSiguienteElemento returning null instead of continuing an older walk.
			ColeccionActual=null;
			Iterador=null;
			if(NombreColeccionToUpper.compareTo("ENTRADAS") == 0)
				ColeccionActual=ConjuntoDeTiposEntradas.values();
			else if(NombreColeccionToUpper.compareTo("REGLAS") == 0 )
				ColeccionActual=ConjuntoDeTiposRegla.values();
			else if(NombreColeccionToUpper.compareTo("TABLAS") == 0 )
				ColeccionActual=ConjuntoDeTiposTabla.values();
			else if(NombreColeccionToUpper.compareTo("RELACIONADAS") == 0 ) 
				ColeccionActual=ConjuntoDeTiposRelacionada.values();
			else if(NombreColeccionToUpper.compareTo("ERRORES") == 0 )
				ColeccionActual=ConjuntoDeTiposError.values();
			else
			{
				mostrarError("getPrimerElemento","No se encuentra colecci\u00f3n");
				return null;
			}
			NombreColeccionActual=NombreColeccionToUpper;
			Iterador=ColeccionActual.iterator();
			// The first element comes from the same step used for the rest of the walk, so null
			// means both "empty collection" and "end reached".
			return getSiguienteElemento();
		}
		catch(Exception e)
		{
			mostrarError("getPrimerElemento",e.toString());
			Iterador=null;
			ColeccionActual=null;
		}
		return null;
	}
	
	/**
	 * Advances the cursor set by getPrimerElemento; it returns null when no walk has started, when
	 * the walk is finished, when the storage is closed, or when the iterator throws.
	 */
	public Object getSiguienteElemento()
	{
		try
		{
			if (!ConexionAbierta ) 
			{
				mostrarError("getSiguienteElemento","No esta abierto el almacenamiento, abralo primero");
				return null;
			}
			if(Iterador==null || ColeccionActual==null)
				return null;
			if (!Iterador.hasNext())
				return null;
			// The iterator works on the map's values() view, so the maps should not be reloaded in
			// the middle of a walk.
			return Iterador.next();
		}
		catch(Exception e)
		{
			mostrarError("getSiguienteElemento",e.toString());
		}
		return null;
	}
	
	/**
	 * 
	 * Este método unifica las formas en que se muestran los errores 
	 * anteponiendo el prefijo Configuracion.GestorConfiguracionXML::NombreMetodo e imprimiendo
	 * el mensaje en el log de errores.
	 * 
	 * @param NombreMetodo Método donde se produce el error.
	 * @param Mensaje Mensaje a mostrar
	 * 
	 * 
	 */
	public void mostrarError(String NombreMetodo, String Mensaje)
	{
		GestorLog.mostrarERROR("Configuracion.GestorConfiguracionXML::"+NombreMetodo+"::"+Mensaje);
	}
	
	/**
	 * Decides how a node's text from the entries file is stored: values of idPartida, TipoDato,
	 * idVariable and idTabla (any case) go through string2uppercase, and any other value is kept
	 * as written.
	 */
	protected String estimarLoQueGuardar(String nombreNodo, String valorNodo)
	{
		try
		{
			if (nombreNodo.compareToIgnoreCase("idPartida")==0)
				return string2uppercase(valorNodo);
			if (nombreNodo.compareToIgnoreCase("TipoDato")==0)
				return string2uppercase(valorNodo);
			if (nombreNodo.compareToIgnoreCase("idVariable")==0)
				return string2uppercase(valorNodo);
			if (nombreNodo.compareToIgnoreCase("idTabla")==0)
				return string2uppercase(valorNodo);
			
			return valorNodo;
		}
		catch(Exception e)
		{
			// On any failure, the value is uppercased, whatever the node name.
			return string2uppercase(valorNodo); //lo mejor es que salga todo en Mayusculas si falla
		}
	}
	
	/**
	 * Runs the loaders in a fixed order and skips any source given as null; the first loader that
	 * returns false stops the sequence and makes the whole call fail, leaving maps filled by the
	 * earlier loaders as they are.
	 */
	protected boolean loadConfigFiles(InputStream ficheroEntradas, InputStream ficheroErrores, InputStream ficheroReglas, InputStream ficheroRelaciones, InputStream ficheroTablas, InputStream ficheroPartidas)
	{
		try
		{
			if (ficheroEntradas!=null)
				if (!loadEntradas(ficheroEntradas)) return false;

			if (ficheroErrores!=null)
				if (!loadErrores(ficheroErrores)) return false;
		
			if (ficheroReglas!=null)
				if (!loadReglas(ficheroReglas)) return false;
	
			if (ficheroPartidas!=null)
				if (!loadPartidasRegla(ficheroPartidas)) return false;
			
			// Tables must be loaded before relations, because loadRelacionadas reads each table's
			// TablaEstados through getTable.
			if (ficheroTablas!=null)
				if (!loadTablas(ficheroTablas)) return false;
	
			if (ficheroRelaciones!=null)
				if (!loadRelacionadas(ficheroRelaciones)) return false;
	
			return true;
		}
		catch(Exception e)
		{
			mostrarError("loadConfigFiles",e.toString());
			return false;
		}
	}
	
	/**
	 * Opens a stream for each non-empty path and passes it to the stream overload; an empty path
	 * gives a null stream, so that loader is skipped.
	 */
	protected boolean loadConfigFiles(String ficheroEntradas, String ficheroErrores, String ficheroReglas, String ficheroRelaciones, String ficheroTablas, String ficheroPartidas)
	{
		try
		{
				FileInputStream fieis=null;
				FileInputStream ficErrores=null;
				FileInputStream ficReglas=null;
				FileInputStream fic_relaciones=null;
				FileInputStream fic_tablas=null;
				FileInputStream fic_partidas=null;
				
				// All files are opened before any parsing starts, so a path that cannot be opened
				// makes the call return false before any map is touched.
				if (ficheroEntradas.length()!=0)
					fieis = new FileInputStream(new File(ficheroEntradas));
				if (ficheroErrores.length()!=0)
					ficErrores = new FileInputStream(new File(ficheroErrores));
				if (ficheroReglas.length()!=0)
					ficReglas = new FileInputStream(new File(ficheroReglas));
				if (ficheroRelaciones.length()!=0)
					fic_relaciones = new FileInputStream(new File(ficheroRelaciones));
				if (ficheroTablas.length()!=0)
					fic_tablas = new FileInputStream(new File(ficheroTablas));
				if (ficheroPartidas.length()!=0)
					fic_partidas = new FileInputStream(new File(ficheroPartidas));
					
				return loadConfigFiles(fieis,ficErrores,ficReglas,fic_relaciones,fic_tablas,fic_partidas);
		}
		catch(Exception e)
		{
			mostrarError("loadConfigFiles",e.toString());
			return false;
		}
	}
	
	/**
	 * Expects a list of 6 or 8 items whose first six are, in order, the entries, errors, rules,
	 * relations, tables and partidas sources; the storage counts as open only when every loader
	 * requested has succeeded.
	 */
	public boolean abrirAlmacenamiento(ArrayList Parametros)
	{
		try
		{
			// A second open without closing first is refused, so the maps cannot be refilled over
			// an open storage.
			if (ConexionAbierta ) 
			{
				mostrarError("abrirAlmacenamiento","Ya esta abierto el almacenamiento, cierrelo primero");
				return false;
			}
			
			if (Parametros==null)
			{
				mostrarError("abrirAlmacenamiento","No se pasaron parametros imposible abrir ficheros de configuracion");
				return false;
			}

			// Si llegan 6 parametros se completan con 2 vacios hasta los 8 esperados
			if (Parametros.size()==6)
			{
				// The padding is added to the caller's own list, so after the call that list holds
				// 8 items.
				Parametros.add("");
				Parametros.add("");
			}
			
			// Only the first six items are read below; items 7 and 8 just have to be present.
			if (Parametros.size()!=8)
			{
				mostrarError("abrirAlmacenamiento","Numero de parametros incorrecto");
				ConexionAbierta=false;
				return false;
			}
			// The first item decides how all six are read: an InputStream or null selects the
			// stream route, where any item that is neither a stream nor null makes the cast throw
			// so the catch returns false.
			if (EsInputStream(Parametros.get(0)))
			{
					if (!loadConfigFiles((InputStream)Parametros.get(0),(InputStream)Parametros.get(1),(InputStream)Parametros.get(2),(InputStream)Parametros.get(3),(InputStream)Parametros.get(4),(InputStream)Parametros.get(5)))
						return false;
			}
			else if (EsRuta(Parametros.get(0)))
			{
				// The path route applies when the first item names a file that exists; the other
				// items are turned into text, and a null item among them makes toString throw,
				// which the catch turns into false.
				if (!loadConfigFiles(Parametros.get(0).toString(),Parametros.get(1).toString(),Parametros.get(2).toString(),Parametros.get(3).toString(),Parametros.get(4).toString(),Parametros.get(5).toString()))
					return false;
			}
			else
			{
				mostrarError("abrirAlmacenamiento","No se puede reconocer el tipo de los parametros");
				return false;
			}
			// Reached only after the selected loaders all succeed; every failure path above leaves
			// the flag false.
			ConexionAbierta=true;
			return true;
		}
		catch(Exception e)
		{
			mostrarError("abrirAlmacenamiento",e.toString());
			ConexionAbierta=false;
			return false;
		}
	}
	
	/**
	 * Treats a value as a path only if a file or directory with that name exists, so a path to a
	 * missing file is reported as an unrecognised parameter type.
	 */
	protected boolean EsRuta(Object Valor)
	{
		try
		{
			File p=new File(Valor.toString());
			if (p.exists())
			{
				p=null;
				return true;
			}
			else
				return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Devuelve true si el valor se puede convertir a InputStream (un valor nulo tambien se acepta).
	 */
	protected boolean EsInputStream(Object Valor)
	{
		try
		{
			// A cast of null always succeeds in Java, which is why a null first parameter selects
			// the stream route.
			InputStream p=(InputStream)Valor;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Turns access off before clearing, so the lookups return null even while the maps are being
	 * emptied; an open iteration cursor is left in place but gives no more elements, because
	 * getSiguienteElemento checks the flag first.
	 */
	public boolean cerrarAlmacenamiento()
	{
		if (!ConexionAbierta ) 
		{
			mostrarError("cerrarAlmacenamiento","No esta abierto el almacenamiento, abralo primero");
			return false;
		}
		ConexionAbierta=false;
		this.ConjuntoDeTiposTabla.clear();
		this.ConjuntoDePartidaConReglas.clear();
		this.ConjuntoDeTiposEntradas.clear();
		this.ConjuntoDeTiposError.clear();
		this.ConjuntoDeTiposRegla.clear();
		this.ConjuntoDeTiposRelacionada.clear();
		return true;
	}
	
	
	/**
	 * Uppercases only while guardarEnMayusculas is true; a null argument throws in that case.
	 */
	protected String string2uppercase(String cadena)
	{
		if (guardarEnMayusculas)
			return cadena.toUpperCase();
		 else
			return cadena;
	}
	
	/**
	 * Each getter here returns the live map itself, without checking whether the storage is open,
	 * so any change made through it alters what the lookups see.
	 */
	public HashmapEx getConjuntoDeTiposEntradas() {
		return ConjuntoDeTiposEntradas;
	}
	public HashmapEx getConjuntoDeTiposError() {
		return ConjuntoDeTiposError;
	}
	public HashmapEx getConjuntoDeTiposRegla() {
		return ConjuntoDeTiposRegla;
	}
	public HashmapEx getConjuntoDePartidaConReglas() {
		return ConjuntoDePartidaConReglas;
	}
	public HashmapEx getConjuntoDeTiposRelacionada() {
		return ConjuntoDeTiposRelacionada;
	}
	public HashmapEx getConjuntoDeTiposTabla() {
		return ConjuntoDeTiposTabla;
	}
	public HashmapEx getConjuntoDeCamposDeTabla() {
		return ConjuntoDeCamposDeTabla;
	}

	/**
	 * Desactiva en el parser la resolucion de entidades y DTD externos.
	 */
	private void desactivarEntidadesExternas(DocumentBuilderFactory domFactory)
	{
		// These three feature names are the SAX and Xerces identifiers for general entities,
		// parameter entities and loading of external DTDs.
		String[] caracteristicas = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (int i=0;i<caracteristicas.length;i++)
		{
			// Each feature is set in its own try, so a parser that rejects one name still gets the
			// rest; rejected names are not logged.
			try
			{
				domFactory.setFeature(caracteristicas[i], false);
			}
			catch(Exception e){}
		}
	}
	
	  /**
	   * Reads the entries file: each "Entradas" element under the root becomes a RegEntrada whose
	   * properties are named after its child elements, and the entry is indexed both by IdVariable
	   * and, inside ConjuntoDeCamposDeTabla, under its table.
	   */
	  protected boolean loadEntradas(InputStream ficEntradas)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null;                  //el arbol de nodos DOM 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  // A null stream leaves the document null, so both maps keep their current contents
			  // and the method still returns true.
			  if (ficEntradas!=null)
				  document = builder.parse(ficEntradas);
			  if(document != null)
			  {
				  // item(0) is taken as the root element; its children are read at odd indexes 1,
				  // 3, 5, and so on, which assumes whitespace text nodes sit between the elements,
				  // for example children [text, Entradas, text, Entradas, text] give i = 1 and i =
				  // 3.
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  String IdVariable="";
				  RegEntrada par=null;
				  ConjuntoDeTiposEntradas.clear();
				  ConjuntoDeCamposDeTabla.clear();
				  // Both maps are cleared just before this loop, so a successful reload replaces
				  // the previous entries rather than merging with them.
				  for(int i=1;i<lista.getLength();i=i+2)
				  {
						par = new RegEntrada();
						NodeList elem = lista.item(i).getChildNodes();
						// Child elements with any other name are skipped, although a RegEntrada is
						// still created for them.
						if (lista.item(i).getNodeName().compareToIgnoreCase("Entradas")==0)
						{
							  for(int j=1;j<elem.getLength();j=j+2)
							  {
								  // A child element with no text makes item(0) null, and the
								  // resulting exception reaches the outer catch and fails the
								  // whole file.
								  par.setPropiedad(elem.item(j).getNodeName(),estimarLoQueGuardar(elem.item(j).getNodeName(),
										  elem.item(j).getChildNodes().item(0).getNodeValue()) );
							  }   
							  // Entries whose IdVariable is ID or IDINF (in any case) are read but
							  // not stored in either map.
							  if (par.getPropiedad("IdVariable").toString().compareToIgnoreCase("ID")!=0 &&
									  par.getPropiedad("IdVariable").toString().compareToIgnoreCase("IDINF")!=0 )
								 {
				  					IdVariable= par.getPropiedad("IdVariable").toString();
				  					// A later entry with the same IdVariable replaces the earlier
				  					// one in this map, but its name is still added again to the
				  					// table's field list.
				  					ConjuntoDeTiposEntradas.put(IdVariable, par);
						  			ArrayList campos=(ArrayList)ConjuntoDeCamposDeTabla.get(string2uppercase(par.getPropiedad("IdTabla").toString()));
						  			if(campos==null) campos=new ArrayList();
						  			campos.add(par.getPropiedad("IdVariable").toString());
						  			ConjuntoDeCamposDeTabla.put(string2uppercase(par.getPropiedad("IdTabla").toString()),campos);
						  			campos=null;
								 }
				  		}   
				  }
			  }
			  // The stream is closed only on the success path; if parsing throws, it is not closed
			  // here.
			  if (ficEntradas!=null)
			  ficEntradas.close();
			  return true;
		  } 
		  catch(Exception e)
		  { 
			  mostrarError("loadEntradas",e.toString());
			  return false;
		  }
	  }

	  /**
	   * The path overloads of the loaders map an empty path to a null stream, which the stream
	   * overload treats as "nothing to load" and reports as success.
	   */
	  protected boolean loadEntradas(String ficheroEntradas)
	  {
		  try
		  {
			  FileInputStream ficEntradas=null;
			  if (ficheroEntradas.length()!=0)
				  ficEntradas = new FileInputStream(new File(ficheroEntradas));
			  boolean ret=loadEntradas(ficEntradas);
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadEntradas(Path)",e.toString());
			  return false;
		  }
	  }
	  
	  /**
	   * Reads the errors file: only the idError and campoError children of each record are used,
	   * both uppercased, and the record is keyed by the text of its id.
	   */
	  protected boolean loadErrores(InputStream ficErrores)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null;                  //el arbol de nodos DOM 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  if (ficErrores!=null)
				  document=builder.parse(ficErrores);
			  if(document != null)
			  {
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  			  
				  RegError par=null;
				  ConjuntoDeTiposError.clear();
				  for(int i=1;i<lista.getLength();i=i+2)
				  {
						par = new RegError();
						NodeList elem = lista.item(i).getChildNodes();
						for(int j=1;j<elem.getLength();j=j+2)
						{
							// A missing or empty child is swallowed by the inner try, so the
							// record is still stored with whatever fields were set.
							if (elem.item(j).getNodeName().compareToIgnoreCase("idError")==0)
							{
								try
								{
									par.setIdError(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e)
								{
								}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("campoError")==0)
							{
								try
								{
									par.setCampoError(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e)
								{
								}
							}
						}
						// A later record with the same id replaces the earlier one.
						ConjuntoDeTiposError.put(String.valueOf(par.getIdError()),par);
						par=null;
				  }
			  }
			  if (ficErrores!=null)
			  ficErrores.close();
			  return true;
		  } 
		  catch(Exception e)
		  { 
			  mostrarError("loadErrores",e.toString());
			  return false;
		  }
	  }
		  
	  protected boolean loadErrores(String ficheroErrores)
	  {
		  try
		  {
			  FileInputStream ficErrores=null;
			  if (ficheroErrores.length()!=0)
				  ficErrores = new FileInputStream(new File(ficheroErrores));
			  boolean ret=loadErrores(ficErrores);
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadErrores(Path)",e.toString());
			  return false;
		  }
	  }

	  /**
	   * Reads the rules file into RegRegla records keyed by id; every text field is uppercased,
	   * and child elements with other names are ignored.
	   */
	  protected boolean loadReglas(InputStream ficReglas)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null;                  //el arbol de nodos DOM 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  if (ficReglas!=null)
				  document=builder.parse(ficReglas);
			  if(document != null)
			  {
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  			  
				  RegRegla par=null;
				  ConjuntoDeTiposRegla.clear();
				  for(int i=1;i<lista.getLength();i=i+2)
				  {
						par = new RegRegla();
						NodeList elem = lista.item(i).getChildNodes();
						for(int j=1;j<elem.getLength();j=j+2)
						{
							if (elem.item(j).getNodeName().compareToIgnoreCase("idRegla")==0)
							{
								try
								{
									par.setIdRegla(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("Condicion")==0)
							{
								try
								{
									par.setCondicion(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("OperacionV")==0)
							{
								try
								{
									par.setOperacionV(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else  if (elem.item(j).getNodeName().compareToIgnoreCase("OperacionF")==0)
							{
								try
								{
									par.setOperacionF(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("TipoRegla")==0)
							{
								try
								{
									par.setTipoRegla(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("Destino")==0)
							{
								try
								{
									par.setDestino(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("Discriminante")==0)
							{
								try
								{
									par.setDiscriminante(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
							else if (elem.item(j).getNodeName().compareToIgnoreCase("Orden")==0)
							{
								try
								{
									// Orden is parsed as a decimal integer and is not uppercased;
									// text that is not a number is swallowed, so the rule keeps
									// its default order.
									par.setOrden(new Integer(elem.item(j).getChildNodes().item(0).getNodeValue()));
								}
								catch(Exception e){}
							}
						}
						// The rule is stored even if idRegla was missing, under the text form of
						// whatever getIdRegla returns.
						ConjuntoDeTiposRegla.put(String.valueOf(par.getIdRegla()),par);
						par=null;
				  }
			  }
			  if (ficReglas!=null)
				  ficReglas.close();
			  return true;
		  } 
		  catch(Exception e)
		  { 
			  mostrarError("loadReglas",e.toString());
			  return false;
		  }
	  }
		  
	  protected boolean loadReglas(String ficheroReglas)
	  {
		  try
		  {
			  FileInputStream ficReglas = null;
			  if (ficheroReglas.length()!=0)
				  ficReglas = new FileInputStream(new File(ficheroReglas));
			  boolean ret=loadReglas(ficReglas);
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadReglas(Path)",e.toString());
			  return false;
		  }
	  }

	  
	  /**
	   * Reads the relations file; each record yields two RegRelacionada entries, one for the table
	   * and one for that table's state table (its TablaEstados from the tables map), each listing
	   * related tables mapped the same way.
	   */
	  protected boolean loadRelacionadas(InputStream fic_relaciones)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null;                  //el arbol de nodos DOM 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  if (fic_relaciones!=null)
				  document=builder.parse(fic_relaciones);
			  if(document != null)
			  {
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  ConjuntoDeTiposRelacionada.clear();
				  RegRelacionada par=null;
				  // parPorEstados mirrors par, with every table name replaced by the TablaEstados
				  // of the matching table record.
				  RegRelacionada parPorEstados=null;
				  String Relacionada="";
				  String RelacionadaPorEstados="";
				  for(int i=1;i<lista.getLength();i=i+2)
				  {
						par = new RegRelacionada();
						parPorEstados = new RegRelacionada();
						// These are reset for each record, so after the inner loop they hold only
						// the last related name read from this record.
						Relacionada="";
						RelacionadaPorEstados="";
						NodeList elem = lista.item(i).getChildNodes();
						for(int j=1;j<elem.getLength();j=j+2)
						{
							if (elem.item(j).getNodeName().compareToIgnoreCase("idTabla")==0)
							{
								try
								{
									par.setIdTabla(string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue()));
									// If the table is not in the tables map, getTable returns
									// null, and the exception is swallowed after par already has
									// its id, so the state-side record keeps no id of its own.
									parPorEstados.setIdTabla(getTable(par.getIdTabla()).getTablaEstados());
								}
								catch(Exception e){}
							}
							else
							{
								if (elem.item(j).getNodeName().compareToIgnoreCase("TablaRelacionada")==0)
								{
									try
									{
										Relacionada=string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue());
										par.addRelacionada(Relacionada);
										RegTabla tabla= getTable(Relacionada);
										// The state-side name is added only when the related table
										// is found in the tables map, since a null record throws
										// before addRelacionada.
										RelacionadaPorEstados=tabla.getTablaEstados();
										parPorEstados.addRelacionada(RelacionadaPorEstados);
									}
									catch(Exception e){}
								}
							}
						}

						// For a table with no record yet, get returns null and the call throws, so
						// the catch stores the new record with all its related names; for a table
						// already present, only the last related name read here is added to the
						// stored record.
						try
						{
							((RegRelacionada)ConjuntoDeTiposRelacionada.get(par.getIdTabla())).addRelacionada(Relacionada);
						}
						catch(Exception e)
						{
							ConjuntoDeTiposRelacionada.put(par.getIdTabla(),par);
						}
						
						// The state-table record is merged in the same way, keyed by the table's
						// TablaEstados.
						try
						{
							((RegRelacionada)ConjuntoDeTiposRelacionada.get(parPorEstados.getIdTabla())).addRelacionada(RelacionadaPorEstados);
						}
						catch(Exception e)
						{
							ConjuntoDeTiposRelacionada.put(parPorEstados.getIdTabla(),parPorEstados);
						}
						
						par=null;
				  }
			  }
			  if (fic_relaciones!=null)
				  fic_relaciones.close();
			  return true;
		  } 
		  catch(Exception e)
		  { 
			  mostrarError("loadRelacionadas",e.toString());
			  return false;
		  }
	  }
		  
	  protected boolean loadRelacionadas(String ficheroRelaciones)
	  {
		  try
		  {
			  FileInputStream fic_relaciones = null;
			  if (ficheroRelaciones.length()!=0)
				  fic_relaciones = new FileInputStream(new File(ficheroRelaciones));
			  boolean ret=loadRelacionadas(fic_relaciones);
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadRelacionadas(Path)",e.toString());
			  return false;
		  }
	  }

	  /**
	   * Reads the tables file into RegTabla records keyed by idTabla; idTabla, Nivel and
	   * TablaEstados are uppercased, while the Fisicas attribute values are stored as written.
	   */
	  protected boolean loadTablas(InputStream fic_tablas)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null; 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  if (fic_tablas!=null)
				  document=builder.parse(fic_tablas);
			  if(document != null)
			  {
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  
				  ConjuntoDeTiposTabla.clear();
				  for(int i=1;i<lista.getLength();i=i+2) //los nodos que se corresponden con <Tablas> </Tablas>
				  {
					  RegTabla registro=new RegTabla();
					  NodeList nodosTabla = lista.item(i).getChildNodes();
					  for(int j=1;j<nodosTabla.getLength();j=j+2)
					  {
						  if (nodosTabla.item(j).getNodeName().compareToIgnoreCase("idTabla")==0)
						  {
							  try
							  {
								  registro.setIdTabla(string2uppercase(nodosTabla.item(j).getChildNodes().item(0).getNodeValue()));
							  }
							  catch(Exception e){}
							  
							  // A Fisicas attribute on idTabla, matched in any case, sets the
							  // table's physical names; any other attribute is ignored.
							  if (nodosTabla.item(j).getAttributes().getLength()>0)
								  for (int z=0;z<nodosTabla.item(j).getAttributes().getLength();z++)
								   {
							  		if (nodosTabla.item(j).getAttributes().item(z).getNodeName().compareToIgnoreCase("Fisicas")==0)
							  			registro.setTablasFisica(nodosTabla.item(j).getAttributes().item(z).getNodeValue());
								   }
						  }
						  else if (nodosTabla.item(j).getNodeName().compareToIgnoreCase("Nivel")==0)
						  {
							  try
							  {
								  // The level is passed as uppercased text, and getTablaNivel
								  // later compares it as a number through getNivel.
								  registro.setNivel(string2uppercase(nodosTabla.item(j).getChildNodes().item(0).getNodeValue()));
							  }
							  catch(Exception e){}
						  }
						  else if (nodosTabla.item(j).getNodeName().compareToIgnoreCase("TablaEstados")==0)
						  {
							  try
							  {
								  registro.setTablaEstados(string2uppercase(nodosTabla.item(j).getChildNodes().item(0).getNodeValue()));
							  }
							  catch(Exception e){}
							  // A Fisicas attribute on TablaEstados sets the physical names of the
							  // state table instead of those of the main table.
							  if (nodosTabla.item(j).getAttributes().getLength()>0)
								  for (int z=0;z<nodosTabla.item(j).getAttributes().getLength();z++)
								   {
							  		if (nodosTabla.item(j).getAttributes().item(z).getNodeName().compareToIgnoreCase("Fisicas")==0)
							  			registro.setTablasFisicasEstados(nodosTabla.item(j).getAttributes().item(z).getNodeValue());
								   }
						  }
					  }
					  // A later record with the same idTabla replaces the earlier one.
					  ConjuntoDeTiposTabla.put(registro.getIdTabla(),registro);
					  registro=null;
				  } 
			  }
			  if (fic_tablas!=null)
				  fic_tablas.close();
			  return true;
		  } 
		  catch(Exception e)
		  {
			  mostrarError("loadTablas",e.toString());
			  return false;
		  }
	}

	  protected boolean loadTablas(String ficheroTablas)
	  {
		  try
		  {
			  FileInputStream fic_tablas=null;
			  if (ficheroTablas.length()!=0)
				  fic_tablas = new FileInputStream(new File(ficheroTablas));			  
			  boolean ret=loadTablas(fic_tablas);
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadTablas(Path)",e.toString());
			  return false;
		  }
	  }

	  
	  /**
	   * Reads the partida-to-rule links in two layouts, which may be mixed in one file: Partida
	   * elements with a single attribute and a comma-separated text of rule ids, and PartidaRegla
	   * elements with idRegla and Partida children, one rule per element.
	   */
	  protected boolean loadPartidasRegla(InputStream fic_partidas)
	  {
		  try
		  {
			  DocumentBuilderFactory domFactory=null;  //las opciones de configuracion del parser
			  DocumentBuilder builder=null;            //el parser
			  Document document=null; 
			  
			  domFactory = DocumentBuilderFactory.newInstance();
			  desactivarEntidadesExternas(domFactory);
			  builder = domFactory.newDocumentBuilder();
			  if (fic_partidas!=null)
				  document=builder.parse(fic_partidas);
			  if(document != null)
			  {
				  NodeList lista = document.getChildNodes().item(0).getChildNodes();
				  
				  ConjuntoDePartidaConReglas.clear();
	  			  String IdPartida="";
	  			  String IdRegla="";
	  			  ArrayList partidaConReglas=null;
	  			  
	  			  // Set when any element in the older layout is seen, so the warning is logged
	  			  // once per file, after the loop.
	  			  boolean mensajeObsoleto=false;
				  for(int i=1;i<lista.getLength();i=i+2) //los nodos que se corresponden con <PartidasRegla> </PartidasRegla>
				  {
					  if( lista.item(i).getNodeName().compareToIgnoreCase("Partida")==0)
					  {
						  try
						  {
							  NamedNodeMap listaAtributos = lista.item(i).getAttributes();
							  // Exactly one attribute is required; its value becomes the partida
							  // id whatever the attribute's name, so <Partida
							  // id="P1">R1,R2</Partida> gives P1 with R1 and R2.
							  if (listaAtributos!=null && listaAtributos.getLength()!=1)
								  listaAtributos=null;
							  if (listaAtributos==null)
								  throw new Exception("No esta bien construido registro de PartidasRegla");
							  IdPartida=string2uppercase(listaAtributos.item(0).getNodeValue().toString());
							  IdRegla= lista.item(i).getChildNodes().item(0).getNodeValue();
						  }
						  catch(Exception e){}
						  // Ids accumulate across elements, so two Partida elements for P1 with
						  // "R1,R2" and "R3" give [R1, R2, R3], and repeated ids are kept.
						  if (IdPartida.length()>0)
						  {
							  partidaConReglas = (ArrayList)ConjuntoDePartidaConReglas.get(IdPartida);
							  if (partidaConReglas==null)
							  {
								  partidaConReglas = new ArrayList();
							  }
							  // Rule ids are a comma list in the node text, e.g. "R1,R2" gives two
							  // ids. Unlike the old format, these are not uppercased here.
							  String []ReglasDePartida=StringUtility.split(IdRegla,",");
							  for(int y=0;y<ReglasDePartida.length;y++)  
								  partidaConReglas.add(ReglasDePartida[y]);
							  ConjuntoDePartidaConReglas.put(IdPartida,partidaConReglas);
							  partidaConReglas=null;
						  }
					  }
					  else if( lista.item(i).getNodeName().compareToIgnoreCase("PartidaRegla")==0)
					  {
						   //leemos compatibilidad con el formato anterior
							  mensajeObsoleto=true;
							  // In the older layout both the rule id and the partida id are
							  // uppercased; the children may appear in either order.
							  NodeList elem =lista.item(i).getChildNodes();
							  for(int j=1;j<elem.getLength();j=j+2)
							  {
								  if (elem.item(j).getNodeName().compareToIgnoreCase("idRegla")==0)
								  {
									  try
									  {									  
										  IdRegla= string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue());
									  }
									  catch(Exception e){}
								  }
								  else if (elem.item(j).getNodeName().compareToIgnoreCase("Partida")==0)
								  {
									  try
									  {
										  IdPartida=string2uppercase(elem.item(j).getChildNodes().item(0).getNodeValue());
									  }
									  catch(Exception e){}
								  }
							  }							
							  // Each PartidaRegla element appends one rule id to the partida's
							  // list, creating the list on first use.
							  partidaConReglas = (ArrayList)ConjuntoDePartidaConReglas.get(IdPartida);
							  if (partidaConReglas!=null)
							  {
								  partidaConReglas.add(IdRegla);
							  }
							  else
							  {
								  partidaConReglas = new ArrayList();
								  partidaConReglas.add(IdRegla);
								  ConjuntoDePartidaConReglas.put(IdPartida,partidaConReglas);
								  partidaConReglas=null;
							  }						  
					  }
				  } 
				  if (mensajeObsoleto)
					  GestorLog.mostrarWARNING("Se esta utilizando un formato obsoleto en el XML relacion entre Partidas y sus Reglas");
			  }
			  if (fic_partidas!=null)
				  fic_partidas.close();
			  return true;
		  } 
		  catch(Exception e)
		  {
			  mostrarError("loadPartidasRegla",e.toString());
			  return false;
		}
	}

	  /**
	   * Path form of the partida loader; an empty path loads nothing and still returns true.
	   */
	  protected boolean loadPartidasRegla(String fic_partidas)
	  {
		  try
		  {
			  FileInputStream ficPartidas=null;
			  if (fic_partidas.length()!=0)
				  ficPartidas = new FileInputStream(new File(fic_partidas));			  
			  boolean ret=loadPartidasRegla(ficPartidas); 
			  return ret;
		  }
		  catch(Exception e)
		  { 
			  mostrarError("loadPartidasRegla(Path)",e.toString());
			  return false;
		  }
	  }

}
