/*
 * Brings the parent ValidaNif class into the Analizador package under the same name.
 */
package com.selbezo.ProcesadorReglas.Analizador;

public class ValidaNif extends com.selbezo.ProcesadorReglas.ValidaNif
{

}
