/*
 * Declares the operations a data bridge exposes over a tree of TablaMotor nodes: writing and
 * reading field values ("partidas") with their states, moving through the rows of a table named by
 * string, adding and deleting records, transactions, opening and closing the data source, and
 * lookups in auxiliary files. Every member is abstract, so callers depend only on these
 * signatures. Several operations come in overloads that differ only by an extra argument: an
 * explicit node, a record number, a parent key or an emitirEvento flag.
 */
package com.selbezo.Puente;

import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Utilidades.NodoArbol;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public interface IPuenteOperacionesConDatos {

    /**
     * The name-only overloads of establecerPartida leave locating the owning node to the
     * implementation, while the TablaMotor overload receives the node directly along with a
     * separate state value.
     */
    public boolean establecerPartida(String _nombrePartida, Object _valorPartida);

    public boolean establecerPartida(TablaMotor _nodoTablamotor, String _nombrePartida, Object _valorPartida, Object _estadoPartida);

    public boolean establecerPartida(String _nombrePartida, Object _valorPartida, Object _valorEstadoPartida);

    public Object obtenerDatoPartida(String _nombrePartida);

    public int obtenerDatoEstadoPartida(String nombrePartida);

    public int obtenerEstadoPartida(String nombrePartida);

    public Object obtenerPartida(String nombrePartida);

    public HashMap obtenerRegistroInterno(String nombrePartida);

    public HashMap obtenerRegistroDatosTablaMotor(String nombrePartida); //Fila activa

    /**
     * Same as the overload above, but the row is chosen by an explicit record number instead of
     * the active row.
     */
    public HashMap obtenerRegistroDatosTablaMotor(String nombrePartida, long _numerodeRegistro);

    public HashMap obtenerRegistroEstadosTablaMotor(String nombrePartida); //Fila Activa

    public HashMap obtenerRegistroEstadosTablaMotor(String nombrePartida, long _numeroDeRegistro);

    public ArrayList obtenerTabla(String nombrePartida);

    public long obtenerClaveActiva(String nombreTabla);

    public long obtenerClavePadre(String nombreTabla);

    /**
     * The navigation methods return a long rather than a boolean, so position and outcome are both
     * reported through a number.
     */
    public long move(String _tabla, long _numeroFilaIr);

    public long recordCount(String nombreTabla);

    public long moveFirst(String nombreTabla);

    public long moveNext(String nombreTabla);

    public long moveLast(String nombreTabla);

    public long movePrevious(String nombreTabla);

    public long añadirRegistro(String _tabla);

    /**
     * Overload that ties the new record to a parent key instead of leaving the parent implicit.
     */
    public long añadirRegistro(String _tabla, long _clavePadre);

    public long borrarRegistro(String nombreTabla);

    /**
     * Unlike the single-argument version, which returns a long, this overload reports only success
     * or failure.
     */
    public boolean borrarRegistro(String _tabla, long _clavePadre);

    public boolean borrarRegistros(String nombreTabla);

    public long limpiarBD();

    public void setEstamosEjecutandoReglasDelMotor(boolean _estado);

    public void setMapaPartidasAfectadasEnUnaEjecucion(HashMap _mhp);

    public boolean actualizarRs(String nombreTabla);

    public boolean establecerEstadoPartida(String _partida, int nuevoEstado, boolean seleccionado);

    public RegEntrada getMetaDatoPartida(String _partida);

    /**
     * beginTrans, rollBack and commitTrans form one transaction trio, separate from commitDataBase
     * and rollbackDataBase declared further down.
     */
    public boolean beginTrans();

    public boolean rollBack();

    public boolean commitTrans();

    public void inicializar();

    public boolean abrirConexionOrigenDatos();

    /**
     * Overload that receives an existing connection object, typed as Object, instead of opening
     * its own.
     */
    public boolean abrirConexionOrigenDatos(Object objetoConexion);

    public boolean cerrarConexionOrigenDatos();

    public NodoArbol getArbolDatos();

    public ResultSet ejecutaSQL(String SQL);

    public boolean ejecutaAccion(String SQL);

    public boolean cacheResetLista();

    public boolean cacheAddPartida(TablaMotor _tabla, String _nombrePartida, boolean _partidaActiva, Object _valor, Object _estado);

    public long getPosicion(String nombreTabla);

    public String getRegistroFicherosAuxiliares(String nombre, String clave);
    public ArrayList getTablaFicherosAuxiliares(String nombre);
    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombre, String campo, String valor);

    public IOrigenDatos getOrigenDatos();

    public TablaMotor obtenerNodoPartida(String nombre);

    //Funciones para la optimización del ORIGEN de datos.
    public boolean flush(String nombreFichero);

    public void setflushCacheExcept(ArrayList flushCacheExcept);

    public boolean commitDataBase();

    public boolean rollbackDataBase();

    public TablaMotor obtenerNodoTabla(String nombreTabla); // it returns the main tab information of a table..

    public long obtenerIdUnicoTabla(String nombreTabla);

    public boolean moveIdFisico(long fila, String nombreArbol);

    public boolean execute(String sql);

    public TablaMotor getNodoPrincipal();

    public void setNodoPrincipal(TablaMotor nodoTabla);

    public boolean establecerEstado(String nombrePartida, boolean nuevoEstadoPartida);

    public void setIgnorarRegistrosDeEstados(boolean Ignorar);
    
    public boolean getIgnorarRegistrosDeEstados();

    public void setTablaIdInfCacheHabilitada(boolean cacheIdInf);
    
    public boolean getTablaIdInfCacheHabilitada();

    public boolean getBorradoEstatico();
    
    public void setBorradoEstatico(boolean value);
    
    /**
     * TablaMotor prints claveActiva as "ID LOGICO" and claveAccesoADatos as "ID FISICO", so this
     * maps a logical id of the named table to a list of entries.
     */
    public ArrayList correspondenciaIDLogicoIDFisico(String _tablaNombre, long IdLogico);
    
    public boolean limpiarcorrespondenciaIDLogicoIDFisico();
    
    public boolean getOdTieneReglasDeIntegridad();
    
    public void setOdTieneReglasDeIntegridad(boolean value);
    
    /**
     * Overloads of the auxiliary-file lookups that add an emitirEvento flag; the shorter forms
     * above omit it.
     */
    public ArrayList getTablaFicherosAuxiliares(String nombre, boolean emitirEvento);
    
    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombre, String campo, String valor, boolean emitirEvento);
    
    public ArrayList obtenerOpcion(String nombrePartida);
    
    /**
     * Same as move above with an added emitirEvento flag.
     */
    public long move(String _tabla, long _numeroFilaIr, boolean emitirEvento);
}
