/*
 * Attaches input-checking Swing documents to named text components and defines those documents as
 * nested classes. annadirDocument walks a container's direct children and calls
 * annadirDoc_a_Componente for each one. That method uses the component's name to get an Entrada
 * from the engine returned by AEAT_gestor_con_motor, reads its data type, and installs a new
 * document of the matching kind with size, sign and window settings copied from the Entrada. Each
 * document overrides insertString to beep and drop text that breaks its rules, and several can
 * instead show a modal JDialog loaded by reflection when the LanzaVentana value ends in "#T". The
 * public static flags are shared between the setup code and AEATCadNumericaDocument to decide
 * whether its dialog opens.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;

import java.awt.Container;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Holds only static members and nested document classes; the private constructor keeps it from
 * being instantiated outside this class.
 */
public class CopyAEATmotorCtrlDocument 
{
// Instanciamos distintos tipos de documentos
static AEATEnteroDocument dInt = new AEATEnteroDocument(10);
/**
 * These shared fields start with default documents and are overwritten each time
 * annadirDoc_a_Componente installs a document of that kind, so each refers to the most recently
 * installed one rather than to one per component.
 */
static AEATDobleDocument dDbl = new AEATDobleDocument(11,2,null);
static AEATStringDocument dString = new AEATStringDocument(15,null);
static AEATAlfabeticoDocument dAlfab = new AEATAlfabeticoDocument(15);
static AEATCadNumericaDocument dCadNum = new AEATCadNumericaDocument(15,null);
static AEATBooleanDocument dBoolean = new AEATBooleanDocument(1);
static AEATFechaDocument dFecha = new AEATFechaDocument(10);
/**
 * Set to true whenever setup resolves a "#T" dialog and when AEATCadNumericaDocument opens its
 * dialog; while this or m_bCadNumDesdeCargar is true, that document checks typed text instead of
 * opening the dialog.
 */
public static boolean m_bCadNumDesdeDialogo = false;
public static boolean m_bCadNumDesdeCargar = false;
/**
 * Installs a double document with no dialog, so LanzaVentana stays "" and the plain
 * digit-and-comma checks apply; bAdmiteNegativo keeps its default 0, so '-' is refused. For
 * example, longitud 11 and decimales 2 allow up to 11 integer digits and 2 decimals.
 */
public static void asignarDocumentDoble(JTextField tf , int longitud, int decimales)
{
    tf.setDocument (new AEATDobleDocument(longitud,decimales,null)) ;
}
/**
 * Ten characters is exactly the dd/MM/yyyy form that AEATFechaDocument builds as the user types.
 */
public static void asignarDocumentFecha(JTextField tf)
{
    tf.setDocument (new AEATFechaDocument(10)) ;
}
/**
 * These are compared with the package of the first frame's class to choose the subpackage from
 * which dialog classes named in LanzaVentana are loaded.
 */
public static String sRenta = "com.selbezo.irpf2008";
public static String sIva = "com.selbezo.iva2008";
private CopyAEATmotorCtrlDocument()
{}
/**
 * Only direct children are handled; components inside nested containers are not visited.
 */
public static void annadirDocument(Container cnt)
{
   try
   {
       // The count is read once, so if components are removed during the loop, getComponent(i) can
       // throw ArrayIndexOutOfBoundsException, which ends the loop silently.
       int cc = cnt.getComponentCount();
       for(int i=0;i<cc;i++)
       {
           annadirDoc_a_Componente(cnt,i);
       }
   }
   catch(ArrayIndexOutOfBoundsException ex)
     {}
}/*cierra el metodo*/
/**
 * Handles the child at index i only when it has a name and is a JTextField, JTextArea or
 * JFormattedTextField. Any exception is printed at the end, and the component keeps whatever
 * document it had.
 */
public static void annadirDoc_a_Componente(Container cnt, int i)
{
 // The engine is fetched on every call; it provides the Entrada that describes the named control.
 IMotor im = AEAT_gestor_con_motor.DameMotorGeneral();
 try
    {
        // Vent starts as a blank dialog, so every document gets a non-null dialog even when no
        // "#T" class is named or its class fails to load.
        JDialog Vent = new JDialog();
        if ((cnt.getComponent(i).getName() != null)&&((JTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()))||(JTextArea.class.isAssignableFrom(cnt.getComponent(i).getClass()))||(JFormattedTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()))))
        {
          Entrada ent = null;
    // Primero, obtenemos los atributos del componente (accediendo por su nombre) que nos
 // nos dice que tipo de dato es (Double, Entero, Fecha...)
          String NomControl = cnt.getComponent(i).getName();
          String sTipoDato;
          // If the lookup yields null, getTipoDato throws NullPointerException, and the control
          // falls back to the Cadena type with a new, empty Entrada.
          try
          {
              ent = im.obtenerCaracteristicasPartida(NomControl);
              sTipoDato = ent.getTipoDato();
          }
          catch (NullPointerException ex)
          {
              sTipoDato = "Cadena";
              ent = new Entrada();
              System.out.println("\nLa partida "+NomControl+" no esta en Entradas.");
          }
          // These three controls are always treated as dates, whatever type the lookup returned.
          if ((NomControl.equalsIgnoreCase("DRPPDD1"))||(NomControl.equalsIgnoreCase("DRPPDD2"))||(NomControl.equalsIgnoreCase("DRPPDD3")))
            sTipoDato = "Fecha";
          if (sTipoDato.equalsIgnoreCase("Cadena"))
          {
              // LanzaVentana holds a dialog class name followed by "#T". For example, "Foo#T" with
              // a first frame of class com.selbezo.irpf2008.Main resolves to
              // com.selbezo.irpf2008.gui.Dialogos.Foo.
              if (!ent.getLanzaVentana().equals(""))
              {
                  // The value must have at least two characters here; a one-character value
                  // throws, and the outer catch leaves the component unchanged.
                  String cadfin = ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
                  if (cadfin.equals("#T")) //accionado
                  {
                      // Uses the first frame known to JFrame.getFrames(); with no frame, the index
                      // throws and the outer catch skips the component.
                      String sAux = JFrame.getFrames()[0].getClass().getName();
                      String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
                      if (NomVentana.equals(sRenta))
                         NomVentana = NomVentana + ".gui.Dialogos.";
                      else
                         if (NomVentana.equals(sIva))
                            NomVentana = NomVentana + ".gui.";
                      NomVentana += ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
                      // The flag is set before the load is attempted, so it is true even when
                      // loading fails.
                      m_bCadNumDesdeDialogo = true;
                      try
                      {
                          // A failed lookup reaches the catch below, which prints the class name
                          // and leaves Vent as the blank dialog.
                          if ( Class.forName(NomVentana) == null )
                          {
                              throw new Exception();
                          }
                          // The named class must have an accessible no-argument constructor and
                          // must be a JDialog subclass; otherwise the catch below handles the
                          // failure.
                          Vent = (JDialog) Class.forName(NomVentana) .newInstance();
                      }
                      catch (Exception ex)
                      {
                          System.out.println("\nerror cargando ventana "+NomVentana);
                      }
                   }
              }
              // Each component gets its own new document sized from the Entrada, with the resolved
              // dialog.
              dString = new AEATStringDocument(ent.getTamañoCampo(),Vent);
              dString.nomControl =  cnt.getComponent(i).getName();
              dString.bAdmiteNegativo = ent.getAdmiteNegativo();
              // LanzaVentana is assigned before the document is installed, because insertString
              // calls equals on it.
              dString.LanzaVentana = ent.getLanzaVentana();
              // JFormattedTextField extends JTextField, so it takes this single-line branch; only
              // a JTextArea takes its multi-line setting from the Entrada.
              if (JTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()))
              {
                 ((JTextField)(cnt.getComponent(i))).setDocument(dString);
                 dString.bMultilinea = false;
              }
              else
                  if (JTextArea.class.isAssignableFrom(cnt.getComponent(i).getClass()))
                   {
                     dString.bMultilinea = ent.getMultiLinea();
                     ((JTextArea)(cnt.getComponent(i))).setDocument(dString);
                  }
          } /*fin de if en el caso de que sea Cadena*/
          else
              if (sTipoDato.equalsIgnoreCase("CadNum"))
              {
                  // The dialog class is resolved exactly as in the Cadena branch.
                  if (!ent.getLanzaVentana().equals(""))
                  {
                     String cadfin = ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
                     if (cadfin.equals("#T")) //accionado
                     {
                        String sAux = JFrame.getFrames()[0].getClass().getName();
                              String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
                              if (NomVentana.equals(sRenta))
                                 NomVentana = NomVentana + ".gui.Dialogos.";
                              else
                                 if (NomVentana.equals(sIva))
                                 NomVentana = NomVentana + ".gui.";
                              NomVentana += ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
                              m_bCadNumDesdeDialogo = true;
                              try
                              {
                                  if ( Class.forName(NomVentana) == null )
                                  {
                                      throw new Exception();
                                  }
                                  Vent = (JDialog) Class.forName(NomVentana) .newInstance();
                              }
                              catch (Exception ex)
                              {
                                  System.out.println("\nerror cargando ventana "+NomVentana);
                              }
                     }
                  }
                  // The new numeric-string document gets the entry's size, the resolved dialog and
                  // the LanzaVentana value its insertString checks.
                  dCadNum = new AEATCadNumericaDocument(ent.getTamañoCampo(),Vent);
                  dCadNum.nomControl =  cnt.getComponent(i).getName();
                  dCadNum.bAdmiteNegativo = ent.getAdmiteNegativo();
                  // The cast that follows requires a JTextField; a JTextArea of this type throws
                  // ClassCastException, which the outer catch prints.
                  dCadNum.LanzaVentana = ent.getLanzaVentana();
                  ((JTextField)(cnt.getComponent(i))).setDocument(dCadNum);
              } /*fin de if en el caso de que sea Cadena Numérica*/
              else
                  if (sTipoDato.equalsIgnoreCase("Alfabetico"))
                  {
                     // Alphabetic fields get no dialog, only a length limit and the allowed-letter
                     // set.
                     dAlfab = new AEATAlfabeticoDocument(ent.getTamañoCampo());
                     dAlfab.nomControl =  cnt.getComponent(i).getName();
                     dAlfab.bAdmiteNegativo = ent.getAdmiteNegativo();
                     ((JTextField)(cnt.getComponent(i))).setDocument(dAlfab);
                  } /*fin de if en el caso de que sea Alfabetico*/
                  else if(sTipoDato.equalsIgnoreCase("Logico"))
                       {
                         // Logical fields are centered so the single "X" mark shows in the middle
                         // of the box.
                         dBoolean = new AEATBooleanDocument(ent.getTamañoCampo());
                         dBoolean.nomControl = cnt.getComponent(i).getName();
                         if (cnt.getComponent(i) instanceof JTextField)
                            ((JTextField)(cnt.getComponent(i))).setHorizontalAlignment(SwingConstants.CENTER);
                         ((JTextField)(cnt.getComponent(i))).setDocument(dBoolean);
                      } /*fin de if en el caso de que sea Lógico*/
                      else if(sTipoDato.equalsIgnoreCase("Entero"))
                     {
                         // Integer fields are right-aligned and also record the entry's table id.
                         dInt = new AEATEnteroDocument(ent.getTamañoCampo());
                         dInt.nomControl = cnt.getComponent(i).getName();
                         dInt.nomTabla = ent.getIdTabla();
                         ((JTextField)(cnt.getComponent(i))).setHorizontalAlignment(SwingConstants.RIGHT);
                         ((JTextField)(cnt.getComponent(i))).setDocument(dInt);
                     }/*fin de if en el caso de los enteros*/
                     else
                          if(sTipoDato.equalsIgnoreCase("Doble"))
                          {
                              // Unlike the other branches, this one checks the length first, so a
                              // value of just "#T" or shorter gives an empty ending and loads no
                              // dialog.
                              if (!ent.getLanzaVentana().equals(""))
                              {
                                  String cadfin;
                                  if (ent.getLanzaVentana().length() > 2)
                                     cadfin = ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
                                  else
                                      cadfin = "";
                                  if (cadfin.equals("#T")) //accionado
                                  {
                                      String sAux = JFrame.getFrames()[0].getClass().getName();
                                      // A package other than sRenta or sIva gives the marker
                                      // "ERROR", and no dialog is loaded.
                                      String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
                                      if (NomVentana.equals(sRenta))
                                      {
                                          NomVentana = NomVentana + ".gui.Dialogos.";
                                          NomVentana += ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
                                      }
                                      else
                                         if (NomVentana.equals(sIva))
                                         {
                                            NomVentana = NomVentana + ".gui.";
                                            NomVentana += ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
                                         }
                                         else NomVentana = "ERROR";
                                      // Text after the first '~' goes into JDialogo.sSufijo and is
                                      // cut from the class name; for example, prefix plus "Foo~2"
                                      // loads prefix plus "Foo" and stores "2".
                                      if (NomVentana.indexOf('~') != -1) {
                                          JDialogo.sSufijo = NomVentana.substring(NomVentana.indexOf('~')+1);
                                          NomVentana = NomVentana.substring(0,NomVentana.indexOf('~'));
                                      }
                                      // This load is not inside its own try, so a failure goes to
                                      // the outer catch and no double document is installed on the
                                      // component.
                                      if (!NomVentana.equals("ERROR"))
                                         Vent = (JDialog) Class.forName(NomVentana) .newInstance();
                                  }
                              }
                              // The document gets the size, the decimal count and the resolved or
                              // blank dialog.
                              dDbl = new AEATDobleDocument(ent.getTamañoCampo(),ent.getNumDecimales(),Vent);
                              dDbl.bAdmiteNegativo = ent.getAdmiteNegativo();
                              dDbl.nomTabla = ent.getIdTabla();
                              dDbl.nomControl = cnt.getComponent(i).getName();
                              dDbl.LanzaVentana = ent.getLanzaVentana();
                              ((JTextField)(cnt.getComponent(i))).setHorizontalAlignment(SwingConstants.RIGHT);
                              ((JTextField)(cnt.getComponent(i))).setDocument(dDbl);
                          }
                          else 
                              if (sTipoDato.equalsIgnoreCase("Fecha"))
                          {
                              // The size comes from the Entrada, but insertString's position
                              // checks assume the dd/MM/yyyy layout.
                              dFecha = new AEATFechaDocument(ent.getTamañoCampo());
                              dFecha.nomControl = cnt.getComponent(i).getName();
                              ((JTextField)(cnt.getComponent(i))).setDocument(dFecha);
                          }
    /* Tendremos que hacer un casting a JTextField para poder asignar
      el document */
      } /*fin de if cnt.getComponent(i).getName() != null*/
    } /*fin de try*/
    catch (Exception exx) {
        // The exception is only printed, so a flag set earlier in this call stays set.
        exx.printStackTrace();
    }
}
/**
 * Accepts only digits, plus '.' inside strings longer than one character, up to a limit on non-dot
 * characters.
 */
public static class AEATEnteroDocument extends DefaultStyledDocument
{
  /**
   * The limit is compared with the current length plus the inserted string without its dots.
   */
  int lParteEntera;
  String nomControl = new String();
  String nomTabla = new String();
  static final long serialVersionUID = 0L;
public AEATEnteroDocument(int longEntero)
  {
      lParteEntera = longEntero;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
    // One bad character or an excess length rejects the whole string. For example, with a limit of
    // 10 and 8 characters present, "1.234" counts as 4 and 12 > 10 beeps. Dots that pass are kept
    // in the text, so later getLength checks include them.
    char[] source = str.toCharArray();
    for (int i = 0; i < source.length; i++)
    if (!(Character.isDigit(source[i]) || (source[i] == '.' && source.length > 1)) ||
          (getLength() + str.replace(".", "").length() > lParteEntera))
	{
      Toolkit.getDefaultToolkit().beep();
      return;
	}
      // A lone "0" typed into an empty field inserts nothing, so the value cannot start with zero.
      if ((getLength() ==0)&&(str.equals("0")))
          super.insertString(offs, "", attrs);
      else
          super.insertString(offs, str, attrs);
  }
}

/**
 * Checks decimal input written with a comma, or, when LanzaVentana ends in "#T", shows the dialog
 * in place of most typed characters.
 */
public static class AEATDobleDocument extends DefaultStyledDocument
{
/* Atributos */
  public static final char SEPARADOR_DECIMAL = ',';
  private int intDigits;
  private int decimalDigits;
  /**
   * 0 refuses any '-'; any other value allows '-' only in text inserted at offset 0.
   */
  public int bAdmiteNegativo;
  public int decimales() {
      return decimalDigits;
  }
  /**
   * Stays "" unless setup copies the entry's value, which keeps the plain check branch active.
   */
  public String LanzaVentana = "";
  String nomControl = new String();
  String nomTabla = new String();
  private JDialog miVentana = null;
  public JDialog DameVentana()
{return miVentana;}
  /**
   * Keeps the attributes from the last insert.
   */
  public AttributeSet attribute;
  static final long serialVersionUID = 0L;
  /*
   * @param longEntero El nº de digitos a la izquierda de la coma decimal
   * @param decimales El nº de digitos a la derecha de la coma decimal
   */
  public AEATDobleDocument(int longEntero,int decimales,JDialog Ventana)
  {
    intDigits = longEntero;
    decimalDigits = decimales;
    miVentana = Ventana;
  }
  /*
   * Este método es llamado cada vez que se inserta un String.
   * Sólo admite numéricos y una coma decimal,
   * y que ni la parte entera, ni la decimal superen sus capacidades.
   */
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
  attribute = attrs;
  if (!LanzaVentana.equals("")) {
      String cadfin;
      if (LanzaVentana.length() > 2)
         cadfin = LanzaVentana.substring(LanzaVentana.length()-2);
      else
         cadfin = "";
      // In dialog mode, a single character typed into an empty field or into a field of more than
      // three characters shows the modal dialog and is dropped; setVisible blocks until the dialog
      // closes.
      if (cadfin.equals("#T")) //accionado
      {
          if ((str.length() == 1)&&(super.getLength() == 0))
          {
              try
              {
                  miVentana.setModal(true);
                  miVentana.setVisible(true);
              }
              catch(Exception ex) {System.out.println(ex.toString());}
              return;
          }
          else if ((str.length() == 1)&&(super.getLength() > 3))
          {
              try
              {
                  miVentana.setModal(true);
                  miVentana.setVisible(true);
              }
              catch(Exception ex) {System.out.println(ex.toString());}
              return;
          }
          else
          {
              // Other inserts, such as strings returned from the dialog, skip validation and
              // always go to offset 0; "0,00" and "0,000" become empty so a zero shows as blank.
              if (str.equals("0,00")||str.equals("0,000"))
                  str = "";
              super.insertString(0, str, attrs);
          }
      }
  }
  else
  {
      // Only a single typed '.' becomes the comma; dots inside longer strings stay and are treated
      // as grouping marks when lengths are checked.
      if (str.equalsIgnoreCase("."))
        str = ",";
      if (str.equalsIgnoreCase(",") && decimalDigits == 0) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      String strComa = str;
      // Comprueba caracteres numéricos y comas
      char[] source = str.toCharArray();
      // getText up to length + 1 includes the document's implicit trailing newline. A string
      // containing a comma is refused when the text already has one, unless it equals that whole
      // text as read here.
      if ((super.getText(0, super.getLength() + 1).indexOf(SEPARADOR_DECIMAL) != -1) &&
          (strComa.indexOf(SEPARADOR_DECIMAL) != -1) &&
          (!strComa.equals(super.getText(0, super.getLength() + 1)))) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      if (bAdmiteNegativo == 0) // si no admite negativo no admitimos ni el -
      {
          // 45 is the code of '-'.
          if (str.indexOf(45) != -1)
          {
              Toolkit.getDefaultToolkit().beep();
              return;
          }
      }
      else { // si admite negativos, el - solo se admite al principio
          if (offs !=0)
          {
            if (str.indexOf(45) != -1)
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
          }
      }
      // Every character must be a digit, '.', ',' or '-'; one other character refuses the whole
      // string.
      for (int i = 0; i < source.length; i++) {
        if ((source[i] != '.')&&(source[i] != SEPARADOR_DECIMAL)&&(source[i] != '-')&&(!Character.isDigit(source[i]))) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
      // Chequea la longitud de la parte entera y decimal
      StringBuffer sb = new StringBuffer(super.getText(0,offs));
      sb.append(str);
      sb.append(super.getText(offs,super.getLength()-offs));
      String strCompuesto = sb.toString().replaceAll("\\.","");
      StringTokenizer stk = new StringTokenizer(strCompuesto, new String(new char[] {SEPARADOR_DECIMAL  }));
      int longParteEntera = 0;
      // A leading '-' counts as one extra integer position, so 11 digits allow "-12345678901".
      if (strCompuesto.charAt(0) == '-')
          longParteEntera = intDigits+1;
      else
          longParteEntera = intDigits;
      // StringTokenizer skips empty tokens, so ",5" yields the single token "5", which is checked
      // against the integer limit.
      if (stk.countTokens() > 2) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      if (stk.countTokens() == 1 || stk.countTokens() == 2) {
        if (stk.nextToken().length() >longParteEntera ) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        if (stk.hasMoreTokens() && stk.nextToken().length() > decimalDigits) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
      // "0,00" and "0,000" are inserted as empty text, so zero amounts show as blank.
      if(strComa.equals("0,00")||strComa.equals("0,000"))
      	strComa = "";
      // Sin decimales, no se admite un 0 inicial en la parte entera
	   if((decimalDigits==0)&&strComa.equals("0")&&(getLength() == 0))
      		strComa = "";
      // Single keystrokes and longer strings are both inserted at the caret.
      super.insertString(offs, strComa, attrs);
  }
  }
}  ;

/**
 * Checks text against characters listed in a resource bundle, with an optional two-line layout, a
 * dialog mode and two numeric modes chosen by bAdmiteNegativo and the length.
 */
public static class AEATStringDocument extends DefaultStyledDocument
{
  int lParteEntera;
  String nomControl = new String();
  /**
   * 0 selects normal text; 1 selects the numeric modes for lengths 2 and 5; any other value
   * inserts nothing.
   */
  int bAdmiteNegativo;
  boolean bMultilinea;
  private String LanzaVentana;
  /**
   * Saved on each mode 0 insert so remove can put the line break back with the same attributes.
   */
  AttributeSet attribute;
  private JDialog miVentana = null;
  static final long serialVersionUID = 0L;
  public AEATStringDocument(int longEntero,JDialog Ventana)
  {
      lParteEntera = longEntero;
      miVentana = Ventana;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
      // The allowed set joins the ALFA and ALFANUM entries of the CHARVALIDOS bundle and is read
      // on every insert.
      String charValidos = ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFA");
      charValidos = charValidos.concat(ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFANUM"));
	  char[] source;
      // Text is uppercased and each straight apostrophe becomes the acute accent '´' before the
      // checks.
      if (str != null)
      {
        str = str.toUpperCase();
        str = str.replaceAll("'","´");
      }
   // In dialog mode, any single typed character shows the modal dialog and is dropped; longer
   // strings go on to the checks below.
   if (!LanzaVentana.equals("")) {
      String cadfin = LanzaVentana.substring(LanzaVentana.length()-2);
      if (cadfin.equals("#T")) //accionado
      {
          if (str.length() == 1)
          {
              try
              {
                  miVentana.setModal(true);
                  miVentana.setVisible(true);
              }
              catch(Exception ex) {System.out.println(ex.toString());}
              return;
          }
      }
   }
   // Los saltos de línea no se validan como caracteres
   String sAux = str.replaceAll("\n","");
   source = sAux.toCharArray();
      // One character outside the allowed set refuses the whole string.
      for (int i = 0; i < sAux.length(); i++)
      if (charValidos.indexOf(source[i])==-1)
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      if (bAdmiteNegativo == 0)
      {
          int longitud = lParteEntera;
          attribute = attrs;
          if(bMultilinea)
              longitud = longitud + 1;
          // In multi-line mode the limit grows by one to make room for the stored line break,
          // which getLength also counts.
          if ((getLength() + str.length() <= longitud))
          {
              if(bMultilinea)
              {
                  // Line breaks are stripped after the length check, so they are only placed by
                  // the code below.
                  str = str.replaceAll("\n","");
                  // The character typed when the text reaches 17 gets a line break right after it,
                  // ending the first line.
                  if ((this.getLength() == 17)&&(str.length() == 1))
                  {
                      super.insertString(offs, str.toUpperCase(), attrs);
                      super.insertString(offs+1, "\n", attrs);
                  }
                  else
                      if ((this.getLength() > 17)&&(str.length() == 1))
                      {
                          if (this.getLength() > 18)
                              super.remove(18, 1);
                          if (offs > 18)
                          super.insertString(offs-1, str.toUpperCase(), attrs);
                          else
                            super.insertString(offs, str.toUpperCase(), attrs);
                          super.insertString(18, "\n", attrs);
                      }
                      else
                          if ((getLength() == 0)&&(str.length() != 1))
                          {
                              StringBuffer stmp = new StringBuffer(super.getText(0,offs));
                              stmp.append(str.toUpperCase());
                              if (str.length() > 18)
                                 stmp.insert(18,"\n");
                              super.insertString(0,stmp.toString(), attrs);
                          }
                          else
                              if (str.length()==1) //ignoro salidas de una linea a otra (borrados directo)
                              {
                                  super.insertString(offs, str.toUpperCase(), attrs);
                              }
              }
              else
                super.insertString(offs, str.toUpperCase(), attrs);
          }
          else
          {
                  Toolkit.getDefaultToolkit().beep();
          }
      }
      else if (bAdmiteNegativo == 1)
      {
          // Two-digit mode accepts values up to 17. For example, "1" then "8" forms 18 and beeps;
          // non-digits are skipped without a beep.
          if (lParteEntera ==2) {
            source = str.toCharArray();
            StringBuffer sb = new StringBuffer(super.getText(0,offs));
            sb.append(str);
            sb.append(super.getText(offs,super.getLength()-offs));
            for (int i = 0; i < source.length; i++) {
              if(Character.isDigit(source[i])&&(getLength() + str.length() <= lParteEntera))
              {
                  if (Integer.parseInt(sb.toString())>17)
                  {
                  	Toolkit.getDefaultToolkit().beep();
                  }
                 	else
    	             super.insertString(offs, str, attrs);
              }
            }
              return;
            } else
              if(lParteEntera==5){
				source = str.toCharArray();
				if(offs!=3){
	              for (int i = 0; i < source.length; i++) {
				    if  ((Character.isDigit(source[i])||(str.charAt(i)=='-'))&&
				         (getLength() + str.length() <= lParteEntera))
				    {
						if(str.equals("000.0"))
							str = "";
	                  super.insertString(offs, str, attrs);
	                  return;
					}
				  }
				  return;
				}else
				{
				 if((str.indexOf('.')!=-1))
					super.insertString(offs, str, attrs);
				 else
					Toolkit.getDefaultToolkit().beep();
				}
			}
      }
  }
  
  /* En modo multilínea mantiene el salto de línea en la posición 18 */
  @Override
  public void remove(int offs, int len) throws BadLocationException{
	  super.remove(offs, len);
	  // After a deletion within the first line of a multiline field, the break that moved back is
	  // removed and, if the text still reaches position 18, reinserted there, so the 18-character
	  // first line is kept.
	  if( (this.getLength()>17) && bMultilinea && (offs + len) <= 18){
          // Deleting len characters before 18 moves the break back by len; for example, removing 2
          // characters at offset 3 moves it from 18 to 16.
          super.remove(18 - len, 1);
          if (this.getLength() >= 18)
              super.insertString(18, "\n", attribute);
	  }
  }
}  ;

/**
 * Accepts only characters from the bundle's ALFA entry, uppercased and with apostrophes turned
 * into '´', up to the field length.
 */
public static class AEATAlfabeticoDocument extends DefaultStyledDocument
{
  int lParteEntera;
  String nomControl = new String();
  int bAdmiteNegativo;
  static final long serialVersionUID = 0L;
  public AEATAlfabeticoDocument(int longEntero)
  {
    lParteEntera = longEntero;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
      String charValidos = ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFA");

      if (str != null)
      {
        str = str.toUpperCase();
        str = str.replaceAll("'","´");
      }
      char[] source = str.toCharArray();
      for (int i = 0; i < source.length; i++)
      if ((charValidos.indexOf(source[i])==-1)||(getLength() + str.length() > lParteEntera))
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      super.insertString(offs, str.toUpperCase(), attrs);
  }
}  ;
/**
 * Accepts digits only, up to the field length, or shows its dialog once while neither shared flag
 * is set.
 */
public static class AEATCadNumericaDocument extends DefaultStyledDocument
{
  static final long serialVersionUID = 0L;
  int lParteEntera;
  String nomControl = new String();
  int bAdmiteNegativo;
  private String LanzaVentana;
  private JDialog miVentana = null;
  public AEATCadNumericaDocument(int longEntero,JDialog Ventana)
  {
    lParteEntera = longEntero;
    miVentana = Ventana;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
  // The first insert in dialog mode sets m_bCadNumDesdeDialogo, shows the dialog and drops the
  // text. While the flag stays true, later inserts are validated normally.
  if (!LanzaVentana.equals("")) {
      String cadfin = LanzaVentana.substring(LanzaVentana.length()-2);
      if (cadfin.equals("#T") && !m_bCadNumDesdeCargar && !m_bCadNumDesdeDialogo) //accionado
      {
          m_bCadNumDesdeDialogo = true;
          try
          {
              miVentana.setModal(true);
              miVentana.setVisible(true);
          }
          catch(Exception ex) {System.out.println(ex.toString());}
          return;
      }
  }
      // One non-digit, or a total over the limit, refuses the whole string.
      char[] source = str.toCharArray();
      for (int i = 0; i < source.length; i++)
      {
          if ((!Character.isDigit(source[i]))||(getLength() + str.length() > lParteEntera))
          {
              Toolkit.getDefaultToolkit().beep();
              return;
          }
      }
      super.insertString(offs, str.toUpperCase(), attrs);
  }
}  ;
/**
 * Stores a check mark as "X" or nothing; the strings "true", "false" and " " are mapped first.
 */
public static class AEATBooleanDocument extends DefaultStyledDocument
{
  int lParteEntera;
  String nomControl = new String();
  static final long serialVersionUID = 0L;
  public AEATBooleanDocument(int longEntero)
  {
    lParteEntera = longEntero;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
    if (str.equals("true"))
      str = "X";
    else if (str.equals("false"))
      str = "";
    else if (str.equals(" "))
      str = "";

    if (!(str.equals("X") || str.equals("x") || str.equals("")))
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // Over the limit the text is dropped silently; with size 1, typing "x" over an existing "X"
    // does nothing.
    if (getLength() + str.length() <= lParteEntera)
      super.insertString(offs, str.toUpperCase(), attrs);
  }
}  ;
/**
 * Builds dd/MM/yyyy one keystroke at a time, adding the slashes itself, or parses a whole pasted
 * date.
 */
public static class AEATFechaDocument extends DefaultStyledDocument
{
  int lParteEntera;
  String nomControl = new String();
  static final long serialVersionUID = 0L;
  public AEATFechaDocument(int longEntero)
  {
    lParteEntera = longEntero;
  }
  public void insertString(int offs, String str, AttributeSet attrs)
    throws BadLocationException
  {
    char[] source = str.toCharArray();
    // sb holds the text before the caret; the day and month checks read digits already typed from
    // it.
    StringBuffer sb = new StringBuffer(super.getText(0,offs));
    int num = 0;
    if(str.length() == 1)
    {
    for (int i = 0; i < source.length; i++)
    {
        // Si llegamos a la posición 1
        if(Character.isDigit(source[i]) && ((getLength() + str.length() == 1)))
        {
            super.insertString(offs, str, attrs);
        }
        else if((Character.isDigit(source[i]) || (source[i] == '/')) && (getLength() + str.length() == 2))
            {
                num = Integer.parseInt(sb.substring(0, 1));
                if (Character.isDigit(source[i]) && (num<=2))
                {
                    super.insertString(offs, str, attrs);
                    super.insertString(offs+1, "/", attrs);
                }
                else if (Character.isDigit(source[i]) && (num==3) && (str.equalsIgnoreCase("0") ||(str.equalsIgnoreCase("1"))))
                {
                    super.insertString(offs, str, attrs);
                    super.insertString(offs+1, "/", attrs);
                }
                else if (source[i] == '/')
                {
                    super.insertString(offs-1, "0", attrs);
                    super.insertString(offs+1, str, attrs);
                }
                else {
                    Toolkit.getDefaultToolkit().beep();
                }
                
            }
             else
             if(Character.isDigit(source[i]) && (getLength() + str.length() == 4))
             {
                super.insertString(offs, str, attrs);
             }
             else
             if(((Character.isDigit(source[i]) )||(source[i] == '/')) && (getLength() + str.length() == 5))
             {
                    num = Integer.parseInt(sb.substring(3,4));
                    if(Character.isDigit(source[i])&& (num==0))
                    {
                        super.insertString(offs, str, attrs);
                        super.insertString(offs+1, "/", attrs);
                    }
                    else if(Character.isDigit(source[i]) && (num==1)&& (str.equalsIgnoreCase("0") ||(str.equalsIgnoreCase("1")) || (str.equalsIgnoreCase("2"))))
                    {
                        super.insertString(offs, str, attrs);
                        super.insertString(offs+1, "/", attrs);
                    }
                    else if (source[i] == '/')
                    {
                        super.insertString(offs-1, "0", attrs);
                        super.insertString(offs+1, str, attrs);
                    }
                    else {
                        Toolkit.getDefaultToolkit().beep();
                    }
             }
             else{
             // Year digits are accepted while the result stays between 7 characters and the field
             // length; anything else beeps.
             if(Character.isDigit(source[i]) && (getLength() + str.length() > 6)&&(getLength() + str.length() <= lParteEntera))
            {
                super.insertString(offs, str, attrs);
            }
             else
             {
             Toolkit.getDefaultToolkit().beep();
            return;
             }
             }
        } // fin del for
     }
     else
     {
     try{
          // The pattern is parsed strictly as day, month and year; a string that does not parse
          // is ignored and nothing is inserted.
          SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
          formatter.setLenient(false);
          Date valorFecha = formatter.parse (str);
          // Storing the formatted date rather than the input keeps the dd/MM/yyyy form; for
          // example, "1/2/2020" parses and is stored as "01/02/2020".
          str = formatter.format(valorFecha);
          super.insertString(offs, str, attrs);
         }catch(Exception ex) {}
         }
  }
}  ;
}
