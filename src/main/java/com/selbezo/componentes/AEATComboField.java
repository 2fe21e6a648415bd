package com.selbezo.componentes;

import com.selbezo.motorreglas.Motor.IMotor;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * extensión del componente "Combobox", para reutilizar código
 * 
 *
 */
public class AEATComboField extends JComboBox implements ItemListener {

	/**
	 * Static, so all combos share the motor from the last instance created.
	 */
	private static IMotor miMotor;

	// para combos normales, no relacionados entre sí, lo que metemos en esta
	// variable, es una clave de la tabla de código fuente con la que se
	// construye
	// el combo.
	private String Clave = "";
	// TODO no esta implementado todavia
	private String subClave = "";

	// para combos relacionados, hacemos referencia aquí del primer combo, para
	// saber y preguntarle cual es su selectedItem, lo que nos debe hacer que se
	// vuelvan a cargar los datos de este combo.
	private AEATComboField combo_principal = null;

	// mediante esta variable, sabremos si un componente es un componente
	// relacionado ó no
	private boolean relacionado = false;

	private String valorPorDefecto;

	private static final long serialVersionUID = 1L;

	public AEATComboField getCombo_principal() {
		return combo_principal;
	}

	public void setCombo_principal(AEATComboField combo_principal) {
		this.combo_principal = combo_principal;
		if (this.combo_principal != null) {
			// The parent's selection changes trigger itemStateChanged here, which reloads this
			// list. Calling this twice with the same parent registers the listener twice.
			this.combo_principal.addItemListener(this);
			relacionado = true;
		} else
			relacionado = false;
		// Relies on relacionado already being updated, because the reload chooses between the
		// filtered and unfiltered source.
		removeAllItems();
		rellenarListaCombo();
	}

	/**
	 * devolvemos un true, si es un combo relacionado. No hace falta mirar el
	 * combo_principal para poder contestar.
	 */
	public boolean isRelacionado() {
		return relacionado;
	}

	// ponemos en el constructor del combo, que la lista, se visualice con los
	// datos, por columnas
	{
		// The initializer runs for every instance, replacing the shared motor each time.
		miMotor = AEAT_gestor_con_motor.DameMotorGeneral();
		this.setRenderer(new MulticolumnRenderer(1));
	}

	public AEATComboField() {
		super();
	}

	public void accesibilidad(String tip) {

	}

	public String getClave() {
		return Clave;
	}

	public void setClave(String clave) {
		Clave = clave;
		// The list is reloaded without removeAllItems, so calling this more than once appends
		// duplicate entries after the previous ones.
		if (miMotor != null)
			this.rellenarListaCombo();
	}

	public String getSubClave() {
		return subClave;
	}

	public void setSubClave(String subClave) {
		this.subClave = subClave;
		if (miMotor != null)
			this.rellenarListaCombo();
	}

	public void itemStateChanged(ItemEvent e) {
		AEATComboField fuente = (AEATComboField) e.getSource();
		// Every item is a two-element ArrayList, so this reloads on any item event from the
		// parent, both deselect and select.
		if (fuente.getSelectedItem() instanceof ArrayList) {

			removeAllItems();
			rellenarListaCombo();

		}
	}

	/**
	 * método que rellena el contenido de la lista
	 */
	private void rellenarListaCombo() {
		ArrayList<String> listaValores = new ArrayList<String>();
		ArrayList<String> valor = new ArrayList<String>();
		if (getValorPorDefecto() == null) {
			valor.add(" ");
			valor.add(" ");
		} else {
			valor.add(getValorPorDefecto());
			valor.add(" ");
		}
		// The first item is always a blank or default entry, e.g. [valorPorDefecto, " "], so the
		// list is never empty.
		addItem(valor);

		if (!relacionado) {

			// debo coger del motor, la lista de claves
			listaValores = miMotor.getTablaFicherosAuxiliares(Clave);
			String valor1;
			String valor2;

			Iterator iteradorValores = listaValores.iterator();

			while (iteradorValores.hasNext()) {
				valor1 = (String) (iteradorValores.next());
				iteradorValores.hasNext();
				valor2 = (String) (iteradorValores.next());
				valor = new ArrayList<String>();
				valor.add(valor1);
				valor.add(valor2);
				addItem(valor);
			}

		} else {// es un componente relacionado

			// a) ES NECESARIO, PREGUNTAR, QUE ITEM TIENE SELECIONADO EL
			// 'PADRE', y en función al que tenga opto por una opción u otra

			String clavePrincipal = this.getCombo_principal().getClave();
			// The parent is expected to hold a two-element ArrayList as its selection; a null
			// selection throws at padre.get(0).
			ArrayList<String> padre = (ArrayList<String>) this.getCombo_principal().getSelectedItem();

			String claveAjena = (padre.get(0));

			if (clavePrincipal != null && claveAjena != null) {
				// Blank or "000" parent codes leave only the leading blank entry.
				if (!claveAjena.equals("") && !claveAjena.equals(" ") && !claveAjena.equals("000")) {

					listaValores = miMotor.getTablaFiltradaFicherosAuxiliares(clavePrincipal, this.getClave(),
							claveAjena);

					String valor1;
					String valor2;

					Iterator iteradorValores = listaValores.iterator();

					while (iteradorValores.hasNext()) {
						valor1 = (String) (iteradorValores.next());

						// substring quita los primeros claveAjena.length
						// caracteres y se queda con el resto
						iteradorValores.hasNext();
						valor2 = (String) (iteradorValores.next());
						valor = new ArrayList<String>();
						// Drops the parent code prefix from each child code: with claveAjena "28"
						// and code "28079", the item is "079".
						valor.add(valor1.substring(claveAjena.length()));
						valor.add(valor2);
						addItem(valor);

					}
				}
			}
		}

	}

	public String getValorPorDefecto() {
		return valorPorDefecto;
	}

	public void setValorPorDefecto(String valorPorDefecto) {
		this.valorPorDefecto = valorPorDefecto;
	}

	public void setSelectedItem(Object anObject) {
		// Only String and ArrayList are accepted; any other argument, including null, leaves the
		// selection unchanged.
		if (anObject instanceof String)
			ajustarItem((String) anObject);
		else if (anObject instanceof ArrayList)
			ajustarItem((ArrayList) anObject);
	}

	// Como tenemos contemplados varios tipos de objetos, separamos las
	// funciones por cada tipo:
	private void ajustarItem(String anObject) {
		ArrayList<String> t;

		// An empty string maps to the blank first entry, which is stored as " ".
		if (anObject.equals("")) {
			anObject = " ";
		}
		for (int i = 0; i < getItemCount(); i++) {
			t = (ArrayList<String>) getItemAt(i);

			// Matches by code, the first element; if no item has that code, the selection stays as
			// it was.
			if (t.get(0).equals(anObject)) {
				super.setSelectedItem(t);
				break;
			}
		}
	}

	private void ajustarItem(ArrayList anObject) {
		super.setSelectedItem(anObject);
	}

	/**
	 * Se anula para que no se puedan suscribir listeners a los eventos del
	 * combo
	 */
	@Override
	public void addActionListener(ActionListener listener) {
	}
}
