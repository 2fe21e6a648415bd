package com.selbezo.informativas.gui.obtencion;

import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Paso de la obtención en papel. Al mostrarse, en otro hilo y declarante a declarante: genera su
 * fichero en papel (generarFichero "P"), se coloca en él, guarda la primera línea del fichero como
 * datos del código de barras (setPDF) e imprime la declaración oficial
 * (IMPRIMIRDECLARACIONENPAPEL). Entre declarantes mira cancelarProceso; si se ha cancelado, deja de
 * imprimir y restaura el tipo de soporte del declarante en curso (restaurarTipoSoporte).
 */
public class PanelPapelDescriptor extends DescriptorObtencion {

	public static final String IDENTIFICADOR = "PANEL_PAPEL";

	private static Logger logger = Logger.getLogger(PanelPapelDescriptor.class.getName());

	/** Lo pone MostrarWizardExportacionCommand: false al empezar, true al cancelar. */
	public static boolean cancelarProceso = false;

	private ArrayList lista;
	private PanelObtencionSoporte panel = new PanelObtencionSoporte("PanelPapel");
	/**
	 * Set when the printing thread starts. It stops a return to this step from launching a second
	 * run or disabling Finish again.
	 */
	private boolean lanzado = false;

	public PanelPapelDescriptor(ArrayList lista) {
		this.lista = lista;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	public Object getNextPanelDescriptor() {
		return PanelResultadoDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	public void aboutToDisplayPanel() {
		if (!lanzado)
			getWizard().setNextFinishButtonEnabled(false);
	}

	public void displayingPanel() {
		if (lanzado)
			return;
		lanzado = true;
		final IControladorPlataformaInformativas controlador = getControlador();
		final ArrayList seleccion = getSeleccion(lista);

		Thread hilo = new Thread(new Runnable() {
			public void run() {
				int impresas = 0;
				panel.iniciar(seleccion.size(), ObtencionMensajes.getString("PanelPapel.Imprimiendo"));
				try {
					// cancelarProceso is checked before each declarant. A cancel takes effect at
					// the next one; the declarant in progress still finishes generating.
					for (int i = 0; i < seleccion.size() && !cancelarProceso; i++) {
						ArrayList declarante = new ArrayList();
						declarante.add(seleccion.get(i));
						// Each declarant is generated from a one-element list, so each file holds
						// a single declaration.
						ArrayList ficheros = controlador.generarFichero("P", declarante, 0);
						try {
							// Checked again after generation, so a cancel during it skips
							// printing. The finally block still deletes the temporary files.
							if (cancelarProceso)
								break;
							if (ficheros != null && ficheros.size() > 0 && ficheros.get(0) instanceof ArrayList) {
								// Element 1 of the first entry is passed to the print as the
								// barcode data.
								String pdf = ((ArrayList) ficheros.get(0)).get(1).toString();
								imprimir(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONENPAPEL, seleccion.get(i), pdf);
								impresas++;
							} else {
								logger.log(Level.SEVERE, "OBTENCIÓN PAPEL: no se ha generado el fichero del declarante " + seleccion.get(i));
							}
						} finally {
							if (ficheros != null)
								FuncionesUtiles.borraFicherosTemporalesExportacion(ficheros);
						}
						panel.setProgreso(i + 1, ObtencionMensajes.getString("PanelPapel.Imprimiendo") + " " + (i + 1) + " / " + seleccion.size());
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, "OBTENCIÓN PAPEL: " + e.toString(), e);
				}
				if (cancelarProceso)
					controlador.restaurarTipoSoporte();
				// Counts printed declarants over selected ones. For example, 5 selected with 2 not
				// generated gives "3 / 5".
				final String texto = ObtencionMensajes.getString("PanelPapel.Resultado") + " " + impresas + " / " + seleccion.size();
				panel.terminar(texto);
				// Showing the result and re-enabling the button must run on the event thread, not
				// the worker.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mostrarResultado(texto);
						getWizard().setNextFinishButtonEnabled(true);
					}
				});
			}
		}, "ObtencionPapel");
		hilo.start();
	}
}
