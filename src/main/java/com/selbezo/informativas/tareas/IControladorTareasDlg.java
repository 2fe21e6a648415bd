package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;

/**Controlador que lanza todas las tareas definidas.
 *
 */
public interface IControladorTareasDlg {

  /* Añade una lista de tareas completa al controlador */
  public void  addListaTareas(ListaTareas lTareas);

  /* nos permite obtener la Lista de todas las tareas */
  public ListaTareas getListaTareas();

  /* Para ejecutar todas las tareas */
public void ejecutalas()  throws TareasException;

  /** El usuario podrá saber con esta clase, si ha terminado todas las tereas.
   * @return boolean
   */
  public boolean isTerminado();

  /** Nos devuelve si se ha terminado por timeOut
   */
  public boolean isTimeOut();

  /* Nombre de la tarea registrada al producirse el timeOut */
  public String getNombTareaOut();
}
