/*
 * Builds an engine by registering implementation class names in a GestorPrincipal registry and
 * instantiating them through it in two phases. Phase 0 creates the configuration manager, opens
 * its storage and creates the data source. Each public crearMotor then creates the data bridge,
 * from credentials or from a JDBC Connection, before phase 1 loads auxiliary and options data,
 * builds an optional validator and previous-year manager, then the rule processor, the Motor and
 * the freezer. The Motor instance is returned, and any failure is logged and yields null. Version
 * properties are also read from the classpath.
 */
package com.selbezo.Motor;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.Utilidades.GestorDatosBase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

public class FactoriaMotor {

    /**
     * OpcionCarga picks the phase: 0 is the first and 1 the second; any other value runs nothing
     * and returns true. Any exception inside either phase is caught, logged through gp and turned
     * into false.
     */
    protected static boolean comunCrearMotor(GestorPrincipal gp, String  rutaJar,int OpcionCarga) {
        try {

        	String nombreClase = "", nombrePropiedad = "";
        	ArrayList parametros = null;

        	switch (OpcionCarga) {
	        case 0:		//Primera Fase
        	
	        	// GESTOR DE CONFIGURACION
	        	nombreClase = "ClaseGestorConfiguracion";
	        	// Registry keys are stored upper-cased, so lookups ignore case; the default
	        	// implementation is registered only when Clases.properties did not already name
	        	// one, letting the properties file override it.
	        	if (!gp.existsClass(nombreClase))
	        	    gp.addClass(nombreClase, "com.selbezo.Configuracion.GestorConfiguracionXML");
	        	// Checked again because addClass catches its own exceptions and may leave the key
	        	// unregistered.
	        	if (gp.existsClass(nombreClase)) {
	        	    if (!gp.createClass(nombreClase, new Object[0])) //constructor VACiO
	        		throw new Exception("Imposible crear " + "clase " + "GestorConfiguracion");

	        	    // Abrimos el almacenamiento con los parámetros configurados
	        	    if (gp.existsClass("ParametrosInputStreamGestorConfiguracion"))
	        	    	parametros = gp.gestionaParametros(gp.getPropiedad("ParametrosInputStreamGestorConfiguracion").toString(), null, null);
	        	    else if (gp.existsClass("ParametrosGestorConfiguracion"))
	        	    	parametros = gp.gestionaParametros(null, gp.getPropiedad("ParametrosGestorConfiguracion").toString(), null);
	        	    else if (gp.existsClass("ParametrosRutasGestorConfiguracion"))
	        	    	parametros = gp.gestionaParametros(null, null, gp.getPropiedad("ParametrosRutasGestorConfiguracion").toString());
	        	    else
		        	    	gp.mostrarWarning("FactoriaMotor", "crearMotor", "No encuentro parámetros para gestor de configuracion");

	        	    // parametros stays null when no parameter key is registered or when
	        	    // gestionaParametros fails; in that case the storage is not opened and
	        	    // creation carries on.
	        	    if (parametros != null && !((IGestorConfiguracion)gp.getClass(nombreClase)).abrirAlmacenamiento(parametros))
	        	    	throw new Exception("Imposible abrir almacenamiento de GestorConfiguracion");
	        	} else {
	        	    throw new Exception("No existe GestorConfiguracion, imposible seguir");
				}
	        	

	        	Object claseObjetoOrigenDatos = null;
	        	// The data source receives gp as its only constructor argument; the credentials
	        	// overload of crearMotor later calls its constructor method with the login data.
	        	nombreClase = "ClaseOrigenDatos";
	        	if (!gp.existsClass(nombreClase))
	        	    gp.addClass(nombreClase, "com.selbezo.OrigenDatos.CloudScape.CloudScape");
	        	parametros = new ArrayList();
	        	parametros.add(gp);
	        	if (!gp.createClass(nombreClase, parametros.toArray()))
	        	    throw new Exception("Imposible crear " + "clase " + "OrigenDatos");
	        	
	        	break;
	        case 1:		//Segunda Fase
	        	
	        	Object claseObjetoGestorDatosXmlAux = null;
	        	// The same registry holds class keys and plain property keys, which is why
	        	// existsClass is also used below to test whether properties such as
	        	// FicherosAuxiliares are configured.
	        	nombreClase = "ClaseGestorDatosAuxiliares";
        		if (!gp.existsClass(nombreClase))
    				gp.addClass(nombreClase, "com.selbezo.Utilidades.GestorDatosXml");
        		if (gp.existsClass(nombreClase)) {
        			if (!gp.createClass(nombreClase, new Object[0])) //constructor VACiO
        				throw new Exception("Imposible crear " + "clase " + nombreClase);

        			// Cargamos los ficheros auxiliares general y específico
        			for (int i=0;i<2;i++) {
        				// Pass 0 loads the general file and pass 1 the specific one; the flag i==0
        				// handed to setInputStream and setFichero is true only for the general
        				// file.
        				switch (i) {
        				case 0:
        					nombrePropiedad = "FicherosAuxiliares";
        					break;
        				case 1:
        					nombrePropiedad = "FicherosAuxiliaresEspecifico";
        					break;
        				}
        				if (gp.existsClass(nombrePropiedad)) {
        					Object Entrada = gp.getRecurso(gp.getPropiedad(nombrePropiedad));
        					// The test compares exact runtime classes, so only a plain
        					// InputStream, a ByteArrayInputStream or a String is handed to the
        					// manager; any other type falls through both branches and loads
        					// nothing.
        					if (Entrada.getClass().equals(InputStream.class) || 
        							Entrada.getClass().equals(ByteArrayInputStream.class)) {
        						if (!(((GestorDatosBase)gp.getClass(nombreClase)).setInputStream((InputStream)Entrada, i==0)))
        		        			throw new Exception("Imposible abrir fichero " + nombrePropiedad);
        					} else if (Entrada.getClass().equals(String.class)) {
        						if (!(((GestorDatosBase)gp.getClass(nombreClase)).setFichero(Entrada.toString(), i==0)))
        		        			throw new Exception("Imposible abrir fichero " + nombrePropiedad);
        					}
        				}
        			}
        		}

	        	nombreClase = "ClaseGestorOpciones";
	        	// Opciones is the property key that names the options resource, while
	        	// ClaseGestorOpciones is the registry key of the manager that reads it.
	        	nombrePropiedad = "Opciones";
        		if (!gp.existsClass(nombreClase))
    				gp.addClass(nombreClase, "com.selbezo.Utilidades.GestorDatosXmldeOpciones");
        		if (gp.existsClass(nombreClase)) {
        			if (!gp.createClass(nombreClase, new Object[0])) //constructor VACiO
        				throw new Exception("Imposible crear " + "clase " + nombreClase);

        			// Cargamos el fichero de opciones
        			if (gp.existsClass(nombrePropiedad)) {
	        			Object Entrada = gp.getRecurso(gp.getPropiedad(nombrePropiedad));
	        			if (Entrada.getClass().equals(InputStream.class) ||
	        					Entrada.getClass().equals(ByteArrayInputStream.class)) {
	            			if (!(((GestorDatosBase)gp.getClass(nombreClase)).setInputStream((InputStream)Entrada)))
	        					throw new Exception("Imposible abrir fichero " + nombrePropiedad);
	        			} else if (Entrada.getClass().equals(String.class)) {
	        				if (!(((GestorDatosBase)gp.getClass(nombreClase)).setFichero(Entrada.toString())))
	        					throw new Exception("Imposible abrir fichero " + nombrePropiedad);
	        			}
        			}
        		}
        		
	        	// The Validador property holds the implementation class name, which is registered
	        	// under ClaseValidador; without it no validator is built.
	        	if (gp.existsClass("Validador"))
	        		gp.addClass("ClaseValidador", gp.getPropiedad("Validador"));
	        	if (gp.existsClass("ClaseValidador")) {
	            	// The validator is built with its no-argument constructor and then its
	            	// constructor method is invoked reflectively with the data bridge, which must
	            	// already exist; the bridge is created between the two phases.
	            	if (!gp.createClass("ClaseValidador", new Object[0])) //constructor VACiO
	            	    throw new Exception("Imposible crear " + "clase " + "Validador");

	        		// Pasamos al validador el puente de operaciones con datos
	            	GeneradorDinamicoClases.ejecutaMetodoDeClase((Object)gp.getClass("ClaseValidador"), "constructor", 
	            			new Class[]{IPuenteOperacionesConDatos.class}, new Object[]{gp.getClass("ClasePuenteOperacionesConDatos")});
	        	}	        	
           		
           		// No default class is registered here, so the previous-year manager is built only
           		// when the configuration names one.
           		if (gp.existsClass("ClaseGestorAnnioAnterior")){
					if (!gp.createClass("ClaseGestorAnnioAnterior", new Object[0])) //constructor VACiO
					    throw new Exception("Imposible crear " + "clase Gestor BBDD Año anterior");
           		}
        		
	        	nombreClase = "ClaseProcesadorReglas";
	        	if (!gp.existsClass(nombreClase))
	        	    gp.addClass(nombreClase, "com.selbezo.ProcesadorReglas.ReglasPolaca.GestionReglas.ProcesadorReglas");
	            // The rule processor is created with gp, and before the Motor, so it already
	            // exists in the registry when the Motor is built.
	            if (!gp.createClass(nombreClase, new Object[]{gp}))
	        	    throw new Exception("Imposible crear " + "clase " + "ProcesadorReglas");

	        	nombreClase = "ClaseMotor";
	        	if (!gp.existsClass(nombreClase))
	        	    gp.addClass(nombreClase, "com.selbezo.Motor.Motor");
	            if (!gp.createClass(nombreClase, new Object[]{gp}))
	        	    throw new Exception("Imposible crear " + "clase " + "Motor");

	        	nombreClase = "ClaseFreezer";
	        	if (!gp.existsClass(nombreClase))
	        	    gp.addClass(nombreClase, "com.selbezo.Utilidades.FreezerMotor");
	            // The freezer takes the Motor instance, so it must follow the Motor's creation.
	            if (!gp.createClass(nombreClase, new Object[]{gp.getClass("ClaseMotor")}))
	        	    throw new Exception("Imposible crear " + "clase " + "FreezerMotor");
        		break;
        	}
        	return true;
        } catch (Exception err) {
        	gp.mostrarError("FactoriaMotor", "CrearMotor", err.toString());
        	return false;
        }
    }

    /**
     * Same as the full overload with both extra values null and no custom class loader.
     */
    public static IMotor crearMotor(String  rutaJar, String bbdd_usu_pass) {
    	return crearMotor(rutaJar, bbdd_usu_pass, null, null);
	}

    public static IMotor crearMotor(String  rutaJar, String bbdd_usu_pass, String datosAdicionales, String datosAdicionales2) {
    	return crearMotor(rutaJar, bbdd_usu_pass, datosAdicionales, datosAdicionales2, (ClassLoader)null);
	}

    public static IMotor crearMotor(String  rutaJar, String bbdd_usu_pass, 
    		String datosAdicionales, String datosAdicionales2, ClassLoader cargador) {
		// The constructor loads Clases.properties from rutaJar; a non-null loader is stored
		// statically in GeneradorDinamicoClases and so affects later class loading as well.
		GestorPrincipal lGestorPrincipal = new GestorPrincipal(rutaJar, cargador);
		
        try {
        	String nombreClase = "";
        	ArrayList parametros = null;

        	if (!comunCrearMotor(lGestorPrincipal, rutaJar, 0)) //Primera Fase
        		return null;

        	//seguimos con nombreClases que necesitan parametros especiales
        	Object claseObjetoPuenteOperacionesConDatos = null;
        	nombreClase = "ClasePuenteOperacionesConDatos";
        	if (!lGestorPrincipal.existsClass(nombreClase))
        	    lGestorPrincipal.addClass(nombreClase, "com.selbezo.Puente.PuenteOperacionesConDatos");
			((IOrigenDatos)lGestorPrincipal.getClass("ClaseOrigenDatos")).
				constructor(bbdd_usu_pass, new ArrayList(){{add(datosAdicionales); add(datosAdicionales2);}});
        	// Constructor arguments go in this order: gp, credentials, then both extra values;
        	// createClass resolves the constructor from these argument types through
        	// clasesConstructor.
        	parametros = new ArrayList();
        	parametros.add(lGestorPrincipal);
        	parametros.add(bbdd_usu_pass);
        	parametros.add(datosAdicionales);
        	parametros.add(datosAdicionales2);
        	if (!lGestorPrincipal.createClass(nombreClase, parametros.toArray())) {
        		lGestorPrincipal.mostrarError("FactoriaMotor", "crearMotor", "Imposible crear clase " + "PuenteOperacionesConDatos");
        	    return null;
        	}

 			// Phase 1 must run after the bridge exists, because the validator step reads
 			// ClasePuenteOperacionesConDatos.
 			if (!comunCrearMotor(lGestorPrincipal, rutaJar, 1)) //Segunda Fase
        		return null;

        	// If the class registered as ClaseMotor does not implement IMotor, the cast throws and
        	// the catch below returns null.
        	return (IMotor) lGestorPrincipal.getClass("ClaseMotor");
        } catch (Exception err) {
        	lGestorPrincipal.mostrarError("FactoriaMotor", "crearMotor", err.toString());
        	return null;
        } finally {
        	// Runs on every exit path; dropping the reader makes any later getRecurso open the jar
        	// again.
        	lGestorPrincipal.releaseLectorFicheroJar();
        }
    }

    public static IMotor crearMotor(String  rutaJar, Connection lConexion) {
		return crearMotor(rutaJar, lConexion, null);
	}

    /**
     * This variant gives the bridge gp and the Connection only, and never calls the data source's
     * constructor method with credentials.
     */
    public static IMotor crearMotor(String  rutaJar, Connection lConexion, ClassLoader cargador) {

    	GestorPrincipal lGestorPrincipal = new GestorPrincipal(rutaJar, cargador);
        try {
        	String nombreClase = "";
        	ArrayList parametros = null;

	        	if (!comunCrearMotor(lGestorPrincipal, rutaJar, 0)) //Primera Fase
	        		return null;

	        	//seguimos con nombreClases que necesitan parametros especiales
	        	nombreClase = "ClasePuenteOperacionesConDatos";
	        	if (!lGestorPrincipal.existsClass(nombreClase))
	        	    lGestorPrincipal.addClass(nombreClase, "com.selbezo.Puente.PuenteOperacionesConDatos");
	        	parametros = new ArrayList();
	        	parametros.add(lGestorPrincipal);
	        	parametros.add(lConexion);
	        	if (!lGestorPrincipal.createClass(nombreClase, parametros.toArray())) {
	        		lGestorPrincipal.mostrarError("FactoriaMotor", "crearMotor", "Imposible crear clase " + "PuenteOperacionesConDatos");
	        	    return null;
	        	}
	        	
	 			if (!comunCrearMotor(lGestorPrincipal, rutaJar, 1)) //Segunda Fase
	        		return null;
	
	        	return (IMotor) lGestorPrincipal.getClass("ClaseMotor");
	        } catch (Exception err) {
	        	lGestorPrincipal.mostrarError("FactoriaMotor", "crearMotor", err.toString());
	        	return null;
	        } finally {
	        	lGestorPrincipal.releaseLectorFicheroJar();
	        }
	    }

	    /**
	     * The properties resource is opened and parsed on each call; any exception, including a
	     * missing resource, is swallowed and leaves the empty string, while a missing key yields
	     * null from getProperty.
	     */
	    protected static String getPropiedadMotor(String key) {
	    	String strSystemDate = "";
			try {
			    //Cargar las properties
			    InputStream fi = FactoriaMotor.class.getResource("/com/selbezo/Motor/Version.properties").openStream();
			    Properties propiedades = new Properties();
			    propiedades.load(fi);
			    strSystemDate = propiedades.getProperty(key);
			    fi.close();
			    fi = null;
			    propiedades = null;
			} catch(Exception e){
			    //no operar
			}
			return strSystemDate;
		}

	    /**
	     * Looks up the Version key of that properties file.
	     */
	    public static String getVersionMotor() {
	    	return getPropiedadMotor("Version");
		}

	    /**
	     * Delegates to getPropiedadMotor with the same key.
	     */
	    protected static String getPropiedadProyectoMotor(String key) {
	    	return getPropiedadMotor(key);
		}
	    
}
