/*
 * Looks up a parameter value by name in a flat list where each name is followed by its value,
 * ignoring case. The list is set through the constructor or establecerArrayDeOpciones, and
 * obtenerParametro then reads it.
 */
package com.selbezo.OrigenDatos;

import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;

public class GestorParametros {
    private ArrayList arrayDeOpciones = null;

        public GestorParametros() {
        arrayDeOpciones=null;
    }

    public GestorParametros( ArrayList arrayDeOpciones ) {
        this.establecerArrayDeOpciones( arrayDeOpciones );
    }

    /**
     * Replaces the whole list with the given reference, null included, and always returns true.
     */
    public boolean establecerArrayDeOpciones( ArrayList arrayDeOpciones ) {
        boolean funcionRealizada=true;
        this.arrayDeOpciones=null;

        this.arrayDeOpciones = arrayDeOpciones;
        return funcionRealizada;
    }

    /**
     * Returns the value after the first name that matches, so with ["Ruta","/a","ruta","/b"] and
     * "RUTA" the result is "/a". It returns "" if the list is null or nothing matches. If the
     * matching name is the last element, or an element is null, the exception is logged and "" is
     * returned.
     */
    public String obtenerParametro( String nombre ) {
        String valor = "";
        try {
            if ( arrayDeOpciones==null ) return valor;

            // La lista alterna nombre y valor de cada parámetro
            for ( int i=0; i<arrayDeOpciones.size(); i+=2 ) {
                if ( arrayDeOpciones.get( i ).toString().compareToIgnoreCase( nombre ) == 0 ) {
                    valor =  arrayDeOpciones.get( i+1 ).toString();
                    break;
                }
            }

        } catch ( Exception error ) {
            GestorLog.mostrarERROR( "GestorParametros::obtenerParametro: " + error.toString() );
        }

        return valor;
    }
}
