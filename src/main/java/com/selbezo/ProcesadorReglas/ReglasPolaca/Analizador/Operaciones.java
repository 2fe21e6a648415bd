package com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador;

import com.selbezo.Utilidades.Formatear;

import java.math.BigDecimal;

/**
 * <pre>
 * Clase para realizar las operaciones <br>
 * matematicas y comparaciones requeridas por las reglas.<br>
 *
 * PROCESO: 
 * Las funciones de esta clase se utilizan para sumar, restar, multiplicar y dividir int's, long's, float's y double's.<br>
 * Tambien para operar estas funciones con objetos y para evaluar comparaciones.
 * 
 * CONSIDERACIONES:
 * Las funciones se limitan a operar cantidades segun el tipo de datos que reciben.
 * Los doubles se operan con BigDecimal redondeando a los decimales indicados.
 * 
 * FUNCIONES INTERNAS:
 * <b>realizarSumaDobles(double dbl, double dbl2, int intDecimales)</b><br>
 * <b>realizarRestaDobles(double dbl, double dbl2, int intDecimales)</b><br>
 * <b>realizarMultiplicacionDobles(double dbl, double dbl2, int intDecimales)</b><br>
 * <b>realizarDivisionDobles(double dbl, double dbl2, int intDecimales)</b>
 * </pre>
 */
public class Operaciones {

	/**
	 * Suma dos objetos segun el tipo del primero (Integer, Long, Double, Float o String).
	 * <pre>
	 * Para String concatena ambos valores.
	 * Si ocurre un error se muestra por consola y se retorna null.
	 * </pre>
	 * @param anterior Lado izquierdo de operacion.
	 * @param siguiente Lado derecho de operacion.
	 * @param intDecimales decimales para la suma de doubles
	 * @return Object resultado de la operacion, null si el tipo no se soporta
	 */
	public static Object sumar(Object anterior, Object siguiente,
			int intDecimales) {
		try {
			String strTipo;
			Object objResultado = null;

			strTipo = anterior.getClass().toString();
			// The branch is chosen by the exact class name of the left operand only. The right
			// operand is converted through toString, so Integer 2 + Double 1.5 fails to parse
			// "1.5" as an Integer and returns null. A left operand of any other class, such as
			// Boolean or BigDecimal, returns null without logging. A null left operand throws
			// inside the try and returns null.
			if (strTipo.compareTo("class java.lang.Integer") == 0)
				objResultado = Integer.valueOf(String.valueOf(Integer.valueOf(
						anterior.toString()).intValue()
						+ Integer.valueOf(siguiente.toString()).intValue()));
			if (strTipo.compareTo("class java.lang.Long") == 0)
				objResultado = Long.valueOf(String.valueOf(Long.valueOf(
						anterior.toString()).longValue()
						+ Long.valueOf(siguiente.toString()).longValue()));
			if (strTipo.compareTo("class java.lang.Double") == 0) {
				double anteriorTemp = Double.valueOf(anterior.toString())
						.doubleValue();
				double siguienteTemp = Double.valueOf(siguiente.toString())
						.doubleValue();
				anteriorTemp = anteriorTemp + siguienteTemp;
				// The result is recomputed from the original values through realizarSumaDobles, so
				// intDecimales rounding applies. The sum in anteriorTemp is not used for the
				// result.
				objResultado = Double.valueOf(String.valueOf(realizarSumaDobles(
						Double.valueOf(anterior.toString()).doubleValue(),
						Double.valueOf(siguiente.toString()).doubleValue(),
						intDecimales)));
			}
			if (strTipo.compareTo("class java.lang.Float") == 0)
				objResultado = Float.valueOf(String.valueOf(Float.valueOf(
						anterior.toString()).floatValue()
						+ Float.valueOf(siguiente.toString()).floatValue()));
			// With a String on the left, any right value is appended as text, so "a" + 5 gives
			// "a5".
			if (strTipo.compareTo("class java.lang.String") == 0)
				objResultado = anterior.toString() + siguiente.toString();

			return objResultado;

		} catch (Exception e) {
			System.out.println("Operaciones::sumar Objects : " + e.toString());
		}
		return null;
	}

	/**
	 * Retorna el resultado de sumar dos enteros
	 * @param intNumero1 Lado izquierdo de operacion.
	 * @param intNumero2 Lado derecho de operacion.
	 * @return int suma de ambos enteros
	 */
	public static int sumar(int intNumero1, int intNumero2) {
		// Overflow wraps silently in these primitive overloads: Integer.MAX_VALUE + 1 is
		// Integer.MIN_VALUE.
		return (intNumero1 + intNumero2);
	}

	/**
	 * Retorna el resultado de sumar dos long
	 * @param lngNumero1 Lado izquierdo de operacion.
	 * @param lngNumero2 Lado derecho de operacion.
	 * @return long suma de ambos long
	 */
	public static long sumar(long lngNumero1, long lngNumero2) {
		return (lngNumero1 + lngNumero2);
	}
	
	/**
	 * Retorna el resultado de sumar dos float
	 * @param fltNumero1 Lado izquierdo de operacion.
	 * @param fltNumero2 Lado derecho de operacion.
	 * @param decimales no se utiliza
	 * @return float suma de ambos float
	 */
	public static float sumar(float fltNumero1, float fltNumero2, int decimales) {
		// decimales is ignored here, so float sums are not rounded.
		return (fltNumero1 + fltNumero2);
	}

	/**
	 * Retorna el resultado de sumar dos double redondeado a los decimales indicados
	 * @param dblNumero1 Lado izquierdo de operacion.
	 * @param dblNumero2 Lado derecho de operacion.
	 * @param decimales numero de decimales del resultado
	 * @return double suma de ambos doubles
	 */
	public static double sumar(double dblNumero1, double dblNumero2,
			int decimales) {
		return realizarSumaDobles(dblNumero1, dblNumero2, decimales);
	}

	
	/**
	 * Resta dos objetos segun el tipo del primero (Integer, Long, Double o Float).
	 * <pre>
	 * Si ocurre un error se muestra por consola y se retorna null.
	 * </pre>
	 * @param anterior Lado izquierdo de operacion.
	 * @param siguiente Lado derecho de operacion.
	 * @param intDecimales decimales para la resta de doubles
	 * @return Object resta de ambos objetos segun sea su tipo
	 */
	public static Object restar(Object anterior, Object siguiente,
			int intDecimales) {
		try {
			String strTipo;
			Number objResultado = null;

			strTipo = anterior.getClass().toString();
			if (strTipo.compareTo("class java.lang.Integer") == 0)
				objResultado = Integer.valueOf(String.valueOf(Integer.valueOf(
						anterior.toString()).intValue()
						- Integer.valueOf(siguiente.toString()).intValue()));

			if (strTipo.compareTo("class java.lang.Long") == 0)
				objResultado = Long.valueOf(String.valueOf(Long.valueOf(
						anterior.toString()).longValue()
						- Long.valueOf(siguiente.toString()).longValue()));
			
			if (strTipo.compareTo("class java.lang.Double") == 0) {
				double anteriorTemp = Double.valueOf(anterior.toString())
						.doubleValue();
				double siguienteTemp = Double.valueOf(siguiente.toString())
						.doubleValue();
				anteriorTemp = anteriorTemp - siguienteTemp;
				objResultado = Double.valueOf(String
						.valueOf(realizarRestaDobles(
								Double.valueOf(anterior.toString())
										.doubleValue(), Double.valueOf(
										siguiente.toString()).doubleValue(),
								intDecimales)));
			}
			if (strTipo.compareTo("class java.lang.Float") == 0)
				objResultado = Float.valueOf(String.valueOf(Float.valueOf(
						anterior.toString()).floatValue()
						- Float.valueOf(siguiente.toString()).floatValue()));

			return objResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::restar Objects : " + e.toString());
		}

		return null;
	}

	
	/**
	 * Retorna el resultado de restar dos enteros
	 * @param intNumero1 Lado izquierdo de operacion.
	 * @param intNumero2 Lado derecho de operacion.
	 * @return int resta de ambos enteros
	 */
	public static int restar(int intNumero1, int intNumero2) {
		return (intNumero1 - intNumero2);
	}

	/**
	 * Retorna el resultado de restar dos long
	 * @param lngNumero1 Lado izquierdo de operacion.
	 * @param lngNumero2 Lado derecho de operacion.
	 * @return long resta de ambos long
	 */
	public static long restar(long lngNumero1, long lngNumero2) {
		return (lngNumero1 - lngNumero2);
	}
	
	/**
	 * Retorna el resultado de restar dos double redondeado a los decimales indicados
	 * @param dblNumero1 Lado izquierdo de operacion.
	 * @param dblNumero2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double resta de ambos doubles
	 */
	public static double restar(double dblNumero1, double dblNumero2,
			int intDecimales) {
		return realizarRestaDobles(dblNumero1, dblNumero2, intDecimales);
	}

	/**
	 * Retorna el resultado de restar dos float
	 * @param fltNumero1 Lado izquierdo de operacion.
	 * @param fltNumero2 Lado derecho de operacion.
	 * @return float resta de ambos floats
	 */
	public static float restar(float fltNumero1, float fltNumero2) {
		return (fltNumero1 - fltNumero2);
	}

	/**
	 * Multiplica dos objetos segun el tipo del primero (Integer, Long, Double o Float).
	 * <pre>
	 * Si ocurre un error se muestra por consola y se retorna null.
	 * </pre>
	 * @param objNumero1 Lado izquierdo de operacion.
	 * @param objNumero2 Lado derecho de operacion.
	 * @param intDecimales decimales para la multiplicacion de doubles
	 * @return Object multiplicacion de ambos objetos dependiendo el tipo de valor
	 */
	public static Object multiplicar(Object objNumero1, Object objNumero2,
			int intDecimales) {
		try {
			String strTipo;
			Number objResultado = null;
			strTipo = objNumero1.getClass().toString();
			if (strTipo.compareTo("class java.lang.Integer") == 0)
				objResultado = Integer.valueOf(String.valueOf(Integer.valueOf(
						objNumero1.toString()).intValue()
						* Integer.valueOf(objNumero2.toString()).intValue()));

			if (strTipo.compareTo("class java.lang.Long") == 0)
				objResultado = Long.valueOf(String.valueOf(Long.valueOf(
						objNumero1.toString()).longValue()
						* Long.valueOf(objNumero2.toString()).longValue()));

			if (strTipo.compareTo("class java.lang.Double") == 0) {
				double intResultado = 0;
				intResultado = realizarMultiplicacionDobles(Double
						.valueOf(objNumero1.toString()).doubleValue(), Double
						.valueOf(objNumero2.toString()).doubleValue(),
						intDecimales);
				objResultado = Double.valueOf(intResultado);
			}
			if (strTipo.compareTo("class java.lang.Float") == 0)
				objResultado = Float.valueOf(String.valueOf(Float.valueOf(
						objNumero1.toString()).floatValue()
						* Float.valueOf(objNumero2.toString()).floatValue()));
			return objResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::multiplicar Objects : "
					+ e.toString());
		}
		return null;
	}

	/**
	 * Retorna el resultado de multiplicar dos enteros
	 * @param intNumero1 Lado izquierdo de operacion.
	 * @param intNumero2 Lado derecho de operacion.
	 * @return int multiplicacion de ambos enteros
	 */
	public static int multiplicar(int intNumero1, int intNumero2) {
		// Overflow wraps: 65536 * 65536 gives 0 as an int.
		return (intNumero1 * intNumero2);
	}
	
	/**
	 * Retorna el resultado de multiplicar dos long
	 * @param lngNumero1 Lado izquierdo de operacion.
	 * @param lngNumero2 Lado derecho de operacion.
	 * @return long multiplicacion de ambos long
	 */
	public static long multiplicar(long lngNumero1, long lngNumero2) {
		return (lngNumero1 * lngNumero2);
	}

	/**
	 * Retorna el resultado de multiplicar dos double redondeado a los decimales indicados
	 * @param dblNumero1 Lado izquierdo de operacion.
	 * @param dblNumero2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double multiplicacion de ambos doubles
	 */
	public static double multiplicar(double dblNumero1, double dblNumero2,
			int intDecimales) {
		return realizarMultiplicacionDobles(dblNumero1, dblNumero2,
				intDecimales);
	}

	/**
	 * Retorna el resultado de multiplicar dos floats
	 * @param fltNumero1 Lado izquierdo de operacion.
	 * @param fltNumero2 Lado derecho de operacion.
	 * @return float multiplicacion de ambos floats
	 */
	public static float multiplicar(float fltNumero1, float fltNumero2) {
		return (fltNumero1 * fltNumero2);
	}

	/**
	 * Divide dos objetos segun el tipo del primero (Integer, Long, Double o Float).
	 * <pre>
	 * Si el divisor es cero se retorna cero del tipo correspondiente.
	 * Si ocurre un error se muestra por consola y se retorna null.
	 * </pre>
	 * @param objNumero1 Lado izquierdo de operacion.
	 * @param objNumero2 Lado derecho de operacion.
	 * @param intDecimales decimales para la division de doubles
	 * @return Objeto division del tipo numerico original
	 */
	public static Object dividir(Object objNumero1, Object objNumero2,
			int intDecimales) {
		try {
			String strTipo;
			Number objResultado = null;
			strTipo = objNumero1.getClass().toString();

			if (strTipo.compareTo("class java.lang.Integer") == 0) {
				// The divisor is read through its text, as in the other operations. The zero
				// result keeps the left operand's type.
				if (Integer.valueOf(objNumero2.toString()).intValue() == 0)
					objResultado = new Integer("0");
				else
					objResultado = Integer.valueOf(String.valueOf(Integer
							.valueOf(objNumero1.toString()).intValue()
							/ Integer.valueOf(objNumero2.toString())
									.intValue()));
			}
			if (strTipo.compareTo("class java.lang.Long") == 0) {
				if (Long.valueOf(objNumero2.toString()).longValue() == 0)
					objResultado = new Long("0");
				else
					objResultado = Long.valueOf(String.valueOf(Long.valueOf(
							objNumero1.toString()).longValue()
							/ Long.valueOf(objNumero2.toString()).longValue()));
			}
			if (strTipo.compareTo("class java.lang.Double") == 0)
				if (Double.valueOf(objNumero2.toString()).doubleValue() == 0)
					objResultado = new Double("0");
				else
					objResultado = Double.valueOf(String.valueOf(realizarDivisionDobles(
							Double.valueOf(objNumero1.toString())
									.doubleValue(), Double.valueOf(
									objNumero2.toString()).doubleValue(),
							intDecimales)));
			if (strTipo.compareTo("class java.lang.Float") == 0) {
				// A divisor of -0.0 also equals 0 and returns 0. A NaN divisor is not zero, so it
				// divides and gives NaN.
				if (Float.valueOf(objNumero2.toString()).floatValue() == 0)
					objResultado = new Float("0");
				else
					objResultado = Float.valueOf(String.valueOf(Float.valueOf(
							objNumero1.toString()).floatValue()
							/ Float.valueOf(objNumero2.toString()).floatValue()));
			}
			return objResultado;
		} catch (Exception e) {
			// The Object division reports itself as "Dobles" whatever the operand type.
			System.out.println("Operaciones::dividir Dobles : " + e.toString());
		}
		return null;
	}

	/**
	 * Retorna el resultado de dividir dos enteros, cero si el divisor es cero
	 * @param intNumero1 Lado izquierdo de operacion.
	 * @param intNumero2 Lado derecho de operacion.
	 * @return int division de ambos enteros
	 */
	public static int dividir(int intNumero1, int intNumero2) {
		try {
			// The zero check runs first, so the catch is never reached by division by zero.
			if (intNumero2 == 0)
				return 0;
			else
				return (intNumero1 / intNumero2);
		} catch (Exception e) {
			System.out.println("Operaciones::dividir Enteros : " + e.toString());
		}
		return 0;
	}
	
	/**
	 * Retorna el resultado de dividir dos long, cero si el divisor es cero
	 * @param lngNumero1 Lado izquierdo de operacion.
	 * @param lngNumero2 Lado derecho de operacion.
	 * @return long division de ambos long
	 */
	public static long dividir(long lngNumero1, long lngNumero2) {
		try {
			if (lngNumero2 == 0)
				return 0;
			else
				return (lngNumero1 / lngNumero2);
		} catch (Exception e) {
			System.out.println("Operaciones::dividir Long : " + e.toString());
		}
		return 0;
	}	

	/**
	 * Retorna el resultado de dividir dos float, cero si el divisor es cero
	 * @param fltNumero1 Lado izquierdo de operacion.
	 * @param fltNumero2 Lado derecho de operacion.
	 * @return float division de ambos floats
	 */
	public static float dividir(float fltNumero1, float fltNumero2) {
		try {
			// The division runs after the try, so any result, including Infinity from an
			// overflowing quotient, is returned directly.
			if (fltNumero2 == 0)
				return 0;
		} catch (Exception e) {
			System.out.println("Operaciones::dividir float : " + e.toString());
			return 0;
		}
		return (fltNumero1 / fltNumero2);
	}

	/**
	 * Retorna el resultado de dividir dos doubles, cero si el divisor es cero
	 * @param dblNumero1 Lado izquierdo de operacion.
	 * @param dblNumero2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double division de ambos doubles
	 */
	public static double dividir(double dblNumero1, double dblNumero2,
			int intDecimales) {
		try {
			// Checking for zero here returns 0 before realizarDivisionDobles, which would also
			// return 0 but would log the exception.
			if (dblNumero2 == 0)
				return 0;
			else
				return realizarDivisionDobles(dblNumero1, dblNumero2,
						intDecimales);
					
		} catch (Exception e) {
			System.out.println("Operaciones::dividir Dobles : " + e.toString());
		}
		return 0;
	}

	/**
	 * Retorna el resultado de sumar dos double con BigDecimal, redondeando
	 * hacia arriba en la mitad a los decimales indicados
	 * @param dbl Lado izquierdo de operacion.
	 * @param dbl2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double suma de ambos doubles, cero si ocurre un error
	 */
	public static double realizarSumaDobles(double dbl, double dbl2,
			int intDecimales) {
		try {
			// String.valueOf gives the shortest decimal text of each double, so 0.1 + 0.2 adds as
			// 0.1 + 0.2 and gives 0.3, not 0.30000000000000004. A NaN or infinite value makes the
			// BigDecimal constructor throw, and the method returns 0. intDecimales may be
			// negative: with -2, 1234 + 5 gives 1200.
			return Formatear.FormatoDoble(
					new BigDecimal(String.valueOf(dbl))
							.add(new BigDecimal(String.valueOf(dbl2)))
							.setScale(intDecimales, BigDecimal.ROUND_HALF_UP)
							.doubleValue(), intDecimales);
		} catch (Exception e) {
			System.out.println("Operaciones::realizarSumaDobles : "
					+ e.toString());
		}
		return 0;
	}

	
	/**
	 * Retorna el resultado de restar dos double con BigDecimal, redondeando
	 * hacia arriba en la mitad a los decimales indicados
	 * @param dbl Lado izquierdo de operacion.
	 * @param dbl2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double resta de ambos doubles, cero si ocurre un error
	 */
	public static double realizarRestaDobles(double dbl, double dbl2,
			int intDecimales) {
		try {
			// 0.3 - 0.1 gives exactly 0.2 because both values go through their decimal text first.
			return Formatear.FormatoDoble(
					new BigDecimal(String.valueOf(dbl))
							.subtract(new BigDecimal(String.valueOf(dbl2)))
							.setScale(intDecimales, BigDecimal.ROUND_HALF_UP)
							.doubleValue(), intDecimales);
		} catch (Exception e) {
			System.out.println("Operaciones::realizarrestaDobles : "
					+ e.toString());
		}
		return 0;
	}

	
	/**
	 * Retorna el resultado de multiplicar dos double con BigDecimal, redondeando
	 * hacia arriba en la mitad a los decimales indicados
	 * @param dbl Lado izquierdo de operacion.
	 * @param dbl2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double multiplicacion de ambos doubles, cero si ocurre un error
	 */
	public static double realizarMultiplicacionDobles(double dbl,
			double dbl2, int intDecimales) {
		try {
			// The product is rounded to intDecimales: 1.25 * 1.1 with 2 decimals is 1.375, which
			// becomes 1.38.
			return Formatear.FormatoDoble(
					new BigDecimal(String.valueOf(dbl))
							.multiply(new BigDecimal(String.valueOf(dbl2)))
							.setScale(intDecimales, BigDecimal.ROUND_HALF_UP)
							.doubleValue(), intDecimales);
		} catch (Exception e) {
			System.out
					.println("Operaciones::realizarMultiplicacionDobles : "
							+ e.toString());
		}
		return 0;
	}

	/**
	 * Retorna el resultado de dividir dos double con BigDecimal, redondeando
	 * hacia arriba en la mitad a los decimales indicados
	 * @param dbl Lado izquierdo de operacion.
	 * @param dbl2 Lado derecho de operacion.
	 * @param intDecimales numero de decimales del resultado
	 * @return double division de ambos doubles, cero si ocurre un error
	 */
	public static double realizarDivisionDobles(double dbl, double dbl2,
			int intDecimales) {
		try {
			// Rounding happens inside divide, so non-terminating quotients work: 1 / 3 with 2
			// decimals is 0.33, and 2 / 3 is 0.67. A zero divisor throws ArithmeticException here,
			// and the method returns 0.
			return Formatear.FormatoDoble(new BigDecimal(
					String.valueOf(dbl)).divide(
					new BigDecimal(String.valueOf(dbl2)), intDecimales,
					BigDecimal.ROUND_HALF_UP).doubleValue(), intDecimales);
		} catch (Exception e) {
			System.out.println("Operaciones::realizarDivisionDobles : "
					+ e.toString());
		}
		return 0;
	}

	/**
	 * Retorna un resultado true / false despues de evaluar la logica de dos enteros
	 * <pre>
	 * Operadores: '!' distinto, '=' igual, 'L' menor, 'M' menor o igual,
	 * 'G' mayor, 'H' mayor o igual.
	 * </pre>
	 * @param intNumero1 valor a evaluar
	 * @param intNumero2 valor a evaluar
	 * @param strOperacion operador a utilizar para esta evaluacion
	 * @return Boolean resultado de la evaluacion
	 */
	public static Object EvaluarOperacion(int intNumero1, int intNumero2,
			String strOperacion) {
		Boolean blnResultado = Boolean.valueOf("false");
		try {
			// Only the first character of the operator is read, so "Lx" behaves like "L". An empty
			// operator throws and returns false, and so does a null one. An unknown character
			// leaves the result false.
			switch (strOperacion.toCharArray()[0]) {
			case '!':
				// The String round trip yields the same int, so this is a plain int comparison.
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() != Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case '=':
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() == Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case 'L':
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() < Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case 'M':
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() <= Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case 'G':
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() > Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case 'H':
				if (Integer.valueOf(String.valueOf(intNumero1)).intValue() >= Integer
						.valueOf(String.valueOf(intNumero2)).intValue())
					blnResultado = Boolean.valueOf("true");
				break;
			}
			return blnResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::EvaluarOperacion : "
					+ e.toString());
		}

		return blnResultado;
	}

	/**
	 * Evalua dos doubles redondeados a los decimales indicados.
	 * <pre>
	 * Operadores: '!' distinto, '=' igual, 'L' menor, 'M' menor o igual,
	 * 'G' mayor, 'H' mayor o igual.
	 * </pre>
	 * @param dblNumero1 valor a evaluar
	 * @param dblNumero2 valor a evaluar
	 * @param strOperacion operador a utilizar para esta evaluacion
	 * @param intDecimales decimales a los que se redondean ambos valores
	 * @return Boolean resultado de la evaluacion
	 */
	public static Object EvaluarOperacion(double dblNumero1, double dblNumero2,
			String strOperacion, int intDecimales) {
		Boolean blnResultado = Boolean.valueOf("false");
		// new BigDecimal(double) uses the exact binary value, not the printed text. So 1.005 is
		// stored as 1.00499999... and rounds to 1.00 with 2 decimals, while 0.125 rounds to 0.13.
		// Both sides are rounded before comparing, so 2.004 and 2.001 are equal at 2 decimals.
		// These run outside the try: a NaN or infinite value, or a null operator, throws to the
		// caller instead of returning false.
		BigDecimal bigNumero1 = new BigDecimal(dblNumero1).setScale(
				intDecimales, BigDecimal.ROUND_HALF_UP);
		BigDecimal bigNumero2 = new BigDecimal(dblNumero2).setScale(
				intDecimales, BigDecimal.ROUND_HALF_UP);

		try {
			// compareTo ignores scale, which does not matter here because both sides have just
			// been set to the same scale.
			int intResultado = bigNumero1.compareTo(bigNumero2);
			switch (strOperacion.toCharArray()[0]) {
			case '!':
				if (intResultado != 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case '=':
				if (intResultado == 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'L':
				if (intResultado < 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'M':
				if (intResultado <= 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'G':
				if (intResultado > 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'H':
				if (intResultado >= 0)
					blnResultado = Boolean.valueOf("true");
				break;
			}
			return blnResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::EvaluarOperacion : "
					+ e.toString());
		}

		return blnResultado;
	}

	/**
	 * Evalua dos Strings sin distinguir mayusculas de minusculas.
	 * <pre>
	 * Operadores: '!' distinto, '=' igual, 'L' menor, 'M' menor o igual,
	 * 'G' mayor, 'H' mayor o igual.
	 * </pre>
	 * @param strValor1 valor a evaluar
	 * @param strValor2 valor a evaluar
	 * @param strOperacion operador a utilizar para esta evaluacion
	 * @return Boolean resultado de la evaluacion
	 */
	public static Object EvaluarOperacion(String strValor1, String strValor2,
			String strOperacion) {
		Boolean blnResultado = Boolean.valueOf("false");
		try {
			boolean blnResultado2 = false;
			// Ordering is case-insensitive: "abc" and "ABC" are equal, and "a" sorts before "B". A
			// null value throws and returns false.
			int intResultado = (strValor1.compareToIgnoreCase(strValor2));
			switch (strOperacion.toCharArray()[0]) {
			case '!':
				if (strValor1.compareToIgnoreCase(strValor2) != 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case '=':
				if (strValor1.compareToIgnoreCase(strValor2) == 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'L':
				if (intResultado < 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'M':
				if (intResultado <= 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'G':
				if (intResultado > 0)
					blnResultado = Boolean.valueOf("true");
				break;
			case 'H':
				if (intResultado >= 0)
					blnResultado = Boolean.valueOf("true");
				break;
			// Unknown operators give false, as in the other overloads.
			default:
				blnResultado = Boolean.valueOf(blnResultado2);
				break;
			}
			return blnResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::EvaluarOperacion : "
					+ e.toString());
		}

		return blnResultado;
	}

	/**
	 * Evalua dos booleanos.
	 * <pre>
	 * Operadores: '!' distinto, '=' igual, 'Y' conjuncion, 'O' disyuncion.
	 * </pre>
	 * @param blnValor1 valor a evaluar
	 * @param blnValor2 valor a evaluar
	 * @param strOperacion operador a utilizar
	 * @return Boolean resultado de la evaluacion
	 */	
	public static Object EvaluarOperacion(boolean blnValor1,
			boolean blnValor2, String strOperacion) {
		Boolean blnResultado = Boolean.valueOf("false");
		try {
			switch (strOperacion.toCharArray()[0]) {
			case '!':
				if (Boolean.valueOf(String.valueOf(blnValor1)).booleanValue() != Boolean
						.valueOf(String.valueOf(blnValor2)).booleanValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case '=':
					// blnCheck and blnCheck2 do not affect the result. The result comes from the
					// comparison that follows.
					Boolean blnCheck = new Boolean(blnValor1);
					Boolean blnCheck2 = new Boolean(blnValor2);
					blnCheck2 =	new Boolean(blnCheck2.toString().compareTo(blnCheck.toString()) == 0);
		
					if (Boolean.valueOf(String.valueOf(blnValor1)).booleanValue() == Boolean
							.valueOf(String.valueOf(blnValor2)).booleanValue())
						blnResultado = Boolean.valueOf("true");
				break;
			// 'Y' and 'O' exist only for booleans. Sent to the numeric or String overloads, they
			// fall through and return false.
			case 'Y':
				if (Boolean.valueOf(String.valueOf(blnValor1)).booleanValue()
						&& Boolean.valueOf(String.valueOf(blnValor2))
								.booleanValue())
					blnResultado = Boolean.valueOf("true");
				break;
			case 'O':
				if (Boolean.valueOf(String.valueOf(blnValor1)).booleanValue()
						|| Boolean.valueOf(String.valueOf(blnValor2))
								.booleanValue())
					blnResultado = Boolean.valueOf("true");
				break;
			}
			return blnResultado;
		} catch (Exception e) {
			System.out.println("Operaciones::EvaluarOperacion : "
					+ e.toString());
		}

		return blnResultado;
	}

	/**
	 * <pre>Evaluar si es que dos valores se pueden comparar mediante operadores numericos</pre>
	 * @param strValor1 nombre de la clase del primer objeto
	 * @param strValor2 nombre de la clase del segundo objeto
	 * @return blnResultado true si son de la misma clase o ambos numericos
	 */
	public static boolean OperadoresComparables(String strValor1,
			String strValor2) {
		boolean blnResultado = false;
		try {
			// Class names are compared without case, so "class java.lang.integer" matches too. A
			// null name throws, and the method returns false.
			if (strValor1.compareToIgnoreCase(strValor2) == 0)
				blnResultado = true;
			else 
				blnResultado = OperadorNumerico(strValor1) && 
							 OperadorNumerico(strValor2);
		}
		catch (Exception e) {
			System.out.println("Operaciones::OperadoresComparables : "
					+ e.toString());
		}
		
		return blnResultado;
	}

	/**
	 * Evaluar si es que el string es el nombre de una clase de tipo numerico
	 * @param strValor nombre de la clase
	 * @return blnResultado false si no es numerico
	 */
	public static boolean OperadorNumerico(String strValor) {
		try {
			boolean blnResultado = false;
			// Only the four wrapper classes count. BigDecimal, Short and similar classes are not
			// numeric here.
			if  (strValor.compareToIgnoreCase("class java.lang.Integer") == 0 ||
				 strValor.compareToIgnoreCase("class java.lang.Double") == 0 ||
				 strValor.compareToIgnoreCase("class java.lang.Long") == 0 ||
				 strValor.compareToIgnoreCase("class java.lang.Float") == 0)
				blnResultado = true;
			
			return blnResultado;
		}
		catch (Exception e) {
			System.out.println("Operaciones::OperadorNumerico : "
					+ e.toString());
		}
		
		return false;
	}

	/**
	 * Evalua dos objetos.
	 * <pre>
	 * Si son comparables se evaluan como doubles; si no, solo se admite
	 * el operador '=' comparando su representacion en texto.
	 * </pre>
	 * @param objAnterior valor a evaluar
	 * @param objActual valor a evaluar
	 * @param strOperacion operador a utilizar
	 * @param intDecimales decimales para la comparacion numerica
	 * @return objResultado Boolean resultado de la evaluacion
	 */
	public static Object EvaluarOperacion(Object objAnterior,
			Object objActual, String strOperacion, int intDecimales) {

		Object objResultado = Boolean.valueOf("false");
		try {
			// Two Strings or two Booleans go to their own overloads. Other values count as
			// comparable when they share a class name or both are Integer, Long, Double or Float,
			// and are then parsed as Double. Longs above 2^53 lose precision before the comparison.
			if (objAnterior instanceof String && objActual instanceof String)
				return EvaluarOperacion((String) objAnterior, (String) objActual, strOperacion);
			if (objAnterior instanceof Boolean && objActual instanceof Boolean)
				return EvaluarOperacion(((Boolean) objAnterior).booleanValue(), ((Boolean) objActual).booleanValue(), strOperacion);
			if (OperadoresComparables(objActual.getClass().toString(),objAnterior.getClass().toString())) {	
					Double dbl = new Double(objAnterior.toString());
					Double dbl2 = new Double(objActual.toString());
					objResultado = EvaluarOperacion(dbl.doubleValue(),dbl2.doubleValue(), strOperacion,intDecimales);
			}
			else 
				switch (strOperacion.toCharArray()[0]) {
				case '=':
						// This is a case-sensitive text match, so Integer 5 and String "5" are
						// equal here. Unlike the String overload, "A" and "a" are not equal.
						if (objAnterior.toString().compareTo(objActual.toString()) == 0)
							objResultado = Boolean.valueOf("true");
					break;					
				default:
					objResultado = Boolean.FALSE;
					break;
				}
			return objResultado;
		} 
		catch (Exception e) {
			System.out.println("Operaciones::EvaluarOperacion : "
					+ e.toString());
		}
		return objResultado;
	}

}
