package com.selbezo.componentes;

/**
 * Interfaz de los objetos de combo, con clave y descripción.
 */
public interface InterfazObjetoCombo {
  // Pasar de un código a una descripción de motivo
  public String DameDescripcion(String Codigo) ;

  // Pasar de una descripción a un código de motivo
  public String DameClave(String Descripcion);

  // Obtener la descripción de motivo
  public String DameDescripcion() ;

  /**
   * This overload is chosen only when the argument's static type is InterfazObjetoCombo;
   * collections call the Object version.
   */
  public boolean equals(InterfazObjetoCombo oi);

  public boolean equals(Object oi);

  // Obtener el código de motivo
  public String DameClave() ;
}
