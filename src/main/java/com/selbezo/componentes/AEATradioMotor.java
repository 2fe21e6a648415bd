/*
 * Connects a radio button to one engine field that stores the string "true" or "false".
 * aComponente applies the field's state code and selection, aMotor writes the selection back, and
 * valorAct reports it as a Boolean.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import javax.swing.JRadioButton;

public class AEATradioMotor extends AEAT_comunes_motor {

  
  private JRadioButton m_componente = null;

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
    if (m_componente.isSelected()) {
      return new Boolean(true);
    }
    else {
      return new Boolean(false);
    }
  }

  public AEATradioMotor(JRadioButton cb) {
    m_componente = cb;
  }




  @Override
public void aComponente(IMotor mt) throws AEAT_ExcepcionCon {
    try {
      String s = mt.obtenerPartidaString(campo);
      int est = mt.obtenerEstadoPartida(campo);

      {
        // Code 255 maps to "nm" and 254 to "sl"; other codes leave the state as it is.
        if (est == 255)
        {
          estado("nm");
        }
        else if (est == 254)
        {
          estado("sl");
        }
      }
      // Only the exact string "true" selects the button; null or any other value clears it.
      if ((s != null) && (s.equals("true")))

      {
        m_componente.setSelected(true);
      }
      else {
        m_componente.setSelected(false);
      }

    }
    catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }
  }

  @Override
public void aMotor(IMotor mt) throws AEAT_ExcepcionCon {
    try {

      if (m_componente.isSelected()) {
        mt.establecerDatoPartida(campo,"true");
      }
      else {
        mt.establecerDatoPartida(campo,"false");
      }
    }
    catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }
  }

  @Override
public String nombre() {
    return m_componente.getName();
  }

}
