package com.selbezo.informativas.gui;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioMultiregistroListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormularioMultiregistro;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;
import com.selbezo.informativas.gui.event.AnteriorAction;
import com.selbezo.informativas.gui.event.BorrarDeclaradoAction;
import com.selbezo.informativas.gui.event.NuevoDeclaradoAction;
import com.selbezo.informativas.gui.event.PrimeroAction;
import com.selbezo.informativas.gui.event.SiguienteAction;
import com.selbezo.informativas.gui.event.UltimoAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Formulario de captura de un registro de una multitabla (un declarado, un
 * inmueble...). Se muestra en la pestaña de su multitabla, detrás de la lista
 * de registros, y su barra de herramientas permite crear y borrar registros,
 * recorrerlos y volver a la lista. Los botones llevan la tabla en la
 * propiedad "TABLA".
 */
public abstract class FormularioCapturaMultiRegistro extends FormularioCaptura implements
		IPanelInformativasFormularioMultiregistro {

	private static final long serialVersionUID = 1L;

	private List multiregistroListeners = new ArrayList();

	private JButton botonNuevo;
	private JButton botonBorrar;
	private JButton botonPrimero;
	private JButton botonAnterior;
	private JButton botonSiguiente;
	private JButton botonUltimo;
	private JButton botonLista;

	public FormularioCapturaMultiRegistro(IVistaPlataformaInformativas vista) {
		super(vista);
	}

	public void addFormularioMultiregistroListener(FormularioMultiregistroListener listener) {
		if (listener != null && !multiregistroListeners.contains(listener))
			multiregistroListeners.add(listener);
	}

	/**
	 * Barra con los botones nuevo, borrar, primero, anterior, siguiente,
	 * último y volver a la lista.
	 */
	public JToolBar getToolBar() {
		// The bar is built once; later calls return the same buttons, so the listeners added in
		// addAction stay attached.
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.setFloatable(false);
			// Each action is created only to read its name, which becomes the button's command.
			// That command is the key super.addAction looks up in the map.
			botonNuevo = crearBoton("nuevo_16.gif", "FormularioCapturaMultiRegistro.Nuevo",
					new NuevoDeclaradoAction(null).getNombre());
			botonBorrar = crearBoton("borrar_16.gif", "FormularioCapturaMultiRegistro.Borrar",
					new BorrarDeclaradoAction(null).getNombre());
			botonPrimero = crearBoton("primero_16.gif", "FormularioCapturaMultiRegistro.Primero",
					new PrimeroAction(null).getNombre());
			botonAnterior = crearBoton("anterior_16.gif", "FormularioCapturaMultiRegistro.Anterior",
					new AnteriorAction(null).getNombre());
			botonSiguiente = crearBoton("siguiente_16.gif", "FormularioCapturaMultiRegistro.Siguiente",
					new SiguienteAction(null).getNombre());
			botonUltimo = crearBoton("ultimo_16.gif", "FormularioCapturaMultiRegistro.Ultimo",
					new UltimoAction(null).getNombre());
			// No command is set here; the list button gets its listener in addAction below.
			botonLista = crearBoton("lista_16.gif", "FormularioCapturaMultiRegistro.Lista", null);
			toolBar.add(botonNuevo);
			toolBar.add(botonBorrar);
			toolBar.addSeparator();
			toolBar.add(botonPrimero);
			toolBar.add(botonAnterior);
			toolBar.add(botonSiguiente);
			toolBar.add(botonUltimo);
			toolBar.addSeparator();
			toolBar.add(botonLista);
		}
		return toolBar;
	}

	private JButton crearBoton(String icono, String clave, String comando) {
		JButton boton = new JButton();
		java.net.URL url = getClass().getResource("/com/selbezo/informativas/gui/imagenes/" + icono);
		// If the icon resource is missing, the button shows the localized text instead.
		if (url != null)
			boton.setIcon(new ImageIcon(url));
		else
			boton.setText(GuiMensajes.getString(clave + ".Texto"));
		boton.setToolTipText(GuiMensajes.getString(clave + ".Tooltip"));
		if (comando != null)
			boton.setActionCommand(comando);
		// The table name is stored on every button when the bar is built, and this calls the
		// subclass's getNombreTablaRecuperacionDeDatos.
		boton.putClientProperty("TABLA", getNombreTablaRecuperacionDeDatos());
		return boton;
	}

	/**
	 * Enlaza los botones con las acciones. Antes de la acción de borrar se
	 * pide confirmación y se deja en "SELECTED" la posición del registro
	 * actual (vacía si no se confirma); el botón de lista vuelve a la lista de
	 * registros de la pestaña.
	 */
	public void addAction(Map acciones) {
		// Makes sure the buttons exist before listeners are added to them.
		getToolBar();
		// Registrado antes que la acción: se ejecuta después de borrar y vuelve a la lista
		botonBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object seleccion = ((JComponent) e.getSource()).getClientProperty("SELECTED");
				// An empty selection (cancelled, or no positive position) keeps the form on
				// screen.
				if (seleccion instanceof List && !((List) seleccion).isEmpty())
					volverALista();
			}
		});
		// Calling this method twice adds every listener twice.
		super.addAction(acciones);
		// Added last so that it runs first: Swing notifies button listeners from the most recently
		// added to the oldest, so TABLA and SELECTED are set before the delete action reads them.
		botonBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prepararBorrado((JComponent) e.getSource());
			}
		});
		botonLista.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				volverALista();
			}
		});
	}

	/**
	 * Pinta de nuevo las partidas afectadas y, si alguna es del formulario,
	 * refresca la fila del registro en la lista de la multitabla.
	 */
	public void actualizarPartidaModificada(Object partidasAfectadas) {
		// Unlike the base class, the list is refreshed for any table, through a different action.
		if (repintarPartidas(partidasAfectadas))
			lanzarAccion("ActualizarListaDeclaradosOcultoAction");
	}

	/**
	 * Muestra la lista de registros (primer panel de la pestaña).
	 */
	private void volverALista() {
		MultiPanel mp = (MultiPanel) SwingUtilities.getAncestorOfClass(MultiPanel.class, this);
		// Outside a MultiPanel, or with no panels, the list is not shown.
		if (mp != null && mp.getTotalPaneles() > 0)
			mp.activarPanel(0);
	}

	private void prepararBorrado(JComponent boton) {
		ArrayList seleccion = new ArrayList();
		String tabla = getNombreTablaRecuperacionDeDatos();
		int respuesta = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(this),
				GuiMensajes.getString("FormularioCapturaMultiRegistro.Borrar.Confirmacion"),
				GuiMensajes.getString("FormularioCapturaMultiRegistro.Borrar.Titulo"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (respuesta == JOptionPane.YES_OPTION && vista != null) {
			long posicion = vista.getControlador().getPosicion(tabla);
			// Only a position greater than zero is sent, as text: position 3 gives ["3"]. Zero or
			// less leaves the list empty, so nothing is deleted.
			if (posicion > 0)
				seleccion.add(String.valueOf(posicion));
		}
		// TABLA is set again at click time, from the current data table.
		boton.putClientProperty("TABLA", tabla);
		boton.putClientProperty("SELECTED", seleccion);
	}
}
