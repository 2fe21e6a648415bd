package com.selbezo.Motor;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.ProcesadorReglas.IProcesadorReglas;
import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.Operaciones;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Puente.TablaMotor;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.Utilidades.GestorDatosBase;
import com.selbezo.Utilidades.GestorDatosXmldeOpciones;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.NodoArbol;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Funciones públicas para poder trabajar con los datos
 */
public class Motor implements IMotorGestionFicheros {

	/**
	 * Gestor de reglas y su comprobación
	 *
	 */
	protected IProcesadorReglas motorReglas = null;

	/**
	 * Puente con la captura de datos del archivo DAT
	 *
	 */
	protected IPuenteOperacionesConDatos puenteDatos = null;


	/**
	 * Lista de listeners
	 */
	protected ArrayList listeners = new ArrayList();
	/**
	 * el gestor principal de la aplicacion
	 */
	protected GestorPrincipal gp = null;

	/**
	 * variable que almacena el estado de ejecución de las acciones añadirRegistro
	 * de mode secuencial
	 */
	private boolean ejecutandoBatchAñadirRegistro = false;

	/**
	 * Inicializar la clase Motor.
	 * @param gp gestor principal de la aplicacion
	 */
	public Motor(GestorPrincipal gp){
		this.gp = gp;

		// Both collaborators are fetched once at construction. Replacing them later in the
		// principal manager does not affect this instance.
		this.motorReglas = (IProcesadorReglas)gp.getClass("ClaseProcesadorReglas");
		this.puenteDatos = (IPuenteOperacionesConDatos)gp.getClass("ClasePuenteOperacionesConDatos");
	}


	/**
	 * Borra todos los registros existentes en una tabla
	 * @param tabla Nombre de la tabla donde se almacenan los resultados.
	 * @return Verdadero si no ocurre ningún error y falso en caso contrario.
	 * Precaución: esta operacion borrara todos los registros de la tabla sin tener en cuenta los vinculos
	 * con otras tablas
	 */
	public boolean borrarRegistros(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		

		// While an ORDER BY criterion is active, bulk deletion, deletion by id, inserting and
		// limpiarBD are all refused; plain navigation is not.
		if (this.gp.origenDeDatosOrdenadoPorCriterio){
			// error, no se puede realizar esta operacion
			this.gp.mostrarError("Motor","borrarRegistro","Imposible realizar esta operación mientras este ordenado el origen de datos por un criterio");
			return false;
		}

		return this.puenteDatos.borrarRegistros(tabla);
	}


	/**
	 * Borra el registro actual de la tabla
	 * @param tabla Nombre de la tabla donde se almacenan los resultados.
	 * @return Clave borrada si no ocurre ningún error y-1 en caso contrario.
	 */
	public long borrarRegistro(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}

		return this.puenteDatos.borrarRegistro(tabla);
	}

	/**
	 * Borramos el registro que tenga por clave id de la tabla
	 * @param tabla Nombre de la tabla donde se almacenan los resultados.
	 * @param id Clave borrada
	 * @return true si no ocurre ningun error y false en caso contrario.
	 */
	public boolean borrarRegistro(String tabla,long id){
		try{
			// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
			if (this.ejecutandoBatchAñadirRegistro){
				this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
				return false;
			}


			if (this.gp.origenDeDatosOrdenadoPorCriterio){
				// error, no se puede realizar esta operacion
				this.gp.mostrarError("Motor","borrarRegistro","Imposible realizar esta operación mientras este ordenado el origen de datos por un criterio");
				return false;
			}

			boolean rc = this.puenteDatos.borrarRegistro(tabla,id);
			// tras el borrado la tabla queda sin registro activo (clave "cero")
			TablaMotor tablaMotor = this.puenteDatos.obtenerNodoTabla(tabla);
			if ((tablaMotor!=null) ){
				tablaMotor.setClaveActiva(0);
			}
			return rc;
		} catch (Exception e){
			GestorLog.mostrarERROR("Motor:borrarRegistro:" + e.toString());
			return false;
		}
	}

	/**
	 * Devuelve el numero de registros que tiene la tabla en el origen de datos
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @return EL numero de registros que tiene la tabla en el origen de datos
	 */
	public long recordCount(String tabla){
		return this.puenteDatos.recordCount(tabla);
	}

	/**
	 * mueve el registro puntero en la tabla un n cantidad de registros, si va del 1 al 5 en teoria es
	 * move(1),
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @param posicion Número de registro al que queremos mover
	 * @return Devuelve número de registro al que nos hemos movido si es >0, si no ha ocurrido caundo movemos fuera del rango.
	 */
	public long move(String tabla, long posicion) {
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}
		return this.puenteDatos.move(tabla, posicion);
	}

	/**
	 * mueve el registro puntero en la tabla al primer registro de la tabla en el origen de datos
	 * de alguna manera es el pos = 1 en el método move(tabla,pos)
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @return Devuelve el número de registro al que nos hemos movido si es >0, si no ha ocurrido caundo movemos fuera del rango
	 */
	public long moveFirst(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}
		
		return this.puenteDatos.moveFirst(tabla);
	}
	/**
	 * mueve el registro puntero en la tabla al último registro de la tabla en el origen de datos
	 * de alguna manera es el pos = this.recordCount() en el método move(tabla,pos)
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @return Devuelve el número de registro al que nos hemos movido si es >0, si no ha ocurrido caundo movemos fuera del rango
	 */
	public long moveLast(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}

		return this.puenteDatos.moveLast(tabla);

	}

	/**
	 * mueve el registro puntero en la tabla al siguiente registro de la tabla en el origen de datos
	 * de alguna manera es el pos = this.posicion + 1 en el método move(tabla,pos)
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @return Devuelve el número de registro al que nos hemos movido si es >0, si no ha ocurrido caundo movemos fuera del rango
	 */
	public long moveNext(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}


		return this.puenteDatos.moveNext(tabla);

	}

	/**
	 * mueve el registro puntero en la tabla al registro anterior de la tabla en el origen de datos
	 * de alguna manera es el pos = this.posicion - 1 en el método move(tabla,pos)
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @return Devuelve el número de registro al que nos hemos movido si es >0, si no ha ocurrido caundo movemos fuera del rango
	 */
	public long movePrevious(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}


		return this.puenteDatos.movePrevious(tabla);

	}

	/**
	 * Devuelve el estado de la variable.
	 *
	 * @param variable El dato del cual se quiere obtener el estado
	 * @return Estado del dato
	 */
	public int obtenerEstadoPartida(String variable){
		return this.puenteDatos.obtenerEstadoPartida(variable);
	}


	/**
	 * Devuelve el valor de la partida
	 * @param partida La partida de la cual se quiere obtener el valor.
	 * @return El valor de la partida
	 */
	public Object obtenerPartida(String partida) {
		return this.puenteDatos.obtenerPartida(partida);
	}

	/**
	 * Devuelve el valor de la partida
	 * @param partida La partida de la cual se quiere obtener el valor.
	 * @return El valor de la partida.
	 */
	public String obtenerPartidaString(String partida) {
		// The cast throws ClassCastException if the stored value is not a String.
		return (String) this.puenteDatos.obtenerPartida(partida);
	}

	/**
	 * Devuelve el registro actual de la tabla considerando los valores de las partidas que
	 * pertenecen a esta tabla.
	 * @param tabla El nombre de la tabla.
	 * @return El registro actual de la tabla con los valores que ahi contiene.
	 */
	public HashMap obtenerRegistroDatosTabla(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return null;
		}

		HashMap registroDatosTabla = this.puenteDatos.obtenerRegistroDatosTablaMotor(tabla);
		if (registroDatosTabla == null)
			return registroDatosTabla;

		// se devuelve una copia con todos los valores como texto
		HashMap registroDevolver = new HashMap();
		Set keys = registroDatosTabla.keySet();
		Iterator iterator = keys.iterator();
		String partida = "";
		while (iterator.hasNext()){
			partida = iterator.next().toString();
			registroDevolver.put(partida, registroDatosTabla.get(partida).toString());
		}
		return registroDevolver;
	}

	/**
	 * Devuelve el registro actual de la tabla con los estados correspondientes.
	 * @param tabla El nombre de la tabla.
	 * @return El registro actual de la tabla con los valores que ahi contiene.
	 */
	public HashMap obtenerRegistroEstadosTabla(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return null;
		}

		return this.puenteDatos.obtenerRegistroEstadosTablaMotor(tabla);
	}


	/**
	 * Devuelve el registro actual de la tabla considerando los valores de las partidas que
	 * pertenecen a esta tabla.
	 * @param tabla el nombre de la tabla.
	 * @return El registro actual de la tabla en un Array List.
	 */
	public ArrayList obtenerRegistroDatosTablaArrayList(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return null;
		}
		
		return FuncionesUtiles.HashMap2ArrayList(this.puenteDatos.obtenerRegistroDatosTablaMotor(tabla));
	}

	/**
	 * Devuelve el registro actual de la tabla considerando los valores de los estados que
	 * pertenecen a esta tabla.
	 * @param tabla el nombre de la tabla.
	 * @return El registro actual de la tabla en un Array List.
	 */
	public ArrayList obtenerRegistroEstadosTablaArrayList(String tabla){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return null;
		}

		return FuncionesUtiles.HashMap2ArrayList(this.puenteDatos.obtenerRegistroEstadosTablaMotor(tabla));
	}

	/**
	 * Se abre la conexion con el origen de datos
	 *
	 * Se recomienda su uso solo si sepa trabajar con funciones batch_<funcion> y transacciones, es decir stantalone
	 *
	 * @return si todo ha sido correcto
	 */
	public boolean abrirConexionOrigenDatos(){
		return this.puenteDatos.abrirConexionOrigenDatos();
	}

	/**
	 * Se abre la conexion con el origen de datos
	 *
	 * Se recomienda su uso solo si sepa trabajar con funciones batch_<funcion> y transacciones, es decir stantalone
	 *
	 * @param con es la conecion a la base de datos que debemos usar
	 * @return si todo ha sido correcto
	 */
	public boolean abrirConexionOrigenDatos(Connection con){
		return this.puenteDatos.abrirConexionOrigenDatos(con);
	}

	public boolean cerrarConexionOrigenDatos(){
		// hay que cerrar todas las connecciones de base de datos y liberar todos los recursos
		return this.gp.eliminarObjetos();
	}

	/**
	 * Comprueba las partidas de forma individual.
	 * @param partida La partida que se quiere comprobar.
	 * @param valor El valor de la partida se haya modificado con respecto al anterir.
	 * @return Verdadero si la comprobacion ha sido correcta y falso si ocurre algún error.
	 */
	public boolean partidaModificada(String partida, Object valor){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.motorReglas.partidaModificada(partida, valor);
	}

	/**
	 * Establece el tipo de recorrido en la construcción del árbol de reglas.
	 * @param tipo Tipo de recorrido en la construcción del árbol de reglas.
	 */
	public void setTipoReglaBusqueda(int tipo){
		this.motorReglas.setTipoReglaBusqueda(tipo);
	}


	/**
	 * Retorna una lista de alarmas que se han generado en la comprobaciones.
	 * @return Lista de salida de las alarmas que se han generado en la comprobaciones.
	 */
	public ArrayList getListaErroresEnReglas(){
		return this.motorReglas.getListaErroresEnReglas();
	}

	/**
	 * Retorna una lista de las partidas modificadas en la comprobación.
	 * @return Lista de las partidas modificadas en la comprobación.
	 */
	public ArrayList getListaPartidasAfectadasEnUnaEjecucion(){
		return this.motorReglas.getListaPartidasAfectadasEnUnaEjecucion();
	}

	/**
	 * Obtiene el tipo de recorrido que se está usando en el árbol de reglas.
	 * @return Entero que indica el tipo de recorrido en el árbol de reglas.
	 */
	public int getTipoReglaBusqueda(){
		return this.motorReglas.getTipoReglaBusqueda();
	}

	/**
	 * Obtiene el árbol de datos del origen de datos.
	 * @return Devuelve la referencia del árbol de Datos.
	 */
	public NodoArbol getArbolDatos(){
		return this.puenteDatos.getArbolDatos();
	}

	/**
	 * Método para ejecutar sentencias en el OD
	 * @param sentencia Sentencia SQL a ejecutar
	 * @return el resultado de la consulta, o null si no se puede ejecutar
	 */
	public ResultSet ejecutaSQL(String sentencia) {
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return null;
		}
		return this.puenteDatos.ejecutaSQL(sentencia);
	}
	
	/**
	 * Método para ejecutar sentencias en el OD
	 * @param sentencia Sentencia SQL a ejecutar
	 * @return true si se ha ejecutado, false en otro caso
	 */
	public boolean ejecutaAccion(String sentencia) {
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.puenteDatos.ejecutaAccion(sentencia);
	}

	/**
	 * Método que elimina todo el contenido de la base de datos
	 * @return -1 si no se ha podido realizar la operación
	 */
	public long limpiarBD() {
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}
		if (this.gp.origenDeDatosOrdenadoPorCriterio){
			// error, se debe devolver el origen a su estado sin ordenación alguna
			this.gp.mostrarError("Motor","limpiarBD","Imposible realizar esta operación mientras este ordenado el origen de datos por un criterio");
			return -1;
		}
		return this.puenteDatos.limpiarBD();
	}

	/**
	 * Devuelve la interfaz con la que se trabaja con los datos
	 * @return Devuelve el puente de operaciones con datos
	 */
	public Object getPuenteDatos(){
		return this.puenteDatos;
	}

	/**
	 * Ejecuta todas las condiciones que cuelgan de la partida y la descubre conflictos con otras partidas
	 * @param partida la partida a comprobar
	 * @return obtenemos si se ha llevado a cabo o no
	 */
	public boolean chequear(String partida){
		return this.chequear(partida, true);
	}

	/**
	 * Ejecuta las condiciones que cuelgan de la partida y la descubre conflictos con otras partidas
	 * @param partida la partida a comprobar
	 * @param soloActual si solo queremos comprobar las reglas activas
	 * @return obtenemos si se ha llevado a cabo o no
	 */
	public boolean chequear(String partida, boolean soloActual){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.motorReglas.chequear(partida, soloActual);
	}

	/**
	 * Retorna la posición del puntero de la lista de resgistros de RsDatos
	 * @param tabla tabla que se consulta
	 * @return posicion del puntero en la lista
	 */
	public long getPosicion(String tabla){
		return this.puenteDatos.getPosicion(tabla);
	}

	/**
	 * Retorna los datos de una tabla para un unico registro auxiliar cuyo valor
	 * de campo está a valorCampo
	 * @param fichero tabla que se consulta
	 * @param valorCampo valor de la clave que identifica a los registros que necesitamos
	 * @return String con los datos "partida:valor; partida:valor;..."
	 */
	public String getRegistroFicherosAuxiliares(String fichero, String valorCampo){
		return this.puenteDatos.getRegistroFicherosAuxiliares(fichero,valorCampo);
	}

	/**
	 * Obtiene los datos del fichero auxiliar
	 * @param fichero tabla que se consulta
	 * @return todos los datos de la tabla auxiliar
	 */
	public ArrayList getTablaFicherosAuxiliares(String fichero){
		return this.puenteDatos.getTablaFicherosAuxiliares(fichero);
	}

	/**
	 * Obtiene los datos del fichero auxiliar
	 * @param fichero tabla que se consulta
	 * @param soloActuales true para obtener solo los registros actuales
	 * @return todos los datos de la tabla auxiliar
	 */
	public ArrayList getTablaFicherosAuxiliares(String fichero, boolean soloActuales){
		return this.puenteDatos.getTablaFicherosAuxiliares(fichero,soloActuales);
	}

	/**
	 * Sobrecarga del método
	 * @param fichero tabla que se consulta
	 * @param campo campo clave
	 * @param valor valro clave
	 * @return todos los datos de la tabla auxiliar que cumplen campo = valor
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String fichero, String campo, String valor){
		return this.getTablaFiltradaFicherosAuxiliares(fichero, campo, valor, true);
	}

	/**
	 * Método para filtrar la tabla del fichero auxiliar
	 * @param fichero tabla que se consulta
	 * @param campo campo clave
	 * @param valor valor clave
	 * @param soloActuales true solo actuales, false todos
	 * @return todos los datos de la tabla auxiliar que cumplen campo = valor
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String fichero, String campo, String valor, boolean soloActuales){
		return this.puenteDatos.getTablaFiltradaFicherosAuxiliares(fichero, campo, valor,soloActuales);
	}

	/**
	 * Obtiene el tipo de escritura que tiene actualmente el origen de datos
	 * @return tipo de escritura del origen de datos
	 */
	public int getUsarCacheSinEscribirOD(){
		return ((IOrigenDatos)gp.getClass("ClaseOrigenDatos")).getDifferedWrite();
	}

	/**
	 * Establece el tipo de escritura del origen de datos
	 * @param opcion tipo de escritura del origen de datos
	 */
	public void setUsarCacheSinEscribirOD(int opcion){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return;
		}
		((IOrigenDatos)gp.getClass("ClaseOrigenDatos")).setDifferedWrite(opcion);
	}

	/**
	 * Pasar KLD de la Cache Final al RsDatos y mandarlos al OD,
	 * antes de esto se debe realizar un setUsarCacheSinEscribirOD(1)
	 * @return false si ha habido algún error
	 * @param tablaDatosOrigen
	 */
	public boolean flush(String tablaDatosOrigen){ // usable desde scripts
		return this.flush(tablaDatosOrigen,false);
	}
	
	/**
	 * Pasar KLD de la Cache Final al RsDatos y mandarlos al OD,
	 * antes de esto se debe realizar un setUsarCacheSinEscribirOD(1)
	 * @param tablaDatosOrigen
	 * @return false si ha habido algún error
	 */
	private boolean flush(String tablaDatosOrigen, boolean controlMotorInterno){ // no usable desde scripts
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro && !controlMotorInterno){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.puenteDatos.flush(tablaDatosOrigen);
	}

	/**
	 * Método para poner en NEUTRO todo el array de cache con excepción de
	 * aquellas partidas que vengan en un array
	 * @param arrayListKLD_Excluir
	 */
	public void setflushCacheExcept(ArrayList arrayListKLD_Excluir){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return;
		}
		this.puenteDatos.setflushCacheExcept(arrayListKLD_Excluir);
	}
	
	/**
	 * Realiza un COMMIT sobre los datos ya escritos en la BB.DD.
	 * @return false si ha habido algún error
	 */
	public boolean commitDataBase(){ // usable desde scripts
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.puenteDatos.commitDataBase();
	}

	/**
	 * Realiza un ROLLBACK sobre los datos ya escritos en la BB.DD.
	 * @return false si ha habido algún error
	 */
	public boolean rollbackDataBase(){ // usable desde scripts
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return false;
		}
		return this.puenteDatos.rollbackDataBase();
	}

	/**
	 * Obtiene el tipo de una partida especificada
	 * @param partida partida que se quiere obtener el tipo
	 * @return String cuyo valores son 'alfabetico', 'ldnumerico', ...
	 */
	public String obtenerTipoPartida(String partida){
		String rc = null;
		RegEntrada dts = ((IGestorConfiguracion)gp.getClass("ClaseGestorConfiguracion")).getEntrada(partida);
		if (dts!=null){
			rc = dts.getTipoDato();
		}
		return rc;
	}

	/**
	 * Devuelve el ID del registro cargado actualmente en el OD de la
	 * tabla suministrada por parametro
	 *
	 * Si salta alguna excepción es que no hay nada activo o no se ha podido
	 * determinar su valor, y se devuelve 0 en lugar de propagar la excepción
	 *
	 * @param tabla nombre de la tabla que se desea ver su clave activa
	 * @return el valor del registro
	 */
	public long obtenerClaveActiva(String tabla){
		// Both a missing table and any other failure yield 0, so 0 cannot be told apart from "no
		// active record".
		long rc = 0;
		try{
			TablaMotor tm = this.puenteDatos.obtenerNodoTabla(tabla);
			if (tm==null){
				throw new Exception("Error en Motor::obtenerClaveActiva. No existe ninguna tabla con nombre" + tabla);
			}
			rc = tm.getClaveActiva();
		} catch(Exception e){
			// no se ha podido determinar la clave activa
		}
		return rc;
	}


	/**
	 * Métodos para la implantación de la función Hacienda:IDunico en el fichero dummy
	 */
	public long obtenerIdUnicoTabla(String tabla){
		return this.puenteDatos.obtenerIdUnicoTabla(tabla);
	}

	/**
	 * Establece un discriminante para la rutina chequeo
	 * @param disc Discriminante
	 */

	public void setDiscriminante(String disc){
		this.motorReglas.setDiscriminante(disc);
	}

	/**
	 * Devuelve el discriminante establecido para la rutina chequeo
	 * @return disc Discriminante
	 */

	public String getDiscriminante(){
		return this.motorReglas.getDiscriminante();
	}

	/**
	 * Retorna un mapa de las partidas afectadas en el chequeo
	 */
	public HashMap getMapaPartidasAfectadasEnUnaEjecucion (){
		return this.motorReglas.getMapaPartidasAfectadasEnUnaEjecucion();
	}


	/**
	 * Establecemos el objeto Logger al gestor de Log estatico
	 * @param log para establecer por defecto
	 * @return true si lo ha establecido
	 */
	public boolean setLogger(Logger log){
		return GestorLog.setLogger(log);
	}

	/**
	 * Establece un loader para que se pueda usar a la hora de importar recursos
	 * EL motor bajo ninguna circunstancia usará el loader, pues los recursos vienen con
	 * clases ya compiladas. Aunque hay ocasiones en que se podrá usar un clase loader.
	 * @param loader
	 * @return
	 */
	public boolean setClassLoader(java.lang.ClassLoader loader){
		return GeneradorDinamicoClases.setClassLoader(loader);
	}


	/**
	 * Retorna el último valor de la partida que se le pide
	 * @param cPartida a la cual se quiere averguar su valor anterior
	 * @return ultimo valor que se uso para cPartida (String)
	 */
	public String obtenerValorAnteriorPartida(String cPartida){
		// If the rule engine returns null, this throws NullPointerException instead of returning
		// null.
		return this.motorReglas.obtenerValorAnteriorPartida(cPartida).toString();
	}

	/**
	 * Retorna el último estado de la partida que se le pide
	 * @param cPartida a la cual se quiere averguar su valor anterior
	 * @return ultimo estado que se uso para cPartida (String)
	 */
	public String obtenerEstadoAnteriorPartida(String cPartida){
		// A null previous state throws NullPointerException here.
		return this.motorReglas.obtenerEstadoAnteriorPartida(cPartida).toString();
	}

	/**
	 * Devuelve los tipos de reglas que el motor empleará a la hora de ejecutar el chequeo
	 */
	public ArrayList getListaTipoReglasBusqueda(){
		return this.motorReglas.getListaTipoReglasBusqueda();
	}

	/**
	 * Establece los tipos de reglas que se quieren chequear (como máximo los que se definen en Operaciones.getListaRB()
	 * @param lista
	 */
	public void setListaTipoReglasBusqueda(ArrayList lista){
		this.motorReglas.setListaTipoReglasBusqueda(lista);
	}

	/**
	 * Se requiere para simular ciertos robotos podamos cambiar de ID sin ayuda del algoritmo normal
	 * Basicamente el IDINF, no obstante hay que usuar mucho criterio y pensar muy bien si se debe usar
	 * o no
	 * <strong> Se ruega encarecidamente no probar esta funcion en tiempo de ejecucion, salvo que se sepa que
	 * tipo de maquinaria teoricamente no lo va a usar y que tipo es simplemente de consulta</strong>
	 *
	 * @param id
	 * @param cTabla
	 * @return
	 */
	public boolean moveIdFisico(long id, String cTabla){
		return this.puenteDatos.moveIdFisico(id, cTabla);
	}

	/**
	 * Obtenemos el objeto con el que estamos trabajando como tabla principal
	 * @return tabla principal
	 */
	public TablaMotor getNodoPrincipal(){
		return this.puenteDatos.getNodoPrincipal();
	}

	/**
	 * Establecemos una tabla como componente de una principal
	 * @param tablaComponente la tabla componente
	 */
	public void setNodoPrincipal(TablaMotor tablaComponente){
		this.puenteDatos.setNodoPrincipal(tablaComponente);
	}

	/**
	 * Establecemos un dato a una partida con una forma propia de exportar su valor
	 * @param partida a la que se va a establecer el valor
	 * @param valor con el que se quiere inicializar
	 * @param exportar booleano que indica si se va a exportar la conversion
	 * @return false si ocurre algun error, o true en caso contrario
	 */
	public boolean establecerDatosExportacionPartida(String partida, Object valor, boolean exportar){
		return this.motorReglas.establecerDatosExportacionPartida(partida, valor,exportar);
	}

	/**
	 * Forzamos a que los resource set de datos y estados de la tabla que necesitamos se escriban al
	 * origen de datos
	 * @param tabla
	 * @return true si se forzo la escritura o false si no se pudo hacer
	 */
	public boolean forzarEscrituraRsDatosRsEstadosalOD(String tabla){
		try{
			TablaMotor tm = this.puenteDatos.obtenerNodoTabla(tabla);
			if (tm == null){
				return false;
			}
			HashMap rsDatos = tm.getRsDatos();
			HashMap rsEstados = tm.getRsEstados();
			// The ID is read from the data map and used to update both the data table and the
			// states table. If the data update fails, the states update is skipped. A missing "ID"
			// throws and returns false.
			if (!this.puenteDatos.getOrigenDatos().actualizarPartidas(rsDatos, tm.getNombre(), new Long(rsDatos.get("ID").toString()))){
				return false;
			}
			return this.puenteDatos.getOrigenDatos().actualizarPartidas(rsEstados, tm.getNombreEstados(), new Long(rsDatos.get("ID").toString()));
		} catch(Exception e){
			return false;
		}
	}

	/**
	 * Devuelve un array list de N elementos, que son las opciones que posee la opcion suministrada.<br>
	 * Si todo es correcto la información obtenida es:<br>
	 * ax[0] = opcion<br>
	 * ax[1] = listo o vacio<br>
	 * ax[2] = nombre de la opcion<br>
	 * ax[3] = : separador<br>
	 * ax[4..n] = dato de la opcion: [índice] + VALOR (modificado en el atributo valor, y que está en la propiedad valor de la opción)<br>
	 * <strong>De esta forma al dar la opcion PARAMETROS, se obtiene todo lo que cuelga de Parametros.</strong>
	 * @param opcion
	 * @return
	 */
	public ArrayList obtenerOpcion(String opcion){
		return ((GestorDatosXmldeOpciones)this.gp.getClass("ClaseGestorOpciones")).getOpcion(opcion);
	}


	/**
	 * Checkeamos a ver si están a sus valores iniciales todas las partidas de una tabla de datos
	 * @param tabla seleccionada para comprobar sus partidas
	 * @return true si todas las partidas de la tabla están en sus valores por defecto y falso en caso contrario
	 */
	public boolean estaVacioRegistroDatosTabla(String tabla){
		try{
			boolean rc = true;
			// This goes through the guarded public method, so during batch mode it gets null and
			// reports the record as empty.
			HashMap mapa = this.obtenerRegistroDatosTabla(tabla);
			if (mapa == null){
				// si es null no hay nada cargado, por tanto dar como posible que si
				return true;
			}

			// cargamos los campos de la tabla para ver cuales son los campos y elimianr los que no son
			ArrayList listaCampos = ((IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion")).getCamposDeTabla(tabla);

			Iterator itValores = mapa.keySet().iterator();
			String campoTabla = "";			// campo de la tabla que se extrae
			String campoTablaIV = "";		// valor del campo
			String campoTablaIvConvertido = "";	// valor convertido del campo para poder ver si es numero
			String valorCampoInicial = null;
			int posicionClave = -1;

			// recorremos uno a uno
			while (itValores.hasNext()){
				// The "id" and "IdInf" keys are skipped (case-insensitive) because they never
				// count as user data. Keys that are not among the table's configured fields are
				// also ignored.
				campoTabla = itValores.next().toString();
				// si es el id o el idInf lo salimos pues es no cuenta
				if ((campoTabla.compareToIgnoreCase("id")==0) || (campoTabla.compareToIgnoreCase("IdInf")==0)){
					continue;
				}

				// el campo existe en la tabla, o esta descatalogado
				if (listaCampos.indexOf(campoTabla) > -1){
					RegEntrada registroCampoTabla = ((IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion")).getEntrada(campoTabla);
					String valorCampo = FuncionesUtiles.Object2String(mapa.get(campoTabla));
					// si es numerico debo ver si es 0 o si tiene cualquier valor
					valorCampoInicial = FuncionesUtiles.Object2String(registroCampoTabla.getValorInicial());
					// Numeric types (DOBLE, BIGDecimal) with no initial value are compared against
					// "0". An empty current value counts as still at its initial value.
					if ((registroCampoTabla.getTipoDato().compareToIgnoreCase("DOBLE") == 0) || (registroCampoTabla.getTipoDato().compareToIgnoreCase("BIGDecimal") == 0)){
						if (valorCampoInicial.length() == 0){
							valorCampoInicial = "0";
						}

						// es numerico,se deja para compatibilidad
						if ((valorCampo.length() > 0) && (((Boolean)Operaciones.EvaluarOperacion(valorCampo, valorCampoInicial, "!")).booleanValue())){
							return false;	// no esta a CERO  sale
						}

					} else if (registroCampoTabla.getTipoDato().compareToIgnoreCase("LOGICO") == 0){
						// puede que no tenga valor inicial, de ser asi se trata con false
						if (valorCampoInicial.length() == 0){
							valorCampoInicial = "false";
						}
						if (valorCampo.length() > 0){
							if (new Boolean(valorCampo).toString().compareToIgnoreCase(new Boolean(valorCampoInicial.toString()).toString()) != 0){
								return false;
							}
						}

					// es LD ó en otro caso,
					} else{
						// All other types are compared trimmed and case-insensitive against the
						// raw initial value. A null initial value throws here and the method
						// returns false.
						if (valorCampo.trim().compareToIgnoreCase(registroCampoTabla.getValorInicial().trim())!=0){
							return false;
						}
					}
				}

			}

			return rc;
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Le pedimos que que ignore los registros de Estados y no los cargue en memoria
	 * @param valor a establecer
	 */
	public void setIgnorarRegistrosDeEstados(boolean valor){
		this.puenteDatos.setIgnorarRegistrosDeEstados(valor);
	}

	/**
	 * Le pedimos que nos diga si esta en ignorar los registros de Estados y
	 * en caso negativo que no los carge en memoria
	 * por defecto false (no ignora, es el modo normal de trabajar)
	 * @return true si esta ignorando los registros de Estados
	 *         false si es el modo normal de trabajo
	 */
	public boolean getIgnorarRegistrosDeEstados(){
		return this.puenteDatos.getIgnorarRegistrosDeEstados();
	}

	/**
	 * Para que no use la cache de las tablas dummys cuyas IDINF en IDREL sea un id cualquiera de otra tabla dumy. Ej: IDCUBRIENTE = 113866
	 * @param habilitado true para habilitar la cache, false para no
	 */
	public void setTablaIdInfCacheHabilitada(boolean habilitado){
		this.puenteDatos.setTablaIdInfCacheHabilitada(habilitado);
	}

	/**
	 * para obtener el estado de los accesos a caché de las tablas dumy
	 * @return true si esta habilitado el uso de cache para las tablas dummy
	 *         false si no
	 */
	public boolean getTablaIdInfCacheHabilitada(){
		return this.puenteDatos.getTablaIdInfCacheHabilitada();
	}

	/**
	 * Me dice el tipo de borrado que se usa
	 * @return true si el tipo de borrado es Estatico
	 *  true si el tipo es estatico
	 */
	public boolean getBorradoEstatico(){
		return this.puenteDatos.getBorradoEstatico();
	}

	/**
	 * poner el tipo de borrado que se va a usar
	 * @param valor true si se quiere estatico false si Dinamico
	 */
	public void setBorradoEstatico(boolean valor){
		this.puenteDatos.setBorradoEstatico(valor);
	}

	/***
	 * Funcion de consulta que devuelve la correspondencia entre idLogico e idFisico de la tabla idLogico con ventanear a false, esto es, solo devuelve los PLD que tienen dicho idLogico.
	 * @param tabla A buscar
	 * @param idLogico El idLogico que te puede corresponder en esa tabla
	 * @return un array list con todos los idFisicos, si hay algún problema en la consulta o el logico no existe corresponde a un array list vacio
	 */
	public ArrayList correspondenciaIDLogicoIDFisico(String tabla, long idLogico){
		return this.puenteDatos.correspondenciaIDLogicoIDFisico(tabla, idLogico);
	}

	/**
	 * Limpia todos los resultados guardados por correspondenciaIDLogicoIDFisico(.,.).
	 * Usar el array con precaucion
	 * @return true si ha podido limpiar el mapa, false si ha ocurrido un error
	 */
	public boolean limpiarcorrespondenciaIDLogicoIDFisico(){
		return this.puenteDatos.limpiarcorrespondenciaIDLogicoIDFisico();
	}

	/**
	 * El origen de datos soporta reglas de integridad
	 * @return
	 */
	public boolean getOdTieneReglasDeIntegridad(){
		return this.puenteDatos.getOdTieneReglasDeIntegridad();
	}

	/**
	 * Establecemos que el origen de datos soporte reglas de integridad
	 * @param opcion
	 */
	public void setOdTieneReglasDeIntegridad(boolean opcion){
		this.puenteDatos.setOdTieneReglasDeIntegridad(opcion);
	}

	/**
	 * Método que nos devuelve el valor inicial de una partida
	 * @param partida, id de la partida de la que queremos conocer su valor por defecto
	 * @return el valor inicial de la partida, o null si no existe en la configuración
	 */
	public Object obtenerValorPorDefectoPartida(String partida){
		RegEntrada registroConfiguracion = ((IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion")).getEntrada(partida);
		if (registroConfiguracion != null){
			return registroConfiguracion.getValorInicial();
		}
		return null;
	}

	/**
	 * Método que nos devuelve el objeto Gestor de Configuración
	 * @return Gestor de la configuración
	 */
	public IGestorConfiguracion getGestorConfiguracion (){
		return (IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion");
	}

	/**
	 * Método que nos devuelve el objeto que trabaja con los datos no actuales
	 * @return IPreviousBBDDManager o null si no existe el gestor de ficheros del año anterior
	 */
	public IPreviousBBDDManager getGestorBBDDAnioAnterior (){
		// Returns null when the previous-year manager class has not been registered.
		if (this.gp.existsClass("ClaseGestorAnnioAnterior")){
			return (IPreviousBBDDManager)this.gp.getClass("ClaseGestorAnnioAnterior");
		} else {
			return null;
		}
	}


	/**
	 * Método que nos devuelve gestor Principal
	 * @return GestorPrincipal
	 */
	public GestorPrincipal getGestorPrincipal (){
		return this.gp;
	}

	/**
	 * Método que nos devuelve una  interfaz para poder ejecutar las funciones de los modelos
	 * @return null si no existe la clase y un IValidadorModelo si existe la clase
	 */
	public IValidadorModelo getInterfazParaEjecutarFunciones(){
		try{
			// A processor that does not implement IValidadorModelo throws ClassCastException,
			// which is caught; the method logs a warning and returns null.
			return (IValidadorModelo) gp.getClass("ClaseProcesadorReglas");
		} catch(Exception e){
			gp.mostrarWarning("Motor","getInterfazParaEjecutarFunciones","Imposible hacer cast a IValidadorModelo, o no existe la clase");
			return null;
		}
	}

	/**
	 * Método público que permite añadir un registro
	 * @param tabla La tabla donde se quiere insertar el registro.
	 * @return Clave unica del registro insertado (IDUNICO).
	 */
	public long añadirRegistro(String tabla){
		return this.añadirRegistro(tabla, -1);
	}

	/**
	 * Método público que permite añadir un registro
	 * @param tabla La tabla donde se quiere insertar el registro.
	 * @param IdUnicoPadre
	 * @return Clave unica del registro insertado (IDUNICO).
	 */
	public long añadirRegistro(String tabla, long IdUnicoPadre){
		return this.añadirRegistro(tabla, IdUnicoPadre, false);
	}

	/**
	 * Método privado que permite añadir un registro, similar al anterior
	 * @param tabla
	 * @param IdUnicoPadre
	 * @return
	 */
	private long añadirRegistro(String tabla, long IdUnicoPadre, boolean batch_añadirRegistro){
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if ((this.ejecutandoBatchAñadirRegistro) && (!batch_añadirRegistro)){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}

		// fichero ordenado por un criterio (ORDERBY) y se añade un registro (mostrar error y salir)
		if (this.gp.origenDeDatosOrdenadoPorCriterio){
			// error, no se puede realizar esta operacion
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras este ordenado el origen de datos por un criterio");
			return -1;
		}

		return this.puenteDatos.añadirRegistro(tabla, IdUnicoPadre);
	}

	/**
	 * Permite establecer un criterio de ordenación en función de campos que residan en las tablas
	 * @param criterio debe ser de la forma tabla criterio campo1,campo2,campoN  en forma de arraylist
	 * Primero, el nombre de la tabla que va a tener un ORDEN
	 * Segundo, el tipo de orden ASC ADESC
	 * Tercero, el campo por el que se va a ordenar, sean varios campos estos deben estar separados por comas sin espacios
	 * Cuarto, otra tabla con sus mismos significados Primero, Segundo y Tercero
	 * ...
	 * la tabla debe existir, los campos deben ser de un tipo numerico (ni Logico ni alfanumerico ni Evento)
	 * el criterio es un "ORDER BY" NORMAL
	 * <strong>Este dato no se guarda en disco, es dinamico, con lo que debe ser cargado en cada arranque del programa</strong>
	 * <strong>El criterio de ORDEN NO vale para todas las consultas, basicamente consultas por clave activa, "id" dan igual</strong>
	 * @return false no ha podido establecer los criterios y true cuando si ha podido
	 */
	public boolean establecerCriterioOrdenacion(ArrayList criterio){
		// The criteria list is read in triples (tabla, orden, campos). For example, [T, ASC,
		// "A,B"] checks table T and entries A and B. The field list is split on commas with no
		// trimming, and each name is looked up in upper case. Any failed check clears the
		// ordered-by-criterion flag and returns false before the data source is asked. A null or
		// empty list skips validation and goes straight to the data source.
		if ((criterio!=null) && (criterio.size()>0)){
			// verificamos si existen todas las tablas y ahora si existen las entradas
			String s[]=null;
			for (int a=0; a<criterio.size(); a = a + 3){
				if (((IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion")).getTabla(criterio.get(a).toString()) == null){
					this.gp.mostrarError("Motor", "establecerCriterioOrdenacion", "La tabla " + criterio.get(a).toString() + " no se encuentra en el gestor de configuración");
					this.gp.origenDeDatosOrdenadoPorCriterio = false;
					return false;
				}
				// This reads a+2 even if the list length is not a multiple of three, so an
				// incomplete last triple throws an index exception here.
				s = criterio.get(a+2).toString().split(",");
				for (int k = 0; k < s.length; k++){
					if (((IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion")).getEntrada(s[k].toUpperCase()) == null){
						this.gp.mostrarError("Motor", "establecerCriterioOrdenacion", "La entrada " + s[k] + " no se encuentra en el gestor de configuración");
						this.gp.origenDeDatosOrdenadoPorCriterio = false;
						return false;
					}
				}

			}

		}
		// Validation only covers tables and entries; the data source decides whether the criterion
		// is applied.
		return ((IOrigenDatos)this.gp.getClass("ClaseOrigenDatos")).establecerCriterioOrdenacion(criterio);
	}
	
	public IProcesadorReglas getMotorReglas(){
		return this.motorReglas;
	}
	
	public IProcesadorReglas getProcesadorReglas(){
		return this.motorReglas;
	}

	/**
	 * Setea el fichero de FicherosAuxiliares y luego setea en el GestorDatosBase
	 * el ficheroAuxiliar
	 * @param fichero Fichero de finicializacion para los datos auxiliares
	 * @return false si ha habido algún error
	 */
	protected boolean comun_setFicherosAuxiliares(String fichero, boolean sinSoloActuales){ // usable desde scripts
		try{
			String nombreClase = "ClaseGestorDatosAuxiliares";
			if (this.gp.existsClass(nombreClase) == false){
				throw new Exception("Clase gestor Datos Auxiliares no ha sido creada");
			}
			Object isF = this.gp.getRecurso(fichero);
			if (isF == null){
				throw new Exception("Imposible abrir fichero " + fichero);
			}

			// el recurso puede llegar como flujo de datos o como ruta de fichero
			if ((isF.getClass().equals(InputStream.class)) || (isF.getClass().equals(ByteArrayInputStream.class))){
				// sinSoloActuales is inverted here, so setFicherosAuxiliares passes true (only
				// current records) and the specific variant passes false.
				if (((GestorDatosBase)this.gp.getClass(nombreClase)).setInputStream((InputStream)isF,!sinSoloActuales) == false){
					throw new Exception("Imposible abrir fichero " + fichero);
				}
			}else{
				if (isF.getClass().equals(String.class)){ //viene de un XYZ.jar formalmente, ya que en JWS vendra un ByteArrayInputStream
					if (((GestorDatosBase)this.gp.getClass(nombreClase)).setFichero(isF.toString(),!sinSoloActuales) == false){
						throw new Exception("Imposible abrir fichero " + fichero);
					}
				}
			}

		} catch (Exception e){
			this.gp.mostrarError("Motor","setFicherosAuxiliares", e.toString());
			return false;
		}
		return true;
	}

	/**
	 * Método que dice si puede usar los datos no actuales a los actuales
	 * bifurcacion de comun_setFicherosAuxiliares(...)
	 * @param fichero  Fichero de finicializacion para los datos auxiliares
	 * @return false si ha habido algún error
	 */
	public boolean setFicherosAuxiliares(String fichero){
		return this.comun_setFicherosAuxiliares(fichero, false);
	}

	/**
	 * Método que dice si se puede usar los datos no actuales a los actuales
	 * bifurcacion de comun_setFicherosAuxiliares(...)
	 * @param fichero  Fichero de finicializacion para los datos auxiliares
	 * @return false si ha habido algún error
	 */
	public boolean setFicherosAuxiliaresEspecifico(String fichero){
		return this.comun_setFicherosAuxiliares(fichero, true);
	}

	/***********************************************************************************************
	 *
	 * 	Método que introduce el método más rápido para introducir datos del que se dispone
	 * 	Todas las funciones que cuelgan de este método con este nombre han sido pensadas para ello
	 *
	 *  Las implicaciones:
	 *  	1) No se podrán ejecutar ciertos métodos tales como borrarRegistros
	 *  	2) No se podrá ejecutar ninguna función de Motor hasta que los registros hayan sido insertados
	 *  	3) Este método asume que el origen de datos es local y los registros que se introducen
	 *  	   no son acompañados por condiciones compuestas (es decir, son IND)
	 *  	4) Para que este método se ejecute con toda la rapidez que se necesita son necesarias ciertas operaciones a nivel
	 *  	   de driver que no todos tienen
	 *
	 *  Se aconseja usar batch_<metodo> y demás si sabe para que sirve.
	 *
	 *  @param tabla Nombre de la tabla en la que se van a insertar datos (esta prohibido borrar, usar el borrar paralelo)
	 *  @param datos ArrayList con datos a introducir ej: ArrayList(cod,cant,imp,tipo, cod1,cant1,imp2,tipo2, ...), ojo, los datos pueden ser de cualquier clase, se verificaran de mantenerse acorde con el origen de datos en el driver
	 *  @return true si se han podido insertar todos los datos, false en caso contrario
	 *
	 ***********************************************************************************************/
	public boolean batch_AñadirRegistro(String tabla, ArrayList datos){
		// The first call opens batch mode and switches the data source to deferred write (1);
		// every later call skips this and keeps adding to the same pending batch. While the flag
		// is set, almost every other public method in this class refuses to run and returns its
		// failure value (-1, false or null). Only batch_Commit clears the flag, so a batch that is
		// never committed leaves the engine locked for all guarded operations.
		if (this.ejecutandoBatchAñadirRegistro == false){
			// es el primer registro, hay que marcar el origen de datos
			this.ejecutandoBatchAñadirRegistro = true;
			this.puenteDatos.getOrigenDatos().setDifferedWrite(1);
		}
		// The third argument true lets this insert pass the batch guard that would otherwise
		// reject it. The ordered-by-criterion check still applies, so a batch insert fails while
		// an ORDER BY criterion is active.
		if (this.añadirRegistro(tabla, -1, true) == -1){
			this.gp.mostrarError("Motor", "batch_AñadirRegistro","Error al insertar registro...");
			return false;
		}
		// ahora tenemos que introducir todos los datos correspondientes
		boolean rcOperacion = true;
		Object dato = null;
		// The data list is read as pairs (partida, valor), stepping by two. For example, [A, 1, B,
		// 2] sets A=1 and B=2. An odd-sized list makes get(a+1) throw on the last element. A null
		// value is written as an empty string.
		for (int a=0; a<datos.size(); a=a+2){
			dato = datos.get(a+1);
			if (dato == null){
				dato = "";
			}
			// The &= keeps going after a failed field, so every pair is attempted and the result
			// is false if any one of them failed.
			rcOperacion &= this.puenteDatos.establecerPartida(datos.get(a).toString(), dato.toString());
		}
		// This uses the private flush with controlMotorInterno=true, because the public flush is
		// blocked while batch mode is active.
		rcOperacion &= this.flush(tabla, true);
		return rcOperacion;
	}

	/**
	 * Realizar el COMMIT de todos los datos que se ha insertado mediante batch_AñadirRegistro
	 * @return true o false dependiendo si se ha podido realizar el commit o no
	 */
	public boolean batch_Commit(){
		// A commit with no pending batch is an error. Otherwise the batch flag and deferred write
		// are cleared before committing, so the engine is unlocked even when commitTrans fails.
		if (this.ejecutandoBatchAñadirRegistro == false){
			// error, no hay trabajos pendientes
			this.gp.mostrarError("Motor", "batch_Commit", "Se llamo a batch_Commit y no hay trabajos pendientes");
			return false;
		} else{
			// se sale del modo batch y se desactiva la escritura diferida
			this.ejecutandoBatchAñadirRegistro = false;
			this.puenteDatos.getOrigenDatos().setDifferedWrite(0);
		}
		return this.puenteDatos.getOrigenDatos().commitTrans();
	}

	/**
	 * métodos para poner el valor de cualquier partida
	 * Internamente hacemos un begin trans y un commit,
	 * con lo que si lo usamos en una rutina en la cual ya exista un
	 * begin trans, el primero "end trans" que encuentra hace el commit
	 * con lo cual habrá que volver a hacer un begin trans
	 * @param partida ID de la partida que tenemos que poner. Esta partida tiene que ser del gestor de ficheros automáticos.
	 * @param valor Valor al que ponemos la partida.
	 * @return false si ha habido algún error
	 */
	public boolean establecerPartida(String partida, Object valor){
		// The && chain short-circuits. If beginTrans fails, nothing is written. If the write
		// fails, commitTrans is never called and the transaction stays open. As the method comment
		// says, this commit also ends any transaction the caller had already opened.
		return ((this.puenteDatos.getOrigenDatos().beginTrans()) && (this.puenteDatos.establecerPartida(partida, valor)))
		&& this.puenteDatos.getOrigenDatos().commitTrans();
	}

	/**
	 * métodos para poner el valor de cualquier partida
	 * Internamente hacemos un begin trans y un commit,
	 * con lo que si lo usamos en una rutina en la cual ya exista un
	 * begin trans, el primero "end trans" que encuentra hace el commit
	 * con lo cual habrá que volver a hacer un begin trans
	 * @param tabla ref a la tabla
	 * @param indice el numero de la ocurrencia
	 * @param partida ID de la partida que tenemos que poner. Esta partida tiene que ser del gestor de ficheros automáticos.
	 * @param valor Valor al que ponemos la partida.
	 * @return false si ha habido algún error
	 */
	public boolean establecerPartida(TablaMotor tabla, String partida, Object indice, Object valor){
		// Same short-circuit order as the two-argument overload: begin, write, then commit only if
		// both earlier steps succeeded.
		return ((this.puenteDatos.getOrigenDatos().beginTrans()) && (this.puenteDatos.establecerPartida(tabla, partida, indice, valor)))
		&& this.puenteDatos.getOrigenDatos().commitTrans();
	}

	/**
	 * métodos para poner el valor de cualquier partida
	 * Internamente hacemos un begin trans y un commit,
	 * con lo que si lo usamos en una rutina en la cual ya exista un
	 * begin trans, el primero "end trans" que encuentra hace el commit
	 * con lo cual habrá que volver a hacer un begin trans
	 * @param nombrePartida ID de la partida que tenemos que poner. Esta partida tiene que ser del gestor de ficheros automáticos.
	 * @param indice el número de la ocurrencia
	 * @param valor Valor al que ponemos la partida.
	 * @return false si ha habido algún error
	 */
	public boolean establecerPartida(String nombrePartida, Object indice, Object valor){
		// Same short-circuit order: a failed write leaves the transaction begun but uncommitted.
		return ((this.puenteDatos.getOrigenDatos().beginTrans()) && (this.puenteDatos.establecerPartida(nombrePartida, indice, valor)))
		&& this.puenteDatos.getOrigenDatos().commitTrans();
	}


	/**
	 * Método que recarga el fichero de BB.DD. por si se ha actualizado externamente o
	 * ha desaparecido.
	 * @param tabla tabla cuyos datos se recargan
	 * @return Si tiene éxito devuelve true, false en caso contrario.
	 */
	public boolean recargaDatosdelOrigendeDatos(String tabla){
		FreezerMotor freez = null;
		try{
			// recarga los datos de la tabla
			freez = new FreezerMotor(this);
			freez.freeze();
			TablaMotor tablaMotor = this.puenteDatos.obtenerNodoTabla(tabla);
			// The three keys are reset to 0 between freeze and unfreeze. If the table does not
			// exist, the NullPointerException lands in the catch, which unfreezes and returns
			// false.
			tablaMotor.setClaveAccesoADatos(0);
			tablaMotor.setClaveActiva(0);
			tablaMotor.setClaveSuperior(0);
			freez.unfreeze();
			freez = null;
			return true;
		} catch(Exception e){
			if (freez!=null){
				freez.unfreeze();
			}

			return false;
		} finally{
			freez = null;
		}
	}


	/**
	 * Método que recarga el fichero de BB.DD. por si se ha actualizado externamente o
	 * ha desaparecido.
	 * @return Si tiene éxito devuelve true, false en caso contrario.
	 */
	public boolean recargaDatosdelOrigendeDatos(){
		FreezerMotor freez = null;
		try{
			// recarga los datos de la tabla principal
			freez = new FreezerMotor(this);
			freez.freeze();
			// Same reset as the per-table overload, applied to the main node.
			this.puenteDatos.getNodoPrincipal().setClaveAccesoADatos(0);
			this.puenteDatos.getNodoPrincipal().setClaveActiva(0);
			this.puenteDatos.getNodoPrincipal().setClaveSuperior(0);
			freez.unfreeze();
			freez = null;
			return true;
		} catch(Exception e){
			if (freez!=null){
				freez.unfreeze();
			}

			return false;
		} finally{
			freez = null;
		}
	}


	/**
	 * Realiza un flush de un registro actual
	 *
	 * @param tabla a realizar el flushActualizarRegistro
	 * @return
	 */
	public boolean flushActualizarRegistro(String tabla){
		// Unlike the public flush, this skips the batch-mode guard.
		return this.puenteDatos.flush(tabla);
	}


	/**
	 * mueve el registro puntero en la tabla un n cantidad de registros, si va del 1 al 5 en teoria es
	 * move(1),
	 * @param tabla Referencia a la tabla con los respectivos datos y estados.
	 * @param posicion Número de registro al que queremos mover
	 * @return Devuelve número de registro al que nos hemos movido si es >0, si no ha occurrido caundo movemos fuera del rango.
	 */
	public long move(String tabla, long posicion, boolean comprobacionesManuales) {
		// no se puede realizar esta operación mientras existan comandos batch_AñadirRegistro
		if (this.ejecutandoBatchAñadirRegistro){
			this.gp.mostrarError("Motor","añadirRegistro","Imposible realizar esta operación mientras existan comandos batch_AñadirRegistro(...) pendientes");
			return -1;
		}
		return this.puenteDatos.move(tabla, posicion, comprobacionesManuales);
	}

	/**
	 * Establece un registro ya existente en el origen de datos, este método controla mucho lo que se ha de modificar
	 * y a que tablas se puede acceder
	 * @param rsDatos que es el HashMap de datos de una tabla
	 * @param tabla que es la tabla a que pertenecen
	 * @param idUnico a actualizar
	 * @return resultado de la metida de datos
	 */
	public boolean flushEstablecerRegistro(HashMap rsDatos, String tabla, long idUnico){
		boolean rc = false;
		try{
			// The result depends only on actualizarPartidas; no commit is issued here. On an
			// exception beginTrans is called again and false is returned.
			this.puenteDatos.getOrigenDatos().beginTrans();
			rc = this.puenteDatos.getOrigenDatos().actualizarPartidas(rsDatos, tabla, idUnico);
		} catch (Exception e){
			this.puenteDatos.getOrigenDatos().beginTrans();
		}
		return rc;
	}

	public boolean flushEstablecerRegistroSinConversion(HashMap rsDatos, String tabla, long idUnico){
		boolean rc = false;
		try{
			// Same behaviour as flushEstablecerRegistro but without value conversion: there is no
			// commit, and an exception begins a transaction again and returns false.
			this.puenteDatos.getOrigenDatos().beginTrans();
			rc = this.puenteDatos.getOrigenDatos().actualizarPartidasSinConversion(rsDatos, tabla, idUnico);
		} catch (Exception e){
			this.puenteDatos.getOrigenDatos().beginTrans();
		}
		return rc;
	}
}
