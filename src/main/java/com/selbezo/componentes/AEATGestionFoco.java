package com.selbezo.componentes;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Clase que determina el orden del foco por los componentes del formulario
 */
public class AEATGestionFoco extends FocusTraversalPolicy {
	private Hashtable<Component, Component> siguientes = new Hashtable<Component, Component>();
	private Hashtable<Component, Component> anteriores = new Hashtable<Component, Component>();
	private JComponent firstComponent = null;

	/**
	 * Establece el primer componente por donde entraría el foco al formulario
	 */
	public void setFirstComponent(JComponent component) {
		firstComponent = component;
	}

	/**
	 * Obtiene el primer componente por donde entraría el foco al formulario
	 */
	public JComponent getFirstComponent() {
		return firstComponent;
	}

	/**
	 * Obtiene el siguiente componente donde se mudaría el foco desde el
	 * aComponent
	 */
	public JComponent getComponentAfter(Container focusCycleRoot, JComponent aComponent) {
		boolean bFind = false;
		JComponent component = aComponent;
		int pasos = 0;
		while (!bFind) {
			// Skips disabled components by following the chain. A cycle made entirely of disabled
			// components, or a missing link, returns null.
			component = (JComponent) siguientes.get(component);
			if (component == null || component.isEnabled())
				bFind = true;
			else if (++pasos > siguientes.size())
				return null;
		}
		return component;
	}

	@Override
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		boolean bFind = false;
		Component component = aComponent;
		int pasos = 0;
		while (!bFind) {
			component = (Component) siguientes.get(component);
			if (component == null || component.isEnabled())
				bFind = true;
			else if (++pasos > siguientes.size())
				return null;
		}
		return component;
	}

	@Override
	public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
		boolean bFind = false;
		Component component = aComponent;
		int pasos = 0;
		while (!bFind) {
			component = (Component) anteriores.get(component);
			if (component == null || component.isEnabled())
				bFind = true;
			else if (++pasos > anteriores.size())
				return null;
		}
		return component;
	}

	/**
	 * Obtiene el componente anterior al que se mudaría el foco desde el
	 * aComponent
	 */
	public JComponent getComponentBefore(Container focusCycleRoot, JComponent aComponent) {
		boolean bFind = false;
		JComponent component = aComponent;
		int pasos = 0;
		while (!bFind) {
			component = (JComponent) anteriores.get(component);
			if (component == null || component.isEnabled())
				bFind = true;
			else if (++pasos > anteriores.size())
				return null;
		}
		return component;
	}

	@Override
	public Component getDefaultComponent(Container focusCycleRoot) {
		// No default or last component is defined, so those focus moves get null.
		return null;
	}

	@Override
	public Component getFirstComponent(Container focusCycleRoot) {
		return getFirstComponent();
	}

	@Override
	public Component getInitialComponent(Window window) {
		return getFirstComponent();
	}

	@Override
	public Component getLastComponent(Container focusCycleRoot) {
		return null;
	}

	/**
	 * Establece que cuando el foco esté en el componente aComponent1, al
	 * siguiente se salte al componente aComponent2
	 */
	public void setComponentAfter(Component aComponent1, Component aComponent2) {
		if (aComponent1 == null || aComponent2 == null)
			return;
		// The remove before put has no effect beyond put itself. The old reverse link from the
		// previous successor stays in anteriores.
		if (siguientes.containsKey(aComponent1))
			siguientes.remove(aComponent1);
		siguientes.put(aComponent1, aComponent2);
		if (anteriores.containsKey(aComponent2))
			anteriores.remove(aComponent2);
		anteriores.put(aComponent2, aComponent1);
	}

	/**
	 * Establece que cuando el foco esté en el componente aComponent1, al
	 * siguiente se salte al componente aComponent2
	 */
	public void setComponentAfter(JComponent aComponent1, JComponent aComponent2) {
		if (aComponent1 == null || aComponent2 == null)
			return;
		if (siguientes.containsKey(aComponent1))
			siguientes.remove(aComponent1);
		siguientes.put(aComponent1, aComponent2);
		if (anteriores.containsKey(aComponent2))
			anteriores.remove(aComponent2);
		anteriores.put(aComponent2, aComponent1);
	}

	/**
	 * Busca el siguiente componente al aComponent que sea focusable. Si no hay
	 * ninguno después de él en el contenedor, vuelve al comienzo y devuelve el
	 * primero focusable; si no lo encuentra, devuelve null.
	 * 
	 * @param aContainer
	 * @param aComponent
	 *            El componente inicio del subconjunto a buscar
	 */
	public Component buscasiguiente(Container aContainer, Component aComponent) {
		// Wraps around: if aComponent is missing, este ends at the last index and the search
		// returns the first focusable component before it.
		boolean encontrado = false;
		int este = 0;
		Component[] cc = aContainer.getComponents();
		for (int i = 0; i < cc.length; i++) {
			if (encontrado == false) {
				este = i;
				if (cc[i].equals(aComponent)) encontrado = true;
			} else if (cc[i].isFocusable())
				return cc[i];
		}
		for (int i = 0; i < este; i++)
			if (cc[i].isFocusable())
				return cc[i];
		return null;
	}

	/**
	 * Establece el orden del foco
	 * 
	 * @param aContainer
	 *            Es el container donde se trata de establecer el foco.
	 */
	public void rellenaFocos(Container aContainer) {
		Component[] cc = aContainer.getComponents();
		for (int i = 0; i < cc.length; i++)
			if (cc[i].isFocusable()) {
				// Links set earlier with setComponentAfter take priority; the container order only
				// fills the gaps.
				if (!siguientes.containsKey(cc[i]))
					if (buscasiguiente(aContainer, cc[i]) != null)
						siguientes.put(cc[i], buscasiguiente(aContainer, cc[i]));
				// A predecessor is added only if the successor has none yet, so explicit links
				// keep priority here too.
				if (buscasiguiente(aContainer, cc[i]) != null)
					if (!anteriores.containsKey(buscasiguiente(aContainer, cc[i])))
						anteriores.put((buscasiguiente(aContainer, cc[i])), cc[i]);
			}
	}
}
