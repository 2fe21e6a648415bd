package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Paso del periodo (modelos periódicos). Al mostrarse calcula con el controlador los periodos
 * habilitados para la selección (calcularPeriodosHabiles, que deja los errores en la lista de
 * errores) y ofrece los de obtenerPeriodosExportacion. Al avanzar asigna el periodo elegido a los
 * declarantes seleccionados (setPeriodo); si ya se había asignado en esta obtención, antes se
 * restauran los periodos originales para que el modelo guarde los de verdad. Al cancelar el
 * asistente, MostrarWizardExportacionCommand los restaura.
 */
public class PanelPeriodoDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_PERIODO";

	private ArrayList lista;
	private FrameInformativas frame;
	private PanelPeriodo panel = new PanelPeriodo();

	public PanelPeriodoDescriptor(ArrayList lista, ModeloVO modelo, FrameInformativas frame) {
		this.lista = lista;
		this.frame = frame;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	/**
	 * The controller is looked up through the frame on every call instead of being kept in a
	 * field.
	 */
	private IControladorPlataformaInformativas controlador() {
		return frame.getVistaInformativas().getControlador();
	}

	public Object getNextPanelDescriptor() {
		return PanelObtencionDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return PanelPresentacionDescriptor.IDENTIFICADOR;
	}

	public void aboutToDisplayPanel() {
		IControladorPlataformaInformativas controlador = controlador();
		boolean sinErrores = controlador.calcularPeriodosHabiles(getSeleccion(lista));
		// Each period choice enables Next.
		panel.setPeriodos(controlador.obtenerPeriodosExportacion(), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getWizard().setNextFinishButtonEnabled(panel.getPeriodoSeleccionado() != null);
			}
		});
		// Tras el cálculo el motor queda en el último declarante seleccionado: se propone su periodo
		panel.seleccionarPeriodo(controlador.getValorPartida("T1_PERIODO"));
		if (sinErrores) {
			panel.setMensaje("");
		} else {
			panel.setMensaje(ObtencionMensajes.getString("PanelPeriodo.ConErrores"));
			mostrarListaErrores();
		}
		getWizard().setNextFinishButtonEnabled(panel.getPeriodoSeleccionado() != null);
	}

	public boolean aboutToMoveNext() {
		String periodo = panel.getPeriodoSeleccionado();
		if (periodo == null)
			return false;
		IControladorPlataformaInformativas controlador = controlador();
		// Restoring first means that going back and choosing another period starts from the
		// original periods, not from the one assigned before.
		controlador.restaurarPeriodo();
		// If the assignment fails, the wizard stays on this step.
		if (!controlador.setPeriodo(getSeleccion(lista), periodo)) {
			JOptionPane.showMessageDialog(panel, ObtencionMensajes.getString("PanelPeriodo.ErrorAsignar"),
					ObtencionMensajes.getString("Obtencion.Error.Titulo"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
