package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.Configuracion.RegError;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ValidacionSecuencias {

	protected ArrayList listaErrores = null;
	protected ArrayList listaWarning = null;

	protected ArrayList ArraySecuencias = null;
	protected ArrayList ArraySecuenciasLeidas = new ArrayList();
	protected HashMap ArraySecuenciasDesHabilitadas = new HashMap();
	protected String ErrorPredeterminado = "Error en orden de secuencia";

	public ValidacionSecuencias() {
		listaErrores = new ArrayList();
		listaWarning = new ArrayList();
	}

	public ArrayList getArraySecuencias() {
		return ArraySecuencias;
	}

	public void setArraySecuencias(ArrayList list) {
		ArraySecuencias = list;
	}

	/**
	 * The map replaces the current set of disabled rules. Only its keys are checked, by comparing
	 * the result of get with null.
	 */
	public void setArrayEstadoSecuencias(HashMap map) {
		ArraySecuenciasDesHabilitadas = map;
	}

	/**
	 * This clears the history of records read, but the configured rules stay in place.
	 */
	public final boolean limpiarComprobadorSecuencias() {
		try {
			ArraySecuenciasLeidas.clear();
		} catch (Exception e) {
			mostrarError("limpiarComprobadorSecuencias", e.toString());
			return false;
		}
		return true;
	}

	public final boolean comprobacionesFinales() {
		try {
			boolean resultado = true;
			listaErrores.clear();
			listaWarning.clear();

			if (ArraySecuencias == null) {
				return true;
			}

			Object objeto = null;
			HashMap parametros;
			// ArraySecuencias holds pairs: the even index is the comma-separated parameter string
			// of a rule and the next odd index is its property map, so the loop steps by two and
			// reads i + 1.
			for (int i = 0; i < ArraySecuencias.size(); i = i + 2) {
				// Leemos sus propiedades
				parametros = (HashMap) ArraySecuencias.get(i + 1);

				// Only rules marked Final are evaluated here. A result is reported as failed only
				// when an error was recorded. A warning alone still returns true.
				if ((parametros.get("TIPOFUNCION") != null)
						&& (parametros.get("TIPOFUNCION").toString()
								.compareToIgnoreCase("Final") == 0)) {
					if (comprobarValidacion("", i, false, -1, -1) == false) {
						// Solo se marca como fallida si se ha registrado algun
						// error; las advertencias no cuentan.
						if (listaErrores.size() > 0) {
							resultado = false;
						}
					}
				}
			}
			return resultado;
		} catch (Exception e) {
			mostrarError("comprobacionesFinales", e.toString());
			addError(listaErrores, "", "Error interno");
			return false;
		}
	}

	public void addError(ArrayList lista, String Localizacion, String IdError) {
		RegError reg = new RegError();

		reg.setPropiedad("LOCALIZACION", Localizacion);
		reg.setIdError(IdError);
		lista.add(reg);
		Object objeto = null;
	}

	public final boolean comprobarSecuencia(String secuencia, int Fila,
			int fechaIniPeriodicoOptima) {
		try {
			// The lists are cleared on every call, so after the call they hold only the messages
			// for this record.
			listaErrores.clear();
			listaWarning.clear();

			// With no rules configured, every record is accepted and added to the history.
			if (ArraySecuencias == null) {
				ArraySecuenciasLeidas.add(secuencia);
				return true;
			}

			Object objeto = null;
			HashMap parametros;
			boolean leer;
			for (int i = 0; i < ArraySecuencias.size(); i = i + 2) {
				// Leemos sus propiedades
				parametros = (HashMap) ArraySecuencias.get(i + 1);

				// Las validaciones de tipo Final se comprueban en
				// comprobacionesFinales, no aqui.
				leer = false;
				if ((parametros.get("TIPOFUNCION") == null)) {
					leer = true;
				} else if ((parametros.get("TIPOFUNCION").toString()
						.compareToIgnoreCase("Final") != 0)) {
					leer = true;
				}

				// Si tenemos que leerla, la comprobamos y si sale mal,
				// terminamos.
				if (leer == true) {
					if (comprobarValidacion(secuencia, i, false, Fila,
							fechaIniPeriodicoOptima) == false) {
						// The check stops at the first failing rule, so at most one message is
						// added for each record.
						return false;
					}

				}
			}

			// A record is added to the history only after every non-final rule has accepted it. A
			// rejected record leaves the history unchanged.
			ArraySecuenciasLeidas.add(secuencia);
		} catch (Exception e) {
			mostrarError("comprobarSecuencia", e.toString());
			addError(listaErrores, "", "Error interno");
			return false;
		}
		return true;
	}

	protected boolean comprobarValidacion(String secuencia, int pos, boolean ok, int Fila, int fechaIniPeriodicoOptima) {
		try {
			int i2;
			String mensaje = "";
			String mensajeWarn = "";
			boolean siguiente = true;
			boolean encontrado3;
			String[] parametro;
			int contador;

			// When ok is true, the lists are cleared before this rule is checked. Both callers
			// here pass false, so messages from earlier rules in the same pass are kept.
			if (ok) {
				listaErrores.clear();
				listaWarning.clear();
			}

			Object objeto = null;
			String cadena;
			HashMap parametros = (HashMap) ArraySecuencias.get(pos + 1);

			// Leemos su cadena de error
			cadena = "";
			if (parametros.get("MENSAJE") != null)
				cadena = parametros.get("MENSAJE").toString();

			if (cadena.length() == 0) {
				mensaje = ErrorPredeterminado;
			} else {
				// Si empieza por WARNING: es una advertencia.
				if (cadena.toUpperCase().startsWith("WARNING:") == true) {
					// The prefix "WARNING:" is eight characters long, so "WARNING:Falta B" becomes
					// "Falta B". That text goes to listaWarning instead of listaErrores.
					mensajeWarn = cadena.substring(8);
				} else {
					mensaje = cadena;
				}
			}

			// Leemos el nombre de esta validacion.
			String NombreFuncion = parametros.get("NOMBREFUNCION").toString();

			// ** SIGUIENTES SON LAS OPERACIONES PARA LOS DISTINTOS TIPOS DE
			// VALIDACIONES
			if ((NombreFuncion.compareToIgnoreCase("RequiereAntes") == 0)
					&& (ArraySecuenciasDesHabilitadas
							.get("REQUIEREANTES~"
									+ ArraySecuencias.get(pos).toString()
											.toUpperCase()) == null)) {
				// Hemos leido un registro que DEBE ir despues de otro.
				// Si la segunda secuencia es un espacio, el registro debe
				// ser el primero.
				parametro = ArraySecuencias.get(pos).toString().split(",");

				encontrado3 = false;
				if (secuencia.compareToIgnoreCase(parametro[0]) == 0) {
					// Hay que comprobar que parametro[1] ya se ha leido
					if (parametro[1].compareToIgnoreCase(" ") != 0) {
						i2 = 0;
						while (i2 < ArraySecuenciasLeidas.size()) {
							if (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[1]) == 0) 
							{
								encontrado3 = true;
								break;
							}
							i2++;
						}
					} else {
						if (ArraySecuenciasLeidas.size() == 0) {
							encontrado3 = true;
						}
					}

					if (encontrado3 == false) {
						if (mensajeWarn.length() > 0) {
							addError(listaWarning, "", mensajeWarn);
						} else {
							addError(listaErrores, "", mensaje);
						}
						return false;
					}
				}

			} else if ((NombreFuncion
					.compareToIgnoreCase("Obligatoriamente_Primer_Registro") == 0)
					&& (ArraySecuenciasDesHabilitadas
							.get("OBLIGATORIAMENTE_PRIMER_REGISTRO~"
									+ ArraySecuencias.get(pos).toString()
											.toUpperCase()) == null)) {
				// Hemos leido un registro que DEBE ser el primero.

				// Obtenemos las secuencia
				parametro = ArraySecuencias.get(pos).toString().split(",");

				// The record is rejected if anything at all was read before it, including records
				// of any other type.
				if ((secuencia.compareToIgnoreCase(parametro[0]) == 0)
						&& (ArraySecuenciasLeidas.size() > 0)) {
					if (mensajeWarn.length() > 0) {
						addError(listaWarning, "", mensajeWarn);
					} else {
						addError(listaErrores, "", mensaje);
					}
					return false;
				}

			} else if ((NombreFuncion.compareToIgnoreCase("Varios_Requieren") == 0)
					&& (ArraySecuenciasDesHabilitadas
							.get("VARIOS_REQUIEREN~"
									+ ArraySecuencias.get(pos).toString()
											.toUpperCase()) == null)) {
				// Hemos leido un registro que NECESITA de otro: si ya se habia
				// leido antes, la segunda secuencia tambien debe haberse leido.

				// Obtenemos las 2 secuencias
				parametro = ArraySecuencias.get(pos).toString().split(",");

				if (secuencia.compareToIgnoreCase(parametro[0]) == 0) {
					encontrado3 = false;
					int encontrado2 = 0;
					i2 = 0;
					while (i2 < ArraySecuenciasLeidas.size()) {
						if (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[0]) == 0) {
							encontrado3 = true;
						}

						if (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[1]) == 0) {
							encontrado2++;
						}
						i2++;
					}
					// The rule fails only if x was already read earlier and z has never appeared.
					// The first x is always accepted.
					if (encontrado3 == true && encontrado2 == 0) {
						if (mensajeWarn.length() > 0) {
							addError(listaWarning, "", mensajeWarn);
						} else {
							addError(listaErrores, "", mensaje);
						}
						return false;
					}
				}

			} else if ((NombreFuncion.compareToIgnoreCase("Dos_Seguidos_No") == 0) && (ArraySecuenciasDesHabilitadas.get("DOS_SEGUIDOS_NO~" + ArraySecuencias.get(pos).toString().toUpperCase()) == null)) {
				// Esta secuencia no puede venir 2 registros seguidos.
				parametro = ArraySecuencias.get(pos).toString().split(",");

				if (secuencia.compareToIgnoreCase(parametro[0]) == 0) {
					if (ArraySecuenciasLeidas.size() > 0) {
						// Only the last record read is compared, so any different record in
						// between resets the restriction.
						if (ArraySecuenciasLeidas.get(ArraySecuenciasLeidas.size() - 1).toString().compareToIgnoreCase(secuencia) == 0) {
							
							if (mensajeWarn.length() > 0) {
								addError(listaWarning, "", mensajeWarn);
							} else {
								addError(listaErrores, "", mensaje);
							}
							return false;
						}
					}
				}
			} else if ((NombreFuncion.compareToIgnoreCase("Maximo_Seguidos_De") == 0) && (ArraySecuenciasDesHabilitadas.get("MAXIMO_SEGUIDOS_DE~" + ArraySecuencias.get(pos).toString().toUpperCase()) == null)) {
				// Esta Validacion limita el maximo de registros seguidos de una
				// secuencia. Formato: maximo,secuencia

				parametro = ArraySecuencias.get(pos).toString().split(",");

				if (secuencia.compareToIgnoreCase(parametro[1]) == 0) {
					// Contamos cuantas veces seguidas se ha leido al final,
					// incluyendo la actual.
					contador = 1;
					i2 = ArraySecuenciasLeidas.size() - 1;
					while ((i2 > -1)
							&& (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[1]) == 0)) {
						contador++;
						i2--;
					}

					if (contador > new Integer(parametro[0].toString()).intValue()) {
						if (mensajeWarn.length() > 0) {
							addError(listaWarning, "", mensajeWarn);
						} else {
							addError(listaErrores, "", mensaje);
						}
						return false;
					}
				}

			} else if ((NombreFuncion.compareToIgnoreCase("Si_Minimo_De") == 0) && (ArraySecuenciasDesHabilitadas.get("SI_MINIMO_DE~" + ArraySecuencias.get(pos).toString().toUpperCase()) == null)) {
				// Esta Validacion obliga a tener informados al menos n
				// registros z cada vez que se informe el registro x.
				// Formato: x,n,z

				// Obtenemos las 3 secuencias
				parametro = ArraySecuencias.get(pos).toString().split(",");

				// Each x in the history closes the block of z records counted since the previous
				// x. With "X,2,Z" and a history of X,Z,X, the second X finds only one Z, which is
				// fewer than 2, so the rule fails.
				i2 = 0;
				contador = 0;
				siguiente = false;
				// Este boolean me indica si ya se ha leido una secuencia x
				// anterior. De no haberla encontrado no hay que dar error,
				// ya que no hay datos anteriores.
				while (i2 < ArraySecuenciasLeidas.size()) {
					if (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[0]) == 0) {
						// En la anterior secuencia al registro x no se
						// encontraron los registros z o se encontraron menos de
						// los necesarios
						if ((siguiente == true)
								&& (contador < new Integer(parametro[1].toString())
										.intValue()) == true) {
							if (mensajeWarn.length() > 0) {
								addError(listaWarning, "", mensajeWarn);
							} else {
								addError(listaErrores, "", mensaje);
							}
							return false;
						}

						siguiente = true;
						contador = 0;

					} else {
						if (ArraySecuenciasLeidas.get(i2).toString().compareToIgnoreCase(parametro[2]) == 0) {
							contador++;
						}
					}
					i2++;
				}

				// The block after the last x is still open in the loop above, so it is checked
				// here. A final rule checks it at the end of the file; otherwise it is checked
				// only when the incoming record is an x, which closes that block.
				if ((siguiente == true)
						&& (((parametros.get("TIPOFUNCION") != null) && (parametros.get("TIPOFUNCION").toString().compareToIgnoreCase("Final") == 0))
								|| (secuencia.compareToIgnoreCase(parametro[0]) == 0))
						&& (contador < new Integer(parametro[1].toString())
								.intValue()) == true) {
					if (mensajeWarn.length() > 0) {
						addError(listaWarning, "", mensajeWarn);
					} else {
						addError(listaErrores, "", mensaje);
					}
					return false;
				}

			} else if ((NombreFuncion
					.compareToIgnoreCase("SiPrimero_VaciarSecuenciasLeidas") == 0)
					&& (ArraySecuenciasDesHabilitadas
							.get("SIPRIMERO_VACIARSECUENCIASLEIDAS~"
									+ ArraySecuencias.get(pos).toString()
											.toUpperCase()) == null)) {
				// Si se encuentra el registro indicado, se borra toda la
				// secuencia leida, como si fuera una presentacion nueva.

				// Obtenemos las secuencias
				parametro = ArraySecuencias.get(pos).toString().split(",");

				// The history is cleared only when the caller passes 1. comprobacionesFinales
				// passes -1, so this rule never clears anything at the end of a file.
				if ((fechaIniPeriodicoOptima == 1) && (secuencia.compareToIgnoreCase(parametro[0]) == 0)) {
					ArraySecuenciasLeidas.clear();
				}

			}

		} catch (Exception e) {

			mostrarError("comprobarValidacion", e.toString());
			addError(listaErrores, "", "Error interno");

			return false;
		}
		return true;
		
	}

	

	protected boolean borrarSecuencias() {
		try {
			// The history is cleared before the rules, and if clearing it fails the rules are
			// kept.
			if (limpiarComprobadorSecuencias() == false) {
				return false;
			}
			if (ArraySecuencias != null) {
				ArraySecuencias.clear();
			}
		} catch (Exception e) {
			mostrarError("borrarSecuencias", e.toString());
			return false;
		}
		return true;
	}

	protected boolean agregarSecuencia(String NombreFuncion, String secuencia,
			String cadena, boolean esFinal) {
		try {
			if (ArraySecuencias == null) {
				ArraySecuencias = new ArrayList();
			}

			// Agregamos la secuencia con todas sus propiedades.
			HashMap propiedades = new HashMap();
			propiedades.put("NOMBREFUNCION", NombreFuncion);
			propiedades.put("MENSAJE", cadena);
			// Only rules marked as final get a TIPOFUNCION entry. A missing entry means the rule
			// is checked for each record.
			if (esFinal) {
				propiedades.put("TIPOFUNCION", "Final");
			}

			// The parameter string and its property map are added one after the other. This keeps
			// the paired layout that the validation loops depend on.
			ArraySecuencias.add(secuencia);

			Object objeto = null;
			objeto = propiedades;

			ArraySecuencias.add(objeto);

		} catch (Exception e) {
			mostrarError("agregarSecuencia", e.toString());
			return false;
		}
		return true;
	}

	protected void mostrarError(String cadena, String error) {
		GestorLog.mostrarERROR("ValidacionSecuencias::" + cadena + " : "
				+ error);
	}

	public ArrayList getListaErrores() {
		return listaErrores;
	}

	public ArrayList getListaWarning() {
		return listaWarning;
	}

	public ArrayList getArraySecuenciasLeidas() {
		return ArraySecuenciasLeidas;
	}

	public HashMap getArraySecuenciasDeshabilitadas() {
		return ArraySecuenciasDesHabilitadas;
	}

	public String getErrorPredeterminado() {
		return ErrorPredeterminado;
	}

}
