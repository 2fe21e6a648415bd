package com.selbezo.informativas.gui.wizardconsultas;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.FrameInformativas;

/**
 * Asistente de consultas: abre la ventana de consultas sobre la ventana principal, que queda
 * inactiva hasta que se cierra (mientras, la ventana de consultas es el interfaz secundario de la
 * vista y recibe los repintados del filtro). Al cerrarla, la ventana principal vuelve a recibirlos
 * y sus formularios de filtro se recargan con los criterios que se hayan cambiado.
 */
public class WizardConsultas extends PanelConsultas {

	private static final long serialVersionUID = 1L;

	private FrameInformativas frame;

	/**
	 * Abre la consulta; el registro FILTRO ya debe existir (abrirWizardConsultas del
	 * controlador).
	 */
	public WizardConsultas(FrameInformativas frame) {
		// super() builds the criteria forms before this window becomes the secondary interface.
		super(frame.getVistaInformativas(), frame.getAction(), frame);
		this.frame = frame;
		// While registered, the repaint and focus commands act on this window's forms.
		vista.setGuiSecundario(this);
		// Disabling the main window makes this one behave as modal without blocking the caller.
		frame.setEnabled(false);
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	public void cerrar() {
		// Unregistered first, so commands stop reaching forms that are about to be removed.
		vista.setGuiSecundario(null);
		super.cerrar();
		// The main window is re-enabled only after this one is disposed.
		frame.setEnabled(true);
		frame.toFront();
		// Los formularios de filtro de la ventana principal enseñan los criterios actuales
		int tab = IFramePlataforma.TAB_FILTRO_DECLARADOS;
		for (int i = 0; i < frame.getTotalPaneles(tab); i++) {
			FormularioCaptura formulario = frame.getPanelFormularioCaptura(tab, i);
			if (formulario != null)
				formulario.recarga(null);
		}
	}
}
