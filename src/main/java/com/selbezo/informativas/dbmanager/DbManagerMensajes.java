/*
 * Resolves localized message text by key from one fixed resource bundle through the shared
 * language manager.
 */
package com.selbezo.informativas.dbmanager;

import com.selbezo.idiomas.util.GestorIdiomas;

public class DbManagerMensajes {
   private DbManagerMensajes() {
      super();
   }
   
   public static String getString(final String clave) {
      return GestorIdiomas.getGestorIdiomas().getString("com.selbezo.informativas.idiomas.dbmanagermensajes",
                                                         clave);
   }
}
