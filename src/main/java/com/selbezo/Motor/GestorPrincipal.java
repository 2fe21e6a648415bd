package com.selbezo.Motor;

import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.LectorFicheroJar;
import com.selbezo.Utilidades.StringUtility;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Registry of named components. Keys are upper-cased, so lookups ignore case. Each value is a list
 * holding [class name, instance or null].
 */
public class GestorPrincipal {
	
	private HashMap listadoDeClases = null;
	private static String nombreClasePropiedades = "Clases.properties";
	private String nombreCompletoJar = "";
	/** Configura si el OD está ordenado o no. Por criterio */
	public boolean origenDeDatosOrdenadoPorCriterio = false;
	private String rutaUltimoFicheroJar = "";
	/**
	 * Cached jar reader, reused while the jar path stays the same. It is cleared by
	 * releaseLectorFicheroJar.
	 */
	private LectorFicheroJar Lfj = null;
	
	public void releaseLectorFicheroJar() {
		this.Lfj = null;
	}
	
	/** Constructor de la clase GestorPrincipal, encargado de cargar y
	* manejar las clases especificadas en "Clases.properties". Además se 
	* encarga de alojar parámetros y asegurar la correcta carga de las mismas.
	*/
	public GestorPrincipal(String rutaJar, ClassLoader cargadorClases) {
		Lfj = null;
		Properties propiedades = null;
		InputStream fi = null;
		this.nombreCompletoJar = rutaJar;
		try {
			this.listadoDeClases = new HashMap();
			// Utilizamos un cargador de clases en particular
			if (cargadorClases != null)
				GeneradorDinamicoClases.setClassLoader(cargadorClases);
			
			// With no jar path this logs an error and returns null, leaving the registry empty
			// instead of failing.
			fi = getRecurso(this.nombreClasePropiedades);
			if (fi != null) {
				propiedades = new Properties();
				propiedades.load(fi);
				Enumeration e = propiedades.propertyNames();
				String nombreClase;
				ArrayList valoresClase;
				while (e.hasMoreElements()) {
				    nombreClase = (String) e.nextElement();
					valoresClase = new ArrayList();
					valoresClase.add(propiedades.getProperty(nombreClase));				
					valoresClase.add(null);
					// Upper-casing the key makes "ClaseMotor" and "CLASEMOTOR" the same entry; a
					// later duplicate overwrites an earlier one.
					this.listadoDeClases.put(nombreClase.toUpperCase(), valoresClase);
				}
				propiedades = null;
				valoresClase = null;
				fi = null;
			}
		} catch(Exception e){
 			this.mostrarError("GestorPrincipal", "constructor", e.toString());
		}
	}
	
	public InputStream getRecurso(String NombreRecurso) {
		InputStream fi = null;
		try {
			String rutaDatos = this.nombreCompletoJar;
			
			if (rutaDatos == null || rutaDatos.trim().compareTo("") == 0) {
				throw new Exception("Ruta de datos no especificada");
			}
			
			// Paths ending in .jar are read as archives; anything else is treated as a directory
			// or file path.
			if (rutaDatos.toUpperCase().endsWith(".JAR")) {
				// Se reutiliza el lector mientras no cambie la ruta del jar
				if (Lfj == null || rutaUltimoFicheroJar.compareTo(rutaDatos) != 0) {
					this.Lfj = new LectorFicheroJar(rutaDatos);
					rutaUltimoFicheroJar = rutaDatos;
				}
				fi = Lfj.getInputStream(NombreRecurso);
			} else {
				// If the path already contains the resource name it is used as given; otherwise
				// "/" and the name are appended. For example, "/datos" plus "Opciones.xml" becomes
				// "/datos/Opciones.xml".
				if (rutaDatos.indexOf(NombreRecurso) == -1) {
					if (!rutaDatos.endsWith("/"))
						rutaDatos += "/";
					rutaDatos += NombreRecurso;
				}
				if (FuncionesUtiles.fileExists(rutaDatos))
					fi = new FileInputStream(rutaDatos);
				else {
 					throw new Exception(NombreRecurso + " imposible de encontrar");
				}
			}			
		} catch (Exception e) {
			this.mostrarError("GestorPrincipal", "getRecurso", e.toString());
		}
		// Null on any failure; the error is only logged.
		return fi;
	}
	
	/**
	 * Devuelve un determinado campo configurado en el fichero de propiedades que 
	 * forma parte del recurso JAR.
	 * @param campoBuscar Campo que se desea devolver
	 * @return String. Contenido del campo especificado.
	 */
	public String getPropiedad(String campoBuscar) {
		ArrayList valoresClase;
		try {
			valoresClase = (ArrayList)this.listadoDeClases.get(campoBuscar.toUpperCase());
			if (valoresClase == null) {
				throw new Exception("Propiedad " + campoBuscar + " no encontrada");
			}
			return (valoresClase.get(0)).toString();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Devuelve una clase previamente generada dinamicamente al ser de 
	 * especificada en el fichero de configuracion "Clases.properties" 
	 * con el NombreCampoValor pasado como parametro.
	 * @param nombreCampo Nombre del parametro que se valorará al ser devuelto
	 * @return Objeto con el valor del campo especificado.
	 */
	public Object getClass(String nombreCampo) {
		return getClass(nombreCampo, false);
	}
	/**
	 * With ignorarError set, missing or not-yet-created entries return null without logging.
	 */
	private Object getClass(String nombreCampo, boolean ignorarError) {
		ArrayList valoresClase;
		try {
			valoresClase = (ArrayList)this.listadoDeClases.get(nombreCampo.toUpperCase());
			if (valoresClase == null) {
				throw new Exception("Clase " + nombreCampo + " no encontrada");
			}
			if (valoresClase.get(1) == null)
				throw new Exception("Clase " + nombreCampo + " aun no generada");
			return valoresClase.get(1);
		} catch (Exception e) {
			if (!ignorarError)
				this.mostrarError("GestorPrincipal", "getClass", e.toString());
		}
		return null;
	}
	
	/**
	 * Indica si un campo figura en el listado de clases.
	 * @param nombreCampo Nombre del parametro del cual se desea saber su estado.
	 * @return Valor booleano, true si el campo especificado está registrado o false en caso contrario.
	 */
	public boolean existsClass(String nombreCampo) {
		return this.listadoDeClases.containsKey(nombreCampo.toUpperCase());
	}

	/**
	 * Añade un nuevo campo para ser cargado en la clase.
	 * @param nombreCampo Nombre del campo que se añadirá
	 * @param claseAGenerar Nombre de la clase asociada al campo
	 * @return Valor booleano, true si se ha agregado correctamente o false en caso contrario.
	 */
	public boolean addClass(String nombreCampo, String claseAGenerar) {
		ArrayList valoresClase;
		boolean bExitado = false;
		try {
			valoresClase = new ArrayList();
			valoresClase.add(claseAGenerar);
			valoresClase.add(null);
			this.listadoDeClases.put(nombreCampo.toUpperCase(), valoresClase);
			valoresClase = null;
			bExitado = true;
		} catch (Exception e) {
			this.mostrarError("GestorPrincipal", "addClass", e.toString());
			bExitado = false;
		}
		return bExitado;
	}
	
	/**
	 * Instancia y genera la clase especificada en el archivo de propiedades "Clases.properties" con 
	 * NombreCampo pasado como parametro.
	 * @param nombreCampo Nombre del campo cuya clase se instanciará
	 * @param Parametros Parámetros para el constructor
	 * @return Valor booleano, true si se ha creado correctamente o false en caso contrario.
	 */
	public boolean createClass(String nombreCampo, Object[] Parametros) {
		Class claseGenerar = null;
		ArrayList valoresClase;
		Object valorClaseGenerada;
		try {
			valorClaseGenerada = null;
			valoresClase = (ArrayList)this.listadoDeClases.get(nombreCampo.toUpperCase());
			if (valoresClase == null) {
				throw new Exception("Compruebe el fichero de propiedades, porque esa clase no la encuentro");
			}
			
			claseGenerar = null;
			try {
				//Generacion de la clase que se ejecutará en la JVM
				claseGenerar = Class.forName(valoresClase.get(0).toString());
			} catch (Exception e) {
				claseGenerar = null;
				//Generacion de la clase a partir del JAR
				valorClaseGenerada = GeneradorDinamicoClases.loadClassFromJarFile(this.nombreCompletoJar, valoresClase.get(0).toString());
				if (valorClaseGenerada != null) {
					// Trims the list to the class name only, so the instance always sits at index
					// 1.
					while(valoresClase.size()>1) {
						valoresClase.remove(valoresClase.size()-1);
					}
					valoresClase.add(1, valorClaseGenerada);
					return true;
				}
			}

			if (claseGenerar == null) {
				throw new Exception("Imposible localizar clase " + valoresClase.get(0).toString());
			}

			//Tipo de parametros para el constructor
			Class[] TipoParametros = GeneradorDinamicoClases.clasesConstructor(claseGenerar, Parametros);
			if (TipoParametros == null) {
				throw new Exception("No se encontro dicho constructor para la clase " + nombreCampo);
			}
			Constructor constructor = claseGenerar.getConstructor(TipoParametros);
			valorClaseGenerada = constructor.newInstance(Parametros);
			constructor = null;
			if (valorClaseGenerada == null) {
				throw new Exception("El constructor de la clase " + nombreCampo + " retorno nulo");
			}

			while(valoresClase.size()>1) {
				valoresClase.remove(valoresClase.size()-1);
			}
			valoresClase.add(1, valorClaseGenerada);
			return true;
		} catch (Exception e) {
			claseGenerar = null;
			valorClaseGenerada = null;
			valoresClase = null;
			this.mostrarError("GestorPrincipal", "createClass", e.toString());
			return false;
		}
	}
	
	/**
	 * Construye la lista de parámetros a partir de cadenas separadas por ";".
	 * @param parametrosInputStream recursos que se añadirán como InputStream
	 * @param parametrosTexto valores que se añadirán como texto
	 * @param parametrosRutas rutas de ficheros que se añadirán
	 * @return ArrayList con los parámetros, o null si alguna ruta no se puede abrir
	 */

	public ArrayList gestionaParametros(String parametrosInputStream, String parametrosTexto, String parametrosRutas) {
	    ArrayList resultado = null;
	    try {
	    	resultado = new ArrayList();
	    	int i;
	    	Object objetoAPoner = null;
	    	
	    	if (parametrosInputStream != null) {
		    	String[] valoresSeparados = StringUtility.split(parametrosInputStream, ";");
		    	for (i=0;i<valoresSeparados.length;i++) {
		    		objetoAPoner = getRecurso(valoresSeparados[i]);
				    if (objetoAPoner == null) {
				    	this.mostrarError("GestorPrincipal", "gestionaParametros", "Entrada ParametrosInputStream = " + valoresSeparados[i] + " se ignora.");
		    		} else {
		    			resultado.add((InputStream)objetoAPoner);
		    			objetoAPoner = null;
				    }
		    	}
	    	}
	    	if (parametrosRutas != null) {
		    	String[] valoresSeparados = StringUtility.split(parametrosRutas, ";");
		    	for (i=0;i<valoresSeparados.length;i++) {
		    		if (!FuncionesUtiles.fileExists(valoresSeparados[i])) {
		    			// A relative path is retried by joining it directly to the jar path, with
		    			// no separator added.
		    			if (FuncionesUtiles.fileExists(this.nombreCompletoJar + valoresSeparados[i])) {
		    				valoresSeparados[i] = this.nombreCompletoJar + valoresSeparados[i];
		    			} else {
					    	this.mostrarError("GestorPrincipal", "gestionaParametros", "Entrada ParametrosRuta = " + valoresSeparados[i] + " no se puede abrir.");
					        return null;
		    			}
		    		}
		    		resultado.add((String)valoresSeparados[i]);
		    	}
	    	}
	    	if (parametrosTexto != null) {
		    	String[] valoresSeparados = StringUtility.split(parametrosTexto, ";");
		    	for (i=0;i<valoresSeparados.length;i++)
		    		resultado.add((String)valoresSeparados[i]);
	    	}
	    	objetoAPoner = null;
	    } catch (Exception e) {
	        resultado = null;
	    }
	    return resultado;
	}	
	
	/**
	 * Destructor
	 * @return Valor booleano. true si todo el proceso ha sido ejecutado correctamente o false en caso contrario.
	 */
	public boolean eliminarObjetos() {
		boolean bExitado = true;
		try {
			Object objetoClave = null;
			String nombreClase = "";
			ArrayList valoresClase = null;
			
			Iterator it = this.listadoDeClases.keySet().iterator();
			while (it.hasNext()) {
				objetoClave = it.next();
				nombreClase = objetoClave.toString();
				// The keys are stored upper-cased, so the get call below, which uses the stored
				// key, finds the entry.
				if (nombreClase.compareToIgnoreCase("ClaseOrigenDatos") == 0) {
					valoresClase = (ArrayList)this.listadoDeClases.get(nombreClase);
					if (valoresClase != null && valoresClase.size() > 1) {
						//Puede suceder que por un error haya pasado por aqui
						if (valoresClase.get(1) != null)
							bExitado = bExitado && ((IOrigenDatos)valoresClase.get(1)).cerrarAlmacenamiento();
					}
				}
			}
			objetoClave = null;
			nombreClase = null;
			valoresClase = null;
		    listadoDeClases.clear();
		} catch (Exception e) {
		    bExitado = false;
 			this.mostrarError("GestorPrincipal", "eliminarObjetos", e.toString());
		}
		return bExitado;
	}
	
	public String getRutaCompletaFicheroJar() {
		return this.nombreCompletoJar;
	}

	public void mostrarError(String nombreClase, String nombreFuncion, String mensaje) {
		GestorLog.mostrarERROR(nombreClase + "::" + nombreFuncion + " : " + mensaje);
	}

	public void mostrarWarning(String nombreClase, String nombreFuncion, String mensaje) {
		GestorLog.mostrarWARNING(nombreClase + "::" + nombreFuncion + " : " + mensaje);
	}
	
	public void mostrarINFO(String nombreClase, String nombreFuncion, String mensaje) {
		GestorLog.mostrarINFO(nombreClase + "::" + nombreFuncion + " : " + mensaje);
	}

}
