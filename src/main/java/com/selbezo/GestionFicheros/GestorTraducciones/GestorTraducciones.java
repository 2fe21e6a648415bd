package com.selbezo.GestionFicheros.GestorTraducciones;

import com.selbezo.Utilidades.GestorLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Fichero de traducciones: diseño de registro de un fichero de ancho fijo (o de una importación
// XML / de otra base de datos). Se cargan juntos uno o varios ficheros (TRANS1..TRANS4, TRANSODBC):
// cargarEstructura recibe un ArrayList cuyos elementos son rutas (String) o InputStream.
// Un nombre ya cargado (tabla, constante, variable) se sustituye por el del fichero posterior.
//
//   <Traducciones>
//     <Constante nombre="MODELO" valor="347"/>
//     <Constante nombre="ErrorLongitudRegistro" valor="Longitud de registro incorrecta"/>
//     <Variable nombre="T1_NIF" valor=""/>
//     <Tabla nombre="TIPO1" CONSTANTE="1" LONGITUD="250">
//       <Campo nombre="T1_MODELO" LONGITUD="3" TIPODATO="Num"/>
//       <Campo nombre="" LONGITUD="9" TIPODATO="Nv"/>
//     </Tabla>
//     <TablaAuxiliar nombre="TIPO1" LONGITUD="100"> <Campo .../> </TablaAuxiliar>
//     <Secuencia parametros="2,1" NOMBREFUNCION="RequiereAntes" MENSAJE="WARNING:..." TIPOFUNCION="Final"/>
//     <Inicializacion tabla="TIPO2"> <Campo nombre="T2_NIF_DECLARANTE" valor="#T1_NIF#"/> </Inicializacion>
//     <Regla tipo="Registro" tabla="TIPO1" nombre="R_TIPO1_01"/>
//   </Traducciones>
//
// - Los atributos de Tabla, TablaAuxiliar, Campo y Secuencia (salvo nombre/parametros) son las
//   propiedades, con la clave en mayúsculas: CONSTANTE, LONGITUD, TABLAORIGEN, RELACIONADAS, FILTRO,
//   TIPODATO, DECIMALES, NOIMPORTAR, CONDICION, CAMPOORIGEN...
// - Los campos se cortan de la línea en el orden escrito, cada uno de LONGITUD caracteres. Si la
//   última parte de CONSTANTE no lleva posición ("1"), el primer carácter de la línea es el tipo de
//   registro y los campos empiezan tras él; con posición ("0:1") empiezan en la posición 0.
// - La tabla auxiliar (registro del fichero de datos adicionales) de una tabla lleva su mismo nombre.
// - Constantes y variables se guardan con el nombre en mayúsculas; traduceCadena cambia cada
//   #NOMBRE# por su valor (los mensajes de error son constantes: #ErrorFicheroVacio#...).
// - tipo de Regla: "Registro" o "Fichero"; Campo de Inicializacion: valor inicial del campo.

public abstract class GestorTraducciones
{
	/**
	 * Upper case only, so lower-case letters fail the check.
	 */
	protected static final String CARACTERES_ALFABETICOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00d1\u00c7 ";
	protected static final String CARACTERES_ALFANUMERICOS = CARACTERES_ALFABETICOS + "0123456789.,-_/&'()\u00ba\u00aa%:;\"*+";

	protected boolean esNumeroAEATSociedades = false;

	protected ArrayList tablas = new ArrayList();				// nombre, HashMap propiedades, ArrayList campos
	protected ArrayList tablasAuxiliares = new ArrayList();		// igual que tablas
	protected ArrayList secuencias = new ArrayList();			// parametros, HashMap propiedades
	protected HashMap constantes = new HashMap();
	protected HashMap variables = new HashMap();
	protected HashMap camposInicializacionTablas = new HashMap();	// TABLA -> HashMap campo -> valor
	protected ArrayList reglasRegistro = new ArrayList();		// tabla, ArrayList nombres de regla
	/**
	 * Same [table, rule names] pairs as reglasRegistro.
	 */
	protected ArrayList reglasFichero = new ArrayList();

	protected abstract void mostrarError(String metodo, String msg);

	/**
	 * Carga los ficheros de traducciones en orden; false si alguno no se pudo leer
	 */
	public boolean cargarEstructura(ArrayList ficheros)
	{
		try
		{
			// Every load starts from empty, so nothing from an earlier call survives into the new
			// structure.
			tablas.clear();
			tablasAuxiliares.clear();
			secuencias.clear();
			constantes.clear();
			variables.clear();
			camposInicializacionTablas.clear();
			reglasRegistro.clear();
			reglasFichero.clear();

			// Files are applied in list order. A later Tabla, TablaAuxiliar, Constante or Variable
			// with the same name replaces the earlier one, while Secuencia and Regla entries only
			// accumulate.
			for (int i = 0; i < ficheros.size(); i++)
			{
				Element raiz = leerDocumento(ficheros.get(i));
				for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling())
				{
					// Whitespace, text and comment nodes between the top-level elements are
					// skipped. Only direct children of the root are read here.
					if (n.getNodeType() != Node.ELEMENT_NODE)
						continue;
					Element e = (Element) n;
					String tag = e.getTagName();
					if (tag.equalsIgnoreCase("Constante"))
						constantes.put(e.getAttribute("nombre").toUpperCase(), e.getAttribute("valor"));
					else if (tag.equalsIgnoreCase("Variable"))
						variables.put(e.getAttribute("nombre").toUpperCase(), e.getAttribute("valor"));
					else if (tag.equalsIgnoreCase("Tabla"))
						ponerTabla(tablas, e);
					else if (tag.equalsIgnoreCase("TablaAuxiliar"))
						ponerTabla(tablasAuxiliares, e);
					else if (tag.equalsIgnoreCase("Secuencia"))
					{
						// Flat pairs [parametros, properties]. Repeated parametros are not merged.
						secuencias.add(e.getAttribute("parametros"));
						secuencias.add(propiedades(e, "parametros"));
					}
					else if (tag.equalsIgnoreCase("Inicializacion"))
					{
						String tabla = e.getAttribute("tabla").toUpperCase();
						HashMap campos = (HashMap) camposInicializacionTablas.get(tabla);
						if (campos == null)
						{
							campos = new HashMap();
							camposInicializacionTablas.put(tabla, campos);
						}
						// getElementsByTagName also matches nested Campo elements. A later file's
						// value for the same field overwrites the earlier one.
						NodeList lista = e.getElementsByTagName("Campo");
						for (int j = 0; j < lista.getLength(); j++)
						{
							Element c = (Element) lista.item(j);
							campos.put(c.getAttribute("nombre"), c.getAttribute("valor"));
						}
					}
					else if (tag.equalsIgnoreCase("Regla"))
					{
						// A tipo other than Registro or Fichero is ignored.
						if (e.getAttribute("tipo").equalsIgnoreCase("Registro"))
							ponerRegla(reglasRegistro, e);
						else if (e.getAttribute("tipo").equalsIgnoreCase("Fichero"))
							ponerRegla(reglasFichero, e);
					}
				}
			}
			return true;
		}
		catch (Exception e)
		{
			// A failing file stops the load, and the lists keep whatever the files before it
			// added.
			mostrarError("cargarEstructura", e.toString());
			return false;
		}
	}

	/**
	 * Reglas del tipo indicado ("Registro" o "Fichero") de los ficheros de traducciones:
	 * lista plana [tabla, ArrayList nombres de regla, tabla, ...]; vacía si hay error
	 */
	public static ArrayList cargarEstructuraReglasRegistroReglasFichero(ArrayList ficheros, String tipo)
	{
		ArrayList salida = new ArrayList();
		try
		{
			for (int i = 0; i < ficheros.size(); i++)
			{
				// Unlike cargarEstructura, this finds Regla elements at any depth. On failure it
				// returns the rules gathered from the files read before the error.
				NodeList lista = leerDocumento(ficheros.get(i)).getElementsByTagName("Regla");
				for (int j = 0; j < lista.getLength(); j++)
				{
					Element e = (Element) lista.item(j);
					if (e.getAttribute("tipo").equalsIgnoreCase(tipo))
						ponerRegla(salida, e);
				}
			}
		}
		catch (Exception e)
		{
			GestorLog.mostrarERROR("GestorTraducciones::cargarEstructuraReglasRegistroReglasFichero : " + e.toString());
		}
		return salida;
	}

	/**
	 * Nombres de las reglas del tipo indicado para una tabla; vacía si no tiene
	 */
	public static ArrayList cargarEstructuraReglasRegistroReglasFichero(ArrayList ficheros, String tipo, String tabla)
	{
		ArrayList estructura = cargarEstructuraReglasRegistroReglasFichero(ficheros, tipo);
		for (int i = 0; i < estructura.size(); i += 2)
		{
			if (estructura.get(i).toString().equalsIgnoreCase(tabla))
				return (ArrayList) estructura.get(i + 1);
		}
		return new ArrayList();
	}

	private static Element leerDocumento(Object fichero) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// A document with any DOCTYPE declaration makes parse throw, which turns into false or an
		// empty result in the callers.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setExpandEntityReferences(false);
		// A stream is read once and closed even if parsing fails, so the caller cannot reuse it.
		// Any other object is taken as a file path through toString.
		if (fichero instanceof InputStream)
		{
			InputStream is = (InputStream) fichero;
			try
			{
				return dbf.newDocumentBuilder().parse(is).getDocumentElement();
			}
			finally
			{
				is.close();
			}
		}
		return dbf.newDocumentBuilder().parse(new File(fichero.toString())).getDocumentElement();
	}

	private static HashMap propiedades(Element e, String excluido)
	{
		HashMap h = new HashMap();
		NamedNodeMap atributos = e.getAttributes();
		for (int i = 0; i < atributos.getLength(); i++)
		{
			Node a = atributos.item(i);
			// The excluded attribute is compared ignoring case, and keys are stored in upper case.
			if (!a.getNodeName().equalsIgnoreCase(excluido))
				h.put(a.getNodeName().toUpperCase(), a.getNodeValue());
		}
		return h;
	}

	private static void ponerTabla(ArrayList lista, Element e)
	{
		String nombre = e.getAttribute("nombre");
		ArrayList campos = new ArrayList();
		// Fields keep document order, which is the order they are cut from the line.
		NodeList hijos = e.getElementsByTagName("Campo");
		for (int i = 0; i < hijos.getLength(); i++)
		{
			Element c = (Element) hijos.item(i);
			// Fields are stored in pairs (name, properties). An empty name is kept so its LONGITUD
			// still counts when cutting the line.
			campos.add(c.getAttribute("nombre"));
			campos.add(propiedades(c, "nombre"));
		}
		// Replacing in place keeps the table at its first position and with the first file's
		// spelling of the name.
		int indice = indiceDeTabla(lista, nombre);
		if (indice > -1)
		{
			lista.set(indice + 1, propiedades(e, "nombre"));
			lista.set(indice + 2, campos);
		}
		else
		{
			lista.add(nombre);
			lista.add(propiedades(e, "nombre"));
			lista.add(campos);
		}
	}

	private static void ponerRegla(ArrayList lista, Element e)
	{
		String tabla = e.getAttribute("tabla");
		// Pairs [table, rule names]. The same rule name listed twice is added twice.
		for (int i = 0; i < lista.size(); i += 2)
		{
			if (lista.get(i).toString().equalsIgnoreCase(tabla))
			{
				((ArrayList) lista.get(i + 1)).add(e.getAttribute("nombre"));
				return;
			}
		}
		ArrayList reglas = new ArrayList();
		reglas.add(e.getAttribute("nombre"));
		lista.add(tabla);
		lista.add(reglas);
	}

	private static int indiceDeTabla(ArrayList lista, String nombre)
	{
		// Triples [name, properties, fields]. The match ignores case, and the first match wins.
		for (int i = 0; i < lista.size(); i += 3)
		{
			if (lista.get(i).toString().equalsIgnoreCase(nombre))
				return i;
		}
		return -1;
	}

	/**
	 * The getters return the live collections; callers that modify them change the loaded data.
	 */
	public ArrayList getTablas()
	{
		return tablas;
	}

	public ArrayList getTablasAuxiliares()
	{
		return tablasAuxiliares;
	}

	public ArrayList getSecuencias()
	{
		return secuencias;
	}

	public HashMap getConstantes()
	{
		return constantes;
	}

	public HashMap getVariables()
	{
		return variables;
	}

	public HashMap getCamposInicializacionTablas()
	{
		return camposInicializacionTablas;
	}

	public ArrayList getReglasRegistro()
	{
		return reglasRegistro;
	}

	public ArrayList getReglasFichero()
	{
		return reglasFichero;
	}

	/**
	 * Posición en getTablasAuxiliares del registro adicional de la tabla; -1 si no tiene
	 */
	public int getTableAdicionalIndex(String nombreTabla)
	{
		return indiceDeTabla(tablasAuxiliares, nombreTabla);
	}

	/**
	 * Propiedades de la tabla; null si no existe
	 */
	public HashMap getTabla(String nombreTabla)
	{
		int i = indiceDeTabla(tablas, nombreTabla);
		return (i == -1) ? null : (HashMap) tablas.get(i + 1);
	}

	/**
	 * [propiedades, campos] de la tabla; null si no existe
	 */
	public ArrayList getTablaEntry(String nombreTabla)
	{
		return entrada(tablas, nombreTabla);
	}

	public ArrayList getTablaAuxiliarEntry(String nombreTabla)
	{
		return entrada(tablasAuxiliares, nombreTabla);
	}

	private ArrayList entrada(ArrayList lista, String nombreTabla)
	{
		int i = indiceDeTabla(lista, nombreTabla);
		if (i == -1)
			return null;
		ArrayList salida = new ArrayList();
		// The returned list holds the loaded map and field list themselves, so changes through it
		// alter the loaded structure.
		salida.add(lista.get(i + 1));
		salida.add(lista.get(i + 2));
		return salida;
	}

	/**
	 * Propiedades del primer campo con ese nombre (tablas y luego tablas auxiliares); null si no hay
	 */
	public HashMap getCampo(String idCampo)
	{
		// Main tables are searched first, so a field name present in both returns the main table's
		// properties.
		ArrayList[] listas = { tablas, tablasAuxiliares };
		for (int l = 0; l < listas.length; l++)
		{
			for (int i = 0; i < listas[l].size(); i += 3)
			{
				ArrayList campos = (ArrayList) listas[l].get(i + 2);
				for (int j = 0; j < campos.size(); j += 2)
				{
					if (campos.get(j).toString().equalsIgnoreCase(idCampo))
						return (HashMap) campos.get(j + 1);
				}
			}
		}
		return null;
	}

	public String traduceCadena(String cadena)
	{
		return traduceCadena(cadena, null);
	}

	/**
	 * Cambia cada #NOMBRE# por su valor, buscado en 'valores' (si no es null), en las variables y en
	 * las constantes; un #NOMBRE# desconocido se deja tal cual
	 */
	public String traduceCadena(String cadena, HashMap valores)
	{
		if (cadena == null)
			return null;
		StringBuffer salida = new StringBuffer();
		int i = 0;
		// Example with b unknown and T1_NIF = "X": "a#b#T1_NIF#" gives "a#bX". The unknown name's
		// closing '#' is reused as the opening of the next one.
		while (i < cadena.length())
		{
			int ini = cadena.indexOf('#', i);
			// A '#' without a closing partner is copied as it stands, along with the rest of the
			// text.
			int fin = (ini == -1) ? -1 : cadena.indexOf('#', ini + 1);
			if (fin == -1)
			{
				salida.append(cadena.substring(i));
				break;
			}
			salida.append(cadena.substring(i, ini));
			Object valor = valorDe(cadena.substring(ini + 1, fin), valores);
			if (valor != null)
			{
				salida.append(valor.toString());
				i = fin + 1;
			}
			else
			{
				salida.append('#');
				// Resuming at ini + 1 rather than fin + 1 is what lets the second '#' start a new
				// name.
				i = ini + 1;
			}
		}
		return salida.toString();
	}

	private Object valorDe(String nombre, HashMap valores)
	{
		// "##" has an empty name, so it is kept literally.
		if (nombre.length() == 0)
			return null;
		Object valor = null;
		if (valores != null)
		{
			// 'valores' is tried with the exact name and then in upper case. Variables and
			// constants are only looked up in upper case, since they are stored that way, and they
			// are searched after 'valores'.
			valor = valores.get(nombre);
			if (valor == null)
				valor = valores.get(nombre.toUpperCase());
		}
		if (valor == null)
			valor = variables.get(nombre.toUpperCase());
		if (valor == null)
			valor = constantes.get(nombre.toUpperCase());
		return valor;
	}

	/**
	 * Solo dígitos; la cadena vacía es numérica
	 */
	protected boolean esNumericaAEAT(String aux)
	{
		// "" counts as numeric. Character.isDigit also accepts non-ASCII Unicode digits.
		for (int i = 0; i < aux.length(); i++)
		{
			if (!Character.isDigit(aux.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Signo ('N' negativo, blanco positivo) seguido de dígitos
	 */
	protected boolean esnumericaConSignoAEAT(String aux)
	{
		if (aux == null || aux.length() == 0)
			return false;
		// "N123" and " 123" pass, and "-123" fails. "N" alone passes because its empty digit part
		// is numeric.
		if (aux.charAt(0) != 'N' && aux.charAt(0) != ' ')
			return false;
		return esNumericaAEAT(aux.substring(1));
	}

	/**
	 * Letras mayúsculas sin acentuar, Ñ, Ç y blanco
	 */
	public boolean esAlfabeticoAEAT(String aux)
	{
		return soloCaracteres(aux, CARACTERES_ALFABETICOS);
	}

	/**
	 * Los alfabéticos, dígitos y los signos de CARACTERES_ALFANUMERICOS
	 */
	public boolean esAlfanumericaAEAT(String aux)
	{
		return soloCaracteres(aux, CARACTERES_ALFANUMERICOS);
	}

	private boolean soloCaracteres(String aux, String validos)
	{
		// null is rejected, while "" passes.
		if (aux == null)
			return false;
		for (int i = 0; i < aux.length(); i++)
		{
			if (validos.indexOf(aux.charAt(i)) == -1)
				return false;
		}
		return true;
	}
}
