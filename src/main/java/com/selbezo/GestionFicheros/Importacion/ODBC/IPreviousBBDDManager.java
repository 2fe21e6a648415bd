package com.selbezo.GestionFicheros.Importacion.ODBC;

import java.sql.Connection;

// Acceso a la base de datos del ejercicio anterior de un modelo

public interface IPreviousBBDDManager {
	/**
	 * BBDDpath points to the database of the previous year of a model.
	 */
	public Connection getConnection(String BBDDpath);
	public int getBBDDType();
	public String getError();
	public Object getCustomizedMethod(Object param);
	public boolean closeConnection();
}
