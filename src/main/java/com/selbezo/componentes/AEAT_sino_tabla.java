package com.selbezo.componentes;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

//El texto se debe controlar de forma que al insertar en la tabla
// solo se inserten estos valores
 
public class AEAT_sino_tabla extends JTextField {
  static final long serialVersionUID = 0;


  public AEAT_sino_tabla(String t) {
    super();
    this.setText(t);
    setBorder(null);
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  /**
   * Only "1"/"SI" and "-1"/"NO" are shown as Si or No, and any other text shows empty. A null text
   * throws.
   */
  public void setText(String text) {
    if (text.equalsIgnoreCase("1") == true ||
        text.equalsIgnoreCase("SI") == true) {
        super.setText("Si");
    } else if (text.equalsIgnoreCase("-1") == true ||
               text.equalsIgnoreCase("NO") == true) {
        super.setText("No");
    }
    else{
        super.setText("");
    } 
  }

}
