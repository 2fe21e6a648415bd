/*
 * Connects one Swing component to a data field of the rules engine, as a base that subclasses
 * override. Callers set tabla and campo first, and subclasses use campo as the key when reading or
 * writing engine data. The transfer methods do nothing here. The protected estado pair converts
 * between three state codes ("nv", "sl", "nm") and the component's visibility, enablement and
 * editability.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Clase común que definen una serie de operaciones comunes a todos los conectores.
 */


public class AEAT_comunes_motor implements AEATConectoresMotor {
  /**
   * Table and field that this connector is bound to; the managers set them through ponerTabla and
   * ponerCampo before any load.
   */
  String tabla;
  String campo;  

  public void aComponente(IMotor mt) throws AEAT_ExcepcionCon {
  }
  public void aMotor(IMotor mt) throws AEAT_ExcepcionCon {
  }
  public String cogerCampo() {
    return this.campo;
  }
  public String cogerTabla() {
    return this.tabla;
  }
  public String estado() {
    return null;
  }
  public void estado(String estado) {
  }
  public String nombre() {
    return null;
  }

  public void ponerCampo(String xp) {
    campo = xp;
  }
  public void ponerTabla(String xp) {
    tabla = xp;
  }
  /**
   * Code "nv" hides the component, "sl" shows it disabled and read-only, and "nm" shows it enabled
   * and focusable; any other code changes nothing, and a null code throws.
   */
  protected void estado(Component comp, String estado) {
      if (estado.equals("nv")) {
        comp.setVisible(false);
      } else if (estado.equals("sl")) {
        comp.setVisible(true);
        comp.setEnabled(false);
        // isAssignableFrom is tested on the component's own class, so a JTextField subclass such
        // as AEAT_sinoedit fails this test and falls through to its own branch below.
        if (comp.getClass().isAssignableFrom(JTextField.class)) {
          ((JTextField)comp).setEditable(false);
        } else if (comp instanceof JButton) {
          ((JButton)comp).setForeground(Color.gray);
          if(comp instanceof JButtonPartida){
            String img = ((JButtonPartida)comp).getImgDisabled();
            ((JButtonPartida)comp).setIcon(new ImageIcon(getClass().getResource(img)));
          }
        } else if (comp.getClass().isAssignableFrom(AEAT_sinoedit.class)) {
          ((AEAT_sinoedit)comp).setEditable(false);
        }
      } else if (estado.equals("nm")) {
        comp.setVisible(true);
        comp.setEnabled(true);
        comp.setFocusable(true);
        if (comp.getClass().isAssignableFrom(JTextField.class)) {
          ((JTextField)comp).setEditable(true);
        } else if (comp.getClass().isAssignableFrom(AEAT_sinoedit.class)) {
          ((AEAT_sinoedit)comp).setEditable(true);
        }
      }
  }
   /**
    * Reverse of the setter: a hidden component reads "nv" whatever its enabled flag is.
    */
   public String estado(Component comp) {

      if (comp.isVisible()==false) {
        return "nv";
      } else if (comp.isEnabled()==true) {
        return "nm";
      } else {
        return "sl";
      }
  }
  public Object valorAct(){
	  return null;
  }

}
