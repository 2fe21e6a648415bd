/*
 * Declares a single lookup that takes a claveCaso string and returns a String.
 */
package com.selbezo.motorvisual.helper;

public interface IRelacionConfiguracionVisual {
   String getNombreConfVisual(String claveCaso);
}
