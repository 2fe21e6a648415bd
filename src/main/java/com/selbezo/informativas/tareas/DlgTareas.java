package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.util.CronoMMSS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**Esta clase lanza en un Dialog Modal todos las tareas definidas.
 * Esta clase se apoya en la clase CtrlTareasDlg para lanzarlos.
 *
 * En la pausa de 1 segundo, se ve el progreso de de todas las tareas realizadas.
 * Dentro de dlgTareas se definen todos los componentes necesarios.
 *
 */
public class DlgTareas extends JDialog implements ITareas, IControladorTareasDlg{

  private static final int ESPERA_DLG = 1;
  Timer timer;
  /**
   * The controller is CtrlTareasDlg, whose code lies outside these files; the calls made here rely
   * on it for cancel, error, timeout and progress state.
   */
  CtrlTareasDlg ctlTareas;

  /**
   * Read only while the content pane is built inside initialize(), so changing it after
   * construction has no effect on the dialog.
   */
  boolean bCancelar = true; /* Para presentar o no el botón Cancelar, por defecto si. */

  /** JDialog modal.
   * @param frame : para centrar la ventana.
   */
  public DlgTareas(JFrame frame) {
    // Modal parent: show() blocks the caller until dispose() runs in cierraVentana.
    super(frame, true);
    this.frame = frame;

    initialize();
  }

  public DlgTareas(JFrame frame, boolean bCancelar) {
    super(frame, true);
    this.frame = frame;
    this.bCancelar = bCancelar;
    initialize();
  }

  /** JDialog modal.
   * Constructor completo de la clase, especificando todos los parametros.
   * @param frame : frame padre.
   * @param bCancelar : para presentar o no el botón Cancelar.
   * @param titulo : titulo del dialog.
   */
  public DlgTareas(JFrame frame, boolean bCancelar, String titulo) {
    super(frame, true);
    this.frame = frame;
    // Stored, but initialize() only uses it to skip the default title; it is never passed to
    // setTitle, so a given title is not shown.
    this.titulo = titulo;
    this.bCancelar = bCancelar;

    initialize();
  }

  String titulo;

  /* Centra el diálogo en pantalla.*/
  public void show()    {
    Dimension ventana;
    Dimension pantalla;
    Toolkit   toolkit = Toolkit.getDefaultToolkit ();
    pantalla = toolkit.getScreenSize();
    ventana  = getSize();
    // Centres on the whole screen, not on the parent frame; this needs pack() to have run first so
    // getSize() is not zero.
    setLocation ((pantalla.width-ventana.width)/2, (pantalla.height-ventana.height)/2);
    super.show();
  }

  /*
   * Carga estilos y demás aspectos visuales.
   */
  private void initialize() {
    // The constructors assign the fields before calling initialize(), so the titulo and bCancelar
    // checks here see the values passed in.
    if(titulo == null)
    {
      this.setTitle("Ejecuta tareas");
    }
    this.setContentPane(getJContentPane());
    this.addWindowListener (new WindowAdapter(){
      public void windowOpened(WindowEvent evt)
      {
        abreVentana(evt);
      }
      // Left empty together with DO_NOTHING_ON_CLOSE, so the window close box cannot end the run;
      // only the timer or Cancelar can.
      public void windowClosing (WindowEvent evt)
      {
      }
    });

    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    ctlTareas = new CtrlTareasDlg();
    // The bar must be attached before ejecutalas(), so the controller can move it as the tasks
    // advance.
    ctlTareas.setProgressBar(getJProgressBar());
  }


  /* Método invocado al abrirse la ventana; por defecto no hace nada. */
  protected void abreVentana(WindowEvent evt) {
  }

  /*
   * Método cuando se cierra la ventana del dialog.
   * Informa al usuario según la causa de la salida ocurrida.
   */
  protected void cierraVentana(WindowEvent evt) {

    // Order matters: an error is reported ahead of a timeout, and a timeout ahead of a user
    // cancel; at most one message is shown.
    if(ctlTareas.isPorError())
    {
      /* Significa que alguna tarea ha dado error, cancelo todas las tareas. */
      JOptionPane.showMessageDialog(this,creaMensaErr(),  "Cancelación",  JOptionPane.ERROR_MESSAGE);
    }
    else if(ctlTareas.isTimeOut())
    {
      // Copied here because getNombTareaOut() on this dialog returns this field, not the
      // controller's.
      nombTareaOut = ctlTareas.getNombTareaOut();

      JOptionPane.showMessageDialog(this,"Procesos cancelados por timeOut.",  "Cancelación",  JOptionPane.WARNING_MESSAGE);
    }
    else if(ctlTareas.isCancela())
    {
      /* Significa que el usuario ha puslado cancelar la operación.  */
      JOptionPane.showMessageDialog(this,"Procesos cancelados por usuario.",  "Cancelación",  JOptionPane.ERROR_MESSAGE);
    }

    this.dispose();

  }

  private String creaMensaErr()
  {
    // Iterating assumes the controller has filled the list whenever isPorError() is true; a null
    // list would throw here.
    List lErrores = ctlTareas.getErrores();
    StringBuffer buffer = new StringBuffer();
    buffer.append("Errores:\n");
    for(int i = 0 ;i<lErrores.size(); i++)
    {
      buffer.append("- ");
      buffer.append((String)lErrores.get(i));
      buffer.append("\n");
    }

    return buffer.toString();
  }


  private JPanel jContentPane = null;
  private JProgressBar jProgressBar = null;
  private JLabel labelSup = null;
  private JPanel jPanel = null;
  private JLabel labelInf = null;
  private JButton jButton = null;
  private JPanel jPanel1 = null;

  /**
   * This method initializes jContentPane
   *
   * @return JPanel
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setBorder(BorderFactory.createLoweredBevelBorder());
      jContentPane.setLayout(new BorderLayout());
      // Placeholder text; addListaTareas replaces it with the list label.
      this.getLabelSup().setText("JLabel");
      jContentPane.add(getJProgressBar(), BorderLayout.CENTER);
      jContentPane.add(getLabelSup(), BorderLayout.NORTH);
      jContentPane.add(getJPanel(), BorderLayout.SOUTH);
    }
    return jContentPane;
  }

  /**
   * This method initializes jProgressBar
   *
   * @return javax.swing.JProgressBar
   */
  private JProgressBar getJProgressBar() {
    if (jProgressBar == null) {
      try {
        jProgressBar = new JProgressBar();
        jProgressBar.setPreferredSize(new Dimension(392, 25));
      }
      catch (java.lang.Throwable e) {
      }
    }
    return jProgressBar;
  }

  /**
   * This method initializes jPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      try {
        labelInf = getLabelInf();
        jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        // labelInf is always added, so setEtiqInf works even when the Cancelar button is hidden.
        jPanel.add(getLabelInf(), BorderLayout.NORTH);
        if(bCancelar)
        {
          jPanel.add(getJPanel1(), BorderLayout.CENTER);
        }

      }
      catch (java.lang.Throwable e) {
      }
    }
    return jPanel;
  }

  /**
   * This method initializes jButton
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonCancel() {
    if (jButton == null) {
      try {
        jButton = new JButton();
        jButton.setText("Cancelar");
        jButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            cancelar(e);
          }
        });
      }
      catch (java.lang.Throwable e) {
      }
    }
    return jButton;
  }


  protected void cancelar(ActionEvent e)
  {
    // This only raises a flag; the tasks stop on a later tick of the controller's own timer, not
    // at once.
    ctlTareas.setCancela(true);
  }
  /**
   * This method initializes jPanel1
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel1() {
    if (jPanel1 == null) {
      try {
        jPanel1 = new JPanel();
        jPanel1.add(getJButtonCancel(), null);

      }
      catch (java.lang.Throwable e) {
      }
    }
    return jPanel1;
  }

  /* Vueltas del timer dadas con las tareas ya terminadas */
  int paso = 0;
  JFrame frame;

  /**
   * This method initializes labelInf
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLabelInf() {
    if (labelInf == null) {

      // A single space instead of empty text keeps the label's height, so pack() leaves room for
      // later messages.
      labelInf = new JLabel(" ");
      labelInf.setHorizontalAlignment(SwingConstants.CENTER);
    }
    return labelInf;
  }
  /**
   * This method initializes labelSup
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLabelSup() {
    if (labelSup == null) {
      labelSup = new JLabel();
      // getResource returns null if the image is missing from the classpath, and ImageIcon then
      // throws on construction.
      labelSup.setIcon(new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/info_24.gif")));
      labelSup.setHorizontalTextPosition(SwingConstants.RIGHT);
    }
    return labelSup;
  }
  /* Pone el literal indicado debajo de la barra */
  public void setEtiqInf(String txt) {
    getLabelInf().setText(txt);
  }

  /**
   * @see com.selbezo.informativas.tareas.ITareas#addListaTareas(com.selbezo.informativas.gui.barraestado.ListaTareas)
   */
  public void addListaTareas(ListaTareas lTareas){
    ctlTareas.addListaTareas(lTareas);
    getLabelSup().setText(lTareas.getEtiqueta());
    // Kept apart so the clock suffix can be rebuilt each second without stacking on top of the
    // previous text.
    textLabelSup = lTareas.getEtiqueta();

  }

  private String textLabelSup;
  private boolean mostrarReloj = false;
  private String nombTareaOut;


  /**
   * @see com.selbezo.informativas.tareas.ITareas#ejecutalas()
   */
  public void ejecutalas() throws TareasException {

    if(ctlTareas.getListaTareas() == null)
    {
      throw new TareasException("No tengo ninguna tarea que ejecutar");
    }

    ctlTareas.setFramePadre(frame); /* para los MsgErrores*/

    /*
     * Ejecuto el Timer de 1 Segundo para obtener el estado.
     */
    timer = new Timer(1000,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        /*
         * Una vez acabada la operación paramos el timer y cerramos la ventana.
         */
        if(ctlTareas.isTerminado())
        {
          // paso keeps counting after the first finished tick, so checking == 1 closes the window
          // exactly once.
          paso = paso + 1;
        }

        if( paso == 1) /* Compruebo si es la primera vuelta que le hago */
        {
          timer.stop();
          // Called with null; cierraVentana does not read the event.
          cierraVentana(null);
        }

        if(isMostrarReloj())
        {
          // Updates once per second for as long as the timer runs, and the timer stops on the
          // first finished tick.
          getLabelSup().setText(textLabelSup + "  ("+CronoMMSS.toString(ctlTareas.getContador())+")");
        }

      }
    });
    timer.start();

    // Deferred so that the tasks start only after show() has been entered below; failures are only
    // printed.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          ctlTareas.setEtiqueta(getLabelInf());
          ctlTareas.ejecutalas();
        } catch (TareasException e) {
          e.printStackTrace();
        }
      }
    });


    // pack() must come before show() so the centring uses the real size. show() blocks until the
    // dialog is disposed.
    this.pack();
    show();

  }
  /**
   * @see com.selbezo.informativas.tareas.ITareas#ejecutalas(java.lang.String)
   */
  public void ejecutalas(String txt) throws TareasException {
    getLabelInf().setText(txt);
    ejecutalas();
  }


  public ListaTareas getListaTareas() {

    return ctlTareas.getListaTareas();
  }
  /**
   * @see com.selbezo.informativas.tareas.ITareas#getResultado(int)
   */
  public Object getResultado(int id) {
    return ctlTareas.getResultado(id);
  }

  /* Nos permite con este método tener el frame padre para cualquier MsgErr
   * que queramos presentar*/
  public void setFramePadre(JFrame frame) {
    ctlTareas.setFramePadre(frame);
  }

  /* Muestra o no el tiempo transcurrido junto a la etiqueta superior */
  public void setMostrarReloj(boolean bMuestra) {
    this.mostrarReloj = bMuestra;
  }

  public boolean isMostrarReloj()
  {
    return this.mostrarReloj;
  }


  /* (non-Javadoc)
   * @see com.selbezo.informativas.tareas.IControladorTareasDlg#isTerminado()
   */
  public boolean isTerminado() {
    return ctlTareas.isTerminado();
  }

  public boolean isTimeOut() {
    return ctlTareas.isTimeOut();
  }

  public String getNombTareaOut() {
    return this.nombTareaOut;
  }
}
