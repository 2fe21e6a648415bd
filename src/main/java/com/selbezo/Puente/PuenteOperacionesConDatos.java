package com.selbezo.Puente;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Configuracion.RegRelacionada;
import com.selbezo.Configuracion.RegTabla;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.ProcesadorReglas.PartidaModificada;
import com.selbezo.Utilidades.Formatear;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorDatosXml;
import com.selbezo.Utilidades.GestorDatosXmldeOpciones;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.NodoArbol;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Bridge between the rule engine and the data source. It keeps a tree of TablaMotor nodes whose
 * root is the level-0 table. Each node holds a cursor: claveActiva is the 1-based position among
 * the rows that share the node's claveSuperior, and claveAccesoADatos is the physical ID of that
 * row. Each node also keeps copies of the current data row and the current states row.
 */
public class PuenteOperacionesConDatos implements IPuenteOperacionesConDatos{
	
	/**
	 * Soporte SQL de informacion de las tablas
	 */
	protected IOrigenDatos origenDatos= null;
	/**
	 * Raiz del arbol
	 */
	protected TablaMotor nodoPrincipal= null;
	/**
	 * Gestor de la configuración
	 */
	protected IGestorConfiguracion gestorXmlConfigManager= null;
	/**
	 * Lista de las partidas que ha cambiado el valor durante el último paso por el Motor de Reglas 
	 */
	protected HashMap listaPartidasAfectadasEnUnaEjecucion= null;
	/**
	 * Si es true, cuando se produce alguna operación de cambio de estado o de valor en alguna partida se registrará en la lista de partidas afectadas 
	 */
	protected boolean estamosEjecutandoReglasDelMotor= false;
	protected boolean arbolConstruido= false;
	protected boolean construirConJar= false;
	protected String rutaTablas= "";
	protected String rutaRelacionadas="";
	/**
	 * Lista plana al estilo.-
	 * Partida,Tipo,ValorAnterior,Partida,Tipo,ValorAnterior,....
	 */
	protected ArrayList cacheCambiosPartidaModificadaEnMotor=null;
	protected ArrayList cacheCambiosPartidaModificadaEnMotorOtrasTablas=null;
	protected HashMap listaNodosNoActualizables=null;
	protected BusquedaNodos BusquedaNodosObj= null;
	protected boolean flagIgnorarRegistrosDeEstados;
	protected boolean borradoEstatico;
	protected ArrayList flushCacheExceptTable=null;
	
	protected GestorPrincipal gp=null;
	protected boolean modoSilencioso=false;
	
	
	/**
	 * Constructor de la clase a partir de la ruta del origen de datos y las rutas de configuración
	 */
	public PuenteOperacionesConDatos(GestorPrincipal gp,String rutaDBF, String rutaTablas,
			String rutaRelacionadas) {
		super();
		this.gp=gp;
		this.modoSilencioso=false;
		comunPuenteOperacionesConDatos();
		ArrayList v= new ArrayList();
		v.add(rutaTablas);
		v.add(rutaRelacionadas);
		this.origenDatos.constructor(rutaDBF,v);
		origenDatos.setConfigManager(gestorXmlConfigManager);
		if (!this.abrirConexionOrigenDatos()){
			GestorLog.mostrarERROR("No se puede abrir BBDD");
			return;
		}
	}
	
	/**
	 * Constructor de la clase genérico
	 */
	public PuenteOperacionesConDatos(GestorPrincipal gp,Object origenDatos) {
		super();
		this.gp=gp;
		comunPuenteOperacionesConDatos();
		this.origenDatos.setConfigManager(gestorXmlConfigManager);
		if (!this.abrirConexionOrigenDatos(origenDatos)){
			GestorLog.mostrarERROR("No se puede abrir BBDD");
			return;
		}
	}

	
	public void comunPuenteOperacionesConDatos(){
		this.BusquedaNodosObj= new BusquedaNodos();
		this.gestorXmlConfigManager= (IGestorConfiguracion)this.gp.getClass("ClaseGestorConfiguracion");
		this.cacheCambiosPartidaModificadaEnMotorOtrasTablas= new ArrayList();
		this.flushCacheExceptTable=null;
		this.origenDatos= (IOrigenDatos)this.gp.getClass("ClaseOrigenDatos");
	}

	/**
	 * Busca y devuelve la referencia al nodo del arbol que contiene la partida incluida en 'nombrePartida'
	 */
	public TablaMotor obtenerNodoPartida(String nombrePartida) {
		String nombreTabla= this.buscarPartidaEnTabla(nombrePartida);
		TablaMotor nodo= this.BusquedaNodosObj.buscarNodo(nombreTabla,this.nodoPrincipal);
		if (nodo==null){
			return null;
		}
		return nodo;
	}
	
	/**
	 * Devuelve el nombre de la tabla a la que pertenece la partida incluida en 'nombrePartida'
	 */
	public String buscarPartidaEnTabla(String nombrePartida) {
		RegEntrada entrada= this.gestorXmlConfigManager.getEntrada(nombrePartida);
		if (entrada!=null){
			return entrada.getIdTabla();
		}
		else {
			return "";
		}
	}

	/**
	 * En 'nombrePartida' lleva el nombre de la partida, devuelve un objeto del tipo adecuado
	 */
	protected Object obtenerTipoDatoPartida(String nombrePartida) {
		RegEntrada entrada=this.gestorXmlConfigManager.getEntrada(nombrePartida);
		if (entrada!=null){
			String tipoDato= entrada.getTipoDato();
			// Returns a zero object of the configured type. BigDecimal is represented as the
			// String "0", so later dispatch by type goes through the String route.
			if (tipoDato.compareToIgnoreCase("Doble")==0){
				return new Double(0);
			}
			if (tipoDato.compareToIgnoreCase("BigDecimal")==0){
				return(new String("0"));
			}
			else if (tipoDato.compareToIgnoreCase("Logico")==0){
				return new Boolean(false);
			}
			else if (tipoDato.compareToIgnoreCase("Entero")==0){
				return new Integer(0);
			}
			else {
				return new String();
			}
			
		}
		else {
			return null;
		}
	}
	
	/**
	 * En 'nombrePartida' lleva el nombre de la partida, devuelve un objeto del tipo adecuado
	 */
	protected Object obtenerValorInicialPartida(String nombrePartida)throws Exception {
		try {
			RegEntrada entrada=this.gestorXmlConfigManager.getEntrada(nombrePartida);
			// If there is no entry, the NullPointerException becomes an exception with the
			// partida's name.
			if (entrada.getTipoDato().compareToIgnoreCase("ENTERO")==0){
				return new Integer(entrada.getValorInicial());
			}
			else if (entrada.getTipoDato().compareToIgnoreCase("DOBLE")==0){
				return new Double(entrada.getValorInicial());
			}
			else if (entrada.getTipoDato().compareToIgnoreCase("BIGDECIMAL")==0){
				return (entrada.getValorInicial());
			}
			else if (entrada.getTipoDato().compareToIgnoreCase("LOGICO")==0){
				return new Boolean(entrada.getValorInicial());
			}
			else {
				return entrada.getValorInicial().toString();
			}
		}
		catch (Exception ex){
			throw new Exception("Imposible obtener valor inicial de "+nombrePartida);
		}
	}
	
	/**
	 * En 'nombrePartida' lleva el nombre de la partida, por 'valor' se recibe
	 * un String que contiene el contenido que debe tener el objeto devuelto,
	 * en el método se chequea el tipo de la partida rellenado el objeto con el tipo adecuado
	 */
	protected Object obtenerDatoPartidaCreadoSegunSuValorString(String nombrePartida,String valor) {
		RegEntrada entrada=gestorXmlConfigManager.getEntrada(nombrePartida);
		if (entrada!=null){
			if (entrada.getTipoDato().compareToIgnoreCase("Doble")==0){
				return new Double(valor);
			}		
			if (entrada.getTipoDato().compareToIgnoreCase("BigDecimal")==0){
				return valor;
			}
			else if (entrada.getTipoDato().compareToIgnoreCase("Logico")==0){
				return new Boolean(valor);
			}
			else if (entrada.getTipoDato().compareToIgnoreCase("Entero")==0){
				return new Integer(valor);
			}
			else {
				// For a type that is not recognised, it returns an empty String and ignores
				// 'valor'.
				return new String();
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * Si el estado de la partida no está almacenado en la correspondiente tabla de estados
	 * se busca su estado por defecto
	 * En 'nombrePartida' lleva el nombre de la partida
	 */
	protected int obtenerEstadoDefectoPartida(String nombrePartida) {
		// 255 is the default state when the partida has no configuration entry.
		int ok=255;
		RegEntrada entrada= this.gestorXmlConfigManager.getEntrada(nombrePartida);
		if (entrada!=null){
			ok= entrada.getEstadoInicial();
		}
		return ok;
	}
	
	/**
	 * En 'nombrePartida' lleva el nombre de la partida a leer, devuelve un objeto del tipo adecuado
	 * con su información
	 */
	public Object obtenerDatoPartida(String nombrePartida){
		try {
			Object ok=null;
			Object creado= this.obtenerTipoDatoPartida(nombrePartida);
			TablaMotor nodo= this.obtenerNodoPartida(nombrePartida);
			if (nodo==null){
				return ok;
			}
			else {
				ok=this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida, nodo,creado);
				if (ok!=null){
					return ok;
				}
				else {
					return creado;
				}
			}
		}
		catch (Exception ex){
			this.mostrarError("obtenerPartida("+nombrePartida+")",ex.toString());
			return null;
		}
	}
	
	protected Object obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida,TablaMotor nodo, Object creado) {
		if (creado instanceof java.lang.String){
			return this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida,nodo,(String)creado);
		}
		else if (creado instanceof java.lang.Double){
			return this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida,nodo,(Double)creado);
		}
		else if (creado instanceof java.math.BigDecimal){
			return this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida,nodo,(BigDecimal)creado);
		}		
		else if (creado instanceof java.lang.Boolean){
			return this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida,nodo,(Boolean)creado);
		}		
		else if (creado instanceof java.lang.Integer){
			return this.obtenerDatoDelOrigenSegunSuTipoDato(nombrePartida,nodo,(Integer)creado);
		}	
		return null;
	}

	protected Integer obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida, TablaMotor nodo,Integer creado) {
		/*
		 * Se prioriza el valor ya cargado en el registro del nodo
		 */
		String partidaPrivado=this.obtenerPartidaPrivado(nombrePartida);
		if (partidaPrivado!=null){
			return new Integer(partidaPrivado.toString());
		}
		return this.oD_obtenerPartidaInteger(nombrePartida, nodo.getNombre(),nodo.getClaveAccesoADatos());
	}

	protected Double obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida, TablaMotor nodo, Double creado) {
		/*
		 * Se prioriza el valor ya cargado en el registro del nodo
		 */
		String partidaPrivado=this.obtenerPartidaPrivado(nombrePartida);
		if (partidaPrivado!=null){
			return new Double(partidaPrivado.toString());
		}
		return this.oD_obtenerPartidaDouble(nombrePartida, nodo.getNombre(),nodo.getClaveAccesoADatos());
	}
	
	protected BigDecimal obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida, TablaMotor nodo, BigDecimal creado) {
		/*
		 * Se prioriza el valor ya cargado en el registro del nodo
		 */
		String partidaPrivado=this.obtenerPartidaPrivado(nombrePartida);
		if (partidaPrivado!=null){
			return new BigDecimal(partidaPrivado.toString());
		}
		return this.oD_obtenerPartidaBigDecimal(nombrePartida, nodo.getNombre(),nodo.getClaveAccesoADatos());
	}

	protected String obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida,TablaMotor nodo, String creado) {
		/*
		 * Se prioriza el valor ya cargado en el registro del nodo
		 */
		String partidaPrivado=this.obtenerPartidaPrivado(nombrePartida);
		if (partidaPrivado!=null){
			return partidaPrivado.toString();
		}
		return this.oD_obtenerPartidaString(nombrePartida, nodo.getNombre(),nodo.getClaveAccesoADatos());
	}

	protected Boolean obtenerDatoDelOrigenSegunSuTipoDato(String nombrePartida, TablaMotor nodo, Boolean creado) {
		/*
		 * Se prioriza el valor ya cargado en el registro del nodo
		 */
		String partidaPrivado=this.obtenerPartidaPrivado(nombrePartida);
		if (partidaPrivado!=null){
			return new Boolean(partidaPrivado.toString());
		}
		return this.oD_obtenerPartidaBoolean(nombrePartida, nodo.getNombre(),nodo.getClaveAccesoADatos());
	}
	
	/**
	 * Establece 'valor' en la partida 'nombrePartida' de la tabla a la que apunta el nodo
	 * y guarda el valor anterior en la cache de cambios
	 */
	public boolean establecerPartida(TablaMotor nodo,String nombrePartida,Object valor,Object valorAnterior) {
		boolean ok= false;
		PartidaModificada partida=null;
		try {	
			// Comparing by toString treats 1 and "1" as equal. In that case nothing is written,
			// but during rule execution the partida is still recorded as affected, with previous
			// value equal to the new value.
			if (valor.toString().equals(valorAnterior.toString())){
				//estoy re-estableciendome el mismo valor
				if (this.estamosEjecutandoReglasDelMotor){
					if (this.listaPartidasAfectadasEnUnaEjecucion!=null){
						partida= (PartidaModificada)this.listaPartidasAfectadasEnUnaEjecucion.get(nombrePartida);
						if (partida==null){
							partida= new PartidaModificada(nombrePartida,valorAnterior,valorAnterior);
						}
						else {
							partida.setValorAnterior(valorAnterior);
							partida.setValorPosterior(valorAnterior);
						}
					}
					// If listaPartidasAfectadasEnUnaEjecucion is null, partida stays null.
					// añadirPartidaAListaAfectadasEnUnaEjecucion already ignores that case because
					// it checks the map.
					this.añadirPartidaAListaAfectadasEnUnaEjecucion(nombrePartida,partida);
				}
				return true;
			}
			else {
				// The name is converted to upper case because the keys of rsDatos and of both
				// caches are stored in upper case.
				nombrePartida=nombrePartida.toUpperCase();
				RegEntrada entrada=this.gestorXmlConfigManager.getEntrada(nombrePartida);
				String tipoDato= entrada.getTipoDato();
				Object origen=null;
				if (nodo.getRsDatos()!=null){
					origen= nodo.getRsDatos().get(nombrePartida);
				}
				Object nuevo=null;
				if (tipoDato.compareToIgnoreCase("Doble")==0){
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					if (valorAnterior.getClass().getName().compareToIgnoreCase(Double.class.getName())!=0){
						valorAnterior= new Double(valorAnterior.toString());
					}
					Double doble= new Double(valor.toString());
					// The value is rounded to the number of decimals configured for the entry
					// before it is written, so the row and the cache hold the rounded value.
					nuevo=new Double(Formatear.FormatoDoble(((Double)doble).doubleValue(),entrada.getNumDecimales()));
					ok= this.oD_establecerPartida(nombrePartida,nodo.getNombre(),nodo.getClaveAccesoADatos(),((Double)nuevo).doubleValue());
				}		
				else if (tipoDato.compareToIgnoreCase("BigDecimal")==0){
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					if (valorAnterior.getClass().getName().compareToIgnoreCase(BigDecimal.class.getName())!=0){
						valorAnterior= new BigDecimal(valorAnterior.toString());
					}
					nuevo= new BigDecimal(valor.toString());
					// Rounding is HALF_UP to numDecimales. Example with 2 decimals: 1.005 becomes
					// 1.01 and 2.344 becomes 2.34.
					nuevo= ((BigDecimal)nuevo).setScale(entrada.getNumDecimales(),BigDecimal.ROUND_HALF_UP);
					ok= this.origenDatos.establecerPartida(nombrePartida, this.getTablaFisicaParaEntrada(nombrePartida, nodo.getNombre()), nodo.getClaveAccesoADatos(), (BigDecimal)nuevo);
				}						
				else if (tipoDato.compareToIgnoreCase("Entero")==0){
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					if (valorAnterior.getClass().getName().compareToIgnoreCase(Integer.class.getName())!=0){
						valorAnterior= new Integer(valorAnterior.toString());
					}
					// Integer values are parsed as Double and truncated. Example: "3.9" becomes 3,
					// and "-2.5" becomes -2.
					Double doble= new Double(valor.toString());
					nuevo=new Integer(doble.intValue());
					ok= this.oD_establecerPartida(nombrePartida,nodo.getNombre(),nodo.getClaveAccesoADatos(),((Integer)nuevo).intValue());
				}
				else if (tipoDato.compareToIgnoreCase("Logico")==0){
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					if (valorAnterior.getClass().getName().compareToIgnoreCase(Boolean.class.getName())!=0){
						valorAnterior= new Boolean(valorAnterior.toString());
					}
					nuevo=new Boolean(valor.toString());
					ok= this.oD_establecerPartida(nombrePartida,nodo.getNombre(),nodo.getClaveAccesoADatos(),((Boolean)nuevo).booleanValue());
				}
				else if (tipoDato.compareToIgnoreCase("Cadena")==0){
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					nuevo=valor;
					ok= this.oD_establecerPartida(nombrePartida,nodo.getNombre(),nodo.getClaveAccesoADatos(),nuevo.toString());
				}		
				else {
					//sólo se altera la tabla relacionada si su tipo de dato lo es
					nuevo=valor;
					ok= this.oD_establecerPartida(nombrePartida,nodo.getNombre(),nodo.getClaveAccesoADatos(),valor);
				}
				if (ok){
					if (this.estamosEjecutandoReglasDelMotor){
						if (this.listaPartidasAfectadasEnUnaEjecucion!=null){
							partida= (PartidaModificada)this.listaPartidasAfectadasEnUnaEjecucion.get(nombrePartida);
							if (partida==null){
								partida= new PartidaModificada(nombrePartida,valorAnterior,nuevo);
							}
							else {
								partida.setValorAnterior(valorAnterior);
								partida.setValorPosterior(nuevo);
							}
						}
						this.añadirPartidaAListaAfectadasEnUnaEjecucion(nombrePartida,partida);
					}
					// The in-memory row and the caches are only updated if the write to the data
					// source succeeded.
					this.cacheAddPartida(nodo, nombrePartida, false, nuevo, valorAnterior);
				}
			}
			return ok;
		}
		catch (Exception ex){
			this.mostrarError("establecerPartida("+nombrePartida+")",ex.toString());
			return ok;
		}
	}
	
	/**
	 * Obtiene el nodo al que pertence la partida 'nombrePartida' y establece en ella 'valor'
	 */
	public boolean establecerPartida(String nombrePartida,Object valor,Object valorAnterior) {
		try {
			TablaMotor nodo= this.obtenerNodoPartida(nombrePartida);
			if (nodo==null){
				return false;
			}
			else {
				return this.establecerPartida(nodo,nombrePartida,valor,valorAnterior);
			}
		}
		catch (Exception ex){
			this.mostrarError("establecerPartida("+nombrePartida+")",ex.toString());
			return false;
		}
	}
	
	/**
	 * Obtiene el nodo al que pertence la partida 'nombrePartida' y establece en ella 'valor'
	 */
	public boolean establecerPartida(String nombrePartida,Object valor) {
		try {
			TablaMotor nodo= this.obtenerNodoPartida(nombrePartida);
			if (nodo==null){
				return false;
			}
			else {
				return this.establecerPartida(nodo,nombrePartida,valor, this.obtenerPartida(nombrePartida));
			}
		}
		catch (Exception ex){
			this.mostrarError("establecerPartida("+nombrePartida+")",ex.toString());
			return false;
		}
	}
	
	/**
	 * Obtiene el contenido del campo destino de la máscara (VALI es considerado una constante) 
	 */
	public Object obtenerDestino(String destino) {
		Object ok=null;
		if (destino==null){
			return "";
		}
		if (destino.compareTo("VALI")==0){
			return "";
		}
		TablaMotor nodo= this.obtenerNodoPartida(destino);
		ok= this.oD_obtenerPartida(destino,nodo.getNombre(),nodo.getClaveAccesoADatos());
		if (ok!=null){
			return ok;
		}
		else {
			return "";
		}
	}
	
	
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//LO MISMO PERO CON ESTADOS
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	
	/**
	 * Si 'modo' es 1 se establece en la partida 'nombrePartida' el estado 255 si 'estado' es true o 254 en otro caso
	 */
	public boolean establecerEstadoPartida(String nombrePartida,int modo,boolean estado) {
		try {
			// Only mode 1 is accepted: true maps to state 255 and false to 254. Any other mode
			// returns false without writing.
			if (modo!=1){
				//Otro modo no definido.-
				return false;
			}
			int estado3= 254;
			if (estado==true){
				estado3=255;
			}
			return this.establecerEstado(nombrePartida,estado3);
		}
		catch (Exception ex){
			this.mostrarError("establecerEstadoPartida("+nombrePartida+")",ex.toString());
			return false;
		}
	}
	
	public boolean establecerEstado(String nombrePartida,int estado) {
		boolean ok=false;
		try {
			int vAnterior=0;
			TablaMotor nodo=this.obtenerNodoPartida(nombrePartida);
			if (nodo!=null){
				vAnterior=this.obtenerEstadoPartida(nombrePartida);
				// If the current state (stored or default) already equals the requested one, it
				// returns true without writing or recording anything.
				if (vAnterior==estado){
					//no hay cambios de estado
					return true;
				}
				// States are written to the states table configured for the node's table, using
				// the same physical ID as the data row.
				ok= oD_establecerPartida(nombrePartida,this.buscarTablaEstados(nodo.getNombre()),nodo.getClaveAccesoADatos(),estado);
				if (ok){
					//Para no refrescar de nuevo la info de la tabla
					cacheAddPartida(nodo,nombrePartida,true,new Integer(estado),new Integer(vAnterior));
				}
			}
			if (ok){
				if (this.estamosEjecutandoReglasDelMotor){
					//se graban los cambios de estado que se hagan en vtos de reglas en partidas afectadas
					PartidaModificada partida=(PartidaModificada)this.listaPartidasAfectadasEnUnaEjecucion.get(nombrePartida);
					if (partida==null){
						partida= new PartidaModificada(nombrePartida,vAnterior,estado);
					}
					else {
						partida.setEstadoAnterior(vAnterior);
						partida.setEstadoPosterior(estado);
					}
					this.añadirPartidaAListaAfectadasEnUnaEjecucion(nombrePartida,partida);
				}
			}
			return ok;
		}
		catch (Exception ex){
			this.mostrarError("establecerEstado("+nombrePartida+")",ex.toString());
			return ok;
		}
	}
	
	public int obtenerDatoEstadoPartida(String nombrePartida){
		int estado=0;
		try {
			TablaMotor nodo=this.obtenerNodoPartida(nombrePartida);
			if (nodo!=null){
				// If the table has no states table configured, the state is always 0.
				if (this.buscarTablaEstados(nodo.getNombre()).trim().length()==0){
					//no se han configurado estados
					return 0;
				}
				Object origen=null;
				HashMap estados= nodo.getRsEstados();
				if (estados!=null){
					origen= estados.get(nombrePartida.toUpperCase());
					if (origen!=null){
						return new Integer(origen.toString()).intValue();
					}
				}
				// origen can only be non-null here when it was already returned above. In practice
				// this branch always takes the configured initial state.
				if (origen!=null){
					estado=new Integer(origen.toString()).intValue();
				}
				else {
					estado= this.gestorXmlConfigManager.getEntrada(nombrePartida).getEstadoInicial();
				}
			}
			return estado;	
		}
		catch (Exception ex){
			this.mostrarError("obtenerDatoEstadoPartida("+nombrePartida+")",ex.toString());
			return 0;
		}
	}
	
	protected String buscarTablaEstados(String tabla){
		RegTabla reg= this.gestorXmlConfigManager.getTabla(tabla);
		if (reg!=null){
			return reg.getTablaEstados();
		}
		else {
			return "";
		}
	}

	
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//FUNCIONES DE MOVIMIENTO POR TABLAS.-
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
public boolean actualizarRs(String partida){
		
		try {
			//obtenemos el nodo al que pertenece la partida 'partida'
			TablaMotor nodo=this.obtenerNodoPartida(partida);
				if (nodo!=null){
				//OBTENEMOS EL NODO PADRE AL NODO AL QUE PERTENECE
				if (nodo.getNivel()!=0){
				//EL NODO NO ES LA TABLA RAIZ
				String nomPadre=nodo.getNombreTablaPadre();
				//OBTENEMOS EL NODO PADRE PARA QUE AL MOVERNOS LA BBDD REFRESQUE LOS CONTENIDOS DEL NODO (ID N1)
				nodo=(BusquedaNodosObj.buscarNodo(nomPadre,this.nodoPrincipal));
				}
				if (nodo!=null){
				/*se vuelve a actualizar la clave activa y el contenido del nodo para que refleje el 
				 * cambio producido en el id físico.-
				 */
				this.refrescarRegistrosTablasSinCambiarClaves(nodo);
				}
			}
				return true;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public TablaMotor obtenerNodoTabla(String tabla) {
		Object clave=null;
		//se obtiene el primer nodo que identifica a 'tabla'
		TablaMotor nodo1= this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo1!=null){
			return nodo1;
		}
		return null;
	}
	
	/**
	 * Actualiza los punteros y la información de los nodos hijos de 'nodo'
	 */
	protected void actualizarPunterosTablas(TablaMotor nodo){
		this.recorrerNodosHijos(nodo);
	}
	
	/**
	 * Actualiza la información contenida en los nodos subordinados de 'nodo'
	 */
	protected boolean refrescarRegistrosTablasSinCambiarClaves(TablaMotor nodo){
		try {
			 HashMap origen= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva());
			 if (origen!=null){
				 nodo.setRsDatos(origen);
				 if (nodo.getRsDatos()!=null){
					 if (nodo.getRelacionadas()!=null){
						 String tabla=null;
						 for (int i=0;i<nodo.getRelacionadas().count();i++){
							 TablaMotor nodoHijo=(TablaMotor)nodo.getRelacionadas().getTablaMotor(new Integer(i));
							 // A child with claveActiva 0 has no active row, so there is nothing
							 // to reread for it.
							 if (nodoHijo.getClaveActiva()!=0){
								 //Las sub-subordinadas de una sub-subordinada reflejan siempre el id de la 'padre' 
								 this.refrescarRegistrosTablasSinCambiarClaves(nodoHijo);
							 }
						 }
					 }
					 //se actualiza el puntero en la tabla de estados
					 this.obtenerRsEstados(nodo,"MoveRegistro");
				 }					
			 }
			 return true;
		}
		catch (Exception ex){
			return false;
		}

	}
		
	
	/**
	 * Se actualiza la información y los punteros de los nodos subordinados de 'nodo'.-
	 * Los nodos incluidos en la lista de nodos no actualizables no se tocan
	 */
	public void recorrerNodosHijos(TablaMotor nodo){
		Object clave=null;
		try {
			 if (nodo.getRelacionadas()!=null){
				 for (int i=0;i<nodo.getRelacionadas().count();i++){
					 TablaMotor nodoActualizable=nodo.getRelacionadas().getTablaMotor(new Integer(i));
					 // Nodes already placed by moveIdFisico are in this list and are skipped, so
					 // recorrerNodosHijos does not move them back to their first row.
					 if (this.listaNodosNoActualizables!=null){
						 if (this.listaNodosNoActualizables.get(nodoActualizable.getNombre())==null){
							 this.actualizarNodo(nodoActualizable, nodo);
						 }
					 }
					 else{
						 this.actualizarNodo(nodoActualizable, nodo);
					 }
				 }
			 }
		}
		catch (Exception ex){
			this.mostrarError("recorrerNodosHijos",ex.toString());
		}
	}

	/**
	 * Order: the child table is closed, it takes the parent's physical ID as its claveSuperior,
	 * and only then is it placed on its first row filtered by that key.
	 */
	protected void actualizarNodo(TablaMotor nodoActualizable, TablaMotor nodo) {
		//primero cerramos la tabla por si estaba abierta.-
		nodoActualizable.cerrarTabla();
		//Asignamos al nodo hijo la referencia del nodo padre
		nodoActualizable.setClaveSuperior(nodo.getClaveAccesoADatos());
		if (nodo.getRefPuenteDatos()!= null){
			//Si tiene datos obtenemos la línea de la hija que tiene como puntero la línea del padre
			this.moveFirst(nodoActualizable.getNombre());
		}
	}
	

	
	/**
	 * Leaves the node without a position. Physical ID 0 and position 0 mean "no row".
	 */
	protected boolean limpiarNodoMotor(TablaMotor nodo){
		try {
			nodo.setClaveAccesoADatos(0);
			nodo.setClaveActiva(0);
			nodo.setRsDatos(null);
			nodo.setRsEstados(null);
			return true;
		}
		catch (Exception ex){
			this.mostrarError("limpiarNodoMotor", ex.toString());
			return false;
		}
	}

	/**
	 * Returns 0 if the map has no ID or it is not numeric. The callers treat 0 as a positioning
	 * error.
	 */
	protected long getIdFisicoFromHashMap(HashMap hm) {
		try{
			long id=new Long(hm.get("ID").toString()).longValue();
			return id;
		}
		catch(Exception ex){
			return 0;
		}
	}
	
	/**
	 * Position -1 asks the data source for the first row. If the node is already at position 1 it
	 * does not reread, so children are not refreshed in that case.
	 */
	public long moveFirst(String tabla){
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			if (this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo)==0){
				this.limpiarNodoMotor(nodo);
				return 0;
			}
			else {
				if (nodo.getClaveActiva()!=1){
					HashMap fila= this.obtenerRegistroFiltrado(nodo,-1);
					if (fila!=null){
						long id= this.getIdFisicoFromHashMap(fila);
						if (id!=0){
							nodo.setClaveAccesoADatos(id);
							nodo.setClaveActiva(1);
							nodo.setRsDatos(fila);
							if (nodo.getRsDatos()!=null){
								/* Actualiza los campos clave de las posibles tablas relacionadas (tablas hijos), para que los movimientos de información
								* entre tablas tenga en cuenta el puntero activo del nodo padre
								*/
								this.actualizarPunterosTablas(nodo);
								/*
								 * Igual con estados, se actualiza el puntero adecuado en el informe
								 * de campos de 'estados'
								 */
								this.obtenerRsEstados(nodo,"MoveRegistro");
								return nodo.getClaveActiva();
							}
							else {
								throw new Exception("Se ha posicionado mal en el método moveFirst");
							}
						}
						else {
							//el id está a 0, error de posicionamiento
							return 0;
						}
					}
					else {
						//no hay fila, error
						return 0;
					}
				}
				else {
					/*
					 * El nodo tenía posición 1
					 */
					return nodo.getClaveActiva();
				}
			}
		}
		catch (Exception err){
			this.mostrarError("moveFirst",err.toString());
			return 0;
		}
	}

	/**
	 * 'desp' indica el número de registros que se desean recorrer
	 * Si 'desp' es negativo este método retrocede tantos registros como indique 'desp' y si es positivo avanza ese número de registros 
	 */
	public long move(String tabla,long desp) {
		try{
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			long recorrido=this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			// The target position must stay within 1..recordCount. Example: with 5 rows, position
			// 4 and desp=2 gives 6 > 5, so the node does not move and 4 is returned.
			if ((recorrido==0)||(desp+nodo.getClaveActiva()>recorrido)||(nodo.getClaveActiva()+desp<=0)){
				/*
				 * El desplazamiento queda fuera de los registros de la tabla
				 */
				if (recorrido==0){
					this.limpiarNodoMotor(nodo);
				}
				// When out of range, the current position is returned without moving. The caller
				// cannot tell this apart from a successful move, except by the value returned.
				return nodo.getClaveActiva();
			}
			else {
				HashMap fila= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva()+desp);
				if (fila!=null){
					Long id=new Long(fila.get("ID").toString());
					if (id.longValue()!=0){
						/*Se localiza el rs de datos de la tabla y */
						nodo.setClaveAccesoADatos(id.longValue());
						nodo.setClaveActiva(nodo.getClaveActiva()+desp);
						nodo.setRsDatos(fila);
						if (nodo.getRsDatos()!=null){
							/* Actualiza los campos clave de las posibles tablas relacionadas (tablas hijos), para que los movimientos de información
							* entre tablas tenga en cuenta el puntero activo del nodo padre */
							this.actualizarPunterosTablas(nodo);
							/*
							 * Igual con estados, se actualiza el puntero adecuado en el informe
							 * de campos de 'estados'
							 */
							this.obtenerRsEstados(nodo,"MoveRegistro");
						}
						else {
							throw new Exception("Se ha posicionado mal en el método move");
						}
					}
					else {
						return 0;
					}
				}
				else {
					return 0;
				}
			}
			return nodo.getClaveActiva();
		}
		catch (Exception ex){
			this.mostrarError("move",ex.toString());
			return 0;
		}
	}

	/**
	 * Se localiza el registro 'id' de la tabla con nombre 'tabla'
	 * Si movId es true este método hace valer lo contenido en 'id' como identificador del sistema, es decir el ID físico del registro a mover  
	 * Devuelve la 'clave' del registro en la tabla
	 */
	public long move(String tabla,long id,boolean moveId) {
		Object clave=null;
		try{
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			long recorrido=this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			if (moveId){
				//se hace un move por id físico
				this.moveIdFisico(id,tabla);
				HashMap fila= this.obtenerRegistroDatosTablaMotor(tabla);
				if (fila!=null){
					Long idInterno=new Long(fila.get("ID").toString());
					if (idInterno.longValue()!=0){
						nodo.setClaveAccesoADatos(idInterno.longValue());
						// The position was already set by moveIdFisico from the row's CLAVEACTIVA.
						nodo.setRsDatos(fila);
						if (nodo.getRsDatos()!=null){
							this.actualizarPunterosTablas(nodo);
							nodo.setRsEstados(this.obtenerRegistroEstadosTablaMotor(tabla));
						}
						else {
							throw new Exception("Se ha posicionado mal en el método move");
						}
					}
					else {
						return 0;
					}
				}
				else {
					return 0;
				}
			}
			else {
				if (recorrido==0){
					this.limpiarNodoMotor(nodo);
				}
			}
			return nodo.getClaveActiva();
		}
		catch (Exception ex){
			this.mostrarError("move",ex.toString());
			return 0;
		}
	}

	protected long move(String tabla) {
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			// It calls move(String,long) with desp equal to the current position. That moves
			// forward as many rows as the position indicates, or does not move if the result goes
			// out of range.
			return this.move(nodo.getNombre(),nodo.getClaveActiva());
		}
		catch (Exception ex){
			return 0;
		}
	}

	public long moveNext(String tabla) {
		try{
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			long maxLineas=this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			if (maxLineas==0){
				this.limpiarNodoMotor(nodo);
				return 0;
			}
			else {
				if (nodo.getClaveActiva()!=maxLineas){
					HashMap fila=this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva()+1);
					if (fila!=null){
						/*Se localiza el rs de datos de la tabla y */
						Long id1=new Long(fila.get("ID").toString());
						if (id1.longValue()!=0){
							nodo.setClaveAccesoADatos(id1.longValue());
							nodo.setClaveActiva(nodo.getClaveActiva()+1);
							nodo.setRsDatos(fila);
							if (nodo.getRsDatos()!=null){
								/* Actualiza los campos clave de las posibles tablas relacionadas (tablas hijos), para que los movimientos de información
								* entre tablas tenga en cuenta el puntero activo del nodo padre */
								this.actualizarPunterosTablas(nodo);
								/*
								 * Igual con estados, se actualiza el puntero adecuado en el informe
								 * de campos de 'estados'
								 */
								this.obtenerRsEstados(nodo,"MoveRegistro");
								return nodo.getClaveActiva();
							}
							else {
								throw new Exception("Se ha posicionado mal en el método moveNext");
							}
						}
						else {
							return 0;
						}
					}
					else {
						return 0;
					}
				}
				else {
					return nodo.getClaveActiva();
				}
			}
		}
		catch (Exception err){
			this.mostrarError("moveNext",err.toString());
			return 0;
		}
	}

	
	public long moveLast(String tabla){
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			long maxLineas=this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			if (maxLineas==0){
				this.limpiarNodoMotor(nodo);
				return 0;
			}
			else {
				if (nodo.getClaveActiva()!=maxLineas){
					// Position -2 asks the data source for the last row of the filter. The
					// position is then set to recordCount without reading it from the row.
					HashMap fila= this.obtenerRegistroFiltrado(nodo,-2);
					if (fila!=null){
						Long id1=new Long(fila.get("ID").toString());
						if (id1.longValue()!=0){
							nodo.setClaveAccesoADatos(id1.longValue());
							nodo.setClaveActiva(maxLineas);
							nodo.setRsDatos(fila);
							if (nodo.getRsDatos()!=null){
								/* Actualiza los campos clave de las posibles tablas relacionadas (tablas hijos), para que los movimientos de información
								* entre tablas tenga en cuenta el puntero activo del nodo padre */
								this.actualizarPunterosTablas(nodo);
								/*
								 * Igual con estados, se actualiza el puntero adecuado en el informe
								 * de campos de 'estados'
								 */
								this.obtenerRsEstados(nodo,"MoveRegistro");
								return nodo.getClaveActiva();
							}
							throw new Exception("Se ha posicionado mal en el método moveLast");
						}
						else {
							return 0;
						}
					}
					else {
						return 0;
					}				
				}
				else {
					return nodo.getClaveActiva();
				}
			}
		}
		catch (Exception ex){
			this.mostrarError("moveLast",ex.toString());
			return 0;
		}
	}
	
	public long movePrevious(String tabla) {
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				return 0;
			}
			long maxLineas=this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			if (maxLineas==0){
				/*
				 * El nodo no tiene líneas, por tanto no se puede posicionar en ninguna
				 */
				this.limpiarNodoMotor(nodo);
				return 0;
			}
			else {
				// From position 1 it does not go back, and returns 1.
				if (nodo.getClaveActiva()>1){
					HashMap fila= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva()-1);
					if (fila!=null){
						/*Se localiza el rs de datos de la tabla y sustituye el puntero
						 * por el nuevo, 
						 */
						Long id1=new Long(fila.get("ID").toString());
						if (id1.longValue()!=0){
							nodo.setClaveAccesoADatos(id1.longValue());
							nodo.setClaveActiva(nodo.getClaveActiva()-1);
							nodo.setRsDatos(fila);
							if (nodo.getRsDatos()!=null){
								/* Actualiza los campos clave de las posibles tablas relacionadas (tablas hijos), para que los movimientos de información
								* entre tablas tenga en cuenta el puntero activo del nodo padre */
								this.actualizarPunterosTablas(nodo);
								/*
								 * Igual con estados, se actualiza el puntero adecuado en el informe
								 * de campos de 'estados'
								 */
								this.obtenerRsEstados(nodo,"MoveRegistro");
								return nodo.getClaveActiva();
							}
							throw new Exception("Se ha posicionado mal en el método movePrevious");
						}
						else {
							return 0;
						}
					}
					else {
						return 0;
					}
				}
				else {
					/*
					 * El puntero activo es ya el 1
					 */
					return nodo.getClaveActiva();
				}
			}
		}
		catch (Exception ex) {
			this.mostrarError("movePrevious",ex.toString());
			return 0;
		}
	}
	
	
	/**
	 * Se busca en 'nodo.getNombre()' el registro que ocupa la posición 'orden' dentro de los registros de su clave superior
	 * Se devuelve un HashMap con los campos de dicho registro
	 */
	protected HashMap obtenerRegistroFiltrado(TablaMotor nodo,long orden) {
		return this.OD_obtenerRegistroFiltrado(nodo,nodo.getNombre(),nodo.getClaveSuperior(),orden);
	}

	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	public long recordCount(String tabla){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return 0;
		}
		return this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
	}
	
	/**
	 * Indica si 'tabla' está posicionada en su primer registro
	 */
	public boolean bof(String tabla,long id1,long id2){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return false;
		}
		else {
			this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo);
			// The count is computed but not used. The result depends only on claveActiva being 1;
			// id1 and id2 are ignored.
			return (nodo.getClaveActiva()==1);
		}
	}
	
	/**
	 * Indica si 'tabla' está posicionada en su último registro
	 */
	public boolean eof(String tabla,long id1,long id2){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return true;
		}
		else {
			// eof is true when the position equals the count, including 0 == 0 for an empty table.
			// It is also true if the table does not exist.
			return (this.oD_recordCount(tabla,nodo.getClaveSuperior(),nodo)==nodo.getClaveActiva());
		}
	}
	
	/**
	 * Se localiza la fila correspondiente a la tabla de estados con el mismo id de la tabla de nodo
	 * Se le da al nodo la clase referencia de su tabla de estados correspondiente
	 */
	protected boolean obtenerRsEstados(TablaMotor nodo,String evento) {
		// With this flag on, the states row is never reread and the node keeps the one it had.
		if (this.flagIgnorarRegistrosDeEstados){
			return true;
		}
		// When a row is added to a separate states table, an empty row is also inserted into it.
		// If the data and states tables are the same, no second insert is made.
		if (evento.compareToIgnoreCase("A\u00f1adirRegistro")==0){
			if (nodo.getNombreEstados().compareToIgnoreCase(nodo.getNombre())!=0){
				this.oD_añadirRegistro(nodo.getNombreEstados(),nodo.getClaveSuperior(),nodo);
			}
			/*
			 * Se da como bueno el id 
			 */
			HashMap rsEstados= new HashMap();
			// The ID is stored as a String, the same format the rows read from the data source
			// use.
			rsEstados.put("ID",String.valueOf(nodo.getClaveAccesoADatos()));
			// First it tries to set a row that only carries the ID. If the node leaves rsEstados
			// null, the real row is read instead.
			nodo.setRsEstados(rsEstados,true);
			if (nodo.getRsEstados()==null){
				/*
				 * Se obtiene la fila de estados correcta directamente
				 */
				this.origenDatos.setEsRegistroEstados(true);
				nodo.setRsEstados(this.OD_obtenerRegistroFiltrado(nodo,nodo.getNombreEstados(),nodo.getClaveSuperior(),nodo.getClaveActiva()));
				
				this.origenDatos.setEsRegistroEstados(false);
			}
			return true;
		}
		else if (evento.compareToIgnoreCase("MoveRegistro")==0 && nodo.getClaveAccesoADatos()!=0){
			/*
			 * Se relee el registro de estados en la posición activa
			 */
			this.origenDatos.setEsRegistroEstados(true);
			nodo.setRsEstados(this.OD_obtenerRegistroFiltrado(nodo,nodo.getNombreEstados(),nodo.getClaveSuperior(),nodo.getClaveActiva()));
			this.origenDatos.setEsRegistroEstados(false);
			return true;
		}
		return false;
	}

	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//FUNCIONES DE INICIALIZACION
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	
	/**
	 * Añade un nuevo registro en blanco al final de los registros de 'tabla'
	 * Se devuelve valor 'tabla'.claveActiva si todo va bien, 0 en otro caso
	 */
	public long añadirRegistro(String tabla){
		return this.añadirRegistro(tabla,-1); 
	}
	
	/**
	 * Añade un nuevo registro en blanco al final de los registros que tengan como clave padre "clavePadre"
	 * O añade un nuevo registro en blanco al final de los registros ya existentes en la tabla 
	 * Se devuelve valor 'tabla'.claveActiva si todo va bien, 0 en otro caso
	 */
	public long añadirRegistro(String tabla,long clavePadre){
		Object clave=null;
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo!=null){
			return this.añadirRegistro(nodo,clavePadre);
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Returns -1 for a null node, 0 on error or if no row was obtained, and otherwise the new
	 * position. Everything runs in one transaction, which rolls back on an exception.
	 */
	protected long añadirRegistro(TablaMotor nodo,long clavePadre) {
		//Por defecto error
		boolean trans=false;
		try{
			if (nodo==null){
				return -1;
			}
			String tabla=nodo.getNombre();
			this.beginTrans();
			trans=true;
			// -1 means "keep the node's current claveSuperior".
			if (clavePadre!=-1){
				nodo.setClaveSuperior(clavePadre);
			}
			//Se inserta una fila vacia en la tabla con nombre 'tabla'
			if (nodo.getNombresFisicas().length()==0){
				/*
				 * No es una tabla virtual compuesta de varias físicas en las que hay que ir añadiendo
				 */
				nodo.setClaveAccesoADatos(this.oD_añadirRegistro(tabla,nodo.getClaveSuperior(),nodo));
			}
			else {
				/*
				 * Hay que añadir un registro en cada una de las físicas que conforman la tabla lógica 'tabla'
				 */
				String[] tablasFisicas=nodo.getNombresFisicas().split(",");
				// In a virtual table, one row is added to each physical table. The node keeps the
				// id of the last one, which assumes they all get the same ID.
				for (int i=0;i<tablasFisicas.length;i++){
					nodo.setClaveAccesoADatos(this.oD_añadirRegistro(tablasFisicas[i],nodo.getClaveSuperior(), nodo));
				}
			}
			
			HashMap fila= new HashMap();
			fila.put("ID",String.valueOf(nodo.getClaveAccesoADatos()));
			nodo.setRsDatos(fila,true);
			if (nodo.getRsDatos()==null){
				/*
				 * Se obtiene el registro correcto
				 */
				nodo.setRsDatos(this.OD_obtenerRegistroFiltrado(nodo,tabla,clavePadre,nodo.getClaveActiva()));
			}
			
			long ok=0;
			if (nodo.getRsDatos()!=null){
				//Guarda el valor de la clave activa de la tabla
				long rec=this.oD_recordCount(nodo.getNombre(),nodo.getClaveSuperior(),nodo);
				// With deferred writing and no data-source cache, the count does not yet include
				// the new row. It is added by hand so the position points to it. Example: 3
				// existing rows gives position 4.
				if (this.origenDatos.getDifferedWrite()>0 && !this.origenDatos.getcacheOrigenDatosHabilitada()){
					/*
					 * Con escritura diferida y sin cache habilitada se cuenta también el nuevo registro
					 */
					rec++;
				}
				nodo.setClaveActiva(rec);
				/*
				 * Se fuerza el nuevo Id en la tabla correspondiente
				 */
				
				this.obtenerRsEstados(nodo,"A\u00f1adirRegistro");
				//Puede haber campos clave en tablas relacionadas a los que haya que pasar un valor igual a la nueva clave
				this.recorrerNodosHijos(nodo);
				ok= nodo.getClaveActiva();
			}
			this.commitTrans();
			trans=false;
			return ok;
		}
		catch (Exception err){
			this.mostrarError("a\u00f1adirRegistro",err.toString());
			if (trans){
				this.rollBack();
			}
			return 0;
		}
	}
	
	public long limpiarBD(){
		return 0;
	}
	
	public boolean borrarRegistros(String tabla){
		if (this.getBorradoEstatico()){
			return (this.borrarRegistroEstatico(tabla,true)==0);
		}
		else {
			//borra todos los registros de la tabla
			try {
				// Deletes by repositioning on the first row until none is left. Each
				// borrarRegistro opens and commits its own transaction.
				while (this.moveFirst(tabla)!=0){
					long antes=this.recordCount(tabla);
					this.borrarRegistro(tabla);
					if (this.recordCount(tabla)>=antes){
						throw new Exception("No se consigue borrar el registro de la tabla "+tabla);
					}
				}
				// After emptying the table, its claveSuperior is taken again from the parent's
				// position.
				if (!this.refrescarClaveActivaNodo(tabla)){
					throw new Exception("No se consigue refrescar la clave activa del nodo "+tabla);
				}
				return true;
			}
			catch (Exception ex){
				this.mostrarError("borrarRegistros",ex.toString());
				return false;
			}
		}
	}
	
	protected boolean refrescarClaveActivaNodo(String tabla){
		try {
			TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			
			if (nodo!=null){
				/*
				 * Actualiza clave superior de 'tabla', sólo si hay un nodo padre a partir del cual faltará por
				 * refrescar la información de su clave activa
				 */
				TablaMotor nodo2=this.BusquedaNodosObj.buscarNodo(nodo.getNombreTablaPadre(),this.nodoPrincipal);
				if (nodo2!=null){
					/*
					 * La clave superior de 'tabla' pasa a ser la clave activa del padre
					 */
					nodo.setClaveSuperior(nodo2.getClaveActiva());
				}
			}
			return true;
		}
		catch (Exception ex){
			this.mostrarError("refrescarClaveActivaNodo",ex.toString());
			return false;
		}
	}
	
	/**
	 * Borra el registro con id físico 'id' de la tabla 'nombreTabla'
	 * @param nombreTabla
	 * @param id
	 * @return false si se produce un error
	 */
	public boolean borrarRegistro(String nombreTabla,long id) {
		//Por defecto error
		boolean trans=false;
		// The data-source cache is disabled for the delete and is always restored in the finally
		// block, even if it fails.
		boolean cache= this.origenDatos.getcacheOrigenDatosHabilitada();
		try {
			this.origenDatos.setcacheOrigenDatosHabilitada(false);
			this.beginTrans();
			trans=true;
			boolean borrado=this.oD_borrarRegistro(nombreTabla,id,null);
			if (borrado){
				this.commitTrans();
			}
			else {
				this.rollBack();
			}
			trans=false;
			// Returns false if the delete failed and was rolled back, or on an exception.
			return borrado;
		}
		catch (Exception ex){
			this.mostrarError("borrarRegistro",ex.toString());
			if (trans){
				this.rollBack();
			}
			return false;
		}
		finally {
			this.origenDatos.setcacheOrigenDatosHabilitada(cache);
		}
	}
	
	protected long borrarRegistroEstatico(String nombreTabla){
		return borrarRegistroEstatico(nombreTabla,false);
	}
	
	/**
	 * @param nombreTabla
	 * @param borrarTodos indica si se quieren borrar todos los registros de la 'nombreTabla'
	 */
	protected long borrarRegistroEstatico(String nombreTabla, boolean borrarTodos) {
		//Por defecto error
		boolean trans=false;
		boolean cache= this.origenDatos.getcacheOrigenDatosHabilitada();
		// id -1 means deleting every row of the table, in both the data table and the states
		// table.
		long id=-1;
		try {
			this.origenDatos.setcacheOrigenDatosHabilitada(false);
			this.beginTrans();
			trans=true;
			//se obtiene el primer nodo que identifica a 'tabla'
			TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(nombreTabla,this.nodoPrincipal);
			if (nodo!=null){
				if (!borrarTodos){
					id= nodo.getClaveAccesoADatos();	
				}
				
				if ((this.oD_borrarRegistro(nombreTabla,id,nodo)) && (this.oD_borrarRegistro(nodo.getNombreEstados(), id, nodo))){
					this.commitTrans();
					//se refresca la referencia física
					nodo.setClaveActiva(-1);
				}
				else {
					this.rollBack();
					trans=false;
					return -1;
				}
			}
			else {
				this.rollBack();
			}
			trans=false;
			// If either delete fails, the transaction is rolled back and -1 is returned.
			return 0;
		}
		catch (Exception ex){
			this.mostrarError("borrarRegistroEstatico",ex.toString());
			if (trans){
				this.rollBack();
			}
			return -1;
		}
		finally {
			this.origenDatos.setcacheOrigenDatosHabilitada(cache);
		}
	}
	
	
	
	public long borrarRegistro(String nombreTabla) {
		if (this.getBorradoEstatico()){
			return this.borrarRegistroEstatico(nombreTabla);
		}
		else {
			//Por defecto error
			boolean trans=false;
			long ok=0;
			try {
				this.beginTrans();
				trans=true;
				//se obtiene el primer nodo que identifica a 'tabla'
				TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(nombreTabla,this.nodoPrincipal);
				if (nodo!=null){
					// With position 0 there is no active row: nothing is deleted, the transaction
					// opened earlier is rolled back, and 0 is returned.
					if (nodo.getClaveActiva()>0){
						// The id that becomes active after the delete is computed first: the next
						// row, or the previous one if the current row is the last, or 0 if it was
						// the only one.
						long idSiguiente=this.obtenerSiguienteIdTabla(nodo);
						if (idSiguiente==nodo.getClaveAccesoADatos()){
							//se está borrando la última línea.- no hay siguiente
							idSiguiente=this.obtenerAnteriorIdTabla(nodo);
							if (idSiguiente==nodo.getClaveAccesoADatos()){
								//la tabla está llegando a cero registros
								idSiguiente=0;
								
							}
						}
						if (this.oD_borrarRegistro(nombreTabla,nodo.getClaveAccesoADatos(),nodo)){
							if (this.oD_borrarRegistro(nodo.getNombreEstados(), nodo.getClaveAccesoADatos(), nodo)){
								long mClaves=this.oD_recordCount(nombreTabla,nodo.getClaveSuperior(),nodo);
								if (mClaves==0){
									//borramos la última línea
									nodo.setClaveActiva(0);
								}
								else if (mClaves<nodo.getClaveActiva()){
									nodo.setClaveActiva(nodo.getClaveActiva()-1);
								}
								//se refresca el id activo dependiendo del id siguiente
								nodo.setClaveAccesoADatos(idSiguiente);
								
								if (idSiguiente!=0){
									HashMap fila= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva());						
									
									nodo.setRsDatos(fila);
									if (fila!=null){
										Long newId= new Long(fila.get("ID").toString());
										nodo.setClaveAccesoADatos(newId.longValue());
										//se actualiza el puntero en la tabla de estados
										this.obtenerRsEstados(nodo,"MoveRegistro");
									}
								}
								else {
									//ya no se puede mover a ninguna linea.- hemos llegado a 0
									nodo.setClaveAccesoADatos(0);
									nodo.setClaveActiva(0);
									nodo.setRsDatos(null);
									nodo.setRsEstados(null);
								}
								/*
								 * Si el nodo tiene nodos salteados a él con el id del nodo
								 * borrado obtenemos de nuevo la clave activa
								 */
								this.actualizarPunterosTablas(nodo);
							}	
						}
						ok=nodo.getClaveActiva();
						this.commitTrans();
						trans=false;
					}
					else {
						this.rollBack();
						trans=false;
					}
				}
				else {
					this.rollBack();
					trans=false;
					ok=0; 
				}
				return ok;
			}
			catch (Exception ex){
				this.mostrarError("borrarRegistro",ex.toString());
				if (trans){
					this.rollBack();
				}
				return 0;
			}
		}
	}
	
	/**
	 * Obtiene el id físico del registro siguiente al activo, el activo si es el último o 0 si no hay registros
	 * @param nodo
	 */
	protected long obtenerSiguienteIdTabla(TablaMotor nodo){
		// With the node in the last position, it returns the current id itself. The caller uses
		// that equality to detect that there is no next row.
		long mClaves=this.oD_recordCount(nodo.getNombre(),nodo.getClaveSuperior(),nodo);
		if (mClaves>0){
			if (mClaves==nodo.getClaveActiva()){
				//está en la última línea.- no hay siguiente
				return nodo.getClaveAccesoADatos();
			}
			else {
				//es una linea intermedia de la lista
				HashMap fila= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva()+1);
				if (fila!=null){
					return new Long(fila.get("ID").toString()).longValue();
				}
			}
		}
		return 0;
	}
	
	
	/**
	 * Obtiene el id físico del registro anterior al activo cuando el activo es el último, el activo en otro caso o 0 si no hay registros
	 * @param nodo
	 */
	protected long obtenerAnteriorIdTabla(TablaMotor nodo) {
		long mClaves=this.oD_recordCount(nodo.getNombre(),nodo.getClaveSuperior(),nodo);
		if (mClaves>0){
			// It only looks back if the node is in the last position and there is more than one
			// row. With a single row it returns the current id, which the caller reads as "the
			// table becomes empty".
			if ((mClaves==nodo.getClaveActiva())&&(mClaves>1)){
				//está en la última línea
				HashMap fila= this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva()-1);
				if (fila!=null){
					return new Long(fila.get("ID").toString()).longValue();
				}
			}
			return nodo.getClaveAccesoADatos();
		}
		return 0;
	}
	
	public void limpiarTodosLosDatos(){
		long mClaves=this.oD_recordCount(this.nodoPrincipal.getNombre(),0,null);
		// The count is taken only once at the start. Each iteration deletes the active row of the
		// root table.
		for (long i=0;i<mClaves;i=i+1){
			this.borrarRegistro(this.nodoPrincipal.getNombre());
		}
	}

	/**
	 * Limpia los datos del registro activo de la tabla de 'nodo'
	 * @param nodo
	 * @return
	 */
	
	public boolean limpiarDatosDeTabla(TablaMotor nodo) {
		boolean trans=false;
		try {
			int encontrado=0;
			String nombreCampo="";
			String tabla=nodo.getNombre();
			// A node with an empty name is not cleaned and returns false.
			if (tabla.compareToIgnoreCase("")==0){
				return false;
			}
			this.beginTrans();
			trans=true;
			boolean limpiado=this.oD_limpiarRegistro(tabla,nodo.getClaveAccesoADatos(),nodo);
			this.commitTrans();
			trans=false;
			return limpiado;
		}
		catch (Exception ex){
			if (trans){
				this.rollBack();
			}
			this.mostrarError("limpiarDatosDeTabla",ex.toString());
			return false;
		}
		
	}

	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//METODOS PARA GESTIONAR LAS TRANSACCIONES
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	public boolean beginTrans() {
		try {
			this.origenDatos.beginTrans();
			return true;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public boolean commitDataBase() {
		try {
			this.flushCache();
			return this.origenDatos.commitTrans();
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public boolean rollbackDataBase() {
		try {
			return this.origenDatos.rollBack();
		}
		catch (Exception ex){
			return false;
		}
	}
	
	/**
	 * Order: first the queued UPDATEs are dumped, then the data source commits, and only then the
	 * rollback cache is emptied. If the list were emptied earlier, a failure during commit could
	 * not be undone in the nodes.
	 */
	public boolean commitTrans() {
		try {
			this.flushCache();
			if (!this.origenDatos.commitTrans()){
				return false;
			}
			this.cacheResetLista();
			return true;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public boolean rollBack() {
		try {
			/*
			 * Se reestabelce el valor en los nodos
			 */
			this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.clear();
			if (this.cacheCambiosPartidaModificadaEnMotor!=null){
				if (this.cacheCambiosPartidaModificadaEnMotor.size()>0){
					TablaMotor nodo=null;
					HashMap registro=null;
					// The rollback cache is a flat list of triples (name, "Partida"/"Estado",
					// previous value). The index must advance by 3, and every write must add
					// exactly three elements, or the pairing breaks.
					for (int i=0;i<this.cacheCambiosPartidaModificadaEnMotor.size();i=i+3){
						nodo=this.obtenerNodoPartida(this.cacheCambiosPartidaModificadaEnMotor.get(i).toString());
						if (this.cacheCambiosPartidaModificadaEnMotor.get(i+1).toString().compareToIgnoreCase("Estado")==0){
							registro=nodo.getRsEstados();
							//Se restituye el valor anterior del rs
							if (this.cacheCambiosPartidaModificadaEnMotor.get(i+2)==null){
								/*
								 * Es una partida que se introdujo como registro de estados en una tabla donde no
								 * se han definido estados
								 */
								registro.remove(this.cacheCambiosPartidaModificadaEnMotor.get(i).toString().toUpperCase());
							}
							else {
								//se restituye
								registro.put(this.cacheCambiosPartidaModificadaEnMotor.get(i).toString().toUpperCase(),this.cacheCambiosPartidaModificadaEnMotor.get(i+2));
							}
							nodo.setRsEstados(registro);
						}
						else {
							registro=nodo.getRsDatos();
							if (this.cacheCambiosPartidaModificadaEnMotor.get(i+2)==null){
								/*
								 * Es una partida que no tenía valor anterior en el registro de datos
								 */
								registro.remove(this.cacheCambiosPartidaModificadaEnMotor.get(i).toString().toUpperCase());
							}
							else {
								//se restituye
								registro.put(this.cacheCambiosPartidaModificadaEnMotor.get(i).toString().toUpperCase(),this.cacheCambiosPartidaModificadaEnMotor.get(i+2));
							}
							nodo.setRsDatos(registro);
						}
					}
					this.cacheCambiosPartidaModificadaEnMotor.clear();
				}
			}	
			this.origenDatos.rollBack();
			return true;
		}
		catch (Exception ex){
			this.mostrarError("rollBack",ex.toString());
			return false;
		}
	}
	
	public IOrigenDatos getOrigenDatos() {
		return this.origenDatos;
	}
	
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//FUNCIONES DE OBTENCION DE PARTIDAS
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	protected HashMap obtenerRegistroInterno(String tabla,long clave){
		return this.oD_obtenerRegistro(tabla,clave,null);
	}
	
	public HashMap obtenerRegistroInterno(String tabla) {
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return null;
		}
		
		else {
			return this.obtenerRegistroFiltrado(nodo,nodo.getClaveActiva());
		}
	}
	
	/**
	 * Este método devuelve únicamente un string
	 * a partir de la información leida del rs de datos
	 */
	public Object obtenerPartida(String partida){
		try {
			// Always returns a String. If the partida is not in the row, its configured initial
			// value is used; any error returns null after logging it.
			String ok=this.obtenerPartidaPrivado(partida);
			if (ok!=null){
				return ok;
			}
			else {
				throw new Exception("El registro que almacena los datos está nulo");
			}
		}
		catch (Exception ex){
			this.mostrarError("obtenerPartida("+partida+")",ex.toString());
			return null;
		}
	}
	
	/**
	 * Este método devuelve únicamente un string
	 */
	protected String obtenerPartidaPrivado(String partida) {
		try {
			String tabla=this.buscarPartidaEnTabla(partida);
			if (tabla.length()==0){
				throw new Exception("La partida no se encuentra en ninguna tabla del modelo");
			}
			TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			if (nodo==null){
				throw new Exception("La relación que identifica la partida con su tabla no es correcta nombre de tabla: "+tabla);
			}
			else {
				Object origen=null;
				if (nodo.getRsDatos()!=null){
					origen= nodo.getRsDatos().get(partida.toUpperCase());
					if (origen!=null){
						// A value that is empty or only blanks is replaced by "0", "false" or ""
						// according to its type, so the typed callers can parse it.
						if (origen.toString().trim().length()==0){
							/*
							 * Es un String que estaba a blancos, se sustituye por
							 * el valor por defecto parseable según su tipo
							 */
							origen=this.devolverValorDatoParseadoSegunTipo(partida);
						}
						return origen.toString();
					}
				}
				/*
				 * La partida no está en el registro de datos: se devuelve su valor inicial
				 */
				return this.obtenerValorInicialPartida(partida).toString();
			}
		}
		catch (Exception ex){
			this.mostrarError("obtenerPartida("+partida+")",ex.toString());
			return null;
		}
	}
	
	/**
	 * Devuelve el valor por defecto parseable según el tipo de dato de la partida:
	 * "0" para las numéricas, "false" para las lógicas y ficticias y "" para el resto
	 * @param partida
	 * @return
	 */
	protected String devolverValorDatoParseadoSegunTipo(String partida){
		try {
			RegEntrada entrada= this.gestorXmlConfigManager.getEntrada(partida);
			if (entrada!=null){
				String tipo=entrada.getTipoDato();
				if (tipo.compareToIgnoreCase("Entero")==0 ||
						tipo.compareToIgnoreCase("Doble")==0 ||
						tipo.compareToIgnoreCase("BigDecimal")==0){
					return "0";
				}
				else if (tipo.compareToIgnoreCase("Logico")==0 || tipo.compareToIgnoreCase("Ficticia")==0){
					return "false";
				}
				else {
					return "";
				}
			}
			else {
				throw new Exception("No se puede devolver el dato parseado según el tipo porque la partida no tiene indicado el tipo de campo en el fichero Entradas.xml");
			}
		}
		catch (Exception ex){
			this.mostrarError("devolverValorDatoParseadoSegunTipo("+partida+")",ex.toString());
			return null;
		}
	}

	/**
	 * Devuelve el estado de la partida 'partida' o su estado por defecto si no está en el registro de estados
	 */
	public int obtenerEstadoPartida(String partida) {
		int ok=0;
		try {
			Object origen=null;
			String tabla=this.buscarPartidaEnTabla(partida);
			if (tabla.compareToIgnoreCase("")==0){
				throw new Exception("La partida no se encuentra en ninguna tabla del modelo");
			}
			TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			if (nodo==null){
				throw new Exception("La relación que identifica la partida con su tabla no es correcta nombre de tabla: "+tabla);
			}
			else {
				if (nodo.getRsEstados()!=null){
					origen= nodo.getRsEstados().get(partida.toUpperCase());
					if (origen!=null){
						return new Integer(origen.toString()).intValue();
					}
					else {
						return obtenerEstadoDefectoPartida(partida);
					}
				}
				return obtenerEstadoDefectoPartida(partida);
			}
		}
		catch (Exception ex){
			this.mostrarError("obtenerEstadoPartida("+partida+")",ex.toString());
			return ok;
		}
	}
		
	public HashMap obtenerRegistroDatosTablaMotor(String tabla){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return null;
		}
		else {
			return nodo.getRsDatos();
		}
	}
	

	public HashMap obtenerRegistroDatosTablaMotor(String tabla,long clave){
		return this.obtenerRegistroInterno(tabla,clave);
	}
	
	
	public HashMap obtenerRegistroEstadosTablaMotor(String tabla){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return null;
		}
		else {
			return nodo.getRsEstados();
		}
	}


	public HashMap obtenerRegistroEstadosTablaMotor(String tabla,long clave){
		return this.obtenerRegistroInterno(tabla,clave);
	}
	
	public ArrayList obtenerTabla(String tabla) {
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return null;
		}
		else {
			return this.oD_obtenerTabla(tabla,nodo.getClaveSuperior(),nodo);
		}
	}

	public ArrayList obtenerTabla(String tabla,String condicion, boolean eventos) {
		// The data source has no filtered read, so the condition and the events flag are not
		// applied: the rows are those of obtenerTabla(tabla).
		return this.obtenerTabla(tabla);
	}
	
	//******************************************************************************
	//******************************************************************************
	//Para auditar ejecución
	//******************************************************************************
	//******************************************************************************
	
	public void setMapaPartidasAfectadasEnUnaEjecucion(HashMap listaPartidasAfectadasEnUnaEjecucion){
		this.listaPartidasAfectadasEnUnaEjecucion=listaPartidasAfectadasEnUnaEjecucion;
	}

	public HashMap getMapaPartidasAfectadasEnUnaEjecucion(){
		return this.listaPartidasAfectadasEnUnaEjecucion;
	}
	
	protected void añadirPartidaAListaAfectadasEnUnaEjecucion(String nombrePartida, PartidaModificada partidaModificada){
		if (this.listaPartidasAfectadasEnUnaEjecucion!=null){
			this.listaPartidasAfectadasEnUnaEjecucion.put(nombrePartida,partidaModificada);
		}
	}
	public void setEstamosEjecutandoReglasDelMotor(boolean estamosEjecutandoReglasDelMotor){
		this.estamosEjecutandoReglasDelMotor=estamosEjecutandoReglasDelMotor;
	}
	
	
	/**
	* Devuelve el registro con la información metadato de la partida 'nombre'
	*/
	public RegEntrada getMetaDatoPartida(String nombre) {
		return this.gestorXmlConfigManager.getEntrada(nombre);
	}
	
	//******************************************************************************
	//******************************************************************************
	//******************************************************************************
	//******************************************************************************
	//******************************************************************************
	
	/**
	 * Indica la fila en la que se encuentra el puntero para el campo clave del nodo relativo a la
	 * tabla de nombre 'tabla'
	 * @param tabla
	 * @return
	 */
	public long obtenerClaveActiva(String tabla){
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return 0;
		}
		else {
			return nodo.getClaveActiva();
		}
	}

	/**
	 * Indica la clave superior del nodo relativo a la tabla de nombre 'tabla'
	 * @param tabla
	 * @return
	 */public long obtenerClavePadre(String tabla){
		Object clave=null;
		TablaMotor nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		if (nodo==null){
			return 0;
		}
		else {
			return nodo.getClaveSuperior();
		}
	}
	
	public void inicializar(){
		this.construirArbol();
		if (this.nodoPrincipal!=null){
			this.actualizarNodos(this.nodoPrincipal.getNombre());
			this.setNodoPrincipal(this.nodoPrincipal);
		}
	}
	
	/**
	* Actualiza toda la información contenida en los nodos a partir de 'tabla'
	*/
	public void actualizarNodos (String tabla){	
		try {
			TablaMotor nodo= this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			//Asigna la referencia PuenteDatos al nodo de 'tabla'
			nodo.setOrigenDatos(this);
			this.recorrerNodosHijos(nodo);	
		} 
		catch (Exception ex) {
			this.mostrarError("actualizarNodos",ex.toString());
		}
	}
	
	public void construirArbol(){
		// The tree is built only once. If the root cannot be positioned, arbolConstruido stays
		// false and a later call will try again.
		if (!this.arbolConstruido){
			try {
				TablaMotor nodo=null;
				/*
				 * se construye el arbol de direcciones a partir de la información de configuración
				 * de tablas y relacionadas
				 */
				RegTabla registro=this.gestorXmlConfigManager.getTablaNivel(0);
				if (registro!=null){
					nodo=new TablaMotor(registro.getIdTabla(),registro.getTablaEstados(),registro.getTablasFisica(),registro.getTablasFisicasEstados(), this,null,this.gp);
					nodo.setNivel(0);
					this.setNodoPrincipal(nodo);
					/*
					 * Se posiciona la tabla raiz en su primer registro o se le añade uno si no tiene
					 */
					if ((this.getOrigenDatos()==null) || (this.moverPrimerIDTablaRaiz(nodo.getNombre()))){
						this.añadirNodos(nodo);
						this.arbolConstruido=true;
						/* Se comprueba si hay tablas no relacionadas con ninguna otra */
						this.checkArbol();
					}
					else {
						this.arbolConstruido=false;
					}
				}
				else {
					throw new Exception("No existe tabla de nivel 0. Revise el fichero Tablas.xml");
				}
			}
			catch (Exception ex){
				this.mostrarError("construirArbol",ex.toString());
			}
		}
	}
	
	
	private boolean checkArbol(){
		boolean ok=true;
		try {
			if (this.nodoPrincipal!=null){
				String listaTablas=this.nodoPrincipal.dameListaTablas().toUpperCase();
				String id="";
				RegTabla registro=(RegTabla)this.gestorXmlConfigManager.getPrimerElemento("TABLAS");
				while (registro!=null){
					id=registro.getIdTabla().toUpperCase();
					// dameListaTablas returns the names separated by ';' and enclosed in them.
					// Searching ";ID;" avoids matching a name that is contained in another.
					if (listaTablas.indexOf(";"+id+";")==-1){
						GestorLog.mostrarWARNING("La tabla "+ registro.getIdTabla() +" no esta relacionada con nadie. Revise fichero Relacionadas.xml");
					}
					registro=(RegTabla)this.gestorXmlConfigManager.getSiguienteElemento();
				}
 			}
			return ok;
		}
		catch (Exception ex){
			this.mostrarError("checkArbol", ex.toString());
			return false;
		}
	}
	
	/**
	 * Se localiza el id correspondiente al primer registro de la tabla raiz
	 */
	protected boolean moverPrimerIDTablaRaiz(String nombre){
		try {
			if (this.moveFirst(nombre)>0){
				return true;
			}
			else {
				// If the root table has no rows, one is added and true is returned even if adding
				// it failed.
				this.añadirRegistro(nombre);
				return true;
			}
		}
		catch (Exception ex){
			return false;
		}
	}

	/**
	 * Añade al arbol los nodos de las tablas relacionadas con 'nodo' de forma recursiva
	 */
	protected void añadirNodos(TablaMotor nodo){
		try {
			/*
			 * Obtenemos todas las relacionadas de la tabla
			 */
			RegRelacionada registro=this.gestorXmlConfigManager.getRelacionada(nodo.getNombre());
			ArrayList relacionadas= new ArrayList();
			if (registro!=null){
				//puede que no esté relacionada
				relacionadas=registro.getTablaRelacionada();
			}
			String idHijo=null;
			TablaMotor nodoHijo=null;
			ListaTablaMotor lista= new ListaTablaMotor();
			nodo.setListaRelacionadas(lista);
			for (int i=0;i<relacionadas.size();i++) {
				//se obtiene el código de la tabla relacionada
				RegTabla tabla=this.gestorXmlConfigManager.getTabla(relacionadas.get(i).toString());
				// A table that already exists in the tree has two parents. An exception is thrown,
				// which stops adding this node's remaining children.
				if (this.BusquedaNodosObj.buscarNodo(tabla.getIdTabla(),this.nodoPrincipal)!=null){
					throw new Exception("La tabla "+tabla.getIdTabla()+" tiene más de una tabla padre. Revise Relacionadas.xml");
				}
				if (tabla.getNivel()!=nodo.getNivel()+1){
					GestorLog.mostrarWARNING("La tabla "+tabla.getIdTabla()+" deberia tener nivel "+String.valueOf(nodo.getNivel()+1)+" Revise Tablas.xml");
				}
				//Para dar el nombre de la tabla padre hay que coger el de la tabla donde se insertan relacionadas (id actual)
				nodoHijo= new TablaMotor(relacionadas.get(i).toString(),tabla.getTablaEstados(),tabla.getTablasFisica(),tabla.getTablasFisicasEstados(),this,nodo.getNombre(),this.gp);
				/*
				 * Para facilitar los movimientos con el move a través de tablas en el formulario
				 */
				nodoHijo.setNivel(nodo.getNivel()+1);
				// Each child is keyed by its Integer index in the list, the same key later used to
				// retrieve it with getTablaMotor.
				lista.añadirElemento(new Integer(i),nodoHijo);
				/*
				 * Se chequea el vector relacionadas asociado a la tabla
				 */
				añadirNodos(nodo.getTablaMotor(new Integer(i)));
			}
		}
		catch (Exception ex){
			this.mostrarError("A\u00f1adirNodos",ex.toString());
		}
	}

	
	protected NodoArbol concatenameNodos(TablaMotor nodo){
		try {
			NodoArbol nodo2= new NodoArbol(nodo.getNombre());
			ListaTablaMotor lista=nodo.getRelacionadas();
			for (int i=0; i<lista.count(); i++) {
				NodoArbol nodo3= this.concatenameNodos((TablaMotor)lista.get(i));
				if (nodo3!=null){
					nodo2.appendHijo(nodo3);
				}
			}
			return nodo2;
		}
		catch (Exception ex){
			return null;
		}
	}
	
	public NodoArbol getArbolDatos(){
		try {
			return this.concatenameNodos(this.nodoPrincipal);
		}
		catch (Exception ex){
			return null;
		}
	}
	
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	//METODOS IMPLEMENTADOS
	//******************************************************************************************************
	//******************************************************************************************************
	//******************************************************************************************************
	
	public boolean abrirConexionOrigenDatos() {
		try {
			return this.origenDatos.abrirAlmacenamiento();
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public boolean abrirConexionOrigenDatos(Object datos) {
		try {
			return this.origenDatos.abrirAlmacenamiento(datos);
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public boolean cerrarConexionOrigenDatos() {
		try {
			return this.origenDatos.cerrarAlmacenamiento();
		}
		catch (Exception ex){
			return false;
		}
	}
	
	public ResultSet ejecutaSQL(String sql) {
		return this.origenDatos.ejecutaSQL(sql);
	}
	
	public boolean ejecutaAccion(String sql) {
		return this.origenDatos.ejecutaAccion(sql);
	}
	
	public boolean cacheResetLista(){
		try {
			this.cacheCambiosPartidaModificadaEnMotor=null;
			this.cacheCambiosPartidaModificadaEnMotor= new ArrayList();
			return true;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	/**
	 * Actualiza el registro del nodo con el nuevo valor y guarda en la cache de cambios el valor anterior
	 * para poder restituirlo en caso de rollback
	 * @param nodo
	 * @param nombrePartida
	 * @param estado indica si es un estado (true) o un valor (false)
	 * @param vN valor nuevo
	 * @param vA valor anterior
	 */
	public boolean cacheAddPartida(TablaMotor nodo,String nombrePartida,boolean estado,Object vN,Object vA){
		try {
			String tipo="Partida";
			Object ok=null;
			if (estado){
				tipo="Estado";
			}
			if (estado){
				HashMap registro= nodo.getRsEstados();
				registro.put(nombrePartida.toUpperCase(),vN);
				nodo.setRsEstados(registro);
			}
			else {
				HashMap registro= nodo.getRsDatos();
				registro.put(nombrePartida.toUpperCase(),vN);
				nodo.setRsDatos(registro);
			}
			// The search steps by 3 to match the layout of the triples. If the partida and type
			// are already present, it returns early, so only the first previous value since the
			// last commit is kept and a rollback restores the original.
			for (int i=0;i<this.cacheCambiosPartidaModificadaEnMotor.size();i=i+3){
				if (this.cacheCambiosPartidaModificadaEnMotor.get(i).toString().compareToIgnoreCase(nombrePartida)==0 && this.cacheCambiosPartidaModificadaEnMotor.get(i+1).toString().compareToIgnoreCase(tipo)==0){
					//la partida ya está en la cache con su valor anterior original
					return true;
				}
			}
			//se mete el valor anterior que estaba en la tabla
			this.cacheCambiosPartidaModificadaEnMotor.add(nombrePartida.toUpperCase());
			this.cacheCambiosPartidaModificadaEnMotor.add(tipo);
			this.cacheCambiosPartidaModificadaEnMotor.add(vA);
			//se mete en cache para volcarlo a otras tablas
			return this.cacheAddPartidaExcept(nodo,nombrePartida,estado,vN,vA);
		}
		catch (Exception ex){
			return false;
		}
	}

	/**
	 * Se mete en cache 'nombrePartida' con su nuevo valor 'vN' para que únicamente
	 * cuando se vuelque la cache se escriba en la tabla del nodo
	 * @param nodo
	 * @param nombrePartida
	 * @param estado
	 * @param vN
	 * @param vA
	 * @return
	 */
	protected boolean cacheAddPartidaExcept(TablaMotor nodo,String nombrePartida,boolean estado,Object vN ,Object vA){
		try {
			Object clave=null;
			if (vA.toString().compareToIgnoreCase(vN.toString())==0){
				//no ha habido cambios
				return true;
			}
			String valor="";
			String tipo="Partida";
			String nTabla="";
			if (estado){
				nTabla=nodo.getNombreEstados().toUpperCase();
			}
			else {
				nTabla=nodo.getNombre().toUpperCase();
			}
			// With flushCacheExceptTable null nothing is queued for direct writing, and flushCache
			// also returns without doing anything. Both checks must stay consistent.
			if (this.flushCacheExceptTable==null){
				return true;
			}
			else if (this.flushCacheExceptTable.contains(nTabla.toUpperCase())){
				return true;
			}
			// This cache uses quadruples (name, new value, table in upper case, physical ID), so
			// it advances by 4. A repeated partida/table only overwrites the new value.
			for (int i=0;i<this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.size();i=i+4){
				if ((this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i).toString().compareToIgnoreCase(nombrePartida)==0)
						&& (this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i+2).toString().compareToIgnoreCase(nTabla)==0)){
					//la partida ya está en la cache, se prepara el nuevo valor
					this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.set(i+1,vN);
					return true;
				}
			}
			//se memoriza el nuevo valor en cache
			this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.add(nombrePartida.toUpperCase());
			this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.add(vN);
			this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.add(nTabla);
			this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.add(new Long(nodo.getClaveAccesoADatos()));
			return true;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	/**
	 * Devuelve la clave activa de 'tabla' o -1 si no existe
	 */
	public long getPosicion(String tabla){
		try {
			TablaMotor nodo= this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			if (nodo==null){
				return -1;
			}
			else {
				return nodo.getClaveActiva();
			}
		}
		catch (Exception ex){
			this.mostrarError("getPosicion",ex.toString());
			return -1;
		}
	}
	
	/**
	 * Obtiene del gestor de datos auxiliares el valor de 'nombreCampo' para 'clave'
	 * Devuelve una cadena vacia si hay error
	 */
	public String getRegistroFicherosAuxiliares(String clave,String nombreCampo){
		try {
			GestorDatosXml gd= (GestorDatosXml)gp.getClass("ClaseGestorDatosAuxiliares");
			return gd.getRegistro(clave,nombreCampo);
		}
		catch (Exception ex){
			this.mostrarError("getRegistroFicherosAuxiliares",ex.toString());
			return "";
		}
	}
	
	/**
	 * Obtiene del gestor de datos auxiliares la tabla identificada por 'clave'
	 */
	public ArrayList getTablaFicherosAuxiliares(String clave){
		try {
			GestorDatosXml gd= (GestorDatosXml)gp.getClass("ClaseGestorDatosAuxiliares");
			return gd.getTabla(clave);
		}
		catch (Exception ex){
			this.mostrarError("getTablaFicherosAuxiliares",ex.toString());
			return null;
		}
	}
	
	/**
	 * Obtiene del gestor de datos auxiliares la tabla identificada por 'clave'
	 */
	public ArrayList getTablaFicherosAuxiliares(String clave, boolean ordenInsercion){
		try {
			GestorDatosXml gd= (GestorDatosXml)gp.getClass("ClaseGestorDatosAuxiliares");
			return gd.getTabla(clave,ordenInsercion);
		}
		catch (Exception ex){
			this.mostrarError("getTablaFicherosAuxiliares",ex.toString());
			return null;
		}
	}
	
	/**
	 * Obtiene del gestor de datos auxiliares la tabla 'clave' filtrada por 'nombreCampo' y 'filtro'
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String clave,String nombreCampo, String filtro){
		try {
			return this.getTablaFiltradaFicherosAuxiliares(clave,nombreCampo,filtro,true);
		}
		catch (Exception ex){
			this.mostrarError("getTablaFiltradaFicherosAuxiliares",ex.toString());
			return null;
		}
	}
	
	/**
	 * Obtiene del gestor de datos auxiliares la tabla 'clave' filtrada por 'nombreCampo' y 'filtro'
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String clave,String nombreCampo, String filtro,boolean ordenInsercion){
		try {
			GestorDatosXml gd= (GestorDatosXml)gp.getClass("ClaseGestorDatosAuxiliares");
			return gd.getTablaFiltrada(clave,nombreCampo,filtro,ordenInsercion);
		}
		catch (Exception ex){
			this.mostrarError("getTablaFiltradaFicherosAuxiliares",ex.toString());
			return null;
		}
	}
	
	protected boolean flushCache(){
		String err="";
		try {
			// Null means direct writing to the database is disabled. Partidas are then only
			// written through the usual path of the data source.
			if (this.flushCacheExceptTable==null){
				//por defecto no se permite escribir directamente en la BBDD
				return true;
			}
			boolean ok=true;
			//volcar lo cacheado en la tabla mencionada
			String instruccion="";
			Object origenDatos=null;
			if (this.cacheCambiosPartidaModificadaEnMotorOtrasTablas!=null){
				if (this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.size()>0){
					// Same step of 4 as in cacheAddPartidaExcept. A list whose length is not a
					// multiple of 4 would throw IndexOutOfBounds in get(i+3).
					for (int i=0;i<this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.size();i=i+4){
						if (!this.flushCacheExceptTable.contains(this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i+2).toString().toUpperCase())){
							origenDatos=this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i+1);
							if (origenDatos.getClass().getName().compareToIgnoreCase("java.lang.String")==0){
								//se trata de un string
								origenDatos="'"+origenDatos.toString().replace("'","''")+"'";
							}
							else if (origenDatos.getClass().getName().compareToIgnoreCase("java.lang.Boolean")==0){
								//se trata de un booleano
								String op="0";
								// True is written as -1 and false as 0, which is the integer
								// representation of booleans this UPDATE expects.
								if (new Boolean(origenDatos.toString()).booleanValue()){
									op="-1";
								}
								origenDatos=op.toString();
							}		
							instruccion="UPDATE "+
									this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i+2).toString()+
									" SET "+
									this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i).toString()+
									" = "+
									origenDatos+
									" where Id = "+
									this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.get(i+3).toString();
							ok &=  this.origenDatos.ejecutaAccion(instruccion);
						}
					}
					
				}
				// The cache is emptied even if some UPDATE failed. The failure only shows in the
				// returned result.
				this.cacheCambiosPartidaModificadaEnMotorOtrasTablas.clear();
			}
			return ok;
		}
		catch (Exception ex){
			this.mostrarError("volcarCacheCambiosalOD",ex.toString());
			return false;
		}
	}
		 
	public boolean flush(String tabla) {
		try {
			if (tabla==null||tabla.length()==0){
				return this.oD_establecerPartidas(null,"",-1,-1,false,null);
			}
			TablaMotor nodo= this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
			if (nodo==null){
				return false;
			}
			return (this.oD_establecerPartidas(nodo.getRsDatos(),nodo.getNombre(),nodo.getClaveAccesoADatos(),nodo.getClaveSuperior(),false, nodo) 
					&& this.oD_establecerPartidas(nodo.getRsEstados(),nodo.getNombreEstados(),nodo.getClaveAccesoADatos(),nodo.getClaveSuperior(),true, nodo));
		}
		catch (Exception ex){
			this.mostrarError("flush",ex.toString());
			return false;
		}
	}
	
	public long obtenerIdUnicoTabla(String tabla) {
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				throw new Exception("No existe ninguna tabla con nombre"+tabla);
			}
			else {
				return nodo.getClaveAccesoADatos();
			}
		}
		catch (Exception ex){
			this.mostrarError("obtenerIdUnicoTabla",ex.toString());
			return 0;
		}
	}
	
	/**
	 * Mueve el nodo de 'tabla' a la fila con id físico 'idUnico' y actualiza sus nodos hijos y sus ancestros
	 * para que cada nodo tenga correctamente inicializados sus campos de datos
	 */
	public boolean moveIdFisico(long idUnico,String tabla) {
		try {
			TablaMotor nodo=this.obtenerNodoTabla(tabla);
			if (nodo==null){
				throw new Exception("Error al moverse en tabla "+tabla+" al id físico "+idUnico);
			}
			else {
				/*
				 * Los nodos ya movidos se registran para no actualizarlos de nuevo al recorrer los hijos
				 */
				this.listaNodosNoActualizables= new HashMap();
				if (this.moverNodo(idUnico,nodo)){
					/*
					 * Se actualizan los rs y campos clave de todos los nodos hijos
					 */
					this.recorrerNodosHijos(nodo);
					/*
					 * Se actualiza el hijo y los padres.-
					 */
					this.actualizaAncestros(nodo);
					return true;
				}
				else {
					return false;
				}
			}
		}
		catch (Exception ex){
			this.mostrarError("moveIdFisico",ex.toString());
			return false;
		}
		finally {
			/*
			 * Se restablece el funcionamiento estándar del Move
			 */
			if (this.listaNodosNoActualizables!=null){
				this.listaNodosNoActualizables.clear();
			}
			this.listaNodosNoActualizables=null;
		}
	}
	
	protected boolean moverNodo(long idFisico, TablaMotor nodo){
		try {
			HashMap fila= this.oD_obtenerRegistro(nodo.getNombre(),idFisico,nodo);
			/*
			 * Esto va siempre a estados
			 */
			this.origenDatos.setEsRegistroEstados(true);
			HashMap filaEstados=this.oD_obtenerRegistro(nodo.getNombreEstados(), idFisico, nodo);
			this.origenDatos.setEsRegistroEstados(false);
			/*
			 * Si no ha retornado fila va a haber un error al recorrer los nodos cuando pida al 
			 * hashMap la clave 'CLAVEACTIVA', por ejemplo, de la tabla a actualizar
			 */
			if (fila!=null && filaEstados!=null){
				nodo.setClaveAccesoADatos(idFisico);
				if (nodo.getNivel()==0){
					/*La tabla superior no tiene padre*/
					nodo.setClaveActiva( new Long(fila.get("CLAVEACTIVA").toString()).longValue());
				}
				else {
					nodo.setClaveActiva( new Long(fila.get("CLAVEACTIVA").toString()).longValue());
					nodo.setClaveSuperior(new Long(fila.get("IDINF").toString()).longValue());
				}
				fila.remove("IDINF");
				fila.remove("CLAVEACTIVA");
				filaEstados.remove("IDINF");
				filaEstados.remove("CLAVEACTIVA");
				nodo.setRsDatos(fila);
				nodo.setRsEstados(filaEstados);
				this.listaNodosNoActualizables.put(nodo.getNombre(), nodo);
				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception ex){
			return false;
		}
	}
	
	protected boolean actualizaAncestros(TablaMotor nodo){
		try {
			Object ok=null;
			String tabla= nodo.getNombreTablaPadre();
			long id=nodo.getClaveSuperior();
			TablaMotor nodo2=this.obtenerNodoTabla(tabla);
			// Goes up until it reaches the root, which is not moved. For each ancestor it
			// refreshes its children. Returns false even if it succeeds.
			if (nodo2.getNivel()!=0){
				/*
				 * La tabla raiz (nivel 0) no se mueve
				 */
				moverNodo(id, nodo2);
				actualizaAncestros(nodo2);
			}
			recorrerNodosHijos(nodo2);
			return false;
		}
		catch (Exception ex){
			return false;
		}
	}
	

	public boolean execute(String sql) {
		return this.origenDatos.execute(sql);
	}

	public TablaMotor getNodoPrincipal() {
		return this.nodoPrincipal;
	}

	public void setNodoPrincipal(TablaMotor nodoPrincipal) {
		this.nodoPrincipal = nodoPrincipal;
	}
	
	public BusquedaNodos getBuscadorNodos() {
		return this.BusquedaNodosObj;
	}

	public boolean establecerEstado(String nombrePartida, boolean estado) {
		int estadoRedifinido = 255;
		if (!estado){
			estadoRedifinido = 254;
		}
		return establecerEstado(nombrePartida,estadoRedifinido);
	}

	public void setIgnorarRegistrosDeEstados(boolean ignorarSiempreEstados) {
		this.flagIgnorarRegistrosDeEstados=ignorarSiempreEstados;
		
	}
	
	public boolean getIgnorarRegistrosDeEstados() {
		return this.flagIgnorarRegistrosDeEstados;
	}

	public void setTablaIdInfCacheHabilitada(boolean tablaIdInfCacheHabilitada) {
		this.origenDatos.setTablaIdInfCacheHabilitada(tablaIdInfCacheHabilitada);
	}
	
	public boolean getTablaIdInfCacheHabilitada() {
		return this.origenDatos.getTablaIdInfCacheHabilitada();
	}

	public boolean getBorradoEstatico() {
		return this.borradoEstatico;
	}

	public void setBorradoEstatico(boolean borradoEstatico) {
		this.borradoEstatico= borradoEstatico;
	}

	public ArrayList correspondenciaIDLogicoIDFisico(String tipoTabla,long idLogico) {
		return this.origenDatos.correspondenciaIDLogicoIDFisico(tipoTabla,idLogico);
	}
	
	public boolean limpiarcorrespondenciaIDLogicoIDFisico(){
		return this.origenDatos.limpiarcorrespondenciaIDLogicoIDFisico();
	}

	public boolean getOdTieneReglasDeIntegridad() {
		return this.origenDatos.getOdTieneReglasDeIntegridad();
	}

	public void setOdTieneReglasDeIntegridad(boolean odTieneReglasDeIntegridad) {
		 this.origenDatos.setOdTieneReglasDeIntegridad(odTieneReglasDeIntegridad);
	}
	
	public void setflushCacheExcept(ArrayList tablas){
		if (tablas==null){
			this.flushCacheExceptTable=null;
		}
		else{
			for (int i=0;i<tablas.size();i++){
				// Names are converted to upper case in the list received itself, because the
				// comparisons with contains use upper case.
				tablas.set(i,tablas.get(i).toString().toUpperCase());
			}
			this.flushCacheExceptTable=tablas;
		}
	}
	
	protected void mostrarError(String modulo,String error){
		if (!this.modoSilencioso){
			GestorLog.mostrarERROR("PuenteOperacionesConDatos::"+modulo+"::"+error);
		}
	}
	
	
	
	
	
	/**
	 * Devuelve una lista de elementos cuya clave coincida con 'clave'
	 */
	public ArrayList obtenerOpcion(String clave){
		return ((GestorDatosXmldeOpciones)gp.getClass("ClaseGestorOpciones")).getOpcion(clave);
	}

	
	//OPERACIONES CON INFO DE LA TABLA REAL DE DATOS
	
	protected HashMap OD_obtenerRegistroFiltrado(TablaMotor nodo,String tabla, long clavePadre,long orden){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		// A non-empty getFisicas means a virtual table made of several physical ones, separated by
		// commas. Its rows are merged into a single map.
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()>0){
			HashMap resultado=null;
			HashMap registros=null;
			/*
			 * Es una tabla lógica virtual
			 */
			String[] listaNombres=tablasFisicas.split(",");
			for (int i=0;i<listaNombres.length;i++){
				/*
				 * Para cada una de las tablas reales que componen la lógica, obtenemos su línea
				 */
				registros=this.origenDatos.obtenerRegistro_FiltroEnPosicion(listaNombres[i],clavePadre,orden);
				resultado= FuncionesUtiles.concatenaHashMap(resultado,registros);
			}
			/*
			 * Para cada tablaReal devolvemos su registro a partir de clavePadre y orden,
			 * se concatenan todos y se devuelve la 'linea concatenada'
			 */
			return resultado;
		}
		else {
			return this.origenDatos.obtenerRegistro_FiltroEnPosicion(tabla,clavePadre,orden);
		}
	}
	
	protected long oD_recordCount(String tabla,long clavePadre,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.recordCount(tabla,clavePadre);
		}
		else {
			/*
			 * Es una tabla lógica virtual: se cuentan los registros de
			 * su primera tabla física
			 */
			String[] listaNombres=tablasFisicas.split(",");
			// In a virtual table only the first physical table is counted. All of them are assumed
			// to have the same number of rows.
			return this.origenDatos.recordCount(listaNombres[0],clavePadre);
		}
	}
	
	
	protected boolean oD_borrarRegistro(String tabla, long id,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			// id -1 deletes every row of the table.
			if (id==-1){
				return (this.origenDatos.borrarRegistros(tabla,-1)!=null);
			}
			else {
				return this.origenDatos.borrarRegistro(tabla,id);
			}
		}
		else {
			/*
			 * Es una tabla lógica virtual
			 * todas las tablas que integran una tabla lógica virtual
			 */
			String[] listaNombres=tablasFisicas.split(",");
			boolean ok=true;
			for (int i=0;i<listaNombres.length;i++){
				/*
				 * Para cada una de las tablas físicas
				 */
				if (id==-1){
					ok= ok && (this.origenDatos.borrarRegistros(listaNombres[i],-1)!=null);
				}
				else {
					ok= ok && this.origenDatos.borrarRegistro(listaNombres[i],id);
				}
			}
			return ok;
		}
	}
	
	protected boolean oD_establecerPartida(String nombrePartida,String tabla,long clavePadre,Object valor) {
		return this.origenDatos.establecerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre,valor);
	}
	
	protected boolean oD_establecerPartida(String nombrePartida,String tabla,long clavePadre, double valor){
		return this.origenDatos.establecerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre,valor);
	}
	
	protected boolean oD_establecerPartida(String nombrePartida,String tabla,long clavePadre, int valor){
		return this.origenDatos.establecerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre,valor);
	}
	
	protected boolean oD_establecerPartida(String nombrePartida,String tabla,long clavePadre, boolean valor){
		return this.origenDatos.establecerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre,valor);
	}
	
	protected boolean oD_establecerPartida(String nombrePartida,String tabla,long clavePadre, String valor){
		return this.origenDatos.establecerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre,valor);
	}
	
	protected boolean oD_establecerPartidas(HashMap registro,String tabla,long clavePadre, long windowHandler, boolean estado,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.establecerPartidas(registro, tabla, clavePadre, windowHandler, estado);
		}
		else {
			/*
			 * Es una tabla lógica virtual
			 * todas las tablas que integran una tabla lógica virtual
			 */
			String[] listaNombres=tablasFisicas.split(",");
			HashMap[] lista= new HashMap[listaNombres.length];
			/*
			 * Para cada una de las físicas creamos una hashmap subordinada
			 */
			for (int i=0;i<listaNombres.length;i++){
				lista[i]= new HashMap();
			}
			String nombre="";
			String tabla2="";
			boolean encontrado=false;
			// Each partida is sent to the physical table configured in its "tablaFisica" property.
			// If none is configured, it falls back to the logical table name, which does not match
			// any physical table, and the error is logged.
			for (Iterator i=registro.keySet().iterator();i.hasNext();){
				nombre= i.next().toString();
				tabla2=getTablaFisicaParaEntrada(nombre,tabla);
				encontrado=false;
				for (int j=0;j<listaNombres.length;j++){
					if (tabla2.compareToIgnoreCase(listaNombres[j])==0){
						/*
						 * Se añade la partida a la lista de partidas de la física correspondiente
						 */
						lista[j].put(nombre,registro.get(nombre));
						encontrado=true;
						break;
					}
				}
				if (!encontrado){
					this.mostrarError("flush","Al establecer partidas la partida "+nombre+" no parece pertenecer a la tabla "+tabla);
				}
			}
			boolean ok=true;
			for (int i=0;i<listaNombres.length;i++){
				/*
				 * Para cada una de las tablas físicas
				 */
				ok= ok && this.origenDatos.establecerPartidas(lista[i],listaNombres[i],clavePadre,windowHandler,estado);
			}
			return ok;
		}
	}
	
	

	protected HashMap oD_obtenerRegistro(String tabla, long clavePadre,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.obtenerRegistro(tabla,clavePadre);
		}
		else {
			/*
			 * Es una tabla lógica virtual
			 * todas las tablas que integran una tabla lógica virtual
			 */
			String[] listaNombres=tablasFisicas.split(",");
			Object origenDatos=null;
			HashMap registro=null;
			HashMap registros=null;
			/*
			 * Se concatenan los registros de cada una de las físicas
			 */
			for (int i=0;i<listaNombres.length;i++){
				registros=this.origenDatos.obtenerRegistro(listaNombres[i],clavePadre);
				registro= FuncionesUtiles.concatenaHashMap(registro,registros);
			}
			return registro;
		}
	}

	protected boolean oD_limpiarRegistro(String tabla, long clavePadre,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.limpiarRegistro(tabla,clavePadre);
		}
		else {
			/*
			 * Es una tabla lógica virtual: se limpia el registro en cada una de sus tablas físicas
			 */
			String[] listaNombres=tablasFisicas.split(",");
			boolean ok=true;
			for (int i=0;i<listaNombres.length;i++){
				ok= ok && this.origenDatos.limpiarRegistro(listaNombres[i],clavePadre);
			}
			return ok;
		}
	}
	
	protected Object oD_obtenerPartida(String nombrePartida,String tabla, long clavePadre) {
		return this.origenDatos.obtenerPartida(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre);
	}
	
	protected Boolean oD_obtenerPartidaBoolean(String nombrePartida,String tabla, long clavePadre) {
		return this.origenDatos.obtenerPartidaBoolean(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre);
	}
	
	protected String oD_obtenerPartidaString(String nombrePartida,String tabla, long clavePadre) {
		return this.origenDatos.obtenerPartidaString(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre);
	}
	
	protected Double oD_obtenerPartidaDouble(String nombrePartida,String tabla, long clavePadre) {
		return this.origenDatos.obtenerPartidaDouble(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre);
	}
	
	protected BigDecimal oD_obtenerPartidaBigDecimal(String nombrePartida, String nombreTabla, long clave) {
		return this.origenDatos.obtenerPartidaBigDecimal(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, nombreTabla),clave);
	}

	protected Integer oD_obtenerPartidaInteger(String nombrePartida,String tabla, long clavePadre) {
		return this.origenDatos.obtenerPartidaInteger(nombrePartida,this.getTablaFisicaParaEntrada(nombrePartida, tabla),clavePadre);
	}
	
	protected ArrayList oD_obtenerTabla(String tabla, long clavePadre,TablaMotor nodo) {
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.obtenerTabla(tabla,clavePadre);
		}
		else {
			/*
			 * Es una tabla lógica virtual
			 * todas las tablas que integran una tabla lógica virtual
			 */
			String[] listaNombres=tablasFisicas.split(",");
			Object origenDatos=null;
			ArrayList resultado=null;
			ArrayList registros=null;
			/*
			 * Se concatenan las filas de cada una de las físicas
			 */
			for (int i=0;i<listaNombres.length;i++){
				registros=this.origenDatos.obtenerTabla(listaNombres[i],clavePadre);
				resultado= FuncionesUtiles.concatenaArrayList(resultado,registros);
			}
			return resultado;
		}
	}

	protected long oD_añadirRegistro(String tabla, long clavePadre,TablaMotor nodo){
		if (nodo==null){
			nodo=this.BusquedaNodosObj.buscarNodo(tabla,this.nodoPrincipal);
		}
		String tablasFisicas=this.getFisicas(tabla, nodo);
		if (tablasFisicas.length()==0){
			return this.origenDatos.añadirRegistro(tabla,clavePadre);
		}
		else {
			/*
			 * Es una tabla lógica virtual: se añade un registro en cada una de sus tablas físicas
			 * y se devuelve el id del último añadido
			 */
			String[] listaNombres=tablasFisicas.split(",");
			boolean ok=true;
			long clave=-1;
			for (int i=0;i<listaNombres.length;i++){
				clave=this.origenDatos.añadirRegistro(listaNombres[i],clavePadre);
			}
			return clave;
		}
	}

	/**
	 * Puede ser el caso que tabla sea una tabla virtual compuesta, y se
	 * desee obtener la lista de las tablas reales que la integran, en un string
	 * separado por comas
	 * @param tabla
	 * @param nodo
	 * @return
	 */
	protected String getFisicas(String tabla, TablaMotor nodo) {
		String tablasFisicas="";
		// Returns the physical tables if 'tabla' is the node's data table or states table. For any
		// other name, or with no node (a states table is not a node of the tree), it returns "",
		// which means a physical table.
		if (nodo==null){
			return tablasFisicas;
		}
		if (nodo.getNombre().compareToIgnoreCase(tabla)==0){
			/*
			 * Si la tabla coincide con el nombre del nodo
			 */
			return nodo.getNombresFisicas();
		}
		else if (nodo.getNombreEstados().compareToIgnoreCase(tabla)==0){
			return nodo.getNombreEstadosFisicas();
		}
		return tablasFisicas;
	}

	/**
	 * Se obtiene la tabla física que alberga el contenido de la partida de nombre 'nombrePartida',
	 * o 'nombreTabla' si no tiene indicada ninguna
	 * @param nombrePartida
	 * @param nombreTabla
	 * @return
	 */
	protected String getTablaFisicaParaEntrada(String nombrePartida, String nombreTabla){
		try {
			// If there is no entry or no "tablaFisica" property, the exception falls back to the
			// name received.
			return this.gestorXmlConfigManager.getEntrada(nombrePartida).getPropiedad("tablaFisica").toString();
		}
		catch (Exception ex) {
			return nombreTabla;
		}
	}

}
