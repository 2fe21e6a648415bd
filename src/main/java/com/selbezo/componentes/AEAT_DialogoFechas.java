/*
 * Extends JDateChooser so dates show as dd/MM/yyyy, an empty field opens its popup on a chosen
 * initial date, and optional earliest and latest dates are enforced. ini takes the text editor,
 * fixes its font size and adds a listener for date changes. That listener clears the text with a
 * modal message when a limit is broken, and otherwise passes the chooser's name and text to
 * partidaModificada.
 */
package com.selbezo.componentes;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.GregorianCalendar;

public class AEAT_DialogoFechas
    extends
    JDateChooser
{
  private static final long serialVersionUID = 2;

  /**
   * Set by ini to the chooser's second child component, cast to JTextFieldDateEditor.
   */
  public JTextFieldDateEditor jtfde;

  public JTextFieldDateEditor texto()
  {
    return jtfde;
  }

  private Date m_no_antes = null;
  private Date m_no_despues = null;

  /**
   * Sets the earliest allowed date, where null means no limit, and returns the one it replaces.
   */
  public Date no_antes(Date antes)
  {
    Date d = m_no_antes;
    m_no_antes = antes;
    return d;
  }

  /**
   * Sets the latest allowed date in the same way.
   */
  public Date no_despues(Date despues)
  {
    Date d = m_no_despues;
    m_no_despues = despues;
    return d;
  }

  public void actionPerformed(ActionEvent e)
  {
    // A disabled editor makes the button do nothing.
    if (!jtfde.isEnabled()) return;
    // When the field is empty, the popup opens at the initial date (default 1 January 1980). Only
    // the calendar is moved, so the field stays empty until a day is picked.
    if (dateEditor.getDate() == null)
    {
      super.actionPerformed(e);
      // Removing this chooser as day listener during setCalendar keeps the calendar move from
      // counting as a picked day.
      jcalendar.getDayChooser().removePropertyChangeListener("day", this);
      jcalendar.setCalendar(new GregorianCalendar(año_ini,mes_ini,dia_ini));
      jcalendar.getDayChooser().addPropertyChangeListener("day", this);
    }
    else
    {
      super.actionPerformed(e);
    }
  }

  public AEAT_DialogoFechas()
  {
    super();
    ini();
  }

  /**
   * The month is zero-based, as in GregorianCalendar, so 0 is January.
   */
  private int año_ini = 1980;
  private int mes_ini = 0;
  private int dia_ini = 1;

  public AEAT_DialogoFechas(int añoinicial)
  {
    super();
    año_ini = añoinicial;
    ini();
  }

  public AEAT_DialogoFechas(int añoinicial, int mesinicial, int diainicial)
  {
    super();
    año_ini = añoinicial;
    mes_ini = mesinicial;
    dia_ini = diainicial;
    ini();
  }

  private void ini()
  {
    setDateFormatString("dd/MM/yyyy");
    jtfde = (JTextFieldDateEditor)this.getComponent(1);
    // setName(null) copies the null name onto every child too.
    this.setName(null);
    actualizaFuente();
    jtfde.addPropertyChangeListener(
        "font",
        new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent evt)
          {
            actualizaFuente();
          }
        }
    );
    this.addPropertyChangeListener(
        new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent evt)
          {
            try
            {
              // Runs on every property change: the editor's background follows its enabled state,
              // and the button is enabled with it.
              if (!jtfde.isEnabled())
                jtfde.setBackground(getComponent(0).getBackground());
              else
                jtfde.setBackground(java.awt.SystemColor.text);
              getComponent(0).setEnabled(jtfde.isEnabled());
              if (evt.getPropertyName().equalsIgnoreCase("date"))
              {
            	  // With text present, a date before m_no_antes or after m_no_despues shows ERRFCA
            	  // or ERRFCD and clears the text. An in-range date, or an empty text, is
            	  // reported.
            	  if(!jtfde.getText().toString().equalsIgnoreCase("")){
	            	  Date d = getDate();
	            	  if (m_no_antes != null && d != null && d.before(m_no_antes))
	                  {
	                    JMensajes jm = new JMensajes();
	                    jm.setModal(true);
	                    jm.Mensaje("ERRFCA","images/admiracion.gif","",false);
	                    jtfde.setText("");
	                  }
	                  else if (m_no_despues != null && d != null && d.after(m_no_despues))
	                  {
	                    JMensajes jm = new JMensajes();
	                    jm.setModal(true);
	                    jm.Mensaje("ERRFCD","images/admiracion.gif","",false);
	                    jtfde.setText("");
	                  }
	                  else
	            		  AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada
	                      (
	                          AEAT_DialogoFechas.this.getName(),
	                          jtfde.getText()
	                      );
            	  }else{
            		  AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada
                      (
                          AEAT_DialogoFechas.this.getName(),
                          jtfde.getText()
                      );
            	  }
              }
            }
            catch (Exception e)
            {
              System.err.print("DialogoFechas evento: ");
              e.printStackTrace();
            }
          }
        }
    );
    AEATmotorCtrlDocument.asignarDocumentFecha(jtfde);
  }

  private void actualizaFuente()
  {
    // Keeps the editor's font name and style but takes the size from the look and feel's
    // TextField.font. Each call also widens the preferred size by 4 pixels.
    javax.swing.UIDefaults uiPordefecto = javax.swing.UIManager.getLookAndFeelDefaults();
    int iTamFuente = ((java.awt.Font)uiPordefecto.get("TextField.font")).getSize();
    String nombre = jtfde.getFont().getName();
    int estilo = jtfde.getFont().getStyle();
    Dimension dim = new Dimension(this.getPreferredSize().width+4,this.getPreferredSize().height);
    this.setPreferredSize(dim);
    jtfde.setFont(new java.awt.Font(nombre,estilo,iTamFuente));
  }

  public void setName(String name)
  {
    // Every child gets the same name, so events from the editor or the button carry the chooser's
    // name.
    for (int i=0; i<this.getComponents().length; i++)
      this.getComponent(i).setName(name);
    super.setName(name);
  }

  public static void main (String[] args)
  {
    new AEAT_DialogoFechasProb().setVisible(true);
  }
}
