/*
 * Adapts the rule checks of the parent class to callers that hold their arguments in a HashMap
 * keyed by Integer positions 0, 1, 2 and so on. Each method reads the positions its check needs,
 * packs them into an Object array in that order, and calls the parent's static method of the same
 * name with that array. A position with no entry becomes null in the array, because HashMap.get
 * returns null for a missing key. Only nombreValido and valCntaPCampos look at the map's size
 * before delegating.
 */
package com.selbezo.ProcesadorReglas.Analizador;

import java.util.HashMap;

/**
 * Each method takes a HashMap, while the parent's methods take an Object array, so these are
 * overloads rather than overrides. The qualified calls below therefore reach the parent's version
 * and do not recurse.
 */
public class Comprobaciones extends com.selbezo.ProcesadorReglas.Comprobaciones
{

  /**
   * Passes only position 0; any other entries in the map are ignored.
   */
  public static boolean nifFisica(HashMap parametros)
  {
    return(com.selbezo.ProcesadorReglas.Comprobaciones.nifFisica(new Object[]{parametros.get(new Integer(0))}));
  }

   public static boolean nifJuridica(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.nifJuridica(new Object[]{parametros.get(new Integer(0))}));
   }

   public static boolean nifValido(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.nifValido(new Object[]{parametros.get(new Integer(0))}));
   }

   /**
    * An empty map returns false without calling the parent check. A non-empty map is delegated
    * with key 0 even when that key is absent, in which case the parent receives null.
    */
   public static boolean nombreValido(HashMap parametros)
   {
     if(parametros.size()>0)
       return(com.selbezo.ProcesadorReglas.Comprobaciones.nombreValido(new Object[]{parametros.get(new Integer(0))}));
     return(false);
   }
   public static boolean validarFecha(HashMap parametros)
   {
     // The three positions are passed in key order 0, 1, 2; the map carries no names, so callers
     // must fill these slots in the order the parent check expects.
     return(com.selbezo.ProcesadorReglas.Comprobaciones.validarFecha(new Object[]{parametros.get(new Integer(0)),parametros.get(new Integer(1)),parametros.get(new Integer(2))}));
   }

   public static boolean nifRegimenAtribucionRentas(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.nifRegimenAtribucionRentas(new Object[]{parametros.get(new Integer(0))}));
   }

   public static int dameTipoNif(HashMap parametros)
   {
     //Devolvemos en número el tipo de nif que es.
     return(com.selbezo.ProcesadorReglas.Comprobaciones.dameTipoNif(new Object[]{parametros.get(new Integer(0))}));
   }
   /**
    * A map of any size other than four gets Boolean false back without calling the parent check.
    */
   public static java.lang.Boolean valCntaPCampos(HashMap parametros)
   {
     boolean resultado=false;
     String cadena="";
     //Solo se valida si vienen los cuatro campos.
     if(parametros.size()==4)
     {
       return(com.selbezo.ProcesadorReglas.Comprobaciones.valCntaPCampos(new Object[]{parametros.get(new Integer(0)),parametros.get(new Integer(1)),parametros.get(new Integer(2)),parametros.get(new Integer(3))}));
     }
     return new Boolean(resultado);
   }
   /**
    * @param parametros HashMap
    * @return Boolean
    */
   public static java.lang.Boolean valCntaPCadena(HashMap parametros)
   {
     // Always delegates and always reads four positions; with fewer entries the missing positions
     // reach the parent as null.
     return(com.selbezo.ProcesadorReglas.Comprobaciones.valCntaPCadena(new Object[]{parametros.get(new Integer(0)),parametros.get(new Integer(1)),parametros.get(new Integer(2)),parametros.get(new Integer(3))}));
   }

   public static boolean nombreyNif(HashMap parametros)
   {
     // Passes positions 0 and 1 in that order.
     return(com.selbezo.ProcesadorReglas.Comprobaciones.nombreyNif(new Object[]{parametros.get(new Integer(0)),parametros.get(new Integer(1))}));
   }
   public static boolean validarCodigoPostal(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.validarCodigoPostal(new Object[]{parametros.get(new Integer(0))}));
   }

   public static boolean cabeceraNumeroJustificante(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.cabeceraNumeroJustificante(new Object[]{parametros.get(new Integer(0)),parametros.get(new Integer(1))}));
   }
   /**
    * @param parametros HashMap
    * @return java.lang.Boolean
    */
   public static java.lang.Boolean comprobarNombreFisica(HashMap parametros)
   {
     return(com.selbezo.ProcesadorReglas.Comprobaciones.comprobarNombreFisica(new Object[]{parametros.get(new Integer(0))}));
   }
}
