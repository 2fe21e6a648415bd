/*
 * Maps any non-blank value to configuration "J" and blank text to an empty name.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

public class RelacionDeJ implements IRelacionConfiguracionVisual{

	public String getNombreConfVisual(String textoValor) {
		
		if(textoValor.trim().compareToIgnoreCase("")!=0)
			return "J";
	
	return "";	
		
	}
	

}
