package com.selbezo.imprimir.pdf;

/**
 * Checked exception that wraps every failure while building a PDF.
 */
public class CreaPdfExcp extends Exception {

	private static final long serialVersionUID = 1272186499890651393L;

   public CreaPdfExcp(String message) {
       super( message );
   }

   /** Constructs a CreaPdfExcp with the specified detail
       message and causeException.
       */
       public CreaPdfExcp(String message, Throwable causeException) {
           super(message, causeException);
       }

   /** Constructs a CreaPdfExcp with the causeException */
   public CreaPdfExcp(Throwable causeException) {
       super(causeException);
   }

   public CreaPdfExcp() {
       super();
   }

}
