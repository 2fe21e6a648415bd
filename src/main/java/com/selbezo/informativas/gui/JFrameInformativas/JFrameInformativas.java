package com.selbezo.informativas.gui.JFrameInformativas;

import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.IActualizarPartidaModificada;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ventana de edición de Plataforma. Tiene tres zonas con pestañas:
 * selección (izquierda), contenido (derecha) e información (abajo a la
 * derecha, donde va también la lista de errores: SPLIT_ERROR). Cada pestaña
 * se identifica por su número de tab (2 lista de declaraciones, 3
 * declaración, 6 log, 7 presentador, 9 filtro, 40+n multitabla n...) y
 * contiene un MultiPanel con sus paneles. Los métodos reciben primero el
 * número de tab y después, si lo llevan, el split donde se coloca.
 */
public abstract class JFrameInformativas extends JFrame implements IFrameInformativas {

	private static final long serialVersionUID = 1L;

	/** Pestañas de cada split (error e información comparten la misma) */
	private JTabbedPane[] zonas = new JTabbedPane[4];
	/** Selección | (contenido / información) */
	private JSplitPane splitHorizontal;
	/** Contenido / información */
	private JSplitPane splitVertical;

	/** tab → MultiPanel */
	private HashMap multiPaneles = new HashMap();
	/** tab → split */
	private HashMap splitsDeTab = new HashMap();
	/** tab → {icono, icono no seleccionado} */
	private HashMap iconosDeTab = new HashMap();

	/** Tab que deben mostrar los comandos de foco */
	protected int tabAMostrar = 0;

	/** Split maximizado, o -1 */
	private int splitMaximizado = -1;
	private double divisorHorizontal = 0.25;
	private double divisorVertical = 0.70;
	/** Evita guardar la posición de los divisores mientras se colocan por programa */
	private boolean colocandoDivisores = false;

	private IBarraPie barraPie;
	private JToolBar barraHerra;

	public JFrameInformativas() {
		super();
		construirZonas();
	}

	private void construirZonas() {
		zonas[SPLIT_SELECCION] = crearZona();
		zonas[SPLIT_CONTENIDO] = crearZona();
		zonas[SPLIT_INFORMACION] = crearZona();
		// Errors and information share one tabbed pane, so both split numbers reach the same tabs.
		zonas[SPLIT_ERROR] = zonas[SPLIT_INFORMACION];

		splitVertical = new JSplitPane(JSplitPane.VERTICAL_SPLIT, zonas[SPLIT_CONTENIDO], zonas[SPLIT_INFORMACION]);
		// Extra height goes to the content zone; the information zone keeps its height when the
		// window grows.
		splitVertical.setResizeWeight(1.0);
		splitVertical.setOneTouchExpandable(true);
		splitHorizontal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, zonas[SPLIT_SELECCION], splitVertical);
		// Extra width goes to the right side; the selection zone keeps its width.
		splitHorizontal.setResizeWeight(0.0);
		splitHorizontal.setOneTouchExpandable(true);

		PropertyChangeListener divisor = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Moves made by colocarDivisores are ignored; otherwise placing the dividers from
				// code would overwrite the saved ratios.
				if (!colocandoDivisores)
					guardarDivisores();
			}
		};
		splitHorizontal.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, divisor);
		splitVertical.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, divisor);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(splitHorizontal, BorderLayout.CENTER);
		// Hides the three zones, which start with no tabs.
		reorganizaSplit();
	}

	private JTabbedPane crearZona() {
		final JTabbedPane zona = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		zona.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				actualizarIconos(zona);
			}
		});
		// The popup trigger is checked on both press and release because Swing platforms differ on
		// which event carries it.
		zona.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				menuPestaña(zona, e);
			}

			public void mouseReleased(MouseEvent e) {
				menuPestaña(zona, e);
			}
		});
		return zona;
	}

	/**
	 * Menú contextual de una pestaña: cerrarla y maximizar o restaurar su
	 * zona.
	 */
	private void menuPestaña(JTabbedPane zona, MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int indice = zona.indexAtLocation(e.getX(), e.getY());
		if (indice == -1)
			return;
		final int tab = getTabDeComponente(zona.getComponentAt(indice));
		JPopupMenu menu = new JPopupMenu();
		JMenuItem cerrar = new JMenuItem(GuiMensajes.getString("JFrameInformativas.Menu.Cerrar.Texto"));
		cerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				cerrarTabUsuario(tab);
			}
		});
		// While a zone is maximized the other zones are hidden, so the clicked tab belongs to the
		// maximized zone and maximizaSplit restores it.
		JMenuItem maximizar = new JMenuItem(isMaximizado()
				? GuiMensajes.getString("JFrameInformativas.Menu.Restaurar.Texto")
				: GuiMensajes.getString("JFrameInformativas.Menu.Maximizar.Texto"));
		maximizar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				maximizaSplit(tab);
			}
		});
		menu.add(cerrar);
		menu.add(maximizar);
		menu.show(zona, e.getX(), e.getY());
	}

	/**
	 * El usuario cierra una pestaña: los formularios pueden impedirlo
	 * (cerrarTab).
	 */
	protected void cerrarTabUsuario(int tab) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp == null)
			return;
		// The first form that refuses stops the close; forms earlier in the list have already been
		// asked. Panels that are not forms never block it.
		for (int i = 0; i < mp.getTotalPaneles(); i++) {
			FormularioCaptura f = mp.getPanelFormulario(i);
			if (f != null && !f.cerrarTab())
				return;
		}
		eliminarTab(tab);
	}

	private int getTabDeComponente(Component c) {
		if (c instanceof MultiPanel) {
			// Set by insertarTab; any other component gives -1.
			Object tab = ((MultiPanel) c).getClientProperty("TAB");
			if (tab instanceof Integer)
				return ((Integer) tab).intValue();
		}
		return -1;
	}

	private void actualizarIconos(JTabbedPane zona) {
		for (int i = 0; i < zona.getTabCount(); i++) {
			Icon[] iconos = (Icon[]) iconosDeTab.get(new Integer(getTabDeComponente(zona.getComponentAt(i))));
			if (iconos != null) {
				// Index 0 shows on the selected tab and index 1 on the rest; with no index-1 icon
				// every tab shows index 0.
				Icon icono = (i == zona.getSelectedIndex() || iconos[1] == null) ? iconos[0] : iconos[1];
				zona.setIconAt(i, icono);
			}
		}
	}

	private JTabbedPane getZona(int split) {
		if (split < 0 || split >= zonas.length)
			return zonas[SPLIT_CONTENIDO];
		return zonas[split];
	}

	/**
	 * @return zona donde está la pestaña, o null
	 */
	private JTabbedPane getZonaDeTab(int tab) {
		Integer split = (Integer) splitsDeTab.get(new Integer(tab));
		return split == null ? null : getZona(split.intValue());
	}

	/**
	 * @return split donde está la pestaña, o -1
	 */
	protected int getSplitDeTab(int tab) {
		Integer split = (Integer) splitsDeTab.get(new Integer(tab));
		return split == null ? -1 : split.intValue();
	}

	// ---------------------------------------------------------------- pestañas

	public void agregarTab(int tab, int split, String titulo) {
		insertarTab(tab, split, titulo, null, null, false, -1);
	}

	public void agregarTab(int tab, int split, String titulo, boolean estadoInicialSecuencial) {
		insertarTab(tab, split, titulo, null, null, estadoInicialSecuencial, -1);
	}

	public void agregarTab(int tab, int split, String titulo, Icon icono, Icon iconoSeleccionado) {
		insertarTab(tab, split, titulo, icono, iconoSeleccionado, false, -1);
	}

	public void agregarTab(int tab, int split, String titulo, Icon icono, Icon iconoSeleccionado,
			boolean estadoInicialSecuencial) {
		insertarTab(tab, split, titulo, icono, iconoSeleccionado, estadoInicialSecuencial, -1);
	}

	/**
	 * Crea la pestaña si no existe (si ya existe sólo cambia su título e
	 * iconos y conserva sus paneles).
	 * @param indice posición entre las pestañas de la zona (-1 al final)
	 */
	public void insertarTab(int tab, int split, String titulo, Icon icono, Icon iconoSeleccionado,
			boolean estadoInicialSecuencial, int indice) {
		Integer clave = new Integer(tab);
		// Icons are replaced even for an existing tab, so calling with null icons removes them.
		iconosDeTab.put(clave, new Icon[] { icono, iconoSeleccionado });
		MultiPanel mp = (MultiPanel) multiPaneles.get(clave);
		// An existing tab keeps its split, position, panels and sequential state; those arguments
		// are ignored, and a null title keeps the old one.
		if (mp != null) {
			JTabbedPane zona = getZonaDeTab(tab);
			int pos = zona.indexOfComponent(mp);
			if (pos != -1 && titulo != null)
				zona.setTitleAt(pos, titulo);
			actualizarIconos(zona);
			return;
		}
		mp = new MultiPanel();
		mp.putClientProperty("TAB", clave);
		mp.setAccesoSecuencial(estadoInicialSecuencial);
		multiPaneles.put(clave, mp);
		splitsDeTab.put(clave, new Integer(split));
		JTabbedPane zona = getZona(split);
		if (indice < 0 || indice > zona.getTabCount())
			indice = zona.getTabCount();
		zona.insertTab(titulo, icono, mp, null, indice);
		actualizarIconos(zona);
		// Shows the zone again if it was hidden for being empty; this does nothing while a zone is
		// maximized.
		reorganizaSplit();
	}

	/**
	 * Muestra la pestaña (en su zona); el primer parámetro es el tab, el
	 * segundo el split.
	 */
	public void activarTab(int tab, int split) {
		// The split argument is ignored; the tab's own split is used.
		activarTab(tab);
	}

	public void activarTab(int tab) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp == null)
			return;
		int split = getSplitDeTab(tab);
		// Zones are compared rather than split numbers because error and information share a pane.
		// Restoring makes a tab in a hidden zone visible.
		if (splitMaximizado != -1 && getZona(splitMaximizado) != getZona(split))
			restaurarSplits();
		getZona(split).setSelectedComponent(mp);
	}

	public void setTabToolTip(int tab, String texto) {
		JTabbedPane zona = getZonaDeTab(tab);
		if (zona == null)
			return;
		int pos = zona.indexOfComponent(getMultiPanel(tab));
		if (pos != -1)
			zona.setToolTipTextAt(pos, texto);
	}

	public void eliminarTab(int tab) {
		Integer clave = new Integer(tab);
		MultiPanel mp = (MultiPanel) multiPaneles.remove(clave);
		if (mp == null)
			return;
		// Both maps are filled together in insertarTab, so the split entry exists whenever the
		// panel did.
		JTabbedPane zona = getZona(((Integer) splitsDeTab.remove(clave)).intValue());
		iconosDeTab.remove(clave);
		for (int i = 0; i < mp.getTotalPaneles(); i++) {
			FormularioCaptura f = mp.getPanelFormulario(i);
			if (f != null)
				f.liberarInputVerifiers();
		}
		zona.remove(mp);
		// A maximized zone left without tabs is restored so the window does not show only an empty
		// zone.
		if (splitMaximizado != -1 && zona.getTabCount() == 0)
			restaurarSplits();
		reorganizaSplit();
	}

	public void eliminarTabs() {
		// Keys are copied first because eliminarTab removes entries from the map while the loop
		// runs.
		Object[] tabs = multiPaneles.keySet().toArray();
		for (int i = 0; i < tabs.length; i++)
			eliminarTab(((Integer) tabs[i]).intValue());
	}

	public Component getTab(int tab) {
		return getMultiPanel(tab);
	}

	/**
	 * @return posición de la pestaña activa en la zona del split, o -1
	 */
	public int getTabActivo(int split) {
		// This is the position within the zone, not the tab number; -1 when the zone is empty.
		return getZona(split).getSelectedIndex();
	}

	/**
	 * @return número de tab de la pestaña activa de la zona, o -1
	 */
	public int getIDTabActivo(int split) {
		Component c = getZona(split).getSelectedComponent();
		return getTabDeComponente(c);
	}

	public int getIndexTab(int tab) {
		JTabbedPane zona = getZonaDeTab(tab);
		if (zona == null)
			return -1;
		return zona.indexOfComponent(getMultiPanel(tab));
	}

	/**
	 * @return números de tab de todas las pestañas abiertas, en el orden de
	 * las zonas (selección, contenido, información)
	 */
	public int[] getIDTabsActivos() {
		List ids = new ArrayList();
		// SPLIT_ERROR is left out because it shares the information pane and would list its tabs
		// twice.
		int[] orden = { SPLIT_SELECCION, SPLIT_CONTENIDO, SPLIT_INFORMACION };
		for (int z = 0; z < orden.length; z++) {
			JTabbedPane zona = zonas[orden[z]];
			for (int i = 0; i < zona.getTabCount(); i++) {
				int tab = getTabDeComponente(zona.getComponentAt(i));
				if (tab != -1)
					ids.add(new Integer(tab));
			}
		}
		int[] res = new int[ids.size()];
		for (int i = 0; i < res.length; i++)
			res[i] = ((Integer) ids.get(i)).intValue();
		return res;
	}

	public MultiPanel getMultiPanel(int tab) {
		return (MultiPanel) multiPaneles.get(new Integer(tab));
	}

	public int getTabAMostrar() {
		return tabAMostrar;
	}

	// ---------------------------------------------------------------- paneles

	public void agregarPanel(int tab, Component panel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.agregarPanel(panel);
	}

	public void insertarPanel(int tab, Component panel, int indice) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.insertarPanel(panel, indice);
	}

	public void activarPanel(int tab, int numeroPanel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.activarPanel(numeroPanel);
	}

	public void activarPanel(int tab, String nombrePanel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.activarPanel(nombrePanel);
	}

	public void eliminarPanel(int tab, int numeroPanel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.eliminarPanel(numeroPanel);
	}

	public void eliminarPanel(int tab, String nombrePanel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.eliminarPanel(nombrePanel);
	}

	public void setAccesoSecuencial(int tab, boolean estadoSecuencial) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp != null)
			mp.setAccesoSecuencial(estadoSecuencial);
	}

	public int getTotalPaneles(int tab) {
		MultiPanel mp = getMultiPanel(tab);
		return mp == null ? 0 : mp.getTotalPaneles();
	}

	public IActualizarPartidaModificada getPanelActualizable(int tab, int numeroPanel) {
		MultiPanel mp = getMultiPanel(tab);
		if (mp == null)
			return null;
		Component panel = mp.getPanel(numeroPanel);
		if (panel instanceof IActualizarPartidaModificada)
			return (IActualizarPartidaModificada) panel;
		return null;
	}

	/**
	 * @return el formulario de captura del panel, o null si no lo es
	 */
	public FormularioCaptura getPanelFormularioCaptura(int tab, int numeroPanel) {
		MultiPanel mp = getMultiPanel(tab);
		return mp == null ? null : mp.getPanelFormulario(numeroPanel);
	}

	// ---------------------------------------------------------------- barras

	public void setBarraPie(IBarraPie barraPie) {
		// Only a bar that is a Component is placed in the window; the old one is removed first.
		if (this.barraPie instanceof Component)
			getContentPane().remove((Component) this.barraPie);
		this.barraPie = barraPie;
		if (barraPie instanceof Component)
			getContentPane().add((Component) barraPie, BorderLayout.SOUTH);
		getContentPane().validate();
	}

	public IBarraPie getBarraPie() {
		return barraPie;
	}

	public void setBarraHerra(JToolBar barraHerramientas) {
		if (this.barraHerra != null)
			getContentPane().remove(this.barraHerra);
		this.barraHerra = barraHerramientas;
		if (barraHerramientas != null)
			getContentPane().add(barraHerramientas, BorderLayout.NORTH);
		getContentPane().validate();
	}

	public JToolBar getBarraHerra() {
		return barraHerra;
	}

	/**
	 * Deja visibles en la barra de herramientas sólo los botones cuyo
	 * ActionCommand está en la lista (con null se ven todos).
	 */
	public void arreglaToolbar(List listaBotones, String categoria) {
		if (barraHerra == null)
			return;
		Component[] botones = barraHerra.getComponents();
		for (int i = 0; i < botones.length; i++) {
			// Only buttons are shown or hidden; separators and other components stay as they are.
			if (botones[i] instanceof AbstractButton)
				botones[i].setVisible(listaBotones == null
						|| listaBotones.contains(((AbstractButton) botones[i]).getActionCommand()));
		}
		barraHerra.revalidate();
		barraHerra.repaint();
	}

	// ---------------------------------------------------------------- splits

	/**
	 * Maximiza la zona de la pestaña indicada (o la del split, si no es una
	 * pestaña abierta: 0 es la lista de errores); si ya estaba maximizada la
	 * restaura.
	 */
	public void maximizaSplit(int tabOSplit) {
		// An open tab number is used first; the number is read as a split only when no tab has it,
		// e.g. 2 is tab 2 if open, otherwise split 2.
		int split = getSplitDeTab(tabOSplit);
		if (split == -1) {
			if (tabOSplit < 0 || tabOSplit >= zonas.length)
				return;
			split = tabOSplit;
		}
		if (split == SPLIT_ERROR)
			split = SPLIT_INFORMACION;
		// Calling again on the maximized zone toggles back.
		if (splitMaximizado == split) {
			restaurarSplits();
			return;
		}
		// Restoring first resets every zone's visibility before the others are hidden.
		restaurarSplits();
		splitMaximizado = split;
		zonas[SPLIT_SELECCION].setVisible(split == SPLIT_SELECCION);
		zonas[SPLIT_CONTENIDO].setVisible(split == SPLIT_CONTENIDO);
		zonas[SPLIT_INFORMACION].setVisible(split == SPLIT_INFORMACION);
		// The right side is hidden only when the selection zone is maximized.
		splitVertical.setVisible(split != SPLIT_SELECCION);
		if (getMultiPanel(tabOSplit) != null)
			zonas[split].setSelectedComponent(getMultiPanel(tabOSplit));
		splitHorizontal.revalidate();
		splitHorizontal.repaint();
	}

	private void restaurarSplits() {
		splitMaximizado = -1;
		splitVertical.setVisible(true);
		reorganizaSplit();
	}

	public boolean isMaximizado() {
		return splitMaximizado != -1;
	}

	/**
	 * @return split maximizado, o -1
	 */
	public int getSplitMaximizado() {
		return splitMaximizado;
	}

	/**
	 * @return posición del divisor entre la selección y el resto (0 a 1)
	 */
	public double getIDividerLocationHorizontal() {
		return divisorHorizontal;
	}

	/**
	 * @return posición del divisor entre el contenido y la información (0 a 1)
	 */
	public double getIDividerLocationVertical() {
		return divisorVertical;
	}

	public void setIDividerLocationHorizontal(double divisor) {
		// Values outside the open range 0 to 1, such as 0 or 1.0, are ignored and the previous
		// ratio stays.
		if (divisor > 0 && divisor < 1)
			divisorHorizontal = divisor;
	}

	public void setIDividerLocationVertical(double divisor) {
		if (divisor > 0 && divisor < 1)
			divisorVertical = divisor;
	}

	private void guardarDivisores() {
		// Ratio over the space without the divider, e.g. location 250 in width 1005 with a 5-pixel
		// divider gives 0.25. Saved only while both sides are visible.
		int ancho = splitHorizontal.getWidth() - splitHorizontal.getDividerSize();
		if (ancho > 0 && zonas[SPLIT_SELECCION].isVisible() && splitVertical.isVisible())
			setIDividerLocationHorizontal((double) splitHorizontal.getDividerLocation() / ancho);
		int alto = splitVertical.getHeight() - splitVertical.getDividerSize();
		if (alto > 0 && zonas[SPLIT_CONTENIDO].isVisible() && zonas[SPLIT_INFORMACION].isVisible())
			setIDividerLocationVertical((double) splitVertical.getDividerLocation() / alto);
	}

	/**
	 * Oculta las zonas sin pestañas y coloca los divisores en sus
	 * posiciones.
	 */
	public void reorganizaSplit() {
		// While maximized the layout is left alone; restaurarSplits calls this again afterwards.
		if (splitMaximizado != -1)
			return;
		zonas[SPLIT_SELECCION].setVisible(zonas[SPLIT_SELECCION].getTabCount() > 0);
		zonas[SPLIT_CONTENIDO].setVisible(zonas[SPLIT_CONTENIDO].getTabCount() > 0);
		zonas[SPLIT_INFORMACION].setVisible(zonas[SPLIT_INFORMACION].getTabCount() > 0);
		splitVertical.setVisible(zonas[SPLIT_CONTENIDO].isVisible() || zonas[SPLIT_INFORMACION].isVisible());
		// Placed now and again after pending events, because the ratio cannot be applied while the
		// split still has zero size, as before the window is shown.
		colocarDivisores();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				colocarDivisores();
			}
		});
	}

	private void colocarDivisores() {
		// The flag stops the divider listener from saving these moves; finally clears it even on
		// error.
		colocandoDivisores = true;
		try {
			// Resets first so a layout with one side hidden falls back to preferred sizes when no
			// ratio is applied.
			splitHorizontal.resetToPreferredSizes();
			if (splitHorizontal.getWidth() > 0 && zonas[SPLIT_SELECCION].isVisible() && splitVertical.isVisible())
				splitHorizontal.setDividerLocation(divisorHorizontal);
			if (splitVertical.getHeight() > 0 && zonas[SPLIT_CONTENIDO].isVisible()
					&& zonas[SPLIT_INFORMACION].isVisible())
				splitVertical.setDividerLocation(divisorVertical);
			splitHorizontal.revalidate();
			splitHorizontal.repaint();
		} finally {
			colocandoDivisores = false;
		}
	}
}
