/*
 * A button that, once built with a panel id and owner panel, opens a breakdown capture panel on
 * click. The click puts the panel, created from the configured class on first request and cached,
 * into a scroll pane as the right side of the application split pane. It marks the button panel as
 * showing a breakdown with the owner as caller, then sets initial focus later. The other
 * constructors only set the icon and register no listeners.
 */
package com.selbezo.componentes;

import com.selbezo.aplicacion.Aplicacion;

import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Constructor;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JButtonPartida extends JButton {

  private static final long serialVersionUID = 1L;
  private Integer idPanelDesglosable;
  private JPanel panelPropietario;
  private Integer numeroPartida;
  private Class classDesglose;
  private JPanel panelCaptura;
  private String imgEnabled="/com/selbezo/soc2008/gui/images/epi1.gif";
  private String imgDisabled="/com/selbezo/soc2008/gui/images/epi1.gif";

  public JButtonPartida(Integer IdPanelDesglosable,JPanel PanelPropietario){
	  idPanelDesglosable=IdPanelDesglosable;
	  panelPropietario=PanelPropietario;
		// The icon is loaded from the imgEnabled resource path on the classpath.
		this.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(imgEnabled)));

    ActionListener al=new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        ScrollPane sc=new ScrollPane();
        sc.add(getPanelCaptura());
        Aplicacion.splitPane.setRightComponent(sc);
        Aplicacion.m_panelbotones.esPanelDesglose(true);
        Aplicacion.m_panelbotones.setPanelLlamante(panelPropietario);
        // Focus is deferred to a later event-queue turn, after the split pane has taken the new
        // component.
        SwingUtilities.invokeLater(new Runnable(){
           public void run(){
             if (AEATcontenedores.class.isAssignableFrom(getPanelCaptura().getClass()))
    			    ((AEATcontenedores)getPanelCaptura()).setInitialFocus();
           }
        });
      }
    };

    FocusListener fl=new FocusAdapter(){
      @Override
      public void focusGained(FocusEvent evt){
      }
    };

    this.addActionListener(al);
    this.addFocusListener(fl);
  }

  public JButtonPartida(){
		this.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(imgEnabled)));
	}
	/**
	 * The given paths replace the defaults before the icon is loaded, so the icon comes from img1.
	 */
	public JButtonPartida(String img1,String img2){
    imgEnabled=img1;
    imgDisabled=img2;
		this.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(imgEnabled)));
	}

  /**
   * @return the classDesglose
   */
  public Class getClassDesglose() {
    return classDesglose;
  }

  /**
   * @param classDesglose the classDesglose to set
   */
  public void setClassDesglose(Class classDesglose) {
    this.classDesglose = classDesglose;
  }

  /**
   * Crea el panel de captura a partir de classDesglose la primera vez que se pide.
   * @return the panelCaptura
   */
  public JPanel getPanelCaptura() {
    // The panel is created once and reused; setClassDesglose must be called before the first
    // request.
    if (panelCaptura==null) {
	    try {
	      Class clase=getClassDesglose();
	      // The class needs a public no-argument constructor; otherwise the error is printed, null
	      // is returned and the next call retries.
	      Constructor constructor = clase.getConstructor();
	      panelCaptura=(JPanel)constructor.newInstance();
	      // The id is stored on the panel under "IDDesglose" for it to read.
	      panelCaptura.putClientProperty("IDDesglose", idPanelDesglosable);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
    }

    return panelCaptura;
  }

public String getImgEnabled() {
	return imgEnabled;
}

/**
 * Changing the path after construction does not change the icon already set.
 */
public void setImgEnabled(String imgEnabled) {
	this.imgEnabled = imgEnabled;
}

public String getImgDisabled() {
	return imgDisabled;
}

public void setImgDisabled(String imgDisabled) {
	this.imgDisabled = imgDisabled;
}


}
