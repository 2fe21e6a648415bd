package com.selbezo.informativas.command;

import com.selbezo.informativas.Campo;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;

/**
* Elemento Command utilizado para fijar el foco hacia el campo objetivo[Objecto del Command]
* de la lista de registros.
*/
public class ColocarVerRegistroFocoCommand
    extends AbstractCommand
{
    public ColocarVerRegistroFocoCommand(Object object) {
        super(object);
        // Marks this command as one that should show the wait indicator.
        this.setMostrarWAIT(true);
    }

    /**
   * Ejecuta la operaci&oacute;n para posicionar el foco en la lista de registros
   * en el campo indicado.
   *
   * @param vista Vista sobre la que se ejecuta el m&eacute;todo.
   */
    public void ejecutar(final IFramePlataforma vista) {
       try{
       	if( vista!=null){
        	// Activates the target tab before moving focus into its panels.
        	vista.activarTab(vista.getTabAMostrar());
	       	Object mp=null;
		   for(int j=0;j<vista.getTotalPaneles(vista.getTabAMostrar());j++){
	     	FormularioCaptura fc=vista.getPanelFormularioCaptura(vista.getTabAMostrar(),j);
	     	if(fc!=null){
	     		// Every capture form in the tab gets the focus request; data must be a Campo, or
	     		// the cast fails and is only printed.
	     		fc.setFocoControlVerLista((Campo)data);
	     	}
		 }
		}
	   }catch(RuntimeException re){re.printStackTrace();}
    }

}
