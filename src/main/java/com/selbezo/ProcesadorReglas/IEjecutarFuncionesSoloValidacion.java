/*
 * Contract for calling a named function with positional parameters, returning an Object.
 */
package com.selbezo.ProcesadorReglas;

public interface IEjecutarFuncionesSoloValidacion
{
   public Object ejecutarFuncion(String nombreMetodo, Object[] parametros);
}
