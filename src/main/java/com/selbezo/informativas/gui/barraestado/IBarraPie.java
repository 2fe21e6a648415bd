package com.selbezo.informativas.gui.barraestado;

/**
 * Barra de estado del frame.
 */
public interface IBarraPie {

	/** Propiedad: texto de una casilla (dato: DatoBarra). */
	public static final int ETIQUETA = 0;
	/** Propiedad: icono de la barra (dato: Icon, o null para quitarlo). */
	public static final int ICONO = 1;
	/** Propiedad: tareas en segundo plano. */
	public static final int TAREAS = 2;

	/**
	 * Cambia una propiedad de la barra.
	 * @param propiedad ETIQUETA o ICONO
	 * @param dato valor de la propiedad
	 */
	public void firePropiedadCambia(int propiedad, Object dato);

	/**
	 * Cambia una propiedad de la barra con un dato adicional.
	 * @param propiedad TAREAS
	 * @param valor dato adicional de la propiedad
	 * @param dato valor de la propiedad (ListaTareas para TAREAS)
	 */
	public void firePropiedadCambia(int propiedad, int valor, Object dato);
}
