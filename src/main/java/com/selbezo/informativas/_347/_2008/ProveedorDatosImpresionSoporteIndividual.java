package com.selbezo.informativas._347._2008;

import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

/**
 * Hoja que acompaña al soporte individual: el tipo de soporte, la delegación y la administración
 * como los da la plataforma; el resto de partidas y los códigos de barras como en la impresión en
 * papel, éstos con la cabecera del soporte.
 */
public class ProveedorDatosImpresionSoporteIndividual extends com.selbezo.imprimir.pdf.ProveedorDatosImpresionSoporteIndividual implements ProveeDat {

	private ProveedorDatosImpresionOficial oficial;

	public ProveedorDatosImpresionSoporteIndividual(IVistaPlataformaInformativas vista) {
		super(vista);
		// The paper-print provider is subclassed so that its barcodes carry this sheet's header
		// and not the paper one.
		oficial = new ProveedorDatosImpresionOficial(vista) {
			@Override
			protected String generarCabeceraPDF() {
				return ProveedorDatosImpresionSoporteIndividual.this.generarCabeceraPDF();
			}
		};
	}

	@Override
	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);
		// Values from the platform win. Only a null falls back to the paper-print data, so an
		// empty string is kept.
		return valor != null ? valor : oficial.getCampo(id, campSalto);
	}
}
