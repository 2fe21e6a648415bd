/*
 * Wraps a JDBC connection as a record store where each table row is keyed by an ID column and,
 * below the top level, linked to a parent through IDINF. abrirAlmacenamiento opens a connection or
 * adopts the caller's one, turns auto-commit off, and prepares two scrollable read-only statements
 * and a CacheTablasOrigenDatos. Reads locate a row with posicionarseEnRegistro, which leaves it in
 * the shared RecordSet field for the obtenerPartida getters. Writes build SQL text, trying a
 * cached prepared statement before literal SQL, and consult differedWrite to decide whether to
 * touch the database or commit. constructor must run before opening, and setConfigManager before
 * any call that needs field types or table relations.
 */
package com.selbezo.OrigenDatos.Odbc;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Configuracion.RegRelacionada;
import com.selbezo.Configuracion.RegTabla;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.OrigenDatos.CacheTablasOrigenDatos;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.OrigenDatos.IOrigenDatosConfiguracion;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.StringUtility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Odbc implements IOrigenDatos, IOrigenDatosConfiguracion {
	/**
	 * Set to true only by comunabrirAlmacenamiento and reset on close; most public operations
	 * refuse to run while it is false.
	 */
	protected boolean ConexionDisponible = false;
	/**
	 * Set by beginTrans and cleared by commitTrans and rollBack; cerrarAlmacenamiento rolls back
	 * first when it is still set.
	 */
	protected boolean EnTransaccion = false;
	/**
	 * Either null or the [user, password] list given to constructor; abrirAlmacenamiento sends
	 * credentials only when it is non-null.
	 */
	protected java.util.ArrayList OpcionesOrigenDatos = null;
	/**
	 * JDBC URL. constructor turns backslashes into forward slashes and adds the jdbc:odbc: prefix
	 * when no jdbc: is present.
	 */
	protected String strRutaAlmacenamiento = "";
	protected Connection DBConexion = null;
	/**
	 * Main statement for posicionarseEnRegistro, ejecutaAccion, ejecutaQuery, execute and
	 * obtenerTabla. In JDBC a new execution on a statement closes its previous ResultSet, so each
	 * of these calls invalidates the row last left in RecordSet.
	 */
	protected Statement Consulta = null;
	/**
	 * Second statement, used only by funcionesEspeciales, so its result set is independent of
	 * queries on Consulta.
	 */
	protected Statement ConsultaAux = null;
	/**
	 * Row located by posicionarseEnRegistro; the obtenerPartida getters, limpiarRegistro and
	 * establecerPartida(Object) read it right after positioning.
	 */
	protected ResultSet RecordSet = null;
	/**
	 * Result set used by borrarRegistros and obtenerTabla while they walk several rows.
	 */
	protected ResultSet RecordSetAuxiliar = null;
	protected IGestorConfiguracion gestorConfig = null;
	/**
	 * Last SQL text built by the insert and select helpers; it is overwritten on every call, so
	 * nothing may rely on it across calls.
	 */
	protected String sSQL = "";
	/**
	 * Driver class loaded with Class.forName before every DriverManager connection.
	 */
	protected String ClaseACargar = "";
	protected String Usuario = "";
	protected String Password = "";
	/**
	 * True when this object opened the connection itself; abrirAlmacenamiento(Object) sets it to
	 * false so cerrarAlmacenamiento leaves a caller's connection open.
	 */
	protected boolean cerrarLaBaseDeDatos=true;
	protected boolean esRegistroEstados = false;
	/**
	 * Deferred write mode when above zero: commitTrans, unforced rollBack and the single-field
	 * setters return true without touching the database, and añadirRegistro updates only the
	 * cache.
	 */
	protected int differedWrite = 0;
	/**
	 * Flat list of ResultSet, Statement pairs created by ejecutaSQL; even indexes hold result
	 * sets, odd indexes their statements.
	 */
	protected ArrayList ListaRecordSetAbiertos = null;
	/**
	 * Built in comunabrirAlmacenamiento; the many methods that dereference it need an open
	 * connection first.
	 */
	protected CacheTablasOrigenDatos cacheOrigenDatos=null;
	protected int maxGrupoPreparedStatement=25;
	/**
	 * Maps upper-cased SQL text to a prepared statement, holding at most maxGrupoPreparedStatement
	 * entries.
	 */
	protected HashMap GrupoPreparedStatement=null;
	/**
	 * When true the database is expected to cascade deletions itself, so borrarRegistro skips
	 * borrarRecursivo.
	 */
	protected boolean odTieneReglasDeIntegridad=false;

	protected GestorPrincipal gp=null;
	/**
	 * Upper-cased variable name to configured type name, filled lazily by dameTipoDatosEntrada.
	 */
	protected HashMap cacheTipoDatosEntrada = null;

	/**
	 * Upper-cased state table name to the id of the table that owns it, filled by
	 * dameCacheTablasEstados.
	 */
	protected HashMap cacheTablasEstados = null;


	/**
	 * The GestorPrincipal is kept for the cache and for establecerCriterioOrdenacion, which sets
	 * its origenDeDatosOrdenadoPorCriterio flag.
	 */
	public Odbc(GestorPrincipal gp) {
			this.gp=gp;
			this.ListaRecordSetAbiertos=new ArrayList();
			ClaseACargar = "sun.jdbc.odbc.JdbcOdbcDriver";
			GrupoPreparedStatement=new HashMap();
	}

	/**
	 * Normalises the route and reads credentials without connecting. It returns false only when
	 * the option list has a size other than two or something throws. Example: route "C:\data\db"
	 * with options ["u","p"] stores "jdbc:odbc:C:/data/db", user u and password p.
	 */
	public boolean constructor(String ruta , java.util.ArrayList Opciones )
	{
		try{

			this.strRutaAlmacenamiento = StringUtility.replaceAll( ruta, "\\", "/");

			if ( this.strRutaAlmacenamiento.indexOf("jdbc:") == -1 ){
				this.strRutaAlmacenamiento = "jdbc:odbc:" + this.strRutaAlmacenamiento;
			}

			this.OpcionesOrigenDatos=Opciones;
			Usuario="Admin";
			Password="";

			// With no options the Admin default stays in Usuario, but abrirAlmacenamiento then
			// connects without credentials because it checks OpcionesOrigenDatos.
			if (this.OpcionesOrigenDatos==null) return true;

			if(this.OpcionesOrigenDatos.size()==2){
				if(this.OpcionesOrigenDatos.get(0)!=null && this.OpcionesOrigenDatos.get(1)!=null){
					Usuario=this.OpcionesOrigenDatos.get(0).toString();
					Password=this.OpcionesOrigenDatos.get(1).toString();
					return true;
				}else{
					// A null in either slot sets both credentials to null, which also makes
					// abrirAlmacenamiento use the URL-only getConnection.
					this.Usuario=null;
					this.Password=null;
					return true;
				}

			}else{
				this.mostrarError("abrirAlmacenamiento", "Numero de parametros incorrecto, se esperaba Usuario y Password" );
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}


	protected void setRutaAlmacenamiento(String rutaAlmacenamiento){
		this.strRutaAlmacenamiento=rutaAlmacenamiento;
	}

	/**
	 * Adopts a connection supplied by the caller. A non-Connection argument fails the cast and
	 * returns false. This overload does not check whether a connection is already open.
	 */
	public boolean abrirAlmacenamiento(Object conexion) {
		try{
			this.cerrarLaBaseDeDatos=false;
			this.DBConexion = (Connection)conexion;
			return(this.comunabrirAlmacenamiento());

		}catch(Exception e){
			this.mostrarError("abrirAlmacenamiento", e.toString());
			this.ConexionDisponible = false;
			return false;
		}
	}



	/**
	 * Opens a connection owned by this object; a second open without closing first is refused.
	 */
	public boolean abrirAlmacenamiento() {
		try {



			if(this.ConexionDisponible){
				this.mostrarError("abrirAlmacenamiento", "Ya existe una conexión, cierrela primero");
				return false;
			}



			this.cerrarLaBaseDeDatos=true;
			Class.forName(this.ClaseACargar);

			if(this.OpcionesOrigenDatos!=null && this.Usuario!=null){
				this.DBConexion = DriverManager.getConnection(this.strRutaAlmacenamiento,this.Usuario,this.Password);
			}
			else{
				this.DBConexion = DriverManager.getConnection(this.strRutaAlmacenamiento);
			}

			return(this.comunabrirAlmacenamiento());

		}catch(Exception e){
			this.mostrarError("abrirAlmacenamiento", e.toString());
			this.ConexionDisponible = false;
			return false;
		}
	}

	/**
	 * Setup shared by both open paths. With auto-commit off every change waits for a commit. A
	 * cache that cannot be built only logs a message; the connection is still reported as open.
	 */
	protected boolean comunabrirAlmacenamiento(){
		try {
			this.DBConexion.setAutoCommit(false);

			this.Consulta = null;
			this.Consulta = CreateStatement();

			this.ConsultaAux = null;
			this.ConsultaAux = CreateStatement();

			this.ConexionDisponible = true;
			try{
				this.cacheOrigenDatos=new CacheTablasOrigenDatos(this.DBConexion , this.gp);
				// A cache that reports itself disabled is handled the same way as one whose
				// construction threw.
				if(this.cacheOrigenDatos.getCacheHabilitada()==false) throw new Exception("Cache no Habilitada");
			}catch(Exception e){
				this.setcacheOrigenDatosHabilitada(false);
				this.mostrarError("comunabrirAlmacenamiento", "Imposible inicializar la cache de la BBDD, se ralentizara el acceso a la misma...");
			}


			return true;
		}catch(Exception e){
			this.mostrarError("abrirAlmacenamiento", e.toString());
			this.ConexionDisponible = false;
			return false;
		}
	}


	/**
	 * Tears down in order: cache, ejecutaSQL result sets, any open transaction, RecordSet, both
	 * statements, a forced rollback, then the connection if this object owns it. It returns false
	 * when nothing is open.
	 */
	public boolean cerrarAlmacenamiento( )
	{
		try{
			if(this.ConexionDisponible==false){
				this.mostrarError("cerrarAlmacenamiento", "No hay ninguna conexion abierta");
				return false;
			}

			this.limpiaCaches();

			this.cerrarRecordSetsAbiertos();

			if(this.EnTransaccion) this.rollBack();

			if(this.RecordSet!=null) this.cierraRecordSet(this.RecordSet);

			this.cierraStatement(this.Consulta);

			this.cierraStatement(this.ConsultaAux);

			// The forced rollback skips the connection and transaction checks and the
			// differedWrite early return, so changes still pending in deferred mode are discarded
			// here.
			this.rollBack(true);
			if(this.cerrarLaBaseDeDatos==true) this.DBConexion.close();

			// A connection that came from the caller is left open, because this check also
			// honours cerrarLaBaseDeDatos.
			if(this.cerrarLaBaseDeDatos==true && !this.DBConexion.isClosed())
				this.DBConexion.close();
			this.DBConexion = null;

			this.ConexionDisponible = false;

			return true;
		}catch(Exception e){
			this.mostrarError("cerrarAlmacenamiento", e.toString());
			return false;
		}
	}

	/**
	 * Closes the given result set when non-null; returns false only when close throws.
	 */
	protected boolean cierraRecordSet(ResultSet RecordSet){

		Object finalRecordSet=null;
		try{
			if(RecordSet!=null)
				RecordSet.close();
		}catch(Exception e){
			finalRecordSet=null;
			return false;
		}

		finalRecordSet=null;
		return true;
	}

	/**
	 * Closes the given statement when non-null; returns false only when close throws.
	 */
	protected boolean cierraStatement(Statement Consulta){
		Object finalConsulta=null;
		try{
			if(Consulta!=null)
				Consulta.close();
		}catch(Exception e){
			finalConsulta=null;
			return false;
		}
		finalConsulta=null;
		return true;
	}
	/**
	 * Every error goes to GestorLog prefixed with "OrigenDatos.Odbc::" and the method name.
	 */
	protected void mostrarError(String metodo , String error){
		GestorLog.mostrarERROR("OrigenDatos.Odbc::" + metodo + "::" + error);
	}

	/**
	 * Returns the configured type of a variable, asking gestorConfig only on the first lookup of
	 * each upper-cased name. Any failure, such as an unset configuration manager, is logged and
	 * answered with "cadena", so establecerPartidas then treats the field as a string.
	 */
	protected String dameTipoDatosEntrada(String nombreVariable)
	{
		try{
			if (this.cacheTipoDatosEntrada == null)
			{
				this.cacheTipoDatosEntrada = new HashMap();
			}

			try {
				// Keys are upper-cased, so "Importe" and "IMPORTE" share one cache entry.
				String resur = (String)this.cacheTipoDatosEntrada.get(nombreVariable.toUpperCase());
				if (resur != null) return(resur);
			} 
			catch (Exception e) 
			{

			}

			this.cacheTipoDatosEntrada.put(nombreVariable.toUpperCase(), this.gestorConfig.getEntrada(nombreVariable.toUpperCase()).getTipoDato());
			return((String)this.cacheTipoDatosEntrada.get(nombreVariable.toUpperCase()));

		}catch (Exception e) {
			this.mostrarError("dameTipoDatosEntrada", "::"+  nombreVariable + " : " + e.toString());
			return("cadena");
		}
	}


	/**
	 * In deferred mode a begin while a transaction is already active is accepted and returns true;
	 * otherwise a second begin is an error.
	 */
	public boolean beginTrans()
	{

		try{
			if(this.ConexionDisponible==false){
				this.mostrarError("beginTrans", "No existe conexión");
				return false;
			}

			if(this.differedWrite>0 && this.EnTransaccion==true)
				return true;

			if(this.EnTransaccion==true){
				this.mostrarError("beginTrans", "Ya existe una transaccion activa");
				return false;
			}
			this.DBConexion.setAutoCommit(false);

			this.EnTransaccion = true;
			return true;
		}catch(Exception e){
			this.mostrarError("beginTrans", e.toString());
			return false;
		}
	}


	/**
	 * Ignores its argument and reports success without committing.
	 */
	public boolean commitTrans(ArrayList lines){
		return true;
	}

	/**
	 * Commits the open transaction. In deferred mode it returns true without committing, so the
	 * changes stay pending on the connection.
	 */
	public boolean commitTrans()
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("commitTrans", "No existe conexión");
				return false;
			}

			if(this.differedWrite>0) return true;

			if(this.EnTransaccion==false){
				this.mostrarError("commitTrans", "No existe ninguna transaccion empezada");
				return false;
			}

			this.DBConexion.commit();

			this.EnTransaccion=false;
			return true;

		}catch(Exception e){
			this.mostrarError("commitTrans", e.toString());
			return false;
		}
	}

	public boolean rollBack(){
		return(rollBack(false));
	}

	/**
	 * With force false it needs a connection and an active transaction and is skipped in deferred
	 * mode; with force true it always calls rollback on the connection.
	 */
	public boolean rollBack(boolean force)
	{

		try{

			if(this.differedWrite>0 && force==false) return true;

			if(force==false){
				if(this.ConexionDisponible==false){
					this.mostrarError("rollBack", "No existe conexión");
					return false;
				}

				if(this.EnTransaccion==false){
					this.mostrarError("rollBack", "No existe ninguna transaccion empezada");
					return false;
				}
			}

			this.DBConexion.rollback();
			this.EnTransaccion=false;
			return true;

		}catch(Exception e){
			this.mostrarError("rollBack", e.toString());
			return false;
		}
	}


	/**
	 * Inserts a top-level row with the given ID; the -1 parent makes the insert write only the ID
	 * column.
	 */
	public long añadirRegistro(long ID , String Tabla ){
		try{
			return this.añadirRegistro( Tabla , -1 , ID );
		}catch(Exception e){
			this.RecordSet=null;
			this.mostrarError("añadirRegistro", e.toString());
			return 0;
		}
	}



	/**
	 * Returns the cached statement for this SQL text, or prepares a scroll-sensitive updatable one
	 * and caches it. Keys are upper-cased, so texts that differ only in case share a statement. On
	 * failure it returns null, and the update and insert methods then use their literal SQL
	 * instead.
	 */
	protected PreparedStatement getPreparedStatement(String sSQL){
		try{
			if(GrupoPreparedStatement==null) return null;
			Object nuevoPreparedStatment=null;

			PreparedStatement ps=(PreparedStatement)GrupoPreparedStatement.get(sSQL.toUpperCase());
			if(ps!=null){
				return ps;
			}else{
				// When 25 entries are held, the key removed is the first one in HashMap iteration
				// order, which is arbitrary rather than the oldest.
				if( GrupoPreparedStatement.size()==maxGrupoPreparedStatement){
					GrupoPreparedStatement.remove( GrupoPreparedStatement.keySet().iterator().next().toString());
				}
				PreparedStatement PsNuevo = this.DBConexion.prepareStatement(sSQL, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE );
				this.GrupoPreparedStatement.put(sSQL.toUpperCase(), PsNuevo);
				return PsNuevo;
			}

		}catch(Exception e){
			this.mostrarError("getPreparedStatement", e.toString());
			return null;
		}
	}

	/**
	 * Core insert. ID 0 returns -1 at once. The row is added to the cache before the INSERT runs,
	 * and borrarElemento removes it again if the INSERT fails, in which case the method returns 0.
	 */
	protected long añadirRegistro(String Tabla , long regPadre ,long Id_Registro)
	{
		try{

			if (Id_Registro==0) return -1;
			// The record counts of the table and of the parent are read before addElemento; their
			// values are discarded.
			this.cacheOrigenDatos.getRecordCount(Tabla);
			this.cacheOrigenDatos.getRecordCount(Tabla , regPadre);

			this.cacheOrigenDatos.addElemento(Tabla , regPadre , Id_Registro);


			// In deferred mode only the cache knows about the new row and its ID is returned at
			// once.
			if (this.differedWrite > 0) return Id_Registro;
			// A parent below 1 means no parent. Example: table lineas, ID 7, parent 3 gives INSERT
			// INTO LINEAS (ID, IDINF) VALUES (7,3); parent -1 gives INSERT INTO LINEAS (ID) VALUES
			// (7).
			if (regPadre<1)
				this.sSQL = "INSERT INTO " + Tabla.toUpperCase() + " (ID) VALUES (" + String.valueOf(Id_Registro) + ")";
			else
				this.sSQL = "INSERT INTO " + Tabla.toUpperCase() + " (ID, IDINF) VALUES (" + String.valueOf(Id_Registro) + "," + String.valueOf(regPadre) + ")";


			if (this.ejecutaAccion(this.sSQL)) return Id_Registro;


			this.RecordSet=null;

			this.cacheOrigenDatos.borrarElemento( Tabla , regPadre , Id_Registro );

			return 0;

		}catch(Exception e){
			this.RecordSet=null;
			this.mostrarError("añadirRegistro", e.toString());
			return 0;
		}
	}


	/**
	 * Chooses the next ID as the cache's last physical ID plus one; when the last ID is 41 it
	 * inserts 42. It returns the new ID, or 0 when there is no connection or the insert fails.
	 */
	public long añadirRegistro(String Tabla , long regPadre ){
		long finalId_Registro=0;
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("añadirRegistro", "No existe conexión");
				return 0;
			}

			finalId_Registro=this.cacheOrigenDatos.getUltimoIDFisico(Tabla)+1;
			return this.añadirRegistro( Tabla , regPadre , finalId_Registro );

		}catch(Exception e){
			this.mostrarError("añadirRegistro", e.toString());
			return 0;
		}
		finally{
			finalId_Registro=0;
		}
	}

	/**
	 * Builds a map holding only "ID", the table's last physical ID as text, or returns null when
	 * that ID is 0 or below or the lookup throws.
	 */
	public HashMap getUltimoRegistroCache( String Tabla , long regPadre ){
		HashMap RegistroCache=null;
		long UltimoRegistroId=0;
		try{

			RegistroCache=new HashMap();
			UltimoRegistroId=this.cacheOrigenDatos.getUltimoIDFisico(Tabla);
			if(UltimoRegistroId<=0) return null;
			RegistroCache.put("ID" , String.valueOf(UltimoRegistroId) );
			return RegistroCache;

		}catch(Exception e){
			this.mostrarError("getUltimoRegistroCache",  e.toString());
			return null;
		}finally{
			RegistroCache=null;
			UltimoRegistroId=0;
		}
	}

	/**
	 * Walks the relation tree for cascading deletes. In top mode (true) the given ID is treated as
	 * the parent key. In child mode (false) borrarRegistros deletes the rows of Tabla whose IdInf
	 * equals the ID and returns their IDs. Example: deleting invoice 5 calls (Facturas,5,true),
	 * which calls (Lineas,5,false); that deletes the lines with IdInf 5, say 11 and 12, and then
	 * recurses into Lineas's related tables with 11 and 12.
	 */
	private boolean borrarRecursivo( String Tabla , long Id_Registro , boolean borrarReferenciasRecursivo )
	{
		boolean finalResultado=true;
		Object finalTablasRelacionadas=null;
		ArrayList Ids=null;
		RegRelacionada rTablasRelacionadas=null;

		try{

			if (borrarReferenciasRecursivo){
				Ids=new ArrayList();
				Ids.add(String.valueOf(Id_Registro));
			}
			else{
				Ids=this.borrarRegistros( Tabla , Id_Registro );
			}

			// Nothing cascades when the database enforces integrity or when no child IDs were
			// collected; a table with no relation entry counts as success.
			if(Ids.size()>0 && getOdTieneReglasDeIntegridad()==false){
				rTablasRelacionadas=(RegRelacionada)this.gestorConfig.getRelacionada( Tabla );
				if (rTablasRelacionadas==null) return true;

				finalTablasRelacionadas=rTablasRelacionadas.getTablaRelacionada();
				for( int i=0 ; i<((ArrayList)finalTablasRelacionadas).size()  ; i++ ){
					// Each child ID is parsed as an int, so IDs must fit in an int.
					for(int j=0 ;j<Ids.size();j++)
						finalResultado = finalResultado && borrarRecursivo( ((ArrayList)finalTablasRelacionadas).get(i).toString() , Integer.valueOf(Ids.get(j).toString()).intValue() , false);
				}
			}
			return finalResultado;

		}catch(Exception e){

			this.mostrarError("borrarRecursivo", e.toString());
			return false;

		}finally{
			finalTablasRelacionadas=null;
			Ids=null;
			rTablasRelacionadas=null;
		}
	}

	/**
	 * Deletes one row and, unless the database enforces integrity, its descendants first. ID 0
	 * returns false. It returns the cascade result, and false when the row's own DELETE fails.
	 */
	public boolean borrarRegistro(String Tabla , long Id_Registro )
	{
		boolean finalResultado=true;
		try{

			if(this.ConexionDisponible==false){
				throw new Exception("No existe conexión");
			}

			if(Id_Registro==0) return false;

			if (this.cacheOrigenDatos.getCacheHabilitada()==true){
				this.cacheOrigenDatos.getRecordCount(Tabla);
				// The parent ID comes from the cache so the parent's count is read before the
				// element is removed.
				this.cacheOrigenDatos.getRecordCount(Tabla, this.cacheOrigenDatos.getIdInfFromIdFisico(Tabla , Id_Registro) );
				this.cacheOrigenDatos.borrarElemento( Tabla , Id_Registro );
			}

			if(this.getOdTieneReglasDeIntegridad()==false){
				if(this.gestorConfig==null){
					this.mostrarError("borrarRegistro", "Imposible borrar en cascada,no existe gestor de Configuracion, llame primero a setConfigManager()");
					return false;
				}
				finalResultado = this.borrarRecursivo( Tabla , Id_Registro , true );
			}

			// ejecutaAccion fails only on an SQLException; a DELETE that matches no row still
			// succeeds, so this branch is reached only on SQL errors.
			if( ! this.ejecutaAccion("DELETE FROM " + Tabla +" WHERE Id = " + String.valueOf(Id_Registro) )){
				this.cacheOrigenDatos.clearCache();
				throw new Exception("No existe dicho registro");
			}

			// In immediate mode the whole cache is dropped after a delete; in deferred mode it
			// keeps the per-row changes made above.
			if(this.differedWrite==0){
				this.cacheOrigenDatos.clearCache();
			}

			return finalResultado;

		}catch(Exception e){
			this.mostrarError("borrarRegistro", e.toString());
			return false;
		}
	}


	/**
	 * With a parent other than -1 it collects the IDs of that parent's rows for the cascade, then
	 * deletes those rows. With -1 it empties the whole table and returns an empty list. On errors
	 * it logs and returns the IDs collected so far.
	 */
	public ArrayList borrarRegistros( String Tabla , long regPadre){

		ArrayList Ids=new ArrayList();

		try{

			if(this.ConexionDisponible==false){
				throw new Exception("No existe conexión");
			}

			if (regPadre!=-1){

				this.cacheOrigenDatos.getRecordCount(Tabla);
				this.cacheOrigenDatos.getRecordCount(Tabla	, regPadre );

				// This query runs on Consulta, so it closes the result set held in RecordSet.
				this.RecordSetAuxiliar = this.ejecutaQuery("SELECT ID FROM "+ Tabla + " WHERE IdInf = " + String.valueOf(regPadre) , this.RecordSetAuxiliar );
				// On an empty result first() returns false and getInt throws, so the catch leaves
				// Ids empty.
				try{
					this.RecordSetAuxiliar.first();
					do{
						Ids.add( String.valueOf(this.RecordSetAuxiliar.getInt("ID")) );
					}while(this.RecordSetAuxiliar.next());
				}catch(Exception e){
				}
				this.cierraRecordSet(this.RecordSetAuxiliar);

				// The cache entries of this parent are dropped before the DELETE runs.
				this.cacheOrigenDatos.borrarTabla( Tabla , regPadre );

				if(this.ejecutaAccion("DELETE FROM " + Tabla + " WHERE IdInf = " + String.valueOf(regPadre) )==false){
					this.cacheOrigenDatos.clearCache();
					throw new Exception("No existe dicho registro");
				}
				if(this.differedWrite==0){
					this.cacheOrigenDatos.clearCache();
				}
			} else {
				this.cacheOrigenDatos.clearCache();

				if(this.ejecutaAccion("DELETE FROM " + Tabla )==false){
					throw new Exception("No existe dicha tabla");
				}
			}

			return Ids;

		}catch(Exception e){
			if(this.differedWrite==0){
				this.cacheOrigenDatos.clearCache();
			}

			this.mostrarError("borrarRegistros", e.toString());
			return Ids;

		}
	}


	/**
	 * Returns 0 when there is no connection and -1 after an exception, so callers can tell the two
	 * cases apart.
	 */
	public long recordCount(String Tabla){
		try{
			if(this.ConexionDisponible==false){
				this.mostrarError("recordCount", "No existe conexión");
				return 0;
			}

			return this.cacheOrigenDatos.getRecordCount(Tabla);
		}catch(Exception e){
			this.mostrarError("recordCount", e.toString());
			return -1;
		}
	}


	/**
	 * Unlike the one-argument overload, an exception here returns 0 without logging.
	 */
	public long recordCount(String Tabla , long regPadre){
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("recordCount", "No existe conexión");
				return 0;
			}

			return this.cacheOrigenDatos.getRecordCount(Tabla  , regPadre );
		}catch(Exception e){
			return 0;
		}
	}



	/**
	 * True when the current row of RecordSet has a readable Id; a missing row, or a null
	 * RecordSet, throws and gives false.
	 */
	protected boolean recordSetConDatos()
	{
		try
		{
			this.RecordSet.getLong("Id");
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Returns null here, so the obtenerRegistro overloads keep the raw column text; being
	 * protected, a subclass can supply a replacement value.
	 */
	protected Object obtenerPartidaRecorSetPosicion(String Campo ,ResultSetMetaData rsmd ,  int posicion , ResultSet RecordsetActual )
	{
		return null;
	}


	/**
	 * Returns null here, so obtenerRegistro(Tabla, ...) stores the raw column text.
	 */
	protected String obtenerPartidaRecorSetPosicion(String Campo, String Valor )
	{
		return null;
	}

	/**
	 * Copies the current row into Registro using the configured fields of Tabla; in state-register
	 * mode the state table name is first mapped to its owning table. Keys are upper-cased and null
	 * columns are left out. A configured field missing from the result set throws, and the method
	 * returns false with the map partly filled.
	 */
	public boolean obtenerRegistro(String Tabla , ResultSet RecordsetActual , HashMap Registro ){

		Object VariableDelResiltSet=null;
		try{

			ArrayList TablaRegistros;

			if(this.esRegistroEstados==true){
				TablaRegistros=this.gestorConfig.getCamposDeTabla( this.dameCacheTablasEstados(Tabla) );

			}else {

				TablaRegistros=this.gestorConfig.getCamposDeTabla( Tabla);
			}

			String PartidaActual = "";
			Object VariableDelResultSet=null;
			String Campo="";
			Object Valor="";

			// IDINF is read before ID, so the result set must contain an IDINF column.
			VariableDelResultSet=RecordsetActual.getObject("IDINF");
			if(VariableDelResultSet!=null) Registro.put("IDINF",VariableDelResultSet.toString());
			VariableDelResultSet=RecordsetActual.getObject("ID");
			if(VariableDelResultSet!=null) Registro.put("ID",VariableDelResultSet.toString());

			for ( int i=0 ; i<TablaRegistros.size() ; i++){
				if (PartidaActual.compareToIgnoreCase("IdInf")!=0 && PartidaActual.compareToIgnoreCase("Id")!=0){
					VariableDelResultSet=RecordsetActual.getObject( (String)TablaRegistros.get(i) );
					if(VariableDelResultSet!=null){
						Campo=(String)VariableDelResultSet.toString();
						Valor=this.obtenerPartidaRecorSetPosicion((String)TablaRegistros.get(i) , Campo);
						if(Valor!=null){
							Registro.put(((String)TablaRegistros.get(i)).toUpperCase(),Valor.toString());
						}else{
							Registro.put(((String)TablaRegistros.get(i)).toUpperCase(),Campo);
						}
					}
				}
			}

			return true;

		}catch(Exception e){
			VariableDelResiltSet=null;
			this.mostrarError("obtenerRegistro ", e.toString());
			return false;
		}
		finally{
			VariableDelResiltSet=null;
		}
	}


	/**
	 * Finds the table whose state table is named Tabla by scanning the TABLAS entries of the
	 * configuration, then caches the owning table's id. It returns "" when no table matches or on
	 * error.
	 */
	protected String dameCacheTablasEstados(String Tabla)
	{
		try{
			if (this.cacheTablasEstados == null)
			{
				this.cacheTablasEstados = new HashMap();
			}

			try {
				String resur = (String)this.cacheTablasEstados.get(Tabla.toUpperCase());
				if (resur != null) return(resur);
			}

			catch (Exception e) {

			}

			for (RegTabla rTablas=(RegTabla)this.gestorConfig.getPrimerElemento("TABLAS"); rTablas!=null; rTablas=(RegTabla)this.gestorConfig.getSiguienteElemento()) {
				if (rTablas.getTablaEstados().compareToIgnoreCase(Tabla) == 0) {
					this.cacheTablasEstados.put(Tabla.toUpperCase(), rTablas.getIdTabla());
					return((String)this.cacheTablasEstados.get(Tabla.toUpperCase()));
				}
			}

			return("");

		}catch (Exception e) {
			this.mostrarError("dameCacheTablasEstados", "::"+  Tabla + " : " + e.toString());
			return("");
		}
	}

	/**
	 * Copies every column of the current row, keyed by upper-cased label; null columns are left
	 * out and the cursor is not moved.
	 */
	public boolean obtenerRegistro(ResultSet RecordsetActual , HashMap Registro){

		Object VariableDelResiltSet=null;
		try{

			ResultSetMetaData rsmd =RecordsetActual.getMetaData();
			String PartidaActual="";

			for (int i=1 ;i<= rsmd.getColumnCount() ;i++){
				PartidaActual=rsmd.getColumnLabel(i);
				String Valor=RecordsetActual.getString(i);
				if(Valor!=null){
					String PosicionEncontrada=(String)this.obtenerPartidaRecorSetPosicion( PartidaActual ,rsmd , i , RecordsetActual);
					if(PosicionEncontrada!=null){
						Registro.put(PartidaActual.toUpperCase(),PosicionEncontrada);
					}else{
						Registro.put(PartidaActual.toUpperCase(),Valor);
					}
				}
			}

			return true;

		}catch(Exception e){
			VariableDelResiltSet=null;
			this.mostrarError("obtenerRegistro ", e.toString());
			return false;
		}
		finally{
			VariableDelResiltSet=null;
		}
	}


	/**
	 * Appends the non-null columns of the current row as alternating name and value. Example:
	 * ID=3, NOMBRE=Ana, IMPORTE null gives ["ID","3","NOMBRE","Ana"].
	 */
	public boolean obtenerRegistro( ResultSet RecordsetActual , java.util.ArrayList Registro)
	{
		Object finalPartidaActual=null;
		Object VariableDelResiltSet=null;
		String finalCampo=null;
		String finalPosicionEncontrada=null;

		try{

			ResultSetMetaData rsmd =  RecordsetActual.getMetaData();
			finalPartidaActual = "";

			for (int i=1 ;i<= rsmd.getColumnCount() ;i++){
				finalPartidaActual = rsmd.getColumnLabel(i);
				String Valor = RecordsetActual.getString(i);

				if( Valor != null){

					Registro.add(finalPartidaActual.toString().toUpperCase());

					finalPosicionEncontrada = (String)this.obtenerPartidaRecorSetPosicion( finalPartidaActual.toString() , rsmd , i, RecordsetActual);

					if(finalPosicionEncontrada!=null){
						Registro.add(finalPosicionEncontrada.toString());
					}else{
						Registro.add( Valor.toString() );
					}


				}
			}
			return true;
		}catch(Exception e){
			finalPartidaActual=null;
			VariableDelResiltSet=null;
			finalCampo=null;
			finalPosicionEncontrada=null;
			this.mostrarError("obtenerRegistro ", e.toString());
			return false;
		}
		finally{
			finalPartidaActual=null;
			VariableDelResiltSet=null;
			finalCampo=null;
			finalPosicionEncontrada=null;
		}
	}

	/**
	 * Reads the row with this ID into a map, closes the result set, then adds CLAVEACTIVA, the
	 * row's logical ID from the cache, as a Long. The parent's logical IDs are requested first. It
	 * returns null when the row does not exist.
	 */
	public HashMap obtenerRegistro(String Tabla , long Id_Registro)
	{
		HashMap Registro=null;
		try{

			if(this.posicionarseEnRegistro(Tabla , Id_Registro )==-1) return null;

			Registro = new HashMap();
			this.obtenerRegistro(this.RecordSet,Registro);
			this.cierraRecordSet(this.RecordSet);

			try{
				// A row without IDINF makes get return null and toString throw, so the catch uses
				// -1 as the parent.
				this.cacheOrigenDatos.getUltimoIDLogico(Tabla, Long.valueOf( Registro.get("IDINF").toString() ).longValue());
			}catch(Exception e){
				this.cacheOrigenDatos.getUltimoIDLogico(Tabla, -1);
			}
			Registro.put("CLAVEACTIVA",Long.valueOf(this.cacheOrigenDatos.getIdLogico4Row( Tabla , Id_Registro )));

			return Registro;

		}catch(Exception e){
			this.mostrarError("obtenerRegistro ", e.toString());
			return null;
		}
	}

	/**
	 * Takes the row from the cache by its position among the rows of one parent.
	 */
	public HashMap obtenerRegistro_FiltroEnPosicion(String Tabla , long regpadre , long registro_Posicion)
	{
		HashMap Registro=null;
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("obtenerRegistro_FiltroEnPosicion" , "No existe conexión");
				return null;
			}

			return this.cacheOrigenDatos.getRecord4Row( Tabla , regpadre , registro_Posicion);
		}catch(Exception e){
			this.mostrarError("obtenerRegistro_FiltroEnPosicion ", e.toString());
			return Registro;
		}
	}

	/**
	 * Reads a whole table, or one parent's rows, in the configured order and returns one
	 * alternating name/value list per row. It returns an empty list for no rows and null on error.
	 */
	public ArrayList obtenerTabla(String Tabla , long idInforme )
	{
		ArrayList ArrayDatos=null;
		ArrayList Registro=null;
		try{

			this.sSQL="Select * from " + Tabla;
			// An idInforme of 0 or less reads every row of the table.
			if (idInforme>0) this.sSQL = this.sSQL.concat(" where idInf = " + String.valueOf(idInforme) );
			this.sSQL = this.sSQL + this.dameCriterioDeOrdenacionDeTabla(Tabla);

			this.RecordSetAuxiliar = Consulta.executeQuery(this.sSQL);

			try{
				if(!this.RecordSetAuxiliar.first()){
					this.cierraRecordSet(this.RecordSetAuxiliar);
					return new ArrayList();
				}
			}catch(SQLException e){
				return null;
			}

			ArrayDatos = new ArrayList();

			do
			{
				Registro = null;
				Registro = new java.util.ArrayList();

				this.obtenerRegistro( this.RecordSetAuxiliar , Registro);

				ArrayDatos.add(Registro);

				// The last row closes the result set before returning; the loop's own end is
				// reached only if next() ends the loop first.
				if(this.RecordSetAuxiliar.isLast()){
					this.cierraRecordSet(this.RecordSetAuxiliar);
					return (ArrayDatos);
				}

			}while( this.RecordSetAuxiliar.next());

			return ArrayDatos;

		}catch(Exception e){
			this.mostrarError("obtenerTabla ", e.toString());
			return null;
		}
	}

	public ArrayList obtenerTabla(String Tabla )
	{
		return(this.obtenerTabla(Tabla, -1));
	}


	/**
	 * Resets a row by deleting it and inserting it again with only ID and IDINF, so other columns
	 * take their table defaults. The parent is taken from ID_Informe, not from the stored row.
	 */
	public boolean limpiarRegistro(String ConfigManager , long ID_Informe , long Id_Registro )
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("limpiarRegistro", "No existe conexión");
				return false;
			}

			if(this.posicionarseEnRegistro(ConfigManager , Id_Registro )==-1){
				this.mostrarError("limpiarRegistro", "No existe dicho registro");
				return false;
			}

			long idRegistro=this.RecordSet.getLong("Id");
			PreparedStatement borrado = this.DBConexion.prepareStatement("DELETE FROM " + ConfigManager + " WHERE Id = ?");
			borrado.setLong(1, idRegistro);
			borrado.executeUpdate();
			borrado.close();
			this.cacheOrigenDatos.clearCache();

			// An ID_Informe below 1 reinserts the row without an IDINF value.
			this.añadirRegistro(ConfigManager,ID_Informe,idRegistro );
			this.cierraRecordSet(this.RecordSet);

			return true;

		}catch (Exception e) {
			this.mostrarError("borrarRegistro", e.toString());
			return false;
		}
	}


	/**
	 * Selects the row and leaves it as the current row of RecordSet, returning its Id. ID 0
	 * returns -1. A negative ID selects the whole table and lands on its first row. An empty
	 * result makes getLong throw, which gives -1 and a null RecordSet.
	 */
	protected long posicionarseEnRegistro(String Tabla , long Id_Registro )
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("posicionarseEnRegistro", "No existe conexión");
				return -1;
			}

			if(Id_Registro==0) return -1;

			this.sSQL = "Select * from " + Tabla;
			// Negative IDs add no WHERE clause.
			if (Id_Registro>-1){
				this.sSQL = this.sSQL.concat( " where Id = " + String.valueOf(Id_Registro));
			}
			this.sSQL = this.sSQL + this.dameCriterioDeOrdenacionDeTabla(Tabla);

			RecordSet=null;
			this.RecordSet = this.Consulta.executeQuery( this.sSQL );

			try{
				this.RecordSet.first();
				return(this.RecordSet.getLong("Id"));
			}catch(SQLException e){
				this.RecordSet=null;
				return -1;
			}

		}catch (Exception e) {
			this.mostrarError("posicionarseEnRegistro", e.toString());
			return -1;
		}
	}


	/**
	 * Advances numeroregistro - 1 rows from the current one, so 3 from the first row reaches the
	 * third. Running past the end makes next() return false without an exception, so the result is
	 * still true.
	 */
	protected boolean moveRecordSet(ResultSet rs,long numeroregistro){
		try{
			for (int i=1;i<numeroregistro;i++)
				rs.next();
			return true;
		}catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the column value as text; a null column throws, is logged, and gives null.
	 */
	protected Object obtenerPartidaDelRecordSet(String Campo, ResultSet RecordSet)
	{
		try{
			return RecordSet.getObject(Campo).toString();
		}catch (Exception e) {
			this.mostrarError("obtenerPartidaDelRecordSet ", e.toString());
			return null;
		}
	}

	/**
	 * Positions on the row and then tries refreshRow to re-read current values; a refresh failure
	 * is ignored and the row as fetched is used. The typed getters below follow the same steps.
	 */
	public Object obtenerPartida(String Campo, String tabla, long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();
			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}
			return this.obtenerPartidaDelRecordSet( Campo, this.RecordSet);
		}catch (Exception e) {
			this.mostrarError("obtenerPartida ", e.toString());
			return null;
		}

	}

	/**
	 * Per JDBC getBoolean, an SQL NULL comes back as false.
	 */
	public Boolean obtenerPartidaBoolean(String Campo, String tabla, long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();

			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}

			return new Boolean(this.RecordSet.getBoolean(Campo));

		}catch (Exception e) {
			this.mostrarError("obtenerPartidaBoolean ", e.toString());
			return null;
		}
	}

	/**
	 * A null column throws in toString, is logged, and gives null.
	 */
	public String obtenerPartidaString(String Campo, String tabla , long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();

			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}

			return this.RecordSet.getObject(Campo).toString();
		}catch (Exception e) {
			this.mostrarError("obtenerPartidaString ", e.toString());
			return null;
		}
	}

	/**
	 * Per JDBC getInt, an SQL NULL comes back as 0.
	 */
	public Integer obtenerPartidaInteger(String Campo, String tabla , long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();

			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}

			return new Integer(this.RecordSet.getInt(Campo));
		}catch (Exception e) {
			this.mostrarError("obtenerPartidaInteger ", e.toString());
			return null;
		}
	}

	/**
	 * Per JDBC getDouble, an SQL NULL comes back as 0.0.
	 */
	public Double obtenerPartidaDouble(String Campo, String tabla , long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();

			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}

			return new Double(this.RecordSet.getDouble(Campo));
		}catch (Exception e) {
			this.mostrarError("obtenerPartidaDouble ", e.toString());
			return null;
		}
	}

	/**
	 * Unlike the primitive getters, an SQL NULL comes back as null.
	 */
	public java.math.BigDecimal obtenerPartidaBigDecimal(String Campo, String tabla , long registro)
	{
		try{
			if(this.establecerPartidaCOMUN(Campo ,tabla ,registro)==false) return null;
			this.RecordSet.first();

			try {
				this.RecordSet.refreshRow();
				this.RecordSet.first();
			}catch(Exception e){}

			return this.RecordSet.getBigDecimal(Campo);
		}catch (Exception e) {
			this.mostrarError("obtenerPartidaBigDecimal ", e.toString());
			return null;
		}
	}

	/**
	 * Checks the connection and positions RecordSet on the row; a negative registro lands on the
	 * table's first row.
	 */
	protected boolean establecerPartidaCOMUN(String Campo, String tabla, long registro)
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("establecerPartidaCOMUN", "No existe conexión");
				return false;
			}

			if(this.posicionarseEnRegistro(tabla , registro )!= -1) return true;
			this.mostrarError("establecerPartidaCOMUN", "No existe dicho registro");
			return false;

		}catch (Exception e) {
			this.mostrarError("establecerPartidaCOMUN", e.toString());
			return false;
		}

	}

	/**
	 * Builds two forms of the same UPDATE in one pass: one with ? placeholders and one with
	 * literal values, skipping Id and IdInf. Non-string fields are first converted in the caller's
	 * map to their configured Java types. The prepared form is tried first and the literal form is
	 * used when it fails. Example: NOMBRE=O'Neil, ACTIVO="true", registro 9 gives "Update T set
	 * NOMBRE = ?, ACTIVO = ? Where Id = ?" and "Update T set NOMBRE = 'O''Neil', ACTIVO = -1 Where
	 * Id = 9".
	 */
	public boolean actualizarPartidas( HashMap Registro ,  String Tabla  , long registro)
	{
		String stringSQLPreparedStatement = " where ";
		int valorPreparado=0;
		boolean exito=false;
		try{
			int consumidoSQLDirecto=0;
			int consumidoPreparedStatement=0;

			if(registro==0) return false;
			String Valor="";
			ArrayList registros=new ArrayList();
			int j=0;
			String Campo=null;

			String sSQL =  "Update " + Tabla + " set ";
			String sSQLPreparedStatement =  "Update " + Tabla + " set ";
			String Tipo;
			Object finalFields=null;
			PreparedStatement ps=null;
			for(Iterator fields=Registro.keySet().iterator(); fields.hasNext();){
				finalFields=fields.next();
				Campo=finalFields.toString();
				if ( Campo.compareToIgnoreCase("Id")!=0 && Campo.compareToIgnoreCase("IdInf")!=0 ){
					// A text still ending in "set " means this is the first field, so no comma is
					// added.
					if( ! sSQL.endsWith("set ")) { sSQL = sSQL + ", "; sSQLPreparedStatement=sSQLPreparedStatement + ", ";}
					String chunkAnteriorSQLDirecto="";
					chunkAnteriorSQLDirecto = sSQL + Campo + " = ";

					sSQLPreparedStatement=sSQLPreparedStatement + Campo + " = ?" ;

					// gestorConfig must be set before calling; with a null manager this line
					// throws and the method returns false.
					Tipo=this.gestorConfig.getEntrada(Campo).getTipoDato();

					// Cadena values are left as given; the conversion writes its result back into
					// the caller's map.
					if( Tipo.compareToIgnoreCase("Cadena")!=0 ){
						convierteSegunTipoActualizarBBDD(Tipo , Registro , finalFields );
					}
					registros.add(Registro.get(finalFields));

					Object Val=Registro.get(finalFields);

					// A null value throws here and makes the method return false; Booleans are
					// written as -1 and 0.
					if (Val.getClass().getName().compareToIgnoreCase("java.lang.String") == 0)
						sSQL = chunkAnteriorSQLDirecto + this.literalCadena(Val.toString());
					else if (Val.getClass().getName().compareToIgnoreCase("java.lang.Boolean") == 0){
						if (((Boolean)Val).booleanValue()==true)
							Valor="-1";
						else
							Valor="0";
						sSQL = chunkAnteriorSQLDirecto  + Valor;
					}else
						sSQL = chunkAnteriorSQLDirecto + Val.toString();
				}
			}

			sSQL+=" Where Id = " + registro;

			sSQLPreparedStatement += " Where Id = ?";

			// The prepared statement is tried first; the literal SQL is the fallback
			try{
				ps=getPreparedStatement(sSQLPreparedStatement);
				if( ps != null ){
					Object result=null;
					int i=0;
					// Fields bind at positions 1..n in the order they were collected, and the Id
					// goes last. A value of any other class, such as Long, throws, and the literal
					// SQL is used instead.
					for( i=0 ; i<registros.size() ; i++ ){
						result=registros.get(i);
						if(result.getClass().getName().compareToIgnoreCase( String.class.getName() )==0)
							ps.setString( i+1 , (String)result);
						else if(result.getClass().getName().compareToIgnoreCase( Double.class.getName() )==0)
							ps.setDouble( i+1 , ((Double)result).doubleValue() );
						else if(result.getClass().getName().compareToIgnoreCase( java.math.BigDecimal.class.getName() )==0)
							ps.setBigDecimal( i+1 , (java.math.BigDecimal)result );
						else if(result.getClass().getName().compareToIgnoreCase( Integer.class.getName() )==0)
							ps.setInt( i+1 , ((Integer)result).intValue() );
						else if(result.getClass().getName().compareToIgnoreCase( Boolean.class.getName() )==0){
							if(((Boolean)result).booleanValue()==true)
								ps.setInt( i+1 , -1 );
							else
								ps.setInt( i+1 , 0 );
						}else{
							throw new Exception( "Clase no esperada : " + result.getClass().getName() );
						}
					}
					// The Id is bound as an int.
					ps.setInt( i+1 , (int)registro);
					ps.execute();
					exito=true;
				}
			}catch(Exception e2){
				exito=false;
			}
			finally{
				consumidoSQLDirecto=0;
				consumidoPreparedStatement=0;
				valorPreparado=0;
				ps=null;
			}

			if(exito==false){
				exito=this.ejecutaAccion( sSQL );
			}

			// commitTrans commits only inside a transaction begun with beginTrans, and its result
			// does not change the value returned here.
			if(exito && this.differedWrite==0) this.commitTrans();
			return exito;
		}catch (Exception e) {
			this.mostrarError("actualizarPartidas ", e.toString());
			return false;
		}
		finally{
			stringSQLPreparedStatement=null;
		}
	}


	/**
	 * Same two-form update as actualizarPartidas, but Logico strings become Integer rather than
	 * Boolean. In tables whose name ends in _E every field is treated as Entero.
	 */
	public boolean actualizarPartidasSinConversion( HashMap Registro ,  String Tabla  , long registro){
		String stringSQLPreparedStatement = " where ";
		int valorPreparado=0;
		boolean exito=false;
		Object Val=null;

		try{
			int consumidoSQLDirecto=0;
			int consumidoPreparedStatement=0;

			if(registro==0) return false;
			String Valor="";
			ArrayList registros=new ArrayList();
			int j=0;
			String Campo=null;

			String sSQL =  "Update " + Tabla + " set ";
			String sSQLPreparedStatement =  "Update " + Tabla + " set ";
			String Tipo;
			Object finalFields=null;
			PreparedStatement ps=null;
			for(Iterator fields=Registro.keySet().iterator(); fields.hasNext();){
				finalFields=fields.next();
				Campo=finalFields.toString();
				if ( Campo.compareToIgnoreCase("Id")!=0 && Campo.compareToIgnoreCase("IdInf")!=0 ){
					if( ! sSQL.endsWith("set ")) { sSQL = sSQL + ", "; sSQLPreparedStatement=sSQLPreparedStatement + ", ";}
					String chunkAnteriorSQLDirecto="";
					chunkAnteriorSQLDirecto = sSQL + Campo + " = ";

					sSQLPreparedStatement=sSQLPreparedStatement + Campo + " = ?" ;
					Tipo=this.gestorConfig.getEntrada(Campo).getTipoDato();

					// State tables (suffix _E) always hold integers
					if (Tabla.endsWith("_E")) Tipo="Entero";

					if( Tipo.compareToIgnoreCase("Cadena")!=0 ){
						convierteSegunTipoSinActualizar(Tipo , Registro , finalFields);
					}
					registros.add( Registro.get(finalFields) );
					Val=Registro.get(finalFields);

					// Only strings are quoted; every other value is written with toString.
					if (Val.getClass().getName().compareToIgnoreCase("java.lang.String") == 0) {	
						sSQL = chunkAnteriorSQLDirecto + this.literalCadena(Val.toString());
					}
					else {
						sSQL = chunkAnteriorSQLDirecto + Val.toString();
					}
				}
			}

			sSQL+=" Where Id = " + registro;

			sSQLPreparedStatement += " Where Id = ?";

			try{
				ps=getPreparedStatement(sSQLPreparedStatement);
				if( ps != null ){
					Object result=null;
					int i=0;
					for( i=0 ; i<registros.size() ; i++ ){
						result=registros.get(i);
						if(result.getClass().getName().compareToIgnoreCase( String.class.getName() )==0)
							ps.setString( i+1 , (String)result);
						else if(result.getClass().getName().compareToIgnoreCase( Double.class.getName() )==0)
							ps.setDouble( i+1 , ((Double)result).doubleValue() );
						else if(result.getClass().getName().compareToIgnoreCase( java.math.BigDecimal.class.getName() )==0)
							ps.setBigDecimal( i+1 , (java.math.BigDecimal)result );
						else if(result.getClass().getName().compareToIgnoreCase( Integer.class.getName() )==0)
							ps.setInt( i+1 , ((Integer)result).intValue() );
						else if(result.getClass().getName().compareToIgnoreCase( Boolean.class.getName() )==0){
							if(((Boolean)result).booleanValue()==true)
								ps.setInt( i+1 , -1 );
							else
								ps.setInt( i+1 , 0 );
						}else{
							throw new Exception( "Clase no esperada : " + result.getClass().getName() );
						}
					}
					ps.setInt( i+1 , (int)registro);
					ps.execute();
					exito=true;
				}

			}catch(Exception e2){
				exito=false;
			}
			finally{
				consumidoSQLDirecto=0;
				consumidoPreparedStatement=0;
				valorPreparado=0;
				ps=null;
			}

			if(exito==false){
				exito=this.ejecutaAccion( sSQL );
			}

			if(exito && this.differedWrite==0) this.commitTrans();
			return exito;
		}catch (Exception e) {
			this.mostrarError("actualizarPartidas ", e.toString());
			return false;
		}
		finally{
			stringSQLPreparedStatement=null;
		}
	}




	/**
	 * Replaces a String value with Integer for Logico and Entero, Double for Doble, or BigDecimal
	 * for BigDecimal; other types and non-strings pass through. Example: Logico "-1" becomes
	 * Integer -1, while "true" throws NumberFormatException, which the caller turns into false.
	 */
	private void convierteSegunTipoSinActualizar(String tipo , HashMap Registro , Object finalFields ){
		Object Val=Registro.get(finalFields);
		if(tipo.compareToIgnoreCase("Logico")==0){
			if(Val instanceof String) Val=new Integer( Registro.get(finalFields).toString() );
		}else if(tipo.compareToIgnoreCase("Entero")==0){
			if(Val instanceof String) Val=new Integer( Registro.get(finalFields).toString() );
		}else if(tipo.compareToIgnoreCase("Doble")==0){
			if(Val instanceof String) Val=new Double( Registro.get(finalFields).toString() );
		}
		else if(tipo.compareToIgnoreCase("BigDecimal")==0){
			if(Val instanceof String) Val=new java.math.BigDecimal( Registro.get(finalFields).toString() );
		}
		Registro.put(finalFields.toString(),Val);
	}


	/**
	 * Same conversions, except that Logico strings become Boolean. Example: "TRUE" and "-1" give
	 * true; "1" and "0" give false.
	 */
	private void convierteSegunTipoActualizarBBDD(String tipo , HashMap Registro , Object finalFields ){
		Object Val=Registro.get(finalFields);
		if(tipo.compareToIgnoreCase("Logico")==0){
			// A string is true when it is "true" in any case or the stored text "-1".
			if(Val instanceof String) Val=new Boolean( Registro.get(finalFields).toString().equalsIgnoreCase("true") || Registro.get(finalFields).toString().equals("-1") );
		}else if(tipo.compareToIgnoreCase("Entero")==0){
			if(Val instanceof String) Val=new Integer( Registro.get(finalFields).toString() );
		}else if(tipo.compareToIgnoreCase("Doble")==0){
			if(Val instanceof String) Val=new Double( Registro.get(finalFields).toString() );
		}
		else if(tipo.compareToIgnoreCase("BigDecimal")==0){
			if(Val instanceof String) Val=new java.math.BigDecimal( Registro.get(finalFields).toString() );
		}

		// The value is stored back under the key's text, which is the same entry for String keys.
		Registro.put(finalFields.toString(),Val);
	}


	/**
	 * Inserts a row with Id, IdInf and every other map key as a column. With TipoPartidaEnteros
	 * every value is parsed as a Long for the literal SQL; otherwise each type comes from
	 * dameTipoDatosEntrada. As in the update methods, the prepared form is tried before the
	 * literal one, and the change is committed unless deferred.
	 */
	public boolean establecerPartidas( HashMap Registro ,  String Tabla , long registro , long Id_IDInforme , boolean TipoPartidaEnteros)
	{
		String stringSQLPreparedStatement = " values ( ";
		int valorPreparado=0;
		boolean exito=false;
		try{
			int consumidoSQLDirecto=0;
			int consumidoPreparedStatement=0;

			String Valor="";
			ArrayList registros=new ArrayList();
			// Only registro 0 is rejected; a parent of 0 is inserted as 0.
			if (registro==0) return false;

			String sSQL = "";
			String sSQLPreparedStatement="";
			String Tipo;

			String sSQLValores = "(" + registro + ", " + Id_IDInforme;

			String sSQLPreparedStatementValores = "(?, ?";
			sSQL = "Insert into " + Tabla +" (Id, IdInf";
			sSQLPreparedStatement = "Insert into " + Tabla +" (Id,IdInf";

			String Campo="";
			for(Iterator fields=Registro.keySet().iterator(); fields.hasNext();){
				Campo=(String)fields.next();
				Object Val;
				if (Campo.compareToIgnoreCase("Id")!=0 && Campo.compareToIgnoreCase("IdInf")!=0 ){
					sSQL = sSQL + ", " + Campo;
					sSQLPreparedStatement = sSQLPreparedStatement + ", " + Campo;
					registros.add(Registro.get(Campo));

					// The conversions below affect only the literal SQL; registros keeps the
					// original map values for the prepared statement.
					if (TipoPartidaEnteros) {
						Val = new Long(Registro.get(Campo).toString());
						Tipo = "Entero";
					}
					else {
						Val = Registro.get(Campo);
						Tipo = dameTipoDatosEntrada(Campo);
					}

					if (Tipo.compareToIgnoreCase("Cadena")==0)
						sSQLValores = sSQLValores + "," + this.literalCadena(Val.toString());
					else {
						// Outside integer mode a Logico field must hold a Boolean; any other class
						// fails the cast and the method returns false.
						if (Tipo.compareToIgnoreCase("Logico")==0){
							if (((Boolean)(Val)).booleanValue())
								Val = "-1";
							else
								Val = "0";
						}
						sSQLValores = sSQLValores + "," + Val.toString();
					}

					sSQLPreparedStatementValores = sSQLPreparedStatementValores + ",?";
				}
			}

			sSQL=sSQL + ") Values " + sSQLValores + ")";

			sSQLPreparedStatement=sSQLPreparedStatement + ") Values " + sSQLPreparedStatementValores + ")";

			PreparedStatement ps=null;
			try{
				ps=this.getPreparedStatement( sSQLPreparedStatement );
				if( ps != null ){
					// Id and IdInf take positions 1 and 2, so field values start at 3.
					ps.setInt(1 , (int)registro);
					ps.setInt(2 , (int)Id_IDInforme);

					Object result=null;
					for(int i=0 ; i<registros.size() ; i++ ){
						result=registros.get(i);
						if(result.getClass().getName().compareToIgnoreCase( String.class.getName() )==0)
							ps.setString( i+3 , (String)result);
						else if(result.getClass().getName().compareToIgnoreCase( Double.class.getName() )==0)
							ps.setDouble( i+3 , ((Double)result).doubleValue() );
						else if(result.getClass().getName().compareToIgnoreCase( java.math.BigDecimal.class.getName() )==0)
							ps.setBigDecimal( i+3 , (java.math.BigDecimal)result );
						else if(result.getClass().getName().compareToIgnoreCase( Integer.class.getName() )==0)
							ps.setInt( i+3 , ((Integer)result).intValue() );
						else if(result.getClass().getName().compareToIgnoreCase( Boolean.class.getName() )==0){
							if(((Boolean)result).booleanValue()==true)
								ps.setInt( i+3 , -1 );
							else
								ps.setInt( i+3 , 0 );
						}else{
							throw new Exception( "Clase no esperada : " + result.getClass().getName() );
						}
					}
					ps.execute();
					exito=true;
				}
			}catch(Exception e2){
				exito=false;
			}
			finally{
				ps=null;
			}

			if(exito==false)
				exito=this.ejecutaAccion(sSQL);

			if(exito && this.differedWrite==0)
				this.commitTrans();
			return exito;
		}catch (Exception e){
			this.mostrarError("establecerPartidas ", e.toString());
			return false;
		}
		finally{
			stringSQLPreparedStatement=null;
		}
	}

	/**
	 * Deferred mode returns true without writing. The UPDATE runs on the auto-commit-off
	 * connection and is not committed here.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, int Valor)
	{
		try{

			if(this.differedWrite>0) return true;

			return this.establecerPartidaNumerica(Campo ,tabla ,registro , String.valueOf(Valor));

		}catch (Exception e) {
			this.mostrarError("establecerPartida(Int) ", e.toString());
			return false;
		}
	}

	/**
	 * Uses the Double text form, so 1e20 is written as 1.0E20.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, double Valor)
	{
		try{

			if(this.differedWrite>0) return true;

			return this.establecerPartidaNumerica(Campo ,tabla ,registro , String.valueOf(Valor));

		}catch (Exception e){
			this.mostrarError("establecerPartida(Double) ", e.toString());
			return false;
		}
	}

	/**
	 * Same path as the int setter, with the long value written as decimal text.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, long Valor)
	{
		try{

			if(this.differedWrite>0) return true;

			return this.establecerPartidaNumerica(Campo ,tabla ,registro , String.valueOf(Valor));

		}catch (Exception e){
			this.mostrarError("establecerPartida(Long) ", e.toString());
			return false;
		}
	}

	/**
	 * Wraps the value in single quotes and doubles any inside: O'Neil becomes 'O''Neil'. A null
	 * String becomes 'null'.
	 */
	private String literalCadena(String valor)
	{
		return "'" + StringUtility.replaceAll(String.valueOf(valor), "'", "''") + "'";
	}

	/**
	 * The value is placed in the SQL unquoted. Example: IMPORTE, T, 4, "12.5" gives UPDATE T SET
	 * IMPORTE = 12.5 WHERE Id = 4. Registro 0 is refused.
	 */
	private boolean establecerPartidaNumerica(String Campo, String tabla, long registro, String Valor)
	{
		try{
			if(registro==0) return false;
			if (this.ejecutaAccion("UPDATE " + tabla + " SET " + Campo + " = " + Valor + " WHERE Id = " + String.valueOf(registro) )) return true;
			this.mostrarError("establecerPartida(Numerica) ", "Imposible establecer partida " + Campo + " a " + Valor);
			return false;

		}catch (Exception e){
			this.mostrarError("establecerPartida(Numerica) ", e.toString());
			return false;
		}
	}

	/**
	 * Same as the numeric form, but the value is quoted with literalCadena.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, String Valor)
	{
		try{
			if(this.differedWrite>0) return true;

			if(registro==0) return false;
			if (this.ejecutaAccion("UPDATE " + tabla + " SET " + Campo + " = " + this.literalCadena(Valor) + " WHERE Id = " + String.valueOf(registro) )) return true;

			this.mostrarError("establecerPartida(Cadena) ", "Imposible establecer partida " + Campo + " a " + Valor);
			return false;

		}catch (Exception e){
			this.mostrarError("establecerPartida(String) ", e.toString());
			return false;
		}
	}

	/**
	 * true is stored as -1 and false as 0 through the int overload.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, boolean Valor)
	{
		try{
			if(this.differedWrite>0) return true;
			int nuevovalor=0;
			if(Valor) nuevovalor=-1;
			return this.establecerPartida(Campo ,tabla , registro , nuevovalor );

		}catch (Exception e){
			this.mostrarError("establecerPartida(Bool) ", e.toString());
			return false;
		}
	}


	/**
	 * BigDecimal.toString may give exponent form, for example 1E+3.
	 */
	public boolean establecerPartida(String campo , String tabla , long Id_IDPartida , java.math.BigDecimal Valor )
	{
		try{

			if(this.differedWrite>0) return true;

			if(Id_IDPartida==0) return false;
			if (this.ejecutaAccion("UPDATE " + tabla + " SET " + campo + " = " + Valor.toString() + " WHERE Id = " + String.valueOf(Id_IDPartida) )) return true;

			this.mostrarError("establecerPartida(Cadena) ", "Imposible establecer partida " + campo + " a " + Valor);
			return false;

		}catch (Exception e){
			this.mostrarError("establecerPartida(String) ", e.toString());
			return false;
		}
	}


	/**
	 * Chooses the overload from the Java class of the value now stored in the column, and casts
	 * Valor to that overload's type. Valor must match that type: an Integer column needs an
	 * Integer, and a Float column needs a Double. A null column value matches no branch and is
	 * reported as unsupported.
	 */
	public boolean establecerPartida(String Campo, String tabla, long registro, Object Valor)
	{
		try{

			if(this.differedWrite>0) return true;

			if(this.posicionarseEnRegistro(tabla ,registro) == -1 ){
				this.mostrarError("establecerPartida(Object)", "No existe dicho registro");
				return false;
			}

			Object objetoClase=this.RecordSet.getObject(Campo);
			if(objetoClase instanceof Double || objetoClase instanceof Float)
				return this.establecerPartida(Campo ,tabla , registro , ((Double)Valor).doubleValue() );
			else if(objetoClase instanceof String)
				return this.establecerPartida(Campo ,tabla , registro , (String)Valor);
			else if(objetoClase instanceof Boolean)
				return this.establecerPartida(Campo ,tabla , registro , ((Boolean)Valor).booleanValue() );
			else if(objetoClase instanceof Byte || objetoClase instanceof Integer || objetoClase instanceof Short  )
				return this.establecerPartida(Campo ,tabla , registro , ((Integer)Valor).intValue() );
			else if(objetoClase instanceof java.math.BigDecimal)
				return this.establecerPartida(Campo, tabla , registro , (java.math.BigDecimal)Valor );
			else{
				this.mostrarError("establecerPartida(Object)", "Tipo de datos de la Base de datos no soportado");
				return false;
			}

		}catch (Exception e){
			this.mostrarError("establecerPartida(Object)", e.toString());
			return false;
		}
	}

	/**
	 * Same delete-and-reinsert reset, but it keeps the row's own IdInf and returns true only when
	 * the reinsert gives back the same ID.
	 */
	public boolean limpiarRegistro(String tabla , long ID_IDPartida )
	{
		try{
			if(this.ConexionDisponible==false){
				this.mostrarError("limpiarRegistro", "No existe conexión");
				return false;
			}
			if(this.posicionarseEnRegistro(tabla , ID_IDPartida )==-1){
				this.mostrarError("limpiarRegistro", "No existe dicho registro");
				return false;
			}
			long idRegistro=this.RecordSet.getLong("Id");
			long idInf=this.RecordSet.getLong("IdInf");

			PreparedStatement borrado = this.DBConexion.prepareStatement("DELETE FROM " + tabla + " WHERE Id = ?");
			borrado.setLong(1, idRegistro);
			borrado.executeUpdate();
			borrado.close();
			this.cacheOrigenDatos.clearCache();

			long IDRegistroAñadido=this.añadirRegistro(tabla,idInf,idRegistro );
			this.cierraRecordSet(this.RecordSetAuxiliar);

			if (IDRegistroAñadido==idRegistro)
				return true;
			else
				return false;

		}catch (Exception e) {
			this.mostrarError("borrarRegistro", e.toString());
			return false;
		}
	}





	/**
	 * Maps a configuration type name, in any case, to a column type; for example "entero" gives
	 * INTEGER. Unknown or null types give STRING.
	 */
	protected String dameCadenaParaTipoDeDato(String Tipo)
	{
		try{
			if (Tipo.compareToIgnoreCase("Doble")==0) return("DOUBLE");
			if (Tipo.compareToIgnoreCase("Logico")==0) return("LOGICAL");
			if (Tipo.compareToIgnoreCase("Entero")==0) return("INTEGER");
			if (Tipo.compareToIgnoreCase("BigDecimal")==0) return("DECIMAL");

			return ("STRING");

		}catch (Exception e){
			return ("STRING");
		}
	}
	/**
	 * A null value becomes ""; CADENA values are wrapped in quotes without escaping, for example
	 * abc becomes 'abc'; others pass through.
	 */
	protected String dameValorPorDefecto(String Tipo, String Valor)
	{
		try{
			if (Valor == null) Valor = "";

			if (Tipo.compareToIgnoreCase("CADENA") == 0){
				return "'" + Valor + "'";
			}else {
				return Valor;
			}
		}catch (Exception e){
			return Valor;
		}
	}

	/**
	 * Uses the manager set with setConfigManager, and returns false when none has been set.
	 */
	public boolean crearAlmacenamiento(){

		if(this.gestorConfig==null) return false;
		return this.crearAlmacenamiento(this.gestorConfig);
	}

	/**
	 * Connects once with ";create=true" appended to the URL, commits and closes, then builds the
	 * tables. It must be called while no connection is open.
	 */
	public boolean crearAlmacenamiento( IGestorConfiguracion ConfigManager){

		Object finalConn=null;
		try {

			if(this.ConexionDisponible==true){
				this.mostrarError("crearAlmacenamiento", "Existe una conexión activa, cierrela primero");
				return false;
			}

			if (ConfigManager == null){
				return false;
			}
			String strCadenaConexion = this.strRutaAlmacenamiento + ";create=true";
			Class.forName(ClaseACargar).newInstance();
			finalConn=null;
			if (this.Usuario=="") this.Usuario="Admin";
			Connection conn=DriverManager.getConnection(strCadenaConexion,this.Usuario,this.Password);
			conn.setAutoCommit(false);
			conn.commit();
			conn.close();
			conn=null;
			return this.crearEstructurasAlmacenamiento(ConfigManager);

		}catch(Exception e) {
			this.mostrarError("crearAlmacenamiento", e.toString());
			return false;
		}finally{
			finalConn=null;
		}
	}


	/**
	 * Builds CREATE statements from the configuration. First it maps each child table to its
	 * parent from RELACIONADAS. Then it adds a triple [NAME, main CREATE, state CREATE] for each
	 * table in TABLAS, and appends each field in ENTRADAS to both statements of its table. Finally
	 * it opens a connection and creates the tables in a retry loop.
	 */
	protected boolean crearEstructurasAlmacenamiento(IGestorConfiguracion ConfigManager){

		RegTabla rTablas=null;
		ArrayList TablasSQLfinalTablasSQLTablasRelacionadasTabla=null;
		String finalTablasSQLTablasRelacionadasTabla="";
		Object finalListaTablas=null;
		finalTablasSQLTablasRelacionadasTabla="";
		java.util.HashMap TablasRelacionadas=null;
		int pos=0;

		try{

			if(this.ConexionDisponible==true){
				this.mostrarError("crearEstructurasAlmacenamiento", "Existe una conexión activa, cierrela primero");
				return false;
			}

			if (ConfigManager == null) return false;

			try {

				// Per table: its upper-case name, then its CREATE statement and its state table CREATE statement
				TablasSQLfinalTablasSQLTablasRelacionadasTabla = new java.util.ArrayList();

				finalTablasSQLTablasRelacionadasTabla = "";
				finalListaTablas=null;
				TablasRelacionadas = new java.util.HashMap();
				RegRelacionada rTablasRelacionadas;
				pos=0;
				for(rTablasRelacionadas=(RegRelacionada)ConfigManager.getPrimerElemento("RELACIONADAS") ; rTablasRelacionadas!=null ;rTablasRelacionadas=(RegRelacionada)ConfigManager.getSiguienteElemento()){

					finalListaTablas=rTablasRelacionadas.getTablaRelacionada();
					if(finalListaTablas!=null){
						if(((ArrayList)finalListaTablas).size() > 0){

							for ( pos=0; pos<((ArrayList)finalListaTablas).size() ; pos++){
								// Keyed by child table, so a child listed under two parents keeps
								// the later one.
								TablasRelacionadas.put(((ArrayList)finalListaTablas).get(pos).toString(), rTablasRelacionadas.getIdTabla() );
							}
						}
					}

				}


				finalListaTablas=null;

				for(rTablas=(RegTabla)ConfigManager.getPrimerElemento("TABLAS") ; rTablas!=null ; rTablas=(RegTabla)ConfigManager.getSiguienteElemento() )
				{
					TablasSQLfinalTablasSQLTablasRelacionadasTabla.add(rTablas.getIdTabla().toUpperCase());



					String sSQLPartidas =   "CREATE TABLE " + rTablas.getIdTabla() + " (ID INT PRIMARY KEY NOT NULL DEFAULT 0";
					String sSQLPartidasEstados =   "CREATE TABLE " + rTablas.getTablaEstados() + " (ID INT PRIMARY KEY NOT NULL DEFAULT 0";

					// The level-0 table gets no IDINF column; every other table gets one only when
					// it has a parent.
					if (rTablas.getIdTabla().compareToIgnoreCase(ConfigManager.getTablaNivel(0).getIdTabla() )!=0){
						Object pp=null;
						pp=TablasRelacionadas.get(rTablas.getIdTabla());
						if( pp != null ){
							// Example: LINEAS under FACTURAS gives CREATE TABLE LINEAS (ID INT
							// PRIMARY KEY NOT NULL DEFAULT 0 , IDINF int REFERENCES FACTURAS ON
							// DELETE CASCADE DEFAULT 0.
							sSQLPartidas = sSQLPartidas + " , IDINF int REFERENCES " + pp.toString() + " ON DELETE CASCADE DEFAULT 0";
						}

						pp= TablasRelacionadas.get(rTablas.getTablaEstados());
						if( pp != null ){
							sSQLPartidasEstados = sSQLPartidasEstados + " , IDINF int REFERENCES " + pp.toString() + " ON DELETE CASCADE DEFAULT 0";
						}
						pp=null;
					}
					TablasSQLfinalTablasSQLTablasRelacionadasTabla.add(sSQLPartidas);
					TablasSQLfinalTablasSQLTablasRelacionadasTabla.add(sSQLPartidasEstados);


				}
				rTablas=null;

				int indice=0;
				RegEntrada rEntrada;
				for(rEntrada=(RegEntrada)ConfigManager.getPrimerElemento("ENTRADAS") ; rEntrada!=null ;rEntrada=(RegEntrada)ConfigManager.getSiguienteElemento() )
				{


					// The upper-cased table name finds the triple; indice+1 and indice+2 are its
					// two CREATE texts, so the entry's table is expected to be listed under
					// TABLAS.
					indice = TablasSQLfinalTablasSQLTablasRelacionadasTabla.indexOf(rEntrada.getIdTabla().toUpperCase());
					String IDCampo = rEntrada.getIdVariable();
					String stringSQLTablasRelacionadasTabla =   TablasSQLfinalTablasSQLTablasRelacionadasTabla.get(indice+1).toString() + ", " + IDCampo +  " ";
					String stringSQLTablasRelacionadasTablaEstados =   TablasSQLfinalTablasSQLTablasRelacionadasTabla.get(indice+2).toString() + ", " + IDCampo +  " ";

					String Tipo = rEntrada.getTipoDato();
					stringSQLTablasRelacionadasTabla = stringSQLTablasRelacionadasTabla + this.dameCadenaParaTipoDeDato( Tipo );
					// State columns are always INTEGER and get no default.
					stringSQLTablasRelacionadasTablaEstados = stringSQLTablasRelacionadasTablaEstados + this.dameCadenaParaTipoDeDato( "ENTERO" );

					String InitValue = rEntrada.getValorInicial();
					InitValue = this.dameValorPorDefecto( Tipo , InitValue);
					// Example: Doble with initial 0 appends ", IMPORTE DOUBLE DEFAULT 0"; Cadena
					// with x appends ", NOMBRE STRING DEFAULT 'x'".
					InitValue = " DEFAULT " + InitValue;
					stringSQLTablasRelacionadasTabla = stringSQLTablasRelacionadasTabla + InitValue;
					TablasSQLfinalTablasSQLTablasRelacionadasTabla.set(indice+1, stringSQLTablasRelacionadasTabla );
					TablasSQLfinalTablasSQLTablasRelacionadasTabla.set(indice+2, stringSQLTablasRelacionadasTablaEstados );
				}
				rEntrada=null;

				// The statements run through Consulta of the connection opened here.
				this.abrirAlmacenamiento();

				// Tables are retried until each one can be created (referenced tables must exist first)
				while(TablasSQLfinalTablasSQLTablasRelacionadasTabla.size()>0 ){
					// Steps through the triples by 3. The first table whose two CREATEs both
					// succeed is removed and the pass restarts; a full pass with no success stops
					// with an error. Example: with LINEAS before FACTURAS, the first pass fails
					// LINEAS, creates FACTURAS, and the next pass creates LINEAS.
					int IteradorLoco=0;
					boolean LoCree=false;
					while(IteradorLoco < TablasSQLfinalTablasSQLTablasRelacionadasTabla.size()){
						try{
							// The ")" closes the column list built above.
							this.Consulta.execute( TablasSQLfinalTablasSQLTablasRelacionadasTabla.get(IteradorLoco + 1 ).toString() + ")" );

							this.Consulta.execute( TablasSQLfinalTablasSQLTablasRelacionadasTabla.get(IteradorLoco + 2 ).toString() + ")" );

							LoCree=true;
						}catch (Exception e){

							LoCree=false;
						}

						if (LoCree == true){
							TablasSQLfinalTablasSQLTablasRelacionadasTabla.remove(IteradorLoco+0);
							TablasSQLfinalTablasSQLTablasRelacionadasTabla.remove(IteradorLoco+0);
							TablasSQLfinalTablasSQLTablasRelacionadasTabla.remove(IteradorLoco+0);
							break;
						}
						IteradorLoco=IteradorLoco+3;
					}
					if (LoCree == false){
						this.cerrarAlmacenamiento();
						throw new Exception("Imposible crear las tablas restantes");
					}
				}
				// Auto-commit is off, so the new tables must be committed before closing.
				this.DBConexion.commit();
				this.cerrarAlmacenamiento();


				TablasSQLfinalTablasSQLTablasRelacionadasTabla.clear();
				TablasSQLfinalTablasSQLTablasRelacionadasTabla=null;
				return true;

			}catch(Exception e)
			{
				this.mostrarError("crearEstructurasAlmacenamiento", e.toString());
				return false;
			}

		}catch(Exception e)
		{
			this.mostrarError("crearEstructurasAlmacenamiento", e.toString());
			return false;
		}
		finally{
			rTablas=null;
			TablasSQLfinalTablasSQLTablasRelacionadasTabla=null;
			finalTablasSQLTablasRelacionadasTabla="";
			finalListaTablas=null;
			finalTablasSQLTablasRelacionadasTabla="";
			TablasRelacionadas=null;
			pos=0;
		}
	}


	/**
	 * Runs the statement on Consulta and returns true unless an SQLException occurs; it does not
	 * commit, and it closes whatever result set Consulta had open.
	 */
	public boolean ejecutaAccion(String SQL)
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("ejecutaQuery", "No existe conexión");
				return false;
			}
			this.Consulta.execute(SQL);
			return true;

		}catch(SQLException e){
			this.mostrarError("ejecutaAccion", e.toString());
			return false;
		}
	}


	/**
	 * Runs the query on Consulta; it returns null when there is no connection or the query fails.
	 */
	protected ResultSet ejecutaQuery(String SQL){
		try{
			return this.ejecutaQuery(SQL , this.RecordSet);
		}catch(Exception e){
			this.mostrarError("ejecutaQuery", e.toString());
			return null;
		}
	}

	/**
	 * The returned result set replaces any earlier one from Consulta.
	 */
	protected ResultSet ejecutaQuery(String SQL , ResultSet RS)
	{
		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("ejecutaQuery", "No existe conexión");
				return null;
			}
			return this.Consulta.executeQuery(SQL);

		}catch(Exception e){
			this.mostrarError("ejecutaQuery", e.toString());
			return null;
		}
	}

	public boolean setConfigManager(IGestorConfiguracion gestor)
	{
		try{
			this.gestorConfig=gestor;
			return true;
		}catch (Exception e){
			this.mostrarError("setConfigManager", e.toString());
			return false;
		}
	}


	/**
	 * Gives each query its own statement, so the returned result set survives later calls on
	 * Consulta. The pair is recorded, and then every earlier pair whose result set the caller has
	 * already closed is released. Anything left open is closed by cerrarAlmacenamiento.
	 */
	public ResultSet ejecutaSQL(String SQL)
	{

		try{

			if(this.ConexionDisponible==false){
				this.mostrarError("ejecutaSQL", "No existe conexión");
				return null;
			}
			Statement St = this.CreateStatement();
			ResultSet RS = St.executeQuery(SQL);
			this.ListaRecordSetAbiertos.add(RS);
			this.ListaRecordSetAbiertos.add(St);
			this.cerrarRecordSetsAbiertos(false);
			return RS;

		}catch (Exception e){
			this.mostrarError("ejecutaSQL", e.toString());
			return null;
		}
	}


	/**
	 * Only "EjecutaSQL", in any case, is supported; caracteristicas must be an ArrayList with the
	 * SQL text at index 0. The query runs on ConsultaAux, so the next such call replaces its
	 * result.
	 */
	public Object funcionesEspeciales(String nombre , Object caracteristicas){

		try{

			if(nombre.compareToIgnoreCase("EjecutaSQL")!=0) return null;

			return this.ConsultaAux.executeQuery( ((ArrayList)caracteristicas).get(0).toString() );
		}catch(Exception e){
			this.mostrarError("funcionesEspeciales", e.toString());
			return null;
		}
	}


	/**
	 * Needs the cache built by an earlier open.
	 */
	public boolean getcacheOrigenDatosHabilitada(){
		return this.cacheOrigenDatos.getCacheHabilitada();
	}

	public boolean setcacheOrigenDatosHabilitada(boolean cache)
	{
		try{
			this.cacheOrigenDatos.setCacheHabilitada(cache);
			return true;
		}catch(Exception e){
			this.mostrarError("setcacheOrigenDatosHebilitada", e.toString());
			return false;
		}
	}

	public void setEsRegistroEstados(boolean esRegistroEstados){
		this.esRegistroEstados = esRegistroEstados;
	}

	public boolean getEsRegistroEstados(){
		return this.esRegistroEstados ;
	}


	public int getDifferedWrite(){
		return this.differedWrite;
	}

	/**
	 * Any positive value turns deferred mode on and 0 turns it off.
	 */
	public void setDifferedWrite(int modo){
		this.differedWrite=modo;
	}



	// The list holds pairs (ResultSet, Statement); unless forced, only already closed ones are released
	protected boolean cerrarRecordSetsAbiertos(boolean forzarCierreConHusmeo){
		int i=0;
		ResultSet RS=null;
		boolean forzarCierre=false;
		try{
			// Walks the pairs backwards so removing one does not shift pairs not yet visited.
			// Example: [RS1,St1,RS2,St2] with RS2 closed removes indexes 3 and 2, then checks RS1
			// at 0.
			for(i=this.ListaRecordSetAbiertos.size()-2 ; i>-1 ; i=i-2){
				RS=(ResultSet)this.ListaRecordSetAbiertos.get(i);

				forzarCierre=forzarCierreConHusmeo;
				if(forzarCierre==false){
					try{
						// getRow on a closed result set throws, which marks the pair for release.
						RS.getRow();
					}catch(Exception e){
						forzarCierre=true;
					}
				}

				if (forzarCierre==true){
					this.cierraRecordSet( RS );
					this.cierraStatement((Statement)this.ListaRecordSetAbiertos.get(i+1));
					this.ListaRecordSetAbiertos.remove(i+1);
					this.ListaRecordSetAbiertos.remove(i);
				}
			}
			return true;
		}catch(Exception e){
			this.mostrarError("cerrarRecordSetsAbiertos", e.toString());
			return false;
		}
		finally{
			i=0;
			RS=null;
			forzarCierre=false;
		}
	}

	/**
	 * Forced variant used at close: every recorded pair is released.
	 */
	private boolean cerrarRecordSetsAbiertos(){
		return this.cerrarRecordSetsAbiertos(true);
	}


	private void limpiaCaches(){
		this.cacheOrigenDatos.clearCache();
	}



	/**
	 * Statement.execute returns false for update counts, so false is turned into true for UPDATE,
	 * DELETE and INSERT. Other statements, such as CREATE, still return false even when they
	 * succeed, as do texts with leading spaces.
	 */
	public boolean execute( String SQL )
	{
		try{
			if(this.ConexionDisponible==false){
				this.mostrarError("ejecutaSQL", "No existe conexión");
				return false;
			}

			boolean resur=this.Consulta.execute(SQL);

			if (resur==false)
			{
				if (SQL.toUpperCase().startsWith("UPDATE ") || SQL.toUpperCase().startsWith("DELETE ") || SQL.toUpperCase().startsWith("INSERT "))
				{
					resur = true;
				}
			}
			return resur;
		}catch (Exception e){
			this.mostrarError("ejecutaSQL", e.toString());
			return false;
		}

	}



	/**
	 * Scroll-insensitive and read-only, so first() and isLast() work on query results.
	 */
	protected Statement CreateStatement() throws SQLException
	{
		return this.DBConexion.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Prints a message and always returns false.
	 */
	public boolean establecerCaracteristicaExtra(String Caracteristica , Object Valor){
		System.out.println("Se intento añadir una característica y este Origen de datos no tiene ninguna disponible");
		return false;
	}
	/**
	 * Needs the cache built by an earlier open.
	 */
	public boolean getTablaIdInfCacheHabilitada()
	{
		return (this.cacheOrigenDatos.getTablaIdInfCacheHabilitada());
	}

	/**
	 * Needs the cache built by an earlier open; always returns true when it does not throw.
	 */
	public boolean setTablaIdInfCacheHabilitada(boolean TablaCache)
	{
		this.cacheOrigenDatos.setTablaIdInfCacheHabilitada(TablaCache);
		return true;
	}


	/**
	 * Delegates to the cache's mapping of logical to physical IDs for one parent.
	 */
	public ArrayList correspondenciaIDLogicoIDFisico( String tabla , long IDInf )
	{
		return this.cacheOrigenDatos.correspondenciaIDLogicoIDFisico(tabla, IDInf);
	}

	public boolean limpiarcorrespondenciaIDLogicoIDFisico(){
		return this.cacheOrigenDatos.limpiarcorrespondenciaIDLogicoIDFisico();
	}



	public boolean getOdTieneReglasDeIntegridad()
	{
		return odTieneReglasDeIntegridad;
	}

	public void setOdTieneReglasDeIntegridad(boolean odTieneReglasDeIntegridad)
	{
		this.odTieneReglasDeIntegridad = odTieneReglasDeIntegridad;
	}

	/**
	 * Upper-cased table name to the " ORDER BY ..." suffix appended by posicionarseEnRegistro and
	 * obtenerTabla.
	 */
	private HashMap criteriosOrdenacion=null;
	// The list holds triples: table, direction ("Desc" or other) and comma separated columns
	public boolean establecerCriterioOrdenacion(ArrayList criteriosOrdenacion)
	{
		try{
			this.criteriosOrdenacion=null;
	       	if(criteriosOrdenacion!=null && criteriosOrdenacion.size()>0){
	       		this.criteriosOrdenacion=new HashMap();
				// Reads triples of table, direction and column list. Example:
				// ["Facturas","Desc","Fecha,Numero"] stores FACTURAS mapped to " ORDER BY Fecha,
				// Numero DESC", and in SQL that DESC applies only to Numero. A list length that is
				// not a multiple of 3 throws and clears every criterion.
				for(int i=0 ; i<criteriosOrdenacion.size() ; i=i+3){
					String ppp="";
					String[] campos=criteriosOrdenacion.get(i+2).toString().split(",");
					for(int j=0 ; j<campos.length ; j++ ){
						if(ppp.length()>0) ppp+=", ";
						ppp+=campos[j];
					}
					if(criteriosOrdenacion.get(i+1).toString().compareToIgnoreCase("Desc")==0){
						ppp+=" DESC";
					}

					this.criteriosOrdenacion.put(criteriosOrdenacion.get(i).toString().toUpperCase(), " ORDER BY " + ppp);
				}
			}
			return true;
		}catch(Exception e){
			this.criteriosOrdenacion=null;
			return false;
		}finally{
			// Runs even after a failure: the cache is emptied and shares the same map, and the gp
			// flag shows whether any ordering is active.
			if( this.cacheOrigenDatos != null ){
				this.cacheOrigenDatos.clearCache();

				this.cacheOrigenDatos.criteriosOrdenacion=this.criteriosOrdenacion;
			}
			this.gp.origenDeDatosOrdenadoPorCriterio=this.criteriosOrdenacion!=null?true:false;
		}
	}


	/**
	 * Returns "" when there are no criteria or none for this table.
	 */
	private String dameCriterioDeOrdenacionDeTabla(String tabla){
		if(this.criteriosOrdenacion==null) return "";
		Object criterio=this.criteriosOrdenacion.get(tabla.toUpperCase());
		if ( criterio != null ) return criterio.toString();
		return "";
	}

	/**
	 * Always true.
	 */
	public boolean getSopportsSQL(){
		return true;
	}
}
