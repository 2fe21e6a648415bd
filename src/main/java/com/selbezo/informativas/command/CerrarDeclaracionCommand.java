/*
 * Removes tab 3 from the view when it exists, so closing with no declaration tab open does
 * nothing.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class CerrarDeclaracionCommand
    extends AbstractCommand
{
    public CerrarDeclaracionCommand() {
    }

    public CerrarDeclaracionCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {
    	// tab de la declaracion actual
    	if(vista.getTab(3)!=null){
			vista.eliminarTab(3);
		}
    }

}
