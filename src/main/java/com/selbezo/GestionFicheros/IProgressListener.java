package com.selbezo.GestionFicheros;

/**
 * Observador del progreso de los procesos de importacion y exportacion de ficheros.
 * Los avisos los emite GestorFicheros (fireProgressEvent).
 */
public interface IProgressListener {

	/**
	 * Avance del proceso. GestorFicheros avisa con 1 por cada registro tratado.
	 *
	 * @param progress incremento del progreso
	 */
	public void progressPerformed(int progress);

	/**
	 * Inicio del proceso.
	 *
	 * @param linea valor inicial (0)
	 * @param fase numero de registros a tratar en cada pasada
	 */
	public void progressInit(int linea, int fase);

	/**
	 * Fin del proceso.
	 *
	 * @param v1 int
	 * @param v2 int
	 */
	public void progressEnd(int v1, int v2);
}
