package com.selbezo.Utilidades;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Opciones del modelo. Formato:
//   <Opciones>
//     <Opcion clave="TRANS1">trans1.xml</Opcion>
//     <Opcion clave="PERIODOS">1T</Opcion>
//     <Opcion clave="PERIODOS">2T</Opcion>
//   </Opciones>
// Una clave repetida acumula sus valores en orden.

public class GestorDatosXmldeOpciones extends GestorDatosBase {
	private HashMap<String, ArrayList> opciones = new HashMap<String, ArrayList>();

	public GestorDatosXmldeOpciones(){
		super();
	}

	protected void cargar(Element raiz, boolean general){
		if (general) opciones.clear();
		NodeList lista = raiz.getElementsByTagName("Opcion");
		for (int i = 0; i < lista.getLength(); i++) {
			Element e = (Element) lista.item(i);
			// Keys are upper-cased here and in getOpcion, so the case does not matter.
			String clave = e.getAttribute("clave").toUpperCase();
			if (!opciones.containsKey(clave)) opciones.put(clave, new ArrayList());
			// Values are trimmed, and a repeated clave appends to its list in document order.
			opciones.get(clave).add(e.getTextContent().trim());
		}
	}

	/**
	 * Valores de la opción 'clave'; lista vacía si no existe
	 */
	public ArrayList getOpcion(String clave){
		ArrayList valores = opciones.get(clave.toUpperCase());
		// The stored list itself is returned, so changes to it change the option. A missing clave
		// gets a new empty list each call.
		return (valores == null) ? new ArrayList() : valores;
	}
}
