package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Base de las acciones de usuario de Plataforma. Cada acción se registra en el mapa de acciones
 * de la vista bajo su nombre (getNombre) y los formularios la buscan por ese mismo nombre, que
 * usan como ActionCommand de sus botones.
 *
 * Los datos sobre los que trabaja una acción viajan como propiedades del componente que lanza el
 * evento: "SELECTED" (la selección: lista de posiciones, modelo, error, confirmación...) y
 * "TABLA" (nombre de la multitabla). Los formularios las rellenan con un listener añadido después
 * de la acción; Swing avisa a los listeners en orden inverso, así que ya están puestas cuando la
 * acción se ejecuta.
 */
public abstract class UsuarioAction extends AbstractAction
{
	/**
	 * Null only for actions built just to read their name; the actions here dereference it in
	 * actionPerformed, so such instances must not be executed.
	 */
	protected IVistaPlataformaInformativas vista;

	/**
	 * @param vista vista de la aplicación; puede ser null cuando sólo se quiere el nombre.
	 */
	public UsuarioAction(IVistaPlataformaInformativas vista)
	{
		super();
		this.vista = vista;
	}

	/**
	 * Nombre con el que se registra la acción. Es el nombre simple de la clase, de modo que una
	 * acción redefinida en el paquete de un modelo ocupa el lugar de la de Plataforma.
	 */
	public String getNombre()
	{
		// Two classes with the same simple name in different packages map to the same key.
		return getClass().getSimpleName();
	}

	protected IVistaPlataformaInformativas getVista()
	{
		return this.vista;
	}

	/**
	 * Devuelve la propiedad indicada del componente origen del evento, o null si el origen no es
	 * un JComponent.
	 */
	protected Object getPropiedad(ActionEvent e, String clave)
	{
		// getClientProperty returns null for an absent key, so null also means the property was
		// never set.
		if (e.getSource() instanceof JComponent)
			return ((JComponent)e.getSource()).getClientProperty(clave);
		return null;
	}

	/**
	 * Deja un resultado como propiedad del componente origen del evento. putClientProperty avisa
	 * a los PropertyChangeListener del componente, que así reciben el resultado.
	 */
	protected void setPropiedad(ActionEvent e, String clave, Object valor)
	{
		// A null value removes the key, and setting a value equal to the current one fires no
		// change event.
		if (e.getSource() instanceof JComponent)
			((JComponent)e.getSource()).putClientProperty(clave, valor);
	}
}
