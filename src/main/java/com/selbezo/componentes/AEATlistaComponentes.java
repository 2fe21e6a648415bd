/*
 * Base class that keeps a list of AEATconectores built from a container's direct children through
 * the subclass's incluir. Index-based accessors cast list entries to AEATconectores and delegate
 * to them.
 */
package com.selbezo.componentes;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

public abstract class AEATlistaComponentes {
	/**
	 * Marks the call as obsolete and then delegates to fuente, which returns null unless a
	 * subclass overrides it.
	 */
	public String raiz() {
		AEAT_Herramientas.marcarObsoleta();
		return fuente();
	}
	
	public String fuente() {return null;}
	
	public abstract boolean cargar();

  
  protected ArrayList m_listacomponentes = new ArrayList();

  public boolean contenedor(Container cnt) {
    int i, cc;
    try {
      cc = cnt.getComponentCount();
      for (i = 0; i < cc; i++) {
        incluir(cnt.getComponent(i));
      }
    }
    catch (ArrayIndexOutOfBoundsException exx) {
      return true;
    }
    catch (Exception exx) {
      return false;
    }
    return true;
  }

  public abstract boolean incluir(Component componente);

  protected AEATconectores elemento(int i) {
    return (AEATconectores) m_listacomponentes.get(i);
  }

  public void vaciar() {
    m_listacomponentes.clear();
  }

  public Object valorAct(int i) {
    return elemento(i).valorAct();
  }

  public String nombre(int i) {
    return elemento(i).nombre();
  }
}
