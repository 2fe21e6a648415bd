/*
 * Checks a 20-character cadastral reference. Characters 0-6 and 7-13 are each joined to the four
 * digits at 14-17, and each joined string yields a control letter that must equal character 18 and
 * character 19 respectively. A letter comes from a weighted sum of the characters reduced mod 23
 * and looked up in tabla_restos. VRef returns 1 for valid, 0 for a control mismatch and 2 for
 * malformed input, and only 1 counts as correct.
 */
package com.selbezo.informativas._347._2008;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ReferenciaCatastral {

	/**
	 * The reference is the toString of the first parameter; any length other than 20 skips VRef
	 * and gives false.
	 */
	public static boolean esCorrectaReferenciaCatastral(Object[] vParametros) {
		String NumeroReferencia = vParametros[0].toString();
		String Ref1="";
		String Ref2="";
		String Car="";
		int resultado=2;
		if(NumeroReferencia.length()==20) {
			Ref1=NumeroReferencia.substring(0,7);
			Ref2=NumeroReferencia.substring(7,14);
			Car=NumeroReferencia.substring(14,18);
			char[] DC1 = NumeroReferencia.substring(18,19).toCharArray();
			char[] DC2 = NumeroReferencia.substring(19,20).toCharArray();
			resultado = VRef(Ref1, Ref2, Car, DC1, DC2);
		}
		if (resultado == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	private static int VRef(String Ref1, String Ref2, String Car, char[] DC1, char[] DC2) {
	
		if ( (esNumerico(Car)) && (Ref1.length()==7) && (Ref2.length()==7) && (new Integer(Car.toString()).intValue() >= 0) && (new Integer(Car.toString()).intValue() <= 9999)){
	
				String sRef = Ref1 + Car;
				// Each block is checked against its own control character, and the first mismatch
				// ends with 0.
				if(obtener_digito_control(sRef)!=DC1[0])
					return 0;
		
				sRef = Ref2 + Car;
				if(obtener_digito_control(sRef)!=DC2[0])
					return 0;
				
				return 1;
		} else {
			return 2;
		}
	}
	
	private static char obtener_digito_control(String referencia) {
		
		char tabla_restos[] = { 'M', 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'B', 'Z', 'X', 'C', 'V', 'Ñ', 'N' };	
		
		char tabla_pesos[]={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','Ñ','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
		
		char[] cadena = new char[ 11 ];
	
		char caracter=' ';
		int longitud=0, i=0, posicion=0;
		double numero = 0;
		double numero_arrastre =0;
		numero_arrastre = 0;
		numero = 0;
				
		cadena = referencia.toCharArray();
		longitud = cadena.length;
			
		// A letter (A-Z or Ñ) counts as its 1-based place in tabla_pesos, a digit as its own value
		// and anything else as 0. With 11 characters the weights run from 7^10 for the first down
		// to 7^0 for the last.
		for(i=0;i<longitud;i++) {
			posicion = i + 1;
			caracter = cadena[i];
			
			if ( ((caracter >= 'A') && (caracter <= 'Z')) || (caracter == 'Ñ')) {
			numero = v_caracter(caracter,tabla_pesos);
			} else if ((caracter > '/') && (caracter < ':')) {
				numero = Double.valueOf(caracter+ "");
			} else {
			numero = 0;
			}
			numero_arrastre = numero_arrastre + (numero * potencia(7,11-posicion));
		}
	    // The remainder is between 0 and 22, so only the first 23 entries of the table can be
	    // chosen.
	    return tabla_restos[ SuperMod( numero_arrastre, 23) ];
	}
	
	private static int v_caracter(char caracter, char[] vector) {
		int n=0;
		
		do {
			//Vector en blanco.
			if ( vector[n] == ' ') {
				return 0;
			}
		} 
		while( caracter != vector[n++] );
		// n has already been incremented past the match, so it is the 1-based index: 'A' gives 1
		// and 'C' gives 3.
		return n;
	}
	
	private static long potencia(int m, int e) {
		
		// The largest power used, 7^10 = 282475249, fits in a long.
		return new BigInteger(Integer.toString(m)).pow(e).longValue();
		
	}
	
   private static int SuperMod(double dblDividendo, int intDivisor) {
       // The quotient is truncated and the remainder is the dividend minus divisor times that
       // integer part: 100 gives 4.34, truncated to 4, so 100 - 92 = 8.
       BigDecimal kk = new BigDecimal(dblDividendo/intDivisor);
       BigDecimal parteEntera = kk.setScale(0, BigDecimal.ROUND_DOWN);
       return new BigDecimal(dblDividendo).subtract(new BigDecimal(intDivisor).multiply(parteEntera)).intValue();
   }
   
   public static boolean esNumerico(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!esNumerico(str.charAt(i))) {
				return false;
		    }
		}
		return true;
	}
   
	public static boolean esNumerico(char chr) {
		String Conjunto = "0123456789";
		// Only the characters 0-9 are accepted.
		if (Conjunto.indexOf(String.valueOf(chr).toUpperCase()) > -1) {
			return true; 
		}
		else
			return false;
	}
   
	/**
	 * Runs one sample reference through the check and prints the outcome.
	 */
	public static void main(String[] args) {
		String numeroRef="";
		numeroRef="0434118DF3803C0006IE";
		Object[] vParametros = new Object[1];
		vParametros[0] = numeroRef;
		
		if(esCorrectaReferenciaCatastral(vParametros)) {
			System.out.println("Correcto");
		} else {
			System.out.println("Incorrecto");
		}
	}
	
}
