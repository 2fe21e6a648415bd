/*
 * A plain pair of a current position (starts at -1) and a total size (starts at 0), set by the
 * constructor and read through two getters.
 */
package com.selbezo.informativas.util;

public class PosicionEnLista
{
  int posActual = -1;
  int tamTotal = 0;


  public PosicionEnLista(int pos, int tamTotal)
  {
    this.posActual = pos;
    this.tamTotal = tamTotal;
  }

  public int getPosActual()
  {
    return this.posActual;
  }

  public int getTamTotal()
  {
    return this.tamTotal;
  }

}
