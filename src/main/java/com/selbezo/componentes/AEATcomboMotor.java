/*
 * Connects a Swing combo box to one engine field. aComponente reads the field's string value and
 * its state code, then selects the matching item. aMotor writes the selected item's text back to
 * the field. The combo's action listeners are detached while the selection is changed in code and
 * are put back afterwards. The field key `campo` and the `estado` helpers come from the
 * superclass.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class AEATcomboMotor extends AEAT_comunes_motor {

  
  private JComboBox m_componente = null;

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
    return m_componente.getSelectedItem().toString();
  }

  public AEATcomboMotor(JComboBox cb) {
    m_componente = cb;
  }

  



  @Override
public void aComponente(IMotor mt) throws AEAT_ExcepcionCon {
    String temp;
    String s;
    int i, est;
    ObjetoCombo objCB;
    
    ActionListener[] tem = null;
    ActionListener actionListener = null;
    
    try {
    	
    	  // Removes every action listener before selecting in code, so setSelectedItem fires no
    	  // action events into application handlers; the finally block re-adds them.
    	  tem= m_componente.getActionListeners();	
          for(int j = 0; j<tem.length; j++){
       	   actionListener = tem[j];
       	   m_componente.removeActionListener(actionListener);
          }
    	
      temp = mt.obtenerPartidaString(campo);
      // A missing value becomes the empty string, which then matches only an item whose key is
      // empty, or is set directly as the selection.
      if (temp == null) {
        temp = "";
      }
      
      s = temp;

      est = mt.obtenerEstadoPartida(campo);
      
      {
        // State code 255 maps to "nm" and 254 to "sl"; any other code leaves the component state
        // as it is.
        if (est == 255)
        {
          estado("nm");
        }
        else if (est == 254)
        {
          estado("sl");
        }
      }
      // When the current selection is an ObjetoCombo, items are cast and matched by DameClave; if
      // no key matches, the selection stays unchanged; a null selection falls to the else branch
      // and selects the raw string.
      if ((m_componente.getSelectedItem()) instanceof ObjetoCombo) {
        for (i = 0; i < m_componente.getItemCount(); i++) {
          objCB = (ObjetoCombo) m_componente.getItemAt(i);
          if (objCB.DameClave().equals(s)) {
            m_componente.setSelectedItem(objCB);
            break;
          }
        }
      }
      else {
        m_componente.setSelectedItem(s);
      }
    }
    catch (Exception exx) {
      throw new AEAT_ExcepcionCon(exx);
    }finally{
        
        // Re-adds the saved listeners in their original array order.
        for(int j = 0; j<tem.length; j++){
      	   actionListener = tem[j];
      	   m_componente.addActionListener(actionListener);
        }
    }
  }

  @Override
public void aMotor(IMotor mt) throws AEAT_ExcepcionCon {
    try {
      // Stores the selected item's toString; a null selection throws and is wrapped as
      // AEAT_ExcepcionCon.
      String s = m_componente.getSelectedItem().toString();
      mt.establecerDatoPartida(campo, s);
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
