/*
 * Contract for a rule processor working over a data bridge from IPuenteOperacionesConDatos. It
 * covers checking, processing single RegRegla rules or lists of them, tracking modified partidas
 * with their previous values and states, and collecting rule errors and affected partidas. It also
 * holds search settings such as rule search type and discriminant, plus export data per partida.
 */
package com.selbezo.ProcesadorReglas;

import com.selbezo.Configuracion.RegRegla;
import com.selbezo.Puente.IPuenteOperacionesConDatos;

import java.util.ArrayList;
import java.util.HashMap;

public interface IProcesadorReglas
{
   public IPuenteOperacionesConDatos getPuenteAccesoDatos();

   public boolean partidaModificada(String nombrePartida, Object valorAnterior);

   public boolean chequear(String lugar, boolean preparaArrayPartidas);

   public ArrayList getListaErroresEnReglas();

   public ArrayList getListaPartidasAfectadasEnUnaEjecucion();

   public HashMap getMapaPartidasAfectadasEnUnaEjecucion();

   public void setTipoReglaBusqueda(int tipoRegBus);

   public int getTipoReglaBusqueda();

   public ArrayList buscarReglasDePartida(String nombrePartida);

   /**
    * Takes an untyped list of rules and the name of the last processed rule, and reports the
    * outcome as a boolean.
    */
   public boolean procesarReglas(ArrayList listaDeReglas, String nombreTempUltimaReglaProcesada);

   public boolean getExtraerReglasEnHashMap();

   public void setExtraerReglasEnHashMap(boolean extraer);

   public void setDiscriminante(String discriminante);

   public String getDiscriminante();

   public Object obtenerValorAnteriorPartida(String nombrePartida);

   public String obtenerEstadoAnteriorPartida(String nombrePartida);

   public ArrayList getListaTipoReglasBusqueda();

   public void setListaTipoReglasBusqueda(ArrayList listaRegBus);

   /**
    * Single-rule form of procesarReglas, receiving the same last-processed-rule name.
    */
   public boolean procesaRegla(RegRegla rgRegla, String nombreTempUltimaReglaProcesada);

   /**
    * Previa a la exportación cada regla procesada grabará su partida temporal en esta lista con el
    * valor final temporal que debe cargarse en la remesa de salida, si la regla chequea su
    * expresión.
    */
   public boolean establecerDatosExportacionPartida(String nombrePartida, Object valorTemporal,
      boolean forzarExportacionPartidaSusDestinos);

   public String getSeparadorDestinos();

   public int getUltimaReglaProcesada();
}
