package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Es el elemento Command que se utilizar&aacute; para informar a la vista que
 * tiene que cargar un men&uacute;.
 * Contendr&aacute; la ruta al fichero donde se encuentra la especificaci&oacute;n
 * del men&uacute;.
 */
public class CargarMenuCommand
    extends AbstractCommand
{
    /**
     * Costructor del Command.
     *
     * @param object Ruta al fichero donde se encuentra la especificaci&oacute;n
     * del men&uacute;.
     */
	public CargarMenuCommand(Object object) {
        super(object);
    }

    /**
     * Ejecuta la operaci&oacute;n para cargar un men&uacute;. Esta llamar&aacute;
     * &Acute; la vista para que cargue el men&uacute; a partir de la especificaci&oacute;n
     * contenida en el data. El formato del data es un File del fichero donde se encuentra
     * la especificaci&oacute;n del men&uacute;.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // Data is forwarded to the view; this command does not check that it is a File.
        vista.cargarMenu(data);
    }

}
