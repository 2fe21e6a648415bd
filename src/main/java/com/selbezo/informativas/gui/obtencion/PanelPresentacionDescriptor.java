package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.vo.ModeloVO;

/**
 * Primer paso del asistente de obtención: presentación. El paso siguiente es el del periodo si el
 * modelo es periódico (config.xml con periodo) y, si no, el del tipo de obtención.
 */
public class PanelPresentacionDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_PRESENTACION";

	private ModeloVO modelo;

	public PanelPresentacionDescriptor(ModeloVO modelo) {
		this.modelo = modelo;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(new PanelPresentacion(modelo));
	}

	public Object getNextPanelDescriptor() {
		// A null model counts as non-periodic and skips the period step.
		if (modelo != null && modelo.isPeriodico())
			return PanelPeriodoDescriptor.IDENTIFICADOR;
		return PanelObtencionDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		// null: this is the first step and has no Back.
		return null;
	}
}
