package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Descripción: Muestra la lista de declarados.<br>
 * Se usa cuando se abre una declaración.<br>
 */
public class VerListaDeclaradosAlAbrirDeclaracionCommand extends AbstractCommand {
    /**
     * Descripción: <i>VerListaDeclaradosAlAbrirDeclaracionCommand(Object data)</i>.<br>
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerListaDeclaradosAlAbrirDeclaracionCommand(Object data) {
        super(data);
    }

    /**
     * Muestra la lista de declarados.<br>
     * Se usa cuando se abre una declaración.<br>
     * @param guiPrincipal Frame de la aplicación.
     */
    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Passes this command's data to the frame, which shows the declared list when a
        // declaration is opened.
        guiPrincipal.doVerListaDeclaradosAlAbrirDeclaracion(data);
    }
}
