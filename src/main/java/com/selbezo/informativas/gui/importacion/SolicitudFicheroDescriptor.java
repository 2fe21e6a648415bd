package com.selbezo.informativas.gui.importacion;

import com.nexes.wizard.WizardPanelDescriptor;
import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.sql.Connection;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Primer paso del asistente de importación: pide el fichero BOE, el fichero XML o la base de datos
 * (la del ejercicio anterior para ODBC) según TIPO_IMPORTACION.
 *
 * Lo que fija el controlador antes de mostrar el asistente (importarBOE/importarXML/importarODBC)
 * y lee VerImportacionCommand va en los campos estáticos.
 */
public class SolicitudFicheroDescriptor extends WizardPanelDescriptor {

	public static final String IDENTIFICADOR = "PANEL_SOLICITUDFICHERO";

	/** Nombre de la clase que abre la base de datos de origen (el modelo puede dar la suya). */
	private static final String CLASE_GESTOR_BBDD = "com.selbezo.GestionFicheros.Importacion.ODBC.PreviousBBDDManager";

	/** Tipo de importación: "BOE", "XML" u "ODBC". Nunca null. */
	public static String TIPO_IMPORTACION = "BOE";

	/** Ruta de la base de datos del ejercicio anterior ("" si no se encontró). */
	public static String rutaBBDDAñoAnteriorPlataformaInformativas = "";

	/** Conexión con la base de datos de origen de una importación ODBC (la cierra el comando). */
	public static Connection connODBC = null;

	private IVistaPlataformaInformativas vista;
	private PanelSolicitudFichero panel;

	public SolicitudFicheroDescriptor(ModeloVO modelo, IVistaPlataformaInformativas vista) {
		this.vista = vista;
		// The panel reads TIPO_IMPORTACION only here, so it must be set before this descriptor is
		// created.
		panel = new PanelSolicitudFichero(TIPO_IMPORTACION);
		// The previous year's path is prefilled only for ODBC.
		if (isODBC() && rutaBBDDAñoAnteriorPlataformaInformativas != null)
			panel.setRuta(rutaBBDDAñoAnteriorPlataformaInformativas);
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);

		// Next is enabled or disabled again on every edit of the path.
		panel.getCampoRuta().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}

			public void removeUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}

			public void changedUpdate(DocumentEvent e) {
				actualizarSiguiente();
			}
		});
	}

	/**
	 * Case-insensitive, unlike the panel, which upper-cases its own copy of the type.
	 */
	private static boolean isODBC() {
		return TIPO_IMPORTACION.compareToIgnoreCase("ODBC") == 0;
	}

	public Object getNextPanelDescriptor() {
		if (isODBC())
			return SeleccionCamposDescriptor.IDENTIFICADOR;
		return ProcesoImportacionDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	public void aboutToDisplayPanel() {
		actualizarSiguiente();
	}

	private void actualizarSiguiente() {
		// May run before the descriptor is registered with a wizard, when there is no button to
		// update.
		if (getWizard() != null)
			getWizard().setNextFinishButtonEnabled(panel.getRuta().length() > 0);
	}

	/**
	 * La ruta tiene que existir. Para ODBC, además, se abre aquí la conexión (connODBC); si no se
	 * puede abrir se muestra el motivo y no se avanza.
	 */
	public boolean aboutToMoveNext() {
		String ruta = panel.getRuta();
		// The Next button only requires a non-empty path. Existence is checked here, when moving
		// forward.
		if (ruta.length() == 0 || !new File(ruta).exists()) {
			JOptionPane.showMessageDialog(panel,
					ImportacionMensajes.getString("SolicitudFicheroDescriptor.NoExiste") + " " + ruta,
					ImportacionMensajes.getString("SolicitudFicheroDescriptor.Error.Titulo"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!isODBC())
			return true;

		// A connection from an earlier attempt (going back and forward again) is closed first.
		// Close failures are ignored because the connection is discarded anyway.
		if (connODBC != null) {
			try {
				connODBC.close();
			} catch (Exception e) {
			}
			connODBC = null;
		}
		// Loaded by name through the controller. If no instance is obtained, the "no manager"
		// message is shown instead of the manager's error.
		IPreviousBBDDManager gestor = (IPreviousBBDDManager) vista.getControlador().CargaInstancia(
				CLASE_GESTOR_BBDD, new Class[0], new Object[0]);
		String error = ImportacionMensajes.getString("SolicitudFicheroDescriptor.SinGestorBBDD");
		if (gestor != null) {
			connODBC = gestor.getConnection(ruta);
			error = gestor.getError();
		}
		// On failure connODBC stays null and the user remains on this step.
		if (connODBC == null) {
			JOptionPane.showMessageDialog(panel,
					ImportacionMensajes.getString("SolicitudFicheroDescriptor.ErrorConexion") + " " + error,
					ImportacionMensajes.getString("SolicitudFicheroDescriptor.Error.Titulo"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * @return el fichero o la base de datos elegida
	 */
	public String getRutaFichero() {
		return panel.getRuta();
	}
}
