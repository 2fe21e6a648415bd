package com.selbezo.informativas.gui.importacion;

import com.nexes.wizard.WizardPanelDescriptor;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Último paso del asistente de importación: al mostrarse lanza la importación en otro hilo
 * (controlador.importarBOE / importarXML / importarODBC con lo elegido en los pasos anteriores),
 * enseña el progreso y, al terminar, el resultado y habilita Finalizar.
 *
 * Cancelar cierra el asistente y VerImportacionCommand manda cancelarImportacion al controlador,
 * que detiene el gestor de la importación en curso. Cada fase de la importación empieza quitando
 * la marca de cancelado, así que, cerrado el asistente con la importación en marcha, se sigue
 * mandando cancelarImportacion hasta que termina.
 */
public class ProcesoImportacionDescriptor extends WizardPanelDescriptor {

	public static final String IDENTIFICADOR = "PANEL_PROCESO_IMPORTACION";

	private static Logger logger = Logger.getLogger(ProcesoImportacionDescriptor.class.getName());

	private IVistaPlataformaInformativas vista;
	private PanelProcesoImportacion panel = new PanelProcesoImportacion();
	private boolean lanzado = false;

	public ProcesoImportacionDescriptor(ModeloVO modelo, IVistaPlataformaInformativas vista) {
		this.vista = vista;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	/**
	 * This is the last step: next is Finish, and there is no way back once the import has started.
	 */
	public Object getNextPanelDescriptor() {
		return FINISH;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	public void aboutToDisplayPanel() {
		// The buttons are disabled only before the launch. On a later display they keep the state
		// set when the import ended.
		if (!lanzado) {
			getWizard().setNextFinishButtonEnabled(false);
			getWizard().setBackButtonEnabled(false);
		}
	}

	public void displayingPanel() {
		// This guard means showing the panel again never starts a second import or registers
		// another close listener.
		if (lanzado)
			return;
		lanzado = true;

		SolicitudFicheroDescriptor solicitud = (SolicitudFicheroDescriptor) getWizard().getModel().getPanelDescriptor(SolicitudFicheroDescriptor.IDENTIFICADOR);
		final String ruta = solicitud.getRutaFichero();
		final String tipo = SolicitudFicheroDescriptor.TIPO_IMPORTACION;
		// Stays null when there is no field selection step, that is, in BOE and XML imports.
		ArrayList excluidos = null;
		SeleccionCamposDescriptor seleccion = (SeleccionCamposDescriptor) getWizard().getModel().getPanelDescriptor(SeleccionCamposDescriptor.IDENTIFICADOR);
		if (seleccion != null)
			excluidos = seleccion.getCamposExcluidos();
		final ArrayList camposExcluidos = excluidos;

		final IControladorPlataformaInformativas controlador = vista.getControlador();
		// Registered before the thread starts so that the panel receives progress from the first
		// step.
		controlador.addProgressListener(panel);
		panel.setEstado(ImportacionMensajes.getString("PanelProcesoImportacion.Importando"));

		// The import runs outside the event thread so the dialog keeps repainting and can be
		// closed.
		final Thread hilo = new Thread(new Runnable() {
			public void run() {
				try {
					if (tipo.compareToIgnoreCase("ODBC") == 0) {
						controlador.importarODBC(ruta, camposExcluidos, SolicitudFicheroDescriptor.connODBC);
					} else if (tipo.compareToIgnoreCase("XML") == 0) {
						controlador.importarXML(ruta);
					} else {
						controlador.importarBOE(ruta);
					}
				} catch (Exception e) {
					// A failure is only logged. The result is still read and Finish is enabled, so
					// the wizard can always be closed.
					logger.log(Level.SEVERE, "IMPORTACIÓN: " + e.toString(), e);
				}
				final int resultado = controlador.getUltimoResultadoImportacion();
				// Swing components are updated back on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						panel.mostrarResultado(resultado, ListaError.totalErrores());
						getWizard().setNextFinishButtonEnabled(true);
						// Los datos han cambiado: se refresca la lista de declaraciones
						controlador.actualizarlistaDeclaraciones();
					}
				});
			}
		}, "Importacion");
		hilo.start();

		getWizard().getDialog().addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// Runs on its own thread so that closing the dialog does not block while waiting.
				// Cancel is sent again every 100 ms because each import phase clears the cancelled
				// flag. The loop stops when the import thread ends or this thread is interrupted.
				new Thread(new Runnable() {
					public void run() {
						while (hilo.isAlive()) {
							controlador.cancelarImportacion();
							try {
								hilo.join(100);
							} catch (InterruptedException ie) {
								return;
							}
						}
					}
				}, "CancelarImportacion").start();
			}
		});
	}
}
