package com.selbezo.informativas.gui;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.command.AbstractCommand;

import java.util.Map;

/**
 * Interfaz que la vista utiliza para hablar con el interfaz gráfico: ejecutar
 * los comandos de visualización, pasarle las acciones y los textos del idioma
 * actual.
 */
public interface IGui {

	/**
	 * Ejecuta el comando sobre el interfaz gráfico.
	 * @param command comando a ejecutar
	 */
	public void showDisplay(AbstractCommand command);

	/**
	 * Asigna la vista de la aplicación.
	 * @param vistaInformativas vista
	 */
	public void setVista(IVistaPlataformaInformativas vistaInformativas);

	/**
	 * Indica la pestaña que debe mostrarse (y recibir el foco) en el próximo
	 * comando de foco.
	 * @param panel identificador de la pestaña
	 */
	public void setPanelAMostrar(int panel);

	/**
	 * Recibe el mapa de acciones de usuario (nombre de la acción, Action).
	 * @param actions mapa de acciones
	 */
	public void addActions(Map actions);

	/**
	 * Enlaza los componentes del interfaz con las acciones recibidas.
	 */
	public void addListeners();

	/**
	 * Vuelve a poner los textos del interfaz en el idioma actual.
	 */
	public void setI18N();
}
