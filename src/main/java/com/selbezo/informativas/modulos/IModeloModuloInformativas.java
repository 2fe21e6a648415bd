/*
 * Empty package-private interface, implemented by AbstractModeloModuloInformativas, declaring no
 * methods.
 */
package com.selbezo.informativas.modulos;

interface IModeloModuloInformativas {
}
