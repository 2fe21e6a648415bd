/*
 * Holds one button of an error dialog: its identifier, its label and whether it takes focus.
 */
package com.selbezo.informativas.errores;


public class BotonError {

  boolean foco = false;
  String ide;
  String texto;

  public BotonError(boolean foco, String ide, String texto) {
  this.foco = foco;
  this.ide = ide;
  this.texto = texto;
  }

  public boolean isFoco() {
    return foco;
  }

  public String getIde() {
    return ide;
  }

  public String getTexto() {
    return texto;
  }

}
