package com.selbezo.componentes;

import com.selbezo.aplicacion.Aplicacion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;

/**
* Implementación de todos los diálogos como colores generales del área de trabajo,
* así cómo de la implementación del PulsaTAB.<br>
* Todo esto se activa cuando queremos hacer un diálogo del mismo grupo general.
*/
public class JDialogo extends javax.swing.JDialog {
  /**
   * Does nothing.
   */
  public void RestaurarValoresIniciales() {
  }

  /**
  Crea un diálogo y lo construye
  */
  public JDialogo() {
    // Modal dialog owned by the static frameaplic, which must be assigned before this constructor
    // runs.
    super(frameaplic,true);
    constructor();
  }

  /**
   *Método que pone el fondo de la ventana con el color del diálogo en curso
   @param p Panel para el que queremos que se actualice
   @param ColorDialogo Color del Diálogo
   */
  void PonFondo(Container p,Color ColorDialogo) {
    // Children are made non-opaque so the parent's background shows through. Only JPanel,
    // JScrollPane and JViewport are descended into; other components keep their own background.
    p.setBackground(ColorDialogo);
    Component [] comp=p.getComponents();
    int i=0;
    for(i=0; i<comp.length; i++) {
      if(comp[i] instanceof JTextPane) {
        ((JTextPane)comp[i]).setOpaque(false);
        ((JTextPane)comp[i]).setBackground(ColorDialogo);
      } else if(comp[i] instanceof JCheckBox) {
        ((JCheckBox)comp[i]).setOpaque(false);
        ((JCheckBox)comp[i]).setBackground(ColorDialogo);
      } else if(comp[i] instanceof JRadioButton) {
        ((JRadioButton)comp[i]).setOpaque(false);
        ((JRadioButton)comp[i]).setBackground(ColorDialogo);
      } else if(comp[i] instanceof JPanel) {
        ((JPanel)comp[i]).setOpaque(false);
        ((JPanel)comp[i]).setBackground(ColorDialogo);
        PonFondo((JPanel)comp[i],ColorDialogo);
      } else if(comp[i] instanceof JScrollPane) {
        ((JScrollPane)comp[i]).setOpaque(false);
        ((JScrollPane)comp[i]).setBackground(ColorDialogo);
        PonFondo((JScrollPane)comp[i],ColorDialogo);
      } else if(comp[i] instanceof JViewport) {
        ((JViewport)comp[i]).setOpaque(false);
        ((JViewport)comp[i]).setBackground(ColorDialogo);
        PonFondo((JViewport)comp[i],ColorDialogo);
      }
    }
  }

  /**
   *Método que apunta todos los listeners de control del diálogo actual.
   Más los listeners, las propiedades del fondo, y la presencia de botones.
   */
  public void constructor() {

    // Color para los diálogos
    ColorDialogo=Aplicacion.m_ColorDlgBk;
    // ColorDialogo is static and reread from Aplicacion each time a dialog is built, so every
    // dialog shares the latest value.
    setBackground(ColorDialogo);
    // The default Swing content pane is a JPanel; a replaced content pane must also be one, or
    // this cast fails.
    PonFondo((JPanel)this.getContentPane(),ColorDialogo);
    this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                                  public void mouseMoved(MouseEvent evt) {
                                    formMouseMoved(evt);
                                  }
                                });
    // Lo mismo con los botones
    if (jBBoton1!=null)
    {
      jBBoton1.setBackground(getBackground());
      jBBoton1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                                        public void mouseMoved(MouseEvent evt) {
                                          jBBoton1MouseMoved(evt);
                                        }
                                      });
    }
    if (jBBoton2!=null)
    {
      jBBoton2.setBackground(getBackground());
      jBBoton2.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                                        public void mouseMoved(MouseEvent evt) {
                                          jBBoton2MouseMoved(evt);
                                        }
                                      });
    }
    if (jBBoton3!=null)
    {
      jBBoton3.setBackground(getBackground());
      jBBoton3.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                                        public void mouseMoved(MouseEvent evt) {
                                          jBBoton3MouseMoved(evt);
                                        }
                                      });
    }
    if (jBBoton4!=null)
    {
      jBBoton4.setBackground(getBackground());
      jBBoton4.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                                        public void mouseMoved(MouseEvent evt) {
                                          jBBoton4MouseMoved(evt);
                                        }
                                      });
    }

  }

  /**Método en el que se construye el diálogo y se le obliga a hacer referencia a padre
   *@param fr referencia al frame de la ventana
   *@param b Diálogo modal o no
  */
  public JDialogo(Frame fr, boolean b) {
    super(fr,b);
    constructor();
  }

  /**
  Al moverse el ratón por el diálogo se quita el borde de todos los botones.
  */
  private void formMouseMoved(MouseEvent evt) {
    // Moving over the dialog body clears every border; moving over a button then redraws only that
    // button's border, giving a hover effect.
    if (jBBoton1!=null) jBBoton1.setBorderPainted(false);
    if (jBBoton2!=null) jBBoton2.setBorderPainted(false);
    if (jBBoton3!=null) jBBoton3.setBorderPainted(false);
    if (jBBoton4!=null) jBBoton4.setBorderPainted(false);
  }

  /**
    Pone el borde de jBBoton1 porque el ratón se encuentra sobre él.
  */
  private void jBBoton1MouseMoved(MouseEvent evt) {
    // Disabled buttons never get a border.
    if (jBBoton1.isEnabled())
      PintarBotones(jBBoton1);
  }

  /**
    Pone el borde de jBBoton2 porque el ratón se encuentra sobre él.
  */
  private void jBBoton2MouseMoved(MouseEvent evt) {
    if (jBBoton2.isEnabled())
      PintarBotones(jBBoton2);
  }

  /**
    Pone el borde de jBBoton3 porque el ratón se encuentra sobre él.
	 */
  private void jBBoton3MouseMoved(MouseEvent evt) {
    if (jBBoton3.isEnabled())
      PintarBotones(jBBoton3);
  }

  /**
    Pone el borde de jBBoton4 porque el ratón se encuentra sobre él.
	 */
  private void jBBoton4MouseMoved(MouseEvent evt) {
    if (jBBoton4.isEnabled())
      PintarBotones(jBBoton4);
  }

  /**
    Según qué botón sea sobre el que está el ratón activamos su borde pintado. En los demás los desdibujamos.
    @param Boton Botón sobre el que se pinta el borde
  */
  private void PintarBotones(JButton Boton) {
    // Unassigned buttons remain null in this array and are skipped when borders are cleared.
    JButton [] Botones={jBBoton1,jBBoton2,jBBoton3,jBBoton4};
    int numBotones=Botones.length;
    // The empty "else;" binds to the isEnabled test, so the following else pairs with the Boton
    // comparison and clears every other button.
    for(int i=0; i<numBotones; i++)
      if(Boton==Botones[i])
        if(Botones[i].isEnabled())
          Botones[i].setBorderPainted(true);
        else;
      else
      if(Botones[i]!=null) Botones[i].setBorderPainted(false);
  }

  /**
  No implementado
	*/
  public void PulsaTAB(KeyEvent evt) {
  }

  /**
  No implementado
	*/
  public void PulsaSHIFTTAB(KeyEvent evt) {
  }

  public void PulsaCTRLTAB(KeyEvent evt) {
  }

  // Declaración de campos
  static public String sSufijo;
  /**
   * Static fields are shared by all JDialogo instances.
   */
  public static Frame frameaplic;
  public static Color ColorDialogo;
  public static JButton jBBoton1; // Primer botón
  public static JButton jBBoton2; // Segundo botón
  public static JButton jBBoton3; // Tercer botón
  public static JButton jBBoton4; // Cuarto botón
  static final long serialVersionUID=0;
}
