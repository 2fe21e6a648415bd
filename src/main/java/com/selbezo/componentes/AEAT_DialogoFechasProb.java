/*
 * Test dialog that places two AEAT_DialogoFechas choosers at fixed bounds in a null-layout panel.
 * One chooser is created locally; the other is held in a field and built on first request.
 */
package com.selbezo.componentes;

import javax.swing.JDialog;
import javax.swing.JPanel;

class AEAT_DialogoFechasProb
    extends
    JDialog
{

  private static final long serialVersionUID = 1L;
  private JPanel jContentPane = null;
  private AEAT_DialogoFechas AEAT_DialogoFechas = null;

  public AEAT_DialogoFechasProb()
  {
    super();
    initialize();
  }

  private void initialize()
  {
    this.setSize(312, 245);
    this.setContentPane(getJContentPane());
  }

  private JPanel getJContentPane()
  {
    // The panel is built once; later calls return the same panel.
    if (jContentPane == null)
    {
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      AEAT_DialogoFechas jdc = new AEAT_DialogoFechas();
      jdc.setBounds(13, 10, 120, 30);
      jContentPane.add(jdc);
      jContentPane.add(getAEAT_DialogoFechas(), null);
    }
    return jContentPane;
  }

  private AEAT_DialogoFechas getAEAT_DialogoFechas()
  {
    // Created on the first call, with fixed bounds.
    if (AEAT_DialogoFechas == null)
    {
      AEAT_DialogoFechas = new AEAT_DialogoFechas();
      AEAT_DialogoFechas.setBounds(19, 81, 120, 32);
    }
    return AEAT_DialogoFechas;
  }
}
