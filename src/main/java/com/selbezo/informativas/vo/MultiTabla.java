package com.selbezo.informativas.vo;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Describes one table panel: name, SELECT, icons, primary key columns and nested tables.
 */
public class MultiTabla {

  private String nombre = null;

  private String select = null;

  private String icono = null;

  private String icono_des = null;

  private Vector idCampos = null;

  private ArrayList listaMultiTablas = null;

  private boolean concatenaridCampos = true;

  /**
   * Crea un nuevo objeto MultiTabla
   * 
   * @param n
   *          Nombre que aparecerá en el Panel.
   * @param sel
   *          Consulta SELECT a la base de datos.
   * @param ic
   *          Path del icono dentro del jar principal.
   * @param idCampos
   *          Array con los campos clave primaria de la tabla
   * @param concatenaridCampos
   *          Indica si en los casos de mantenimiento tabla, el valor de la PK
   *          se calcula concatenando valores de los campos clave primaria
   */
  public MultiTabla(String n, String sel, String ic, Vector idCampos,
      boolean concatenaridCampos) {
    nombre = n;
    select = sel;
    icono = ic;
    // Strips the last four characters, so ic must have a four-character extension like ".gif", or
    // this throws or mangles the path; "a/b.gif" gives "a/b_des.gif". A null ic throws
    // NullPointerException.
    icono_des = ic.substring(0, ic.length() - 4);
    icono_des += "_des.gif";
    this.idCampos = idCampos;
    this.concatenaridCampos = concatenaridCampos;
  }

  /**
   * Devuelve el path del icono inactivo de la MultiTabla dentro del jar
   * principal.
   * 
   * @return String con el path.
   */
  public String getIconoDes() {
    return icono_des;
  }

  /**
   * Devuelve el path del icono de la MultiTabla dentro del jar principal.
   * 
   * @return String con el path.
   */
  public String getIcono() {
    return icono;
  }

  public String getNombre() {
    return nombre;
  }

  /**
   * Devuelve la consulta SELECT a la base de datos.
   * 
   * @return String con la consulta SELECT.
   */
  public String getSelect() {
    return select;
  }

  /**
   * Devuelve un array con los campos clave primaria de la tabla que representa
   * la MultiTabla.
   * 
   * @return Vector con los campos clave primaria.
   */
  public Vector getIdCampos() {
    return idCampos;
  }

  /**
   * Null until setListaMultiTablas is called.
   */
  public ArrayList getMultiTablas() {
    return listaMultiTablas;
  }

  /**
   * Copies the elements into a fresh list, so later changes to the caller's list are not seen
   * here; a null list throws NullPointerException.
   */
  public void setListaMultiTablas(ArrayList list) {
    listaMultiTablas = null;
    listaMultiTablas = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      listaMultiTablas.add(list.get(i));
    }
  }

  /**
   * Indica si en los casos de mantenimiento tabla, el valor de la PK se calcula
   * concatenando valores de los campos clave primaria
   * 
   * @return TRUE Concatenar los valores para formar la PK. FALSE cuando se
   *         mantiene una Clave Primaria de una sola columna, en cuyo caso se
   *         passa la el valor tal cual
   */
  public boolean isConcatenaridCampos() {
    return concatenaridCampos;
  }

}
