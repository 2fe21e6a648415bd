/*
 * Chooses "J" for blank text, otherwise "F" when nifFisica accepts the value and "J" when not;
 * null throws.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

public class RelacionNifNombre implements IRelacionConfiguracionVisual{

	public String getNombreConfVisual(String valor){
		if(valor.trim().compareToIgnoreCase("")==0){
			return "J";
		}else{
			if(com.selbezo.Utilidades.FuncionesUtiles.nifFisica(valor))
				return  "F";
			else
				return "J";
		}
	}
}
