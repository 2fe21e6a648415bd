/*
 * Forwards its data, unchecked, to the view's footer bar as a property change with code 1.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

public class BarraModIconoCommand
    extends AbstractCommand
{
    public BarraModIconoCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {

		IBarraPie barra = vista.getBarraPie();
		barra.firePropiedadCambia(1, data);
	}
}
