package com.selbezo.motorvisual;

import java.util.logging.Logger;

/**
 * Clase para instanciar el objeto MotorVisual.
 *
 */
public class FactoriaMotorVisual {

	/**
	 * Crea un objeto <em>MotorVisual</em>.
	 * 
	 * @param pathJar
	 *            Ruta completa a la ubicación del paquete.
	 * @return Motor de control de la información visual.
	 * @throws MotorVisualException En caso de no haber podido instanciar el objeto a causa de una excepción.
	 */
	public static IMotorVisual crearMotor(String pathJar) throws MotorVisualException {
		return new MotorVisual(pathJar);
	}

	/**
	 * Crea un objeto <em>MotorVisual</em>.
	 * 
	 * @param pathJar
	 *            Ruta completa a la ubicación del paquete.
	 * @param logger
	 *            Objeto para grabar la actividad.
	 * @param loader
	 *            Objeto para cargar las clases específicas.
	 * @return Motor de control de la información visual.
	 * @throws MotorVisualException En caso de no haber podido instanciar el objeto a causa de una excepción.
	 */
	public static IMotorVisual crearMotor(String pathJar, Logger logger, ClassLoader loader) throws MotorVisualException {
		// The loader set here replaces the one the constructor set; the XML is parsed already, so
		// the loader is used only when relation classes are loaded.
		MotorVisual resultado = new MotorVisual(pathJar, logger);
		resultado.setClassLoader(loader);
		return resultado;
	}
}
