package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Descripción: Igual que VerListaDeclaradosAlAbrirDeclaracionCommand pero se ejecuta
 * el comando de forma asíncrona.
 * @see <i>VerListaDeclaradosAlAbrirDeclaracionCommand</i>
 */
public class VerListaDeclaradosAlAbrirDeclaracionAsincronoCommand extends AbstractCommand {
    /**
     * Descripción: <i>VerListaDeclaradosAlAbrirDeclaracionAsincronoCommand(Object data)</i>.<br>
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerListaDeclaradosAlAbrirDeclaracionAsincronoCommand(Object data) {
        super(data);
    }
    /**
     * Descripción: <i>void ejecutar(IFramePlataforma guiPrincipal)</i>.<br>
     * @param guiPrincipal Frame de la aplicación.
     */
    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Passes the data to the frame's asynchronous variant; how the work runs off the caller is
        // decided by the frame.
        guiPrincipal.doVerListaDeclaradosAlAbrirDeclaracionAsincrono(data);
    }
}
