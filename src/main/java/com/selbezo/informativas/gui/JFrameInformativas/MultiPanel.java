package com.selbezo.informativas.gui.JFrameInformativas;

import com.selbezo.informativas.gui.FormularioCaptura;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Contenido de una pestaña del frame: varios paneles (formularios de
 * captura, listas...) de los que se ve uno cada vez. Cada panel ocupa una
 * pestaña interior con su nombre y, si es un formulario de captura, su barra
 * de herramientas se muestra encima. Con acceso secuencial sólo se puede
 * pasar al panel anterior o al siguiente del activo.
 */
public class MultiPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Tabs sit at the bottom and scroll rather than wrap, so the toolbar area above keeps a fixed
	 * place.
	 */
	private JTabbedPane pestañas = new JTabbedPane(JTabbedPane.BOTTOM, JTabbedPane.SCROLL_TAB_LAYOUT);
	private JPanel zonaBarra = new JPanel(new BorderLayout());
	/** Paneles en el orden de las pestañas interiores */
	private List paneles = new ArrayList();
	private boolean accesoSecuencial = false;

	public MultiPanel() {
		super(new BorderLayout());
		add(zonaBarra, BorderLayout.NORTH);
		add(pestañas, BorderLayout.CENTER);
		// Every selection change, whether by the user or by insertTab, removeTabAt or
		// setSelectedIndex, refreshes the toolbar and which tabs are enabled.
		pestañas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				panelCambiado();
			}
		});
	}

	/**
	 * Añade un panel al final.
	 */
	public void agregarPanel(Component panel) {
		insertarPanel(panel, paneles.size());
	}

	/**
	 * Inserta un panel en la posición indicada.
	 */
	public void insertarPanel(Component panel, int indice) {
		if (panel == null)
			return;
		// An out-of-range index appends the panel instead of failing.
		if (indice < 0 || indice > paneles.size())
			indice = paneles.size();
		// paneles and the inner tabs are always kept in the same order, so one index addresses
		// both.
		paneles.add(indice, panel);
		pestañas.insertTab(getNombre(panel), null, envolver(panel), null, indice);
		actualizarAcceso();
		// Also called directly so the toolbar and enabled states refresh when the insert leaves
		// the selection unchanged.
		panelCambiado();
	}

	/**
	 * Los formularios van dentro de un panel con barras de desplazamiento; las
	 * listas ya tienen las suyas.
	 */
	private static Component envolver(Component panel) {
		// Only forms are wrapped, so the tab component can differ from the panel; paneles keeps
		// the panel itself.
		if (panel instanceof IPanelInformativasFormulario || panel instanceof IPanelInformativasFormularioMultiregistro) {
			JScrollPane scroll = new JScrollPane(panel);
			// Scroll 16 pixels per arrow or wheel step instead of the default single pixel.
			scroll.getVerticalScrollBar().setUnitIncrement(16);
			scroll.setBorder(null);
			return scroll;
		}
		return panel;
	}

	/**
	 * @return nombre del panel: el del formulario, o el del componente
	 */
	public static String getNombre(Component panel) {
		String nombre = null;
		if (panel instanceof IPanelInformativasFormulario)
			nombre = ((IPanelInformativasFormulario) panel).getNombre();
		else if (panel instanceof IPanelInformativasFormularioMultiregistro)
			nombre = ((IPanelInformativasFormularioMultiregistro) panel).getNombre();
		if (nombre == null)
			nombre = panel.getName();
		// Never returns null, so callers can compare names with equals.
		return nombre == null ? "" : nombre;
	}

	/**
	 * Quita el panel de la posición indicada.
	 */
	public void eliminarPanel(int indice) {
		if (indice < 0 || indice >= paneles.size())
			return;
		// The list is updated before removeTabAt, because the change event it fires reads paneles
		// through getPanelFormulario.
		Component panel = (Component) paneles.remove(indice);
		if (panel instanceof FormularioCaptura)
			((FormularioCaptura) panel).liberarInputVerifiers();
		pestañas.removeTabAt(indice);
		actualizarAcceso();
		panelCambiado();
	}

	/**
	 * Quita el panel con ese nombre.
	 */
	public void eliminarPanel(String nombre) {
		int indice = getIndicePanel(nombre);
		if (indice != -1)
			eliminarPanel(indice);
	}

	/**
	 * Quita todos los paneles.
	 */
	public void eliminarPaneles() {
		// Removing from the end avoids shifting the indices of the panels still to remove.
		while (!paneles.isEmpty())
			eliminarPanel(paneles.size() - 1);
	}

	/**
	 * Muestra el panel de la posición indicada.
	 */
	public void activarPanel(int indice) {
		if (indice < 0 || indice >= paneles.size())
			return;
		// Enabled first, so the target can be shown even if sequential access had disabled it.
		pestañas.setEnabledAt(indice, true);
		pestañas.setSelectedIndex(indice);
		actualizarAcceso();
	}

	/**
	 * Muestra el panel con ese nombre.
	 */
	public void activarPanel(String nombre) {
		activarPanel(getIndicePanel(nombre));
	}

	/**
	 * @return posición del panel con ese nombre, o -1
	 */
	public int getIndicePanel(String nombre) {
		if (nombre == null)
			return -1;
		// With duplicate names, the first panel in tab order wins.
		for (int i = 0; i < paneles.size(); i++)
			if (nombre.equals(getNombre((Component) paneles.get(i))))
				return i;
		return -1;
	}

	/**
	 * @return posición del panel que se muestra, o -1 si no hay ninguno
	 */
	public int getPanelActivo() {
		return pestañas.getSelectedIndex();
	}

	public int getTotalPaneles() {
		return paneles.size();
	}

	/**
	 * @return panel de la posición indicada, o null
	 */
	public Component getPanel(int indice) {
		if (indice < 0 || indice >= paneles.size())
			return null;
		return (Component) paneles.get(indice);
	}

	/**
	 * Busca un panel por su nombre o por el final del nombre de su clase (por
	 * ejemplo ".VerListaResultadosDeclarados").
	 * @return el primer panel que coincide, o null
	 */
	public Component getPanel(String nombre) {
		if (nombre == null)
			return null;
		for (int i = 0; i < paneles.size(); i++) {
			Component panel = (Component) paneles.get(i);
			// A suffix match on the class name also counts, so ".Lista" matches any class ending
			// in it; the first match wins.
			if (nombre.equals(getNombre(panel)) || panel.getClass().getName().endsWith(nombre))
				return panel;
		}
		return null;
	}

	/**
	 * @return el formulario de captura de la posición indicada, o null si
	 * ese panel no es un formulario
	 */
	public FormularioCaptura getPanelFormulario(int indice) {
		Component panel = getPanel(indice);
		if (panel instanceof FormularioCaptura)
			return (FormularioCaptura) panel;
		return null;
	}

	public boolean isAccesoSecuencial() {
		return accesoSecuencial;
	}

	/**
	 * Con acceso secuencial sólo se puede pasar del panel activo al anterior
	 * o al siguiente.
	 */
	public void setAccesoSecuencial(boolean accesoSecuencial) {
		this.accesoSecuencial = accesoSecuencial;
		actualizarAcceso();
	}

	/**
	 * Actualiza el formulario al aspecto (look and feel) actual.
	 */
	public void acTualizarUIManager(FormularioCaptura formulario) {
		if (formulario != null)
			formulario.actualizarUIManager();
	}

	/**
	 * Aplica la configuración de accesibilidad a todos los formularios.
	 */
	public void ActualizaAccesibilidad() {
		for (int i = 0; i < paneles.size(); i++) {
			FormularioCaptura f = getPanelFormulario(i);
			if (f != null)
				f.actualizaAccesibilidad();
		}
	}

	private void actualizarAcceso() {
		int activo = pestañas.getSelectedIndex();
		// With sequential access and panel 2 active out of 5, tabs 1, 2 and 3 are enabled and 0
		// and 4 are disabled. With no active tab (-1), all are enabled.
		for (int i = 0; i < pestañas.getTabCount(); i++)
			pestañas.setEnabledAt(i, !accesoSecuencial || activo == -1 || Math.abs(i - activo) <= 1);
	}

	/**
	 * Pone encima la barra de herramientas del panel activo.
	 */
	private void panelCambiado() {
		// Cleared first so only the active form's toolbar is ever shown.
		zonaBarra.removeAll();
		FormularioCaptura f = getPanelFormulario(getPanelActivo());
		if (f != null) {
			JToolBar barra = f.getToolBar();
			if (barra != null)
				zonaBarra.add(barra, BorderLayout.CENTER);
		}
		actualizarAcceso();
		zonaBarra.revalidate();
		zonaBarra.repaint();
	}
}
