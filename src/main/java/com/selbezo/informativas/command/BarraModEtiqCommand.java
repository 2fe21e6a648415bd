/*
 * Sends a DatoBarra from its data to the footer bar with property code 0; when the view has no
 * footer bar, nothing happens.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.barraestado.DatoBarra;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

public class BarraModEtiqCommand
    extends AbstractCommand
{
    public BarraModEtiqCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {
		IBarraPie barra = vista.getBarraPie();
		if (barra !=null){
			DatoBarra dab=null;
			String texto=" ";
			int key=0;
			// Other data, null included, is not sent; an IllegalArgumentException is stored in
			// excep instead, which getResult rethrows wrapped.
			if((data == null) || !(data instanceof DatoBarra)) {
				this.excep = new IllegalArgumentException(CommandMensajes.getString("BarraModEtiqCommand.Exception.Texto")); //$NON-NLS-1$
				return;
			}

			barra.firePropiedadCambia(0, data);
		}
	}

}
