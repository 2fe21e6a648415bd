package com.selbezo.informativas.gui.wizardconsultas;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;

import java.util.Collection;

/**
 * Registros de una tabla hija (configurada por un ConfigListaRegistros) que cuelgan de un
 * registro padre, para consultarlos sin abrirlos. La consulta se hace al construirla con
 * listarRegistrosConsultaTabla del controlador (registros cuyo IDINF es el ID del padre).
 */
public class ListaRegistrosConsultaTabla extends ModeloConsulta {

	private static final long serialVersionUID = 1L;

	private ConfigListaRegistros config;

	/**
	 * @param vista vista de la plataforma
	 * @param config configuración de la lista de la tabla hija
	 * @param filtro ID del registro padre (null no consulta nada)
	 */
	public ListaRegistrosConsultaTabla(IVistaPlataformaInformativas vista, ConfigListaRegistros config,
			String filtro) {
		super();
		this.config = config;
		// With a null filtro the model stays empty and the controller is not called.
		if (filtro != null) {
			Object datos = vista.getControlador().listarRegistrosConsultaTabla(config, filtro);
			// Any result that is not a Collection, null included, leaves the model empty.
			if (datos instanceof Collection)
				cargar((Collection) datos);
		}
	}

	public ConfigListaRegistros getConfig() {
		return config;
	}
}
