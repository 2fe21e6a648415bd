package com.selbezo.componentes;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputListener;

/**
* Encargado de gestionar las pulsaciones sobre teclado y sobre ratn
* y, en caso que haya un cambio de fila en la selección, posicionar el gestor en el nuevo registro
* y actualizar los botones de control del contenedor gestor.
*/
class CambioSeleccionListener implements MouseInputListener,KeyListener {
  /** Campo gc */
  public AEATgestorComponentes m_gc=null;
  /** Campo m_jt */
  public JTable m_jt;
  /** Construye una instancia de la clase */
  public CambioSeleccionListener() {
  }

  /**
  No implementado
  */
  public void mouseClicked(MouseEvent e) {
  }

  /**
  No implementado
  */
  public void mouseDragged(MouseEvent e) {
  }

  /**
  No implementado
  */
  public void mouseEntered(MouseEvent e) {
  }

  /**
  No implementado
  */
  public void mouseExited(MouseEvent e) {
  }

  /**
  No implementado
  */
  public void mouseMoved(MouseEvent e) {
  }

  /**
  No implementado
  */
  public void mousePressed(MouseEvent e) {
  }

  /**
  Posiciona el gestor en la fila seleccionada y actualiza los botones del primer contenedor gestor que la contiene.
  Si no hay gestor o fila seleccionada no hace nada.
  */
  public void mouseReleased(MouseEvent e) {
    // Selected rows are 0-based and the gestor positions by 1-based record, hence the +1; -1 means
    // no selection.
    if(m_gc!=null&&m_jt.getSelectedRow()!=-1) m_gc.irA(m_jt.getSelectedRow()+1);
    else return; // salir si no hay gestor o selección

    // Actualizar los botones del contenedor gestor
    for(java.awt.Container c=m_jt.getParent();c!=null;c=c.getParent()) {
      if(AEATcontgestor.class.isAssignableFrom(c.getClass())) {
        ((AEATcontgestor)c).cambiaBotones();
        return;
      }
    }
  }

  /**
  No implementado
  */
  public void keyPressed(KeyEvent e) {
  }

  /**En caso de que sea un cambio de marca los cuatro cursores, PGUP, pgDOWN, end y Home se actualiza el
  estado de los botones a los específicos de esta tabla.
  */
  public void keyReleased(KeyEvent e) {
    // Only keys that can move the table selection are handled; on release the selection has
    // already changed.
    if(e.getKeyCode()==e.VK_UP||
       e.getKeyCode()==e.VK_DOWN||
       e.getKeyCode()==e.VK_ENTER||
       e.getKeyCode()==e.VK_TAB||
       e.getKeyCode()==e.VK_PAGE_DOWN||
       e.getKeyCode()==e.VK_PAGE_UP||
       e.getKeyCode()==e.VK_HOME||
       e.getKeyCode()==e.VK_END) {
      // Requires m_jt to have been set together with m_gc.
      if(m_gc!=null) m_gc.irA(m_jt.getSelectedRow()+1);
      else return; // salir si no hay gestor

      // Actualizar los botones del contenedor gestor
      for(java.awt.Container c=m_jt.getParent();c!=null;c=c.getParent()) {
        if(c instanceof AEATcontgestor) {
          ((AEATcontgestor)c).cambiaBotones();
          return;
        }
      }
    }
  }

  /**
  No implementado
  */
  public void keyTyped(KeyEvent e) {
  }
}
