package com.selbezo.Motor;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;
import com.selbezo.ProcesadorReglas.IProcesadorReglas;
import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.Puente.TablaMotor;
import com.selbezo.Utilidades.NodoArbol;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Engine contract returned by FactoriaMotor. Tables are addressed by name and fields by partida
 * name.
 */
public interface IMotor {

	public long limpiarBD();

	/**
	 * Adds a row to the named table and returns a long.
	 */
	public long añadirRegistro(String nombreTabla);
	public boolean borrarRegistros(String nombreTabla);
	public long borrarRegistro(String nombreTabla);
	public boolean borrarRegistro(String nombreTabla, long posicion);

	/**
	 * The navigation methods take the table name and return a long, which looks like the resulting
	 * position.
	 */
	public long move(String nombreTabla,long rowIndex);
	public long recordCount(String nombreTabla);
	public long moveFirst(String nombreTabla);
	public long moveNext(String nombreTabla);
	public long moveLast(String nombreTabla);
	public long movePrevious(String nombreTabla);

	public Object obtenerPartida(String nombrePartida) ;
	public String obtenerPartidaString(String nombrePartida);
	public long obtenerClaveActiva(String nombreTabla);
	public String obtenerValorAnteriorPartida(String nombrePartida) ;
	public String obtenerEstadoAnteriorPartida(String nombrePartida) ;
	public int obtenerEstadoPartida(String nombrePartida);

	public boolean estaVacioRegistroDatosTabla(String nombreTabla);
	public HashMap obtenerRegistroDatosTabla(String nombreTabla);
	public HashMap obtenerRegistroEstadosTabla(String nombreTabla);
	public ArrayList obtenerRegistroDatosTablaArrayList(String nombreTabla);
	public ArrayList obtenerRegistroEstadosTablaArrayList(String nombreTabla);

	public boolean cerrarConexionOrigenDatos();
	public boolean abrirConexionOrigenDatos();
	public boolean abrirConexionOrigenDatos(Connection conexion);
	public boolean partidaModificada(String nombrePartida, Object valor);
	public boolean chequear(String nombrePartida);

	//Reglas Evaluadas con errores en la lógica de usuario
	public ArrayList getListaErroresEnReglas();
	//Partidas que pueden ser afectadas por las reglas que las tocan al hacer una edición
	public ArrayList getListaPartidasAfectadasEnUnaEjecucion();
	// Solo las partidas que se tocan si se ejecuta las reglas, manteniendo los ide_orden 
	// para que al deshacer los cambios en la partida se revalide el ID orden correspondiente
	// el validador usa getListaPartidasAfectadasEnUnaEjecucion 
	public HashMap getMapaPartidasAfectadasEnUnaEjecucion();
	
	public void setTipoReglaBusqueda(int TipoReglaBusqueda);
	public ArrayList getListaTipoReglasBusqueda();
	public void setListaTipoReglasBusqueda(ArrayList ListaReglasBusqueda);
	public int getTipoReglaBusqueda();
	
	public NodoArbol getArbolDatos();
	
	public ResultSet ejecutaSQL(String selectSQL);
	public Object getPuenteDatos();

	public long getPosicion(String nombreTabla);
	public String getRegistroFicherosAuxiliares(String nombreTabla, String claveDeLaTabla);
	public ArrayList getTablaFicherosAuxiliares(String nombreTabla);
	
	public ArrayList getTablaFicherosAuxiliares(String nombreTabla, boolean condensada);
	public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreTabla, String nombreColumna, String valorClaveInicio);
	public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreTabla, String nombreColumna, String valorClaveInicio, boolean condensada);

	public String obtenerTipoPartida(String nombrePartida);
	
	public long obtenerIdUnicoTabla(String nombreTabla);

	public boolean setLogger(Logger l);

	public boolean setClassLoader(java.lang.ClassLoader cl);

	/**
	 * Sets the general auxiliary files, counterpart of the FicherosAuxiliares key loaded at
	 * startup.
	 */
	public boolean setFicherosAuxiliares(String rutaFicherosAuxiliares);

	/**
	 * Sets the specific auxiliary files, counterpart of FicherosAuxiliaresEspecifico.
	 */
	public boolean setFicherosAuxiliaresEspecifico(String rutaFicherosAuxiliares);

	public boolean moveIdFisico(long idFisico,String nombreTabla);

	/**
	 * Se establece una partida con el valor indicado el dato se chequea y manejandos los flags de correcto/erroneo/Pte.Chequear/No superado
	 * cuando está en false solo se realizana las acciones predefinidas para calcularla
	 * @param sPartida Nombre de la partida
	 * @param objetoValor El valor a asignar  
	 * @param ModificarCodPartida indica si se modifica el código de la partida
	 * @return Si ha habido error al realizar la operación.
	 */
	public boolean establecerDatosExportacionPartida(String sPartida, Object objetoValor, boolean ModificarCodPartida);

	/**
	 * Crea un objeto y asigna como partidas del los datos contenidos en el Odbc de las opciones
	 * para futuros chequeos.
	 */
	public ArrayList obtenerOpcion(String Opcion);
	public void setDiscriminante(String Discriminante);
	public String getDiscriminante();
	public boolean getBorradoEstatico();
	public void setBorradoEstatico(boolean BorradoEstatico);
	/**
	 * Maps a logical row id in the table to physical ids; limpiarcorrespondenciaIDLogicoIDFisico
	 * clears that mapping.
	 */
	public ArrayList correspondenciaIDLogicoIDFisico(String nombreTabla, long IDlogico);
	public boolean limpiarcorrespondenciaIDLogicoIDFisico();
	public boolean getOdTieneReglasDeIntegridad();

	public IGestorConfiguracion getGestorConfiguracion();
	public IPreviousBBDDManager getGestorBBDDAnioAnterior();
	public void setOdTieneReglasDeIntegridad(boolean odTieneReglasDeIntegridad);
	public Object obtenerValorPorDefectoPartida(String nombrePartida);
	/**
	 * Gives access to the registry that built this engine, including components looked up by name.
	 */
	public GestorPrincipal getGestorPrincipal();
	public IValidadorModelo getInterfazParaEjecutarFunciones();

	public boolean establecerCriterioOrdenacion(ArrayList SentenciaOrder);
	public IProcesadorReglas getProcesadorReglas();
	public boolean establecerPartida(String sPartida, Object objetoValor);
	public boolean establecerPartida(TablaMotor Tabla,String sPartida, Object objetoValor, Object objTransform);
	public boolean establecerPartida(String sPartida, Object objetoValor, Object objTransform);	
	public boolean recargaDatosdelOrigendeDatos(String sOpcionesDeLectura);
	public boolean recargaDatosdelOrigendeDatos();
	/**
	 * Rows added here are meant to be applied by batch_Commit.
	 */
	public boolean batch_AñadirRegistro(String nombreTabla,ArrayList clave);
	public boolean batch_Commit();
	public boolean ejecutaAccion(String Accion);
	
	public long move(String nombreTabla,long rowIndex,boolean ConPKActivas);
	
	/**
	 * Writes a whole row of values at rowIndex; the SinConversion variant stores the values
	 * without converting them.
	 */
	public boolean flushEstablecerRegistro(HashMap DatosDelRegistro, String nombreTabla,long rowIndex);
	public boolean flushEstablecerRegistroSinConversion(HashMap DatosDelRegistro, String nombreTabla,long rowIndex);
}
