/*
 * Tells the view to close the current model through doCerrarModelo; it carries no data.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class CerrarModeloCommand
    extends AbstractCommand
{
    public CerrarModeloCommand() {
    }

    public void ejecutar(IFramePlataforma vista) {
        vista.doCerrarModelo();
    }

}
