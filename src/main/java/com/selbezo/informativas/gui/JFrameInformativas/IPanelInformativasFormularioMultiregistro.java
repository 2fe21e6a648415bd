package com.selbezo.informativas.gui.JFrameInformativas;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.Map;

/**
 * Formulario de captura de un registro de multitabla (declarado) que se
 * muestra en la pestaña de su multitabla.
 */
public interface IPanelInformativasFormularioMultiregistro {

	/**
	 * Asigna la vista de la que el formulario obtiene sus datos.
	 */
	public void setVista(IVistaPlataformaInformativas vista);

	/**
	 * Enlaza los botones del formulario con las acciones de usuario
	 * (nombre de la acción, Action).
	 */
	public void addAction(Map acciones);

	/**
	 * Registra el contenedor del formulario.
	 */
	public void addFormularioMultiregistroListener(FormularioMultiregistroListener listener);

	/**
	 * @return nombre del formulario; identifica el panel dentro de su pestaña
	 */
	public String getNombre();

	/**
	 * Vuelve a cargar los datos del registro actual.
	 * @param nombreCampo campo que debe recibir el foco, o null
	 */
	public void recarga(String nombreCampo);

	/**
	 * @return true si el formulario contiene un componente con ese nombre
	 */
	public boolean existeCampoEnPanel(String nombreCampo);
}
