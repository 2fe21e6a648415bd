package com.selbezo.ProcesadorReglas.Analizador;

import com.selbezo.Puente.IPuenteOperacionesConDatos;

import java.util.HashMap;

public interface IValidador {
  /**
   * Receives the data bridge before any function runs.
   */
  public void constructor(IPuenteOperacionesConDatos puente);
  // En el parámetro parametros se mandan los parámetros para ejecutar la función.
  public Object ejecutarFuncion(String nombreFuncion,HashMap parametros);
}
