package com.selbezo.component.jcombotbl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Combo de una tabla auxiliar con muchas filas (países, claves...). Muestra la clave en un campo
 * donde se puede teclear directamente y, con el botón o la flecha abajo, despliega la lista de
 * filas "clave - descripción". La descripción de la fila elegida sale como texto de ayuda.
 * <p>
 * Cuando el usuario cambia la fila (eligiéndola en la lista o tecleando su clave y saliendo del
 * campo) se avisa a los ActionListener con el propio JComboTbl como origen; los cambios hechos
 * por programa (setSelectItem) no avisan. Una clave tecleada que no está en la tabla se rechaza y
 * el campo vuelve a la fila que había; un campo vacío elige la fila de clave vacía si la hay.
 * <p>
 * Las filas las carga quien pinta el formulario (Repintar) con setDatos, según las propiedades de
 * cliente COMBO_TABLA_CARGA y demás que ponen los formularios.
 */
public class JComboTbl extends JComponent {

	/**
	 * Java serialization version; kept at 1 across changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Rows shown in the drop-down before it scrolls.
	 */
	private static final int FILAS_VISIBLES = 10;

	private JTextField campoClave;
	private JButton botonLista;
	private JPopupMenu popup;
	private JList lista;

	private List datos = new ArrayList();
	private DatosTabla seleccionado = null;

	public JComboTbl() {
		super();
		setLayout(new BorderLayout());
		add(getCampoClave(), BorderLayout.CENTER);
		add(getBotonLista(), BorderLayout.EAST);
	}

	private JTextField getCampoClave() {
		if (campoClave == null) {
			campoClave = new JTextField();
			campoClave.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// A temporary loss, such as switching to another window, leaves the typed text
					// unconfirmed until the field loses focus for good.
					if (!e.isTemporary())
						confirmarTexto();
				}
			});
			campoClave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					confirmarTexto();
				}
			});
			campoClave.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Down arrow and F4 open the list. The event is consumed so the field's own
					// key handling does not also act on it.
					if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_F4) {
						mostrarLista();
						e.consume();
					}
				}
			});
		}
		return campoClave;
	}

	private JButton getBotonLista() {
		if (botonLista == null) {
			botonLista = new BasicArrowButton(BasicArrowButton.SOUTH);
			// Not focusable, so a click on the button never takes focus from the key field and
			// never confirms its half-typed text.
			botonLista.setFocusable(false);
			botonLista.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The button toggles the list: a second click closes it.
					if (isPopupVisible())
						popup.setVisible(false);
					else
						mostrarLista();
				}
			});
		}
		return botonLista;
	}

	private JList getLista() {
		if (lista == null) {
			lista = new JList();
			lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lista.setVisibleRowCount(FILAS_VISIBLES);
			lista.addMouseListener(new MouseAdapter() {
				// A single click picks the row.
				public void mouseClicked(MouseEvent e) {
					elegirDeLista();
				}
			});
			lista.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						elegirDeLista();
						e.consume();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						// Escape closes the list without changing the chosen row.
						popup.setVisible(false);
						getCampoClave().requestFocusInWindow();
						e.consume();
					}
				}
			});
		}
		return lista;
	}

	private JPopupMenu getPopup() {
		if (popup == null) {
			popup = new JPopupMenu();
			popup.setLayout(new BorderLayout());
			popup.setBorder(BorderFactory.createEmptyBorder());
			popup.add(new JScrollPane(getLista()), BorderLayout.CENTER);
		}
		return popup;
	}

	private void mostrarLista() {
		// A disabled combo or an empty table opens nothing.
		if (!isEnabled() || datos.isEmpty())
			return;
		// The list is reloaded on every opening, so rows loaded by setDatos since the last opening
		// appear.
		getLista().setListData(datos.toArray());
		getLista().setSelectedValue(seleccionado, true);
		JPopupMenu p = getPopup();
		Dimension tamaño = p.getPreferredSize();
		// Width is the largest of the combo width, the list's own width and 300 pixels. For
		// example, a combo 120 wide with a list of 250 gives 300.
		p.setPreferredSize(new Dimension(Math.max(getWidth(), Math.max(tamaño.width, 300)), tamaño.height));
		p.show(this, 0, getHeight());
		getLista().requestFocusInWindow();
	}

	private void elegirDeLista() {
		Object fila = getLista().getSelectedValue();
		// The list is closed and focus returned to the field before listeners hear of the change.
		popup.setVisible(false);
		getCampoClave().requestFocusInWindow();
		if (fila != null)
			elegir((DatosTabla) fila, true);
	}

	/**
	 * Toma la clave tecleada: si está en la tabla se elige su fila; si no, se rechaza.
	 */
	private void confirmarTexto() {
		String texto = DatosTabla.normalizarClave(getCampoClave().getText(), this);
		// If the text is the current key after normalizing, the stored form of the key is
		// rewritten and no event fires.
		if (seleccionado != null && texto.equals(DatosTabla.normalizarClave(seleccionado.getClave(), this))) {
			getCampoClave().setText(seleccionado.getClave());
			return;
		}
		DatosTabla fila = buscar(texto);
		// Empty text with no empty-key row leaves no row chosen, and that fires an event if a row
		// was chosen.
		if (fila != null || texto.length() == 0)
			elegir(fila, true);
		else {
			Toolkit.getDefaultToolkit().beep();
			getCampoClave().setText(seleccionado == null ? "" : seleccionado.getClave());
		}
	}

	/**
	 * Linear search; if several keys normalize alike, the first wins.
	 */
	private DatosTabla buscar(String claveNormalizada) {
		for (int i = 0; i < datos.size(); i++) {
			DatosTabla fila = (DatosTabla) datos.get(i);
			if (DatosTabla.normalizarClave(fila.getClave(), this).equals(claveNormalizada))
				return fila;
		}
		return null;
	}

	private void elegir(DatosTabla fila, boolean avisar) {
		// Compared by identity: a different object with the same key still counts as a change.
		boolean cambia = (fila != seleccionado);
		seleccionado = fila;
		getCampoClave().setText(fila == null ? "" : fila.getClave());
		// Rows without a description get no tooltip, so no empty one is shown.
		getCampoClave().setToolTipText(fila == null || fila.getDescripcion().length() == 0 ? null : fila.getDescripcion());
		if (avisar && cambia)
			fireActionPerformed();
	}

	private void fireActionPerformed() {
		ActionEvent evento = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "comboTblCambiado");
		Object[] escuchadores = listenerList.getListenerList();
		// Pairs of (class, listener), walked from the end, so the listener added last is told
		// first.
		for (int i = escuchadores.length - 2; i >= 0; i -= 2) {
			if (escuchadores[i] == ActionListener.class)
				((ActionListener) escuchadores[i + 1]).actionPerformed(evento);
		}
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/**
	 * @return la fila elegida, o null si no hay ninguna
	 */
	public DatosTabla getSelectItem() {
		return seleccionado;
	}

	/**
	 * Elige la fila sin avisar a los ActionListener.
	 */
	public void setSelectItem(DatosTabla fila) {
		elegir(fila, false);
	}

	/**
	 * @return las filas (DatosTabla) de la tabla cargada
	 */
	public List getDatos() {
		return datos;
	}

	/**
	 * Carga las filas (DatosTabla). La fila elegida se conserva si sigue en la tabla.
	 */
	public void setDatos(List filas) {
		// A copy: later changes to the caller's list do not alter the rows.
		datos = new ArrayList(filas);
		// If the chosen row is no longer in the table, it is found again by key. If the key is
		// gone, no row stays chosen. No event either way.
		if (seleccionado != null && !datos.contains(seleccionado))
			elegir(buscar(DatosTabla.normalizarClave(seleccionado.getClave(), this)), false);
	}

	public boolean isPopupVisible() {
		return popup != null && popup.isVisible();
	}

	public void setEnabled(boolean activo) {
		super.setEnabled(activo);
		getCampoClave().setEnabled(activo);
		getBotonLista().setEnabled(activo);
		// Disabling also closes an open list.
		if (!activo && isPopupVisible())
			popup.setVisible(false);
	}

	/**
	 * El foco se lo lleva el campo de la clave.
	 */
	public void requestFocus() {
		getCampoClave().requestFocus();
	}

	public boolean requestFocusInWindow() {
		return getCampoClave().requestFocusInWindow();
	}
}
