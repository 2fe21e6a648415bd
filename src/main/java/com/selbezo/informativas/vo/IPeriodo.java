/*
 * Declares a single method that returns the period as a String.
 */
package com.selbezo.informativas.vo;

public interface IPeriodo {
  public String getPeriodo();
}
