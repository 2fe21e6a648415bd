package com.selbezo.informativas;

import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.gui.importacion.ProgressListener;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.awt.Component;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the returns platform, called by the views for models, returns, declared parties,
 * import, export and queries.
 */
public interface IControladorPlataformaInformativas {
	
	/*****************************************************************************
	 * Devuelve la vista actual
	 * @return Vista en la que se produce el evento
	 *****************************************************************************/
	IVistaPlataformaInformativas getVista();
	
	/*****************************************************************************
	 * Abrir fichero
	 *****************************************************************************/
	void abrirModelo();
	
	/*****************************************************************************
	 * Cargar modelo
	 * @param modelo Modelo a cargar
	 *****************************************************************************/
	void cargarModelo(Object modelo);
	
	/*****************************************************************************
	 * Cancelar la obtención de ficheros
	 *****************************************************************************/
	void cancelarobtenerFicheros();
	
	/*****************************************************************************
	 * cancelar importacion de datos
	 *****************************************************************************/
	void cancelarImportacion();
	
	/*****************************************************************************
	 * Cerrar el modelo
	 *****************************************************************************/
	void cerrarModelo();

	/*****************************************************************************
	 * Abrir preferencias
	 *****************************************************************************/
	void verPreferencias();

	/**
	 * Devuelve el modelo seleccionado
	 */
	public ModeloVO getModeloActual();
	
	/*****************************************************************************
	 * Acerca de
	 *****************************************************************************/
	void acercaDe();
	
	/*****************************************************************************
	 * Abrir declaraciones
	 *****************************************************************************/
	void listaDeclaraciones();
	
	/*****************************************************************************
	 * actualizar la lista de las declaraciones
	 * (refrescar el JTable)
	 *****************************************************************************/
	public void actualizarlistaDeclaraciones();
	
	/*****************************************************************************
	 * Borrar fichero de datos
	 * @param modelo Fichero de datos
	 *****************************************************************************/
	void borrarModelo(Object modelo);
	
	/*****************************************************************************
	 * Importar datos
	 * @param ficheros Ficheros a importar
	 * @param post_proceso Indica si se realiza el post-proceso de la importacion
	 * @param padre Componente padre
	 *****************************************************************************/
	void agregarModelo(File[] ficheros, boolean post_proceso, Component padre);	
	
	/*****************************************************************************
	 * Nueva declaración
	 *****************************************************************************/
	void nuevaDeclaracion();
	
	/*****************************************************************************
	 * Abrir declaración
	 * @param entrada Declaración a abrir
	 *****************************************************************************/
	void abrirDeclaracion(Object entrada);
	
	/*****************************************************************************
	 * Borrar declaración
	 * @param modelo ModeloVO
	 * @param declaracion Declaración a borrar
	 *****************************************************************************/
	void borrarDeclaracion(Object modelo, Object declaracion);
	
	/*****************************************************************************
	 * Listar declarados
	 * @param modelo Fichero de datos
	 * @param declaracion Declaración
	 *****************************************************************************/
	void listarDeclarados(Object modelo, Object declaracion);
	
	/*****************************************************************************
	 * Listar los registros de una tabla
	 * @param configuracion Configuración de la lista de registros
	 ****************************************************************************/
	public Object listarRegistrosTabla(ConfigListaRegistros configuracion);
	
	/*****************************************************************************
	 * actualizar la lista de los declarados
	 * (refrescar el JTable)
	 *****************************************************************************/
	public void actualizarlistaDeclarados();
	
	
	/**
	 * Formats a field value for display in a list.
	 */
	public Object formatearValorParaLista(String nombrePartida,Object valor);
	/*****************************************************************************
     * Importar BOE
     * @param fichero Fichero a importar
     *****************************************************************************/
    void importarBOE(String fichero);
    
 
	/*****************************************************************************
	 * Importar XML
	 * @param fichero Fichero XML a importar
	 *****************************************************************************/
	void importarXML(String fichero);
	
	/*****************************************************************************
	 * Importar datos desde una base de datos ODBC
	 * @param tabla Importar a la tabla
	 * @param campos_destino Campos destino de la tabla
	 * @param conexion Conexión con la base de datos
	 *****************************************************************************/
	void importarODBC(String tabla, ArrayList campos_destino, Connection conexion);
	
	/*****************************************************************************
	 * Chequear declaración
	 * @param vistaOrigen Vista origen
	 *****************************************************************************/
	void chequearDeclaracion(Object vistaOrigen);
	
	/*****************************************************************************
	 * Indica que una partida ha sido modificada por el usuario
	 * @param tipo_partida Tipo de partida
	 * @param valor Nuevo valor de la partida
	 * @return Se indica si se ha producido un error 
	 *****************************************************************************/
	boolean partidaModificada(String tipo_partida, Object valor);
	
	/*****************************************************************************
	 * Devuelve los datos de una tabla
	 * @param codigo_tabla Código de la tabla a devolver los datos
	 * @return HashMap que contiene los datos y el nombre de la estructura
	 *****************************************************************************/
	HashMap getDatosTabla(String codigo_tabla);
	
	/*****************************************************************************
	 * Devuelve los estados de una tabla
	 * @param codigo_tabla Código de la tabla a devolver los estados
	 * @return HashMap con los estados
	 *****************************************************************************/
	HashMap getEstadosTabla(String codigo_tabla);	
	
	/*****************************************************************************
	 * Nuevo declarado
	 * @param declaracion Declaración
	 *****************************************************************************/
	void nuevoDeclarado(Object declaracion);
	
	/*****************************************************************************
     * Nuevo certificado al declarado
     * @param declaracion Declaracion vista
     *****************************************************************************/
    void certificadoDeclarado(Object declaracion);
	
	/*****************************************************************************
	 * Abrir declarado
	 * @param declaracion Declaración
	 * @param declarado Declarado a abrir
	 *****************************************************************************/
	void abrirDeclarado(Object declaracion, Object declarado);
	
	/*****************************************************************************
	 * Borrar declarado
	 * @param modelo ModeloVO
	 * @param declaracion Declaración
	 * @param declarado Declarado a borrar
	 *****************************************************************************/
	void borrarDeclarado(Object modelo, Object declaracion, Object declarado);
        /**
         * Abrir presentador
         */
        void abrirPresentador();
	/**
	 * Actualizar presentador
	 */
	public void actualizarPresentador();
	
	/**
	 * Abrir el filtro
	 */
	public void abrirFiltro();
	
	/**
	 * Consulta de declarados
	 */
	public void abrirConsultaDeclarados();
	
	/**
	 * Obtiene las partidas afectadas en un ultimo chequeo ejecutado 
	 * @return Lista de partidas.
	 */
	public ArrayList getListaPartidasAfectadasEnUnaEjecucion();
	/**
	 * Obtiene las reglas que han sido invocadas de forma incorrecta. 
	 * @return Lista de reglas.
	 */
	public ArrayList getListaErroresEnReglas();
	
	/**
	 * Carga una clase.
	 * @param cinst	nombre de la clase a cargar.
	 * @return La clase cargada.
	 */
	public Class CargaClase(String cinst);
	
	/**
	 * Instancia una clase.
	 * @param cinst nombre de la clase.
	 * @param paramtypes tipo del parámetro.
	 * @param param parámetro.
	 * @return Instancia de la clase cargada.
	 */
	public Object CargaInstancia(String cinst,Class paramtypes,Object param);
	
	/**
	 * Instancia una clase.
	 * @param cinst nombre de la clase.
	 * @param paramtypes tipos de los parámetros.
	 * @param param parámetros.
	 * @return Instancia de la clase cargada.
	 */
	public Object CargaInstancia(String cinst, Class[] paramtypes, Object[] param);
	
	/**
	 * Obtiene el estado de aparición de una partida
	 * @param partida Constante de la partida.
	 * @return Estado de la partida.
	 */
	public String getEstadoPartida(String partida);
	
	/**
	 * Obtiene el valor de la partida requerida
	 * @param partida Constante de la partida.
	 * @return String con el valor de la partida.
	 */
	public String getValorPartida(String partida);
	
	/**
	 * Muestra el fichero de la traza.
	 */
	public void visualizarLog();
	/**
	 * Obtiene un determinado registro de una tabla de ficheros auxiliares. 
	 * @param tabla nombre.
	 * @param clave clave del registro.
	 * @return String con el registro.
	 */
	public String getRegistroFicherosAuxiliares(String tabla, String clave);
	
	/**
	 * Obtiene datos de una tabla de ficheros auxiliares.
	 * @param tabla nombre de la tabla.
	 */
	public ArrayList getTablaFicherosAuxiliares(String tabla);
	
	/**
	 * Obtiene datos filtrados de una tabla de ficheros auxiliares.
	 * @param tabla nombre de la tabla.
	 * @param campo campo por el que se filtra.
	 * @param clave valor del filtro.
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String tabla, String campo, String clave);
	
	
	/**
	 * Añade un listener de progreso.
	 * @param pl listener
	 */
	 public void addProgressListener(ProgressListener pl);
	 
	 /**
	  * Establece el valor del filtro
	  * @param e
	  */
	 public void setFiltro(boolean e);
	 
	 /**
	  * Instancia la ayuda contextual.
	  */
	 public void instanciaAyuda();
	 
	 /**
	  * Obtiene la configuracion visual de la apariencia de la aplicacion.
	  * @param nombre nombre del formulario del que se desea obtener las configuraciones.
	  * @return ConfiguracionVisual configuraciones de la aplicación.
	  */
	public  ConfiguracionVisual getConfiguracionVisual(String nombre);
	
	
	/**
	 * Devuelve un mapa con las diferencias entre la
	 * configuracion actual y la configuracion del tipo indicado
	 * Se usa para visualizar las diferencias entre las configuraciones
	 * @param nombreFormulario Nombre del formulario.
	 * @param tipo Tipo de la configuracion.
	 * @return Mapa con las diferencias.
	 * @throws MotorVisualException
	 */
	public Map getMapaConfiguracionesCambiadas(String nombreFormulario, String tipo) throws MotorVisualException;
	/**
	 * Obtiene el valor anterior de una partida.
	 * @param partida Constante de la partida.
	 * @return Valor anterior de la partida.
	 */	
	public String getValorAnteriorPartida(String partida);
	/**
	 * Obtiene el estado anterior de una partida.
	 * @param partida Constante de la partida.
	 * @return Estado anterior de la partida.
	 */		
	public String getEstadoAnteriorPartida(String partida);
	/**
	 * Sale del programa.
	 */
	public void salir();
	
	/**
	 * Cambia la apariencia de la aplicación.
	 */

	public void actualizarApariencia(boolean active);
	/**
	 * Returns the position of the current record in the table.
	 */
	public long getPosicion(String tabla);
	
	/**
	 * Devuelve el valor del filtro.
	 */
	public boolean getFiltro();
	
	
	/**
	 * Returns the current position in the table as text.
	 */
	public String getPosActual(String tabla);
	
	
	/**
	 * Corrects a return from the data gathered during a check.
	 */
	public void	corregir(DatosAdicionalesChequearDeclaracion datos);
	
	/**
	 * Obtiene la declaración a partir de su clave
	 * @param clave Clave de la declaración
	 */
	public void obtenerDeclaracion(Object clave);
	
	/**
	 * Repinta un dato
	 */
	public boolean repintarDato(String nombre_dato);
	
	/**
	 * Devuelve el objeto MotorVisual.
	 */
	public Object getMotorVisual();
	/**
 	 * @return Retorna el atrib. motor.
 	 */
	public IMotor getMotor();
	
        //borrado presentador

        public void borrarPresentador();

        //borrado filtro
        public void borrarFiltro();
	
	/**
	 * Checks the data of the filer.
	 */
	public void chequearPresentador();
	
	/**
	 * Abre la URL de la fila indicada
	 * @param fila
	 */
	public void abrirURL(int fila);
	
	/**
	 * Cierra la ventana de exportación. 
	 */
	public void cerrarExportacion();
	
	/**
	 * Obtiene una lista con los tipos de modeloVO instalados. 
	 * @return
	 */
	public Collection getModelosInstalados();
	
	/**
	 * Obtiene una lista con los tipos de exportación.
	 * @return ArrayList con los tipos de obtención. 
	 */
	public ArrayList obtenerTiposExportacion();
	
	/**
	 * Obtiene una lista con los periodos de exportación.
	 * @return
	 */
	public ArrayList obtenerPeriodosExportacion();
	
	/**
	 * Calcula el tipo de envíos que corresponde en función de la selección anterior.
	 * @return
	 */
	public boolean calcularTipoObtencion(ArrayList lista);
	
	/**
	 * Calcula los posibles periodos correspondiente a una selección.
	 * @return
	 */
	public boolean calcularPeriodosHabiles(ArrayList lista);
	
	/**
	 * Sets the period for the given selection and reports whether it was accepted.
	 */
	public boolean setPeriodo(ArrayList lista, String periodo);
	
	/**
	 * Obtiene un fichero en función del tipo.
	 * @param file
	 * @param tipos
	 * @param progreso
	 */
	public ArrayList generarFichero(String file, ArrayList tipos, int progreso);
	
	/**
	 * Pasado el nombre de una tabla devuelve el número de registros.
	 * @param tabla
	 * @return
	 */
	public long getRecordCount(String tabla);
	
	/**
	 * Returns the number of records in the table that pass the given filters.
	 */
	public long getRecordCountFiltrado(String tabla, ArrayList lf);
	
	/**
	 * Obtiene el número de registros filtrados de una tabla del modelo indicado.
	 * @param modelo
	 * @param tabla
	 * @param lf
	 * @return
	 */
	public long getRecordCountFiltrado(ModeloVO modelo, String tabla, ArrayList lf);
	
	/**
	 * Returns the number of records with the filters applied in the given order.
	 */
	public long getRecordCountOrdenado(String tabla, String orden, ArrayList lf);
	
	public long getRecordCountOrdenado(String tabla, ArrayList lf);
	
	/**
	 * Mueve a un registro de una tabla.
	 * @param nombre
	 * @param reg
	 */
	public boolean moverRegistro(String nombre, long reg); 
	/**
	 * Congela la tabla.
	 */
	public void congelar(boolean tipo);
	
	/**
	 * Establece el valor de la ruta pdf.
	 * @param ruta
	 */
	public void setPDF(String ruta);
	/**
	 * Obtiene el PDF.
	 */
	public String getPDF();
	
	/**
	 * Obtiene la selección.
	 */
	public ArrayList getListaSeleccionObtencion();
	
	/**
	 * Obtiene la posición del ID en una tabla.
	 * @param tabla
	 * @param id
	 * @param exacto
	 */
	public long localizaID(String tabla, Long id, boolean exacto);
	
	/**
	 * Se genera una declaración para el borrador.
	 */
	public void generarDeclaracionParaBorrador();
	
	
	/**
	 * Obtiene la posicion del campo ID en la tabla de registros logicos. 
	 * @param tabla
	 * @param id
	 */
	public long localizaIDLogico(String tabla, Long id);
	
	/**
	 * Obtiene el resultado de la importación.
	 */
	public int getUltimoResultadoImportacion();
	
	/**
	 * Restablece el tipo de soporte.
	 * @return 
	 */
	public boolean restaurarTipoSoporte();
	
	/**
	 * Restablece el periodo.
	 * @return 
	 */
	public boolean restaurarPeriodo();
        
	/**
	 * Actualiza la lista de declaraciones sin mostrarla.
	 */
	public void actualizarlistaDeclaracionesOculto();
	
	/**
	 * Muestra los resultados finales de una declaración.
	 */
	public void verResumenDeclaracion(Object e, Object f);
	
    /**
     * Ejecuta una sentencia SQL
     * @param query sentencia SQL
     * @return ResultSet
     */
	public ResultSet ejecutaSQL(String query);
	
	
	/**
	 * Returns the key of the active record in the table.
	 */
	public  long obtenerClaveActiva(String tabla);
	
	
	/**
	 * Returns the WHERE clause of the filter for the table.
	 */
	public String getWhereFiltro(String tabla);
	
	
	/**
	 * Deletes a record and returns the refreshed list for the configuration.
	 */
	public Object borrarRegistro (Object declaracion,Object tabla,Object nombreRegistro,ConfigListaRegistros configuracion);
	
	public Object nuevoRegistro(Object declaracion, ConfigListaRegistros configuracion);
	
	/**
	 * Opens a record and reports progress through the listener passed in.
	 */
	public boolean abrirRegistro(Object objMDeclaracion, Object objProgressListener);

	public Object actualizarlistaRegistros(ConfigListaRegistros configuracion);
	
	/**
	 * Calls a method on a class by name through reflection, using the given parameter types and
	 * values.
	 */
	public Object EjecutarMetodo(String Clase, String Metodo,  Class[] aParamTypes,  Object aVo,  Object[] aParams);
	
	public ArrayList getTablaFicherosAuxiliares(String tabla, boolean ordenar);
	
	public ArrayList getTablaFiltradaFicherosAuxiliares(String tabla, String campo, String clave, boolean ordenar);
	public void abrirWizardConsultas();
	
	public Collection listaConsultaDeclaraciones();
	
	public Collection listaConsultaDeclarados(Object clave);
	
	/**
	 * Refreshes the list of declared parties for the given keys without SQL and without showing
	 * it.
	 */
	public void actualizarlistaDeclaradosOcultoNoSQL(List<String> claves);
	
	public void actualizarlistaDeclaradosNoSQL(int filtro, Object clave, String sClau);
	/**
	 * The busy flag is read with isOcupado.
	 */
	public void setOcupado(boolean p);
	
	public boolean isOcupado();
	
	/**
	 * Opens a return without waiting for it to finish.
	 */
	public void abrirDeclaracionAsincrono(Object e);


	/**
	 * Lists the records of a table from the given SQL query.
	 */
	public Object listarRegistrosConsultaTabla(ConfigListaRegistros aConfigLista, String sql);

}
