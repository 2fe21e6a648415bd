/*
 * Checked exception wrapping a cause or a message; its package-private constructors let only this
 * package create it.
 */
package com.selbezo.iva2008.motorImp;

public class JMotorImpresionException extends Exception {
    JMotorImpresionException(Exception exx) {
        super(exx);
    }
    JMotorImpresionException(String error) {
        super(error);
    }
}
