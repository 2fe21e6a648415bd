/*
 * Contract for a model validator: it receives a data bridge through constructor and runs named
 * functions with positional parameters.
 */
package com.selbezo.ProcesadorReglas;

import com.selbezo.Puente.IPuenteOperacionesConDatos;

public interface IValidadorModelo
{
   public void constructor(IPuenteOperacionesConDatos puenteDatos);

   public Object ejecutarFuncion(String nombreMetodo, Object[] parametros);
}
