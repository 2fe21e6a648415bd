package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * <p>Título: VerListaDeclaracionesCommand.java</p>
 * <p>Descripción: Muestra la lista de declaraciones.</p>
 */
public class VerListaDeclaracionesCommand extends AbstractCommand {
    /**
     * Creates a new instance of VerListaDeclaracionesCommand
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerListaDeclaracionesCommand(Object data) {
        super(data);
    }

    /**
     * Delegates to the frame and passes this command's data unchanged.
     */
    public void ejecutar(IFramePlataforma guiPrincipal) {
        guiPrincipal.doVerListaDeclaraciones(data);
    }
}
