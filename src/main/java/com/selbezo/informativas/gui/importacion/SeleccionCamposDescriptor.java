package com.selbezo.informativas.gui.importacion;

import com.nexes.wizard.WizardPanelDescriptor;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.vo.ModeloVO;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Paso de la importación ODBC en el que se eligen los campos a importar. Los campos son los del
 * fichero de traducciones de la opción TRANSODBC del modelo, en el mismo orden en que los recorre
 * ModeloPlataformaInformativas.importacionDesdeBBDD, de modo que getCamposExcluidos da las
 * posiciones que ese método excluye.
 */
public class SeleccionCamposDescriptor extends WizardPanelDescriptor {

	public static final String IDENTIFICADOR = "PANEL_SELECCION_CAMPOS";

	private static Logger logger = Logger.getLogger(SeleccionCamposDescriptor.class.getName());

	private ModeloVO modelo;
	private PanelSeleccionCampos panel = new PanelSeleccionCampos();
	private boolean cargado = false;

	public SeleccionCamposDescriptor(ModeloVO modelo) {
		this.modelo = modelo;
		setPanelDescriptorIdentifier(IDENTIFICADOR);
		setPanelComponent(panel);
	}

	public Object getNextPanelDescriptor() {
		return ProcesoImportacionDescriptor.IDENTIFICADOR;
	}

	public Object getBackPanelDescriptor() {
		return SolicitudFicheroDescriptor.IDENTIFICADOR;
	}

	/**
	 * La primera vez carga la lista de campos de la opción TRANSODBC.
	 */
	public void aboutToDisplayPanel() {
		// cargado is set only after a successful load, so after a failure the list is retried the
		// next time the step is shown.
		if (cargado)
			return;
		try {
			// Requires the wizard dialog to be owned by the platform frame. Otherwise the cast
			// fails and the outer catch leaves the table empty.
			IMotor motor = ((IFramePlataforma) getWizard().getDialog().getOwner()).getVistaInformativas().getControlador().getMotor();
			IGestorFicheros gestor = new GestorFicheros(motor.getGestorPrincipal());
			// A model without the TRANSODBC option makes get(0) throw, and that is handled the
			// same way.
			gestor.setnombreFicheroTraducciones(motor.obtenerOpcion("TRANSODBC").get(0).toString());
			gestor.setRutaJar(modelo.getConfigFile().getPath());
			// La misma clase de reglas que usará la importación (la del modelo si la indica)
			Object reglas = null;
			ArrayList clase = motor.obtenerOpcion("CLASE_REGLASVALIDACION_ODBC");
			if (clase != null && clase.size() > 0) {
				try {
					reglas = GeneradorDinamicoClases.loadClassFromJarFile(modelo.getConfigFile().getAbsolutePath(),
							clase.get(0).toString(), new Object[] {gestor, motor});
				} catch (Exception e) {
					logger.log(Level.SEVERE, "IMPORTACIÓN: imposible cargar clase personalizada " + clase.get(0).toString());
				}
			}
			// Also reached when the custom class fails to load, so the default rules are used
			// instead.
			if (reglas == null)
				reglas = new ReglasValidacion(gestor, motor);
			// A custom rules class must extend ReglasValidacion, or the cast fails and no fields
			// are shown.
			panel.setCampos(((ReglasValidacion) reglas).getCamposTransODBC());
			cargado = true;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "IMPORTACIÓN: no se pueden obtener los campos de TRANSODBC", e);
		}
	}

	/**
	 * @return posiciones (Integer) de los campos que no se importan
	 */
	public ArrayList getCamposExcluidos() {
		return panel.getCamposExcluidos();
	}
}
