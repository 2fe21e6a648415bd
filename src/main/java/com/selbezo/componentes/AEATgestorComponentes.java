/*
 * Base class for managing a numbered set of component records, with a settable maximum count.
 * Subclasses supply creation, navigation, deletion and position queries. The two-index valorAct
 * overloads return the empty string unless a subclass overrides them.
 */
package com.selbezo.componentes;

import java.util.ArrayList;


public abstract class AEATgestorComponentes extends AEATlistaComponentes
{
	protected int m_maximo = 0;

	public void setMaximo(int max) {
		m_maximo = max;
	}

	public int maximo() {
		return m_maximo;
	}

	public AEATgestorComponentes() {
		// Gives each manager its own empty list, replacing the one the superclass initializer
		// created.
		m_listacomponentes = new ArrayList();
	}

	public abstract boolean nueva();

	public abstract void añadirIdNoNueva(String s);



	public abstract int retroceder();

	public abstract int avanzar();

	public abstract boolean borrar();

	public abstract boolean hay(int i);

	public abstract int posicion();

	public String valorAct(int i, int j) {
		return "";
	}

	public String valorAct(String campo, int j) {
		return "";
	}

	public abstract boolean irA(int i);

	public abstract int cuantas();


}
