/*
 * Checked exception built only from a message passed to Exception.
 */
package com.selbezo.informativas.vo;

public class ModeloVOException extends Exception {
    public ModeloVOException(String mensaje) {
        super(mensaje);
    }
}
