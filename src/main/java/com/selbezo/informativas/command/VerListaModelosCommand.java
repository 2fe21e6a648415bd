package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 *
 * <p>Título: VerListaModelosCommand.java</p>
 * <p>Descripción:Método para ver la lista de modelos.<br> Se agregan al menú los modelos existentes.</p>
 */
public class VerListaModelosCommand extends AbstractCommand {
    /**
     * Descripción: <i>VerListaModelosCommand(Object data)</i>.<br>
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerListaModelosCommand(Object data) {
        super(data);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Passes the model data to the frame, which adds the models to the menu.
        guiPrincipal.agregarMenuListaModelos(data);
    }
}
