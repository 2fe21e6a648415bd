package com.selbezo.informativas;

/*****************************************************************************
 * Representa un campo en un SQL
 *****************************************************************************/
public class Campo {

  /**
   * Both names are fixed at construction. The class has no setters.
   */
  private String nombreTabla;
  private String nombreCampo;
  
/*****************************************************************************
 * Constructor
 * @param nombreTabla Nombre de la tabla
 * @param nombreCampo Nombre del campo
 *****************************************************************************/
  public Campo(String nombreTabla, String nombreCampo) {
    this.nombreTabla = nombreTabla;
    this.nombreCampo = nombreCampo;
  }

/*****************************************************************************
 * Devuelve el nombre del campo
 * @return Nombre del campo
 *****************************************************************************/
  public String getNombreCampo() {
    return nombreCampo;
  }
  
/*****************************************************************************
 * Devuelve el nombre de la tabla
 * @return Nombre de la tabla
 *****************************************************************************/
  public String getNombreTabla() {
    return nombreTabla;
  }
}
