package com.selbezo.informativas.gui.barraestado;

import com.selbezo.informativas.tareas.TareaAbs;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de tareas dentro de un bloque de ejecuciones
 *
 */

public class ListaTareas {
  
  /**
   * Package-private fields, so any class in this package can read or replace them directly.
   */
  String etiqueta;
  List listTareas;
  
  public ListaTareas(){
  }
  
  /**
   * The list is kept by reference and is not copied.
   */
  public ListaTareas(List tareas){
    listTareas = tareas;
  }
  /**Obtiene la lista de tareas dentro del bloque
   * @return List
   */
  public List getListTareas(){
    return listTareas;
  }
  public ListaTareas(List tareas, String ettiqueta){
    listTareas = tareas;
    etiqueta = ettiqueta;
  } 
  
  /**Obtiene el nombre del bloque
   * @return String
   */
  public String getEtiqueta(){
     return etiqueta;
  }
  
  public void setEtiqueta(String nombreBloque){
    etiqueta = nombreBloque;
  }
  
  public void setListTareas(List tareas){
    listTareas = tareas;
  }
  /**
   * The list is created lazily, so adding works even after the no-argument constructor; a list
   * passed in must accept add.
   */
  public void addTarea(TareaAbs tarea){
    if (listTareas == null)
      listTareas = new ArrayList();
    listTareas.add(tarea);
  
  
  }
  
}
