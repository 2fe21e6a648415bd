/*
 * Edits a 20-digit bank account code that is split into four digit-only fields of 4, 4, 2 and 10
 * digits, laid out in a row under caption panes. Each field's Digitos document filters what is
 * typed and copies the field's content into the hidden Total field. Total holds the whole code as
 * four dash-separated parts, checks the control digits once 20 characters are present, and reports
 * finished parts through partidaModificada. Setting Total's text does the reverse and pushes each
 * part into its field, with nodesdetotal lowered while it does so. The fields turn red while the
 * code is incomplete and black once controlaCuenta accepts it.
 */
package com.selbezo.componentes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AEAT_ControlCuenta extends JPanel
{

  static final long serialVersionUID = 0;
  /**
   * Document for one part: it accepts only digits, up to m_max characters, and copies its content
   * into Total at slot m_pos.
   */
  private class Digitos extends PlainDocument
  {
    static final long serialVersionUID = 0;
    int m_max;
    int m_pos;

    public Digitos(int max, int posicion)
    {
      m_max = max;
      m_pos = posicion;
    }

    public void remove( int offs, int len ) throws BadLocationException
    {
      super.remove(offs, len);
      // Any deletion leaves fewer than 20 digits, so all four fields turn red.
      sucursal.setForeground(Color.RED);
      entidad.setForeground(Color.RED);
      digitos_control.setForeground(Color.RED);
      numero_cuenta.setForeground(Color.RED);
      String s = "";
      // getText(0,i) throws while i exceeds the length, so counting down from m_max finds the
      // whole content. An empty document leaves s as "".
      for(int i = m_max; i > 0; i--)
      {
        try
        {
          s = this.getText(0,i);
          break;
        }
        catch (Exception e)
        {
          continue;
        }
      }
      total.setText(s,m_pos);
    }

    public void insertString( int offs, String text, AttributeSet attrs ) throws BadLocationException
    {
      boolean digitos = true;
      for ( int i=0; i < text.length(); ++i )
        digitos &= Character.isDigit(text.charAt(i));
      // The whole insertion is refused if any character is not a digit or if it would pass m_max.
      // For example, "12" typed into a four-digit part holding "123" is refused because 3 + 2 > 4.
      // The colouring below runs either way.
      if (digitos && ((getLength() + text.length()) <= m_max))
      {
        super.insertString(offs, text, attrs);
        String s = "";
        for(int i = m_max; i > 0; i--)
        {
          try
          {
            s = this.getText(0,i);
            break;
          }
          catch (Exception e)
          {
            continue;
          }
        }
        total.setText(s,m_pos);
      }
      // Colour reflects all four fields: red below 20 digits and black when controlaCuenta
      // accepts. Otherwise this field is emptied. Twenty digits means every part is full, so
      // 0..m_max is its whole content.
      String completa = entidad.getText()+sucursal.getText()+digitos_control.getText()+ numero_cuenta.getText();
      if (completa.length() < 20)
      {
    	sucursal.setForeground(Color.RED);
    	entidad.setForeground(Color.RED);
    	digitos_control.setForeground(Color.RED);
    	numero_cuenta.setForeground(Color.RED);
      }
      else if (controlaCuenta(completa)== 0)
      {
    	sucursal.setForeground(Color.BLACK);
    	entidad.setForeground(Color.BLACK);
    	digitos_control.setForeground(Color.BLACK);
    	numero_cuenta.setForeground(Color.BLACK);
      }
      else super.remove(0, m_max);
    }
  }

  public AEAT_ControlCuenta ()
  {
    initControl();
  }

  /**
   * When nodesdetotal is true, the text goes straight to the field and its Digitos document then
   * updates Total. When it is false, the part is first offered to Total at slot 0 and set only if
   * Total accepts it. The other three fields do the same for slots 1 to 3.
   */
  private JTextField entidad = new JTextField()
  {
    static final long serialVersionUID = 0;

    public void setText(String s)
    {
      if (nodesdetotal || total.setText(s,0)) super.setText(s);
    }
  };

  private JTextField sucursal = new JTextField()
  {
    static final long serialVersionUID = 0;

    public void setText(String s)
    {
      if (nodesdetotal || total.setText(s,1)) super.setText(s);
    }
  };

  private JTextField digitos_control = new JTextField()
  {
    static final long serialVersionUID = 0;

    public void setText(String s)
    {
      if (nodesdetotal || total.setText(s,2)) super.setText(s);
    }
  };

  private JTextField numero_cuenta = new JTextField()
  {
    static final long serialVersionUID = 0;

    public void setText(String s)
    {
      if (nodesdetotal || total.setText(s,3)) super.setText(s);
    }
  };

  /**
   * Hidden field exposed by _CCC. Field initialisers run before the constructor body, so it exists
   * before initControl installs the Digitos documents that write to it.
   */
  private Total total = new Total();

  class Total extends JTextField
  {
    static final long serialVersionUID = 0;

    public Total()
    {
      super();
      setVisible(false);
    }

    protected boolean setText(String s, int pos)
    {
      String t = this.getText();
      // An empty total becomes four one-space parts, so split yields the four slots that pos
      // indexes.
      if (t.length() == 0) t = " - - - ";
      else
      {
        // split drops trailing empty strings, so a space goes between adjacent dashes and outside
        // a leading or trailing dash. For example, "1234--12-" becomes "1234- -12- " and splits
        // into "1234", " ", "12", " ".
        t = t.replaceAll("--","- -");
        if (t.startsWith("-")) t = " "+t;
        if (t.endsWith("-")) t += " ";
      }
      String[] cuenta = t.split("-");
      s = s.replace('\n',' ');
      s = s.trim();
      cuenta[pos] = s;
      // The code is checked only once the parts total 20 characters. A rejected code shows WIN012
      // in a modal dialog and returns false, leaving this text as it was.
      if ( (cuenta[0].length()+cuenta[1].length()+cuenta[2].length()
           +cuenta[3].length()) >= 20)
      {
        if (!valCntaPCampos(cuenta[0],cuenta[1],cuenta[2],cuenta[3]))
        {
          JMensajes jm = new JMensajes();
          jm.setModal(true);
          jm.Mensaje("WIN012","images/admiracion.gif","",false);
          return false;
        }
      }
      String tot = cuenta[0] +'-'+ cuenta[1] +'-'+ cuenta[2] +'-'+ cuenta[3];
      super.setText(tot);
      // && binds tighter than ||, so partidaModificada runs only when the new part is empty or has
      // its full width: 4 for slots 0 and 1, 2 for slot 2, 10 for slot 3.
      if (s.length() == 0 || s.length() == 4 && pos<2 || s.length() == 2 && pos==2 || s.length() == 10 && pos==3 )
    	  AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada(this.getName(), tot);
      return true;
    }

    public void setText(String s)
    {
      // Null or empty clears the total without touching the four fields.
      if (s == null || s.length() == 0)
      {
        super.setText(s);
        return;
      }
      // Text that does not split into exactly four parts is reported on standard error and
      // ignored.
      s = s.replaceAll("--","- -");
      if (s.startsWith("-")) s = " "+s;
      if (s.endsWith("-")) s += " ";

      String[] cuenta = s.split("-");
      if (cuenta.length != 4)
      {
        System.err.println("Formato de cuenta errorneo");
        return;
      }
      super.setText(s);

      // While nodesdetotal is false, each field's setText passes its part through
      // setText(String,int) first. A one-space placeholder is not a digit, so Digitos leaves that
      // field empty.
      AEAT_ControlCuenta.this.nodesdetotal = false;
      entidad.setText(cuenta[0]);
      sucursal.setText(cuenta[1]);
      digitos_control.setText(cuenta[2]);
      numero_cuenta.setText(cuenta[3]);
      AEAT_ControlCuenta.this.nodesdetotal = true;
    }
  }

  public JTextField _CCC()
  {
    return total;
  }

  public void setBounds(Rectangle r)
  {
    setBounds(r.x,r.y,r.width,r.height);
  }

  public void setSize(Dimension d)
  {
    setSize(d.width,d.height);
  }

  /**
   * Both setBounds and both setSize overloads end in redibujaCC, so any resize lays the children
   * out again.
   */
  public void setBounds(int x, int y, int w, int h)
  {
    super.setBounds(x,y,w,h);
    redibujaCC();
  }

  public void setSize(int w, int h)
  {
    super.setSize(w,h);
    redibujaCC();
  }

  public void setEnabled(boolean enabled)
  {
    // Only the four fields' editability changes; super.setEnabled is not called.
    entidad.setEditable(enabled);
    sucursal.setEditable(enabled);
    digitos_control.setEditable(enabled);
    numero_cuenta.setEditable(enabled);
  }

  void initControl()
  {
    // With a null layout, redibujaCC positions every child by hand.
    setLayout(null);
    KeyAdapter ka = new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Enter moves focus on to the next component.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) ((Component)e.getSource()).transferFocus();
      }
    };
    entidad.addPropertyChangeListener(
      "font",
      new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {
          redibujaCC();
        }
      }
    );
    jTPCuenta.setText("Nº de cuenta");
    jTPDC.setText("DC");
    jTPEntidad.setText("Entidad");
    jTPSucursal.setText("Sucursal");
    // The slot given to each Digitos matches Total's order: 0 entidad, 1 sucursal, 2
    // digitos_control, 3 numero_cuenta.
    entidad.setDocument(new Digitos(4,0));
    sucursal.setDocument(new Digitos(4,1));
    digitos_control.setDocument(new Digitos(2,2));
    numero_cuenta.setDocument(new Digitos(10,3));
    entidad.setColumns(4);
    sucursal.setColumns(4);
    digitos_control.setColumns(2);
    numero_cuenta.setColumns(10);
    entidad.addKeyListener(ka);
    sucursal.addKeyListener(ka);
    digitos_control.addKeyListener(ka);
    numero_cuenta.addKeyListener(ka);
    add(entidad);
    add(sucursal);
    add(digitos_control);
    add(numero_cuenta);
    add(jTPEntidad);
    add(jTPSucursal);
    add(jTPDC);
    add(jTPCuenta);
    this.redibujaCC();
    entidad.setHorizontalAlignment(SwingConstants.CENTER);
    sucursal.setHorizontalAlignment(SwingConstants.CENTER);
    digitos_control.setHorizontalAlignment(SwingConstants.CENTER);
    numero_cuenta.setHorizontalAlignment(SwingConstants.CENTER);
  }

  private void redibujaCC()
  {
    // A throwaway field, set to each part's column count, measures that part's width and the row
    // height.
    JTextField jtf = new JTextField();
    jtf.setColumns(4);
    int ianchojtp = jTPEntidad.getPreferredSize().width;
    int iancho = jtf.getPreferredSize().width;
    int ialto  = jtf.getPreferredSize().height;

    int ianchotot = 0;
    int imargen = 0;
    // Each column takes the wider of its caption and its field. A narrower caption gets imargen,
    // half the spare width, so a 40-pixel field with a 30-pixel caption gives 5. Columns sit 5
    // pixels apart, with captions at y 0 and fields at y ialto.
    if (ianchojtp > iancho)
    {
      iancho = ianchojtp;
      imargen = 0;
    }
    else
      imargen = (iancho-ianchojtp)/2;
    jTPEntidad.setBounds(ianchotot,0,iancho,ialto);
    entidad.setBounds(ianchotot,ialto,iancho,ialto);
    ianchotot += iancho;
    ianchotot += 5;

    ianchojtp = jTPSucursal.getPreferredSize().width;
    iancho = jtf.getPreferredSize().width;
    if (ianchojtp > iancho)
    {
      iancho = ianchojtp;
      imargen = 0;
    }
    else
      imargen = (iancho-ianchojtp)/2;
    jTPSucursal.setBounds(ianchotot+imargen,0,iancho,ialto);
    sucursal.setBounds(ianchotot,ialto,iancho,ialto);
    ianchotot += iancho;
    ianchotot += 5;

    jtf.setColumns(2);
    ianchojtp = jTPDC.getPreferredSize().width;
    iancho = jtf.getPreferredSize().width;
    if (ianchojtp > iancho)
    {
      iancho = ianchojtp;
      imargen = 0;
    }
    else
      imargen = (iancho-ianchojtp)/2;
    jTPDC.setBounds(ianchotot+imargen,0,iancho,ialto);
    digitos_control.setBounds(ianchotot,ialto,iancho,ialto);
    ianchotot += iancho;
    ianchotot += 5;

    jtf.setColumns(10);
    ianchojtp = jTPCuenta.getPreferredSize().width;
    iancho = jtf.getPreferredSize().width;
    if (ianchojtp > iancho)
    {
      iancho = ianchojtp;
      imargen = 0;
    }
    else
      imargen = (iancho-ianchojtp)/2;
    jTPCuenta.setBounds(ianchotot + imargen,0,iancho,ialto);
    numero_cuenta.setBounds(ianchotot,ialto,iancho,ialto);
    ianchotot += iancho;

    // Preferred size is the summed column width by two rows.
    this.setPreferredSize(new Dimension(ianchotot,2*ialto));
    this.setPreferredSize(new Dimension(ianchotot,ialto*2));
    this.setPreferredSize(new Dimension(ianchotot,ialto*2));
  }

  private static boolean valCntaPCampos (String entidad, String oficina, String dc,
      String cuenta)
  {
      String sCuenta = "";
      // A blank part means the code is not complete yet, so it passes.
      if (entidad.trim().length() == 0 || oficina.trim().length() == 0 ||
          dc.trim().length() == 0 || cuenta.trim().length() == 0)
          return true;
      else
      {
        sCuenta = entidad + oficina + dc + cuenta;
        // An all-zero code such as "00000000000000000000" becomes blank once zeros are replaced
        // and trimmed, and is refused.
        if (sCuenta.replace('0',' ').trim().length() == 0)
          return false;
          else
          {
            if (controlaCuenta(sCuenta) == 0) return true;
            else return false;
          }
      }
  }

  // Returns 0 if both control digits are valid, 1 if the first fails, 2 if the second fails
  private static int controlaCuenta (String cad)
  {
    int[ ] peso = {6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    long suma = 0;
    long mod = 0;
    char [] datos = null;
    datos = cad.toCharArray();
    try
    {
      // Weights 6,3,7,9,10,5,8,4 go to characters 7 down to 0. Subtracting 48 turns a digit
      // character into its value.
      for (int i = 7, j = 0 ; i >= 0 ; i--,j++)
        suma += ((datos[i] - 48) * peso[j]);
      // suma % 11 lies in 0..10, so this gives 11 minus the remainder. A remainder of 3 gives 8, 1
      // gives 10 and so 1, and 0 gives 11 and so 0. The result must equal character 8.
      mod = Math.abs((suma % 11) - 11);
      if (mod == 10) mod = 1;
      if (mod == 11) mod = 0;
      if (mod != datos[8] - 48)
        return 1;
      suma = 0;
      // The same rule, using all ten weights over characters 19 down to 10, is checked against
      // character 9.
      for (int i = 19, j = 0 ; i >= 10 ; i--,j++)
        suma += ((datos[i] - 48) * peso[j]);
      mod = Math.abs((suma % 11) - 11);
      if (mod == 10) mod = 1;
      if (mod == 11) mod = 0;
      if (mod != datos[9] - 48)
        return 2;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      System.err.println("Fuera de los l\u00edmites del Array");
    }
    return 0;
  }

  public void setName(String name)
  {
    // Total gets the same name because its setText reports changes under getName().
    super.setName(name);
    total.setName(name);
  }

  /**
   * True during normal editing; false only while Total.setText(String) pushes parts into the
   * fields.
   */
  private boolean nodesdetotal = true;
  private JTextPane jTPEntidad = new JTextPane();
  private JTextPane jTPSucursal = new JTextPane();
  private JTextPane jTPDC = new JTextPane();
  private JTextPane jTPCuenta = new JTextPane();

  public static void main (String[] args)
  {
    JDialog jd = new JDialog((Frame)null,true);
    AEAT_ControlCuenta aeat = new AEAT_ControlCuenta();
    aeat.setSize(100,30);
    jd.getContentPane().add(aeat);
    jd.setSize(400,100);
    jd.setLocation(300,300);
    jd.setVisible(true);
    // The modal dialog blocks in setVisible, so the exit runs only once it closes.
    System.exit(3);
  }
}
