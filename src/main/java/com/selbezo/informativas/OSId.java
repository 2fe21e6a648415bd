package com.selbezo.informativas;

/**
 * Identificador del sistema operativo. Hay una única instancia por sistema, así que se compara
 * con ==. PlataformaInformativas.getOSId() devuelve la del sistema en que se ejecuta.
 */
public class OSId {

	public static final OSId OS_WINDOWS = new OSId('W');
	public static final OSId OS_LINUX = new OSId('L');
	public static final OSId OS_MAC = new OSId('M');
	public static final OSId OS_OTROS = new OSId('O');

	private char osChar;

	/**
	 * The private constructor keeps the four constants as the only instances, which is what makes
	 * == comparison valid.
	 */
	private OSId(char osChar) {
		this.osChar = osChar;
	}

	/**
	 * @return 'W' Windows, 'L' Linux, 'M' Mac OS, 'O' otros
	 */
	public char getOSChar() {
		return osChar;
	}
}
