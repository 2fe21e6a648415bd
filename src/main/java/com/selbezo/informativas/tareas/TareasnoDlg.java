package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**Esta clase lanza sin diálogo todas las tareas definidas.
 *
 */
public class TareasnoDlg implements IControladorTareasDlg 
{

  /**
   * The default of 60 is replaced by the preference at construction; a non-numeric value there
   * throws NumberFormatException out of the constructor.
   */
  private int MAX_SEGUNDOS = 60; /* máximo tiempo en espera de todas las tareas = 60 segundos */
  public static final int ONE_SECOND = 1000;
  private Timer timer;
  private static Logger logger = Logger.getLogger(TareasnoDlg.class.getName());

  private ListaTareas tareasT;       /* Lista con todas las tareas a ejecutar*/

  private List tareas;

  private boolean cancela = false;
  private volatile boolean terminado = false;

  private boolean porTimeOut = false;   /* nos indica si ha sido por timeOut */
  private boolean porError = false;     /* nos indica si ha sido por algún error alguna subtareas o varias. */
  private List errores;             /* lista con todos los Strings de los errores encontrados*/


  private int contadorT = 0; /*Cuenta el tiempo pasado*/

  public TareasnoDlg()
  {
    cargaTimeout();
  }

  /** Añade una lista de tareas completa al controlador */
  public void  addListaTareas(ListaTareas tareas)
  {
    this.tareasT = tareas; // ListaTareas de wokers
    // The list is cached; changes made to the ListaTareas later are not seen unless this is called
    // again.
    this.tareas = tareasT.getListTareas(); // array de workers

  }

  /* (non-Javadoc)
   * @see com.selbezo.informativas.tareas.IControladorTareasDlg#ejecutalas()
   */
public void ejecutalas()  throws TareasException
  {
    // Checked before anything is launched, so a bad weight total starts no task at all.
    if(! pesoOK())
    {
      logger.log(Level.WARNING, "El peso de los Threas debe sumar 100");
      throw new  TareasException("El peso de todos los Threas debe sumar 100");
    }

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {

        inicializa();

        /* Ahora arranco todas las tereas que tengo guardadas en Tareas */
        TareaAbs tarea;
        for(int i = 0 ;i < tareas.size();i++)
        {
          tarea = (TareaAbs)tareas.get(i);
          logger.log(Level.INFO, "Lanzando tarea ="+ tarea.getNombreTarea());

          /* Lanza la tarea */
          tarea.go();
        }

        // The timer is created inside inicializa() on this same EDT runnable, so it exists before
        // start().
        timer.start();
        logger.log(Level.FINEST, "Comenzando el timer");
      }
    });

    logger.log(Level.FINE, "Lanzadas todas las tareas");

  }
  protected void recogeErrores() {
	  errores = new ArrayList();
      for(int i = 0 ; i<tareas.size();i++)
      {
    	  TareaAbs tarea = (TareaAbs)tareas.get(i);
    	  if(tarea.isConError())
          {
        	  StringBuffer error = new StringBuffer();
              error.append("Nombre Tarea = ");
              error.append(tarea.getNombreTarea());
              error.append(". error= ");
              error.append(tarea.getMensaError());

              errores.add(error.toString());
          }
      }
}

/**
   *@see com.selbezo.informativas.tareas.ITareas#getResultado(int)
   */
  public Object getResultado(int id) {
    return ((TareaAbs)tareas.get(id)).getResultado();
  }

  private int sumaPeso()
  {
    int suma = 0;

    for(int i = 0; i<tareas.size();i++)
    {
      suma = suma + ((TareaAbs)tareas.get(i)).getPeso();
    }

    return suma;
  }


  private void inicializa()
  {

    logger.log(Level.WARNING, "Lanzo en Timer", Boolean.FALSE);
    /** Inicializa el Timer de 1 segundo */
     timer = new Timer(ONE_SECOND,new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        /* Compruebo estado de las tareas */

        TareaAbs tarea = null ;
        /* Comprobamos que todas las tareas están hechas */
        int hechas = 0;
        int maxima = 0;
        int actual = 0;

        for(int i = 0 ;i < tareas.size();i++)
        {
          tarea = (TareaAbs)tareas.get(i);

          if(cancela)
          {
            tarea.setCanceled(true); /* Si me han mandado cancelar, cancelo a todas las tareas*/
          }
          else
          {
            /* Nos devuelve la tarea si se ha terminado todaas sus opraciones */
            if(tarea.isDone() || tarea.isConError())
            {
              if(tarea.isConError())
              {
                setPorError(true); /* Treas con este thread hubo algún error */
                logger.log(Level.CONFIG, "Mensa Error= "+ tarea.getMensaError());

              }
            	// Finished and failed tasks both count as done, so a task that failed without
            	// setting done still lets the run end.
            	maxima = maxima + (tarea.getLongitTarea()); /* Tarea acabada*/
                hechas++;
            }
            else
            {
              actual = actual + tarea.getActual();      /* Tarea con su proceso incompleto*/
            }
          }
        }

        /* Y ahora compruebo que todas han terminado. Para salir de una sola vez si lo han hecho */
        if(cancela || hechas == tareas.size())  /* Cancelado o terminadas todas las tareas */
        {

          timer.stop();

          /* Si lo que ha ocurrido es que ha habido algún error las recojo */
          terminado = true;           /* Las tareas se han parado */
          if(isPorError())
          {
            /* Pedimos todos los errores que hayan podido ocurrir. */
            recogeErrores();
          }
        }
        else if(contadorT == MAX_SEGUNDOS)
        {
          /* Ya se acabó el mágico tiempo que me había querido esperar.*/
          timer.stop();

          /* Cancelamos todas las tareas.*/
          porTimeOut = true;
          if(porTimeOut)
          {
            /* Si está marcado el anunciamos un error por TimeOut.*/
            for(int i = 0 ;i < tareas.size();i++)
            {
              ((TareaAbs)tareas.get(i)).stop();
            }
          }
          cancela = true;
          porTimeOut = true;

          // Takes the last task looped over, not a particular slow one; with an empty list, tarea
          // is null and this throws.
          nombTareaOut = tarea.getNomTarea();
          terminado = true;
        }
        else
        {
          contadorT++;
        }
      }
    });

  }

  private boolean pesoOK() {
    boolean weAre = true;
    int suma = sumaPeso();
    // Allows ±1 for rounding; for example, weights 33+33+33 = 99 pass.
    if(suma < 99 || suma > 101)
      weAre =  false;

    return weAre;
  }

  public boolean isCancela() {
    return cancela;
  }

  public void setCancela(boolean b) {
    cancela = b;
  }

  public boolean isTerminado() {
    return terminado;
  }

  /** Nos devuelve si se ha terminado por timeOut
   */
  public boolean isTimeOut() {
    return porTimeOut;
  }

  /** nos indica si ha sido por algún error alguna subtareas o varias.
   */
  public boolean isPorError() {
    return porError;
  }

  public void setPorError(boolean b) {
    porError = b;
  }

  /** Habiendo error, devuelve la lista con los errores
   */
  public List getErrores() {
    return errores;
  }


  /* Segundos transcurridos */
  public int getContador()
  {
    return this.contadorT;
  }

  /* Lee el timeOut de las tareas de las preferencias */
  private  void cargaTimeout()
  {
    String timeout = AccesoPreferencias.getValorPreferencia("Plataforma", "timeoutTareas"); /* TimeOut de las tareas.*/
    if (timeout != null && timeout.length() != 0)
    {
      MAX_SEGUNDOS = new Integer(timeout).intValue();
    }

  }

  public ListaTareas getListaTareas() {

    return this.tareasT;
  }

  public String getNombTareaOut() {
    return this.nombTareaOut;
  }

  private String nombTareaOut;

}
