package com.selbezo.Utilidades;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Tablas auxiliares del modelo (códigos y descripciones). Formato:
//   <Auxiliares>
//     <Tabla nombre="Provincias1">
//       <Registro codigo="28" descripcion="MADRID"/>
//       <Registro codigo="99" descripcion="ANTIGUA" baja="S"/>
//     </Tabla>
//   </Auxiliares>
// Las tablas se devuelven planas: [codigo, descripcion, codigo, descripcion...].
// Un registro con baja="S" sólo se devuelve cuando no se piden sólo los actuales.

public class GestorDatosXml extends GestorDatosBase {
	private HashMap<String, ArrayList<String[]>> tablas = new HashMap<String, ArrayList<String[]>>();

	public GestorDatosXml(){
		super();
	}

	protected void cargar(Element raiz, boolean general){
		// With general false, tables are added, but a table with the same name still replaces the
		// earlier one.
		if (general) tablas.clear();
		// getElementsByTagName searches all descendants, so Tabla and Registro elements are found
		// at any depth.
		NodeList lista = raiz.getElementsByTagName("Tabla");
		for (int i = 0; i < lista.getLength(); i++) {
			Element t = (Element) lista.item(i);
			ArrayList<String[]> filas = new ArrayList<String[]>();
			NodeList registros = t.getElementsByTagName("Registro");
			for (int j = 0; j < registros.getLength(); j++) {
				Element r = (Element) registros.item(j);
				// A missing attribute reads as an empty string, so no field is null. A row without
				// baja counts as current.
				filas.add(new String[] {r.getAttribute("codigo"), r.getAttribute("descripcion"), r.getAttribute("baja")});
			}
			// Table names are stored in upper case. All lookups upper-case the name, so the case
			// does not matter.
			tablas.put(t.getAttribute("nombre").toUpperCase(), filas);
		}
	}

	/**
	 * Descripción del código 'clave' en la tabla 'tabla'; cadena vacía si no está
	 */
	public String getRegistro(String tabla, String clave){
		ArrayList<String[]> filas = tablas.get(tabla.toUpperCase());
		if (filas != null)
			for (String[] fila : filas)
				if (fila[0].equals(clave)) return fila[1];
		return "";
	}

	public ArrayList getTabla(String tabla){
		// By default rows marked baja="S" are left out.
		return getTabla(tabla, true);
	}

	public ArrayList getTabla(String tabla, boolean soloActuales){
		return getTablaFiltrada(tabla, "", soloActuales);
	}

	/**
	 * Filas de la tabla 'campo' cuyo código empieza por 'valor', el código de su fila en la tabla
	 * principal 'tabla' (los códigos de la tabla relacionada llevan delante el de la principal)
	 */
	public ArrayList getTablaFiltrada(String tabla, String campo, String valor, boolean soloActuales){
		// Rows come from the table named by campo and are kept when their code starts with valor.
		return getTablaFiltrada(campo, valor, soloActuales);
	}

	private ArrayList getTablaFiltrada(String tabla, String prefijo, boolean soloActuales){
		ArrayList resultado = new ArrayList();
		ArrayList<String[]> filas = tablas.get(tabla.toUpperCase());
		if (filas == null) return resultado;
		for (String[] fila : filas) {
			if (soloActuales && fila[2].equalsIgnoreCase("S")) continue;
			// An empty prefix keeps every row.
			if (!fila[0].startsWith(prefijo)) continue;
			resultado.add(fila[0]);
			resultado.add(fila[1]);
		}
		return resultado;
	}
}
