package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el elemento Command que se utilizar&aacute; para informar a la vista que
 * tiene que cargar un modelo.
 */
public class CargarModeloCommand
    extends AbstractCommand
{
    /**
     * Ejecuta la operaci&oacute;n para cargar un modelo. Esta llamar&aacute;
     * &Acute; la vista para que cargue el modelo.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // Takes no data; the view decides which model to load.
        vista.doCargarModelo();
    }

}
