package com.selbezo.componentes;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * Chequeador del sello de un fichero.
 */

public class ComprubaSello {
  private ComprubaSello() {}

  /**Método para cargar un fichero y comprobar que su sello coincide con el calculado sobre el resto del documento.
   */
  public static void main(String[] args){
    try{
        File f=AEAT_Herramientas.seleccionarFicheroParaLeer(null,"Fichero a comprobar",null,null,null);
        Document doc=AEAT_Herramientas.documento(new FileInputStream(f));
        String sdoc=doc.getDocumentElement().toString();
        // Removes the whole Sello element; 7 and 8 are the lengths of "<Sello>" and "</Sello>".
        String sinSello=sdoc.substring(0,sdoc.indexOf("<Sello>"))+sdoc.substring(sdoc.indexOf("</Sello>")+8);
        String sello= sdoc.substring(sdoc.indexOf("<Sello>")+7,sdoc.indexOf("</Sello>"));
        // The expected seal is the decimal String.hashCode of the prefixed text, so it may be
        // negative, e.g. "-12345".
        String hashnuevo= Integer.toString(("AEAT_INTERNET:"+sinSello).hashCode());
        if(hashnuevo.equals(sello)){
          // Message type 1 is an information dialog and 0 an error dialog.
          JOptionPane.showMessageDialog(null,"Sellos identicos","BIEN",1);
        }else{
          JOptionPane.showMessageDialog(null,"El sello no coincide","MAL",0);
        }
      }catch(Exception exx){ JOptionPane.showMessageDialog(null,"ERROR: "+exx.toString(),"MAL",0+0);}
    // Exits the JVM whether the check passed, failed or raised an error.
    System.exit(0);
  }
}
