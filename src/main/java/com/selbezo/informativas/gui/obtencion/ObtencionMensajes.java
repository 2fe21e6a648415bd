package com.selbezo.informativas.gui.obtencion;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;

/**
 * Clase que devuelve los mensajes localizados del asistente de obtención.
 */
public class ObtencionMensajes {

    /**
     * Constructor privado
     */
    private ObtencionMensajes(){

    }

    /**
     * Devueve la cadena localizada del nombre facilitado.
     * @param key - nombre del mensaje localizado
     * @return cadena con el mensaje.
     */
    static public String getString(String key) {
        // Panels build the keys from a prefix and a name, e.g. "PanelObtencion.Tipo." plus the
        // type name.
        return GestorIdiomas.getGestorIdiomas().getString(
            IVistaInformativasIdiomas.OBTENCION_MODELO_BUNDLE, key);
    }

}
