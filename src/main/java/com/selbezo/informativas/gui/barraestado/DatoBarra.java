package com.selbezo.informativas.gui.barraestado;

/**
 * Texto que se muestra en una casilla de la barra de estado.
 */
public class DatoBarra {

	/**
	 * A casilla outside BarraPie's range is shown in casilla 0, and a null texto is shown blank.
	 */
	private int casilla;
	private String texto;

	/**
	 * @param casilla posición de la casilla (0 = mensajes)
	 * @param texto texto a mostrar
	 */
	public DatoBarra(int casilla, String texto) {
		this.casilla = casilla;
		this.texto = texto;
	}

	public int getCasilla() {
		return casilla;
	}

	public String getTexto() {
		return texto;
	}
}
