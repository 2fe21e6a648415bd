/*
 * Adds record navigation to the container contract: back, go to an index, delete, forward, new,
 * and refreshing the buttons.
 */
package com.selbezo.componentes;

public interface AEATcontgestor extends AEATcontenedores {

  public boolean retroceder();

  public boolean irA(int i);

  public boolean borrar();

  public boolean avanzar();
  
  public void nueva();
  

  public int cambiaBotones();
}
