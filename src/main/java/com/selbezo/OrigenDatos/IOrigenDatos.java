/*
 * Declares the contract for a data source that stores records by table name and entity number. The
 * storage is created, opened and closed, and changes are grouped in transactions that can be
 * committed or rolled back. Records come as raw HashMap and ArrayList values, and single fields
 * ("partidas") are read or written by name through typed overloads. Other switches cover caches,
 * deferred writing, status recording, integrity rules and sort order. Each call reports success as
 * a boolean unless it returns data.
 */
package com.selbezo.OrigenDatos;

import com.selbezo.Configuracion.IGestorConfiguracion;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public interface IOrigenDatos {
    public boolean getSopportsSQL();

    public int getDifferedWrite();
    public void setDifferedWrite( int differedWrite );

    /**
     * crearAlmacenamiento and abrirAlmacenamiento each have an overload with no argument, which
     * depends on a configuration given earlier or held elsewhere.
     */
    public boolean setConfigManager( IGestorConfiguracion configManager );

    public boolean crearAlmacenamiento( IGestorConfiguracion configManager );
    public boolean crearAlmacenamiento();

    public boolean abrirAlmacenamiento();
    /**
     * Unlike crearAlmacenamiento, this overload takes a plain Object, so the compiler does not
     * check that a configuration manager is passed.
     */
    public boolean abrirAlmacenamiento( Object configManager );
    public boolean cerrarAlmacenamiento();

    public boolean beginTrans();
    public boolean commitTrans();
    public boolean commitTrans( ArrayList tablasActualizar );
    public boolean rollBack();
    /**
     * The boolean argument lets a rollback state whether a new transaction should resume after it.
     */
    public boolean rollBack( boolean reanudarTransaccion );

    public HashMap getUltimoRegistroCache( String nombreTabla, long numeroEntidad );

    /**
     * These two overloads differ only in argument order, so swapping the arguments silently
     * selects the other method.
     */
    public long añadirRegistro( String nombreTabla, long numeroEntidad );
    public long añadirRegistro( long numeroRegistro, String nombreTabla );

    public boolean borrarRegistro( String nombreTabla, long numeroEntidad );
    /**
     * Unlike borrarRegistro, this returns an ArrayList instead of a success flag.
     */
    public ArrayList borrarRegistros( String nombreTabla, long numeroEntidad );
    public boolean limpiarRegistro( String nombreTabla, long  numeroEntidad );

    public long recordCount( String nombreTabla, long numeroEntidad );
    public long recordCount( String nombreTabla );

    public boolean establecerPartidas( HashMap registro, String nombreTabla, long numeroEntidad, long numeroRegistro, boolean cambiosDirectos );
    public boolean actualizarPartidas( HashMap registro, String nombreTabla, long numeroEntidad );

    /**
     * Java picks the overload from the static type of the value argument, so a value declared as
     * Object reaches the Object version even if it holds a number or a String.
     */
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, double valorPartida );
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, int valorPartida );
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, long valorPartida );
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, String valorPartida );
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, boolean valorPartida );
    public boolean establecerPartida( String nombreTabla, String nombrePartida, long numeroEntidad, Object valorPartida );

    /**
     * The typed getters return wrapper classes, so a caller that unboxes the result into a
     * primitive must handle a null return first.
     */
    public Object obtenerPartida( String nombreTabla, String nombrePartida, long numeroEntidad );
    public String obtenerPartidaString( String nombreTabla, String nombrePartida, long numeroEntidad );
    public Integer obtenerPartidaInteger( String nombreTabla, String nombrePartida, long numeroEntidad );
    public Double obtenerPartidaDouble( String nombreTabla, String nombrePartida, long numeroEntidad );
    public BigDecimal obtenerPartidaBigDecimal( String nombreTabla, String nombrePartida, long numeroEntidad );
    public Boolean obtenerPartidaBoolean( String nombreTabla, String nombrePartida, long numeroEntidad );

    public HashMap obtenerRegistro( String nombreTabla, long numeroEntidad );
    /**
     * Adds a record position to the usual table and entity pair.
     */
    public HashMap obtenerRegistro_FiltroEnPosicion( String nombreTabla, long numeroEntidad, long numeroRegistro );
    public ArrayList obtenerTabla( String nombreTabla, long numeroEntidad );
    public ArrayList obtenerTabla( String nombreTabla );

    public boolean getcacheOrigenDatosHabilitada();
    public boolean setcacheOrigenDatosHabilitada( boolean cacheOrigenDatosHabilitada );

    public boolean getTablaIdInfCacheHabilitada();
    public boolean setTablaIdInfCacheHabilitada( boolean tablaIdInfCacheHabilitada );

    /**
     * Despite its name this is an ordinary method and not a Java constructor, so it can be called
     * at any time on an existing instance.
     */
    public boolean constructor( String nombreTabla, ArrayList arrayDeEntidades );
    public Object funcionesEspeciales( String codFuncionEspecial, Object objetoFuncionEspecial );

    /**
     * ejecutaSQL returns a ResultSet, while ejecutaAccion and execute report only success or
     * failure.
     */
    public ResultSet ejecutaSQL( String nombreFuncion );
    public boolean ejecutaAccion( String nombreFuncion );

    public void setEsRegistroEstados( boolean esRegistroEstados );
    public boolean getEsRegistroEstados();

    public boolean execute( String SQL );

    public boolean establecerCaracteristicaExtra( String nombrePartida, Object valorPartida );

    /**
     * The mapping from logical to physical IDs is returned as a list per table and entity, and
     * limpiarcorrespondenciaIDLogicoIDFisico clears it.
     */
    public ArrayList correspondenciaIDLogicoIDFisico( String nombreTabla, long numeroEntidad );
    public boolean limpiarcorrespondenciaIDLogicoIDFisico();

    public boolean getOdTieneReglasDeIntegridad();
    public void setOdTieneReglasDeIntegridad( boolean OdTieneReglasDeIntegridad );

    /*****************************************************************************
     * parametros           : La matriz de criterios de ordenación a establecer
     * resultado            : true (Ok), false (ERROR)
     * observaciones        : En la matriz de criterios por cada tabla hay un record de tipo:
     *      private String    RegCriterio[ 0 ];    Nombre de la tabla
     *      private String   RegCriterio[ 1 ];    Campo para ordenar (por ejemplo: CODIGO)
     *      private boolean  RegCriterio[ 2 ];    Sentido de la ordenación (true = asc, false = desc)
    *****************************************************************************/
    public boolean establecerCriterioOrdenacion( ArrayList arrayDeCriterios );
    
    /**
     * Takes the same arguments as actualizarPartidas, and the name marks it as the variant that
     * skips value conversion.
     */
    public boolean actualizarPartidasSinConversion(HashMap registro, String nombreTabla, long numeroEntidad);

}
