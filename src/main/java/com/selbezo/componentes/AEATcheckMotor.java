package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import javax.swing.JCheckBox;

public class AEATcheckMotor extends AEAT_comunes_motor {
  private JCheckBox m_componente = null;

  // implementamos el metodo estado()
  public void estado(String e) {
    estado(m_componente,e);
  }
  public String estado() {
    return estado(m_componente);
  }

  public Object valorAct(){
    if(m_componente.isSelected() == true) {
        return new Boolean(true);
    }else {
        return new Boolean(false);
    }
  }

  public AEATcheckMotor(JCheckBox cb) {
    m_componente = cb;
  }
  /** actualiza el componente grafico desde MOTOR
   * Se usa campo como nombre del dato
   */
  public void aComponente(IMotor mt) throws AEAT_ExcepcionCon {
    try {

      String s = mt.obtenerPartidaString(campo);

      int est = mt.obtenerEstadoPartida(campo);

      // 255: modificable, 254: solo lectura, 253: no visible
      if (est == 255) {
        estado("nm");
      } else if (est == 254) {
        estado("sl");
      } else if (est == 253) {
        estado("nv");
      }

      // Only the exact string "true" checks the box, and null or any other value clears it.
      if ((s != null) && (s.equals("true"))) {
        m_componente.setSelected(true);
      } else {
        m_componente.setSelected(false);
      }
    } catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }

  }

  /** guarda el valor del componente en MOTOR
   * Se usa campo como nombre del dato
   */
  public void aMotor(IMotor mt) throws AEAT_ExcepcionCon {
    try {
      if (m_componente.isSelected() == true) {
        // Stored as the literal "true" or "false", matching what aComponente reads back.
        mt.establecerDatoPartida(campo, "true");
      } else {
        mt.establecerDatoPartida(campo, "false");
      }

    } catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }

  }

  public String nombre() {
    return m_componente.getName();
  }

}
