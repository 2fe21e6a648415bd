/*
 * Tells the view to close its error list through doCerrarListaError; it carries no data.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class CerrarListaErrorCommand
    extends AbstractCommand
{
    public CerrarListaErrorCommand() {
    }

    public void ejecutar(IFramePlataforma vista) {
        vista.doCerrarListaError();
    }

}
