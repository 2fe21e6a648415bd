/*
 * Empty interface in the BOE import package, declaring no members.
 */
package com.selbezo.GestionFicheros.Importacion.BOE;

public interface IValidacionEstructura {
}
