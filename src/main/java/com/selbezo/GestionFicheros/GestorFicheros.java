package com.selbezo.GestionFicheros;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionSecuencias;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Utilidades.FicherosIntermedios;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.LectorFicheroJar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Estado compartido por las fases de importacion y exportacion de ficheros.
 *
 * - Errores y avisos: listas de RegError; addError/addWarning ponen en LOCALIZACION la linea.
 *   errCount cuenta errores y avisos, y se compara con getMaxErrores.
 * - Progreso: fireProgressEvent() avisa progressPerformed(1) a cada observador;
 *   fireProgressEvent(a,b) avisa progressInit(a,b).
 * - Transformaciones: una lista de nombres separados por ";" (ver transfCargaTransformaciones).
 * - Ficheros de traducciones: nombres de recurso del jar (o directorio) del modelo, o rutas;
 *   getFicheroGestorTraducciones los entrega como rutas de fichero.
 * - Totales: registros leidos e importados por tabla.
 */
public class GestorFicheros implements IGestorFicheros {

	/** Indica que el proceso en curso se ha cancelado; los validadores lo ponen a false al empezar. */
	public boolean fueCancelado = false;

	private GestorPrincipal gp = null;

	// errores y avisos
	private ArrayList listaErrores = null;
	private ArrayList listaWarning = null;
	/**
	 * MAX_VALUE means there is no limit unless setMaxErrores is called.
	 */
	private int maxErrores = Integer.MAX_VALUE;

	// observadores del progreso
	private ArrayList listaProgressListener = null;

	// totales por tabla (tabla -> Integer)
	private HashMap totalesLeidos = null;
	private HashMap registrosImportados = null;

	// ficheros intermedios
	private FicherosIntermedios gestorFichIntermediosDatos = null;
	private FicherosIntermedios gestorFichIntermediosDatosAdicionales = null;
	private String rutaDatosAdicionales = "";

	// traducciones
	private GestorTraducciones gestorTraducciones = null;
	private ArrayList nombresFicherosTraducciones = null;
	private String rutaJar = "";
	private ArrayList rutasFicherosTraducciones = null;
	private ArrayList ficherosTraduccionesTemporales = null;

	// comprobador de secuencias
	private ValidacionSecuencias claseValidacionesSecuencia = null;

	// transformaciones
	private String nombreClaseTransformaciones = GestorFicheros.class.getName();
	private String valorTransf = "";
	private String[] listaTransf = null;
	private int indiceTransf = 0;
	private String coletillaTransf = "";

	public GestorFicheros(GestorPrincipal gp) {
		this.gp = gp;
		listaErrores = new ArrayList();
		listaWarning = new ArrayList();
		listaProgressListener = new ArrayList();
		totalesLeidos = new HashMap();
		registrosImportados = new HashMap();
		gestorFichIntermediosDatos = new FicherosIntermedios();
		gestorFichIntermediosDatosAdicionales = new FicherosIntermedios();
		nombresFicherosTraducciones = new ArrayList();
		ficherosTraduccionesTemporales = new ArrayList();
	}

	private void mostrarError(String metodo, String msg) {
		GestorLog.mostrarERROR("GestorFicheros::" + metodo + " : " + msg);
	}

	//---------------------------------------------------------------- errores y avisos

	/**
	 * Vacia las listas de errores y avisos. Se crean listas nuevas, de modo que las
	 * obtenidas antes con getListaErrores/getListaWarning no cambian.
	 */
	public void errClear() {
		listaErrores = new ArrayList();
		listaWarning = new ArrayList();
	}

	/** Numero de errores mas avisos registrados desde el ultimo errClear. */
	public int errCount() {
		return listaErrores.size() + listaWarning.size();
	}

	public void addError(String linea, RegError error) {
		if (error == null) return;
		// The RegError passed in is modified, so one object added twice keeps only the last line.
		error.setPropiedad("LOCALIZACION", linea);
		listaErrores.add(error);
	}

	public void addWarning(String linea, RegError error) {
		if (error == null) return;
		error.setPropiedad("LOCALIZACION", linea);
		listaWarning.add(error);
	}

	public ArrayList getListaErrores() {
		return listaErrores;
	}

	public ArrayList getListaWarning() {
		return listaWarning;
	}

	public void setMaxErrores(int maxErrores) {
		this.maxErrores = maxErrores;
	}

	public int getMaxErrores() {
		return maxErrores;
	}

	//---------------------------------------------------------------- progreso

	public void addProgressListener(IProgressListener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listaProgressListener.contains(listener))
			listaProgressListener.add(listener);
	}

	/** Avance de un registro: progressPerformed(1) a cada observador. */
	public void fireProgressEvent() {
		for (int i = 0; i < listaProgressListener.size(); i++) {
			// A failing listener is logged and does not stop the other listeners or the process.
			try {
				((IProgressListener) listaProgressListener.get(i)).progressPerformed(1);
			} catch (Exception e) {
				mostrarError("fireProgressEvent", e.toString());
			}
		}
	}

	/** Inicio del proceso: progressInit(inicio, total) a cada observador. */
	public void fireProgressEvent(int inicio, int total) {
		for (int i = 0; i < listaProgressListener.size(); i++) {
			try {
				((IProgressListener) listaProgressListener.get(i)).progressInit(inicio, total);
			} catch (Exception e) {
				mostrarError("fireProgressEvent", e.toString());
			}
		}
	}

	//---------------------------------------------------------------- cancelacion

	public void cancelar() {
		fueCancelado = true;
	}

	//---------------------------------------------------------------- totales

	/** Tabla -> Integer con los registros leidos de cada tabla. */
	public HashMap gettotalesLeidos() {
		return totalesLeidos;
	}

	public void addRegistroLeido(String tabla) {
		sumaRegistro(totalesLeidos, tabla);
	}

	/** Lo llama el alta de registros (ComunReglasValidacion) por cada registro importado. */
	public void addRegistroImportado(String tabla) {
		sumaRegistro(registrosImportados, tabla);
	}

	private void sumaRegistro(HashMap totales, String tabla) {
		Integer actual = (Integer) totales.get(tabla);
		// The first record of a table counts as 1.
		totales.put(tabla, Integer.valueOf(actual == null ? 1 : actual.intValue() + 1));
	}

	public void clearTotales() {
		// Only the read totals are reset; clearRegistrosImportados resets the imported ones.
		totalesLeidos = new HashMap();
	}

	public void clearRegistrosImportados() {
		registrosImportados = new HashMap();
	}

	/**
	 * @return HashMap con "LEIDOS" y "IMPORTADOS", cada uno un HashMap tabla -> Integer
	 */
	public HashMap getEstadisticasTotales() {
		HashMap estadisticas = new HashMap();
		// Copies, so later counts do not change statistics already returned.
		estadisticas.put("LEIDOS", new HashMap(totalesLeidos));
		estadisticas.put("IMPORTADOS", new HashMap(registrosImportados));
		return estadisticas;
	}

	//---------------------------------------------------------------- ficheros intermedios

	public FicherosIntermedios getGestorFichIntermediosDatos() {
		return gestorFichIntermediosDatos;
	}

	public FicherosIntermedios getGestorFichIntermediosDatosAdicionales() {
		return gestorFichIntermediosDatosAdicionales;
	}

	public void setRutaDatosAdicionales(String ruta) {
		this.rutaDatosAdicionales = (ruta == null) ? "" : ruta;
	}

	public String getRutaDatosAdicionales() {
		return rutaDatosAdicionales;
	}

	/**
	 * Elimina los temporales de los ficheros intermedios y las copias extraidas de los
	 * ficheros de traducciones.
	 */
	public boolean eliminarFicheroVirtual() {
		boolean datos = gestorFichIntermediosDatos.eliminarFicheroVirtual();
		boolean adicionales = gestorFichIntermediosDatosAdicionales.eliminarFicheroVirtual();
		eliminarTemporalesTraducciones();
		// Both removals run before their results are combined, and the translation copies are
		// deleted whatever they return.
		return datos && adicionales;
	}

	//---------------------------------------------------------------- traducciones

	public Object getGestorTraducciones() {
		return gestorTraducciones;
	}

	public void setGestorTraducciones(GestorTraducciones gestor) {
		this.gestorTraducciones = gestor;
	}

	public void setRutaJar(String rutaJar) {
		this.rutaJar = (rutaJar == null) ? "" : rutaJar;
		// Clearing the cache makes the next getFicheroGestorTraducciones resolve the names again.
		rutasFicherosTraducciones = null;
	}

	public void setnombreFicheroTraducciones(String nombreFichero) {
		nombresFicherosTraducciones.clear();
		nombresFicherosTraducciones.add(nombreFichero);
		rutasFicherosTraducciones = null;
	}

	public void addnombreFicheroTraducciones(String nombreFichero) {
		nombresFicherosTraducciones.add(nombreFichero);
		rutasFicherosTraducciones = null;
	}

	/**
	 * Ficheros de traducciones como rutas de fichero del disco (String), en el orden en que se
	 * indicaron con setnombreFicheroTraducciones/addnombreFicheroTraducciones.
	 * Cada nombre se busca:
	 * 1. como ruta de fichero tal cual;
	 * 2. si la ruta del jar acaba en .jar, como entrada del jar, que se copia a un fichero temporal;
	 *    si no, como fichero dentro de ese directorio (rutaJar/nombre);
	 * 3. sin ruta de jar, como recurso del GestorPrincipal (jar o directorio del modelo del motor),
	 *    copiado a un fichero temporal.
	 * Un nombre que no se encuentra se anota en el log y no se incluye.
	 */
	public ArrayList getFicheroGestorTraducciones() {
		// The cached list itself is returned, so a caller that changes it changes the cache.
		if (rutasFicherosTraducciones != null)
			return rutasFicherosTraducciones;

		ArrayList rutas = new ArrayList();
		for (int i = 0; i < nombresFicherosTraducciones.size(); i++) {
			Object nombre = nombresFicherosTraducciones.get(i);
			String ruta = (nombre == null) ? null : dameRutaFicheroTraducciones(nombre.toString());
			// Missing names are skipped, so the result can be shorter than the list of names and
			// positions may not line up.
			if (ruta == null)
				mostrarError("getFicheroGestorTraducciones", "Fichero de traducciones no encontrado: " + nombre);
			else
				rutas.add(ruta);
		}
		rutasFicherosTraducciones = rutas;
		return rutasFicherosTraducciones;
	}

	private String dameRutaFicheroTraducciones(String nombre) {
		try {
			// An existing path wins even when a jar route is set.
			if (FuncionesUtiles.fileExists(nombre))
				return new File(nombre).getAbsolutePath();

			InputStream is = null;
			if (rutaJar.length() > 0) {
				if (rutaJar.toUpperCase().endsWith(".JAR")) {
					// Se reutiliza el lector del GestorPrincipal si es el mismo jar
					if (gp != null && rutaJar.equals(gp.getRutaCompletaFicheroJar()))
						is = gp.getRecurso(nombre);
					else
						is = new LectorFicheroJar(rutaJar).getInputStream(nombre);
				} else {
					String ruta = rutaJar;
					if (!ruta.endsWith("/") && !ruta.endsWith(File.separator))
						ruta += File.separator;
					ruta += nombre;
					// In directory mode, a name not found there returns null without trying the
					// GestorPrincipal.
					if (FuncionesUtiles.fileExists(ruta))
						return new File(ruta).getAbsolutePath();
				}
			} else if (gp != null) {
				is = gp.getRecurso(nombre);
			}

			if (is == null)
				return null;
			return copiaATemporal(is, nombre);
		} catch (Exception e) {
			mostrarError("dameRutaFicheroTraducciones", e.toString());
			return null;
		}
	}

	private String copiaATemporal(InputStream is, String nombre) throws Exception {
		String extension = ".tmp";
		int punto = nombre.lastIndexOf('.');
		// The extension is kept only when the dot comes after the last path separator:
		// "modelo/Trad.xml" gives ".xml", "dir.v2/fich" gives ".tmp".
		if (punto > -1 && nombre.indexOf('/', punto) == -1 && nombre.indexOf('\\', punto) == -1)
			extension = nombre.substring(punto);

		File temporal = File.createTempFile("Trad", extension);
		temporal.deleteOnExit();
		FileOutputStream salida = new FileOutputStream(temporal);
		try {
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = is.read(buffer)) != -1)
				salida.write(buffer, 0, leidos);
		} finally {
			salida.close();
			is.close();
		}
		// The path is recorded only after a full copy; deleteOnExit still covers a partly written
		// file.
		ficherosTraduccionesTemporales.add(temporal.getAbsolutePath());
		return temporal.getAbsolutePath();
	}

	private void eliminarTemporalesTraducciones() {
		if (ficherosTraduccionesTemporales.size() == 0)
			return;
		for (int i = 0; i < ficherosTraduccionesTemporales.size(); i++) {
			try {
				new File(ficherosTraduccionesTemporales.get(i).toString()).delete();
			} catch (Exception e) {
			}
		}
		ficherosTraduccionesTemporales.clear();
		// The cached paths point to deleted copies, so they are recomputed on the next call.
		rutasFicherosTraducciones = null;
	}

	//---------------------------------------------------------------- secuencias

	/** Comprobador de secuencias de registros, uno por gestor. */
	public Object getClaseValidacionesSecuencia() {
		if (claseValidacionesSecuencia == null)
			claseValidacionesSecuencia = new ValidacionSecuencias();
		return claseValidacionesSecuencia;
	}

	//---------------------------------------------------------------- transformaciones

	/**
	 * Con "" no se aplica ninguna transformacion (transfDameSiguienteTransformacion devuelve
	 * null). Con cualquier otro valor se aplican las transformaciones de esta clase.
	 */
	public void setnombreClaseTransformaciones(String nombreClase) {
		// Null is treated as "", which turns transformations off.
		this.nombreClaseTransformaciones = (nombreClase == null) ? "" : nombreClase;
	}

	/**
	 * Prepara las transformaciones de un valor.
	 *
	 * @param valor valor original
	 * @param transformaciones nombres separados por ";"; cada uno NOMBRE o NOMBRE:parametro.
	 *   MAYUSCULASACENTUADAS  letras acentuadas o con dieresis a su mayuscula sin acento; ñ y ç a Ñ y Ç
	 *   MAYUSCULAS            todo a mayusculas
	 *   AJUSTARNOMBRE         quita blancos iniciales, deja un solo blanco entre palabras y
	 *                         rellena con blancos a la derecha hasta la longitud original
	 *   AJUSTARNIF            mayusculas, quita blancos, '-', '.' y '/', y rellena con ceros a la
	 *                         izquierda hasta la longitud original
	 *   BLANCOSACEROS         cambia los blancos por ceros
	 *   CEROSIZQUIERDA        quita blancos y rellena con ceros a la izquierda hasta la longitud original
	 *   LONGITUDREGISTRO[:n]  quita los blancos finales; con n rellena con blancos hasta n
	 *   Los nombres desconocidos se saltan.
	 */
	public void transfCargaTransformaciones(String valor, String transformaciones) {
		valorTransf = (valor == null) ? "" : valor;
		coletillaTransf = "";
		indiceTransf = 0;
		// With no class name or no list, the first call to transfDameSiguienteTransformacion
		// returns null.
		if (nombreClaseTransformaciones.length() == 0 || transformaciones == null || transformaciones.length() == 0)
			listaTransf = new String[0];
		else
			listaTransf = transformaciones.split(";");
	}

	/**
	 * Aplica la siguiente transformacion al valor actual (el cargado o el puesto con setValor),
	 * sin cambiarlo.
	 *
	 * @return el valor transformado, o null si no quedan transformaciones
	 */
	public String transfDameSiguienteTransformacion() {
		// Null before the first transfCargaTransformaciones.
		if (listaTransf == null)
			return null;
		while (indiceTransf < listaTransf.length) {
			// The index moves on before applying, so an unknown or failing transformation is
			// skipped for good and the next call continues after it.
			String transformacion = listaTransf[indiceTransf++].trim();
			String parametro = null;
			int dosPuntos = transformacion.indexOf(':');
			if (dosPuntos > -1) {
				parametro = transformacion.substring(dosPuntos + 1).trim();
				transformacion = transformacion.substring(0, dosPuntos).trim();
			}
			try {
				// Each transformation starts from valorTransf, not from the last result; chaining
				// results requires setValor.
				String resultado = aplicaTransformacion(transformacion.toUpperCase(), parametro, valorTransf);
				if (resultado != null)
					return resultado;
			} catch (Exception e) {
				mostrarError("transfDameSiguienteTransformacion", transformacion + " : " + e.toString());
			}
		}
		// The suffix is cleared once the list is used up.
		coletillaTransf = "";
		return null;
	}

	/** Texto que se añade al mensaje del error para convertirlo en aviso de la ultima transformacion. */
	public String transfDameColetilla() {
		return coletillaTransf;
	}

	/** Cambia el valor sobre el que se aplican las transformaciones siguientes. */
	public void setValor(String valor) {
		valorTransf = (valor == null) ? "" : valor;
	}

	private String aplicaTransformacion(String nombre, String parametro, String valor) {
		// The original length is the target for padding in AJUSTARNOMBRE, AJUSTARNIF and
		// CEROSIZQUIERDA.
		int longitud = valor.length();

		if (nombre.equals("MAYUSCULASACENTUADAS")) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < longitud; i++) {
				char c = valor.charAt(i);
				// ñ and ç are upper-cased directly because NFD would strip the tilde and cedilla.
				if (c == '\u00f1' || c == '\u00e7') {
					sb.append(Character.toUpperCase(c));
				} else if (c == '\u00d1' || c == '\u00c7') {
					sb.append(c);
				} else {
					String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
					// Only characters that lose a mark under NFD are changed, so unaccented
					// lowercase letters stay: "canción" becomes "cancIon".
					if (base.length() == 1 && base.charAt(0) != c)
						sb.append(Character.toUpperCase(base.charAt(0)));
					else
						sb.append(c);
				}
			}
			coletillaTransf = " (Se han sustituido las letras acentuadas)";
			return sb.toString();
		}
		if (nombre.equals("MAYUSCULAS")) {
			coletillaTransf = " (Se ha convertido a may\u00fasculas)";
			// Spanish locale for the upper-case mapping.
			return valor.toUpperCase(new Locale("es", "ES"));
		}
		if (nombre.equals("AJUSTARNOMBRE")) {
			// trim also removes trailing blanks; padding restores the original length, and the
			// result never gets longer.
			String resultado = valor.trim().replaceAll("\\s+", " ");
			coletillaTransf = " (Se ha ajustado el nombre)";
			return rellenaDerecha(resultado, longitud, ' ');
		}
		if (nombre.equals("AJUSTARNIF")) {
			String resultado = valor.toUpperCase(new Locale("es", "ES")).replaceAll("[\\s\\-./]", "");
			coletillaTransf = " (Se ha ajustado el NIF)";
			// "1.234-A" of length 7 becomes "1234A" and then "001234A".
			return rellenaIzquierda(resultado, longitud, '0');
		}
		if (nombre.equals("BLANCOSACEROS")) {
			coletillaTransf = " (Se han sustituido los blancos por ceros)";
			return valor.replace(' ', '0');
		}
		if (nombre.equals("CEROSIZQUIERDA")) {
			// Inner whitespace is removed as well, not only blanks at the ends.
			String resultado = valor.replaceAll("\\s", "");
			coletillaTransf = " (Se ha rellenado con ceros a la izquierda)";
			return rellenaIzquierda(resultado, longitud, '0');
		}
		if (nombre.equals("LONGITUDREGISTRO")) {
			int fin = longitud;
			// Only trailing ' ' is removed; tabs and other whitespace stay.
			while (fin > 0 && valor.charAt(fin - 1) == ' ')
				fin--;
			String resultado = valor.substring(0, fin);
			if (parametro != null && parametro.length() > 0)
				resultado = rellenaDerecha(resultado, Integer.parseInt(parametro), ' ');
			coletillaTransf = " (Se ha ajustado la longitud del registro)";
			return resultado;
		}

		// Null makes the loop in transfDameSiguienteTransformacion go on to the next name.
		GestorLog.mostrarWARNING("GestorFicheros::transfDameSiguienteTransformacion : transformacion desconocida " + nombre);
		return null;
	}

	private String rellenaDerecha(String valor, int longitud, char relleno) {
		StringBuffer sb = new StringBuffer(valor);
		while (sb.length() < longitud)
			sb.append(relleno);
		return sb.toString();
	}

	private String rellenaIzquierda(String valor, int longitud, char relleno) {
		StringBuffer sb = new StringBuffer();
		for (int i = valor.length(); i < longitud; i++)
			sb.append(relleno);
		sb.append(valor);
		return sb.toString();
	}
}
