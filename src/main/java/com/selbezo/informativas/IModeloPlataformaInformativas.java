package com.selbezo.informativas;

import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.MultiTabla;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interface que definen los metodos que se deben implementar para el modelo de 
 * informativas.
 */
public interface IModeloPlataformaInformativas {

    /**
     * Opens the data source for the given model, loading its classes through the supplied class
     * loader; other data methods here read from that source, so this goes before them.
     */
    public void abrirOrigenDatos(ModeloVO modelo, ClassLoader claseCargadora) throws Exception;

    /**
     * Builds the visual engine for the model with the same class loader, so classes the model
     * loads resolve from one place.
     */
    public void crearMotorVisual(ModeloVO modelo, ClassLoader claseCargadora) throws Exception;

    /**
     * Closes what abrirOrigenDatos opened.
     */
    public void cerrarOrigenDatos();

    /**
     * Fills the collection with the model's declarations; the boolean reports whether it
     * succeeded.
     */
    public boolean listaDeclaraciones(ModeloVO modelo, Collection declaracion);

    public boolean listaConsultaDeclaraciones(ModeloVO modelo, Collection declaracion);

    // Cancela la obtencion asincrona de ficheros
    public void cancelarobtenerFicheros();

    // Cancela la importacion en curso
    public void cancelarImportacion();
    
    /**
     * Starts a new declaration and reports whether it could be created.
     */
    public boolean nuevaDeclaracion();

    public boolean abrirDeclaracion(Object donde);

    /**
     * The deletion mode is passed as an untyped object, so each implementation decides which
     * values it accepts.
     */
    public boolean borrarDeclaracion(Object donde, Object modo);

    public boolean listarDeclarados(ModeloVO modelo, Collection donde, Object impresora);

    public boolean listarRegistrosTabla(ModeloVO modelo, Collection donde, ConfigListaRegistros configuracion);

    public Object formatearValorParaLista(String tipo, Object valor);
    
    /**
     * Returns a list of results or messages from importing a file in the given support type; the
     * list passed in may be filled as well.
     */
    public ArrayList importacionFichero(ModeloVO modelo, String ficheroOrigen, String ficheroExportacion, ArrayList lista, String tipoSoporte);
    
    /**
     * Importa un fichero XML de registros
     * 
     * @param modelo
     * @param tablaDestino
     * @param ficheroOrigen
     * @param listaMensajes Pueden ser Mensajes de depuración o errores de los cuales vale con devolver el primero
     * que se encuentre.
     * @param rutaTrabajo
     */
    public ArrayList importacionFicheroXML(ModeloVO modelo, String tablaDestino, String ficheroOrigen, ArrayList listaMensajes, String rutaTrabajo);

    /**
     * Imports through an already open JDBC connection; the connection is the caller's to close.
     */
    public ArrayList importacionDesdeBBDD(ModeloVO modelo, String ficheroExportacion, ArrayList listaLayouts, ArrayList listaCampos, Connection conexion);

    /**
     * Reports a change to one field by id and returns whether the change was taken.
     */
    public boolean partidaModificada(String idPartida, Object valor);
    
    public boolean nuevoDeclarado(String tabla);

    public boolean nuevoRegistro(String tabla);

    public boolean certificadoDeclarado(String tabla);

    public void chequearDeclaracion(ModeloVO modelo, Object objeto, String parametro);

    public boolean abrirDeclarado(Object donde, Object posicion);

    public boolean borrarDeclarado(Object donde, Object borrarenBD, Object borrarenSoporte);

    /**
     * Returns the field data of a table as a map.
     */
    public HashMap getDatosTabla(String tabla);

    /**
     * Returns the field states of a table, with the same keys as getDatosTabla.
     */
    public HashMap getEstadosTabla(String tabla);

    public ArrayList getListaPartidasAfectadasEnUnaEjecucion();

    public ArrayList getListaErroresEnReglas();

    public String getEstadoPartida(String nombrePartida);

    public String getValorPartida(String nombrePartida);

    /**
     * Devuelve el registro con el id indicado
     *
     * @param arrayName String
     * @param id String
     * @return String
     */
    public String getRegistroFicherosAuxiliares(String arrayName, String id);
        
    /**
     * Devuelve la tabla completa sin filtros
     *
     * @param arrayName String
     * @return ArrayList
     */
    public ArrayList getTablaFicherosAuxiliares(String arrayName);
        
    /**
     * Devuelve la tabla filtrada
     *
     * @param arrayName String
     * @return ArrayList
     */
    public ArrayList getTablaFiltradaFicherosAuxiliares(String arrayName, String posCampo, String filtro);

    public void mostrarErrores(ArrayList listaErrores);

    public void setFiltro( boolean valor );
     
    public boolean getFiltro();

    public ConfiguracionVisual getConfiguracionVisual(String nombrePartida);

    /**
     * May throw MotorVisualException from the visual engine, so callers must handle it.
     */
    public Map getMapaConfiguracionesCambiadas(String atributo, String disyuntiva) throws MotorVisualException;

    /**
     * Gives the value the field had before its last change, for comparison with getValorPartida.
     */
    public String getValorAnteriorPartida(String nombrePartida);

    public String getEstadoAnteriorPartida(String nombrePartida);

    public boolean abrirPresentador();

    public ArrayList chequearPresentador(ModeloVO vo);

    /**
     * The position is a long so that large tables still fit.
     */
    public long getPosicion(String tabla);

    public String getPosActual(String tabla);

    /**
     * The flag chooses whether the code is searched among declarants or among declared records.
     */
    public long localizaID(String tabla, Long codigo, boolean declarante);
    
    public Object getMotorVisual();

    public IMotor getMotor();

    public boolean abrirFiltroDeclarados();

    public boolean borrarPresentador();

    public boolean borrarFiltro();

    /**
    * Método que se ejecuta antes de obtener una declaración
    *
    * @param objeto Object
    * @return ArrayList
    */
    public ArrayList pasoPrevioParaObtenerDeclaracion(Object objeto , ModeloVO vo);

    /**
     * Crea el array de periodo// Permite dar valor al TipoSoporte
    * 
    * @return ArrayList
    */
    public ArrayList pasoPrevioParaHabilitarPeriodos(Object objeto, ModeloVO vo);
    
    /**
     * Resets the period type before setPeriodo or pasoPrevioParaHabilitarPeriodos runs.
     */
    public void inicializarTipoPeriodo();


    /**
     * Devuelve true si el periodo se ha establecido correctamente
     *
     * @param tipoSoportePeriodo ArrayList
     * @param opcion String
     * @return boolean
     */
    public boolean setPeriodo(ArrayList tipoSoportePeriodo, String opcion);


    public void cerrarExportacion();

    public ArrayList obtenerTiposExportacion();

    public ArrayList obtenerPeriodosExportacion();

    /**
     * flimite is passed to the implementation as a limit on the files obtained; the work can be
     * stopped with cancelarobtenerFicheros.
     */
    public ArrayList obtenerFicheros(ModeloVO modelo, ArrayList parametros, String modo, ArrayList listaFicheros, int flimite);

    public long getRecordCount(String tabla);

    /**
     * Devuelve el numero de registros que cumplen la condicion de filtro
     *
     * @param tabla String
     * @param filtro ArrayList
     * @return long
     */
    public long getRecordCountFiltrado(String tabla, ArrayList filtro);

    /**
     * Devuelve el numero de registros que cumplen la condicion de filtro.
     * Si la partida esta dividida por registros la busqueda se hace solo en el registro predeterminado
     *
     * @param modelo ModeloVO
     * @param partida String
     * @param filtro Array
     * @return numero de registros filtrados
     */
	public long getRecordCountFiltrado(ModeloVO modelo, String partida, ArrayList filtro);

    /**
     * Dado el nombre de la partida, calcula el registro al que apunta el filtro y
     * devuelve la posicion del filtro dentro del registro
     *
     * @param modelo ModeloVO
     * @param partida String
     * @param filtro Array
     * @return long
     */
	public long getRecordCountOrdenado(ModeloVO modelo, String partida, ArrayList filtro);

    /**
     * Overload that names the record and identifier directly instead of working them out from a
     * field name.
     */
    public long getRecordCountOrdenado(ModeloVO modelo, String registro, String identificador, ArrayList filtro);

    public boolean moverRegistro(String tabla, long pos);

    /**
     * Bloquea la interfaz del Modelo
     *
     * @param bloqueo boolean
     */
    void congelar(boolean bloqueo);

    /**
     * Establece la ruta del fichero PDF
     * @param ficheroExcel String
     */
    void setPDF(String ficheroExcel);

    /**
     * Devuelve la ruta del fichero PDF
     * @return String
     */
    String getPDF();

    /**
     * Rellena y devuelve la lista de seleccion para cada registro repetitivo
     * @return ArrayList
     */
    public ArrayList getListaSeleccionObtencion();

    /**
     * Genera la declaración para que se muestre con "abrirDeclaracion(borrador)"
     */
    public void generarDeclaracionParaBorrador();

    /**
     * Encuentra el registro con el identificador y devuelve el contador
     * que seria el recordsetauxiliar.
     * @param arrayName String
     * @param id Long
     * @return long
     */
    public long localizaIDLogico(String arrayName,Long id);
    
    /**
     * Returns an int code for the last import, so it is only meaningful after an import has run.
     */
    public int getUltimoResultadoImportacion();
    
    public boolean restaurarTipoSoporte();
    
    public boolean restaurarPeriodo();
    
    /**
     * Runs a raw query string; closing the ResultSet is left to the caller.
     */
    public ResultSet ejecutaSQL(String query);
	
    public ArrayList sacarPDF(ArrayList parametros, String modo);
    
	/**
	 * Returns the key of the active entry in the given record as a long.
	 */
	public long obtenerClaveActiva(String registro);

    public String getWhereFiltro(String claveSentida);

    /**
     * Abre un registro repetitivo
     *
     * @param donde       Objeto que abarca la configuración
     * @param abreRegistro Identificador del registro a abrir
     * @return boolean      True si se ha abierto el registro, si no false
     */
    public boolean abrirRegistro(Object donde, Object abreRegistro);

    /**
     * Borra el registro especificado
     *
     * @param donde        Objeto donde se encuentra configurado el registro
     * @param modoBD
     * @param modoFichero
     * @return boolean
     */
    public boolean borrarRegistro(Object donde, Object modoBD, Object modoFichero);

    /**
     *  Devuelve el objeto MultiTabla correspondiente al nombre de la partida
     * @param nombrePartida
     * @param estados
     */
    public MultiTabla reorganizarMultiTabla(String nombrePartida, HashMap estados);
    
   /**
    * Reorganiza los estados indicados
    * @param estados
    */
    public HashMap reorganizarMultiTabla(HashMap estados);
    
    /**
     * With negar set, the auxiliary table is returned under the opposite condition.
     */
    public ArrayList getTablaFicherosAuxiliares(String arrayName, boolean negar);

    
    /**
     * Same as the three-argument overload, with negar reversing the filter.
     */
    public ArrayList getTablaFiltradaFicherosAuxiliares(String arrayName, String posCampo, String filtro, boolean negar);

    public boolean listarConsultaDeclarados(ModeloVO modelo, Collection donde, String campoBusqueda, Object parametro);

    public boolean listarRegistrosConsultaTabla(ModeloVO modelo, Collection donde, ConfigListaRegistros configuracion, String nombrePartida);
    
    /**
     * Rellena la lista de declarados.
     * 
     * @param modelo
     * @param listaDeclarados
     * @param impresora
     */
    public void listarDeclaradosAsincrono(ModeloVO modelo, com.selbezo.informativas.util.ListaDeclaradosTabla<List<List<String>>> listaDeclarados, Object impresora);
    
    /**
     * Comprueba la cancelación.
     */
    public boolean cancelListarDeclaradosAsincrono(boolean checkCanceled);
}
