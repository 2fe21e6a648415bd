package com.selbezo.GestionFicheros.Exportacion.BOE;

import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Genera las lineas de ancho fijo de un fichero BOE a partir del diseño de registro del fichero de
 * traducciones (ver GestorTraducciones) y de los valores de un registro del motor.
 *
 * Cada campo ocupa LONGITUD caracteres y se escribe segun su TIPODATO, de modo que al importar la
 * linea (ValidacionEstructura, ValidacionCaracteres, ReglasValidacion.formateaValor) se obtienen
 * los mismos valores:
 * - Num: sin signo, alineado a la derecha con ceros; con DECIMALES los ultimos digitos son los
 *   decimales ("123.45" con DECIMALES 2 y LONGITUD 7 -> "0012345"). Vacio -> ceros.
 * - NumSigno: un caracter de signo ('N' negativo, blanco positivo o cero) y LONGITUD-1 digitos
 *   como en Num.
 * - CadNum: digitos alineados a la derecha con ceros.
 * - FechaInvertida: el valor del motor (AAAAMMDD o AAMMDD) se escribe DDMMAAAA o DDMMAA.
 * - CTE:codigo: la constante descodificada; si su longitud no es LONGITUD, su primer caracter
 *   repetido LONGITUD veces.
 * - Valores:codigo=nombre:...: un valor logico del motor ("true"/"false") se escribe con el
 *   primer valor que no es blanco o con el blanco; despues, como el texto.
 * - Resto (An, A, Nif, Nv, CONV_FECHA, Valores:...): texto alineado a la izquierda con blancos y
 *   cortado a LONGITUD; el caracter ´ (que la importacion pone en lugar de ') vuelve a ser '.
 * La CONSTANTE de la tabla: si su ultima parte (separadas por ";") no lleva posicion, es el tipo de
 * registro y va delante de los campos; las partes con posicion se escriben en esa posicion de la
 * linea (ver CodigoComun.identificameTablaDeCadena).
 * Un campo con VALIDACIONTIPODATO toma el tipo (y la sustitucion) que resulta de evaluarla con los
 * valores del registro. Si el registro no trae valor para el campo y este tiene CONDICION "=x",
 * se escribe x (descodificado y traducido con los valores del registro).
 */
public class GeneradorLineas {

	/** Gestor de traducciones con el diseño de registro */
	protected GestorTraduccionesBOE Gestor = null;

	/** Si se generan tambien las lineas del fichero de datos adicionales */
	protected boolean generarAuxiliar = false;

	public GeneradorLineas() {
	}

	public GeneradorLineas(GestorTraduccionesBOE gestorTraducciones) {
		this.Gestor = gestorTraducciones;
	}

	public void setGenerarAuxiliar(boolean generarAuxiliar) {
		this.generarAuxiliar = generarAuxiliar;
	}

	protected void mostrarError(String metodo, String msg) {
		GestorLog.mostrarERROR("GeneradorLineas::" + metodo + " : " + msg);
	}

	/**
	 * Genera la linea de un registro.
	 *
	 * @param NombreTabla nombre de la tabla (el mismo en el motor y en las traducciones)
	 * @param listaCamposBD valores del registro (nombre de partida -> valor)
	 * @return [linea del fichero BOE, linea del fichero de datos adicionales ("" si no se genera o
	 *         la tabla no tiene registro adicional)]; lista vacia si hay error
	 */
	public ArrayList generaLinea(String NombreTabla, HashMap listaCamposBD) {
		try {
			HashMap parametrosTabla = Gestor.getTabla(NombreTabla);
			ArrayList entrada = Gestor.getTablaEntry(NombreTabla);
			if (parametrosTabla == null || entrada == null)
				throw new Exception("Imposible encontrar nombre tabla " + NombreTabla);
			ArrayList camposTransBOE = (ArrayList) entrada.get(1);

			// Tipo de registro: si la ultima parte de la CONSTANTE no lleva posicion va delante de
			// los campos; las partes con posicion se escriben en ella
			String lineaSalida = "";
			String[] constantes = new String[0];
			if (parametrosTabla.get("CONSTANTE") != null)
				constantes = Gestor.traduceCadena(parametrosTabla.get("CONSTANTE").toString()).split(";");
			// Only a last part without ":" is the record type; parts with a position pass through
			// ponConstante.
			if (constantes.length > 0 && constantes[constantes.length - 1].indexOf(":") == -1)
				lineaSalida = constantes[constantes.length - 1];

			lineaSalida = lineaSalida + this.dameLinea(camposTransBOE, listaCamposBD);
			// Padding comes before the positioned constants, so their offsets refer to the
			// full-length record.
			lineaSalida = rellenaRegistro(lineaSalida, parametrosTabla);
			for (int i = 0; i < constantes.length; i++)
				lineaSalida = ponConstante(lineaSalida, constantes[i]);

			String lineaSalidaAuxiliar = "";
			if (generarAuxiliar) {
				ArrayList entradaAuxiliar = Gestor.getTablaAuxiliarEntry(NombreTabla);
				if (entradaAuxiliar != null) {
					lineaSalidaAuxiliar = this.dameLinea((ArrayList) entradaAuxiliar.get(1), listaCamposBD);
					lineaSalidaAuxiliar = rellenaRegistro(lineaSalidaAuxiliar, (HashMap) entradaAuxiliar.get(0));
				}
			}

			ArrayList Final = new ArrayList();
			Final.add(lineaSalida);
			Final.add(lineaSalidaAuxiliar);
			return Final;
		} catch (Exception Ex) {
			this.mostrarError("generaLinea", Ex.toString());
			return new ArrayList();
		}
	}

	/**
	 * Concatena los campos de un diseño de registro.
	 *
	 * @param camposTrans lista alterna nombre de campo / HashMap de propiedades
	 * @param listaCamposBD valores del registro
	 * @return la linea sin el tipo de registro
	 * @throws IllegalArgumentException si algun campo no se puede construir
	 */
	protected String dameLinea(ArrayList camposTrans, HashMap listaCamposBD) {
		StringBuffer linea = new StringBuffer();
		for (int i = 0; i < camposTrans.size(); i += 2) {
			String nombre = camposTrans.get(i).toString();
			String campo = construyeCampo(nombre, (HashMap) camposTrans.get(i + 1), listaCamposBD);
			if (campo == null)
				throw new IllegalArgumentException("No se puede generar el campo " + nombre + " con el valor '"
						+ valorDe(nombre, listaCamposBD) + "'");
			linea.append(campo);
		}
		return linea.toString();
	}

	/**
	 * Texto de ancho fijo de un campo para un valor.
	 *
	 * @param tabla tabla del diseño de registro (se busca tambien en las tablas auxiliares)
	 * @param campo nombre del campo
	 * @param valor valor del campo
	 * @return el texto del campo, "" si no se puede construir
	 */
	public String dameCampo(String tabla, String campo, String valor) {
		try {
			// The main design is searched before the auxiliary one; names match ignoring case.
			HashMap propiedades = buscaCampo(Gestor.getTablaEntry(tabla), campo);
			if (propiedades == null)
				propiedades = buscaCampo(Gestor.getTablaAuxiliarEntry(tabla), campo);
			if (propiedades == null)
				return "";
			HashMap valores = new HashMap();
			valores.put(campo, valor);
			String resultado = construyeCampo(campo, propiedades, valores);
			return (resultado == null) ? "" : resultado;
		} catch (Exception e) {
			mostrarError("dameCampo", e.toString());
			return "";
		}
	}

	private HashMap buscaCampo(ArrayList entrada, String campo) {
		if (entrada == null)
			return null;
		ArrayList campos = (ArrayList) entrada.get(1);
		for (int i = 0; i < campos.size(); i += 2) {
			if (campos.get(i).toString().equalsIgnoreCase(campo))
				return (HashMap) campos.get(i + 1);
		}
		return null;
	}

	/**
	 * Escribe en la linea una parte de CONSTANTE con posicion: "pos:texto", o "pos:n:c" (c repetido
	 * n veces), como la reconoce la importacion (CodigoComun.identificameTablaDeCadena).
	 */
	private String ponConstante(String linea, String constante) {
		String[] partes = constante.split(":");
		// A part without ":" leaves the line unchanged, so the record-type part is harmless here.
		if (partes.length < 2)
			return linea;
		int posicion = Integer.parseInt(partes[0].trim());
		String texto = partes[1];
		if (partes.length == 3) {
			texto = "";
			for (int i = Integer.parseInt(partes[1].trim()); i > 0; i--)
				texto += partes[2];
		}
		// Offsets count from 0. "10:3:X" pads the line to at least 13 and overwrites offsets 10 to
		// 12 with "XXX"; with more than three parts only partes[1] is written.
		StringBuffer sb = new StringBuffer(rellenaDerecha(linea, posicion + texto.length(), ' '));
		sb.replace(posicion, posicion + texto.length(), texto);
		return sb.toString();
	}

	/**
	 * Valor de un campo logico (el motor da "true" o "false") en un campo Valores:codigo=nombre:...
	 * (codigos descodificados): falso, el blanco; verdadero, el primer valor que no es blanco. Otro
	 * valor se deja como esta.
	 */
	private String valorLogico(String valor, String tipoDato) {
		if (!valor.equalsIgnoreCase("true") && !valor.equalsIgnoreCase("false"))
			return valor;
		String[] valores = tipoDato.split(":");
		for (int i = 1; i < valores.length; i++) {
			String codigo = FuncionesUtiles.desCodificaCadena(valores[i].split("=")[0]);
			// Returns the first code whose blankness matches: the blank one for "false", the first
			// non-blank for "true"; with no match, the value stays as it was.
			if (valor.equalsIgnoreCase("true") != (codigo.trim().length() == 0))
				return codigo;
		}
		return valor;
	}

	/**
	 * Rellena con blancos hasta la LONGITUD del registro; una linea mas larga no se corta.
	 */
	private String rellenaRegistro(String linea, HashMap parametrosTabla) {
		if (parametrosTabla == null || parametrosTabla.get("LONGITUD") == null)
			return linea;
		// A non-numeric LONGITUD throws; generaLinea catches it and returns an empty list.
		int longitudRegistro = Integer.valueOf(parametrosTabla.get("LONGITUD").toString().trim()).intValue();
		return rellenaDerecha(linea, longitudRegistro, ' ');
	}

	/**
	 * Valor del campo en el registro (nombre tal cual o en mayusculas); null si no esta.
	 */
	private String valorDe(String nombre, HashMap valores) {
		if (valores == null || nombre.length() == 0)
			return null;
		Object valor = valores.get(nombre);
		if (valor == null)
			valor = valores.get(nombre.toUpperCase());
		return (valor == null) ? null : valor.toString();
	}

	/**
	 * @return el texto de LONGITUD caracteres del campo, null si no se puede construir
	 */
	private String construyeCampo(String nombre, HashMap propiedades, HashMap valores) {
		try {
			HashMap campo = propiedades;
			String sustitucion = "";
			if (propiedades.get("VALIDACIONTIPODATO") != null) {
				campo = FuncionesUtiles.traducirTipoCampo(propiedades, Gestor, valores);
				if (campo == null)
					return null;
				// A non-empty SUSTITUCION is written as it is, cut or padded, ignoring the record
				// value and TIPODATO.
				Object s = campo.remove("SUSTITUCION");
				if (s != null)
					sustitucion = s.toString();
			}

			int longitud = Integer.valueOf(campo.get("LONGITUD").toString().trim()).intValue();
			if (sustitucion.length() > 0)
				return cortaORellena(sustitucion, longitud, ' ');

			String valor = valorDe(nombre, valores);
			// The "=x" default is used only when the record has no value or an empty one.
			if ((valor == null || valor.length() == 0) && campo.get("CONDICION") != null
					&& campo.get("CONDICION").toString().startsWith("=")) {
				valor = Gestor.traduceCadena(FuncionesUtiles.desCodificaCadena(campo.get("CONDICION").toString().substring(1)), valores);
			}
			if (valor == null)
				valor = "";

			String tipoDato = "";
			if (campo.get("TIPODATO") != null)
				tipoDato = Gestor.traduceCadena(campo.get("TIPODATO").toString());

			if (tipoDato.equalsIgnoreCase("Num"))
				return numero(valor, campo.get("DECIMALES"), longitud);

			if (tipoDato.equalsIgnoreCase("NumSigno")) {
				if (longitud < 1)
					return null;
				// The sign is stripped because numero rejects negatives, and one place is left for
				// it. "-12.5" with DECIMALES 2 and LONGITUD 6 gives digits "01250" and the field
				// "N01250".
				String digitos = numero(valor.trim().startsWith("-") ? valor.trim().substring(1) : valor, campo.get("DECIMALES"), longitud - 1);
				if (digitos == null)
					return null;
				// A value that rounds to zero, such as "-0.001" with 2 decimals, gets a blank
				// sign, never 'N'.
				boolean negativo = valor.trim().startsWith("-") && new BigDecimal(digitos).signum() != 0;
				return (negativo ? "N" : " ") + digitos;
			}

			if (tipoDato.equalsIgnoreCase("CadNum")) {
				String v = valor.trim();
				if (v.length() > longitud)
					return null;
				return rellenaIzquierda(v, longitud, '0');
			}

			if (tipoDato.equalsIgnoreCase("FechaInvertida")) {
				// Hyphens are removed, so the AAAA-MM-DD form is accepted too; any length other
				// than 0, 6 or 8 makes the field fail. Empty becomes all zeros.
				String v = valor.trim().replace("-", "");
				String fecha;
				if (v.length() == 0)
					fecha = "";
				else if (v.length() == 8)
					fecha = v.substring(6, 8) + v.substring(4, 6) + v.substring(0, 4);
				else if (v.length() == 6)
					fecha = v.substring(4, 6) + v.substring(2, 4) + v.substring(0, 2);
				else
					return null;
				if (fecha.length() > longitud)
					return null;
				return rellenaIzquierda(fecha, longitud, '0');
			}

			if (tipoDato.toUpperCase().indexOf("CTE:") == 0) {
				String constante = FuncionesUtiles.desCodificaCadena(tipoDato.substring(4));
				if (constante.length() == 0)
					return null;
				if (constante.length() != longitud)
					return rellenaDerecha("", longitud, constante.charAt(0));
				return constante;
			}

			// The "Valores" prefix is case-sensitive, unlike "CTE:".
			if (tipoDato.indexOf("Valores") == 0)
				valor = valorLogico(valor, tipoDato);

			// Texto: An, A, Nif, Nv, CONV_FECHA, Valores:...
			return cortaORellena(valor.replace('\u00b4', '\''), longitud, ' ');
		} catch (Exception e) {
			mostrarError("construyeCampo", nombre + " : " + e.toString());
			return null;
		}
	}

	/**
	 * Digitos sin signo de un valor numerico con los decimales indicados, alineados a la derecha
	 * con ceros; null si es negativo, no es numerico o no cabe.
	 */
	private String numero(String valor, Object decimales, int longitud) {
		String v = valor.trim();
		int numDecimales = 0;
		if (decimales != null && decimales.toString().trim().length() > 0)
			numDecimales = Integer.valueOf(decimales.toString().trim()).intValue();

		String digitos;
		if (v.length() == 0) {
			digitos = "0";
		} else {
			// HALF_UP: "1.005" with 2 decimals gives 1.01 and digits "101". A non-numeric value
			// throws, the field becomes null, and generaLinea returns an empty list.
			BigDecimal numero = new BigDecimal(v).setScale(numDecimales, RoundingMode.HALF_UP);
			if (numero.signum() < 0)
				return null;
			digitos = numero.unscaledValue().toString();
		}
		// Too many digits fail rather than being cut, so the number is never silently changed.
		if (digitos.length() > longitud)
			return null;
		return rellenaIzquierda(digitos, longitud, '0');
	}

	private String cortaORellena(String valor, int longitud, char relleno) {
		// Text longer than the field is cut, unlike numbers.
		if (valor.length() > longitud)
			return valor.substring(0, longitud);
		return rellenaDerecha(valor, longitud, relleno);
	}

	private String rellenaDerecha(String valor, int longitud, char relleno) {
		StringBuffer sb = new StringBuffer(valor);
		while (sb.length() < longitud)
			sb.append(relleno);
		return sb.toString();
	}

	private String rellenaIzquierda(String valor, int longitud, char relleno) {
		StringBuffer sb = new StringBuffer();
		// A value longer than the width is returned unchanged.
		for (int i = valor.length(); i < longitud; i++)
			sb.append(relleno);
		sb.append(valor);
		return sb.toString();
	}
}
