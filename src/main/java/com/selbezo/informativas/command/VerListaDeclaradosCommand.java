package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * <p>Título: VerListaDeclaradosCommand.java</p>
 * <p>Descripción: Muestra la lista de declarados.</p>
 */
public class VerListaDeclaradosCommand extends AbstractCommand {
    /**
     * Creates a new instance of VerListaDeclaradosCommand
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerListaDeclaradosCommand(Object data) {
        super(data);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Passes this command's data unchanged to the frame's list of declared entries.
        guiPrincipal.doVerListaDeclarados(data);
    }
}
