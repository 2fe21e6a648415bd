/*
 * Removes panels from one declarados tab, taking the tab offset and panel count as Integers at
 * positions 0 and 1 of an ArrayList.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.util.ArrayList;

public class CerrarDeclaradoCommand
    extends AbstractCommand
{
    public CerrarDeclaradoCommand() {
    }

    public CerrarDeclaradoCommand(Object object) {
        super(object);

    }

    public void ejecutar(IFramePlataforma vista) {
    	// For [2, 3] this removes panels 3, 2 and 1 of tab 42; panel 0 stays.
    	ArrayList lista=(ArrayList)data;
    	// los tabs de declarados empiezan en 40
		for(int i=((Integer)lista.get(1)).intValue();i>0;i--)
			vista.eliminarPanel(40+((Integer)lista.get(0)).intValue(),i);

    }

}
