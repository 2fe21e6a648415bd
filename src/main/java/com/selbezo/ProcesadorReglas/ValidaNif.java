package com.selbezo.ProcesadorReglas;

/**
 * Validación de NIF españoles (DNI, NIE, NIF especiales K, L y M, y NIF de entidades) y de los
 * dígitos de control de una cuenta bancaria de 20 dígitos.
 * <p>
 * Tipos que devuelven checkNif, checkNifSinFormatear y vNif:
 * <ul>
 * <li>0  NIF no válido</li>
 * <li>1  DNI: 8 dígitos y letra</li>
 * <li>2  NIE: X, Y o Z, 7 dígitos y letra</li>
 * <li>3  K o L (españoles sin DNI), 7 dígitos y letra</li>
 * <li>4  M (extranjeros sin NIE), 7 dígitos y letra</li>
 * <li>20 A o B (sociedades anónimas y limitadas)</li>
 * <li>21 C, D, F, G, U o V (otras sociedades y entidades)</li>
 * <li>22 N, P, Q, R, S o W (entidades con letra de control)</li>
 * <li>23 E, H o J (entidades en régimen de atribución de rentas)</li>
 * </ul>
 * Del 1 al 4 son personas físicas; del 20 al 23, personas jurídicas y entidades.
 */
public class ValidaNif {

	/** Letra de control de DNI y NIE según el resto de dividir el número entre 23 */
	private static final String LETRAS_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";
	/** Letra de control de las entidades según su dígito de control */
	private static final String LETRAS_CONTROL_ENTIDAD = "JABCDEFGHI";

	/**
	 * First letters of a NIE, in the order that gives them the values 0, 1 and 2.
	 */
	private static final String LETRAS_NIE = "XYZ";
	/**
	 * Any other first letter that is not a digit, X, Y, Z, K, L or M makes the NIF invalid.
	 */
	private static final String LETRAS_ENTIDAD = "ABCDEFGHJNPQRSUVW";
	/** Entidades cuyo control es siempre un dígito */
	private static final String CONTROL_DIGITO = "ABEH";
	/** Entidades cuyo control es siempre una letra */
	private static final String CONTROL_LETRA = "NPQRSW";

	/** Pesos de las posiciones para los dígitos de control de la cuenta */
	private static final int[] PESOS_CUENTA = {1, 2, 4, 8, 5, 10, 9, 7, 3, 6};

	/**
	 * Comprueba un NIF ya formateado: 9 caracteres, con la parte numérica rellena de ceros.
	 * @param nif NIF de 9 caracteres
	 * @return tipo de NIF, 0 si no es válido
	 */
	public int checkNif(String nif) {
		if (nif == null)
			return 0;
		// Blanks at both ends are ignored and lower case is accepted before the length is checked.
		nif = nif.trim().toUpperCase();
		if (nif.length() != 9)
			return 0;

		char primero = nif.charAt(0);
		char ultimo = nif.charAt(8);

		if (primero >= '0' && primero <= '9') {
			// DNI
			if (!sonDigitos(nif.substring(0, 8)))
				return 0;
			// The parse cannot fail because the eight characters were just checked to be digits.
			if (ultimo != letraNif(Long.parseLong(nif.substring(0, 8))))
				return 0;
			return 1;
		}

		// From here the NIF starts with a letter, and positions 1 to 7 must be digits for every
		// type.
		if (!sonDigitos(nif.substring(1, 8)))
			return 0;
		long numero = Long.parseLong(nif.substring(1, 8));

		if (LETRAS_NIE.indexOf(primero) != -1) {
			// X, Y y Z valen 0, 1 y 2 delante de los 7 dígitos
			numero = LETRAS_NIE.indexOf(primero) * 10000000L + numero;
			if (ultimo != letraNif(numero))
				return 0;
			return 2;
		}

		if (primero == 'K' || primero == 'L' || primero == 'M') {
			// K, L and M use the DNI letter table on the 7 digits alone, with no value for the
			// letter.
			if (ultimo != letraNif(numero))
				return 0;
			return (primero == 'M') ? 4 : 3;
		}

		if (LETRAS_ENTIDAD.indexOf(primero) != -1) {
			int digito = digitoControlEntidad(nif.substring(1, 8));
			// digito is always 0 to 9, so both the character and the index into
			// LETRAS_CONTROL_ENTIDAD are in range.
			char cDigito = (char)('0' + digito);
			char cLetra = LETRAS_CONTROL_ENTIDAD.charAt(digito);
			boolean correcto;
			// C, D, F, G, J, U and V accept either the digit or the letter.
			if (CONTROL_DIGITO.indexOf(primero) != -1)
				correcto = (ultimo == cDigito);
			else if (CONTROL_LETRA.indexOf(primero) != -1)
				correcto = (ultimo == cLetra);
			else
				correcto = (ultimo == cDigito || ultimo == cLetra);
			if (!correcto)
				return 0;

			if (primero == 'A' || primero == 'B')
				return 20;
			if (primero == 'E' || primero == 'H' || primero == 'J')
				return 23;
			if (CONTROL_LETRA.indexOf(primero) != -1)
				return 22;
			return 21;
		}

		// Any other first character gives an invalid NIF.
		return 0;
	}

	/**
	 * Comprueba un NIF tal como lo escribe el usuario: se pasa a mayúsculas y se rellena de ceros
	 * hasta 9 caracteres (tras la letra inicial si empieza por letra) antes de comprobarlo.
	 * @param nif NIF sin formatear
	 * @return tipo de NIF, 0 si no es válido
	 */
	public int checkNifSinFormatear(String nif) {
		// Null, empty and longer-than-9 input reaches checkNif unchanged and gives 0 unless it is
		// exactly 9 characters.
		return checkNif(formatear(nif));
	}

	/**
	 * Valida un NIF, formateado o no.
	 * @param nif NIF
	 * @return tipo de NIF, 0 si no es válido
	 */
	public int vNif(String nif) {
		return checkNifSinFormatear(nif);
	}

	/**
	 * Comprueba los dos dígitos de control de una cuenta de 20 dígitos
	 * (entidad 4, oficina 4, control 2, número de cuenta 10).
	 * @param cuenta cuenta de 20 dígitos
	 * @return 0 si es correcta, 1 si falla el primer dígito de control (entidad y oficina),
	 * 2 si falla el segundo (número de cuenta), -1 si no son 20 dígitos
	 */
	public int controlaCuenta(String cuenta) {
		if (cuenta == null || cuenta.length() != 20 || !sonDigitos(cuenta))
			return -1;
		// Entity and office give 8 digits, so "00" is put in front to use all 10 weights. This
		// check runs first, so a cuenta failing both checks returns 1.
		if (digitoControlCuenta("00" + cuenta.substring(0, 8)) != cuenta.charAt(8) - '0')
			return 1;
		// The second control digit, at position 9, covers the 10 digits of the account number.
		if (digitoControlCuenta(cuenta.substring(10, 20)) != cuenta.charAt(9) - '0')
			return 2;
		return 0;
	}

	//--------------------------------------------------  privados

	private static char letraNif(long numero) {
		// numero % 23 is 0 to 22, one index for each of the 23 letters. For example, 23 gives
		// index 0.
		return LETRAS_NIF.charAt((int)(numero % 23));
	}

	/**
	 * Dígito de control de los 7 dígitos de un NIF de entidad: las posiciones pares se suman, las
	 * impares se doblan sumando las cifras del resultado, y el dígito es lo que falta hasta la
	 * decena siguiente.
	 */
	private static int digitoControlEntidad(String siete) {
		int suma = 0;
		// For example, "1234567" adds 2+2+6+4+1+6+5 = 26 (10 doubles to 10, which counts as 1, and
		// 14 counts as 5), and (10 - 6) % 10 gives digit 4.
		for (int i = 0; i < 7; i++) {
			int d = siete.charAt(i) - '0';
			if (i % 2 == 0) {
				d = d * 2;
				suma += d / 10 + d % 10;
			} else
				suma += d;
		}
		// The outer % 10 turns a sum that is already a multiple of 10 into 0, not 10.
		return (10 - suma % 10) % 10;
	}

	/**
	 * Dígito de control de 10 dígitos: 11 menos el resto de la suma ponderada entre 11,
	 * con 11 como 0 y 10 como 1.
	 */
	private static int digitoControlCuenta(String diez) {
		int suma = 0;
		for (int i = 0; i < 10; i++)
			suma += (diez.charAt(i) - '0') * PESOS_CUENTA[i];
		// For example, a sum of 22 leaves remainder 0 and gives 11, which becomes 0. A remainder
		// of 1 gives 10, which becomes 1.
		int digito = 11 - suma % 11;
		if (digito == 11)
			digito = 0;
		else if (digito == 10)
			digito = 1;
		return digito;
	}

	private static boolean sonDigitos(String cadena) {
		// Only ASCII 0 to 9 count. The empty string counts as digits.
		for (int i = 0; i < cadena.length(); i++) {
			if (cadena.charAt(i) < '0' || cadena.charAt(i) > '9')
				return false;
		}
		return true;
	}

	/**
	 * Pasa a mayúsculas y rellena con ceros hasta 9 caracteres, tras la letra inicial si la hay:
	 * "X123L" da "X0000123L" y "123Z" da "00000123Z".
	 */
	private static String formatear(String nif) {
		if (nif == null)
			return null;
		nif = nif.trim().toUpperCase();
		// An empty string or one of 9 or more characters is returned as is, with no padding, and
		// checkNif rejects it unless it is exactly 9.
		if (nif.length() == 0 || nif.length() >= 9)
			return nif;
		String ceros = "";
		for (int i = nif.length(); i < 9; i++)
			ceros += "0";
		// A first letter keeps its place, and the zeros go between it and the rest.
		if (Character.isLetter(nif.charAt(0)))
			return nif.substring(0, 1) + ceros + nif.substring(1);
		return ceros + nif;
	}
}
