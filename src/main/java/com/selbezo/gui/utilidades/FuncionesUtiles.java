package com.selbezo.gui.utilidades;

import java.awt.Component;
import java.awt.Container;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*==============================================================================
 * FuncionesUtiles.java - Funciones de propósito general.
 *==============================================================================
*/

public class FuncionesUtiles{
  
  /**
   * Uses HH.mm.ss with dots, e.g. "14.05.09", not colons.
   */
  public static String HoraActual(){
    //devuelve la hora actual del sistema en el formato HH.mm.ss  
    SimpleDateFormat f = new SimpleDateFormat("HH.mm.ss");
    return f.format(new Date());    
  }
    
  public static String FechaActual(){
    //devuelve la fecha actual del sistema en formato larga
    DateFormat f = DateFormat.getDateInstance(DateFormat.LONG,new Locale("es","",""));
    return f.format(new Date());
  }

  /**
   * Returns the nearest ancestor that is a focus cycle root, or null when none exists; the
   * component itself is never checked.
   */
  public static Container getFocusCycleRoot(Component comp){
    //busca el cycle root padre inmediato del component
    Container c = comp.getParent();
    while(c!=null && !c.isFocusCycleRoot()) c=c.getParent();
    return c;
  }    

}
