package com.selbezo.Utilidades;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Clase para meter las cosas que nos hacen falta en la exportacion
 */
public class FuncionesUtilesExportacion
{

  /**
   * The map must hold its values under the Integer keys 0, 1 and 2.
   */
  public static String generaNumeroJustificante(HashMap Clave)
  {
    return FuncionesUtilesExportacion.generaNumeroJustificante(
        new Object[]{Clave.get(new Integer(0)),Clave.get(new Integer(1)),Clave.get(new Integer(2))});
  }
  /**
   * Genera un numero de justificante a partir del remitente, un identificador
   * y un año, usando la hora actual y un aleatorio, y le añade al final un
   * digito de control calculado en modulo 7.
   *
   * @param Clave Array con el remitente, el identificador y el año
   * @return Retorna el numero calculado, o cadena vacia si hay error
   */
  public static String generaNumeroJustificante(Object[] Clave)
  {
    return GeneraNumeroJustificante (Clave[0].toString(), Clave[1].toString(), Clave[2].toString());
  }

  /**
   * Result: Remitente, one year digit, 8 digits, then one control digit.
   */
  private static String GeneraNumeroJustificante (String Remitente, String Identificacion, String AnioImputable )
  {
    String Referencia, Cabecera;
    long HoraActual;
    long MinutoActual;
    long SegundoActual;
    long Canal;

    try
    {
      Calendar cal = Calendar.getInstance();

      // La cabecera es el remitente seguido de la ultima cifra del año menos cuatro
      int p= new Integer(AnioImputable.toString()).intValue();
      p=p-4;
      Cabecera= Remitente + (Integer.toString(p)).substring(3,4);

      // HOUR is the 12-hour field, so Canal before the random step stays within 0..43199.
      HoraActual=cal.get(Calendar.HOUR);
      MinutoActual=cal.get(Calendar.MINUTE);
      SegundoActual=cal.get(Calendar.SECOND);
      
      if (Identificacion.length() == 0)
      {
        Referencia = "000";
      }
      else
      {
        // Identificacion must have at least 8 characters. Characters 5 to 7 are used.
        Referencia = Identificacion.substring(5, 8);
      }

      // Extraemos los segundos desde las cero horas del dia.
      Canal=HoraActual*3600+MinutoActual*60+SegundoActual;
      
      //-- Agregamos un aleatorio, porque si estan en el mismo segundo puede que den el mismo codigo
      Random rand = new Random(cal.get(Calendar.MILLISECOND)); 
      // The random term adds between 1 and 19999.
      Canal += Math.abs(rand.nextInt()%10000 - 10000);
     
      // The result is padded to 8 digits. A value above 8 digits is printed in full.
      long Pad3= Math.abs(100000000L - Long.parseLong(Referencia+ Long.toString(Canal))); 

      String NumeroImporte= new DecimalFormat("00000000").format(Pad3);

      String  Semilla= Cabecera + NumeroImporte;
      int IntAleatoriaControl = Modulo7(Semilla);
      String CaracterControl= Integer.toString(IntAleatoriaControl).substring(0,1);
      String FinalOperacion = Semilla + CaracterControl;
      return FinalOperacion;
    }
    catch (Exception e) {
    System.out.println("\n\r" );
 
      System.out.println( e.toString());
    return ""; }
  }
    
 

  /**
   * Returns the value that brings the digit string to a multiple of 7, in the range 0..6. For
   * example, "14" gives 0 and "15" gives 6. A non-digit character other than '.' throws.
   */
  private static int Modulo7 (String Cadena)
  {
    int CantidadDigitos;
    int ValoresCursor;
    int Factor;
    int Modulo;
    int Letra;
    
    CantidadDigitos= Cadena.length();
    Factor=1;
    Modulo=0;
    for(ValoresCursor=0; ValoresCursor<CantidadDigitos;     ValoresCursor++)
    {
      // Los puntos se ignoran
      if (! Cadena.substring(ValoresCursor,ValoresCursor+1).equals("."))
      {
        Letra = Integer.parseInt(Cadena.substring(ValoresCursor,ValoresCursor+1));
        Modulo = (Factor*Modulo+Letra)%7;
        Factor = 10;
      }
      
    }
    if (Modulo!=0)
    {
      return (7-Modulo);	
    }
    else
    {
      return 0;
    }    
  }
}
