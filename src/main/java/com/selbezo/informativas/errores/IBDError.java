/*
 * Supplies SQL statements that create, empty and query the error code and description tables.
 */
package com.selbezo.informativas.errores;



public interface IBDError {
	
	String[] crearTablasError();
	
	String[] deleteTablasError();
	
	public String queryError(String codigo, String id_idioma);

	public String queryDescripcion(String codigo);		

}
