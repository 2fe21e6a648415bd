/*
 * Extends the error-data contract with a flat XML write-and-parse pair.
 */
package com.selbezo.informativas.errores.datosadicionales;

public interface IErrorDatosAdicionalesBD extends IErrorDatosAdicionales {

	public StringBuffer serializarBD (String clase);
	
	public IErrorDatosAdicionalesBD parseXMLDatosAdicionalesBD (String elemento);
}
