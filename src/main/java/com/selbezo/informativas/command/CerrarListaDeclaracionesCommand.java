package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class CerrarListaDeclaracionesCommand
    extends AbstractCommand
{
    /**
     * <p>Crea una nueva instancia de CerrarListaDeclaracionesCommand.java.</p>
     *
     */
    public CerrarListaDeclaracionesCommand() {
    }

    /**
     * <p>Crea una nueva instancia de CerrarListaDeclaracionesCommand.java.</p>
     *
     * @param object Datos para el Command.
     */
    public CerrarListaDeclaracionesCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {
		// tab de la lista de declaraciones
		vista.eliminarTab(2);
    }

}
