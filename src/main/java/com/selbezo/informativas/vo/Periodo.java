/*
 * Returns the fixed period "0A"; the constructor keeps nothing from its platform argument.
 */
package com.selbezo.informativas.vo;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

public class Periodo implements IPeriodo {

  public Periodo(IFramePlataforma plataforma) {
  }

  public String getPeriodo() {
    return "0A";
  }
}
