package com.selbezo.informativas.errores.datosadicionales;

import com.selbezo.idiomas.util.GestorIdiomas;

public class AdicionalesMensajes {

	// No se puede instanciar esta clase
	private AdicionalesMensajes() {
		
	}
	
	/**
	 * Recupera un string del fichero en el idioma seleccionado
	 * @param key
	 * @return String
	 */
	public static String getString(String key) {
		// The key is looked up in the adicionalesmensajes bundle in the language selected in
		// GestorIdiomas.
		return GestorIdiomas.getGestorIdiomas().getString("com.selbezo.informativas.idiomas.adicionalesmensajes",key);
	}
	
}
