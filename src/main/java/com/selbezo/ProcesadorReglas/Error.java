package com.selbezo.ProcesadorReglas;

import com.selbezo.Configuracion.RegError;

/**
 * Error producido al ejecutar una regla. Es un RegError (NUM ERROR = código, CAMPO ERROR =
 * campo del error), de modo que la lista de errores del procesador se lee como lista de RegError.
 * El mensaje se guarda en la propiedad MSG; el token es el texto que sustituye a "%i" en el
 * mensaje (ver ParserNPI.ConstruirError).
 */
public class Error extends RegError {
	/**
	 * Fixed serial version, so instances serialized under this declaration stay readable while it
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String token = "";

	/**
	 * The code is stored as its decimal text, so 10603 gives the same NUM ERROR as "10603".
	 */
	public Error(int codigo, String campoError, String msg, String token) {
		this(String.valueOf(codigo), campoError, msg, token);
	}

	public Error(String codigo, String campoError, String msg, String token) {
		super(codigo, campoError);

		// A null message or token is stored as an empty string, so MSG is always set and getToken
		// never returns null.
		if (msg == null) msg = "";
		setPropiedad("MSG", msg);

		if (token == null) token = "";
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	/**
	 * El mensaje ya formateado sustituye al original: es el que devuelve getMsg desde ese momento.
	 */
	public void setMsgFormateado(String msgFormateado) {
		// Null is stored as an empty message, like in the constructor.
		if (msgFormateado == null) msgFormateado = "";
		setPropiedad("MSG", msgFormateado);
	}
}
