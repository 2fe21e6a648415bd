package com.selbezo.Utilidades;

import java.math.BigDecimal;

/** 
 * Esta clase contiene utilidades para el redondeo de 
 * datos numericos 
 */ 

public class Formatear {
  /**
   * Shared static state between redondea and redondeaExponencial. It is set when rounding adds an
   * integer digit, so concurrent calls can interfere.
   */
  private static boolean HuboAcarreo=false;
  /** 
   * Redondea un elemento de tipo Object (cualquier objeto al que pueda hacerse
   *            toString)
   * MAS INFORMACION sobre la precision del redondeo en la documentacion de la clase
   * BigDecimal, del API de JAVA (ROUND_HALF_UP) 
   * @param   numero un elemento de tipo Object (cualquier objeto al que pueda hacerse
   *            toString)
   * @param   decimal Numero de decimales a los que se debe redondear el Numero.
   * @return  El numero redondeado
   */
  
  public static Object redondea(Object numero, Object decimal)
  { 
    try
    {
      
      HuboAcarreo = false;
      int p = new Double(decimal.toString()).intValue();
      boolean Exponencial = false;
      if(numero.toString().indexOf("E")!=-1)
      {
        Exponencial = true;
      }
      else
      {
        // A value that prints differently as Float and as Double, for example "0.1" against a
        // longer expansion, is treated as needing the string route.
        if ((new Float(numero.toString())).toString().
            compareToIgnoreCase((new Double(numero.toString())).toString())!=0)
        {
          Exponencial = true;
        }
      }
      
      //Comprobamos si es Exponencial...
      if (Exponencial)
      {
        Object exponencialTemporal = redondeaExponencial(numero, decimal);
        if (exponencialTemporal != null) return exponencialTemporal;
      }
      int punto = (numero.toString()).indexOf(".");
      Float fAux = new Float(numero.toString());
      BigDecimal bd = new BigDecimal(fAux.toString());
      bd.setScale(p,BigDecimal.ROUND_HALF_UP);
      BigDecimal bdaux = new BigDecimal(1);
      bdaux.setScale(p,BigDecimal.ROUND_HALF_UP);
      BigDecimal bdRet1 = bd.divide(bdaux,p,BigDecimal.ROUND_HALF_UP);
      double doRet1 = bdRet1.doubleValue();
      // A decimal point that moves right means the integer part gained a digit. For example, 9.96
      // rounded to 1 decimal gives 10.0.
      if(punto<bdRet1.toString().indexOf("."))
      {
        HuboAcarreo = true;
      }
      return new Double(doRet1);
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("Utilidades::redondea " +e.toString());
      return numero;
    }
  }
  
  /** 
   * Redondea un elemento de tipo Object (cualquier objeto al que pueda hacerse
   *            toString). El objetivo de este metodo es poder redondear un numero que 
   *            esta expresado en notacion cientifica E-nn.
   * @param   numero un elemento de tipo Object (cualquier objeto al que pueda hacerse
   *            toString)
   * @param   decimal Numero de decimales a los que se debe redondear el Numero.
   * @return  El numero redondeado
   */
  
  private static Object redondeaExponencial(Object numero, Object decimal)
  {
    try
    {
      String auxExponencial = StringUtility.doubleToString(new Double(numero.toString()));
      int ptoRedondeo = auxExponencial.indexOf(".");
      if (ptoRedondeo==1)return null;
      String redondeado = 
        auxExponencial.substring(0,ptoRedondeo-1);
      String Aux = 
        redondea(auxExponencial.substring(ptoRedondeo-1), decimal).toString();
      // A carry out of the units digit increments the prefix. For example, prefix "1" with "9.96"
      // rounded becomes "2" followed by "0.0".
      if (HuboAcarreo==true)
      {
        redondeado = String.valueOf(new Integer(redondeado).intValue()+1)+Aux.substring(1);
      }      
      else
      {
        redondeado += Aux;
      }
      return redondeado;
    }
    catch(Exception e)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("Utilidades::redondeaExponencial " +e.toString());
      return numero;
    }
  }
  
  /** 
   * Método público que coge un double y lo formatea dejando un número determinado de posiciones decimales
   * @param numero Numero a formatear
   * @param cifras Numero de posiciones decimales
   * @return El numero redondeado, o el original si hay error
   */
  public static double FormatoDoble( double numero, int cifras)
  {
    try
    {
      return new Double( ( redondea(new Double(numero), new Integer(cifras) ) ).toString() ).doubleValue() ;
    }
    catch ( Exception e )
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("Formatear::FormatoDoble : " + e.toString() );
    }
    return numero;
  }
}
