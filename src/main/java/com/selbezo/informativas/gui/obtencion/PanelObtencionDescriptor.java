package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Paso del tipo de obtención. Al mostrarse calcula con el controlador los tipos posibles para la
 * selección (calcularTipoObtencion, que deja en la lista de errores por qué no se puede algún tipo)
 * y ofrece los de obtenerTiposExportacion. El paso siguiente depende del tipo elegido: papel,
 * soporte (volúmenes y carpeta) o internet.
 */
public class PanelObtencionDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_OBTENCION";

	private ArrayList lista;
	private FrameInformativas frame;
	private PanelObtencion panel = new PanelObtencion();

	public PanelObtencionDescriptor(ArrayList lista, FrameInformativas frame) {
		this.lista = lista;
		this.frame = frame;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	private IControladorPlataformaInformativas controlador() {
		return frame.getVistaInformativas().getControlador();
	}

	public Object getNextPanelDescriptor() {
		String clase = panel.getClaseSeleccionada();
		if (PanelObtencion.PAPEL.equals(clase))
			return PanelPapelDescriptor.IDENTIFICADOR;
		if (PanelObtencion.SOPORTE.equals(clase))
			return PanelSoporteDescriptor.IDENTIFICADOR;
		if (PanelObtencion.INTERNET.equals(clase))
			return PanelInternetDescriptor.IDENTIFICADOR;
		return null;
	}

	public Object getBackPanelDescriptor() {
		// Periodic models reach this step from the period step, so back returns there.
		if (controlador().getModeloActual() != null && controlador().getModeloActual().isPeriodico())
			return PanelPeriodoDescriptor.IDENTIFICADOR;
		return PanelPresentacionDescriptor.IDENTIFICADOR;
	}

	public void aboutToDisplayPanel() {
		IControladorPlataformaInformativas controlador = controlador();
		// Must run before obtenerTiposExportacion, which returns the types it computed for this
		// selection.
		boolean sinErrores = controlador.calcularTipoObtencion(getSeleccion(lista));
		panel.setTipos(controlador.obtenerTiposExportacion(), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Next is enabled only when the chosen type maps to a following step.
				getWizard().setNextFinishButtonEnabled(getNextPanelDescriptor() != null);
			}
		});
		if (sinErrores) {
			panel.setMensaje("");
		} else {
			panel.setMensaje(ObtencionMensajes.getString("PanelObtencion.ConErrores"));
			// Types that remain available can still be chosen; the error list explains the others.
			mostrarListaErrores();
		}
		getWizard().setNextFinishButtonEnabled(getNextPanelDescriptor() != null);
	}
}
