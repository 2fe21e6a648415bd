/*
 * Type-safe enumeration of fifteen comparison, logical and conditional operators. Each is a
 * singleton constant created through a private constructor, so instances can be compared by
 * identity. Each carries an integer code from 0 to 14, which valor_entero returns. toString maps
 * the code back to the name of its constant.
 */
package org.selbezo.validador;


public class Operacion 
{
	public static final Operacion Igual = new Operacion(0);
	public static final Operacion MayorIgual = new Operacion(1);
	public static final Operacion Mayor = new Operacion(2);
	public static final Operacion MenorIgual = new Operacion(3);
	public static final Operacion Menor = new Operacion(4);
	public static final Operacion Distinto = new Operacion(5);
	public static final Operacion No = new Operacion(6);
	public static final Operacion Y = new Operacion(7);
	public static final Operacion O = new Operacion(8);
	public static final Operacion Y_No = new Operacion(9);
	public static final Operacion O_No = new Operacion(10);
	public static final Operacion Si = new Operacion(11);
	public static final Operacion Si_No	= new Operacion(12);
	public static final Operacion Entonces = new Operacion(13);
	public static final Operacion Entonces_No = new Operacion(14);
		
	int valor;
	private Operacion(int v)
	{
		valor = v;
	}
	public int valor_entero()
	{
		return valor;
	}
	/**
	 * The trailing empty string is reached only for a code that no constant has.
	 */
	public String toString()
	{
		switch(valor)
		{
		 case 0 : return "Igual"; 
		 case 1 : return "MayorIgual"; 
		 case 2 : return "Mayor"; 
		 case 3 : return "MenorIgual"; 
		 case 4 : return "Menor"; 
		 case 5 : return "Distinto"; 
		 case 6 : return "No"; 
		 case 7 : return "Y"; 
		 case 8 : return "O"; 
		 case 9 : return "Y_No"; 
		 case 10 : return "O_No"; 
		 case 11 : return "Si"; 
		 case 12 : return "Si_No";
		 case 13 : return "Entonces";
		 case 14 : return "Entonces_No";
		 }
		return "";
	}

}
