package com.selbezo.informativas.tareas;

public abstract class TareaAbs {

  /**
   * Units of work a finished task contributes to the progress total; subclasses must set it.
   */
  protected int longDeTarea;

  /* Definimos las variables de control de la tarea a lanzar*/
  protected int actual;
  protected boolean done;
  protected boolean canceled;
  protected String statMessage;
  /**
   * Read once in the constructor via an overridable call, so a subclass getPeso() that depends on
   * its own fields sees them before they are initialised.
   */
  protected int peso; /* peso de 1-100 */
  private boolean conError;
  Object result;
  
  //nombre identificativo de la tarea
  private String nombreTarea;

  /*mensaje del error ocurrido en la ejecución de la tarea.*/
  private String mensaError;

  /*Construcutor */
  public TareaAbs() {
    super();
      actual = 0;
      done = false;
      canceled = false;
      statMessage = null;
      conError = false;
      peso = getPeso();
  }

  /** Nos desvuelve el valor actual del progressbar, que se ha ido leiendo
   *
   * @return
   */
  public int getActual () {
    return actual;
  }

  public boolean isCanceled () {
    return canceled;
  }

  public void setCanceled(boolean bCancela)
  {
    canceled = bCancela;
  }

  public boolean isDone () {
    return done;
  }

  public void go() {
    final SwingWorker worker = new SwingWorker() {
        public Object construct() {
          // Runs on a background thread; the return value goes to the worker, and it is not stored
          // through setResultado unless the subclass calls it.
          return creaEjecuta();
        }
    };
    worker.start();
  }

  protected abstract Object creaEjecuta() ;


  public int getCurrent() {
      return actual;
  }

  /**
   * Unlike setCanceled, this also clears the status message.
   */
  public void stop() {
      canceled = true;
      statMessage = null;
  }

  public String getMessage() {
      return statMessage;
  }

  public int getLongitTarea()
  {
    return longDeTarea;
  }

  /* Indicamos el peso de cada uno de los Thread, siendo la suma total=100. */
  public abstract int getPeso();


  protected void setResultado(Object res)
  {
    result = res;
  }
  public Object getResultado()
  {
    return result;
  }

  public boolean isConError() {
    return conError;
  }
  public void setConError(boolean bError)
  {
    conError = bError;
  }

  public String getMensaError()
  {
    return mensaError;
  }
  public void setMensaError(String delError)
  {
    this.mensaError = delError;
  }

  public String getNomTarea()
  {
    return nombreTarea;
  }

  /**
   * @return the nombreTarea
   */
  public String getNombreTarea() {
    return nombreTarea;
  }

  /**
   * @param nombreTarea the nombreTarea to set
   */
  public void setNombreTarea(String nombreTarea) {
    this.nombreTarea = nombreTarea;
  }
}
