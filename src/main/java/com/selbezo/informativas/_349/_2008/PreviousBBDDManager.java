package com.selbezo.informativas._349._2008;

import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PreviousBBDDManager implements IPreviousBBDDManager {
	/** La última cadena de error */
	private	String		lastError = "";
	/** La conexión con la base de datos */
	private Connection	conn = null;
	/** La cadena de conexión que me permitir abrir la BBDD */
	private String    cadenaDeConexion = "";
	
	/** Constructor.
	 * 
	 */
	public PreviousBBDDManager() {
		super();
	}

	/** Establecemos el método para obtener el password de acceso.
	 * 
	 * @return
	 */	
	private String damePwd() {
		return "";
	}

	/** Intentamos conectarnos con la base de datos "derby"...
	 * 
	 * @param BBDDpath La BBDD a abrir.
	 * @return Una conexiona a la BBDD
	 */	
	public Connection getConnection(String BBDDpath) {
		try {
			// Any earlier connection is closed first, which also shuts down its Derby database.
			if (this.conn!=null)
				this.closeConnection();
			cadenaDeConexion = "jdbc:derby:"+BBDDpath;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
			try {
				// The user is empty and the password comes from damePwd, which is always empty.
				this.conn = DriverManager.getConnection(cadenaDeConexion, "", this.damePwd());
			}
			catch (Exception Ex) {
				// Only the no-driver message gets its own text. Other failures leave conn null and
				// are reported just below.
				if (Ex.getLocalizedMessage().compareToIgnoreCase("No Suitable Driver") == 0) {
					this.lastError = "No se encuentra el driver para la base de datos Java";
					return null;
				}
			}
			if (this.conn == null) {
				this.lastError = "Imposible abrir base de datos";
				return null;
			}
			// A connection to a database that fails the check is closed, and null is returned with
			// lastError set.
			if (!this.checkBBDD()) {
				// La base de datos no es correcta
				this.lastError = "Base de datos incorrecta";
				this.conn.close();
				this.conn = null;
			}
		} catch (Exception Ex) {
			mostrarError("getConnection", Ex);
			return null;
		}
		return this.conn;
	}
	
	/** Devolvemos el tipo de BBDD que se puede conectar por este gestor.
	 * 
	 * @return Se devuelve el código correspondiente al tipo de gestor.
	 */	
	public int getBBDDType() {
		return 1;
	}

	/** Recupera el último error ocurrido.
	 * 
	 * @return Devuelve la última cadena de error ocurrida. Sólo devuelve
	 * el error una vez (es decir, al devolverlo lo inicializa)
	 */	
	public String getError() {
		String ret = this.lastError;
		// The error is cleared once read, so a second call returns an empty string.
		this.lastError = "";
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager#getCustomizedMethod(java.lang.Object)
	 */
	public Object getCustomizedMethod(Object param) {
		/* No implementado */
		return null;
	}
	

	/** Mostramos un error y lo guardamos en lastError.
	 * 
	 * @param Funcion La función donde ha ocurrido
	 * @param Ex La excepción capturada
	 */	
	private void mostrarError(String Funcion, Exception Ex) {
		this.lastError = "PreviousBBDDManager::"+Funcion+" : "+Ex.toString();
		System.out.println(this.lastError);
	}

	/** Comprobamos si se trata de la BBDD correcta.
	 * 
	 * @return Vale verdadero si la base de datos es la
	 * correcta
	 */	
	private boolean checkBBDD() {
		ResultSet		rs = null;
		Statement		consulta = null;
		boolean			ret = false;
		try {
			consulta = this.conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = consulta.executeQuery("Select * from Configuracion");
			try {
				rs.first();
				// Columns 2 and 3 of the first row are joined, and only "3492007" is accepted. An
				// empty table or null column counts as not matching.
				String modelo = ""+rs.getObject(2).toString()+rs.getObject(3).toString();
				if(modelo.equals("3492007"))
					ret = true;
			} catch (Exception Ex) {
				// Capturamos esta para que no salga precipitadamente por la de más abajo
			}
			try { rs.close(); } catch (Exception Ex2) {}
			rs = null;
			try { consulta.close(); } catch (Exception Ex2) {}
			consulta = null;
		} catch (Exception Ex) {
			this.mostrarError("checkBBDD", Ex);
			rs = null;
			consulta = null;
			return false;
		} finally {
			rs = null;
			consulta = null;
		}
		return ret;
	}

	/** Cerramos la conexión
	 * 
	 * @return Vale verdadero si la operación se ha realizado con
	 * éxito
	 */	
	public boolean closeConnection() {
		try {
			if (this.conn != null) {
				if (!this.conn.isClosed())
					this.conn.close();
			}
			this.conn = null;
			/* Si intentamos cerrar la conexión con la base de datos
			 * apache.derby, se genera una excepción SQLException y una
			 * SQLException$xxx.	Por tanto aquí generamos una nueva cadena de conexión
			 * que lo que va a hacer es cerrar completamente la base de datos para
			 * que la App no se cuelgue.
			 */
			try {
				// Derby always reports a normal shutdown with an SQLException, so it is ignored
				// here.
				DriverManager.getConnection(this.cadenaDeConexion+";shutdown=true");
			}
			catch (SQLException Ex) {}
		} catch (Exception Ex) {
			return false;
		} finally {
			this.conn = null;
		}
		return true;
	}
}
