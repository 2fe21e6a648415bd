package com.selbezo.Utilidades;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;

/**
 * Utilities that probe a disk or path by actually writing to it, and that empty directories.
 */
public class FddManager
{
  public FddManager()
  {
  }
  
  public FddManager(int parametro)
  {
  }
  
  /**
   * Averigua si el disco (ruta) es escribible en el sistema de archivos
   * utilizando un FileWriter (es decir con una clase de JAVA)
   * @param ruta Ruta al fichero a probar
   * @return True o False si se puede o no escribir en el disco utilizando
   * la librería de ficheros de JAVA
   */
  public boolean discoEscribible(String ruta)
  {
    try
    {
      File tmp = new File(ruta);
      FileWriter tmpw = new FileWriter(tmp);
      tmpw.write("Fichero Escribible");
      tmpw.close();
      tmpw = null;
      tmp.delete();
      tmp = null;
      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
   * Indica el espacio libre de un disco o particion.
   * @param ruta Ruta al fichero que vamos a utilizar para la calcular el
   * tamaño libre del disco. Es obligatorio que la ruta apunte al disco
   * @return Un long con el tamaño libre del disco o -1 en caso de error
   */
  public long getDiskFreeSpace (String ruta)
  {
    try
    {
      long inferiorPosible=0;
      long longitudActual=1;
      File fichereto = File.createTempFile("tmp","tmp",new File(ruta));
      RandomAccessFile rAF;
      rAF = null;
      rAF = new RandomAccessFile(fichereto,"rw");
      long superior = 4611686018427387903L;
      while (longitudActual<superior)
      {
        try
        {
          rAF.setLength(inferiorPosible+longitudActual);
          inferiorPosible += longitudActual;
          longitudActual *= 2;
        }
        catch(Exception ex)
        {
          if (longitudActual == 1) break;
          longitudActual = 1;
        }
      }
      rAF.close();
      rAF = null;
      fichereto.delete();
      fichereto = null;
      return inferiorPosible;
    }
    catch(Exception ex)
    {
      return -1;
    }
    
  }

  /**
   * Comprobar si existe espacio en disco para crear un fichero de cierto tamaño
   * Esta comprobación se realiza creando un fichero con tamaño size
   * @param ruta Ruta hasta donde se quiere crear el fichero
   * @param size Tamaño necesario del fichero que se quiere crear
   * @return true or false depende de si se ha podido crear el fichero
   */
  public boolean existeEspacioPara(String ruta, long size)
  {
    boolean ret;
    RandomAccessFile file=null;
    try
    {
      file = new RandomAccessFile(ruta,"rw");
      // Whether space is really reserved here depends on the file system. This is the step whose
      // failure makes the result false.
      file.setLength(size);
      file.setLength(1);
      ret = true;
    }
    catch(Exception ex)
    {
      ret = false;
    }
    finally
    {
      // If opening the file failed, file is still null, and the exception is swallowed here, so
      // ret alone decides the result.
      try
      {
        file.close();
        file = null;
        File tmp = new File(ruta);
        if(tmp.exists())
        {
          tmp.delete();
        }
        tmp = null;
      }
      catch(Exception ex)
      {
      }
    }
    return ret;
  }

  /**
   * Metodo que borra todos los ficheros de un directorio de forma recursiva. 
   * @param ruta Ruta al primer directorio a borrar
   * @return Boolean indicando si el borrado de los ficheros y directorios 
   * ha sido correcto
   */
  public boolean limpiarDirectorio(String ruta)
  {
    try
    {
      boolean desapareceDirectorio = true;
      File tmpRuta = new File(ruta);
      String[] ficheros = tmpRuta.list();
      // Appends a separator so that child names can be concatenated, for example "dir" plus
      // "a.txt" gives "dir/a.txt".
      if(!(ruta.endsWith("/")||ruta.endsWith("\\")))
      {
        ruta = ruta+"/";
      }
      for (int i=0; i<ficheros.length; i++)
      {
        File tmpFichero = new File(ruta+ficheros[i].toString());
        if (!tmpFichero.delete())
        {
          //Si no se ha podido borrar es, porque es un directorio
          //Entramos recursivamente, y luego lo tratamos para borrarlo...
          desapareceDirectorio = desapareceDirectorio && limpiarDirectorio(ruta+ficheros[i].toString());
          // Retries the delete once the subdirectory has been emptied. A failure here does not
          // change the result.
          tmpFichero.delete();
        }
        tmpFichero =null;
      }
      tmpRuta = null;
      return desapareceDirectorio;
    }
    catch(Exception ex)
    {
      return false;
    }
  }
}
