package com.selbezo.Utilidades;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

// Base de los gestores de datos leídos de un XML (ficheros auxiliares, opciones).
// 'general' indica si el fichero sustituye a lo cargado (true) o se añade a ello (false).

public abstract class GestorDatosBase {

	protected abstract void cargar(Element raiz, boolean general);

	public boolean setInputStream(InputStream entrada, boolean general){
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Any document with a DOCTYPE fails to parse. In that case this returns false and
			// nothing is loaded.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// cargar is called only when the whole document has parsed, so a malformed file leaves
			// the earlier data as it was.
			cargar(db.parse(entrada).getDocumentElement(), general);
			entrada.close();
			return true;
		} catch (Exception e) {
			GestorLog.mostrarERROR("GestorDatosBase::setInputStream : " + e.toString());
			return false;
		}
	}

	public boolean setInputStream(InputStream entrada){
		// Without the flag, the file replaces everything loaded before.
		return setInputStream(entrada, true);
	}

	public boolean setFichero(String ruta, boolean general){
		try {
			return setInputStream(new FileInputStream(ruta), general);
		} catch (Exception e) {
			GestorLog.mostrarERROR("GestorDatosBase::setFichero : " + e.toString());
			return false;
		}
	}

	public boolean setFichero(String ruta){
		return setFichero(ruta, true);
	}
}
