/*
 * Lets callers read a file and write a changed version of it through temporary copies, never
 * touching the original. abrirFichero copies the real file to a read copy once per path, then
 * makes a fresh write copy of that read copy. nuevaLinea and saltoDeLinea write to the write copy.
 * cerrarFichero can promote the write copy to be the next read copy, so passes chain.
 * eliminarFicheroVirtual deletes every copy.
 */
package com.selbezo.Utilidades;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;

public class FicherosIntermedios
{
  /**
   * Empty until a copy succeeds; a new path equal to it, ignoring case, reuses the existing read
   * copy instead of copying again.
   */
  private String rutaFicheroAValidarReal = "";
  private String rutaFicheroAValidarVirtualLectura = "";
  private String rutaFicheroAValidarVirtualEscritura = "";
  private FileWriterAEAT FW = null;
  private FileReader FR = null;
  /**
   * Once any write call or forzarAUsarElVirtual sets it, it stays true; no method shown sets it
   * back to false.
   */
  private boolean UsarVirtual = false;
  /**
   * Holds every read and write copy created, so eliminarFicheroVirtual can delete them all.
   */
  private ArrayList<String> listaDeNombreFicherosTemporales = null;
  
  public FicherosIntermedios()
  {
    listaDeNombreFicherosTemporales = new ArrayList<String>();
  }
  
  
  
  public FileReader abrirFichero(String rutaFicheroAValidarReal)
  {
    try
    {
      // If the open then fails, both fields stay null, and later writes end in the catch and
      // return false.
      FR = null;
      FW = null;
      //Si es igual al real no volvemos a copiar
      if (this.rutaFicheroAValidarReal.compareToIgnoreCase(rutaFicheroAValidarReal)!=0)
      {
        //Cargo el temporal
        File ficheroTemporal = File.createTempFile("Mot",".Tmp");
        boolean Retorno = com.selbezo.Utilidades.FuncionesUtiles.copyFile(new FileInputStream(rutaFicheroAValidarReal),ficheroTemporal);
        // The real path is only recorded once the copy has succeeded.
        if (!Retorno)return null;
        this.rutaFicheroAValidarReal=rutaFicheroAValidarReal;
        rutaFicheroAValidarVirtualLectura=ficheroTemporal.getAbsolutePath();
        listaDeNombreFicherosTemporales.add(rutaFicheroAValidarVirtualLectura);
      }
      //Ahora cargo el temporal para escribir
      File ficheroTemporal = File.createTempFile("Mot",".Tmp");
      // Reads from the current read copy, which after a promoting close is the previous write
      // copy: pass one writes T2, pass two copies T2 to T3.
      boolean Retorno = com.selbezo.Utilidades.FuncionesUtiles.copyFile(new FileInputStream(rutaFicheroAValidarVirtualLectura),ficheroTemporal);
      if (!Retorno)return null;
      rutaFicheroAValidarVirtualEscritura=ficheroTemporal.getAbsolutePath();     
      listaDeNombreFicherosTemporales.add(rutaFicheroAValidarVirtualEscritura);
      FW = new com.selbezo.Utilidades.FileWriterAEAT(rutaFicheroAValidarVirtualEscritura);
      FR = new FileReader(rutaFicheroAValidarVirtualLectura);
      return FR;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FicherosIntermedios::abrirFichero : " +e.toString());
      return null;
    }
  }
  
  
  /**
   * A null contenido writes nothing and still returns true.
   */
  public boolean nuevaLinea(String contenido, boolean UsarVirtual )
  {
    try
    {
      if (UsarVirtual)this.UsarVirtual = true;
      if (contenido != null)FW.write(contenido);
      return true;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FicherosIntermedios::nuevaLinea : " +e.toString());
      return false;
    }
  }
  
  
  public boolean saltoDeLinea(boolean UsarVirtual)
  {
    try
    {
      if (UsarVirtual)this.UsarVirtual = true;
      FW.writeln();
      return true;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FicherosIntermedios::saltoDeLinea : " +e.toString());
      return false;
    }
  }

  
  public void forzarAUsarElVirtual()
  {
    UsarVirtual = true;
  }
  
  
  public boolean cerrarFichero( )
  {
    try
    {
      if (FW!=null)FW.close();
      FW=null;
      if (FR!=null)FR.close();
      FR=null;
      //Lo hago como true porque si es false se queda el contenido del 
      //virtual
      if (UsarVirtual)rutaFicheroAValidarVirtualLectura = rutaFicheroAValidarVirtualEscritura;
      // The write copy's file is not deleted here; it stays listed until eliminarFicheroVirtual.
      rutaFicheroAValidarVirtualEscritura = "";
      return true;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FicherosIntermedios::cerrarFichero : " +e.toString());
      return false;
    }
  }
  
  public boolean eliminarFicheroVirtual()
  {
    try
    {
      // Clearing the real path makes the next abrirFichero copy the original again, even for the
      // same path.
      rutaFicheroAValidarReal = "";
      rutaFicheroAValidarVirtualLectura = "";
      rutaFicheroAValidarVirtualEscritura = "";
      for(int i =0; i< listaDeNombreFicherosTemporales.size();i++)
      {
        try
        {
          // Each deletion has its own try, so one failure does not stop the rest.
          File tmp = new File(listaDeNombreFicherosTemporales.get(i).toString());
          tmp.delete();
          tmp = null;
        }
        catch(Exception ex)
        {
        }
      }
      listaDeNombreFicherosTemporales.clear();
      return true;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FicherosIntermedios::eliminarFicheroVirtual : " +e.toString());
      return false;
    }
  }
  

}
