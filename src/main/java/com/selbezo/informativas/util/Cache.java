package com.selbezo.informativas.util;

import java.util.HashMap;

/**
 * Almacén de objetos por clave. Los métodos están sincronizados porque las tareas de carga
 * acceden desde varios hilos.
 */
public class Cache<K, V> {

	/**
	 * The map is not exposed, so every access goes through one of the synchronized methods below.
	 */
	private HashMap<K, V> elementos = new HashMap<K, V>();

	public Cache() {
	}

	/**
	 * @return true si hay un objeto guardado con esa clave
	 */
	public synchronized boolean contains(K clave) {
		return elementos.containsKey(clave);
	}

	/**
	 * @return el objeto guardado con esa clave, o null si no hay ninguno
	 */
	public synchronized V get(K clave) {
		// Each call locks on its own, so contains() followed by get() is not atomic: a clear() in
		// between makes get() return null.
		return elementos.get(clave);
	}

	/**
	 * Guarda el objeto con esa clave, sustituyendo al que hubiera.
	 */
	public synchronized void add(K clave, V valor) {
		elementos.put(clave, valor);
	}

	/**
	 * Vacía la caché.
	 */
	public synchronized void clear() {
		elementos.clear();
	}
}
