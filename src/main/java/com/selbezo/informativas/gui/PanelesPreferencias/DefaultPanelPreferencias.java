package com.selbezo.informativas.gui.PanelesPreferencias;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Panel base de las preferencias que muestra PreferenciasDlg.
 * <p>
 * Cada componente de edición del panel cuyo nombre (setName) está informado representa una
 * preferencia: el nombre del componente es la propiedad, y el panel del árbol de preferencias
 * (DatosPreferencia.getKey) es el panel que se pasa a AccesoPreferencias. Así,
 * PanelPreferencias349General sólo tiene que nombrar su casilla
 * "349.2008.General.MostrarAvisoRectificacion".
 * <ul>
 * <li>JCheckBox: "true" / "false".</li>
 * <li>JRadioButton: varios botones con el mismo nombre; el valor es el actionCommand del
 * seleccionado.</li>
 * <li>JTextComponent: el texto.</li>
 * <li>JComboBox: el elemento seleccionado (toString).</li>
 * </ul>
 * Los paneles de la plataforma se montan con añadeCasilla / añadeTexto / añadeLista, que crean
 * el componente con el nombre de la propiedad y su texto del fichero de mensajes de preferencias
 * (clave: el nombre de la propiedad), una fila bajo otra.
 */
public class DefaultPanelPreferencias extends JPanel {

	/**
	 * Valores que mostraban los componentes justo después de cargar el panel, por nombre de
	 * propiedad; sólo se guardan las propiedades cuyo valor ha cambiado desde entonces.
	 */
	private Map valoresCargados = new HashMap();

	/** Filas de los componentes que añaden los métodos añade*. */
	private JPanel jPanelFilas = null;
	/**
	 * Next GridBag row for añadeFila.
	 */
	private int filas = 0;

	public DefaultPanelPreferencias() {
		super();
	}

	/**
	 * Texto del fichero de mensajes de preferencias.
	 */
	protected static String getString(String key) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.PREFERENCIAS_INF_BUNDLE, key);
	}

	/**
	 * Añade una fila con una casilla ("true"/"false") para la propiedad.
	 */
	protected JCheckBox añadeCasilla(String propiedad) {
		JCheckBox casilla = new JCheckBox(getString(propiedad));
		casilla.setName(propiedad);
		añadeFila(null, casilla);
		return casilla;
	}

	/**
	 * Añade una fila con la etiqueta y un campo de texto para la propiedad.
	 */
	protected JTextField añadeTexto(String propiedad, int columnas) {
		JTextField texto = new JTextField(columnas);
		texto.setName(propiedad);
		añadeFila(new JLabel(getString(propiedad)), texto);
		return texto;
	}

	/**
	 * Añade una fila con la etiqueta y un campo que sólo admite dígitos, para una propiedad que se
	 * lee como número.
	 */
	protected JTextField añadeNumero(String propiedad, int columnas) {
		JTextField texto = añadeTexto(propiedad, columnas);
		((AbstractDocument) texto.getDocument()).setDocumentFilter(new DocumentFilter() {
			public void replace(FilterBypass fb, int offset, int longitud, String nuevo, AttributeSet attrs)
					throws BadLocationException {
				// Non-digits are stripped from typed or pasted text: "80a8" becomes "808". A null
				// replacement is passed through unchanged.
				super.replace(fb, offset, longitud, nuevo == null ? null : nuevo.replaceAll("\\D", ""), attrs);
			}
		});
		return texto;
	}

	/**
	 * Añade una fila con la etiqueta y una lista con los valores posibles de la propiedad.
	 */
	protected JComboBox añadeLista(String propiedad, String[] valores) {
		JComboBox lista = new JComboBox(valores);
		lista.setName(propiedad);
		añadeFila(new JLabel(getString(propiedad)), lista);
		return lista;
	}

	private void añadeFila(JComponent etiqueta, JComponent campo) {
		// The layout is only set when the first row is added, so subclasses that lay out their own
		// components keep their layout.
		if (jPanelFilas == null) {
			jPanelFilas = new JPanel(new GridBagLayout());
			setLayout(new BorderLayout());
			add(jPanelFilas, BorderLayout.NORTH);
		}
		GridBagConstraints c = new GridBagConstraints();
		// One row per call, in call order from top to bottom.
		c.gridy = filas++;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 3, 3, 3);
		if (etiqueta != null) {
			c.gridx = 0;
			jPanelFilas.add(etiqueta, c);
			c.gridx = 1;
		} else {
			// A row without a label, such as a checkbox, spans both columns.
			c.gridx = 0;
			c.gridwidth = 2;
		}
		// The field column takes the extra width.
		c.weightx = 1.0D;
		jPanelFilas.add(campo, c);
	}

	/** Esta función debe establecer los distintos textos de los componentes del panel.
	 * La puede usar cuando se le cambie el idioma.
	 */
	public void setI18N() {
	}

	/**
	 * Pone en los componentes nombrados del panel los valores guardados de las preferencias.
	 *
	 * @param panel clave del panel en el árbol de preferencias.
	 */
	public void cargarPreferencias(String panel) {
		// Cleared so snapshots from a previous load never affect what is saved.
		valoresCargados.clear();
		Map componentes = new HashMap();
		buscaComponentes(this, componentes);
		for (Iterator it = componentes.keySet().iterator(); it.hasNext();) {
			String propiedad = (String) it.next();
			String valor = AccesoPreferencias.getValorPreferencia(panel, propiedad);
			// Every component sharing the name gets the same value; only the radio whose
			// actionCommand matches ends up selected.
			Component[] lista = (Component[]) componentes.get(propiedad);
			for (int i = 0; i < lista.length; i++)
				ponValor(lista[i], valor);
			// The snapshot is read back from the components, not from the stored value, so a value
			// the components cannot show does not count as a change.
			valoresCargados.put(propiedad, dameValor(lista));
		}
	}

	/**
	 * Guarda en el fichero de preferencias del panel los valores que el usuario ha cambiado.
	 *
	 * @param panel clave del panel en el árbol de preferencias.
	 */
	public void guardarPreferencias(String panel) {
		Map componentes = new HashMap();
		buscaComponentes(this, componentes);
		for (Iterator it = componentes.keySet().iterator(); it.hasNext();) {
			String propiedad = (String) it.next();
			String valor = dameValor((Component[]) componentes.get(propiedad));
			// Nothing to save, for example when no radio of the group is selected.
			if (valor == null)
				continue;
			// Only changed values are written; the snapshot is updated so a second save does not
			// write them again.
			if (!valor.equals(valoresCargados.get(propiedad))) {
				AccesoPreferencias.setValorPreferencia(panel, propiedad, valor);
				valoresCargados.put(propiedad, valor);
			}
		}
	}

	/**
	 * Recoge, por nombre, los componentes de edición con nombre que hay dentro del contenedor.
	 */
	private void buscaComponentes(Container contenedor, Map componentes) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			Component c = hijos[i];
			// Named edit components are not searched inside, so the editor field of an editable
			// combo is never collected on its own. Unnamed ones and other containers are searched.
			if (esEditable(c) && c.getName() != null && c.getName().length() > 0) {
				Component[] previos = (Component[]) componentes.get(c.getName());
				Component[] nuevos;
				if (previos == null) {
					nuevos = new Component[] { c };
				} else {
					nuevos = new Component[previos.length + 1];
					System.arraycopy(previos, 0, nuevos, 0, previos.length);
					nuevos[previos.length] = c;
				}
				// Components with the same name are grouped in tree order.
				componentes.put(c.getName(), nuevos);
			} else if (c instanceof Container) {
				buscaComponentes((Container) c, componentes);
			}
		}
	}

	private boolean esEditable(Component c) {
		return c instanceof JCheckBox || c instanceof JRadioButton || c instanceof JTextComponent
				|| c instanceof JComboBox;
	}

	private void ponValor(Component c, String valor) {
		// Any value other than "true", including null, clears the checkbox.
		if (c instanceof JCheckBox) {
			((JCheckBox) c).setSelected(valor != null && valor.equals("true"));
		} else if (c instanceof JRadioButton) {
			JRadioButton radio = (JRadioButton) c;
			radio.setSelected(valor != null && valor.equals(radio.getActionCommand()));
		} else if (c instanceof JTextComponent) {
			((JTextComponent) c).setText(valor == null ? "" : valor);
		} else if (c instanceof JComboBox) {
			JComboBox combo = (JComboBox) c;
			// An editable combo shows any text. A non-editable one only selects an item whose text
			// matches exactly, and otherwise keeps its selection.
			if (combo.isEditable()) {
				combo.setSelectedItem(valor == null ? "" : valor);
			} else {
				for (int i = 0; i < combo.getItemCount(); i++) {
					Object item = combo.getItemAt(i);
					if (item != null && item.toString().equals(valor)) {
						combo.setSelectedIndex(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Valor de la propiedad que muestran sus componentes, o null si ninguno aporta valor (radios
	 * sin seleccionar).
	 */
	private String dameValor(Component[] lista) {
		String valor = null;
		// The first component that gives a value wins; for a radio group this is the selected
		// button.
		for (int i = 0; i < lista.length && valor == null; i++)
			valor = dameValor(lista[i]);
		return valor;
	}

	/**
	 * Valor del componente, o null si no aporta ninguno (un radio sin seleccionar).
	 */
	private String dameValor(Component c) {
		if (c instanceof JCheckBox) {
			return ((JCheckBox) c).isSelected() ? "true" : "false";
		} else if (c instanceof JRadioButton) {
			JRadioButton radio = (JRadioButton) c;
			return radio.isSelected() ? radio.getActionCommand() : null;
		} else if (c instanceof JTextComponent) {
			return ((JTextComponent) c).getText();
		} else if (c instanceof JComboBox) {
			Object item = ((JComboBox) c).getSelectedItem();
			// No selection is saved as an empty string.
			return item == null ? "" : item.toString();
		}
		return null;
	}
}
