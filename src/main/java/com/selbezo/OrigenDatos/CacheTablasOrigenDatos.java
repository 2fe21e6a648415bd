/*
 * Caches, per table and optional IdInf filter, the ordered list of physical Id values, the row
 * counts and the highest Id, and maps between a row's 1-based logical position in that list and
 * its physical Id. Counts and Id lists come from plain SQL over one JDBC connection and are kept
 * in HashMaps keyed by upper-cased table name, a separator and the IdInf, with -1 standing for the
 * whole table. getRecord4Row turns a logical position into a physical Id and then reads the row
 * either from a second scrollable cursor kept open for the last table and IdInf requested, or by a
 * direct query. Callers that insert or delete rows report them through addElemento, borrarElemento
 * and borrarTabla, so the cached lists, counts and last Id follow the database. Most methods share
 * Rs, Consulta, sSQL and listaTraducciones, and errors are logged and returned as -1, false or
 * null.
 */
package com.selbezo.OrigenDatos;

import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Utilidades.GestorLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Each instance is bound to one connection and one GestorPrincipal; without a GestorPrincipal the
 * constructors leave every map null and the cache disabled.
 */
public class CacheTablasOrigenDatos {

	private Connection DBConexion = null;
	/**
	 * Main statement and cursor: openRecordSet replaces them and cierraObjetosBBDD closes them, so
	 * a method's Rs is only valid until the next query any method runs.
	 */
	private Statement Consulta = null;
	private ResultSet Rs = null;
	/**
	 * Map that Od.obtenerRegistro fills for the record getRecord4Row returns; a new map is made
	 * for each record, so maps handed out earlier are not overwritten.
	 */
	private HashMap Hm = null;
	private String sSQL = "";
	/**
	 * Extra ORDER BY text per upper-cased table name, read through
	 * dameCriterioDeOrdenacionDeTabla; when a table has an entry, its Id lists are no longer
	 * assumed to ascend by Id.
	 */
	public HashMap criteriosOrdenacion = null;
	
	/**
	 * When true, getRecord4Row reads rows through a second cursor that stays open over the last
	 * table and IdInf requested.
	 */
	private boolean cacheUltimaTablaFiltradaHabilitada = false;
	/**
	 * Key of that cursor, built as Tabla + "~" + IdInf and compared case-insensitively; empty
	 * means there is no usable cursor.
	 */
	private String cacheUltimaTablaFiltradaNombreeIdInf = "";
	private ResultSet cacheUltimaTablaFiltrada = null;
	private Statement cacheUltimaTablaFiltradaConsulta = null;
	
	// clave: TABLA + separador + IdInf, valor: lista ordenada de Ids fisicos
	private HashMap listaDeIdInfyTabla = null;
	/**
	 * Scratch reference to the Id list of the table and IdInf last handled; it is the same object
	 * held in listaDeIdInfyTabla, so changing it changes the cache.
	 */
	private ArrayList<Long> listaTraducciones = null;
	/**
	 * Row counts keyed by upper-cased table + separador + IdInf, with -1 for the whole table.
	 */
	private HashMap listaDeRecordCountTablasCompletas = null;

	/**
	 * Highest physical Id per upper-cased table name, adjusted by addElemento and the delete
	 * methods without re-querying.
	 */
	private HashMap listaDeIdFisicosTablasCompletas = null;
	/**
	 * Ids of one IdInf in load order, filled once by correspondenciaIDLogicoIDFisico and kept
	 * until limpiarcorrespondenciaIDLogicoIDFisico replaces it.
	 */
	ArrayList correspondenciaIdLogicoIdFisico = null;
	/**
	 * Joins table name and IdInf in every map key; it is already upper case, so upper-casing a
	 * full key, as setRecordCount does, leaves it matching.
	 */
	private String separador = "~SEPARADOR~";
	private boolean cacheHabilitada = false;
	/**
	 * Od.obtenerRegistro is handed a cursor positioned on the wanted row and the map that is then
	 * returned to the caller.
	 */
	private IOrigenDatosConfiguracion Od = null;
	private GestorPrincipal gp = null;
	
	
	public CacheTablasOrigenDatos(Connection newdbconexion, boolean habilitarlaCache, GestorPrincipal GP) {
		comunConstructores(newdbconexion, habilitarlaCache, GP);
	}

	public CacheTablasOrigenDatos(Connection newdbconexion, GestorPrincipal GP) {
		comunConstructores(newdbconexion, true, GP);
	}
	
	private void comunConstructores(Connection newdbconexion, boolean habilitarlaCache, GestorPrincipal GP){
		
		cacheHabilitada = false;
		gp = GP;
		if (gp == null) return;
		// The data-source configuration object is looked up in gp under the name ClaseOrigenDatos
		// and cast to IOrigenDatosConfiguracion.
		Od = (IOrigenDatosConfiguracion) gp.getClass("ClaseOrigenDatos");
		Hm = null;
		listaDeIdInfyTabla = new HashMap(); 
		listaDeRecordCountTablasCompletas = new HashMap();
		listaDeIdFisicosTablasCompletas = new HashMap();
		DBConexion = newdbconexion;
		cacheHabilitada = habilitarlaCache;
		correspondenciaIdLogicoIdFisico = new ArrayList();
		
	}
	
	/**
	 * Closes the previous main cursor first, so at most one main result set is open at a time; the
	 * scrollable type is needed because callers call Rs.first() on it.
	 */
	private boolean openRecordSet(String sql) {
		try {
			cierraObjetosBBDD();
			Consulta = DBConexion.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			Rs = Consulta.executeQuery(sql);
			return true;
		} catch (Exception Ex) {
			mostrarError("openRecordSet", Ex.toString());
			return false;
		}
	}

	/**
	 * Same as openRecordSet for the kept cursor; its key is stored before the query runs, and
	 * cargaCacheTablaIdInf blanks it again if the query fails.
	 */
	private boolean openRecordSetExtra(String sql, String IDunico) {
		try {
			cierraObjetosBBDDExtra();
			cacheUltimaTablaFiltradaNombreeIdInf = IDunico;
			cacheUltimaTablaFiltradaConsulta = DBConexion.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			cacheUltimaTablaFiltrada = cacheUltimaTablaFiltradaConsulta.executeQuery(sql);
			return true;
		} catch (Exception Ex) {
			mostrarError("openRecordSetExtra", Ex.toString());
			return false;
		}
	}

	
	/**
	 * Turning the cache off empties every cached list, count and last Id, so turning it on again
	 * starts from the database.
	 */
	public void setCacheHabilitada(boolean habilitar) {
		cacheHabilitada = habilitar;
		if(!getCacheHabilitada()) clearCache();
	}

	public boolean getTablaIdInfCacheHabilitada() {
		return cacheUltimaTablaFiltradaHabilitada;
	}
	
	/**
	 * Either value discards the kept cursor and its key, so with the flag on the next
	 * getRecord4Row reopens the cursor for the table and IdInf it is asked for.
	 */
	public void setTablaIdInfCacheHabilitada(boolean habilitar) {
		cacheUltimaTablaFiltradaHabilitada = habilitar;
		try {
			cacheUltimaTablaFiltrada.close();
		} catch (Exception e) {
		}
		try {
			cacheUltimaTablaFiltradaConsulta.close();
		} catch (Exception e) {
		}
		cacheUltimaTablaFiltrada = null;
		cacheUltimaTablaFiltradaConsulta = null;
		cacheUltimaTablaFiltradaNombreeIdInf = "";
	}

	
	public boolean getCacheHabilitada() {
		return cacheHabilitada;
	}
	
	/**
	 * Whole-table count; with newCache false a count read from the database is not stored, though
	 * an already cached count is still returned.
	 */
	public long getRecordCount(String Tabla, boolean newCache) {
		return getRecordCount(Tabla, -1, newCache);
	}

	/**
	 * Counts the rows of Tabla, restricted to IdInf when it is above 0; the cache key uses IdInf
	 * as given, so -1 and 0 both count the whole table but under different keys.
	 */
	private long getRecordCount(String Tabla, long IdInf, boolean newCache) {
		try {
			Long Num = null;
			if (cacheHabilitada) {
				Num = (Long) listaDeRecordCountTablasCompletas.get(Tabla
						.toUpperCase()
						+ separador
						+ String.valueOf(IdInf));
			}
			if (Num == null) {
				sSQL = "Select count(*) from " + Tabla;
				if (IdInf > 0) {
					sSQL = sSQL + " where IdInf = "
							+ String.valueOf(IdInf);
				}
				if (!openRecordSet(sSQL)) {
					cierraObjetosBBDD();
					return -1;
				}
				// An empty result leaves the count at 0.
				Num = (long) 0;

				if (Rs.first()) {
					// The count is parsed from its text form, so the numeric type the driver
					// returns does not matter.
					Num = new Long(Rs.getObject(1).toString());
					cierraObjetosBBDD();
				}
				if (newCache) {
					setRecordCount((Tabla.toUpperCase() + separador + String.valueOf(IdInf)), Num);
				}

			}

			// con la tabla completa se carga tambien el ultimo Id fisico
			if ((Num > 0) && (IdInf < 1)) {
				getUltimoIDFisico(Tabla);
			}
			
			// For IdInf 0 and above the Id list is loaded too, so later position lookups find it
			// cached; the whole-table call with -1 skips this.
			if (IdInf > -1) {
				refrescaListaDeIDsTablas(Tabla, IdInf);
			}
			cierraObjetosBBDD();
			return Num;
		} catch (Exception Ex) {
			mostrarError("getRecordCount", Ex.toString());
			return -1;
		}
	}

	public long getRecordCount(String tabla, long idInf){
		return getRecordCount(tabla, idInf, true);
	}
	
	public long getRecordCount(String tabla) {
		try {
			return getRecordCount(tabla, -1, true);
		} catch (Exception Ex) {
			mostrarError("getRecordCount", Ex.toString());
			return -1;
		}
	}

	/**
	 * The first argument must already be the full key, e.g. "T" + separador + "3", and the second
	 * is the count to store; the key is upper-cased and nothing is stored while the cache is off.
	 */
	public void setRecordCount(String tabla, long IdInf) {
		try {
			if (cacheHabilitada) {
				listaDeRecordCountTablasCompletas.put(tabla.toUpperCase(), new Long(IdInf));
			}
		} catch (Exception Ex) {
			mostrarError("setRecordCount", Ex.toString());
		}
	}

	// Carga en listaTraducciones los Ids fisicos de la tabla (filtrada por IdInf si es > 0)
	private boolean refrescaListaDeIDsTablas(String Tabla, long IdInf){
		try{
			
			// The list comes from the cache when present; otherwise Select Id runs with the same
			// IdInf filter and ordering used by every other query here, so list positions match
			// the logical rows getRecord4Row reads.
			listaTraducciones= null;
			if (cacheHabilitada) {
				listaTraducciones = (ArrayList) listaDeIdInfyTabla.get(Tabla.toUpperCase()
					+ separador + String.valueOf(IdInf));
			}
			
			if (listaTraducciones == null) {
				sSQL = "Select Id from " + Tabla;
				if (IdInf > 0) {
					sSQL = sSQL.concat(" where IdInf = "+ String.valueOf(IdInf));
				}
				// A stored criterion is appended as it is and replaces the default order by Id
				// asc.
				if(dameCriterioDeOrdenacionDeTabla(Tabla).length() > 0) {
					sSQL = sSQL + dameCriterioDeOrdenacionDeTabla(Tabla); //por si la tabla debe cargarse ordenada
				} else {
					sSQL = sSQL.concat(" order by Id asc");
				}
				if (!openRecordSet(sSQL)) {
					cierraObjetosBBDD();
					return false;
				}
					listaTraducciones = null;
					listaTraducciones = new ArrayList();
					if (Rs.first()) {
						do {
							listaTraducciones.add(new Long(Rs.getLong("Id")));
						} while (Rs.next());
					}
					// With the cache off the list is still built and left in listaTraducciones for
					// the caller.
					if (cacheHabilitada) {
						listaDeIdInfyTabla.put(Tabla.toUpperCase() + separador + String.valueOf(IdInf),	listaTraducciones);
					}
				}
		cierraObjetosBBDD();
		return true;
		}
		catch (Exception Ex) {
			mostrarError("refrescaListaDeIDsTablas", Ex.toString());
			listaTraducciones = null;
			return false;
		}
	}

	/**
	 * Returns the 1-based position of idfisico among the ordered Ids of Tabla and IdInf, or -1
	 * when it is absent or loading fails; e.g. list [4, 9, 15] and idfisico 15 give 3.
	 */
	public long getIdLogico4Row(String Tabla, long IdInf, long idfisico) {
		try {
			if (!refrescaListaDeIDsTablas(Tabla, IdInf)) {
				return -1;
			}
				if (listaTraducciones == null){
					return 0;
				}
				return getIdLogicoFromArray(listaTraducciones, idfisico);
		} catch (Exception Ex) {
			mostrarError("getIdLogico4Row", Ex.toString());
			return -1;
		}
		
	}

	
	public long getIdLogico4Row(String Tabla, long idfisico) {
		try {
			// IdInf holds a found position here, not an IdInf; a value of -1 after the loop sends
			// control to the database path.
			long IdInf = -1;
			if (cacheHabilitada) {
				Set SS = listaDeIdInfyTabla.keySet();
				Iterator ITSS = SS.iterator();
				String KEY = "";
				while (ITSS.hasNext()) {
					KEY = ITSS.next().toString();
					// The whole table's list ("-1") is skipped, as in getIdInfFromIdFisico: the
					// position counts within the row's own IdInf.
					if (KEY	.startsWith((Tabla.toUpperCase() + separador)) && !KEY.equals(Tabla.toUpperCase() + separador + "-1")) {
						listaTraducciones = (ArrayList) listaDeIdInfyTabla.get(KEY);
						IdInf = getIdLogicoFromArray(listaTraducciones, idfisico);
						if (IdInf > 0) {
							return IdInf;
						}
					}
				}
			}
			// Without the cache, or when no cached list holds the row, it is read from the database.
			if (IdInf <= 0) {
				sSQL = "Select IdInf from "+Tabla+" where Id = "+idfisico;
				if (!openRecordSet(sSQL)) {
					cierraObjetosBBDD();
					return -1;
				}
				// A missing row or a null IdInf leaves 0, which makes the list read below span the
				// whole table.
				IdInf = 0;
				if (Rs.first()) {
					try {
						IdInf = new Long(Rs.getObject(1).toString());
					} catch (Exception e) {
					}
				}
				cierraObjetosBBDD();
				sSQL = "Select Id from " + Tabla;
				if (IdInf > 0) {
					sSQL = sSQL.concat(" where IdInf = "+ String.valueOf(IdInf));
				}
				if (dameCriterioDeOrdenacionDeTabla(Tabla).length() > 0) {
					sSQL = sSQL + dameCriterioDeOrdenacionDeTabla(Tabla);//: por si la tabla debe cargarse ordenada
				} else {
					sSQL = sSQL.concat(" order by Id asc");
				}

				if (!openRecordSet(sSQL)) {
					return -1;
				}
				// Counts positions while walking the ordered Ids: for Ids 4, 9, 15 and idfisico 9
				// the loop stops with IdInf 2.
				boolean trobat = false;
				if(Rs.first()){
					IdInf = 1;
					do{
						if(Rs.getLong("Id") == idfisico){
							trobat = true;
							break;
						}
						IdInf += 1;
					} while (Rs.next());
				}
				cierraObjetosBBDD();
				if(!trobat) return -1;
				return IdInf;
			}

			return IdInf;
		} catch (Exception Ex) {
			mostrarError("getIdLogico4Row", Ex.toString());
			return -1;
		}
	}
	
	// Posicion (base 1) del Id fisico en listaTraducciones, o -1 si no esta
	private long getIdLogicoFromArray(ArrayList arrayTraducciones, long idfisico) throws Exception {
		for (int i = 0; i < listaTraducciones.size(); i++) {
			if (listaTraducciones.get(i).longValue() == idfisico) {
				// The position is i + 1, so the first Id maps to logical row 1.
				return new Long(i + 1);
			}
		}
		return (long) -1;
	}

	/**
	 * Maps a logical row to its physical Id: n of 1 or more gives the n-th Id in list order, -2
	 * the last and any other negative value the first; -1 comes back for an empty or unloadable
	 * list. With [4, 9, 15], idlogico 2 gives 9 and -2 gives 15.
	 */
	public Long getIdFisico4Row(String Tabla, long IdInf, long idlogico) {
		try {
			if (!refrescaListaDeIDsTablas(Tabla, IdInf)) {
				return new Long(-1);
			}
			if (listaTraducciones == null) {
				return new Long(-1);
			} else if (listaTraducciones.size() == 0) {
				return new Long(-1);// si no hay registros
			}
			if (idlogico >= 0) {
				return listaTraducciones.get((int) idlogico - 1);
			} else if (idlogico == -2) {
				return listaTraducciones.get(listaTraducciones.size() - 1);
			}
			return listaTraducciones.get(0);// el primero
		} catch (Exception Ex) {
			mostrarError("getIdFisico4Row", Ex.toString());
			return new Long(-1);
		}
	}

	/**
	 * Opens the kept cursor on all columns with the same filter and ordering as the Id lists, so
	 * its rows line up with the logical positions.
	 */
	private boolean cargaCacheTablaIdInf(String Tabla, long IdInf) {
		try {
			String SQL = "Select * from " + Tabla;
			if (IdInf > 0) {
				SQL = SQL.concat(" where IdInf = " + String.valueOf(IdInf));
			}
			if(dameCriterioDeOrdenacionDeTabla(Tabla).length() > 0) {
				SQL = SQL + dameCriterioDeOrdenacionDeTabla(Tabla); //por si la tabla debe cargarse ordenada
			} else {
				SQL = SQL.concat(" order by Id asc");
			}
			// Uses "~" rather than separador; getRecord4Row builds its comparison key the same
			// way.
			String IDUNICO = Tabla + "~" + String.valueOf(IdInf);
			if (openRecordSetExtra(SQL, IDUNICO)) {
				return true;
			}
			cacheUltimaTablaFiltradaNombreeIdInf = "";
			return false;
		} catch (Exception Ex) {
			cacheUltimaTablaFiltradaNombreeIdInf = "";
			mostrarError("cargaCacheTablaIdInf", Ex.toString());
			return false;
		}
	}

	public HashMap getRecord4Row(String Tabla, long IdInf, long idlogico) {
		// idlogico >=1 , el registro de esa posicion
		// idlogico = -1 , el primer registro
		// idlogico = -2 , el Último registro
		try {
			// The position is translated first; an Id of -1 means no such row and ends the call
			// before any cursor work.
			long idfisico = getIdFisico4Row(Tabla, IdInf, idlogico);
			String SEEK = String.valueOf(idfisico);
			if (SEEK.compareToIgnoreCase("-1") == 0) {
				return null;
			}
			// With the kept cursor enabled it is reloaded when table or IdInf differ, then -1 and
			// -2 jump straight to its first or last row.
			if (cacheUltimaTablaFiltradaHabilitada) {
				// recargar si la ultima tabla filtrada no es la solicitada
				if (cacheUltimaTablaFiltradaNombreeIdInf
						.compareToIgnoreCase(Tabla + "~" + String.valueOf(IdInf)) != 0) {
					cargaCacheTablaIdInf(Tabla, IdInf);
				}
				if (cacheUltimaTablaFiltradaNombreeIdInf.length() > 0) {
					try {
						if (idlogico == -1) {
							cacheUltimaTablaFiltrada.first();
							Hm = null;
							Hm = new HashMap();
							Od.obtenerRegistro(
									cacheUltimaTablaFiltrada, Hm);
							return Hm;
						}
						if (idlogico == -2) {
							cacheUltimaTablaFiltrada.last();
							Hm = null;
							Hm = new HashMap();
							Od.obtenerRegistro(
									cacheUltimaTablaFiltrada, Hm);
							return Hm;
						}
						// getRow() returns 0 when the cursor is not on a row, e.g. right after
						// loading.
						if (cacheUltimaTablaFiltrada.getRow() == 0) {
							cacheUltimaTablaFiltrada.first();
						}

						// se recorre el cursor desde la posicion actual hacia el Id buscado
						do {
							// The direction is chosen at each step: with Ids ascending, a target
							// below the current Id steps back, otherwise forward; e.g. a cursor on
							// Id 40 seeking 25 moves back until it reaches 25. With a sort
							// criterion set it only moves forward from where it stands, and
							// running off either end ends the loop so the direct query below is
							// used.
							if (idfisico == cacheUltimaTablaFiltrada.getLong("Id")) {
								Hm = null;
								Hm = new HashMap();
								Od.obtenerRegistro(
										cacheUltimaTablaFiltrada, Hm);
								return Hm;
							}
						} while ((idfisico < cacheUltimaTablaFiltrada.getLong("Id")
								&& !gp.origenDeDatosOrdenadoPorCriterio)
								? cacheUltimaTablaFiltrada.previous()
								: cacheUltimaTablaFiltrada.next());
					} catch (Exception e) {
						mostrarError("getRecord4Row", "No encuentro en la tabla el registro "+ e.toString());
					}
				}
			}
			// si no se ha encontrado en la cache se busca en la tabla
			sSQL = "Select * from " + Tabla + " where Id = " + SEEK;
			if (IdInf > 0) {
				sSQL = sSQL.concat(" and IdInf = " + String.valueOf(IdInf));
			}
			sSQL = sSQL + dameCriterioDeOrdenacionDeTabla(Tabla);
			if (!openRecordSet(sSQL)) {
				cierraObjetosBBDD();
				return null;
			}
			Hm = null;
				// Any exception while reading the row returns null instead of a map.
				try {
					Rs.first();
					Hm = new HashMap();
					Od.obtenerRegistro(Rs, Hm);
				} catch (Exception e) {
					Hm = null;
				}
			cierraObjetosBBDD();
			return Hm;
		} catch (Exception Ex) {
			mostrarError("getRecord4Row", Ex.toString());
			return null;
		}
	}

	/**
	 * Returns -1 if the list cannot be loaded; e.g. [4, 9, 15] gives 3 and an empty filter gives
	 * 0.
	 */
	public long getUltimoIDLogico(String tabla, long IdInf){
		try {
			if (!refrescaListaDeIDsTablas(tabla, IdInf)) {
				return -1;
			}
			if (listaTraducciones == null) {
				return 0;
			}
			return listaTraducciones.size();// el ultimo Id logico es la cardinalidad
		} catch (Exception Ex) {
			mostrarError("getUltimoIDLogico", Ex.toString());
			return -1;
		}
	}

	/**
	 * Returns the highest Id of the whole table, cached per upper-cased name while the cache is
	 * on.
	 */
	public long getUltimoIDFisico(String Tabla) {
		try {
			Long Num = null;
			if (cacheHabilitada) {
				Num = (Long) listaDeIdFisicosTablasCompletas.get(Tabla.toUpperCase());
			}
			if (Num == null) {
				sSQL = "Select max(Id) from " + Tabla;
				if (!openRecordSet(sSQL)) {
					cierraObjetosBBDD();
					return -1;
				}
				Num = (long) 0;
				if (Rs.first()) {
					try {
						Num = new Long(Rs.getObject(1).toString());
					} catch (Exception e) { // max(Id) nulo con la tabla vacia
						Num = (long) 0;
					}
				}
				if (cacheHabilitada) {
					listaDeIdFisicosTablasCompletas.put(Tabla.toUpperCase(), Num);
				}
			}
			cierraObjetosBBDD();
			return Num;
		} catch (Exception Ex) {
			mostrarError("getUltimoIDFisico", Ex.toString());
			return -1;
		}
	}

	/**
	 * Close errors are ignored and the fields nulled, so a second close does nothing.
	 */
	private void cierraObjetosBBDD() {
		if (Rs != null) {
			try {
				Rs.close();
			}
			catch (Exception Ex) {
			}
			Rs = null;
		}

		if (Consulta != null) {
			try {
				Consulta.close();
			} catch (Exception Ex) {
			}
			Consulta = null;
		}
	}

	/**
	 * Blanking the key makes getRecord4Row treat the kept cursor as absent.
	 */
	private void cierraObjetosBBDDExtra() {

		if (cacheUltimaTablaFiltrada != null) {
			try {
				cacheUltimaTablaFiltrada.close();
			} catch (Exception Ex) {
			}
			cacheUltimaTablaFiltrada = null;
		}

		if (cacheUltimaTablaFiltradaConsulta != null) {
			try {
				cacheUltimaTablaFiltradaConsulta.close();
			} catch (Exception Ex) {
			}
			cacheUltimaTablaFiltradaConsulta = null;
		}

		cacheUltimaTablaFiltradaNombreeIdInf = "";
	}

	/**
	 * Closes both cursors and empties all cached lists, counts and last Ids;
	 * correspondenciaIdLogicoIdFisico and criteriosOrdenacion are left as they are.
	 */
	public boolean clearCache() {
		try {
			cierraObjetosBBDD();
			cierraObjetosBBDDExtra();
			if (listaTraducciones != null) {
				listaTraducciones.clear();
			}
			if (listaDeIdInfyTabla != null) {
				listaDeIdInfyTabla.clear();
			}
			if (listaDeRecordCountTablasCompletas != null) {
				listaDeRecordCountTablasCompletas.clear();
			}
			if (listaDeIdFisicosTablasCompletas != null) {
				listaDeIdFisicosTablasCompletas.clear();
			}
			Hm = null;
			return true;
		} catch (Exception Ex) {
			mostrarError("clearCache", Ex.toString());
			return false;
		}
	}

	/**
	 * Removes index posicion from the cached list and brings counts and last Id into line.
	 * Example: global count 10 and IdInf 3 count 4 become 9 and 3. When IdInf is -1 the filter key
	 * is the global key, already lowered by the first update, so nothing more is subtracted.
	 */
	private boolean borraElementoDeColeccion(String tabla, long IdInf, int posicion, long idfisico) {
		try {
			if (!cacheHabilitada) {
				return true;
			}
			listaTraducciones = null;
			listaTraducciones = (ArrayList)listaDeIdInfyTabla.get(tabla.toUpperCase()
					+ separador + String.valueOf(IdInf));
			// posicion is an int, so this removes by index, not by value.
			listaTraducciones.remove(posicion);
			listaDeIdInfyTabla.put(
					tabla.toUpperCase() + separador	+ String.valueOf(IdInf), listaTraducciones);
			listaTraducciones = null;
			// actualizar el recordCount del filtro
			setRecordCount(tabla.toUpperCase()
					+ separador + String.valueOf(IdInf),
					getRecordCount(tabla, IdInf, false) - 1);
			// actualizar el recordCount global
			long newIdLogico = getRecordCount(tabla, false) - (IdInf == -1 ? 0 : 1);
			setRecordCount(tabla.toUpperCase() + separador + "-1", newIdLogico);
			// An emptied table resets the last Id to 0; otherwise decrementaIdFisico lowers it
			// only when the removed Id was the last one.
			if (newIdLogico == 0) {
				// como no hay elementos pues pon el ID a cero
				decrementaIdFisico(tabla, -99);
			} else {
				decrementaIdFisico(tabla, idfisico);
			}
			return true;
		} catch (Exception e) {
			mostrarError("borraElementoDeColeccion", e.toString());
			return false;
		}

	}

	// idfisicoBorrado == -99 pone a cero el ultimo Id fisico de la tabla
	private boolean decrementaIdFisico(String tabla, long idfisicoBorrado) {
		try {
			String tablaUp = tabla.toUpperCase();
			if (idfisicoBorrado == -99) {
				listaDeIdFisicosTablasCompletas.put(tablaUp, new Long(0));
			} else {
				// Example: with a cached last Id of 57, deleting 57 stores 56 and deleting 30
				// leaves 57; without a cached value nothing changes.
				Object ULTFIS = listaDeIdFisicosTablasCompletas.get(tablaUp);
				if (ULTFIS != null) {
					if ((idfisicoBorrado == ((Long) ULTFIS).longValue())
							&& (idfisicoBorrado > 0)) {
						listaDeIdFisicosTablasCompletas.put(tablaUp, new Long(
								idfisicoBorrado - 1));
					}
				}
			}
			return true;
		} catch (Exception e) {
			mostrarError("decrementaIdFisico", e.toString());
			return false;
		}
	}

	/**
	 * Finds idfisico in the list of Tabla and IdInf and passes its index to
	 * borraElementoDeColeccion; false when the list is empty or lacks the Id. With the cache off
	 * nothing is tracked and true is returned.
	 */
	public boolean borrarElemento(String Tabla, long IdInf, long idfisico) {
		try {
			if (!cacheHabilitada) {
				return true;
			}
			long newIdLogico = -1;
			if (!refrescaListaDeIDsTablas(Tabla, IdInf)) {
				return false;
			}
			if (listaTraducciones == null) {
				return false;
			} else if (listaTraducciones.size() == 0) {
				return false; // si no hay registros
			}
			// Without a sort criterion the list ascends, so the scan stops at the first larger Id.
			for (int i = 0; i < listaTraducciones.size(); i++) {
				long idFisicoRecuperado = (long) ((Long) listaTraducciones
						.get(i)).longValue();
				if (idFisicoRecuperado == idfisico) {
					return borraElementoDeColeccion(Tabla, IdInf, i, idfisico);
				} else if (idFisicoRecuperado > idfisico && dameCriterioDeOrdenacionDeTabla(Tabla).length() == 0) {
					// ya se ha pasado del Id buscado
					return false;
				}
			}
			return false;
		} catch (Exception e) {
			mostrarError("borrarElemento", e.toString());
			return false;
		}
	}

	/**
	 * Records that every row of Tabla with this IdInf is gone: the filter count becomes 0, the
	 * global count loses the cached filter count (0 if not cached), and an empty list replaces the
	 * cached one. Example: global 10 and IdInf 3 count 4 leave a global count of 6.
	 */
	public boolean borrarTabla(String tabla, long IdInf) {
		try {
			if (!cacheHabilitada) {
				return true;
			}
			Long ColeccioDeIds = (Long) listaDeRecordCountTablasCompletas
					.get(tabla.toUpperCase() + separador
							+ String.valueOf(IdInf));
			if (ColeccioDeIds == null) {
				ColeccioDeIds = new Long(0);
			}
			setRecordCount(tabla.toUpperCase()
					+ separador + String.valueOf(IdInf), 0);
			// ahora a por el global			
			Long newIdLogico = new Long(getRecordCount(tabla, false)
					- ColeccioDeIds.longValue());
			setRecordCount(tabla.toUpperCase() + separador + "-1",
					newIdLogico);
			listaTraducciones = new ArrayList();
			listaDeIdInfyTabla.put(
					tabla.toUpperCase() + separador
							+ String.valueOf(IdInf), listaTraducciones);
			// The cached last physical Id is dropped here and reloaded from the table on next use.
			listaDeIdFisicosTablasCompletas.remove(tabla.toUpperCase());
			listaTraducciones = null;
			return true;
		} catch (Exception e) {
			mostrarError("borrarTabla", e.toString());
			return false;
		}
	}

	/**
	 * Finds the IdInf a physical Id belongs to. With the cache on only the cached per-IdInf lists
	 * of the table are searched, and -1 is returned if none holds it; with it off the row's IdInf
	 * column is read, -1 if the row is missing or the column null.
	 */
	public long getIdInfFromIdFisico(String Tabla, long idfisico) {
		try {
			String tablaUp = Tabla.toUpperCase();
			if (cacheHabilitada) {
				Set SS = listaDeIdInfyTabla.keySet();
				Iterator ITSS = SS.iterator();
				String KEY = "";
				while (ITSS.hasNext()) {
					KEY = ITSS.next().toString();
					if (KEY.startsWith((tablaUp + separador)) && !KEY.equals(tablaUp + separador + "-1")) {
						listaTraducciones = (ArrayList) listaDeIdInfyTabla
								.get(KEY);
						if (listaTraducciones != null) {
							for (int i = 0; i < listaTraducciones.size(); i++) {
								long idFisicoRecuperado = (long) ((Long) listaTraducciones
										.get(i)).longValue();
								// For a key of "T" + separador + "7" the returned IdInf is 7.
								if (idFisicoRecuperado == idfisico) {
									// el IdInf es lo que sigue al separador en la clave
									return (Long) new Long(KEY
											.substring(new String(tablaUp
													+ separador)
													.length()));
								} else if (idFisicoRecuperado > idfisico && dameCriterioDeOrdenacionDeTabla(Tabla).length() == 0) {
									// In an ascending list a larger Id means this IdInf cannot
									// hold the row, so the next key is tried.
									break;
								}
							}
						}
					}
				}
			} else {
				sSQL = "Select IdInf from " + tablaUp + " where Id = "+ idfisico;
				if (!openRecordSet(sSQL)) {
					cierraObjetosBBDD();
					return -1;
				}
				long newIdInf = -1;
				if (Rs.first()) {
					try {
						newIdInf = new Long(Rs.getObject(1).toString());
					} catch (Exception e) {
					}
				}
				cierraObjetosBBDD();
				return newIdInf;
			}
			cierraObjetosBBDD();
			return -1;
		} catch (Exception e) {
			mostrarError("getIdInfFromIdFisico", e.toString());
			return -1;
		}
	}

	/**
	 * The IdInf is resolved from the cached lists, so an Id held in no cached list returns false.
	 */
	public boolean borrarElemento(String Tabla, long idfisico) {
		try {
			if (!cacheHabilitada) {
				return true;
			}
			String tabla = Tabla.toUpperCase();
			long elint_ = (long) getIdInfFromIdFisico(tabla, idfisico);
			if (elint_ <= -1) {
				return false;
			}
			return borrarElemento(tabla, elint_, idfisico);
		} catch (Exception e) {
			mostrarError("borrarElemento", e.toString());
			return false;
		}
	}

	/**
	 * Appends the new Id to the end of the cached list, if that list is loaded, then raises the
	 * filter count and, for an IdInf other than -1, the global count by one; the new Id becomes
	 * the table's last physical Id.
	 */
	public boolean addElemento(String Tabla, long IdInf, long idfisico) {
		try {
				if (!cacheHabilitada) {
					return true;
				}
				listaTraducciones = null;
				listaTraducciones = (ArrayList) listaDeIdInfyTabla.get(Tabla
						.toUpperCase()
						+ separador + String.valueOf(IdInf));
				if (listaTraducciones != null) {
					listaTraducciones.add(new Long(idfisico));
					listaDeIdInfyTabla.put(
							Tabla.toUpperCase() + separador
									+ String.valueOf(IdInf), listaTraducciones);
				}
				listaTraducciones = null;
				// actualizar el recordCount del filtro
				setRecordCount(Tabla.toUpperCase()
						+ separador + String.valueOf(IdInf),
						getRecordCount(Tabla, IdInf, false) + 1);
				// actualizar el recordCount global
				if (IdInf != -1) {
					setRecordCount(Tabla.toUpperCase()
							+ separador + "-1", getRecordCount(Tabla, false) + 1);
				}
				// el nuevo Id pasa a ser el ultimo Id fisico
				listaDeIdFisicosTablasCompletas.put(Tabla.toUpperCase(),
						new Long(idfisico));
				return true;
		} catch (Exception e) {
			mostrarError("addElemento", e.toString());
			return false;
		}
	}

	/**
	 * Every error is logged as CacheTablasOrigenDatos::method::message.
	 */
	private void mostrarError(String funcion, String mensaje) {
		GestorLog.mostrarERROR("CacheTablasOrigenDatos::" + funcion
				+ "::" + mensaje);
	}

	/**
	 * Once the list has entries it is returned unchanged for any Tabla and IdInf, so
	 * limpiarcorrespondenciaIDLogicoIDFisico must run before asking for another; the query always
	 * filters by IdInf, and list index plus 1 is the logical row.
	 */
	public ArrayList correspondenciaIDLogicoIDFisico(String Tabla, long IdInf) {
		try {
			if (correspondenciaIdLogicoIdFisico.size() > 0) {
				return correspondenciaIdLogicoIdFisico;
			}
			sSQL = "Select Id from " + Tabla + " where IdInf = "+ IdInf;
			if(dameCriterioDeOrdenacionDeTabla(Tabla).length() > 0) {
				sSQL = sSQL + dameCriterioDeOrdenacionDeTabla(Tabla); //por si la tabla debe cargarse ordenada
			} else {
				sSQL = sSQL.concat(" order by Id asc");
			}
			// On a failed query the current, possibly empty, list is returned.
			if (!openRecordSet(sSQL)) {
				cierraObjetosBBDD();
				return correspondenciaIdLogicoIdFisico;
			}
				if (Rs.first()) {
					do {
						// Values are stored as the driver returns them, not converted to Long.
						correspondenciaIdLogicoIdFisico.add(Rs.getObject("Id"));
					} while (Rs.next());
				}
			cierraObjetosBBDD();
			return correspondenciaIdLogicoIdFisico;
		} catch (Exception e) {
			mostrarError("correspondenciaIDLogicoIDFisico", e.toString());
			return null;
		}
	}

	/**
	 * Replaces the list with a new empty one, so lists returned earlier keep their contents.
	 */
	public boolean limpiarcorrespondenciaIDLogicoIDFisico() {
		try {
			correspondenciaIdLogicoIdFisico = null;
			correspondenciaIdLogicoIdFisico = new ArrayList();
			return true;
		} catch (Exception e) {
			mostrarError("limpiarcorrespondenciaIDLogicoIDFisico", e.toString());
			correspondenciaIdLogicoIdFisico = new ArrayList();
			return false;
		}
	}

	/**
	 * Returns the text appended after the where clause, so a stored criterion must be a whole
	 * order by clause with its leading space; empty when there is no map or no entry.
	 */
	private String dameCriterioDeOrdenacionDeTabla(String Tabla) {
		if(criteriosOrdenacion == null) return "";
		Object ret = criteriosOrdenacion.get(Tabla.toUpperCase());
		if(ret != null) {
			return ret.toString();
		} else {
			return "";			
		}
		
	}
}
