package com.selbezo.informativas.gui.wizardconsultas;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.ListaDeclaradosTabla;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.IGui;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormulario;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Ventana de consultas: a la izquierda los criterios (los formularios del filtro del modelo, que
 * editan el registro FILTRO), arriba a la derecha los declarantes que los cumplen (tab 10) y
 * abajo, en una pestaña por multitabla (80+n), los declarados del declarante elegido. Es el
 * interfaz secundario de la vista mientras está abierta, de modo que los comandos de repintado y
 * de foco actúan sobre sus formularios. La impresión (ImprimirConsultasAction) recorre sus
 * pestañas con getIDTabsActivos y getMultiPanel.
 */
public class PanelConsultas extends JFrameInformativas implements IGui {

	private static final long serialVersionUID = 1L;

	/** Pestaña de los criterios */
	public static final int TAB_CRITERIOS = IFramePlataforma.TAB_FILTRO_DECLARADOS;
	/** Pestaña de los declarantes encontrados */
	public static final int TAB_DECLARANTES = IFramePlataforma.TAB_RESULTADO_CONSULTA_DECLARANTE;
	/** Pestaña de los declarados de la multitabla n: TAB_DECLARADOS + n */
	public static final int TAB_DECLARADOS = IFramePlataforma.TAB_RESULTADO_CONSULTA_TIPO2;

	protected IVistaPlataformaInformativas vista;
	private Map acciones = new HashMap();
	private FormularioListener contenedor;
	private VerListaResultadosDeclarantes declarantes;

	private JButton botonConsultar;
	private JButton botonImprimir;
	private JButton botonCerrar;

	/**
	 * @param vista vista de la plataforma
	 * @param acciones acciones de usuario (nombre, Action)
	 * @param contenedor contenedor de los formularios de captura (la ventana principal)
	 */
	public PanelConsultas(IVistaPlataformaInformativas vista, Map acciones, FormularioListener contenedor) {
		super();
		this.vista = vista;
		this.contenedor = contenedor;
		this.tabAMostrar = TAB_CRITERIOS;
		// The window's close box goes through cerrar(), like the Close button. Subclasses override
		// cerrar (WizardConsultas re-enables the main window there).
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cerrar();
			}
		});
		// addActions builds the toolbar, so the buttons exist before setI18N gives them their
		// texts.
		addActions(acciones);
		setI18N();
		cargarCriterios();
		setSize(new Dimension(1000, 700));
	}

	// ---------------------------------------------------------------- IGui

	/**
	 * Los comandos se ejecutan sobre la ventana principal.
	 */
	public void showDisplay(AbstractCommand command) {
		vista.getFramePrincipal().showDisplay(command);
	}

	public void setVista(IVistaPlataformaInformativas vista) {
		this.vista = vista;
	}

	public void setPanelAMostrar(int panel) {
		this.tabAMostrar = panel;
	}

	public void addActions(Map actions) {
		// A null map becomes an empty one, so acciones.get here and in the forms never runs on
		// null.
		this.acciones = (actions == null ? new HashMap() : actions);
		addListeners();
	}

	/**
	 * Rehace la barra de botones con las acciones recibidas.
	 */
	public void addListeners() {
		JToolBar barra = new JToolBar();
		barra.setFloatable(false);
		botonConsultar = new JButton();
		botonConsultar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				consultar();
			}
		});
		barra.add(botonConsultar);
		botonImprimir = new JButton();
		// ImprimirConsultasAction imprime el panel de consultas en el que está el botón
		Action imprimir = (Action) acciones.get("ImprimirConsultasAction");
		// Without this action the Print button has no listener and does nothing.
		if (imprimir != null)
			botonImprimir.addActionListener(imprimir);
		barra.add(botonImprimir);
		botonCerrar = new JButton();
		botonCerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrar();
			}
		});
		barra.add(botonCerrar);
		setBarraHerra(barra);
		setI18N();
	}

	public void setI18N() {
		setTitle(GuiMensajes.getString("PanelConsultas.Titulo.Texto"));
		// The buttons are null until addListeners has run.
		if (botonConsultar != null) {
			botonConsultar.setText(GuiMensajes.getString("PanelConsultas.Consultar.Texto"));
			botonImprimir.setText(GuiMensajes.getString("PanelConsultas.Imprimir.Texto"));
			botonCerrar.setText(GuiMensajes.getString("PanelConsultas.Cerrar.Texto"));
		}
		actualizarEstadoBotones();
	}

	// ---------------------------------------------------------------- consultas

	private ModeloVO getModelo() {
		return vista.getControlador().getModeloActual();
	}

	/**
	 * Pone en la pestaña de criterios los formularios del filtro del modelo (tab 9 de su
	 * config.xml, o el formulario de filtro por defecto).
	 */
	private void cargarCriterios() {
		ModeloVO modelo = getModelo();
		String titulo = modelo.getNombreRegistro("FILTRO");
		if (titulo == null)
			titulo = GuiMensajes.getString("PanelConsultas.Criterios.Texto");
		agregarTab(TAB_CRITERIOS, SPLIT_SELECCION, titulo);
		ListaMultiPanel lmp = modelo.getListaMultiPanel(TAB_CRITERIOS);
		List clases = lmp.getLista();
		for (int i = 0; i < clases.size(); i++) {
			IPanelInformativasFormulario formulario = (IPanelInformativasFormulario) vista.getControlador()
					.CargaInstancia(clases.get(i).toString(), IVistaPlataformaInformativas.class, vista);
			// Classes that cannot be instantiated are skipped. The other forms keep their
			// configured order.
			if (formulario == null)
				continue;
			formulario.setVista(vista);
			formulario.addAction(acciones);
			formulario.addFormularioListener(contenedor);
			agregarPanel(TAB_CRITERIOS, (Component) formulario);
			formulario.recarga(null);
		}
		activarPanel(TAB_CRITERIOS, 0);
		setAccesoSecuencial(TAB_CRITERIOS, lmp.isAccesoSecuencial());
		activarTab(TAB_CRITERIOS);
	}

	/**
	 * Busca los declarantes que cumplen los criterios y los enseña; quita los declarados de la
	 * consulta anterior.
	 */
	public void consultar() {
		// Must run before the search so the value still being typed is already in the FILTRO
		// record.
		validarCampoConFoco();
		// Removes the previous results first, so repeated searches do not stack tabs.
		eliminarTab(TAB_DECLARANTES);
		eliminarDeclarados();
		declarantes = new VerListaResultadosDeclarantes(vista.getControlador().listaConsultaDeclaraciones());
		String titulo = GuiMensajes.getString("PanelConsultas.Declarantes.Texto");
		declarantes.setName(titulo);
		declarantes.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Reacts only once the selection settles, so dragging over rows does not rebuild
				// the tabs for every row crossed.
				if (!e.getValueIsAdjusting())
					verDeclarados();
			}
		});
		agregarTab(TAB_DECLARANTES, SPLIT_CONTENIDO, titulo);
		agregarPanel(TAB_DECLARANTES, declarantes);
		activarTab(TAB_DECLARANTES);
		actualizarEstadoBotones();
	}

	/**
	 * El valor que se está tecleando en un criterio se pasa al motor antes de consultar.
	 */
	private void validarCampoConFoco() {
		Component foco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (foco instanceof JComponent && ((JComponent) foco).getInputVerifier() != null)
			((JComponent) foco).getInputVerifier().verify((JComponent) foco);
	}

	/**
	 * Enseña los declarados del declarante elegido, una pestaña por multitabla con registros.
	 */
	private void verDeclarados() {
		eliminarDeclarados();
		// With no declarant chosen, id is "" and only the old tabs are removed.
		String id = (declarantes == null ? "" : declarantes.getIdSeleccionado());
		if (id.length() > 0) {
			ModeloVO modelo = getModelo();
			Action verHijo = (Action) acciones.get("verConsultaRegistroHijo");
			Collection listas = vista.getControlador().listaConsultaDeclarados(id);
			int primero = -1;
			for (Iterator it = listas.iterator(); it.hasNext();) {
				ListaDeclaradosTabla lista = (ListaDeclaradosTabla) it.next();
				int n = lista.getIndice();
				String tabla = modelo.getMultiTabla(n).getNombre();
				String titulo = modelo.getNombreRegistroPlural(tabla);
				if (titulo == null)
					titulo = tabla;
				VerListaResultadosDeclarados declarados = new VerListaResultadosDeclarados(tabla,
						lista.getListaDec(), vista, verHijo);
				declarados.setName(titulo);
				// The tab id is TAB_DECLARADOS plus the multitable index, for example n = 2 gives
				// TAB_DECLARADOS + 2. eliminarDeclarados relies on every id of at least
				// TAB_DECLARADOS being a declarados tab.
				agregarTab(TAB_DECLARADOS + n, SPLIT_INFORMACION, titulo);
				agregarPanel(TAB_DECLARADOS + n, declarados);
				// The first tab added becomes active. If no multitable has records, the declarants
				// tab stays in front.
				if (primero == -1)
					primero = TAB_DECLARADOS + n;
			}
			if (primero != -1)
				activarTab(primero);
		}
		actualizarEstadoBotones();
	}

	private void eliminarDeclarados() {
		// The ids are read once, before any tab is removed.
		int[] tabs = getIDTabsActivos();
		for (int i = 0; i < tabs.length; i++)
			if (tabs[i] >= TAB_DECLARADOS)
				eliminarTab(tabs[i]);
	}

	private void actualizarEstadoBotones() {
		if (botonImprimir != null)
			botonImprimir.setEnabled(declarantes != null && declarantes.getFilaSeleccionada() >= 0);
	}

	/**
	 * El usuario quiere corregir lo consultado: se cierra la consulta y se abre la declaración
	 * del declarante elegido.
	 */
	public void corregirDeclarante() {
		// The id is read before cerrar(), because closing removes the tab that holds the list.
		String id = (declarantes == null ? "" : declarantes.getIdSeleccionado());
		cerrar();
		// The window is closed even when no declarant was chosen.
		if (id.length() == 0)
			return;
		// The id comes from the POS column and must be numeric, or new Long throws. The
		// declaration opens only for a position greater than 0.
		long posicion = vista.getControlador().localizaID("TIPO1", new Long(id), true);
		if (posicion > 0)
			vista.getControlador().abrirDeclaracion(String.valueOf(posicion));
	}

	/**
	 * El usuario quiere corregir un registro consultado (de la tabla indicada, con ese ID): se
	 * cierra la consulta, se abre la declaración del declarante elegido y el registro en su
	 * formulario.
	 */
	public void corregirRegistro(String tabla, String id) {
		// Closes the window and opens the declaration before the record is looked up and opened.
		corregirDeclarante();
		if (id == null || id.length() == 0)
			return;
		long posicion = vista.getControlador().localizaID(tabla, new Long(id), true);
		if (posicion > 0)
			vista.getControlador().abrirDeclarado(tabla, String.valueOf(posicion));
	}

	/**
	 * Cierra la ventana y libera los formularios.
	 */
	public void cerrar() {
		// The tabs and their forms are removed before the window is disposed.
		eliminarTabs();
		dispose();
	}
}
