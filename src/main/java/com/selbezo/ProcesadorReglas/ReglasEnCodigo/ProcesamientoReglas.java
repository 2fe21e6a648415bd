/*
 * Runs rules written as Java methods on a loaded rule-code class, and chains them through the
 * values they change. procesarReglas picks a partida's rules by validation type and hands each one
 * to procesaRegla. procesaRegla runs the rule, and each destino whose value changed calls
 * dispararRegla, which loads and processes that destino's own rules in the same way. The motor,
 * the rule-code class and the funciones helper are loaded lazily from the GestorPrincipal on the
 * first procesaRegla call. ejecutarFuncion dispatches named functions, falling back to an optional
 * external validator class, and exceptions in these methods are caught and turned into false or
 * null.
 */
package com.selbezo.ProcesadorReglas.ReglasEnCodigo;

import com.selbezo.Configuracion.RegRegla;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.AbstractProcesadorReglas;
import com.selbezo.ProcesadorReglas.Comprobaciones;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.ProcesadorReglas.IEjecutarFuncionesSoloValidacion;
import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.funciones;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.FuncionesUtilesExportacion;
import com.selbezo.Utilidades.GestorLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class ProcesamientoReglas extends AbstractProcesadorReglas implements IValidadorModelo, IEjecutarFuncionesSoloValidacion{
	
	/**
	 * Set by inicializarClases and doubles as the initialization flag: while it is null,
	 * procesaRegla attempts initialization before running any rule.
	 */
	protected IMotor refMotor = null;
	
	
	/**
	 * Clase Java implementada como código de las reglas
	 */
	protected Object claseReglasV2 = null;
	/**
	 * Set when the rule-code class implements IReglas; while non-null, rules run through
	 * ejecutaRegla and claseReglasV2 is not consulted.
	 */
	protected IReglas claseReglasV3=null;
	/**
	 * Created in inicializarClases; until then, functions that ejecutarFuncion sends to it throw a
	 * NullPointerException, which is caught and reported as a null result.
	 */
	protected funciones claseFunciones=null;
	
	/**
	 * Copied into the funciones helper when it is created, so a later setNumDecimales call does
	 * not reach that helper.
	 */
	protected int numDecimales = 2;
	/**
	 * Loaded lazily from the ClaseValidador property the first time ejecutarFuncion meets a name
	 * it does not handle itself.
	 */
	protected IValidadorModelo refValidadorModelo = null;
	/**
	 * Latch set to false once the validator is found missing or fails to load, so the lookup is
	 * not repeated on later calls.
	 */
	protected boolean existeClaseValidadorModelo = true;
	
	/**
	 * A missing or non-creatable ClaseCodigoReglas is only logged and construction still
	 * completes; super.constructor() runs last so the base setup sees gp and the ';' separator
	 * already assigned.
	 */
	public ProcesamientoReglas( GestorPrincipal gp ) {

		super();
		
		this.gp = gp;
		this.separadorDestinos = ";";
		
		if ( !gp.existsClass("ClaseCodigoReglas" )) {
			this.mostrarError( "constructor", "No se especificó clase CodigoReglas, el procesador no funcionará" );
		}
		if (!gp.createClass("ClaseCodigoReglas", new Object[0])){
			this.mostrarError( "constructor", "Imposible crear clase CodigoReglas" );
		}		
		
		super.constructor();
		
	}

	
	
	/**
	 * Returns null when no ClaseValidador property is set, when the class could not be loaded, or
	 * when the validator itself returns null; ejecutarFuncion treats every one of these as an
	 * unknown function.
	 */
	private Object getEjecutarFuncionDelValidador(String nombreFuncion, Object[] parametros){
		if (refValidadorModelo==null && existeClaseValidadorModelo){
			if ( gp.getPropiedad( "ClaseValidador" ) != null ) {
				refValidadorModelo = (IValidadorModelo) gp.getClass( "ClaseValidador" );
				if (refValidadorModelo==null){
					existeClaseValidadorModelo = false;
					mostrarError( "getEjecutarFuncionDelValidador", "Imposible cargar la clase " + gp.getPropiedad( "ClaseValidador" ));
				}
			}else{
				existeClaseValidadorModelo = false;
			}
		}
		if (refValidadorModelo==null) return null;
		return refValidadorModelo.ejecutarFuncion(nombreFuncion, parametros);
	}
	
	
	/**
	 * Returns true at once when refMotor is already set; otherwise it loads the motor, prepares
	 * the rule-code class and builds funciones, returning false on any exception.
	 */
	protected boolean inicializarClases(){
		try{

			if ( refMotor != null) return true;
			
			
			refMotor=(IMotor) gp.getClass("ClaseMotor");
			
			try{
				//Si implementa el interface está por encima y solo lo invocamos
				claseReglasV3=(IReglas) gp.getClass("ClaseCodigoReglas");
				claseReglasV3.constructor(refMotor);
			}catch (Exception e) {
				//si no versión antigua
				claseReglasV2 = gp.getClass("ClaseCodigoReglas");
				// Looks up a public method named constructor taking one Object parameter, because
				// new Object().getClass() is Object.class, and passes it the motor.
				claseReglasV2.getClass().getMethod("constructor", new Object().getClass()).invoke(claseReglasV2,refMotor );
			}
			
			// numDecimales and the base class's error list are read once here.
			claseFunciones = new funciones(this.gp, this.separadorDestinos, numDecimales, this.listaErroresEnReglas);

			return true;
			
		}catch(Exception ex){
			return false;
		}
	}
	
	public void setNumDecimales(int nDecimales){
		numDecimales=nDecimales;
	}
	public int getNumDecimales(){
		return numDecimales;
	}
	
	protected void mostrarError(String metodo, String mensaje){
		GestorLog.mostrarERROR("ProcesamientoReglas::" + metodo + "::" + mensaje);
	}
	
	protected void resetearParser(){
		
	}

	public void constructor(IPuenteOperacionesConDatos refGestorAcceso) {
		
	}

	
	/**
	 * Matches nombreFuncion against the built-in names either with compareToIgnoreCase or after
	 * lowercasing, so mixed-case names such as compNumJust still match. Primitive results are
	 * boxed, and any exception is logged and yields null.
	 */
	public Object ejecutarFuncion (String nombreFuncion, Object[] parametros){
		Object resultado = null;
		
		try{
			if (nombreFuncion.compareToIgnoreCase("setst")==0){
				return claseFunciones.setst(parametros);
			}else if (nombreFuncion.compareToIgnoreCase("error")==0){
				return claseFunciones.error(parametros);
			}else if (nombreFuncion.toLowerCase().compareTo("comprobarestadodepartida")==0){
				return claseFunciones.comprobarEstadodePartida(parametros);
			}else if (nombreFuncion.toLowerCase().compareTo("nifvalido")==0){
				return  new Boolean(Comprobaciones.nifValido(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("niffisica")==0){
				return new Boolean(Comprobaciones.nifFisica(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("nifjuridica")==0){
				return  new Boolean(Comprobaciones.nifJuridica(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("dametiponif")==0){
				return  new Integer(Comprobaciones.dameTipoNif(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("nombreynif")==0){
				return  new Boolean(Comprobaciones.nombreyNif(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("nombrevalido")==0){
				return  new Boolean(Comprobaciones.nombreValido(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarfecha")==0){
				return  new Boolean(Comprobaciones.validarFecha(parametros));
			}
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("compararfecha")==0){
				return  new Boolean(Comprobaciones.compararFecha(parametros));
			}
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("compfechapost")==0){
				gp.mostrarError("ProcesamientoReglas", "EjecutarFuncion", "Falta implementación de la función " + nombreFuncion);				
				return resultado;
			}
			
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("valcntapcampos")==0){
				return Comprobaciones.valCntaPCampos(parametros);
			
				}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("valcntapcadena")==0){
					return Comprobaciones.valCntaPCadena(parametros);
					
					
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarnumerojustificante")==0){
				// Reads parametros[0] directly, so an empty array throws
				// ArrayIndexOutOfBoundsException; the catch below turns it into a logged null.
				return  new Boolean(Comprobaciones.comprobarNumeroJustificante(parametros[0].toString()));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("compNumJust")==0){
				return new Boolean(Comprobaciones.compNumJust(parametros[0].toString(), parametros[1].toString()));
				
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarcodigopostal")==0){
				return new Boolean(Comprobaciones.validarCodigoPostal(parametros));
			
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("rnd")==0){
				// Needs at least two parameters, for the same reason.
				return Comprobaciones.rnd(parametros[0],parametros[1]);
				
				
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarregistro")==0){
				return  new Boolean(claseFunciones.comprobarRegistro(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarregistrocondiscriminante")==0){
				return  new Boolean(claseFunciones.comprobarRegistroConDiscriminante(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarregistrowarning")==0){
				return  new Boolean(claseFunciones.comprobarRegistroWarning(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("numeroregistrostabla")==0){
				return claseFunciones.numeroRegistrosTabla(parametros);
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("cabeceranumerojustificante")==0){
				return  new Boolean(Comprobaciones.cabeceraNumeroJustificante(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarnombrefisica")==0){
				return Comprobaciones.comprobarNombreFisica(parametros);
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("valorabsoluto")==0){
				return Comprobaciones.valorAbsoluto(parametros[0]);
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarcontraficheroauxiliar")==0){
				return  new Boolean(claseFunciones.validarContraFicheroAuxiliar(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarcontraficheroauxiliarrelacionada")==0){
				return  new Boolean(claseFunciones.validarContraFicheroAuxiliarRelacionada(parametros));
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("generaNumeroJustificante")==0){				
				return  new String(FuncionesUtilesExportacion.generaNumeroJustificante(parametros).toString());
			}else if (nombreFuncion.toLowerCase().compareToIgnoreCase("formatonombrecorrecto")==0){				
				return  new Boolean(claseFunciones.formatoNombreCorrecto(parametros));
			}
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("nombrefisicocorrecto")==0){				
				return  new Boolean(claseFunciones.nombreFisicoCorrecto(parametros));
			}
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("nifregimenatribucionrentas")==0){				
				return new Boolean(Comprobaciones.nifRegimenAtribucionRentas(parametros));				
			}
			else if (nombreFuncion.toLowerCase().compareToIgnoreCase("abs")==0){				
				return (Double)Comprobaciones.abs(parametros[0]);
				 
			}
			
			else{
				//Si no es una función propia se delega en el validador del modelo
				resultado=getEjecutarFuncionDelValidador(nombreFuncion, parametros);
				// A null from the validator cannot be told apart from a missing function, so it is
				// reported as not implemented and ends as a logged null.
				if (resultado==null) throw new Exception("No se encuentra la implementación de la función " + nombreFuncion);
				return resultado;
			}			 
		}catch( Exception ex ) {
			mostrarError( "ejecutarFuncion", "Error al ejecutar " + nombreFuncion + " : " + ex.toString() );
			return null;
		}
	}
	
	
	/**
	 * For the IReglas path it calls ejecutaRegla. Otherwise it reflects a public no-argument
	 * method named regla plus the number, so 15 becomes regla15, and casts the result to Boolean.
	 * A missing method, a null or a non-Boolean result is logged and counts as the rule failing.
	 */
	private boolean ejecucionDeReglaEnCodigoNumero(int numeroRegla){
		try{
			Method m;
			if (claseReglasV3!=null) return claseReglasV3.ejecutaRegla(numeroRegla);
			
			m = claseReglasV2.getClass().getMethod("regla" + String.valueOf(numeroRegla), (Class[]) null);
			if (m==null) throw new Exception("No se encuentra la regla " + numeroRegla + " en la clase de código de reglas");
			
			return ((Boolean) m.invoke(claseReglasV2, (Object[]) null)).booleanValue();			
		} catch (Exception ex) {
			mostrarError("ejecucionDeReglaEnCodigoNumero", ex.toString());			
		}
		return false;
	}
	
	/**
	 * Runs one rule and cascades its effects. It returns true when the rule is skipped by its
	 * discriminante, and returns false when the rule fails or any triggered cascade fails.
	 */
	public boolean procesaRegla( RegRegla regla, String partida ) {
		
		try {
			
			boolean resultado;
			HashMap estadoAnterior;
			String discriminanteRegla;
			String[] destinos;
			String funcion="";
			
			
			//Inicializo y valido clases
			if ((refMotor == null) && !inicializarClases()) throw new Exception("Imposible inicializar las clases....");
			
			resultado = true;
			estadoAnterior = new HashMap();			
										

			destinos = regla.getDestinos();
			
			// The snapshot must come before the rule runs, since the comparison after it needs the
			// pre-run values; a null value makes the later toString throw, which is logged and
			// returns false.
			for ( int j=0; j<destinos.length; j++ ) estadoAnterior.put( destinos[j], this.obtenerDestino( destinos[j] ));

			
			if (regla.getDiscriminante()==null) discriminanteRegla="";
			else discriminanteRegla=regla.getDiscriminante();			

			// A rule with discriminante "A" runs when this.discriminante is "A" but not "a" or
			// "B". A rule with a null or empty discriminante runs in every case.
			if ( discriminanteRegla.length() == 0 || this.discriminante.compareTo( discriminanteRegla ) == 0 ) {		

				this.ultimaReglaProcesada = regla.getIdRegla(); //Variable para almacenar la última regla procesada utilizada en las funciones de mensajes.
				
				// After a successful run, every destino is still compared even if an earlier
				// cascade failed. A value counts as changed only if its string differs ignoring
				// case, so "abc" to "ABC" fires nothing, while "100" to "100.00" fires the
				// destino's rules.
				if (!this.ejecucionDeReglaEnCodigoNumero(regla.getIdRegla())) {
					resultado = false;
				} else {
					//La regla se ha "disparado" bien; tengo que revisar si algún estado ha cambiado
					//para lanzar las reglas que deban...
							
					for ( int j=0; j<destinos.length; j++ ) 
						if ( estadoAnterior.get( destinos[j]).toString().compareToIgnoreCase(this.obtenerDestino( destinos[j] ).toString() ) != 0 )
									if ( !this.dispararRegla( destinos[j] ) ) resultado = false;
									
				}					
			}
			
			return resultado;
			
		} catch( Exception ex ) {
			mostrarError( "ProcesaRegla", ex.toString() );
		} finally {
			// Resets ultimaReglaProcesada to -1 on every exit, including after cascaded rules,
			// which reset it themselves when they finish.
			this.ultimaReglaProcesada = -1;
		}
			
		return false;
	}
	
	
	@Override
	public boolean procesarReglas( ArrayList o, String partida ) {
		return false;
	}
	
	protected boolean dispararRegla( String partida ) {
		// Uses the base class's ListaTipoReglasBusqueda as the search types.
		return dispararRegla( partida, this.ListaTipoReglasBusqueda);
	}
	
	
	/**
	 * Processes partida's rules once per search type, setting each type before asking
	 * gestorConfigManager for the classified rules. A null list means one pass with the current
	 * type. Returns false at the first failing pass, and finally restores the original type so
	 * nested cascades leave no changed type behind.
	 */
	protected boolean dispararRegla( String partida, ArrayList tiposBusqueda) {
	
		int tipoActualBusqueda = this.getTipoReglaBusqueda();
		HashMap reglas;
		int j;
		
		try {
		
			if (tiposBusqueda == null) {
				tiposBusqueda = new ArrayList();
				tiposBusqueda.add(new Integer(tipoActualBusqueda));
			}
			
			for (j=0; j<tiposBusqueda.size(); j++) {
				this.setTipoReglaBusqueda((Integer) tiposBusqueda.get(j));
				reglas = gestorConfigManager.getReglasDePartidaClasificadas(partida ); 
				// A null rule map for a type is skipped and counts as success.
				if ( reglas != null ) if ( !procesarReglas( reglas, partida ) ) return false;
			}
			
			return true;
			
		} catch( Exception ex ) {
			mostrarError( "DispararRegla", partida + " : " + ex.toString() );
			return false;
		} finally {
			this.setTipoReglaBusqueda(tipoActualBusqueda);
		}
		
	}	
									
	
	 /**
	  * When both validation and operation rules are requested, both keys are used, validation
	  * first; otherwise the single key from getLetraCorrespondencia is used. Each key maps to an
	  * ArrayList of RegRegla run in order, and a missing list is skipped. A null map returns true,
	  * and the first false from procesaRegla stops all further rules.
	  */
	 public boolean procesarReglas( HashMap reglas, String partida ) {
		
		 try {
			 
			 if ( reglas != null ) {
				 
				 ArrayList as = new ArrayList();
				 
				 if (this.tipoValidacionReglas == TipoValidacionReglas.DispararLasReglasValidacionYOperacion) {					 
					 as.add(TipoValidacionReglas.strDispararReglasValidacion);
					 as.add(TipoValidacionReglas.strDispararReglasOperacion);
				 } else {
					 as.add(TipoValidacionReglas.getLetraCorrespondencia(this.tipoValidacionReglas));
				 }
				 
				 for (int j=0; j<as.size(); j++) {
					 ArrayList regs = (ArrayList) reglas.get(as.get(j).toString());
					 if ( regs == null ) continue;
					 for ( int i=0;i<regs.size(); i++ ) if ( !this.procesaRegla( ( RegRegla ) regs.get( i ), partida ) ) return false;
				 }
			 }
				 								
			 
			 return true;			 
		} catch ( Exception ex) {
			mostrarError( "ProcesarReglas", ex.toString() );
			return false;
		}
	 }	
	
		
}
