/*
 * Checked exception for platform failures, declared by updateIdioma. It extends Exception with the
 * four usual constructors, each delegating straight to the superclass.
 */
package com.selbezo.informativas;

/**
 * Excepcion personalizada para la plataforma de declaraciones
 */

public class PlataFormaInformativasException extends Exception{

    public PlataFormaInformativasException() {
        super();
    }

    public PlataFormaInformativasException(String msg) {
        super(msg);
    }

    /**
     * Passing only a cause lets Exception build the message from cause.toString() when the cause
     * is not null.
     */
    public PlataFormaInformativasException(Throwable cause) {
        super(cause);

    }

    public PlataFormaInformativasException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
