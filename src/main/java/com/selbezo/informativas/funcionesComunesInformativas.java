package com.selbezo.informativas;

import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.ProcesadorReglas.Comprobaciones;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Funciones de validación comunes a los modelos informativos (TIPO1 = declarante, TIPO2 =
 * declarados). Los validadores de cada modelo (Validador347, Validador349) extienden esta clase:
 * atienden sus propias funciones y pasan el resto a ejecutarFuncion de aquí.
 *
 * Las consultas se limitan a la declaración activa (IDINF = id único del TIPO1 activo, que da
 * el motor); los valores que llegan en los parámetros no se escriben en el SQL: se comparan
 * tras leer las filas, y las actualizaciones van por el origen de datos con sentencias
 * preparadas.
 */
public class funcionesComunesInformativas {

	/**
	 * Número de registros a partir del cual no se admite la presentación inmediata.
	 */
	protected static final int LIMITE_PRESENTACION_INMEDIATA = 50000;

	/**
	 * Puente con los datos del motor; lo asigna el método constructor del validador.
	 */
	protected IPuenteOperacionesConDatos puenteMotor;

	public funcionesComunesInformativas() {
	}

	/**
	 * Ejecuta la función de nombre dado (sin distinguir mayúsculas y minúsculas).
	 *
	 * @param nombreFuncion nombre de la función
	 * @param vParametros parámetros de la función
	 * @return el resultado, o null si la función no existe
	 */
	public Object ejecutarFuncion(String nombreFuncion, Object[] vParametros) {
		try {
			// Names are matched against all-lowercase literals. A null name throws inside the try
			// and gives null.
			String nombre = nombreFuncion.toLowerCase();
			if (nombre.equals("cambiarejerciciotipo2"))
				return cambiarEjercicioTipo2(vParametros);
			if (nombre.equals("cambiarniftipo2conniftipo1"))
				return cambiarNifTipo2conNifTipo1(vParametros);
			if (nombre.equals("comprobarcabeceranumerojustificantetipo1"))
				return comprobarcabeceraNumeroJustificanteTipo1(vParametros);
			if (nombre.equals("nifmercantil"))
				return nifMercantil(vParametros);
			if (nombre.equals("numerodecaracteres"))
				return numeroDeCaracteres(vParametros);
			if (nombre.equals("numeroregistrostipo2"))
				return new Integer(numeroRegistrosTipo2(vParametros));
			if (nombre.equals("puedorepetirniftipo1"))
				return puedoRepetirNifTipo1(vParametros);
			if (nombre.equals("registroscorrectostipo2"))
				return new Boolean(registrosCorrectosTipo2(vParametros));
			if (nombre.equals("repetidonifdeclarante"))
				return repetidoNifDeclarante(vParametros);
			if (nombre.equals("totaligualnifdeclaranteynifperceptortipo2"))
				return totalIgualNifDeclaranteyNifPerceptorTipo2(vParametros);
			if (nombre.equals("cadenadelongitud"))
				return cadenaDeLongitud(vParametros);
			if (nombre.equals("cortacadena"))
				return cortaCadena(vParametros);
			if (nombre.equals("puedepresentacioninmediata"))
				return puedePresentacionInmediata(vParametros);
		} catch (Exception e) {
			// A missing parameter or a wrong type inside a function also gives null, the same as
			// an unknown function.
			System.out.println("Error en funcionesComunesInformativas:ejecutarFuncion: " + nombreFuncion + " " + e.toString());
		}
		return null;
	}

	/**
	 * Añade a la consulta el filtro de la lista de declarados: si los parámetros son
	 * {"FILTRO", where} y where no está vacío, devuelve sSQL + " AND " + where. En otro caso
	 * (null, un NIF, un where vacío) devuelve sSQL tal cual.
	 */
	protected String aplicarFiltro(Object[] vParametros, String sSQL) {
		if (vParametros != null && vParametros.length > 1 && "FILTRO".equals(vParametros[0])
				&& vParametros[1] != null && vParametros[1].toString().trim().length() != 0)
			return sSQL + " AND " + vParametros[1].toString();
		return sSQL;
	}

	/**
	 * Número de registros TIPO2 de la declaración activa, con el filtro si se da (ver
	 * aplicarFiltro). 0 si falla la consulta.
	 */
	protected int numeroRegistrosTipo2(Object[] vParametros) {
		ResultSet rs = null;
		try {
			// IDINF limits the count to the active declaration.
			String sQuery = "SELECT Count(*) FROM TIPO2 WHERE IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
			sQuery = aplicarFiltro(vParametros, sQuery);
			rs = puenteMotor.ejecutaSQL(sQuery);
			rs.first();
			return rs.getInt(1);
		} catch (Exception e) {
			// A failed count gives 0, which is the same as no records.
			return 0;
		} finally {
			cerrar(rs);
		}
	}

	/**
	 * Los registros TIPO2 de la declaración activa son correctos si ninguno tiene un estado
	 * distinto de 1 y 2. Si falla la consulta, false.
	 */
	protected boolean registrosCorrectosTipo2(Object[] vParametros) {
		ResultSet rs = null;
		try {
			String sQuery = "SELECT Count(*) FROM TIPO2 WHERE IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1")
					+ " AND T2_ESTADO_REG <> 1 AND T2_ESTADO_REG <> 2";
			rs = puenteMotor.ejecutaSQL(sQuery);
			rs.first();
			// Rows with a NULL T2_ESTADO_REG fail both <> tests in SQL and are not counted.
			return rs.getLong(1) == 0;
		} catch (Exception e) {
			return false;
		} finally {
			cerrar(rs);
		}
	}

	/**
	 * La declaración admite presentación inmediata si tiene menos de
	 * LIMITE_PRESENTACION_INMEDIATA registros TIPO2.
	 */
	protected Boolean puedePresentacionInmediata(Object[] vParametros) {
		// 49999 records give true and 50000 give false. A failed count, read as 0, gives true.
		return new Boolean(numeroRegistrosTipo2(vParametros) < LIMITE_PRESENTACION_INMEDIATA);
	}

	/**
	 * Pone el ejercicio {nif, ejercicio}[1] en T2_EJERCICIO de todos los registros TIPO2 de la
	 * declaración activa, y en el registro TIPO2 activo si lo hay. Devuelve false si falla.
	 */
	protected Boolean cambiarEjercicioTipo2(Object[] vParametros) {
		try {
			// The exercise is the second parameter. A missing one throws and the result is false.
			cambiarCampoTipo2("T2_EJERCICIO", vParametros[1].toString());
		} catch (Exception e) {
			System.out.println("Error en cambiarEjercicioTipo2: " + e.toString());
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Pone el NIF del declarante {nif} en T2_NIF_DECLARANTE de todos los registros TIPO2 de la
	 * declaración activa, y en el registro TIPO2 activo si lo hay. Devuelve false si falla.
	 */
	protected Boolean cambiarNifTipo2conNifTipo1(Object[] vParametros) {
		try {
			cambiarCampoTipo2("T2_NIF_DECLARANTE", vParametros[0].toString());
		} catch (Exception e) {
			System.out.println("Error en cambiarNifTipo2conNifTipo1: " + e.toString());
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Escribe el valor en el campo de los registros TIPO2 de la declaración activa que tienen
	 * otro valor, registro a registro con actualizarPartidas del origen de datos.
	 */
	private void cambiarCampoTipo2(String campo, String valor) throws Exception {
		// Ids are collected and the result set is closed before any update, so no update runs
		// while the cursor over TIPO2 is open.
		ArrayList ids = new ArrayList();
		ResultSet rs = null;
		try {
			rs = puenteMotor.ejecutaSQL("SELECT ID, " + campo + " FROM TIPO2 WHERE IDINF = "
					+ puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			while (rs.next()) {
				// Trailing spaces are ignored, so rows that already hold the value are not written
				// again.
				if (!valor.equals(sinEspaciosFinales(rs.getString(2))))
					ids.add(new Long(rs.getLong(1)));
			}
		} finally {
			cerrar(rs);
		}

		IOrigenDatos origen = puenteMotor.getOrigenDatos();
		for (int i = 0; i < ids.size(); i++) {
			HashMap registro = new HashMap();
			registro.put(campo, valor);
			origen.actualizarPartidas(registro, "TIPO2", ((Long) ids.get(i)).longValue());
		}

		// Si hay registro TIPO2 activo se actualiza también la partida
		if (puenteMotor.obtenerIdUnicoTabla("TIPO2") != 0)
			puenteMotor.establecerPartida(campo, valor);
	}

	/**
	 * Comprueba el número de justificante {justificante} del registro de cabecera (TIPO1): 13
	 * cifras con dígito de control correcto.
	 */
	protected Boolean comprobarcabeceraNumeroJustificanteTipo1(Object[] vParametros) {
		String justificante = vParametros[0] == null ? "" : vParametros[0].toString();
		// An empty justificante is rejected without calling Comprobaciones.
		if (justificante.length() == 0)
			return Boolean.FALSE;
		return new Boolean(Comprobaciones.comprobarNumeroJustificante(justificante));
	}

	/**
	 * Un NIF {nif} es de sociedad mercantil (anónima o de responsabilidad limitada) si empieza
	 * por A o por B.
	 */
	protected Boolean nifMercantil(Object[] vParametros) {
		// Trimmed and upper-cased, so " a123" counts as mercantile.
		String nif = vParametros[0] == null ? "" : vParametros[0].toString().trim().toUpperCase();
		return new Boolean(nif.startsWith("A") || nif.startsWith("B"));
	}

	/**
	 * Número de caracteres de {valor}. Un número se cuenta en su forma decimal sin exponente: 1.5E7
	 * cuenta como "15000000" (8) y 1234.56 como "1234.56" (7).
	 */
	protected Integer numeroDeCaracteres(Object[] vParametros) {
		Object valor = vParametros[0];
		if (valor == null)
			return new Integer(0);
		String texto;
		if (valor instanceof Number)
			texto = new BigDecimal(valor.toString()).toPlainString();
		else
			texto = valor.toString();
		return new Integer(texto.length());
	}

	/**
	 * Indica si el usuario permite repetir el NIF del declarante en varias declaraciones del
	 * modelo: preferencia "Plataforma", "puedoRepetirNifTipo1_" + código del modelo (la partida
	 * T1_MODELO). Sin preferencia, false.
	 */
	protected Boolean puedoRepetirNifTipo1(Object[] vParametros) {
		Object modelo = puenteMotor.obtenerDatoPartida("T1_MODELO");
		// With no T1_MODELO the key ends in "null".
		String valor = AccesoPreferencias.getValorPreferencia("Plataforma", "puedoRepetirNifTipo1_" + modelo);
		return new Boolean("true".equals(valor));
	}

	/**
	 * Número de declaraciones (registros TIPO1) con el NIF de declarante {nif}, contando la
	 * activa: 1 más las otras declaraciones con ese NIF. 0 para un NIF vacío.
	 */
	protected Integer repetidoNifDeclarante(Object[] vParametros) {
		String nif = vParametros[0] == null ? "" : sinEspaciosFinales(vParametros[0].toString());
		if (nif.length() == 0)
			return new Integer(0);
		ResultSet rs = null;
		try {
			long idActivo = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			// Starts at 1 for the active declaration whatever NIF it has stored. All TIPO1 rows
			// are read and compared here.
			int total = 1;
			rs = puenteMotor.ejecutaSQL("SELECT ID, T1_NIF FROM TIPO1");
			while (rs.next()) {
				// The NIF is compared in Java after trailing spaces are removed, so it never goes
				// into the SQL.
				if (rs.getLong(1) != idActivo && nif.equals(sinEspaciosFinales(rs.getString(2))))
					total++;
			}
			return new Integer(total);
		} catch (Exception e) {
			// A failed query gives 0, the same as an empty NIF.
			return new Integer(0);
		} finally {
			cerrar(rs);
		}
	}

	/**
	 * Número de registros TIPO2 de la declaración activa cuyo NIF es {nif} (el del declarante).
	 * 0 para un NIF vacío o si falla la consulta.
	 */
	protected Integer totalIgualNifDeclaranteyNifPerceptorTipo2(Object[] vParametros) {
		String nif = vParametros[0] == null ? "" : sinEspaciosFinales(vParametros[0].toString());
		if (nif.length() == 0)
			return new Integer(0);
		ResultSet rs = null;
		try {
			int total = 0;
			rs = puenteMotor.ejecutaSQL("SELECT T2_NIF FROM TIPO2 WHERE IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			while (rs.next()) {
				if (nif.equals(sinEspaciosFinales(rs.getString(1))))
					total++;
			}
			return new Integer(total);
		} catch (Exception e) {
			return new Integer(0);
		} finally {
			cerrar(rs);
		}
	}

	/**
	 * {cadena, longitud}: true si la cadena tiene exactamente esa longitud.
	 */
	protected Boolean cadenaDeLongitud(Object[] vParametros) {
		String cadena = vParametros[0] == null ? "" : vParametros[0].toString();
		// The length must arrive as a Number. A String "30" throws ClassCastException and
		// ejecutarFuncion returns null. cortaCadena parses text instead.
		int longitud = ((Number) vParametros[1]).intValue();
		return new Boolean(cadena.length() == longitud);
	}

	/**
	 * {longitud, cadena}: la cadena cortada a esa longitud como máximo (la longitud llega como
	 * texto, por ejemplo "30").
	 */
	protected String cortaCadena(Object[] vParametros) {
		// " 30 " is accepted. With length 3, "ABCDE" becomes "ABC". A negative length makes
		// substring throw.
		int longitud = Integer.parseInt(vParametros[0].toString().trim());
		String cadena = vParametros[1] == null ? "" : vParametros[1].toString();
		if (cadena.length() > longitud)
			return cadena.substring(0, longitud);
		return cadena;
	}

	/**
	 * Quita los espacios del final, como hace la comparación de cadenas de la base de datos.
	 */
	private static String sinEspaciosFinales(String valor) {
		if (valor == null)
			return "";
		int fin = valor.length();
		// Only ' ' is removed, not tabs, and leading spaces stay: " A  " becomes " A".
		while (fin > 0 && valor.charAt(fin - 1) == ' ')
			fin--;
		return valor.substring(0, fin);
	}

	/**
	 * Errors on close are swallowed so they do not replace the result or the exception already
	 * thrown.
	 */
	private static void cerrar(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (Exception e) {
		}
	}
}
