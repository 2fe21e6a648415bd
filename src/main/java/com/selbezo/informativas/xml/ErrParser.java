package com.selbezo.informativas.xml;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tratamiento de los errores de los parsers de BaseXml: los avisos se anotan en el log y los
 * errores detienen el análisis.
 */
public class ErrParser implements ErrorHandler {

	/**
	 * El logger se pide al avisar, no al cargar la clase: los parsers se crean al leer las
	 * preferencias, antes de que PlataformaInformativas configure el sistema de log.
	 */
	public void warning(SAXParseException e) throws SAXException {
		Logger.getLogger(ErrParser.class.getName()).log(Level.WARNING, "Aviso del parser XML (línea " + e.getLineNumber() + ", columna "
				+ e.getColumnNumber() + "): " + e.getMessage());
	}

	public void error(SAXParseException e) throws SAXException {
		// Rethrowing makes recoverable errors stop the parse just like fatal ones. The caller
		// receives the SAXParseException.
		throw e;
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}
}
