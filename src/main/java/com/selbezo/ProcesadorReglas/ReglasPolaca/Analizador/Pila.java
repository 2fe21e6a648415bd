package com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador;

import java.util.Stack;

/**
 * The count comes from this object's own elements; the constructor starts it with the elements
 * of the stack it is given.
 */
public class Pila extends Stack{
	private Stack pila=new Stack();

	Pila(Stack pila){
		this.pila=pila;
		addAll(pila);
	}



	public int count(){
		return this.elementCount;
	}

}
