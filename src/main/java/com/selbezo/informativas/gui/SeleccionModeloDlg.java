/*
 * Shows a modal list of installed models and links its Open, Add and Delete buttons to action
 * listeners taken from a map keyed by each action's name. Before those listeners run, the dialog's
 * own listeners store the selection on the pressed button as the client property "SELECTED": one
 * ModeloVO for Open, or a ModeloVO array for Delete. setModelos fills the list and selects the
 * first entry. Each selection change re-enables the buttons. Cancel only closes the dialog.
 */
package com.selbezo.informativas.gui;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.gui.event.AbrirModeloOcultoAction;
import com.selbezo.informativas.gui.event.AgregarModeloAction;
import com.selbezo.informativas.gui.event.BorrarModeloAction;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diálogo para elegir uno de los modelos instalados (ModeloVO). Desde él se
 * abre el modelo elegido (AbrirModeloOcultoAction, "SELECTED" = ModeloVO), se
 * instalan modelos nuevos (AgregarModeloAction) y se borran los elegidos
 * (BorrarModeloAction, "SELECTED" = ModeloVO[]).
 */
public class SeleccionModeloDlg extends JDialog {

	private static final long serialVersionUID = 1L;

	private DefaultListModel modelos = new DefaultListModel();
	private JList lista = new JList(modelos);
	private JButton botonAbrir;
	private JButton botonAgregar;
	private JButton botonBorrar;
	private JButton botonCancelar;

	/**
	 * @param padre ventana principal
	 * @param instalados modelos instalados (ModeloVO)
	 * @param acciones acciones de usuario (nombre, Action)
	 */
	public SeleccionModeloDlg(JFrame padre, Collection instalados, Map acciones) {
		super(padre, getString("SeleccionModeloDlg.Titulo.Texto"), true);
		// Several rows may be chosen so Delete can act on all of them; actualizarBotones keeps
		// Open to exactly one.
		lista.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lista.setVisibleRowCount(10);

		botonAbrir = new JButton(getString("SeleccionModeloDlg.Abrir.Texto"));
		// The action is built only to read its name, which becomes the command that enlazar uses
		// as the map key.
		botonAbrir.setActionCommand(new AbrirModeloOcultoAction(null).getNombre());
		botonAgregar = new JButton(getString("SeleccionModeloDlg.Agregar.Texto"));
		botonAgregar.setActionCommand(new AgregarModeloAction(null).getNombre());
		botonBorrar = new JButton(getString("SeleccionModeloDlg.Borrar.Texto"));
		botonBorrar.setActionCommand(new BorrarModeloAction(null).getNombre());
		botonCancelar = new JButton(getString("SeleccionModeloDlg.Cancelar.Texto"));

		// These are linked before the listeners below because a Swing button notifies its most
		// recently added listeners first, so the dialog's listeners set SELECTED before these
		// actions read it.
		enlazar(botonAbrir, acciones);
		enlazar(botonAgregar, acciones);
		enlazar(botonBorrar, acciones);
		// Se ejecutan antes que las acciones
		botonAbrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((JComponent) e.getSource()).putClientProperty("SELECTED", lista.getSelectedValue());
				// Closing here does not stop the linked Open action, which runs afterwards and can
				// still read the property just set.
				dispose();
			}
		});
		botonBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prepararBorrado((JComponent) e.getSource());
			}
		});
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		lista.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click on a selected row acts like pressing Open and runs both the
				// dialog's listeners and the linked ones.
				if (e.getClickCount() == 2 && lista.getSelectedValue() != null)
					botonAbrir.doClick();
			}
		});
		lista.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				actualizarBotones();
			}
		});

		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botones.add(botonAbrir);
		botones.add(botonAgregar);
		botones.add(botonBorrar);
		botones.add(botonCancelar);
		JPanel contenido = new JPanel(new BorderLayout(5, 5));
		contenido.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		contenido.add(new JLabel(getString("SeleccionModeloDlg.Lista.Texto")), BorderLayout.NORTH);
		contenido.add(new JScrollPane(lista), BorderLayout.CENTER);
		contenido.add(botones, BorderLayout.SOUTH);
		setContentPane(contenido);
		getRootPane().setDefaultButton(botonAbrir);
		// This call must come after the buttons exist, since setModelos calls actualizarBotones on
		// them.
		setModelos(instalados);
		pack();
		setLocationRelativeTo(padre);
	}

	private static String getString(String clave) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.SELECCION_MODELO_BUNDLE, clave);
	}

	/**
	 * Does nothing when the map is null or holds no ActionListener under the button's command,
	 * which leaves the button with only the dialog's own listeners.
	 */
	private static void enlazar(JButton boton, Map acciones) {
		if (acciones == null)
			return;
		Object accion = acciones.get(boton.getActionCommand());
		if (accion instanceof ActionListener)
			boton.addActionListener((ActionListener) accion);
	}

	/**
	 * Vuelve a llenar la lista con los modelos instalados.
	 */
	public void setModelos(Collection instalados) {
		modelos.clear();
		if (instalados != null)
			for (Iterator it = instalados.iterator(); it.hasNext();)
				modelos.addElement(it.next());
		// Selecting row 0 fires the selection listener; an empty list keeps no selection, so the
		// call below disables both Open and Delete.
		if (!modelos.isEmpty())
			lista.setSelectedIndex(0);
		actualizarBotones();
	}

	private void actualizarBotones() {
		// For example, with three rows selected Open is disabled and Delete enabled; with one row
		// selected both are enabled.
		botonAbrir.setEnabled(lista.getSelectedIndices().length == 1);
		botonBorrar.setEnabled(lista.getSelectedIndices().length > 0);
	}

	private void prepararBorrado(JComponent boton) {
		Object[] elegidos = lista.getSelectedValues();
		// The Delete action always gets an array, never null: it stays empty when nothing is
		// selected or the user answers no.
		ModeloVO[] borrar = new ModeloVO[0];
		if (elegidos.length > 0) {
			int respuesta = JOptionPane.showConfirmDialog(this, getString("SeleccionModeloDlg.Borrar.Confirmacion"),
					getString("SeleccionModeloDlg.Borrar.Texto"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (respuesta == JOptionPane.YES_OPTION) {
				borrar = new ModeloVO[elegidos.length];
				for (int i = 0; i < elegidos.length; i++)
					borrar[i] = (ModeloVO) elegidos[i];
			}
		}
		boton.putClientProperty("SELECTED", borrar);
	}
}
