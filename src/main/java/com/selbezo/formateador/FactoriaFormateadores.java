package com.selbezo.formateador;

import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.motorvisual.ConfiguracionVisual;

import java.util.HashMap;

/**
 * Factory that builds formatters by class name taken from the visual configuration. Both creation
 * methods share the static field formateador, so concurrent calls can overwrite each other's
 * result.
 */
public class FactoriaFormateadores {

	static Formateador formateador = null;
	
	public FactoriaFormateadores(
			com.selbezo.motorvisual.ConfiguracionVisual pConfiguracionVisual) {
		super();
	}

	/**
	 * Metodo estatico que crea un formateador
	 * 
	 * @param ConfiguracionVisual,
	 *            configuracion con el formateador a crear
	 * 
	 * @return formateador construido, o null si no se ha podido crear
	 */
	public static IFormateadorHaciaMotor crearFactoriaFormateadores(
			ConfiguracionVisual pConfiguracionVisual) {
		// Any exception, including a failed cast to Formateador or a missing configuration value,
		// is swallowed here, and the method then returns whatever formateador holds at that
		// moment.
		try {
			/** Inicializamos la referencia */
			formateador = null;
			/** Controlamos que existan valores para construirlo */
			if (pConfiguracionVisual != null && pConfiguracionVisual != null) {

				// Without a class name no formatter is built and the method returns null.
				if (pConfiguracionVisual.getNombreClaseFormateadora() != null) {
					/** Clase a formatear */
					String m_claseFormatear = pConfiguracionVisual
							.getNombreClaseFormateadora();
					/**
					 * Creamos dinamicamente la clase que debe formatear es objeto a la clase
					 * solicitada
					 */
					formateador = ((Formateador)(GeneradorDinamicoClases.loadClassFromPath(m_claseFormatear)));
					/**
					 * Si la clase ha podido cargarla creamos los valores que debe tener el
					 * objeto a constructor
					 */
					if (formateador != null) {
						/** Parametros para la clase a constructor */
						HashMap parametro_constructor = new HashMap();
						/** Longitud del campo de numerico */
						parametro_constructor.put("LONGITUD", new Integer(
								pConfiguracionVisual.getLongitud()));
						/** Valor de la configuracion */
						parametro_constructor.put("TIPO_CAMPO", new String(
								pConfiguracionVisual.getTipoDato()));
						/** Valor de la configuracion */
						parametro_constructor.put("NUMERO_DECIMALES", new String(""
								+ pConfiguracionVisual.getParteDecimal()));
						/** Aplicar Formato */
						parametro_constructor.put("APLICAR_FORMATEO", new String(""
								+ pConfiguracionVisual.getAplicarFormateo()));
						/** Constructor del objeto al formateador dinamico */
						formateador.constructor(parametro_constructor);
					}
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		// Returns null when the configuration is null, the class name is null, or loading the
		// class failed before the assignment.
		return formateador;
	}
	
	/**
	 * Metodo estatico que crea un formateador
	 * 
	 * @param ConfiguracionVisual,
	 *            configuracion con el formateador a crear
	 * 
	 * @return formateador construido, o null si no se ha podido crear
	 */
	public static Formateador crearFactoriaFormateadoresVistaMotor(
			ConfiguracionVisual pConfiguracionVisual) {
		// Same steps as crearFactoriaFormateadores, but the result is typed as Formateador, so
		// callers can reach both motor directions.
		try {
			/** Inicializamos la referencia */
			formateador = null;
			/** Controlamos que existan valores para construirlo */
			if (pConfiguracionVisual != null && pConfiguracionVisual != null) {

				if (pConfiguracionVisual.getNombreClaseFormateadora() != null) {
					/** Clase a formatear */
					String m_claseFormatear = pConfiguracionVisual
							.getNombreClaseFormateadora();
					/**
					 * Creamos dinamicamente la clase que debe formatear es objeto a la clase
					 * solicitada
					 */
					formateador = ((Formateador)(GeneradorDinamicoClases.loadClassFromPath(m_claseFormatear)));
					/**
					 * Si la clase ha podido cargarla creamos los valores que debe tener el
					 * objeto a constructor
					 */
					if (formateador != null) {
						/** Parametros para la clase a constructor */
						HashMap parametro_constructor = new HashMap();
						/** Longitud del campo de numerico */
						parametro_constructor.put("LONGITUD", new Integer(
								pConfiguracionVisual.getLongitud()));
						/** Valor de la configuracion */
						parametro_constructor.put("TIPO_CAMPO", new String(
								pConfiguracionVisual.getTipoDato()));
						/** Valor de la configuracion */
						parametro_constructor.put("NUMERO_DECIMALES", new String(""
								+ pConfiguracionVisual.getParteDecimal()));
						/** Aplicar Formato */
						parametro_constructor.put("APLICAR_FORMATEO", new String(""
								+ pConfiguracionVisual.getAplicarFormateo()));
						/** Constructor del objeto al formateador dinamico */
						formateador.constructor(parametro_constructor);
					}
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		// Returns null on the same conditions as the other creation method.
		return formateador;
	}	
}
