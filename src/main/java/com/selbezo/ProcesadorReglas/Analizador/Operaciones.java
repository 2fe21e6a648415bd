/*
 * Brings the parent Operaciones class into the Analizador package under the same name.
 */
package com.selbezo.ProcesadorReglas.Analizador;

public class Operaciones extends com.selbezo.ProcesadorReglas.Operaciones
{

}
