package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Esta clase contiene un comando usado para maximizar un panel tab
 * Estas acciones son utilizadas por el VistaPlataformaInformativas
 *
 */
public class MaximizarTabCommand extends AbstractCommand {
	public MaximizarTabCommand(){
		super();	
	}
	
	public MaximizarTabCommand(Object data){
		super(data);
	}
	public void ejecutar(IFramePlataforma iFramePlataforma) {		
		// Anything that is not a positive Integer is silently ignored.
		if (data instanceof Integer){
			int cual = ((Integer)data).intValue();
			if (cual>0)
				iFramePlataforma.maximizaSplit(cual);
		}
	}
}
