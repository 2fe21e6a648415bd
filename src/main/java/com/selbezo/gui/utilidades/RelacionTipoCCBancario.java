/*
 * Returns "BANCARIO" only for the single character "C", and "DEFECTO" for anything else, including
 * null.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

public class RelacionTipoCCBancario implements IRelacionConfiguracionVisual{

	public String getNombreConfVisual(String valor){
		String cadena="DEFECTO";
		
		try{
			if(valor.length()==1 && valor.charAt(0)=='C')
				cadena="BANCARIO";
		}catch(Exception e){
			
		}
		return cadena;
	}
}
