/*
 * Removes every open declarados tab, from 40 up to but not including 40 plus the current model's
 * maximum multi-table count.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class CerrarTabsDeclaradosCommand
    extends AbstractCommand
{
    public CerrarTabsDeclaradosCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {
        // A null view does nothing; a maximum of 3 checks tabs 40 to 42.
        if (vista != null) {
        	// los tabs de declarados empiezan en 40
        	for (int i = 0; i < vista.getVistaInformativas().getControlador().getModeloActual().getNumeroMultiTablaMaximo() ; i++) {
        		if(vista.getTab(40+i) != null) {
        			vista.eliminarTab(40+i);
        		}
        	}
        }
    }

}
