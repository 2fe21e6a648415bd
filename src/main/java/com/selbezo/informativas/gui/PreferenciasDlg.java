package com.selbezo.informativas.gui;

import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.PlataFormaInformativasException;
import com.selbezo.informativas.gui.PanelesPreferencias.DefaultPanelPreferencias;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.preferencias.DatosPreferencia;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>Título: PreferenciasDlg.java</p>
 * <p>Descripción: Diálogo modal de preferencias. A la izquierda muestra el árbol de preferencias
 * (AccesoPreferencias.damePreferencias), a la derecha el panel del nodo seleccionado. El panel es
 * la clase que indica DatosPreferencia.getPanel() (nombre completo de la clase, cargada con el
 * ClassLoader del plugin si la preferencia es de un modelo); un nodo sin panel es sólo un grupo.
 * Al aceptar, cada panel abierto guarda sus valores en el fichero
 * &lt;trabajo&gt;/Preferencias/&lt;DatosPreferencia.getProp()&gt; del panel y se aplican en la
 * vista el proxy, la accesibilidad y el idioma.</p>
 */
public class PreferenciasDlg extends JDialog {

	private static Logger logger = Logger.getLogger(PreferenciasDlg.class.getName());

	private IVistaPlataformaInformativas vista = null;
	private JTree jTreePreferencias = null;
	private JPanel jPanelPaneles = null;
	private CardLayout cardLayout = null;
	/** Nodo del árbol -> panel ya creado. */
	private Map panelesCreados = new HashMap();
	/** Paneles de preferencias abiertos, en orden de apertura, con la clave de su panel. */
	private List panelesAbiertos = new ArrayList();
	/**
	 * Runs parallel to panelesAbiertos: the same index gives the key of the same panel, and
	 * aceptar walks both together.
	 */
	private List clavesAbiertas = new ArrayList();

	public PreferenciasDlg(JFrame frame) {
		super(frame, GuiMensajes.getString("PreferenciasDlg.Titulo"), true);
		initialize();
	}

	/**
	 * Vista sobre la que se aplican las preferencias cambiadas al aceptar.
	 */
	public void setVista(IVistaPlataformaInformativas vista) {
		this.vista = vista;
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout());
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new JScrollPane(getJTreePreferencias()), new JScrollPane(getJPanelPaneles()));
		split.setDividerLocation(220);
		contenido.add(split, BorderLayout.CENTER);
		contenido.add(getJPanelBotones(), BorderLayout.SOUTH);
		setContentPane(contenido);
		setSize(new Dimension(800, 520));

		// Se abre el primer nodo que tenga panel
		for (int i = 0; i < jTreePreferencias.getRowCount(); i++) {
			// Every row is counted because the tree was fully expanded. The selection fires the
			// listener, which creates and shows that panel.
			TreePath path = jTreePreferencias.getPathForRow(i);
			DatosPreferencia datos = getDatos(path.getLastPathComponent());
			if (datos != null && datos.getPanel() != null && datos.getPanel().trim().length() > 0) {
				jTreePreferencias.setSelectionPath(path);
				break;
			}
		}
	}

	private JTree getJTreePreferencias() {
		if (jTreePreferencias == null) {
			DefaultMutableTreeNode raiz = AccesoPreferencias.damePreferencias();
			jTreePreferencias = new JTree(new DefaultTreeModel(raiz));
			jTreePreferencias.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// getRowCount grows as rows expand, so nested nodes are expanded too.
			for (int i = 0; i < jTreePreferencias.getRowCount(); i++)
				jTreePreferencias.expandRow(i);
			jTreePreferencias.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					// The path is null when the selection is cleared; the current card stays
					// shown.
					if (e.getNewLeadSelectionPath() != null)
						muestraPanel(e.getNewLeadSelectionPath().getLastPathComponent());
				}
			});
		}
		return jTreePreferencias;
	}

	private JPanel getJPanelPaneles() {
		if (jPanelPaneles == null) {
			cardLayout = new CardLayout();
			jPanelPaneles = new JPanel(cardLayout);
			jPanelPaneles.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			// CardLayout shows the first card added, so this blank one shows until a node is
			// selected.
			jPanelPaneles.add(new JPanel(), "vacio");
		}
		return jPanelPaneles;
	}

	private JPanel getJPanelBotones() {
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton aceptar = new JButton(GuiMensajes.getString("PreferenciasDlg.Boton.Aceptar"));
		aceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aceptar();
			}
		});
		JButton cancelar = new JButton(GuiMensajes.getString("PreferenciasDlg.Boton.Cancelar"));
		cancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(aceptar);
		botones.add(cancelar);
		getRootPane().setDefaultButton(aceptar);
		return botones;
	}

	private DatosPreferencia getDatos(Object nodo) {
		if (nodo instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) nodo).getUserObject() instanceof DatosPreferencia)
			return (DatosPreferencia) ((DefaultMutableTreeNode) nodo).getUserObject();
		return null;
	}

	/**
	 * Muestra el panel del nodo, creándolo la primera vez.
	 */
	private void muestraPanel(Object nodo) {
		// The card name comes from the node's identity, so the same node always returns to its own
		// card.
		String nombreCarta = String.valueOf(System.identityHashCode(nodo));
		// Each panel is created only once and kept, so edits survive switching nodes and every
		// opened panel is saved on accept.
		if (!panelesCreados.containsKey(nodo)) {
			Component panel = creaPanel(getDatos(nodo));
			panelesCreados.put(nodo, panel);
			jPanelPaneles.add(panel, nombreCarta);
		}
		cardLayout.show(jPanelPaneles, nombreCarta);
		jPanelPaneles.revalidate();
		jPanelPaneles.repaint();
	}

	private Component creaPanel(DatosPreferencia datos) {
		if (datos == null || datos.getPanel() == null || datos.getPanel().trim().length() == 0)
			return new JPanel();
		String clase = datos.getPanel().trim();
		try {
			Class c;
			// Preferences that belong to a model load their panel class through the plugin's class
			// loader.
			if (datos.isPrefAjenas() && datos.getPluginLoader() != null)
				c = Class.forName(clase, true, datos.getPluginLoader());
			else
				c = Class.forName(clase);
			// Needs a public no-argument constructor. Any failure is logged and an empty panel is
			// shown instead.
			Component panel = (Component) c.newInstance();
			if (panel instanceof DefaultPanelPreferencias) {
				DefaultPanelPreferencias panelPref = (DefaultPanelPreferencias) panel;
				// Texts are set before the values are loaded.
				panelPref.setI18N();
				panelPref.cargarPreferencias(datos.getKey());
				// Only DefaultPanelPreferencias panels are registered; other components are shown
				// but never saved.
				panelesAbiertos.add(panelPref);
				clavesAbiertas.add(datos.getKey());
			}
			return panel;
		} catch (Exception e) {
			logger.log(Level.WARNING, "No se pudo crear el panel de preferencias " + clase, e);
			return new JPanel();
		}
	}

	/**
	 * Guarda los paneles abiertos, aplica los cambios en la vista y cierra el diálogo.
	 */
	private void aceptar() {
		Iterator claves = clavesAbiertas.iterator();
		for (Iterator it = panelesAbiertos.iterator(); it.hasNext();) {
			DefaultPanelPreferencias panel = (DefaultPanelPreferencias) it.next();
			// Keys are consumed in the same order as the panels.
			panel.guardarPreferencias((String) claves.next());
		}
		dispose();
		if (vista != null) {
			// Applied after saving, so the view reads the new values: proxy, then accessibility,
			// then language.
			vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CARGAR_CONFIG_PROXY, null);
			vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ACCESIBILIDAD, null);
			if (vista instanceof IVistaInformativasIdiomas) {
				try {
					((IVistaInformativasIdiomas) vista).updateIdioma();
				} catch (PlataFormaInformativasException e) {
					// The dialog is already disposed, so a language failure is only logged.
					logger.log(Level.WARNING, "No se pudo aplicar el idioma de las preferencias", e);
				}
			}
		}
	}
}
