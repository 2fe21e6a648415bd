package com.selbezo.informativas.gui.importacion;

import java.util.HashMap;

/**
 * Interface usada para capturar el progreso del análisis del fichero, si procede
 * 
 */

public interface ProgressListener {
    
  /** Realiza el progreso
   * @param tiempo Tiempo
   */  
    public void progressPerformed(int tiempo);
    
  /** Inicializa el progreso
   * @param min min
   * @param max max
   * @param name Nombre
   */  
    public void progressInit(int min, int max, String name);
    
  /** Finaliza el progreso
   * @param tiempo Datos del final
   * @param success Success
   */  
    public void progressEnd(HashMap tiempo, boolean success);
    
}
