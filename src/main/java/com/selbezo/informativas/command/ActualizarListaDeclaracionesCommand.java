package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el elemento Command que se utilizar&aacute; para indicar a la vista
 * que tiene que actualizar la lista de declaraciones. En concreto tiene
 * que actualizarla con el File dass especificaciones ubicado en la ruta
 * que contenga en su data &Representar&aacute; el elemento que contenga
 * el objeto-> implementa el Command.
 */
public class ActualizarListaDeclaracionesCommand
    extends AbstractCommand
{
    /**
     * Costructor del elemento Command.
     *
     * @param object Datos para actualizar la lista.
     */
	public ActualizarListaDeclaracionesCommand(Object object) {
        // Data is stored as is; whatever check exists belongs to the view method that receives it
        // at run time.
        super(object);
    }

    /**
     * Ejecuta la operaci&oacute;n para actualizar la lista de declaraciones.
     * Llama al m&eacute;todo correspondiente de la vista.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // Delegates entirely to the view, so any type or null handling of data is decided there.
        vista.doActualizarListaDeclaraciones(data);
    }

}
