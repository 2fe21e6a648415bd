package com.selbezo.informativas.gui.JFrameInformativas;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de los formularios (nombres de clase) que forman una pestaña, tal y
 * como la declara el config.xml del modelo (listaMultiPanel).
 */
public class ListaMultiPanel {

	private List lista = new ArrayList();
	private int numeroFormularioActivo = 0;
	private boolean accesoSecuencial = false;

	public ListaMultiPanel() {
	}

	/**
	 * @return lista modificable de nombres de clase de los formularios
	 */
	public List getLista() {
		// The live list, not a copy; changes made by callers change this object.
		return lista;
	}

	public int getNumeroFormularioActivo() {
		return numeroFormularioActivo;
	}

	public void setNumeroFormularioActivo(int numero) {
		// The number is stored without any range check.
		numeroFormularioActivo = numero;
	}

	/**
	 * @return true si los formularios deben recorrerse en orden
	 */
	public boolean isAccesoSecuencial() {
		return accesoSecuencial;
	}

	public void setAccesoSecuencial(boolean acceso) {
		accesoSecuencial = acceso;
	}
}
