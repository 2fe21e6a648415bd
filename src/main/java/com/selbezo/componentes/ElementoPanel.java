package com.selbezo.componentes;

import java.awt.Point;

/**
Contenedor para elementos almacenados en el panel.
Guarda el nombre y la posición del elemento.
  */
public class ElementoPanel {
  /**
   * Both values are kept exactly as passed.
   */
  private String m_nombre;
  private Point m_posicion;

  /**
   Devuelve el nombre del elemento
   @return Nombre del elemento
   */
   public String nombre() {
    return m_nombre;
  }

  /**
   Devuelve la posición del elemento
   @return Posición del elemento en el panel
   */

  public Point posicion() {
    return m_posicion;
  }

  /**
   Construye un elemento panel con su posición y nombre
   @param posicion Posición del elemento
   @param nombre Nombre del elemento
   */

  public ElementoPanel(Point posicion,String nombre) {
    // The Point is stored by reference, so later changes to the caller's Point are seen here.
    m_posicion=posicion;
    m_nombre=nombre;
  }
}
