package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * <p>Título: VerListaErrorCommand.java</p>
 * <p>Descripción: Muestra la lista de errores.</p>
 */
public class VerListaErrorCommand extends AbstractCommand {
    /** Creates a new instance of VerListaErrorCommand */
    public VerListaErrorCommand() {
        // This command takes no data, and the wait indicator is turned on for it.
        setMostrarWAIT(true);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        guiPrincipal.doVerListaError();
    }
}
