/*
 * Sends engine messages at SEVERE, WARNING or INFO level to one shared java.util.logging logger,
 * which setLogger can replace for every caller.
 */
package com.selbezo.Utilidades;

import java.util.logging.Level;
import java.util.logging.Logger;

// Registro de mensajes del motor sobre java.util.logging

public class GestorLog {
	private static Logger logger = Logger.getLogger("com.selbezo");

	public static boolean setLogger(Logger log){
		// Null is refused, keeping the current logger.
		if (log == null) return false;
		logger = log;
		return true;
	}

	public static void mostrarERROR(String mensaje){
		logger.log(Level.SEVERE, mensaje);
	}

	public static void mostrarWARNING(String mensaje){
		logger.log(Level.WARNING, mensaje);
	}

	public static void mostrarINFO(String mensaje){
		logger.log(Level.INFO, mensaje);
	}
}
