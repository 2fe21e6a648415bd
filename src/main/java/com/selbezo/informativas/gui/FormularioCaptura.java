package com.selbezo.informativas.gui;

import com.selbezo.Configuracion.RegError;
import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.Repintar;
import com.selbezo.informativas.Campo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormulario;
import com.selbezo.motorvisual.IMotorVisual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

/**
 * Formulario de captura de un registro del modelo (declarante, filtro...).
 * Cada componente de datos se llama como la partida del motor que muestra;
 * las etiquetas que lo acompañan llevan el mismo nombre. El formulario lee los
 * datos de la tabla que indica getNombreTablaRecuperacionDeDatos() a través
 * de la vista y los pinta con Repintar; los cambios del usuario llegan al
 * motor por los controladores de eventos de la vista
 * (setControladoresDeEventos).
 */
public abstract class FormularioCaptura extends JPanel implements IPanelInformativasFormulario,
		IActualizarPartidaModificada {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all forms.
	 */
	protected static Logger logger = Logger.getLogger(FormularioCaptura.class.getName());

	/** Vista de la que se obtienen los datos */
	protected IVistaPlataformaInformativas vista;

	/** Barra de herramientas del formulario (la construye getToolBar) */
	protected JToolBar toolBar = null;

	/**
	 * Si es false las partidas en estado de sólo lectura (254) se muestran
	 * editables (por ejemplo en el filtro).
	 */
	protected boolean elPanelPuedeSerReadOnly = true;

	private String nombreControlAsignarFoco = null;
	/**
	 * Listeners are compared with equals, and duplicates are never stored.
	 */
	private List formularioListeners = new ArrayList();
	/** Aspecto con el que se actualizó por última vez el formulario */
	private LookAndFeel aspectoAplicado = null;

	public FormularioCaptura(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
		// This look and feel is compared by identity in actualizarUIManager, so the component tree
		// is rebuilt only when the look and feel really changed.
		aspectoAplicado = UIManager.getLookAndFeel();
	}

	/**
	 * Prepara el panel; las subclases añaden después su panel de captura.
	 */
	protected void initialize() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
	}

	/**
	 * @return panel con los componentes de captura
	 */
	public abstract JPanel getPanelCaptura();

	/**
	 * @return tabla del motor de la que se leen los datos del formulario
	 */
	protected abstract String getNombreTablaRecuperacionDeDatos();

	/**
	 * Pone los textos en el idioma actual.
	 */
	protected void setI18n() {
	}

	public void setVista(IVistaPlataformaInformativas vista) {
		this.vista = vista;
	}

	/**
	 * @return nombre del formulario en su pestaña: el nombre del componente
	 * o, si no tiene, el de su clase
	 */
	public String getNombre() {
		String nombre = getName();
		// Without a component name, the simple class name is used: "a.b.Clase" gives "Clase". For
		// a class with no package, lastIndexOf returns -1 and the whole name is kept.
		return (nombre != null) ? nombre : getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
	}

	/**
	 * @return barra de herramientas del formulario, o null si no tiene
	 */
	public JToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * Enlaza cada botón de la barra de herramientas con la acción cuyo nombre
	 * es su ActionCommand.
	 */
	public void addAction(Map acciones) {
		// Only direct children of the bar are linked. A button whose command has no ActionListener
		// in the map is left without an action. Each call adds listeners again, so calling twice
		// runs each action twice.
		JToolBar barra = getToolBar();
		if (barra == null || acciones == null)
			return;
		Component[] botones = barra.getComponents();
		for (int i = 0; i < botones.length; i++) {
			if (botones[i] instanceof AbstractButton) {
				AbstractButton boton = (AbstractButton) botones[i];
				Object accion = acciones.get(boton.getActionCommand());
				if (accion instanceof ActionListener)
					boton.addActionListener((ActionListener) accion);
			}
		}
	}

	public void addFormularioListener(FormularioListener listener) {
		if (listener != null && !formularioListeners.contains(listener))
			formularioListeners.add(listener);
	}

	/**
	 * Nombre del componente que recibe el foco al mostrar el formulario.
	 */
	public void setNombreConstrolAsignarFoco(String nombre) {
		this.nombreControlAsignarFoco = nombre;
	}

	/**
	 * @return nombre del componente que recibe el foco al mostrar el formulario
	 */
	protected String getNombreControlAsignarFoco() {
		return nombreControlAsignarFoco;
	}

	/**
	 * Cambia el color de fondo del componente y de los paneles, casillas y
	 * botones de radio que contiene (los campos de texto y los combos
	 * conservan el suyo).
	 */
	public void cambiaColor(Component componente, Color color) {
		if (componente == null)
			return;
		// Only container-like components change colour; fields keep their own background.
		if (componente instanceof JPanel || componente instanceof JCheckBox
				|| componente instanceof JRadioButton || componente instanceof JViewport
				|| componente instanceof JScrollPane)
			componente.setBackground(color);
		// The children of fields, such as the parts inside a combo, are not visited.
		if (componente instanceof Container && !esCampo(componente)) {
			Component[] hijos = ((Container) componente).getComponents();
			for (int i = 0; i < hijos.length; i++)
				cambiaColor(hijos[i], color);
		}
	}

	/**
	 * Asigna a los componentes del panel los controladores de eventos de la
	 * vista: "verifier" (InputVerifier) a los campos de texto y "action"
	 * (ActionListener) a casillas, botones de radio y combos.
	 */
	public void setControladoresDeEventos(Map controladores, JPanel panel) {
		if (controladores == null || panel == null)
			return;
		// A value of another type under "verifier" or "action" throws ClassCastException.
		InputVerifier verificador = (InputVerifier) controladores.get("verifier");
		ActionListener accion = (ActionListener) controladores.get("action");
		asignarControladores(panel, verificador, accion);
	}

	private void asignarControladores(Container contenedor, InputVerifier verificador, ActionListener accion) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			Component c = hijos[i];
			// Only named components get handlers, because the name is the partida the handler acts
			// on. Handlers are added each time, so calling this twice duplicates the listeners.
			if (c instanceof JTextComponent) {
				if (c.getName() != null && verificador != null)
					((JTextComponent) c).setInputVerifier(verificador);
			} else if (c instanceof JCheckBox || c instanceof JRadioButton) {
				if (c.getName() != null && accion != null)
					((AbstractButton) c).addActionListener(accion);
			} else if (c instanceof JComboBox) {
				if (c.getName() != null && accion != null)
					((JComboBox) c).addActionListener(accion);
			} else if (c instanceof JComboTbl) {
				if (c.getName() != null && accion != null)
					((JComboTbl) c).addActionListener(accion);
			} else if (c instanceof Container) {
				asignarControladores((Container) c, verificador, accion);
			}
		}
	}

	/**
	 * Quita los InputVerifier de los campos (al cerrar el formulario, para
	 * que no se validen cuando ya no se muestran).
	 */
	public void liberarInputVerifiers() {
		liberarInputVerifiers(this);
	}

	/**
	 * Unlike the other traversals, this one also goes inside fields, so every JComponent loses its
	 * verifier.
	 */
	private static void liberarInputVerifiers(Container contenedor) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (hijos[i] instanceof JComponent)
				((JComponent) hijos[i]).setInputVerifier(null);
			if (hijos[i] instanceof Container)
				liberarInputVerifiers((Container) hijos[i]);
		}
	}

	/**
	 * @return nombre de la multitabla i del modelo actual
	 */
	public String getNombreMultiTabla(int i) {
		// The current model must exist and have multitable i, or this call throws.
		return vista.getControlador().getModeloActual().getMultiTabla(i).getNombre();
	}

	/**
	 * Se llama al cerrar por el usuario la pestaña del formulario.
	 * @return true si puede cerrarse
	 */
	public boolean cerrarTab() {
		liberarInputVerifiers();
		return true;
	}

	/**
	 * Vuelve a pintar todos los campos con los datos del registro actual de la
	 * tabla del formulario y, si se indica, pone el foco en el campo.
	 */
	public void recarga(String nombreCampo) {
		if (vista == null)
			return;
		// Without a data table nothing is painted, but the focus request below still applies.
		String tabla = getNombreTablaRecuperacionDeDatos();
		if (tabla != null) {
			HashMap datos = null;
			HashMap estados = null;
			// If reading fails, the warning is logged and the fields keep the values they already
			// show.
			try {
				datos = vista.getDatosTabla(tabla);
				estados = vista.getEstadosTabla(tabla);
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "No se pueden leer los datos de " + tabla, e);
			}
			// estados may be null; getEstado then gives a null state to every field.
			if (datos != null)
				pintarDatos(this, datos, estados, getMotorVisual());
		}
		if (nombreCampo != null)
			enfocar(nombreCampo);
	}

	private void pintarDatos(Container contenedor, HashMap datos, HashMap estados, IMotorVisual motorVisual) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			Component c = hijos[i];
			String nombre = c.getName();
			// A named container is painted and is also visited, unless it is a field.
			if (nombre != null && c instanceof JComponent) {
				String clave = getClave(datos, nombre);
				if (clave != null)
					Repintar.repintadoComponente(datos.get(clave), getEstado(estados, clave),
							(JComponent) c, motorVisual, vista);
			}
			if (c instanceof Container && !esCampo(c))
				pintarDatos((Container) c, datos, estados, motorVisual);
		}
	}

	/**
	 * Clave del mapa que corresponde al nombre (las partidas pueden venir en
	 * mayúsculas).
	 */
	private static String getClave(Map mapa, String nombre) {
		// The exact name is tried first and then the name in upper case: "nif" finds a key "NIF".
		// Lower-case keys are never matched by an upper-case name.
		if (mapa.containsKey(nombre))
			return nombre;
		String mayusculas = nombre.toUpperCase();
		if (mapa.containsKey(mayusculas))
			return mayusculas;
		return null;
	}

	private String getEstado(Map estados, String partida) {
		Object estado = null;
		if (estados != null) {
			String clave = getClave(estados, partida);
			if (clave != null)
				estado = estados.get(clave);
		}
		if (estado == null)
			return null;
		return ajustarEstado(estado.toString());
	}

	/**
	 * A state of "254", even with surrounding spaces, becomes "255" when the panel may not be
	 * read-only. Every other state, including null, passes through unchanged.
	 */
	private String ajustarEstado(String estado) {
		if (estado != null && !elPanelPuedeSerReadOnly && estado.trim().equals("254"))
			return "255";
		return estado;
	}

	/**
	 * Returns null when the controller has no IMotorVisual or throws an exception. Repintar then
	 * receives null.
	 */
	private IMotorVisual getMotorVisual() {
		try {
			Object mv = vista.getControlador().getMotorVisual();
			if (mv instanceof IMotorVisual)
				return (IMotorVisual) mv;
		} catch (RuntimeException e) {
			logger.log(Level.FINE, "Sin motor visual", e);
		}
		return null;
	}

	/**
	 * @return true si el formulario tiene un componente con ese nombre
	 */
	public boolean existeCampoEnPanel(String nombreCampo) {
		// The name is matched ignoring case, and labels count as well as fields.
		return nombreCampo != null && buscarComponente(this, nombreCampo) != null;
	}

	/**
	 * Pone el foco en el componente indicado o, si es null, en el control de
	 * foco del formulario.
	 */
	public void setFocus(Object campo) {
		// Any object is turned into a name with toString.
		String nombre = (campo != null) ? campo.toString() : getNombreControlAsignarFoco();
		if (nombre != null)
			enfocar(nombre);
	}

	/**
	 * Pone el foco en el campo del registro que se ha elegido en una lista de
	 * registros.
	 */
	public void setFocoControlVerLista(Campo campo) {
		if (campo == null)
			return;
		// If the field is not on this form, the table name is tried next. If neither is found,
		// nothing gets the focus.
		if (campo.getNombreCampo() != null && existeCampoEnPanel(campo.getNombreCampo()))
			enfocar(campo.getNombreCampo());
		else if (campo.getNombreTabla() != null && existeCampoEnPanel(campo.getNombreTabla()))
			enfocar(campo.getNombreTabla());
	}

	/**
	 * Vuelve a pintar las tablas (listas de registros) del formulario.
	 */
	public void repintarListas() {
		repintarListas(this);
	}

	private static void repintarListas(Container contenedor) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			// Components inside a JTable are not visited.
			if (hijos[i] instanceof JTable) {
				JTable tabla = (JTable) hijos[i];
				// Only an AbstractTableModel is told that its data changed; any other model is
				// only repainted.
				if (tabla.getModel() instanceof AbstractTableModel)
					((AbstractTableModel) tabla.getModel()).fireTableDataChanged();
				tabla.repaint();
			} else if (hijos[i] instanceof Container) {
				repintarListas((Container) hijos[i]);
			}
		}
	}

	/**
	 * Pinta de nuevo las partidas afectadas que están en el formulario.
	 */
	public void actualizarPartidaModificada(Object partidasAfectadas) {
		// The declaration list is refreshed only for the "TIPO1" table, and only when some
		// affected partida is on this form.
		if (repintarPartidas(partidasAfectadas) && "TIPO1".equals(getNombreTablaRecuperacionDeDatos()))
			lanzarAccion("ActualizarListaDeclaracionOcultoAction");
	}

	/**
	 * Pinta de nuevo las partidas de la lista que están en el formulario.
	 * @return true si alguna estaba
	 */
	protected boolean repintarPartidas(Object partidasAfectadas) {
		// Elements that are not Strings are ignored. The visual engine is fetched once for the
		// whole list.
		if (!(partidasAfectadas instanceof Collection) || vista == null)
			return false;
		boolean alguna = false;
		IMotorVisual motorVisual = getMotorVisual();
		for (Iterator it = ((Collection) partidasAfectadas).iterator(); it.hasNext();) {
			Object partida = it.next();
			if (partida instanceof String && repintarPartida((String) partida, motorVisual))
				alguna = true;
		}
		return alguna;
	}

	/**
	 * Ejecuta la acción de usuario con ese nombre (por ejemplo para refrescar
	 * la lista que muestra el registro del formulario).
	 */
	protected void lanzarAccion(String nombre) {
		// Does nothing when the main frame is not an IFramePlataforma or has no ActionListener
		// under that name.
		if (vista == null || !(vista.getFramePrincipal() instanceof IFramePlataforma))
			return;
		Map acciones = ((IFramePlataforma) vista.getFramePrincipal()).getAction();
		Object accion = (acciones == null) ? null : acciones.get(nombre);
		if (accion instanceof ActionListener)
			((ActionListener) accion).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, nombre));
	}

	/**
	 * La partida no ha cambiado: se muestran los errores de reglas y el campo
	 * vuelve a su valor guardado.
	 */
	public void actualizarPartidaModificadaError(Object partidaYErrores) {
		// Expected format: element 0 is the partida and element 1 is a collection of RegError.
		// Anything else in element 1 is ignored.
		if (!(partidaYErrores instanceof List) || vista == null)
			return;
		List lista = (List) partidaYErrores;
		if (lista.isEmpty() || lista.get(0) == null)
			return;
		String partida = lista.get(0).toString();
		// Only a data field counts here; a label with that name alone is not enough.
		if (!tieneCampoDeDatos(this, partida))
			return;
		repintarPartida(partida, getMotorVisual());
		if (lista.size() > 1 && lista.get(1) instanceof Collection) {
			for (Iterator it = ((Collection) lista.get(1)).iterator(); it.hasNext();) {
				Object o = it.next();
				if (o instanceof RegError)
					mostrarError((RegError) o);
			}
		}
	}

	private void mostrarError(RegError regError) {
		String codigo = regError.getIdError();
		// Blank codes are skipped, and the others are trimmed before the lookup.
		if (codigo == null || codigo.trim().length() == 0)
			return;
		com.selbezo.informativas.errores.Error error = com.selbezo.informativas.errores.Error.getError(codigo.trim());
		if (error != null)
			vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
	}

	/**
	 * Every JComponent with that name is repainted, ignoring case and including labels. The state
	 * goes through the same adjustment as in recarga.
	 */
	private boolean repintarPartida(String partida, IMotorVisual motorVisual) {
		List componentes = new ArrayList();
		buscarComponentes(this, partida, componentes);
		if (componentes.isEmpty())
			return false;
		String valor = vista.getValorPartida(partida);
		String estado = ajustarEstado(vista.getEstadoPartida(partida));
		for (int i = 0; i < componentes.size(); i++)
			Repintar.repintadoComponente(valor, estado, (JComponent) componentes.get(i), motorVisual, vista);
		return true;
	}

	/**
	 * Aplica la configuración de accesibilidad: cada etiqueta queda asociada
	 * al campo que se llama como ella.
	 */
	public void actualizaAccesibilidad() {
		// Labels are collected first and then linked to the field with the same name, ignoring
		// case. Unnamed labels and labels with no matching field are left as they are.
		List etiquetas = new ArrayList();
		buscarEtiquetas(this, etiquetas);
		for (int i = 0; i < etiquetas.size(); i++) {
			JLabel etiqueta = (JLabel) etiquetas.get(i);
			Component campo = buscarCampo(this, etiqueta.getName());
			if (campo != null) {
				etiqueta.setLabelFor(campo);
				if (campo instanceof JComponent && etiqueta.getText() != null
						&& ((JComponent) campo).getAccessibleContext() != null)
					((JComponent) campo).getAccessibleContext().setAccessibleName(etiqueta.getText().trim());
			}
		}
	}

	/**
	 * Actualiza el formulario al aspecto (look and feel) actual si ha
	 * cambiado desde la última vez.
	 */
	public void actualizarUIManager() {
		LookAndFeel actual = UIManager.getLookAndFeel();
		// The toolbar is updated on its own, because getToolBar never adds it to this panel.
		if (actual != aspectoAplicado) {
			aspectoAplicado = actual;
			SwingUtilities.updateComponentTreeUI(this);
			if (toolBar != null)
				SwingUtilities.updateComponentTreeUI(toolBar);
		}
	}

	private void enfocar(String nombre) {
		// A data field is preferred over a label with the same name; any other component with that
		// name is the last resort.
		final Component c = buscarCampo(this, nombre);
		final Component destino = (c != null) ? c : buscarComponente(this, nombre);
		if (destino instanceof JComponent) {
			// The focus request is deferred to the event queue, so it runs after any painting or
			// layout already pending.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((JComponent) destino).scrollRectToVisible(((JComponent) destino).getBounds());
					destino.requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * @return true si el componente es un campo de datos (sus hijos no se
	 * recorren)
	 */
	private static boolean esCampo(Component c) {
		// AbstractButton also covers plain JButtons, so their children are never visited either.
		return c instanceof JTextComponent || c instanceof JComboBox || c instanceof JComboTbl
				|| c instanceof AbstractButton;
	}

	private static Component buscarComponente(Container contenedor, String nombre) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			// A component with no name never matches, because equalsIgnoreCase(null) is false.
			if (nombre.equalsIgnoreCase(hijos[i].getName()))
				return hijos[i];
			if (hijos[i] instanceof Container && !esCampo(hijos[i])) {
				Component c = buscarComponente((Container) hijos[i], nombre);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	/**
	 * Busca el campo de datos (no la etiqueta) con ese nombre.
	 */
	private static Component buscarCampo(Container contenedor, String nombre) {
		if (nombre == null)
			return null;
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (esCampo(hijos[i]) && nombre.equalsIgnoreCase(hijos[i].getName()))
				return hijos[i];
			if (hijos[i] instanceof Container && !esCampo(hijos[i])) {
				Component c = buscarCampo((Container) hijos[i], nombre);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	private static boolean tieneCampoDeDatos(Container contenedor, String nombre) {
		return buscarCampo(contenedor, nombre) != null;
	}

	private static void buscarComponentes(Container contenedor, String nombre, List encontrados) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (hijos[i] instanceof JComponent && nombre.equalsIgnoreCase(hijos[i].getName()))
				encontrados.add(hijos[i]);
			if (hijos[i] instanceof Container && !esCampo(hijos[i]))
				buscarComponentes((Container) hijos[i], nombre, encontrados);
		}
	}

	private static void buscarEtiquetas(Container contenedor, List etiquetas) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			// The children of a label are not searched.
			if (hijos[i] instanceof JLabel && hijos[i].getName() != null)
				etiquetas.add(hijos[i]);
			else if (hijos[i] instanceof Container && !esCampo(hijos[i]))
				buscarEtiquetas((Container) hijos[i], etiquetas);
		}
	}
}
