/*
 * Manages an embedded Derby database whose location is built from the working directory, the
 * handler's name and the model's code, ejercicio and the handler's version. isDBCreated probes for
 * the database by opening a connection, createDB opens it with create=true and builds the tables,
 * and shutdownDB closes the connection and shuts the database down. Each opening method keeps its
 * connection in the inherited con field, which shutdownDB then closes.
 */
package com.selbezo.informativas.dbmanager;

import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.OrigenDatosXmlHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModeloDBCloudScapeManager extends ModeloDBManager {

	private static Logger logger = Logger.getLogger(ModeloDBCloudScapeManager.class.getName());

	/**
	 * Filled with the working directory, the handler name, and then the model code, ejercicio and
	 * handler version combined as the last path element.
	 */
	private static final String URL_CONEXION = "jdbc:derby:{0}{1}/{2}";

	private static final String DRIVER_NAME = "org.apache.derby.jdbc.EmbeddedDriver";

	static {
		if ((System.getProperty("os.name") != null)
				&& (System.getProperty("os.name").indexOf("Mac") != -1)) {
			System.setProperty("derby.storage.fileSyncTransactionLog", "true");
		}
	}

	public ModeloDBCloudScapeManager(ModeloVO _modelo, OrigenDatosXmlHandler _handler, ClassLoader cargador) {

		super(_modelo, _handler, cargador);
		try {
			// A failed load is only printed, so later connections fail and isDBCreated returns
			// false.
			Class.forName(DRIVER_NAME);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	public boolean isDBCreated() {
		con = null;
		try {
			// Opening without create=true fails when the database is missing, so any SQLException
			// means it was not created.
			con = DriverManager.getConnection(getUrlJdbc());
		} 
		catch (SQLException e) {
			return false;
		}
		return true;
	}

	public void createDB(int ejercicio) throws Exception {
		String urlJdbc = getUrlJdbc();
		try {
			con = DriverManager.getConnection(urlJdbc + ";create=true");
			crearTablas(con, ejercicio);
		} 
		catch (Exception e) {
			throw e;
		}
	}

	private String getUrlJdbc() {
		return MessageFormat.format(URL_CONEXION, 
				new Object[] { PathTrabajo.getPathTrabajoSinProtocolo(), handler.getNombre(), 
				modelo.getCodigo() + modelo.getEjercicio() + handler.getVersion()});
	}

	public void shutdownDB(Connection connection) throws SQLException {
		if (!con.isClosed()) {
			con.close();
			con = null;
		}

		// Derby signals a successful shutdown by throwing an SQLException
		try {
			DriverManager.getConnection(getUrlJdbc() + ";shutdown=true");
		} 
		catch (SQLException e) {
			logger.log(Level.INFO, e.getMessage());
			return;
		}
		// getConnection returned normally, so the database did not shut down.
		logger.log(Level.WARNING, "No se pudo cerrar la BD correctamente.");
		throw new SQLException(DbManagerMensajes.getString("ModeloDBCloudScapeManager.Throw.SqlException.Texto"));
	}

	public String getPathBaseDatos() {
		return PathTrabajo.getPathTrabajoSinProtocolo().replace(File.separator.charAt(0), '/')
				+ handler.getNombre() + "/" + modelo.getCodigo() + modelo.getEjercicio()
				+ handler.getVersion();
	}
}
