package com.selbezo.util.javahelp;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.Properties;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * Ayuda de la aplicación con JavaHelp. initialize carga el HelpSet principal; el de cada modelo
 * se añade con añadirHelpSet y se quita con removeHelpSet. Los identificadores de ayuda son los
 * del mapa (.jhm) del HelpSet principal o de los añadidos.
 *
 * Mientras no se haya llamado a initialize, los métodos que asignan ayuda no hacen nada.
 */
public class JavaHelpLauncher {

	private static HelpSet helpSetPrincipal = null;
	private static HelpBroker helpBroker = null;
	/**
	 * HelpSet añadido con añadirHelpSet (el del modelo abierto).
	 */
	private static HelpSet helpSetAnadido = null;

	private JavaHelpLauncher() {
	}

	/**
	 * Carga el HelpSet principal.
	 *
	 * @param nombreHelpSet nombre del fichero .hs en el classpath, por ejemplo
	 * "Plataforma Informativas.hs"
	 * @param cl ClassLoader con el que se busca
	 * @throws HelpSetException si el HelpSet no existe o no se puede leer
	 */
	public static void initialize(String nombreHelpSet, ClassLoader cl) throws HelpSetException {
		// A failed load throws before any field changes, so an earlier initialization stays in
		// place.
		helpSetPrincipal = cargaHelpSet(nombreHelpSet, cl);
		// The broker is built once. Added HelpSets are merged into the principal one, so the
		// broker is not rebuilt.
		helpBroker = helpSetPrincipal.createHelpBroker();
	}

	private static HelpSet cargaHelpSet(String nombreHelpSet, ClassLoader cl) throws HelpSetException {
		// A null result means the ClassLoader cannot find the name. It becomes a HelpSetException,
		// so callers handle one failure type.
		URL url = HelpSet.findHelpSet(cl, nombreHelpSet);
		if (url == null)
			throw new HelpSetException("No se encuentra el HelpSet " + nombreHelpSet);
		return new HelpSet(cl, url);
	}

	/**
	 * Añade un HelpSet al principal (sus identificadores y su índice pasan a la ayuda). Sustituye
	 * al añadido antes, si lo había.
	 *
	 * @param nombreHelpSet nombre del .hs, por ejemplo "javahelp/Modelo 347.hs"
	 * @param cl ClassLoader donde está (el del jar del modelo)
	 * @throws HelpSetException si el HelpSet no existe o no se puede leer
	 */
	public static void añadirHelpSet(String nombreHelpSet, ClassLoader cl) throws HelpSetException {
		// Before initialize there is no HelpSet to add to, so the call does nothing and does not
		// load anything.
		if (helpSetPrincipal == null)
			return;
		// The new HelpSet is loaded before the old one is removed, so a failed load leaves the
		// previous one in place.
		HelpSet hs = cargaHelpSet(nombreHelpSet, cl);
		removeHelpSet();
		helpSetPrincipal.add(hs);
		helpSetAnadido = hs;
	}

	/**
	 * Quita el HelpSet añadido con añadirHelpSet.
	 */
	public static void removeHelpSet() {
		// Without initialize, or with nothing added, only the reference is cleared.
		if (helpSetPrincipal != null && helpSetAnadido != null) {
			helpSetPrincipal.remove(helpSetAnadido);
			// La ventana de ayuda no vuelve a cargar el identificador que ya muestra: si muestra uno
			// (quizá una página del HelpSet quitado), vuelve a la página de inicio, para que el mismo
			// identificador en otro modelo lleve a la página de ese modelo.
			if (helpBroker.getCurrentID() != null) {
				try {
					helpBroker.setCurrentID((Map.ID) null);
				} catch (InvalidHelpSetContextException e) {
					e.printStackTrace();
				}
			}
		}
		helpSetAnadido = null;
	}

	/**
	 * Asigna la tecla F1 (y la tecla Ayuda) del componente: muestra la ayuda del componente con
	 * el foco, o la del identificador dado si ese componente no tiene. En una ventana se usa su
	 * JRootPane.
	 *
	 * @param componente componente o ventana
	 * @param id identificador de ayuda por defecto
	 */
	public static void enableHelpKey(Component componente, String id) {
		if (helpBroker == null)
			return;
		// The binding goes on the root pane so that F1 works whichever child of the window has
		// focus.
		if (componente instanceof RootPaneContainer)
			componente = ((RootPaneContainer) componente).getRootPane();
		// A null HelpSet means the id is resolved in the broker's HelpSet, which includes any
		// added one.
		helpBroker.enableHelpKey(componente, id, null);
	}

	/**
	 * El botón muestra la ayuda del identificador al pulsarlo.
	 */
	public static void enableHelpButton(JButton boton, String id) {
		if (helpBroker == null)
			return;
		helpBroker.enableHelpOnButton(boton, id, null);
	}

	/**
	 * Asigna a los componentes del panel (y de sus contenedores, a cualquier profundidad) el
	 * identificador de ayuda que les corresponde: las propiedades van de nombre de componente
	 * (getName()) a identificador de ayuda (ComponenteToHelp.properties del modelo). La tecla F1
	 * muestra entonces la ayuda del componente que tiene el foco.
	 *
	 * @param panel panel con los componentes
	 * @param propiedades nombre de componente = identificador de ayuda
	 */
	public static void asignaAyudaComponente(JPanel panel, Properties propiedades) {
		if (helpBroker == null)
			return;
		asignaAyuda(panel, propiedades);
	}

	private static void asignaAyuda(Component componente, Properties propiedades) {
		// Unnamed components, and names missing from the properties, keep the help id they already
		// had. Their children are still visited.
		String nombre = componente.getName();
		if (nombre != null) {
			String id = propiedades.getProperty(nombre);
			if (id != null)
				CSH.setHelpIDString(componente, id);
		}
		// Every Swing JComponent is a Container, so this walks the whole component tree.
		if (componente instanceof Container) {
			Component[] hijos = ((Container) componente).getComponents();
			for (int i = 0; i < hijos.length; i++)
				asignaAyuda(hijos[i], propiedades);
		}
	}
}
