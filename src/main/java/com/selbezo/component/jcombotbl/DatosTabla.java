package com.selbezo.component.jcombotbl;

import javax.swing.JComponent;

/**
 * Fila de una tabla auxiliar mostrada en un JComboTbl: la clave (el valor que se guarda en la
 * partida) y su descripción.
 */
public class DatosTabla {

	private String clave;
	private String descripcion;

	public DatosTabla(String clave, String descripcion) {
		// Null becomes an empty string, so toString and normalizarClave never see null fields.
		this.clave = (clave == null ? "" : clave);
		this.descripcion = (descripcion == null ? "" : descripcion);
	}

	public String getClave() {
		return clave;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * Texto de la fila en la lista desplegable: "clave - descripción", o sólo la clave si no
	 * tiene descripción.
	 */
	public String toString() {
		// A description made only of blanks counts as none.
		if (descripcion.trim().length() == 0)
			return clave;
		return clave + " - " + descripcion;
	}

	/**
	 * Forma de comparar una clave con las de la tabla según las propiedades de cliente del combo:
	 * con COMBO_TIPO_CLAVE "NUMERICA" las claves de sólo dígitos se rellenan con ceros por la
	 * izquierda hasta COMBO_TAMAÑO_CLAVE ("8" y "008" valen "08" con tamaño 2); en otro caso se
	 * comparan en mayúsculas. Los blancos de los extremos no cuentan.
	 * 
	 * @param clave clave a normalizar (null vale como vacía)
	 * @param combo componente con las propiedades COMBO_TIPO_CLAVE y COMBO_TAMAÑO_CLAVE
	 */
	public static String normalizarClave(String clave, JComponent combo) {
		if (clave == null)
			return "";
		String res = clave.trim();
		if (res.length() == 0)
			return res;
		Object tipo = combo.getClientProperty("COMBO_TIPO_CLAVE");
		// tipo must be exactly the String "NUMERICA". Under it, keys that are not all digits fall
		// through to upper case.
		if ("NUMERICA".equals(tipo) && esNumero(res)) {
			int i = 0;
			// At least one character is kept, so "000" becomes "0".
			while (i < res.length() - 1 && res.charAt(i) == '0')
				i++;
			res = res.substring(i);
			Object tamaño = combo.getClientProperty("COMBO_TAMAÑO_CLAVE");
			// Only an Integer size pads. Keys longer than the size are not cut, so "123" with size
			// 2 stays "123".
			if (tamaño instanceof Integer)
				while (res.length() < ((Integer) tamaño).intValue())
					res = "0" + res;
			return res;
		}
		return res.toUpperCase();
	}

	private static boolean esNumero(String s) {
		for (int i = 0; i < s.length(); i++)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}
}
