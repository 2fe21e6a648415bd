package com.selbezo.ProcesadorReglas;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegError;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador.ParserNPI;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.StringUtility;
import com.selbezo.Utilidades.Validaciones;

import java.util.ArrayList;

/**
 * Funciones del motor que usan las reglas y que necesitan acceder a los datos: estados de
 * partidas, errores, estado de los registros, ficheros auxiliares y valores de partidas.
 * La comparten los dos procesadores de reglas (ParserNPI y ProcesamientoReglas).
 * Los parámetros llegan en un Object[] en el orden en que los escribe la regla.
 */
public class funciones {

	/** Modo de establecerEstadoPartida: el indicador de edición pasa a estado 255 (true) o 254 (false) */
	private static final int MODO_ESTADO_EDICION = 1;
	private static final int ESTADO_EDITABLE = 255;

	/** Valores que se escriben en la partida de estado del registro */
	private static final int REGISTRO_CORRECTO = 1;
	private static final int REGISTRO_CON_AVISOS = 2;
	private static final int REGISTRO_CON_ERRORES = 9;

	private GestorPrincipal gp = null;
	private String separadorDestinos = ";";
	private int numDecimales = 2;
	/**
	 * The processor's own list is kept, not a copy, so errors added by error() are the ones it
	 * sees and the ones the registro checks count.
	 */
	private ArrayList listaErroresEnReglas = null;
	private IPuenteOperacionesConDatos puente = null;
	private IGestorConfiguracion gestorConfiguracion = null;

	/**
	 * @param gp gestor principal del motor
	 * @param separadorDestinos separador de los destinos de una regla
	 * @param numDecimales número de decimales de las operaciones
	 * @param listaErroresEnReglas lista del procesador en la que se añaden los errores
	 */
	public funciones(GestorPrincipal gp, String separadorDestinos, int numDecimales, ArrayList listaErroresEnReglas) {
		// The bridge and the configuration manager are not taken here. They are looked up from gp
		// on first use.
		this.gp = gp;
		this.separadorDestinos = separadorDestinos;
		this.numDecimales = numDecimales;
		this.listaErroresEnReglas = listaErroresEnReglas;
	}

	/**
	 * Establece el indicador de edición de una o varias partidas.
	 * parametros: destino (una o varias partidas separadas por el separador de destinos),
	 * [modo,] indicador (Boolean). Sin modo se usa el modo 1: true = estado 255, false = 254.
	 * @return Boolean true si se establecieron todos
	 */
	public Object setst(Object[] parametros) {
		try {
			String[] destinos = getDestinos(parametros[0].toString());
			// The indicator is always the last parameter, so it works with or without a mode.
			boolean edicion = Boolean.valueOf(parametros[parametros.length - 1].toString()).booleanValue();
			int modo = MODO_ESTADO_EDICION;
			// The mode is read only when there are three parameters. It goes through Double so
			// that "1.0" gives 1.
			if (parametros.length > 2)
				modo = new Double(parametros[1].toString()).intValue();

			boolean ok = true;
			// Every destino is tried even after one fails, and the result is false if any of them
			// failed.
			for (int i = 0; i < destinos.length; i++) {
				if (!getPuente().establecerEstadoPartida(destinos[i], modo, edicion))
					ok = false;
			}
			return new Boolean(ok);
		} catch (Exception ex) {
			mostrarError("setst", ex.toString());
			return new Boolean(false);
		}
	}

	/**
	 * Añade a la lista de errores el error de código parametros[0] definido en la configuración
	 * de errores: un ProcesadorReglas.Error (RegError) con NUM ERROR = código, CAMPO ERROR = campo
	 * del error, mensaje = código y token = campo. Un código que no está configurado no se añade.
	 * @return Boolean false siempre: la regla que da un error no se cumple
	 */
	public Object error(Object[] parametros) {
		try {
			// El código puede llegar con decimales, "10603.0" es 10603; los hay con letra, "20702A"
			String codigo = parametros[0].toString().trim();
			// The pattern also accepts a trailing point, so "10603." gives 10603. Codes with
			// letters are looked up unchanged.
			if (codigo.matches("\\d+(\\.\\d*)?"))
				codigo = String.valueOf(new Double(codigo).intValue());
			RegError regError = getGestorConfiguracion().getError(codigo);
			if (regError == null) {
				mostrarError("error", "No se encuentra el error " + codigo + " en la configuracion");
			} else {
				// The code is passed as the message and the campo as the token before
				// ConstruirError builds the final message. A null result adds nothing.
				Error err = ParserNPI.ConstruirError(new Error(codigo, regError.getCampoError(), codigo, regError.getCampoError()));
				if (err != null)
					listaErroresEnReglas.add(err);
			}
		} catch (Exception ex) {
			mostrarError("error", ex.toString());
		}
		return new Boolean(false);
	}

	/**
	 * Comprueba el estado de una partida.
	 * parametros: partida, estado esperado. Un Boolean se compara con el indicador de edición
	 * (true = 255); un número, con el estado.
	 * @return Boolean
	 */
	public Object comprobarEstadodePartida(Object[] parametros) {
		try {
			int estado = getPuente().obtenerEstadoPartida(parametros[0].toString());
			// A Boolean is compared with editability (state 255). Any other value is read as a
			// number through Double.
			if (parametros[1] instanceof Boolean)
				return new Boolean((estado == ESTADO_EDITABLE) == ((Boolean)parametros[1]).booleanValue());
			return new Boolean(estado == new Double(parametros[1].toString()).intValue());
		} catch (Exception ex) {
			mostrarError("comprobarEstadodePartida", ex.toString());
			return new Boolean(false);
		}
	}

	/**
	 * Marca el estado del registro según los errores que hay en la lista de errores de las reglas:
	 * escribe en la partida parametros[0] (p.ej. T1_ESTADO_REG) 1 si no hay errores y 9 si los hay.
	 * @return true si no hay errores
	 */
	public boolean comprobarRegistro(Object[] parametros) {
		try {
			// Any entry in the list counts, including ones added by earlier rules on this
			// registro.
			return marcarEstadoRegistro(parametros[0].toString(), REGISTRO_CON_ERRORES);
		} catch (Exception ex) {
			mostrarError("comprobarRegistro", ex.toString());
			return false;
		}
	}

	/**
	 * Como comprobarRegistro, pero solo cuando el discriminante del procesador de reglas es
	 * parametros[1]; con otro discriminante no hace nada.
	 * parametros: partida de estado del registro, discriminante.
	 * @return true si no hay errores o si el discriminante es otro
	 */
	public boolean comprobarRegistroConDiscriminante(Object[] parametros) {
		try {
			IProcesadorReglas procesador = (IProcesadorReglas)gp.getClass("ClaseProcesadorReglas");
			String discriminante = procesador.getDiscriminante();
			// A null discriminante matches only an empty parametros[1]. The comparison is exact
			// and case-sensitive.
			if (discriminante == null)
				discriminante = "";
			if (discriminante.compareTo(parametros[1].toString()) != 0)
				return true;
			return marcarEstadoRegistro(parametros[0].toString(), REGISTRO_CON_ERRORES);
		} catch (Exception ex) {
			mostrarError("comprobarRegistroConDiscriminante", ex.toString());
			return false;
		}
	}

	/**
	 * Como comprobarRegistro, pero los errores de la lista son avisos: escribe 1 si no hay y 2
	 * (registro correcto con avisos) si los hay.
	 * @return true si no hay avisos
	 */
	public boolean comprobarRegistroWarning(Object[] parametros) {
		try {
			return marcarEstadoRegistro(parametros[0].toString(), REGISTRO_CON_AVISOS);
		} catch (Exception ex) {
			mostrarError("comprobarRegistroWarning", ex.toString());
			return false;
		}
	}

	/**
	 * Número de registros de la tabla parametros[0] bajo el registro activo de su tabla padre.
	 * @return Integer
	 */
	public Object numeroRegistrosTabla(Object[] parametros) {
		try {
			// The count is cast to int. On failure this returns null, not a Boolean.
			return new Integer((int)getPuente().recordCount(parametros[0].toString()));
		} catch (Exception ex) {
			mostrarError("numeroRegistrosTabla", ex.toString());
			return null;
		}
	}

	/**
	 * Indica si un valor es una de las claves de una tabla de los ficheros auxiliares.
	 * parametros: tabla auxiliar, valor.
	 */
	public boolean validarContraFicheroAuxiliar(Object[] parametros) {
		try {
			ArrayList tabla = getPuente().getTablaFicherosAuxiliares(parametros[0].toString());
			return esClaveDeTabla(tabla, parametros[1].toString());
		} catch (Exception ex) {
			mostrarError("validarContraFicheroAuxiliar", ex.toString());
			return false;
		}
	}

	/**
	 * Indica si un valor es una de las claves de una tabla auxiliar filtrada por un campo.
	 * parametros: tabla auxiliar, campo del filtro, valor del filtro, valor a buscar
	 * (p.ej. "Delegacion", "Administracion", delegación, delegación + administración).
	 */
	public boolean validarContraFicheroAuxiliarRelacionada(Object[] parametros) {
		try {
			ArrayList tabla = getPuente().getTablaFiltradaFicherosAuxiliares(parametros[0].toString(), parametros[1].toString(), parametros[2].toString());
			return esClaveDeTabla(tabla, parametros[3].toString());
		} catch (Exception ex) {
			mostrarError("validarContraFicheroAuxiliarRelacionada", ex.toString());
			return false;
		}
	}

	/**
	 * Formato de un nombre o razón social: solo caracteres alfanuméricos AEAT, sin blanco al
	 * principio y sin dos blancos seguidos (se admiten blancos al final).
	 */
	public boolean formatoNombreCorrecto(Object[] parametros) {
		try {
			String nombre = parametros[0].toString();
			if (!Validaciones.esAlfanumericaAEAT(nombre))
				return false;
			// A name made only of blanks passes this check and the next one.
			if (nombre.trim().length() > 0 && nombre.startsWith(" "))
				return false;
			// Trimming first lets double blanks at the end pass, but not ones inside the name.
			if (nombre.trim().indexOf("  ") > -1)
				return false;
			return true;
		} catch (Exception ex) {
			mostrarError("formatoNombreCorrecto", ex.toString());
			return false;
		}
	}

	/**
	 * Nombre de persona física: el de Comprobaciones.comprobarNombreFisica (al menos dos palabras,
	 * solo letras AEAT, sin empezar por blanco ni por tres caracteres iguales, sin dos blancos
	 * seguidos). El nombre vacío se admite.
	 */
	public boolean nombreFisicoCorrecto(Object[] parametros) {
		try {
			return Comprobaciones.comprobarNombreFisica(new Object[]{parametros[0]}).booleanValue();
		} catch (Exception ex) {
			mostrarError("nombreFisicoCorrecto", ex.toString());
			return false;
		}
	}

	/**
	 * Valor de una partida con su tipo de dato (Double para Doble, Integer para Entero...), para
	 * poder operar con él.
	 */
	public Object buscarValorPartida(String partida) {
		return getPuente().obtenerDatoPartida(partida);
	}

	/**
	 * Separa una cadena de destinos por el separador de destinos, quitando los blancos de cada uno.
	 */
	public String[] getDestinos(String destino) {
		// Empty pieces between two separators are kept, as empty strings after trimming.
		String[] destinos = StringUtility.split(destino, separadorDestinos);
		for (int i = 0; i < destinos.length; i++)
			destinos[i] = destinos[i].trim();
		return destinos;
	}

	//--------------------------------------------------  privados

	/**
	 * Escribe en la partida de estado del registro 1 si la lista de errores está vacía y
	 * estadoSiHayErrores si no. No dispara reglas.
	 */
	private boolean marcarEstadoRegistro(String partida, int estadoSiHayErrores) {
		// Warnings and errors share the one list, so an empty list is the only case written as 1.
		boolean correcto = (listaErroresEnReglas.size() == 0);
		int estado = correcto ? REGISTRO_CORRECTO : estadoSiHayErrores;
		getPuente().establecerPartida(partida, new Integer(estado));
		return correcto;
	}

	/**
	 * Las tablas auxiliares son listas de pares clave, descripción.
	 */
	private boolean esClaveDeTabla(ArrayList tabla, String clave) {
		if (tabla == null)
			return false;
		// Only even positions hold keys, so a description equal to the value does not match.
		for (int i = 0; i < tabla.size(); i = i + 2) {
			if (tabla.get(i) != null && tabla.get(i).toString().equals(clave))
				return true;
		}
		return false;
	}

	private IPuenteOperacionesConDatos getPuente() {
		// Looked up once from gp and kept for the life of this object.
		if (puente == null)
			puente = (IPuenteOperacionesConDatos)gp.getClass("ClasePuenteOperacionesConDatos");
		return puente;
	}

	private IGestorConfiguracion getGestorConfiguracion() {
		if (gestorConfiguracion == null)
			gestorConfiguracion = (IGestorConfiguracion)gp.getClass("ClaseGestorConfiguracion");
		return gestorConfiguracion;
	}

	private void mostrarError(String metodo, String mensaje) {
		gp.mostrarError("funciones", metodo, mensaje);
	}
}
