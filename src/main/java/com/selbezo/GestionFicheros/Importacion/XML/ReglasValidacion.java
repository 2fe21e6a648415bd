package com.selbezo.GestionFicheros.Importacion.XML;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.ComunReglasValidacion;
import com.selbezo.GestionFicheros.Importacion.IReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.Utilidades.GestorLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

// Importacion de un fichero XML de datos. El fichero de traducciones (opcion TRANSXML) tiene el
// formato de GestorTraducciones; la correspondencia con el XML de datos es:
// - Cada Tabla es un elemento con el nombre de su propiedad TABLAORIGEN o, si no la tiene, con el
//   nombre de la tabla (sin distinguir mayusculas). Cada elemento asi es un registro de la tabla.
// - Cada Campo de la tabla es un elemento hijo directo del registro con el nombre de su propiedad
//   CAMPOORIGEN o, si no la tiene, con el nombre del campo; su texto, sin blancos a los lados, es
//   el valor. Un campo sin elemento no se importa (queda su valor por defecto). Un campo con
//   CAMPOORIGEN="" no se lee del XML: su valor sale de su TIPODATO (CTE:...). Los campos sin
//   nombre o con NOIMPORTAR no se importan.
// - Los valores van como los guarda el motor: numeros con punto decimal, fechas AAAAMMDD...
// - Los registros pueden ir seguidos o anidados en el registro de su tabla padre; se dan de alta
//   en el orden del documento, cada uno antes que los anidados en el. Cualquier otro elemento (la
//   raiz, por ejemplo) solo agrupa registros.
// - Tablas de prelectura (opcion TRANSXML_TABLAS_PRELECTURA, parametro del constructor): sus
//   registros se dan de alta en una primera pasada por todo el documento, antes que los demas; asi
//   el registro padre puede ir al final del fichero.
// - El numero de linea de los errores es el numero de orden del registro en el documento.
//
//   <Traducciones>
//     <Tabla nombre="TIPO1" TABLAORIGEN="Declarante">
//       <Campo nombre="T1_NIF" CAMPOORIGEN="NIF"/>
//       <Campo nombre="T1_TIPO" CAMPOORIGEN="" TIPODATO="CTE:49"/>
//     </Tabla>
//     <Tabla nombre="TIPO2" TABLAORIGEN="Declarado">
//       <Campo nombre="T2_NIF" CAMPOORIGEN="NIF"/>
//       <Campo nombre="T2_IMPORTE" CAMPOORIGEN="IMPORTE"/>
//     </Tabla>
//   </Traducciones>
//
//   <Declaracion>
//     <Declarante>
//       <NIF>B12345678</NIF>
//       <Declarado><NIF>12345678Z</NIF><IMPORTE>1500.25</IMPORTE></Declarado>
//     </Declarante>
//   </Declaracion>

public class ReglasValidacion extends ComunReglasValidacion implements IReglasValidacion
{
	/** Tablas (mayusculas) cuyos registros se dan de alta en la primera pasada */
	protected ArrayList tablasPrelectura = null;

	/** NOMBRE DEL ELEMENTO (mayusculas) -> Integer indice de la tabla en getTablas() */
	protected HashMap tablasPorElemento = null;

	protected Node documento = null;
	protected int numRegistro = 0;

	public ReglasValidacion(IGestorFicheros gestor, IMotor motor, ArrayList tablasPrelectura)
	{
		super((GestorFicheros) gestor);

		try
		{
			// Names are trimmed and upper-cased because recorrer compares them with upper-cased
			// table names. A null list means there is no first pass.
			this.tablasPrelectura = new ArrayList();
			if (tablasPrelectura != null)
			{
				for (int i = 0; i < tablasPrelectura.size(); i++)
					this.tablasPrelectura.add(tablasPrelectura.get(i).toString().trim().toUpperCase());
			}

			// Reuses the shared translation manager and loads and stores an XML one only when none
			// exists.
			Gestor = (GestorTraducciones) gestorFichero.getGestorTraducciones();
			if (Gestor == null)
			{
				GestorTraducciones gestorXML = new GestorTraduccionesXML();
				if (gestorXML.cargarEstructura(gestorFichero.getFicheroGestorTraducciones()))
				{
					gestorFichero.setGestorTraducciones(gestorXML);
					Gestor = gestorXML;
				}
				else
					GestorLog.mostrarERROR("Imposible abrir GestorTraducciones");
			}

			prvMotor = (IMotorGestionFicheros) motor;
			ArbolDelMotor = prvMotor.getArbolDatos();
			gestorFichero.errClear();
		}
		catch (Exception e)
		{
			mostrarError("Constructor", e.toString());
		}
	}

	protected void mostrarError(String metodo, String mensaje)
	{
		GestorLog.mostrarERROR("ReglasValidacion(XML)::" + metodo + " : " + mensaje);
	}

	/**
	 * Lee el fichero XML y da de alta sus registros en el motor.
	 *
	 * @param ruta ruta del fichero XML de datos
	 * @return false si hay algun error, se ha cancelado o se ha superado el maximo de errores
	 */
	public boolean reglasDeValidacion(String ruta)
	{
		try
		{
			if (Gestor == null)
				throw new Exception("No dispongo de gestor de traducciones");

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// A data file with a DOCTYPE fails to parse, and the import returns false. Entity
			// references are not expanded.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			documento = dbf.newDocumentBuilder().parse(new File(ruta));

			// Elemento -> tabla
			tablasPorElemento = new HashMap();
			ArrayList tablas = Gestor.getTablas();
			// getTablas is a flat list of triples: name, properties HashMap and field list. The
			// stored index points at the name, so properties are at +1 and fields at +2. For
			// example, tables TIPO1 and TIPO2 map to 0 and 3.
			for (int i = 0; i < tablas.size(); i += 3)
			{
				Object origen = ((HashMap) tablas.get(i + 1)).get("TABLAORIGEN");
				String nombre = (origen == null) ? tablas.get(i).toString() : origen.toString();
				// Element names are matched upper-cased, so case is ignored. If two tables share
				// an origin name, only the last one is kept.
				tablasPorElemento.put(nombre.trim().toUpperCase(), new Integer(i));
			}

			gestorFichero.errClear();
			gestorFichero.clearRegistrosImportados();
			gestorFichero.clearTotales();
			// Each record fires exactly one progress event, in one of the two passes, so this
			// total matches the events fired.
			gestorFichero.fireProgressEvent(0, contarRegistros(documento, -1));

			return reglasDeValidacion();
		}
		catch (Exception e)
		{
			mostrarError("reglasDeValidacion", e.toString());
			return false;
		}
		finally
		{
			// The DOM is dropped on every exit, including errors.
			documento = null;
		}
	}

	protected void recorridoFicheroReglasValidacion() throws Exception
	{
		if (tablasPrelectura.size() > 0)
		{
			numRegistro = 0;
			recorrer(documento, -1, true);
		}
		// The counter restarts for each pass, so a record gets the same line number in both. It
		// counts every record in document order, not only the ones inserted in the pass.
		numRegistro = 0;
		recorrer(documento, -1, false);
	}

	/**
	 * Recorre los hijos de un nodo dando de alta los registros de las tablas de prelectura (o los
	 * de las demas tablas) y bajando por los registros anidados y los elementos que agrupan.
	 *
	 * @param indiceTabla tabla del registro que es el nodo, o -1 si no es un registro
	 */
	private void recorrer(Node padre, int indiceTabla, boolean prelectura) throws Exception
	{
		ArrayList tablas = Gestor.getTablas();
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) n;
			// Inside a record, a child named like one of its fields is a value, not a record, even
			// if a table uses that element name. It is not descended into.
			if (indiceTabla > -1 && esCampo(indiceTabla, e))
				continue;

			int indice = indiceDeElemento(e);
			if (indice > -1)
			{
				numRegistro++;
				String tabla = tablas.get(indice).toString().toUpperCase();
				// First pass handles only prelectura tables, second pass only the rest. Nested
				// elements are walked in both passes.
				if (tablasPrelectura.contains(tabla) == prelectura)
				{
					if (gestorFichero.fueCancelado)
						throw new Exception("CORTAR EJECUCION SIN MAS");

					gestorFichero.addRegistroLeido(tabla);
					gestorFichero.fireProgressEvent();
					// A failed insert throws and stops both passes.
					if (!registroNuevo(tablas, null, indice, camposDeRegistro(indice, e)))
						throw new Exception("Error al insertar registro en la base de datos");
				}
			}
			// The recursion runs after the insert, so nested records go in after their parent. For
			// a grouping element indice is -1, so its children are not checked as fields.
			recorrer(e, indice, prelectura);
		}
	}

	/**
	 * Pares campo, valor del registro; actualiza las variables del fichero de traducciones
	 */
	private ArrayList camposDeRegistro(int indiceTabla, Element registro)
	{
		ArrayList valores = new ArrayList();
		ArrayList campos = (ArrayList) Gestor.getTablas().get(indiceTabla + 2);
		HashMap variables = Gestor.getVariables();
		for (int i = 0; i < campos.size(); i += 2)
		{
			String nombre = campos.get(i).toString();
			HashMap propiedades = (HashMap) campos.get(i + 1);
			// Fields with no name or with NOIMPORTAR are neither read nor sent to the motor.
			if (nombre.length() == 0 || propiedades.get("NOIMPORTAR") != null)
				continue;

			String origen = origenDeCampo(nombre, propiedades);
			String valor;
			// CAMPOORIGEN="" takes the value from formateaValor with empty input. A blank result
			// leaves the field out.
			if (origen.length() == 0)
			{
				valor = formateaValor("", propiedades);
				if (valor.trim().length() == 0)
					continue;
			}
			else
			{
				Element hijo = hijo(registro, origen);
				// With no element the field is left out, not set to empty, so the motor's default
				// stays.
				if (hijo == null)
					continue;
				// getTextContent also includes the text of nested elements. Only the outer blanks
				// are removed.
				valor = hijo.getTextContent().trim();
			}
			valores.add(nombre);
			valores.add(valor);
			// Only variables already declared in the translation file are updated, keyed by the
			// upper-cased field name.
			if (variables.get(nombre.toUpperCase()) != null)
				variables.put(nombre.toUpperCase(), valor);
		}
		return valores;
	}

	/**
	 * Walks the tree exactly as recorrer does, skipping field elements, so the total agrees with
	 * the records visited.
	 */
	private int contarRegistros(Node padre, int indiceTabla)
	{
		int total = 0;
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) n;
			if (indiceTabla > -1 && esCampo(indiceTabla, e))
				continue;
			int indice = indiceDeElemento(e);
			if (indice > -1)
				total++;
			total += contarRegistros(e, indice);
		}
		return total;
	}

	private int indiceDeElemento(Element e)
	{
		// An unknown element gives -1, meaning the element only groups records.
		Integer indice = (Integer) tablasPorElemento.get(e.getNodeName().toUpperCase());
		return (indice == null) ? -1 : indice.intValue();
	}

	private String origenDeCampo(String nombre, HashMap propiedades)
	{
		Object origen = propiedades.get("CAMPOORIGEN");
		// Without CAMPOORIGEN the field name is the element name. An empty CAMPOORIGEN means the
		// value is not read from the XML.
		return (origen == null) ? nombre : origen.toString().trim();
	}

	/**
	 * Si el elemento es uno de los campos de la tabla
	 */
	private boolean esCampo(int indiceTabla, Element e)
	{
		ArrayList campos = (ArrayList) Gestor.getTablas().get(indiceTabla + 2);
		for (int i = 0; i < campos.size(); i += 2)
		{
			String origen = origenDeCampo(campos.get(i).toString(), (HashMap) campos.get(i + 1));
			// Empty origins never match, so constant fields never hide an element.
			if (origen.length() > 0 && origen.equalsIgnoreCase(e.getNodeName()))
				return true;
		}
		return false;
	}

	/**
	 * Looks only at direct children, ignores case and returns the first match, so a repeated field
	 * element keeps its first value.
	 */
	private Element hijo(Element padre, String nombre)
	{
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase(nombre))
				return (Element) n;
		}
		return null;
	}

	protected String getLineaFichero()
	{
		// The current record's order number in the document, counting from 1.
		return String.valueOf(numRegistro);
	}

	public ArrayList getListaErrores()
	{
		return gestorFichero.getListaErrores();
	}

	public ArrayList getListaWarning()
	{
		return gestorFichero.getListaWarning();
	}

	public boolean getSuperoNumeroMaximoErrores()
	{
		return superoNumeroMaximoErrores;
	}

	/**
	 * Fichero de traducciones de la importacion XML
	 */
	private static class GestorTraduccionesXML extends GestorTraducciones
	{
		protected void mostrarError(String metodo, String msg)
		{
			GestorLog.mostrarERROR("GestorTraduccionesXML::" + metodo + " : " + msg);
		}
	}
}
