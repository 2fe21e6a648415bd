package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.util.Collection;

/**
 * Es el elemento Command que se utilizar&aacute; para indicar a la vista que
 * tiene que abrir un Modelo para ejecutar la Validaci&oacute;n.
 * Contendr&aacute; el ruta a la especificaci&oacute;n para abrir.
 */
public class AbrirModeloValidacionCommand
    extends AbstractCommand
{
    /**
     * Costructor del elemento Command.
     *
     * @param object Ruta al fichero de especificaci&oacute;n a abrir.
     */
    public AbrirModeloValidacionCommand(Collection object) {
        super(object);
    }

    /**
     * Ejecuta la operaci&oacute;n para abrir un modelo. Llama al m&eacute;todo
     * correspondiente de la vista.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // This makes the same call as the plain open command; only the command type tells the two
        // apart for whoever dispatches it.
        vista.abrirModelo(data);
    }
}
