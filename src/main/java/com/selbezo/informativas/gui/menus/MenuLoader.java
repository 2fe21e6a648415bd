package com.selbezo.informativas.gui.menus;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Construye los menús propios de un modelo a partir de su config.xml:
 * <pre>
 * &lt;menuModelo texto="Inmuebles"&gt;
 *     &lt;itemMenu accion="paquete.del.modelo.event.InmueblesAction"/&gt;
 *     &lt;separadorMenu/&gt;
 * &lt;/menuModelo&gt;
 * </pre>
 * Cada menuModelo da un JMenu con el texto indicado; cada itemMenu, una
 * opción con la acción (javax.swing.Action) de la clase indicada, que se
 * carga con el cargador de clases del modelo y se crea con el constructor
 * (IVistaPlataformaInformativas) o, si no lo tiene, con el vacío.
 */
public class MenuLoader implements IPluginMenuLoader {

	private static Logger logger = Logger.getLogger(MenuLoader.class.getName());

	private IControladorPlataformaInformativas controlador;

	public MenuLoader(IControladorPlataformaInformativas controlador) {
		this.controlador = controlador;
	}

	/**
	 * @return colección de JMenu (vacía si el modelo no declara menús)
	 */
	public Collection getMenusModelo(ClassLoader parentClassLoader, ModeloVO modelo) throws IOException {
		MenusHandler handler = new MenusHandler(parentClassLoader);
		InputStream config = modelo.getRecursoAsStream("config.xml");
		XMLReader parser = BaseXml.getParser();
		try {
			parser.setContentHandler(handler);
			parser.parse(new InputSource(config));
		} catch (SAXException e) {
			// SAX errors are rethrown as IOException with the original error as cause, so callers
			// handle a single exception type.
			IOException io = new IOException("config.xml del modelo incorrecto: " + e.getMessage());
			io.initCause(e);
			throw io;
		} finally {
			// The parser is released and the stream closed whether parsing succeeded or not.
			BaseXml.sueltaParser(parser);
			config.close();
		}
		return handler.getMenus();
	}

	/**
	 * @return la acción de la clase indicada, o null si no puede crearse
	 */
	private Action crearAccion(String clase, ClassLoader cargador) {
		try {
			// Falls back to this class's loader when no model loader is given. The class is
			// initialised when loaded.
			Class cl = Class.forName(clase, true, cargador != null ? cargador : getClass().getClassLoader());
			Object accion = null;
			try {
				Constructor constructor = cl.getConstructor(new Class[] { IVistaPlataformaInformativas.class });
				// Without a controller the view constructor still runs, with null.
				IVistaPlataformaInformativas vista = (controlador != null) ? controlador.getVista() : null;
				accion = constructor.newInstance(new Object[] { vista });
			} catch (NoSuchMethodException e) {
				// Reached only when the view constructor is missing. Other failures go to the
				// outer catch and yield null.
				accion = cl.newInstance();
			}
			if (accion instanceof Action)
				return (Action) accion;
			logger.log(Level.WARNING, "La clase del menú no es una acción: " + clase);
		} catch (Exception e) {
			logger.log(Level.WARNING, "No se puede crear la acción del menú " + clase, e);
		}
		return null;
	}

	private class MenusHandler extends DefaultHandler {
		private ClassLoader cargador;
		private ArrayList menus = new ArrayList();
		private JMenu actual = null;

		MenusHandler(ClassLoader cargador) {
			this.cargador = cargador;
		}

		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			if (qName.equals("menuModelo")) {
				String texto = atts.getValue("texto");
				// A missing text attribute gives a menu with an empty title.
				actual = new JMenu(texto == null ? "" : texto);
			} else if (qName.equals("itemMenu") && actual != null) {
				String clase = atts.getValue("accion");
				if (clase != null) {
					// An item whose action cannot be created is skipped without failing the whole
					// menu.
					Action accion = crearAccion(clase.trim(), cargador);
					if (accion != null)
						actual.add(new JMenuItem(accion));
				}
			} else if (qName.equals("separadorMenu") && actual != null) {
				actual.addSeparator();
			}
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (qName.equals("menuModelo") && actual != null) {
				// A menu with neither items nor separators is left out of the result.
				if (actual.getMenuComponentCount() > 0)
					menus.add(actual);
				actual = null;
			}
		}

		Collection getMenus() {
			return menus;
		}
	}
}
