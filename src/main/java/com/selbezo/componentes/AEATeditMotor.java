/*
 * Connects a text component to one engine field and formats the value by the component's Document
 * class. Decimal and integer documents use Spanish grouping through es-ES symbols. Date documents
 * are shown as day/month/year, and any other document gets the raw string. aMotor reverses the
 * number format before it stores the text. If aComponente fails, the text is cleared and the error
 * is wrapped as AEAT_ExcepcionCon.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.JTextComponent;

public class AEATeditMotor extends AEAT_comunes_motor implements
    AEATConectoresMotor {

  
  private JTextComponent m_componente = null;

  public AEATeditMotor(JTextComponent comp) {
    m_componente = comp;
  }

  @Override
public String nombre() {
    return m_componente.getName();
  }

  @Override
public void aComponente(IMotor mt) throws AEAT_ExcepcionCon {
    int dec;
    int est;
    String ff;
   
    
    
    try {
      String comp = mt.obtenerPartidaString(campo);
      
        est = mt.obtenerEstadoPartida(campo);

        {
          // Besides 255 ("nm") and 254 ("sl"), code 253 maps to "nv"; other codes leave the state
          // unchanged.
          if (est == 255)
          {
            estado("nm");
          }
          else if (est == 254)
          {
            estado("sl");
          }
          else if (est == 253) {
            estado("nv");
          }
        }
      

      if(comp==null)
        comp = "";
      
      // The es-ES symbols use '.' for grouping and ',' for decimals.
      Locale locale = new Locale("es", "ES");
      DecimalFormatSymbols dfSymbol = new DecimalFormatSymbols(locale);
      
      
      // Matches when the document's class equals, or is a supertype of, the class of the sample
      // document dDbl.
      if (AEATmotorCtrlDocument.dDbl.getClass().isAssignableFrom(
          m_componente.getDocument().getClass())) {
        dec = ((AEATmotorCtrlDocument.AEATDobleDocument) m_componente.getDocument()).decimales();
        
        // Example: with dec = 2 the pattern is "#,###,###,###,##0.00", so 1234.5 shows as
        // "1.234,50"; with dec = 0 no decimal point is added.
        ff = "#,###,###,###,##0";
        if (dec > 0)
          ff = ff + ".";
        for (int i = 0; i < dec; i++) {
          ff = ff + '0';
        }
        DecimalFormat decf = new DecimalFormat(ff, dfSymbol);
        // An empty value formats as zero, for example "0,00" with two decimals.
        double dcomp = 0;
       
        if (!comp.equals("")) {
          Entrada entrada = mt.obtenerCaracteristicasPartida(campo);
          
          int iLongitud = entrada.getTamañoCampo();
         
          {
             dcomp = Double.parseDouble(comp);
             // Because && binds tighter than ||, the general limit of ±9.99999999999999e12 applies
             // to every length, and 11-length fields also have the tighter limits of
             // 9.999999999999e10 and -9.99999999999e9.
             if(iLongitud==11 && dcomp > 9.999999999999e10 || dcomp > 9.99999999999999e12)
             {
                m_componente.setText("");
                throw new AEAT_ExcepcionCon("Overflow");
             }
             if(iLongitud==11 && dcomp < -9.99999999999e9 || dcomp < -9.99999999999999e12)
             {
                 m_componente.setText("");
                 throw new AEAT_ExcepcionCon("Overflow");
              }
          }
        }
        comp = decf.format(dcomp);
      }

      else if (AEATmotorCtrlDocument.dInt.getClass().isAssignableFrom(
              m_componente.getDocument().getClass())) {
        
        DecimalFormat decf = new DecimalFormat("#,###,###,###", dfSymbol);
        // An empty integer value shows as "0".
        long dcomp = 0;
       
        if (!comp.equals("")) {
          try {
          dcomp = Long.parseLong(comp);
          
          }catch (NumberFormatException e){
        	    // Integer fields accept values like "12.0" by cutting at the point; any other value
        	    // is rejected.
        	    if (comp.indexOf(".") >= 0 && comp.substring(comp.indexOf(".") + 1).matches("0*")){
        	    	comp = comp.substring(0, comp.indexOf("."));
    			    dcomp = Long.parseLong(comp);	
        	    }
        	    else {
        	    	throw e;
        	    }
          }
          
        }
        
        comp = decf.format(dcomp);
      }
      else if (AEATmotorCtrlDocument.dFecha.getClass().isAssignableFrom(
          m_componente.getDocument().getClass())) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/mm/yyyy");
        // Empty and "00000000" values are shown as they are.
        if (!comp.equals("") && !comp.equals("00000000")) {
          Date valorFecha; 
          try{
            valorFecha = formatter.parse(comp);
          }
          catch (ParseException e ){
            // If the first parse fails, reorders an eight-character string from year, month, day
            // order into day/month/year and parses it again; a shorter string throws and clears
            // the field.
            comp = comp.substring(6,8)+"/"+comp.substring(4,6)+"/"+comp.substring(0,4);
            valorFecha = formatter.parse(comp);
          }
          comp = formatter.format(valorFecha);
        }
      }

      m_componente.setText(comp);
    }
    catch (Exception exx) {
      m_componente.setText("");
      throw new AEAT_ExcepcionCon(exx);
    }
  }

  @Override
public void aMotor(IMotor mt) throws AEAT_ExcepcionCon {
    String valor;

    try {
      valor = m_componente.getText();

      if (AEATmotorCtrlDocument.dDbl
          .getClass()
          .isAssignableFrom(m_componente.getDocument().getClass())
          || AEATmotorCtrlDocument.dInt.getClass().isAssignableFrom(
              m_componente.getDocument().getClass())) {
        // Reverses the display format, for example "1.234,50" becomes "1234,50" and then
        // "1234.50".
        valor = valor.replaceAll("\\.", "");
        valor = valor.replaceAll(",", ".");
        
      }

      // Checked separately from the number case, so newlines are removed only for string
      // documents.
      if (AEATmotorCtrlDocument.dString.getClass().isAssignableFrom(
          m_componente.getDocument().getClass())) {
        valor = valor.replaceAll("\n", "");
      }
      
      mt.establecerDatoPartida(campo,valor);
    }
    catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }
  }

  @Override
  public void estado(String e) {
    estado(m_componente, e);
  }

  @Override
public String estado() {
    return estado(m_componente);
  }

  @Override
public Object valorAct() {
    return m_componente.getText();
  }
}
