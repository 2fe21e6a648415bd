package com.selbezo.informativas.modulos;

/**
 * Excepción que gestiona las posibles Excepciones del paquete de módulos
 *
 */

public class PlataFormaModulosInformativasException extends Exception {

}
