package com.selbezo.informativas.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Properties que se guardan con las claves ordenadas alfabéticamente, para que los ficheros de
 * preferencias tengan siempre el mismo orden.
 */
public class PropertiesSort extends Properties {

	/**
	 * Crea una copia de las propiedades dadas.
	 *
	 * @param propiedades propiedades a copiar
	 */
	public PropertiesSort(Properties propiedades) {
		super();
		putAll(propiedades);
	}

	/**
	 * Las claves en orden alfabético.
	 */
	public synchronized Enumeration keys() {
		Vector claves = new Vector(keySet());
		Collections.sort(claves, new java.util.Comparator() {
			public int compare(Object o1, Object o2) {
				// Keys are compared by toString, so non-String keys sort too. The order is by
				// UTF-16 code units, so "Z" sorts before "a".
				return o1.toString().compareTo(o2.toString());
			}
		});
		return claves.elements();
	}

	/**
	 * Las entradas en orden alfabético de clave; store las recorre en este orden.
	 */
	public Set entrySet() {
		TreeMap ordenado = new TreeMap();
		for (Enumeration e = keys(); e.hasMoreElements();) {
			Object clave = e.nextElement();
			// Keys with the same toString collapse into one entry.
			ordenado.put(clave.toString(), get(clave));
		}
		// A read-only snapshot: later changes to the properties are not reflected, and setValue on
		// an entry throws.
		return Collections.unmodifiableMap((Map) ordenado).entrySet();
	}
}
