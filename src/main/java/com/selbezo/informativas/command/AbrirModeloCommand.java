package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.util.Collection;

/**
 * Es el elemento Command que se utilizar&aacute; para indicar a la vista que
 * tiene que abrir un Modelo.
 * Contendr&aacute; el ruta a la especificaci&oacute;n para abrir.
 */
public class AbrirModeloCommand
    extends AbstractCommand
{
    /**
     * Costructor del elemento Command.
     *
     * @param object Ruta al fichero de especificaci&oacute;n a abrir.
     */
    public AbrirModeloCommand(Collection object) {
        super(object);
    }

    /**
     * Ejecuta la operaci&oacute;n para abrir un modelo. Llama al m&eacute;todo
     * correspondiente de la vista.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // The collection is passed to the view as is; this command adds no check of its own, so an
        // empty or null collection reaches the view unchanged.
        vista.abrirModelo(data);
    }
}
