/*
 * Contract for a container that loads its content, sets its initial focus and restores its initial
 * values.
 */
package com.selbezo.componentes;

public interface AEATcontenedores {

  public boolean cargar();

  
  public void setInitialFocus();
  
  public void restaurarValoresIniciales();
}
