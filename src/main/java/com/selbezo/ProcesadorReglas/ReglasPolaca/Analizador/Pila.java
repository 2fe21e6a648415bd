package com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador;

import java.util.Stack;

/**
 * The count comes from this object's own elements, while the wrapped stack passed to the
 * constructor is never used.
 */
public class Pila extends Stack{
	private Stack pila=new Stack();

	Pila(Stack pila){
		this.pila=pila;
	}



	public int count(){
		return this.elementCount;
	}

}
