package com.selbezo.informativas.gui.AcercaDe;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;

/**
 * Recibe los mensajes del recurso de idiomas acercamensajes.
 */
public class AcercaMensajes {

	/**
	 * No instances; all access is through the static getString.
	 */
	private AcercaMensajes() {
	}

	/**
	 * Devuelve la cadena localizada de la clave indicada en el idioma actual.
	 * @param key clave del mensaje
	 * @return mensaje
	 */
	public static String getString(String key) {
		// Every key is looked up in the ACERCA_BUNDLE resource in the current language.
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.ACERCA_BUNDLE, key);
	}
}
