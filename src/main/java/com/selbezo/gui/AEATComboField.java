package com.selbezo.gui;

import com.selbezo.component.jcombotbl.DatosTabla;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * extensión del componente "Combobox", para reutilizar código
 * 
 * Combo de una tabla auxiliar del modelo (provincias, siglas...). Cada elemento es un
 * String[]{clave, descripción}; la vista envía al motor el elemento 0 del elegido. La tabla y la
 * forma de la clave las dicen las propiedades de cliente que ponen los formularios
 * (COMBO_TABLA_CARGA, COMBO_BLANQUEABLE, COMBO_TIPO_CLAVE, COMBO_TAMAÑO_CLAVE, COMBO_ORDENAR) y
 * la carga la hace Repintar. Elegir por programa un valor (setSelectedItem con la clave) no avisa
 * a los ActionListener; elegir con el ratón o el teclado sí.
 */
public class AEATComboField extends JComboBox {

	private static final long serialVersionUID = 1L;

	/** Activo mientras se cambia la selección por programa */
	private boolean pintando = false;

	public AEATComboField() {
		super();
		setKeySelectionManager(new SeleccionPorTeclado());
	}

	/**
	 * Sustituye los elementos por las filas dadas (DatosTabla), sin avisar a los ActionListener.
	 * La clave elegida se conserva si sigue en la lista.
	 */
	public void setDatos(List filas) {
		Object anterior = getSelectedItem();
		pintando = true;
		try {
			removeAllItems();
			for (int i = 0; i < filas.size(); i++) {
				DatosTabla fila = (DatosTabla) filas.get(i);
				addItem(new String[] { fila.getClave(), fila.getDescripcion() });
			}
			if (anterior instanceof Object[])
				ajustarItem(((Object[]) anterior)[0].toString());
			else
				super.setSelectedItem(null);
		} finally {
			pintando = false;
		}
	}

	public void setSelectedItem(Object anObject) {
		// Una clave (String) viene de pintar el valor del motor: se busca su elemento sin avisar.
		// Cualquier otro objeto es un elemento de la lista elegido por el usuario.
		if (anObject instanceof String) {
			pintando = true;
			try {
				ajustarItem((String) anObject);
			} finally {
				pintando = false;
			}
		} else
			super.setSelectedItem(anObject);
	}

	/**
	 * Elige el elemento cuya clave coincide con la dada; si ninguna coincide no queda ninguno
	 * elegido.
	 */
	private void ajustarItem(String clave) {
		String buscada = DatosTabla.normalizarClave(clave, this);
		for (int i = 0; i < getItemCount(); i++) {
			Object[] t = (Object[]) getItemAt(i);
			if (DatosTabla.normalizarClave(t[0].toString(), this).equals(buscada)) {
				super.setSelectedItem(t);
				return;
			}
		}
		super.setSelectedItem(null);
	}

	protected void fireActionEvent() {
		if (!pintando)
			super.fireActionEvent();
	}

	/**
	 * Al teclear una letra se elige el siguiente elemento cuya clave, o si no su descripción,
	 * empieza por ella.
	 */
	private static class SeleccionPorTeclado implements KeySelectionManager {
		public int selectionForKey(char tecla, ComboBoxModel modelo) {
			String letra = String.valueOf(tecla).toUpperCase();
			int actual = -1;
			Object elegido = modelo.getSelectedItem();
			for (int i = 0; i < modelo.getSize(); i++)
				if (modelo.getElementAt(i) == elegido)
					actual = i;
			for (int campo = 0; campo < 2; campo++) {
				for (int n = 1; n <= modelo.getSize(); n++) {
					int i = (actual + n) % modelo.getSize();
					Object[] t = (Object[]) modelo.getElementAt(i);
					if (t[campo].toString().trim().toUpperCase().startsWith(letra))
						return i;
				}
			}
			return -1;
		}
	}
}
