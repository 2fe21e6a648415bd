package com.selbezo.gcodbar;

/**
 * Checked exception for the barcode generation package; the four constructors mirror those of
 * Exception.
 */
public class CodBarException extends Exception {
    /** Crea una instancia de CodBarException sin mensaje de detalle.*/
    public CodBarException() {
    }

    /** Construye una instancia de CodBarException con el mensaje de detalle especificado.
    @param mensa  el mensaje de detalle.*/
    public CodBarException(String mensa) {
       super(mensa);
    }
    
    /** Crea una instancia de CodBarException con el objeto causa especificado.
    @param causa La causa.*/
    public CodBarException(Throwable causa) {
      super(causa);
    }
    
    /** Construye una instancia de CodBarException con el mensaje de detalle especificado y la causa.
    @param mensaje El mensaje de detalle.
    @param causa La causa (Un objeto de tipo Throwable recuperado por medio del método getCause())*/
    
    public CodBarException(String mensaje, Throwable causa) {
      super(mensaje, causa);
    }


}
