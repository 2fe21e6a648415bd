/*
 * Runs the date formatter and both zero-padding formatters on sample inputs, printing each result
 * sent toward the engine.
 */
package com.selbezo.formateador;

/**
 * Esta clase sirve para probar el funcionamiento de los formateadores.
 * 
 */
public class Prueba {

	public Prueba() {
		super();
	}

	public static void main(String[] args) {
		IFormateadorHaciaMotor convertirHaciaMotor;
		
		convertirHaciaMotor = new FormateadorFechas();
		
		String fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("01/05/2004");
		
		String fecha_vista ="0 /0 /2  4";
		// Blanks become zeros in day and month, but the raw year "2  4" fails to parse, so this
		// prints 00000000.
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor(fecha_vista);
		System.out.println(fecha_convertida);
		
		fecha_vista ="01/05/   4";
		// The raw year "   4" trims to 4, which is below 30, so it becomes 2004 and this prints
		// 20040501.
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor(fecha_vista);
		System.out.println(fecha_convertida);
		
		fecha_vista ="  / 5/2004";
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor(fecha_vista);
		System.out.println(fecha_convertida);
		
		fecha_vista =" 1/0 /2   ";
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor(fecha_vista);
		System.out.println(fecha_convertida);
		
		fecha_vista ="01/05/    ";
		// An all-blank year trims to empty and fails to parse, giving 0000, so this prints
		// 00000501.
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor(fecha_vista);
		System.out.println(fecha_convertida);
		
		// Pads on the left to nine: "hola" gives 00000HOLA, and empty gives nine zeros.
		convertirHaciaMotor = new FormateadorCadenaConCerosPorDelante(9);
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("hola");				
		System.out.println(fecha_convertida);
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("");				
		System.out.println(fecha_convertida);		
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("0hola");				
		System.out.println(fecha_convertida);

		// Pads on the right instead, so "0hola" gives 0HOLA0000.
		convertirHaciaMotor = new FormateadorCadenaConCeros(9);
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("hola");				
		System.out.println(fecha_convertida);
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("");				
		System.out.println(fecha_convertida);		
		fecha_convertida = (String) convertirHaciaMotor.formatearHaciaMotor("0hola");				
		System.out.println(fecha_convertida);
	}
}
