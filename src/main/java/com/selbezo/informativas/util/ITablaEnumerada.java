package com.selbezo.informativas.util;

/**
 * Modelo de tabla cuya primera columna es el número de orden de la fila. Al ordenar, TablaSorter
 * lee esa columna por la fila de la vista, de modo que la numeración no se mueve.
 */
public interface ITablaEnumerada {

	/**
	 * @return true si la primera columna es el número de orden de la fila
	 */
	public boolean isEnumerada();
}
