package com.selbezo.GestionFicheros;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Estado compartido por las fases de importacion y exportacion de ficheros: errores y avisos,
 * maximo de errores, progreso, ficheros de traducciones, cancelacion y estadisticas.
 */
public interface IGestorFicheros {

	/** Ruta del fichero de datos adicionales; "" si no hay. */
	public void setRutaDatosAdicionales(String ruta);

	/** Clase de transformaciones; "" desactiva las transformaciones de valores. */
	public void setnombreClaseTransformaciones(String nombreClase);

	/** Ruta del jar (o directorio) del modelo donde estan los ficheros de traducciones. */
	public void setRutaJar(String rutaJar);

	/** Deja como unico fichero de traducciones el indicado. */
	public void setnombreFicheroTraducciones(String nombreFichero);

	/** Añade un fichero de traducciones tras los ya indicados. */
	public void addnombreFicheroTraducciones(String nombreFichero);

	/** Rutas de fichero de los ficheros de traducciones, en el orden en que se indicaron. */
	public ArrayList getFicheroGestorTraducciones();

	/**
	 * Returned as Object even though the setter takes GestorTraducciones, so callers have to cast.
	 */
	public Object getGestorTraducciones();

	public void setGestorTraducciones(GestorTraducciones gestor);

	/**
	 * ComunReglasValidacion stops a run once errCount() reaches this value, checking after every
	 * error or warning it records. A value of 0 or less therefore stops at the first one.
	 */
	public void setMaxErrores(int maxErrores);

	public int getMaxErrores();

	public ArrayList getListaErrores();

	/**
	 * Rule errors recorded as warnings carry TIPO REGLA "W". Aggregation adds a 99950 warning for
	 * each merged record.
	 */
	public ArrayList getListaWarning();

	public void addProgressListener(IProgressListener listener);

	/** Aviso de avance de un registro. */
	public void fireProgressEvent();

	/** Aviso de inicio del proceso. */
	public void fireProgressEvent(int inicio, int total);

	public void cancelar();

	public void clearTotales();

	/** Mapa con "LEIDOS" e "IMPORTADOS": tabla -> Integer. */
	public HashMap getEstadisticasTotales();

	/** Elimina los ficheros temporales de la importacion. */
	public boolean eliminarFicheroVirtual();
}
