package com.selbezo.informativas._349._2008;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.vo.IPeriodo;

public class Periodo implements IPeriodo {
	/** Referencia al frame */
	IFramePlataforma	frame;
	
	/** Constructor.
	 * 
	 * @param frame
	 */	
	public Periodo(IFramePlataforma frame) {
		super();
		this.frame = frame;
	}

	/** Devolvemos el período de declaración.
	 * 
	 * @return El período de declaración
	 */	
	public String getPeriodo() {
		String periodo = null;
		// Hay que dar un valor al periodo
		periodo = this.frame.getVistaInformativas().getControlador().getValorPartida("T1_PERIODO");
		return periodo;
	}

}
