package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;

import javax.swing.JFrame;

/**Operaciones para lanzar todas las tareas definidas.
 *
 */
public interface ITareas {

  /* Nos permite tener el frame padre a la clase DlgTareas*/
  public void setFramePadre(JFrame padre);

  /* Añade una lista de tareas completa al controlador */
  public void  addListaTareas(ListaTareas lTareas);

  /* nos permite obtener la Lista de todas las tareas */
  public ListaTareas getListaTareas();

  /* Para ejecutar todas las tareas */
  public void ejecutalas(String etiq) throws TareasException;

  /**
   * Starts every task in the list and returns only when the implementation's own flow allows it;
   * the modal dialog returns after it closes.
   */
  public void ejecutalas() throws TareasException;

  /**
   * id is the position of the task in the list; the result is whatever that task stored, or null
   * if it has not finished.
   */
  public Object getResultado(int id);


}
