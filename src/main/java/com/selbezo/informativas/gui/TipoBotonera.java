package com.selbezo.informativas.gui;

import java.util.ArrayList;

/**
 * Botonera de navegación de un panel declarada en el config.xml del modelo
 * (conBotonera/nombrePanel): título y, para los botones "anterior" y
 * "siguiente", sus nombres y los campos a los que llevan.
 */
public class TipoBotonera {

	private String panel;
	private String titulo;
	private ArrayList siguiente;
	private ArrayList anterior;
	private ArrayList campoSiguiente;
	private ArrayList campoAnterior;

	/**
	 * @param panel nombre del panel (en minúsculas)
	 * @param titulo título de la botonera
	 * @param siguiente nombres de los botones "siguiente" (BSvalor name)
	 * @param anterior nombres de los botones "anterior" (BAvalor name)
	 * @param campoSiguiente campos destino de los botones "siguiente"
	 * @param campoAnterior campos destino de los botones "anterior"
	 */
	public TipoBotonera(String panel, String titulo, ArrayList siguiente, ArrayList anterior,
			ArrayList campoSiguiente, ArrayList campoAnterior) {
		// The lists are stored and returned as given, without copies. A change made through a
		// getter is therefore seen by every holder of this object.
		this.panel = panel;
		this.titulo = titulo;
		this.siguiente = siguiente;
		this.anterior = anterior;
		this.campoSiguiente = campoSiguiente;
		this.campoAnterior = campoAnterior;
	}

	public String getPanel() {
		return panel;
	}

	public String getTitulo() {
		return titulo;
	}

	public ArrayList getSiguiente() {
		return siguiente;
	}

	public ArrayList getAnterior() {
		return anterior;
	}

	public ArrayList getCampoSiguiente() {
		return campoSiguiente;
	}

	public ArrayList getCampoAnterior() {
		return campoAnterior;
	}
}
