package com.selbezo.informativas.command;

import com.Ostermiller.util.Browser;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.io.IOException;

public class AbrirNavegadorCommand
    extends AbstractCommand
{
    public AbrirNavegadorCommand(Object object) {
        super(object);
    }

    /**
     * Ejecuta la operaci&oacute;n para abrir el navegador con la URL del data,
     * reutilizando o no una ventana seg&uacute;n las preferencias.
     *
     * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
     */
    public void ejecutar(IFramePlataforma vista) {
        // The preference reads as reuse-the-browser, so "true" here sends the URL to the existing
        // window and anything else opens a new one.
        String abrirNuevaVersion = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.ReutilizarNavegador");
        boolean abrirNueva = true;
        // A missing preference keeps abrirNueva true, so the URL goes to the default display call.
        if (abrirNuevaVersion != null){
            abrirNueva = abrirNuevaVersion.equals("true");
        }
        try {
			if (!abrirNueva) {
				// The cast assumes data is a String; any other type throws ClassCastException,
				// which is not caught here.
				Browser.displayURLinNew((String)data);  // Nuevo Navegador
			} else {
				Browser.displayURL((String)data);
			}
		} catch (IOException e) {
			// Browser failures are only printed; resul and excep stay unset, so getResult returns
			// null.
			e.printStackTrace();
		}


    }
}
