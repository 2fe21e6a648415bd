/*
 * Returns the superclass's field values for the consultation print, passing only T2_CLAVE_CODIGO
 * through compararConCeros.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.wizardconsultas.PanelConsultas;

public class ProveedorDatosImpresionConsultas extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionConsultas implements
		ProveeDat {
	public ProveedorDatosImpresionConsultas(IVistaPlataformaInformativas vista,
			PanelConsultas pc) {
		super(vista, pc);

	}

	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);
		String str = id.getNombre();
		
		if("T2_CLAVE_CODIGO".equals(str)) {
			valor = compararConCeros(valor);	
		}
		return valor;
	}

}
