/*
 * Yes/no text field that shows "SI", "NO" or blank. Every user change is reported to the shared
 * general engine as 1, -1 or 0 under the component's name. Key presses and typed text go through
 * the handlers here, while setText changes only the display. The general engine must be set
 * through AEAT_gestor_con_motor.motorGeneral before the user edits the field.
 */
package com.selbezo.componentes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

//El texto se debe controlar de forma que al insertar en la tabla
// solo se inserten estos valores

public class AEAT_sinoedit extends JTextField{
  static final long serialVersionUID = 0;

  public AEAT_sinoedit(){
    super();
    this.setColumns(2);

    this.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            // 127 and 8 are the Delete and Backspace key codes; both clear the field and send 0.
            if(e.getKeyCode() == 127 || e.getKeyCode() == 8){
                setText("");
                AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada(getName(),new Integer(0));
            }
        }
    });

  }

  /**
   * Typed or pasted text replaces the whole value instead of being inserted: "s" gives "SI" and
   * sends 1. Text that is not a listed code is ignored.
   */
  public void replaceSelection(String str) {
    if (str == null || str.equals("0") == true || str.equals("") == true) {
      super.setText("");
      AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada(getName(),new Integer(0));
    }else if(str.equalsIgnoreCase("1") == true ||
               str.equalsIgnoreCase("S") == true){
           super.setText("SI");
           AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada(getName(),new Integer(1));
    } else if (str.equalsIgnoreCase("-1") == true ||
               str.equalsIgnoreCase("N") == true) {

      super.setText("NO");
      AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada(getName(),new Integer(-1));
    }
  }

  /**
   * Unlisted values leave the text unchanged, the engine is not notified, and a null value throws.
   */
  public void setText(String str) {
    if (str.equalsIgnoreCase("1") == true ||
        str.equalsIgnoreCase("S") == true) {
        super.setText("SI");
    } else if (str.equalsIgnoreCase("-1") == true ||
               str.equalsIgnoreCase("N") == true) {
        super.setText("NO");
    }else if (str.equalsIgnoreCase("0") == true ||
          str.equalsIgnoreCase("") == true) {
      super.setText("");
    }
  }

}
