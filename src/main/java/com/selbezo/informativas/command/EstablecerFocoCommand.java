/*
 * Brings the tab returned by getTabAMostrar() to the front and calls setFocus(null) on every
 * non-null capture form in that tab's panels. ejecutar uses the secondary GUI window of the
 * platform's view, cast to JFrameInformativas, when that window exists, and otherwise uses the
 * platform itself.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;

/** Comando para activar el tab a mostrar y establecer el foco en sus formularios de captura */
public class EstablecerFocoCommand extends AbstractCommand
{
    public EstablecerFocoCommand(Object data)
    {
      super(data);
      // Sets the show-wait flag held in AbstractCommand for this command.
      setMostrarWAIT (true);
    }

    @Override
    public void ejecutar(IFramePlataforma plataforma)
    { 
    	// When plataforma is null this test fails and control moves to the else branch, whose own
    	// null check then skips all work.
    	if(plataforma != null && plataforma.getVistaInformativas().getGuiSecundario() != null){
        	JFrameInformativas jFrame = (JFrameInformativas) plataforma.getVistaInformativas().getGuiSecundario();

    		jFrame.activarTab(jFrame.getTabAMostrar());
    		FormularioCaptura formularioCaptura = null;
    		for (int j = 0; j < jFrame.getTotalPaneles(jFrame.getTabAMostrar()); j++)
    		{
    			formularioCaptura = jFrame.getPanelFormularioCaptura(jFrame.getTabAMostrar(), j);
    			if (formularioCaptura != null) { 
    				formularioCaptura.setFocus(null);
    			}
    		}
    	}else {
    		try {
    			if(plataforma != null){
    				plataforma.activarTab(plataforma.getTabAMostrar());
    				FormularioCaptura formularioCaptura = null;
    				for (int j = 0; j < plataforma.getTotalPaneles(plataforma.getTabAMostrar()); j++)
    				{
    					formularioCaptura = plataforma.getPanelFormularioCaptura(plataforma.getTabAMostrar(), j);
    					if (formularioCaptura != null) { 
	    					formularioCaptura.setFocus(null);
	    				}
    				}
    			}
    		} catch (RuntimeException e){
    			e.printStackTrace();
    		}
    	}
    }
}
