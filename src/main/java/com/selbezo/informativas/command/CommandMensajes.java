package com.selbezo.informativas.command;

import com.selbezo.idiomas.util.GestorIdiomas;

/**
 * Recibe los mensajes del recurso de idiomas commandmensajes
 */
public class CommandMensajes
{ 

  private CommandMensajes()
   {
   }
  
   /**
    * Looks up key in the commandmensajes bundle through the shared language manager, so the text
    * follows the currently selected language.
    */
   public static String getString(String key)
   {
	   return GestorIdiomas.getGestorIdiomas().getString("com.selbezo.informativas.idiomas.commandmensajes",key);
   }
}
