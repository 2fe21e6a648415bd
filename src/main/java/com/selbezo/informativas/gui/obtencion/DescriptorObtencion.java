package com.selbezo.informativas.gui.obtencion;

import com.nexes.wizard.WizardPanelDescriptor;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Base de los pasos del asistente de obtención: acceso a la vista y al controlador a través de la
 * ventana propietaria del asistente (la ventana principal), impresión de la declaración obtenida
 * y el texto del paso de resultado.
 */
abstract class DescriptorObtencion extends WizardPanelDescriptor {

	private static Logger logger = Logger.getLogger(DescriptorObtencion.class.getName());

	protected IVistaPlataformaInformativas getVista() {
		// Assumes the wizard dialog is owned by a window implementing IFramePlataforma; any other
		// owner fails the cast.
		return ((IFramePlataforma) getWizard().getDialog().getOwner()).getVistaInformativas();
	}

	protected IControladorPlataformaInformativas getControlador() {
		return getVista().getControlador();
	}

	/**
	 * @param lista parámetros del asistente: el elemento 0 es la lista de identidades (posición
	 *        desde 1 del declarante, como texto) seleccionadas
	 */
	protected static ArrayList getSeleccion(ArrayList lista) {
		return (ArrayList) lista.get(0);
	}

	/**
	 * MostrarWizardExportacionCommand pone a la vez las dos marcas al cancelar el asistente.
	 */
	protected static boolean isProcesoCancelado() {
		return PanelObtencionSoporteDescriptor.cancelarProceso || PanelPapelDescriptor.cancelarProceso;
	}

	protected void mostrarListaErrores() {
		getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);
	}

	/**
	 * Imprime en el hilo de Swing (esperando a que termine) salvo que se haya cancelado.
	 *
	 * @param tipo IMPRIMIRDECLARACION* a mostrar
	 * @param identidad identidad del declarante sobre el que se coloca antes (null: no se mueve)
	 * @param pdf texto para el código de barras de la declaración (null: no se cambia)
	 */
	protected void imprimir(final IVistaPlataformaInformativas.EnumDisplay tipo, final Object identidad, final String pdf) {
		Runnable impresion = new Runnable() {
			public void run() {
				if (isProcesoCancelado())
					return;
				IControladorPlataformaInformativas controlador = getControlador();
				if (identidad != null)
					controlador.moverRegistro("TIPO1", Long.parseLong(identidad.toString()) - 1);
				if (pdf != null)
					controlador.setPDF(pdf);
				getVista().showDisplay(tipo, null);
			}
		};
		try {
			// invokeAndWait cannot be called from the event thread (it throws an Error the catch
			// would not take), so there the task runs directly.
			if (SwingUtilities.isEventDispatchThread())
				impresion.run();
			else
				SwingUtilities.invokeAndWait(impresion);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "OBTENCIÓN: error al imprimir", e);
		}
	}

	/**
	 * Pone el texto del paso de resultado (en el hilo de Swing).
	 */
	protected void mostrarResultado(String texto) {
		PanelResultadoDescriptor resultado = (PanelResultadoDescriptor) getWizard().getModel().getPanelDescriptor(PanelResultadoDescriptor.IDENTIFICADOR);
		// null when the wizard has no result step registered; the text is then dropped.
		if (resultado != null)
			resultado.setResultado(texto);
	}
}
