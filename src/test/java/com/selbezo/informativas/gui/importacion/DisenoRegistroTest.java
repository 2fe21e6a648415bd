package com.selbezo.informativas.gui.importacion;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Los ficheros de traducciones de los modelos 347 y 349 frente a su Entradas.xml: registros de la
 * longitud declarada, campos con la longitud de su partida, y correspondencias XML y ODBC con
 * partidas de la tabla.
 */
public class DisenoRegistroTest {

	@Test
	public void registrosBOEConLasLongitudesDeEntradas() throws Exception {
		compruebaDiseno("347", "Traducciones347.xml");
		compruebaDiseno("349", "Traducciones349.xml");
	}

	@Test
	public void importacionesXMLyODBCSobrePartidasDeSuTabla() throws Exception {
		String[][] ficheros = { { "347", "Traducciones347XML.xml" }, { "347", "Traducciones347ODBC.xml" },
				{ "349", "Traducciones349XML.xml" }, { "349", "Traducciones349ODBC.xml" } };
		for (int f = 0; f < ficheros.length; f++) {
			HashMap<String, String[]> entradas = entradas(ficheros[f][0]);
			// Every named field in an XML or ODBC mapping must be a partida of the same table in
			// Entradas.xml.
			NodeList tablas = raiz(ficheros[f][0], ficheros[f][1]).getElementsByTagName("Tabla");
			for (int t = 0; t < tablas.getLength(); t++) {
				Element tabla = (Element) tablas.item(t);
				NodeList campos = tabla.getElementsByTagName("Campo");
				for (int c = 0; c < campos.getLength(); c++) {
					String nombre = ((Element) campos.item(c)).getAttribute("nombre");
					assertEquals(ficheros[f][1] + " " + nombre, tabla.getAttribute("nombre"), entradas.get(nombre)[0]);
				}
			}
		}
	}

	/**
	 * Cada tabla mide su LONGITUD (un caracter de tipo de registro mas sus campos) y cada campo con
	 * nombre mide lo que su partida (las de tipo Doble, con el signo) y es de su tabla.
	 */
	static void compruebaDiseno(String modelo, String fichero) throws Exception {
		HashMap<String, String[]> entradas = entradas(modelo);
		NodeList tablas = raiz(modelo, fichero).getElementsByTagName("Tabla");
		List<String> nombres = new ArrayList<String>();
		for (int t = 0; t < tablas.getLength(); t++) {
			Element tabla = (Element) tablas.item(t);
			nombres.add(tabla.getAttribute("nombre"));
			NodeList campos = tabla.getElementsByTagName("Campo");
			// The length starts at 1 for the record-type character. Fields of 9 and 40 give 50.
			int longitud = 1;
			for (int c = 0; c < campos.getLength(); c++) {
				Element campo = (Element) campos.item(c);
				int l = Integer.parseInt(campo.getAttribute("LONGITUD"));
				longitud += l;
				String nombre = campo.getAttribute("nombre");
				// Unnamed fields count toward the length but have no partida to check against.
				if (nombre.length() == 0)
					continue;
				String[] entrada = entradas.get(nombre);
				assertNotNull(fichero + " " + nombre, entrada);
				assertEquals(fichero + " " + nombre, tabla.getAttribute("nombre"), entrada[0]);
				// The field length must equal the partida's Longitud from Entradas.xml.
				assertEquals(fichero + " " + nombre, entrada[1], String.valueOf(l));
			}
			// The summed length must match the table's LONGITUD attribute.
			assertEquals(fichero + " " + tabla.getAttribute("nombre"), tabla.getAttribute("LONGITUD"), String.valueOf(longitud));
		}
		// Exactly these three tables, in this order.
		assertEquals("[TIPO1, TIPO2, TIPO3]", nombres.toString());
	}

	/** Partida -> {tabla, longitud} */
	static HashMap<String, String[]> entradas(String modelo) throws Exception {
		HashMap<String, String[]> mapa = new HashMap<String, String[]>();
		NodeList lista = raiz(modelo, "Entradas.xml").getElementsByTagName("Entradas");
		for (int i = 0; i < lista.getLength(); i++) {
			Element e = (Element) lista.item(i);
			// If an idVariable repeats, the later entry replaces the earlier one.
			mapa.put(texto(e, "idVariable"), new String[] { texto(e, "idTabla"), texto(e, "Longitud") });
		}
		return mapa;
	}

	static String texto(Element e, String hijo) {
		// The first descendant with that tag is used, with its text trimmed.
		return e.getElementsByTagName(hijo).item(0).getTextContent().trim();
	}

	static Element raiz(String modelo, String fichero) throws Exception {
		// The path is relative, so the tests must run from the project root.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/model/" + modelo + "/modelo/" + fichero)).getDocumentElement();
	}
}
