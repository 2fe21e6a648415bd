package com.selbezo.motorvisual;

import java.util.Map;

/**
 * Interfaz para el motor de control visual.
 *
 */
public interface IMotorVisual {

	/**
	 * Busca el tipo de dato que corresponde a una partida.
	 * 
	 * @param idPartida
	 *            ID de la partida de la que se desea su configuración visual.
	 * @return Tipo de dato. En caso de no encontrar la partida o si no
	 *         tiene definido un tipo de dato, se devuelve <code>null</code>.
	 */
	public String getTipoDato(String idPartida);

	/**
	 * Busca información sobre la configuración visual de una partida.
	 * 
	 * Según el documento, devolverá un objeto concreto.
	 * 
	 * @param idPartida
	 *            ID de la partida de la que se desea su configuración visual.
	 * @return Objeto que encapsula la información de la configuración visual. En
	 *         caso de no existir o no encontrarla la configuración visual, se
	 *         devuelve <code>null</code>.
	 */
	public ConfiguracionVisual getConfiguracionVisual(String idPartida);

	/**
	 * Calcula el impacto visual que produce un cambio en una entrada en el resto.
	 * 
	 * @param idPartida
	 *            Partida para la que se desea calcular el impacto. Si no
	 *            existe, se devuelve <code>null</code>
	 * @param dato
	 *            Valor introducido en la partida principal.
	 * @return Objeto donde las claves son las partidas afectadas, al que se le
	 *         añade un objeto de la clase ConfiguracionVisual. En caso de no
	 *         haber afecciones, se devolvería un mapa vacío. <code>null</code>
	 *         si la partida no tiene relaciones.
	 * @throws MotorVisualException
	 *             En caso de que al intentar instanciar la clase de relación se
	 *             produzca una excepción.
	 */
	public Map getMapaConfiguracionesCambiadas(String idPartida,
			String dato) throws MotorVisualException;

}
