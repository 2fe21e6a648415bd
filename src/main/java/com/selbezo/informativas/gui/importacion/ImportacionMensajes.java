package com.selbezo.informativas.gui.importacion;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;

/**
 * Clase que devuelve los mensajes localizados del asistente de importación.
 */
public class ImportacionMensajes {

    /**
     * Constructor privado
     */
    private ImportacionMensajes(){

    }

    /**
     * Devueve la cadena localizada del nombre facilitado.
     * @param key - nombre del mensaje localizado
     * @return cadena con el mensaje.
     */
    static public String getString(String key) {
        // Keys come from the import bundle, not eventmensajes, and follow the language currently
        // selected in the shared manager.
        return GestorIdiomas.getGestorIdiomas().getString(
            IVistaInformativasIdiomas.IMPORTACION_MODELO_BUNDLE, key);
    }

}
