package com.selbezo.ProcesadorReglas;

/**
 * Clase para el control de modificación de las partidas que cada regla procese.
 * <p>
 * Título: PartidaModificada
 * </p>
 * <p>
 * Descripción: Control de partidas procesadas por el motor de reglas.
 * </p>
 */

public class PartidaModificada
{
   /**
    * Each constructor fills only the fields it receives. A value-based record keeps both estados
    * at 0, and a state-based record keeps both valores null.
    */
   String nombrePartida = ""; // nombre de la partida
   Object valorAnterior = null; // valor anterior de la partida
   Object valorPosterior = null; // valor posterior de la partida
   int estadoAnterior = 0; // estado de la partida antes de la ejecución de la regla
   int estadoPosterior = 0; // estado de la partida después de la ejecución de la regla

   /**
    * Constructor.
    * 
    * @param nombrePartida String
    * @param valorAnterior Object
    * @param valorPosterior Object
    */
   public PartidaModificada(String nombrePartida, Object valorAnterior, Object valorPosterior)
   {
      // The superclass is Object, so this call has no effect.
      super();
      this.nombrePartida = nombrePartida;
      this.valorAnterior = valorAnterior;
      this.valorPosterior = valorPosterior;
   }

   /**
    * Constructor.
    * 
    * @param nombrePartida String
    * @param estadoAnterior int
    * @param estadoPosterior int
    */
   public PartidaModificada(String nombrePartida, int estadoAnterior, int estadoPosterior)
   {
      super();
      this.nombrePartida = nombrePartida;
      this.estadoAnterior = estadoAnterior;
      this.estadoPosterior = estadoPosterior;
   }

   /**
    * Constructor.
    * 
    * @param nombrePartida String
    * @param valorPosterior Object
    */
   public PartidaModificada(String nombrePartida, Object valorPosterior)
   {
      // valorAnterior stays null, so this record cannot tell "no previous value" apart from
      // "previous value was null".
      super();
      this.nombrePartida = nombrePartida;
      this.valorPosterior = valorPosterior;
   }

   /**
    * Only the name is set; the values and states keep their defaults until the setters are called.
    */
   public PartidaModificada(String nombrePartida)
   {
      super();
      this.nombrePartida = nombrePartida;
   }

   /**
    * Obtención del valor anterior de la partida
    * 
    * @return Object
    */
   public Object getValorAnterior()
   {
      return valorAnterior;
   }

   /**
    * Fijar el valor anterior de la partida
    * 
    * @param valorAnterior Object
    */
   public void setValorAnterior(Object valorAnterior)
   {
      this.valorAnterior = valorAnterior;
   }

   /**
    * Obtención del valor posterior de la partida
    * 
    * @return Object
    */
   public Object getValorPosterior()
   {
      return valorPosterior;
   }

   /**
    * Fijar el valor posterior de la partida
    * 
    * @param valorPosterior Object
    */
   public void setValorPosterior(Object valorPosterior)
   {
      this.valorPosterior = valorPosterior;
   }

   /**
    * Obtención del nombre de la partida
    * 
    * @return String
    */
   public String getNombrePartida()
   {
      return nombrePartida;
   }

   /**
    * Fijar el nombre de la partida
    * 
    * @param nombrePartida String
    */
   public void setNombrePartida(String nombrePartida)
   {
      this.nombrePartida = nombrePartida;
   }

   /**
    * Obtención del estado anterior de la partida
    * 
    * @return int
    */
   public int getEstadoAnterior()
   {
      return estadoAnterior;
   }

   /**
    * Fijar el estado anterior de la partida
    * 
    * @param estadoAnterior int
    */
   public void setEstadoAnterior(int estadoAnterior)
   {
      this.estadoAnterior = estadoAnterior;
   }

   /**
    * Obtención del estado posterior de la partida
    * 
    * @return int
    */
   public int getEstadoPosterior()
   {
      return estadoPosterior;
   }

   /**
    * Fijar el estado posterior de la partida
    * 
    * @param estadoPosterior int
    */
   public void setEstadoPosterior(int estadoPosterior)
   {
      this.estadoPosterior = estadoPosterior;
   }
}
