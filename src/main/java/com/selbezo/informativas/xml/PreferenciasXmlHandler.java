package com.selbezo.informativas.xml;

import com.selbezo.informativas.preferencias.DatosPreferencia;
import com.selbezo.informativas.vo.ModeloVO;

import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lee la sección de preferencias de un xml y cuelga un nodo del árbol de preferencias por cada
 * elemento preferencia. El formato es el mismo en Preferencias.xml de la plataforma y en el
 * config.xml de un plugin (donde la sección va dentro de modelo):
 *
 * <pre>
 * &lt;preferencias&gt;
 *   &lt;preferencia key="Plataforma" nombre="General"
 *       panel="com.selbezo.informativas.gui.PanelesPreferencias.PanelPreferenciasPlataforma"
 *       prop="Plataforma.properties"&gt;
 *     &lt;preferencia key="..." keyNombre="..." panel="..." prop="..."/&gt;
 *   &lt;/preferencia&gt;
 * &lt;/preferencias&gt;
 * </pre>
 *
 * key: nombre del panel con el que se leen y guardan sus propiedades (AccesoPreferencias);
 * prop: fichero, dentro de la carpeta Preferencias del directorio de trabajo, donde se guardan;
 * panel: clase del panel de preferencias (en un plugin, se carga con su ClassLoader);
 * nombre: texto del nodo; keyNombre: en lugar de nombre, clave del texto en el bundle de
 * preferencias (modelomensajes en un plugin).
 *
 * Un elemento preferencia anidado es hijo del nodo de su elemento padre; los de primer nivel
 * cuelgan de la raíz del árbol. Los elementos preferencia fuera de preferencias no se leen.
 */
public class PreferenciasXmlHandler extends DefaultHandler {

	private DefaultMutableTreeNode raiz;
	private boolean prefAjenas;
	private ClassLoader pluginLoader;
	private ModeloVO modeloVo;

	/**
	 * Only preferencia elements inside preferencias are read; anywhere else they push nothing and
	 * pop nothing.
	 */
	private boolean enPreferencias = false;
	/**
	 * Nodos de los elementos preferencia abiertos; la cima es el padre del siguiente.
	 */
	private Stack abiertos = new Stack();

	/**
	 * @param arbol raíz del árbol de preferencias
	 * @param prefAjenas true si las preferencias son de un plugin
	 * @param pluginLoader ClassLoader del plugin (null para las de la plataforma)
	 * @param modeloVo modelo del plugin (null para las de la plataforma)
	 */
	public PreferenciasXmlHandler(DefaultMutableTreeNode arbol, boolean prefAjenas,
			ClassLoader pluginLoader, ModeloVO modeloVo) {
		this.raiz = arbol;
		this.prefAjenas = prefAjenas;
		this.pluginLoader = pluginLoader;
		this.modeloVo = modeloVo;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// With nested preferencias elements, the first closing tag ends the section even if the
		// outer one is still open.
		if (qName.equals("preferencias")) {
			enPreferencias = true;
		} else if (enPreferencias && qName.equals("preferencia")) {
			DatosPreferencia dato = new DatosPreferencia();
			dato.setPrefAjenas(prefAjenas);
			dato.setPluginLoader(pluginLoader);
			dato.setModeloVo(modeloVo);
			// Unknown attributes are ignored, and a missing attribute leaves its field unset.
			for (int i = 0; i < attributes.getLength(); i++) {
				String nombre = attributes.getQName(i);
				String valor = attributes.getValue(i);
				// Names are matched as qualified names, so a prefixed name such as "p:key" is not
				// recognized.
				if (nombre.equals("key"))
					dato.setKey(valor);
				else if (nombre.equals("nombre"))
					dato.setNombre(valor);
				else if (nombre.equals("keyNombre"))
					dato.setKeyNombre(valor);
				else if (nombre.equals("panel"))
					dato.setPanel(valor);
				else if (nombre.equals("prop"))
					dato.setProp(valor);
			}

			DefaultMutableTreeNode nodo = new DefaultMutableTreeNode(dato);
			// An empty stack means a first-level element, which hangs from the given root.
			DefaultMutableTreeNode padre = abiertos.isEmpty() ? raiz : (DefaultMutableTreeNode) abiertos.peek();
			// add appends the node as the last child, so siblings keep document order.
			padre.add(nodo);
			// The path is taken after add, so it runs from the tree root down to this node. Taken
			// before add, it would hold only the node.
			dato.setPath(new TreePath(nodo.getPath()));
			abiertos.push(nodo);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("preferencias")) {
			enPreferencias = false;
			// Clearing the stack keeps nodes from one section from becoming parents in a later
			// one.
			abiertos.clear();
		} else if (enPreferencias && qName.equals("preferencia")) {
			// Matches the push in startElement for the same element.
			abiertos.pop();
		}
	}
}
