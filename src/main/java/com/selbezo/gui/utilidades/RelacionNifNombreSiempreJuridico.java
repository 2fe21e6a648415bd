/*
 * Returns "J" only for blank or whitespace-only text and "F" for every other value.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

public class RelacionNifNombreSiempreJuridico  implements IRelacionConfiguracionVisual {
		
		public String getNombreConfVisual(String valor){
			if(valor.trim().compareToIgnoreCase("")==0){
				return  "J";
			}else{
				return  "F";
			}
		}
	}
