package com.selbezo.informativas.gui;

/**
 * Paneles que repintan sus campos cuando el motor modifica partidas.
 */
public interface IActualizarPartidaModificada {

	/**
	 * Repinta las partidas afectadas por la última ejecución de reglas.
	 * @param partidasAfectadas lista (List) con los nombres de las partidas
	 */
	public void actualizarPartidaModificada(Object partidasAfectadas);

	/**
	 * La partida no ha cambiado por errores de reglas: se muestran los
	 * errores y se repinta la partida con su valor guardado.
	 * @param partidaYErrores lista cuyo primer elemento es el nombre de la
	 * partida y el segundo la lista de errores de reglas
	 */
	public void actualizarPartidaModificadaError(Object partidaYErrores);
}
