/*
 * Defines ten rule-trigger kinds, each with an integer code from 0 to 9 and a letter code, and
 * converts between the two forms. The letter-to-number lookup reads the public fields, while the
 * number-to-letter switch uses literal case labels. If a field is reassigned at run time, the two
 * conversions can therefore disagree.
 */
package com.selbezo.ProcesadorReglas.GestionReglas;

public class TipoValidacionReglas {

  /**
   * Integer codes, numbered 0 to 9; the case labels in getLetraCorrespondencia must stay in step
   * with these values.
   */
  public static int DispararLasReglasValidacionYOperacion=0;
  public static int DispararReglasValidacion=1;
  public static int DispararReglasOperacion=2;
  public static int DispararReglasRegistro=3;
  public static int DispararReglasFichero=4;
  public static int DispararReglasExportacion=5;
  public static int DispararReglasComprobacion=6;
  public static int DispararReglasBotonesObtencion=7;
  public static int DispararReglasWarning=8;
  public static int DispararReglasDesbordamiento=9;

  /**
   * Letter codes matched case-insensitively by getEnteroCorrespondencia; each must stay distinct
   * from the others for the reverse lookup to be unambiguous.
   */
  public static String strDispararLasReglasValidacionYOperacion="VO";
  public static String strDispararReglasValidacion="V";
  public static String strDispararReglasOperacion="O";
  public static String strDispararReglasRegistro="R";
  public static String strDispararReglasFichero="F";
  public static String strDispararReglasExportacion="E";
  public static String strDispararReglasComprobacion="C";
  public static String strDispararReglasBotonesObtencion="B";
  public static String strDispararReglasWarning="W";
  public static String strDispararReglasDesbordamiento="D";

  /**
   * Turns an integer code into its letter code, for example 5 gives "E" and 0 gives "VO".
   */
  public static String getLetraCorrespondencia(int enterocorrespondencia)
  {
    // Any value outside 0 to 9 matches no case and returns this empty string.
    String resultado="";
    switch (enterocorrespondencia)
    {
      case 0:
      {
        resultado=strDispararLasReglasValidacionYOperacion;
        break;
      }
      case 1:
      {
        resultado=strDispararReglasValidacion;
        break;
      }
      case 2:
      {
        resultado=strDispararReglasOperacion;
        break;
      }
      case 3:
      {
        resultado=strDispararReglasRegistro;
        break;
      }
      case 4:
      {
        resultado=strDispararReglasFichero;
        break;
      }
      case 5:
      {
        resultado=strDispararReglasExportacion;
        break;
      }
      case 6:
      {
        resultado=strDispararReglasComprobacion;
        break;
      }
      case 7:
      {
        resultado=strDispararReglasBotonesObtencion;
        break;
      }
      case 8:
      {
        resultado=strDispararReglasWarning;
        break;
      }
      case 9:
      {
        resultado=strDispararReglasDesbordamiento;
        break;
      }
    }
    return(resultado);
  }

  /**
   * Turns a letter code into its integer code, ignoring case: "w" gives 8 and "vo" gives 0.
   */
  public static int getEnteroCorrespondencia(String strcorrespondencia)
  {
    // This -1 is returned when no letter code matches, for example for "X" or an empty string.
    int resultado=-1;
    // Each test compares the whole string, so "VO" never matches the single-letter "V". A null
    // argument throws NullPointerException here.
    if(strcorrespondencia.compareToIgnoreCase(strDispararLasReglasValidacionYOperacion)==0)
    {
      resultado=DispararLasReglasValidacionYOperacion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasValidacion)==0)
    {
      resultado=DispararReglasValidacion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasOperacion)==0)
    {
      resultado=DispararReglasOperacion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasRegistro)==0)
    {
      resultado=DispararReglasRegistro;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasFichero)==0)
    {
      resultado=DispararReglasFichero;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasExportacion)==0)
    {
      resultado=DispararReglasExportacion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasComprobacion)==0)
    {
      resultado=DispararReglasComprobacion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasBotonesObtencion)==0)
    {
      resultado=DispararReglasBotonesObtencion;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasWarning)==0)
    {
      resultado=DispararReglasWarning;
    }
    else if(strcorrespondencia.compareToIgnoreCase(strDispararReglasDesbordamiento)==0)
    {
      resultado=DispararReglasDesbordamiento;
    }
    return(resultado);
  }
}
