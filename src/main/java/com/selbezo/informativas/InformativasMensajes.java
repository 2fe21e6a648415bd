package com.selbezo.informativas;

import com.selbezo.idiomas.util.GestorIdiomas;

/**
 * Clase que devuelve los mensajes localizados.
 */
public class InformativasMensajes {

    /**
     * Constructor privado
     */
    private InformativasMensajes(){
        
    }

    /**
     * Devueve la cadena localizada del nombre facilitado.
     * @param key - nombre del mensaje localizado
     * @return cadena con el mensaje.
     */
    static public String getString(String key) {
        // Every key is read from the INFORMATIVAS_BUNDLE, so keys from other bundles will not
        // resolve here.
        return GestorIdiomas.getGestorIdiomas().getString(
            IVistaInformativasIdiomas.INFORMATIVAS_BUNDLE, key);
    }

}
