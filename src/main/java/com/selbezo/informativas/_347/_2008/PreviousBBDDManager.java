/*
 * Opens an embedded Derby database at a given path through JDBC and accepts it only if its
 * Configuracion table holds the expected marker. Only one connection is held at a time; opening a
 * new one first closes and shuts down the previous one. Failures are stored in lastError, which
 * getError hands back once and then clears.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PreviousBBDDManager implements IPreviousBBDDManager {
	/**
	 * Holds the message of the latest failure until getError reads it.
	 */
	private String lastError;
	private Connection conn;
	/**
	 * Kept so closeConnection can build the shutdown URL for the same database it opened.
	 */
	private String cadenaDeConexion = ""; //$NON-NLS-1$

	public PreviousBBDDManager() {
		lastError = ""; //$NON-NLS-1$
		conn = null;
	}

	private String damePwd() {
		String Pswd = ""; //$NON-NLS-1$
		return Pswd;
	}

	@Override
	public Connection getConnection(String BBDDpath) {
		try {
			if (conn != null) {
				closeConnection();
			}
			cadenaDeConexion = "jdbc:derby:" + BBDDpath; //$NON-NLS-1$

			// Loading the class registers the embedded driver with DriverManager. If the class is
			// missing, ClassNotFoundException goes to the outer catch, and null is returned.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver"); //$NON-NLS-1$
			try {
				conn = DriverManager.getConnection(cadenaDeConexion, "", //$NON-NLS-1$
						damePwd());
			} catch (Exception Ex) {
				// Only a "No Suitable Driver" message gets its own error. Any other connection
				// failure leaves conn null and is reported just below as "Imposible abrir base de
				// datos".
				if (Ex.getLocalizedMessage().compareToIgnoreCase(
						"No Suitable Driver") == 0) { //$NON-NLS-1$
					lastError = "No se encuentra el driver para la base de datos Java"; //$NON-NLS-1$
					return null;
				}
			}

			if (conn == null) {
				lastError = "Imposible abrir base de datos"; //$NON-NLS-1$
				return null;
			}

			// A database that fails the check is closed, and conn is cleared, so this call returns
			// null with lastError set.
			if (!checkBBDD()) {
				lastError = "Base de datos incorrecta"; //$NON-NLS-1$
				conn.close();
				conn = null;
			}
			return conn;
		} catch (Exception Ex) {
			mostrarError("getConnection", Ex); //$NON-NLS-1$
			return null;
		}
	}

	@Override
	public int getBBDDType() {
		return 1;
	}

	/**
	 * Read-and-clear: a second call with no failure in between returns "".
	 */
	@Override
	public String getError() {
		String ret;
		ret = lastError;
		lastError = ""; //$NON-NLS-1$
		return ret;
	}

	@Override
	public Object getCustomizedMethod(Object param) {
		// No tiene nada que hacer
		return null;
	}

	private void mostrarError(String Funcion, Exception Ex) {
		// The message has the form "PreviousBBDDManager::<method> : <exception>" and is also
		// printed to standard output.
		lastError = "PreviousBBDDManager::" + Funcion + " : " + Ex.toString(); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.println(lastError);
	}

	/**
	 * Reads the first Configuracion row and joins columns 2 and 3 as text, which must equal
	 * "3472007". For example, "347" and "2007" match, and so do "34" and "72007". An empty table
	 * or a null column fails inside the inner try, so the result is false.
	 */
	private boolean checkBBDD() {
		Statement consulta = null;
		ResultSet rs = null;
		boolean ret;
		try {
			// A scrollable result set is needed because the check calls rs.first().
			consulta = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = consulta.executeQuery("Select * from Configuracion"); //$NON-NLS-1$
			ret = false;
			try {
				rs.first();
				String valor = rs.getObject(2).toString()
						+ rs.getObject(3).toString();
				ret = valor.equals("3472007"); //$NON-NLS-1$
			} catch (Exception e) {
			}

			try {
				rs.close();
			} catch (Exception e) {
			}
			rs = null;
			try {
				consulta.close();
			} catch (Exception e) {
			}
			consulta = null;
		} catch (Exception Ex) {
			mostrarError("checkBBDD", Ex); //$NON-NLS-1$
			rs = null;
			consulta = null;
			return false;
		} finally {
			rs = null;
			consulta = null;
		}
		return ret;
	}

	@Override
	public boolean closeConnection() {
		try {
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}

			conn = null;

			// Cerramos la BBDD.
			try {
				// Connecting to the Derby URL with ";shutdown=true" shuts the embedded database
				// down, and Derby reports a successful shutdown by throwing SQLException, so this
				// catch is expected to run.
				DriverManager.getConnection(cadenaDeConexion + ";shutdown=true"); //$NON-NLS-1$
			} catch (SQLException e) {
			}
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			conn = null;
		}
	}

}
