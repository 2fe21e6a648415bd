/*
 * Swing action whose label is set at construction and whose handler only shows a fixed message
 * dialog; the optional view is handed to the UsuarioAction superclass.
 */
package com.selbezo.informativas._347._2008.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.event.UsuarioAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class InmueblesAction extends UsuarioAction{

    public InmueblesAction()
    {
        // Delegates with a null view.
        this(null);
    }
    
    public InmueblesAction(IVistaPlataformaInformativas vista)
    {
        super(vista);
        putValue(NAME,"Prueba de Inmuebles");
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // A null parent means the dialog is not tied to any window.
        JOptionPane.showMessageDialog (null,"Soy la accion del menú Inmuebles");
    }
    
}
