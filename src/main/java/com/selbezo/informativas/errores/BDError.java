/*
 * Builds the SQL text for two error tables: one row per error code with its type and button count,
 * and one description per code and language. Values go into the statements as quoted literals
 * after escapar doubles their single quotes.
 */
package com.selbezo.informativas.errores;

public class BDError implements IBDError {
	

	public String[] crearTablasError() {				
		
		// The three statements must run in this order. The description table references the code
		// table, and the composite primary key added last allows one description per code and
		// language.
		String[] aSQL = new String[3];

		aSQL[0] = "CREATE TABLE LISTATODOSERRORES(" +
				"CODIGO VARCHAR(100) PRIMARY KEY NOT NULL, " +
				"TIPO VARCHAR(1) NOT NULL, " +
				"BOTONES VARCHAR(1) NOT NULL)";			
		
		aSQL[1] = "CREATE TABLE LISTADESCRIPCION (ID INT GENERATED ALWAYS AS IDENTITY NOT NULL, " +
				"CODIGO_DESC VARCHAR(100) REFERENCES LISTATODOSERRORES (CODIGO) ON DELETE CASCADE NOT NULL, " +
				"IDIOMA VARCHAR(20) NOT NULL, " +
				"DESCRIPCION VARCHAR(500) NOT NULL, " +
				"CAUSA VARCHAR(300), " +
				"SOLUCION VARCHAR(300))";
		
		aSQL[2] = "ALTER TABLE LISTADESCRIPCION ADD PRIMARY KEY (CODIGO_DESC, IDIOMA)";		
		
		return aSQL;
	}

	public String queryError(String codigo, String idioma) {		
		// Both tables are filtered on the same code. Because code and language form the
		// description key, this yields at most one row.
		return new String("SELECT Tipo,Descripcion,Botones,Causa,Solucion FROM " +
				"LISTATODOSERRORES, LISTADESCRIPCION " +
				"WHERE CODIGO='"+escapar(codigo)+"' AND CODIGO_DESC='"+escapar(codigo)+"' AND IDIOMA='"+escapar(idioma)+"'");
		
	}

	public String queryDescripcion(String codigo) {
		// Returns the descriptions for the code in every language, with no language filter.
		return new String("SELECT DESCRIPCION FROM " +
				"LISTADESCRIPCION " +
				"WHERE CODIGO_DESC='"+escapar(codigo)+"'");
	}
	
	public String[] deleteTablasError() {
		
		String[] aSQL = new String[2];

		aSQL[0] = "DELETE FROM LISTATODOSERRORES";	
		
		aSQL[1] = "DELETE FROM LISTADESCRIPCION";
		
		return aSQL;
	}

	// Duplica las comillas simples para usar el valor dentro de un literal SQL
	private static String escapar(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}
}
