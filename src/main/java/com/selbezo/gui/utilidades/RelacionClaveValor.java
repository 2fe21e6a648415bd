/*
 * Uses the value itself, unchanged, as the visual configuration name.
 */
package com.selbezo.gui.utilidades;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

public class RelacionClaveValor implements IRelacionConfiguracionVisual{

	public String getNombreConfVisual(String valor){
		return valor;
	}
}
