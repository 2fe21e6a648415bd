package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Esta clase está pensada para ser utilizada con un JDialog Modal de
 * Swing (por ello no deshabilita el menu de la aplicacion padre).
 * El action listener que comprueba las tareas terminadas se ejecuta en el
 * thread de eventos de Swing.
 */
public class CtrlTareasDlg
{
    /**
     * 
     * @MAX_SEGUNDOS         =       Timeout de las  tareas.
     * 
     * @contadorT            =       Segundos transcurridos.
     * 
     * @timer                =       Timer.
     * 
     * @progressBar          =       Barra de progreso.
     * 
     * @label                =       Etiqueta con el mensaje de la tarea en curso.
     * 
     * @cursorOld            =       Cursor de entrada en el metodo
     *                               ejecutalas(). Se guarda para restaurarlo
     *                               al final de las tareas.
     * 
     * @tareasT              =       Lista de tareas a ejecutar que se envian desde
     *                               fuera.
     * 
     * @tareas               =       Threas correspondientes.
     * 
     * @cancela              =       si el usuario pulso cancelar.
     * 
     * @terminado            =       si el timer para de ejecutar a los threas es
     *                               porque o han acabado las tareas de forma normal,
     *                               por un cancel-lacion del usuario o por un timeout.
     * 
     * @porTimeOut           =       Identifica si las tareas finalizaron porque se
     *                               llego al maximo de segundos de ejecucion.
     * 
     * @porError             =       Las tareas han acabado por un error en la ejecucion.
     */
    
    private static Logger logger = Logger.getLogger(CtrlTareasDlg.class.getName());
   
    public static final int ONE_SECOND = 1000;

    private int MAX_SEGUNDOS = 60;
    private int contadorT = 0;
    
    private Timer timer;
    private JComponent progressBar;    
    private JFrame comp;    
    private Cursor cursorOld;
    private ListaTareas tareasT;
    private List tareas; 
    private boolean cancela = false;
    private volatile boolean terminado = false;
    private JLabel label;
    private boolean porTimeOut = false;
    private boolean porError = false;
    private List errores;
    protected String nombTareaOut;
       
    public CtrlTareasDlg()
    {
      cargaTimeout();
    }
    
   public CtrlTareasDlg(ListaTareas lTareas, JProgressBar progressBar)
   {
      cargaTimeout();
      setProgressBar( progressBar );
      addListaTareas( lTareas );
   }   
   
   private void cargaTimeout()
   {
       String nTout = AccesoPreferencias.getValorPreferencia("Plataforma", "timeoutTareas");
       if(nTout != null && nTout.length() != 0){           
           // A non-numeric preference value makes parseInt throw, and the exception escapes the
           // constructor.
           MAX_SEGUNDOS = Integer.parseInt(nTout);
       }
   }
   
   public void setFramePadre(final JFrame padre)
   {
      comp = padre;
   }
      
   public void setProgressBar(JComponent progressBar)
   {
      this.progressBar = progressBar; 
   }   
   
   public JComponent getProgressBar(){
      return progressBar;
   }      
   
   private void inicializa(){

      cursorOld=comp.getCursor();
      comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      inicializaBarra();
      
      logger.log(Level.WARNING, "Lanzo en Timer", Boolean.FALSE);   

      timer = new javax.swing.Timer(ONE_SECOND, new ActionListener(){
                  
         public void actionPerformed( ActionEvent evt ){
             
            int porcenBar = 0;
            int numTareasAcabadas = 0;
            int longPesada = 0;
            longPesada = 0;
            int actual;
            TareaAbs tact = null;

            for( int i=0; i< tareas.size(); i++ ){ 
               tact = (TareaAbs)tareas.get( i );
               
               //Pongo la etiqueta correspondiente a la tarea i-ésima
               if(tact.getMessage() != null && label != null)
                  label.setText(tact.getMessage());
               
               // When cancelling, every task is marked cancelled on this tick and progress is not
               // summed; the stop branch below runs on the same tick.
               if(cancela){
                  tact.setCanceled(true);
               }
               else{
                  actual=0;
               
                  // Tasks that failed count as finished, so an error never holds the dialog open;
                  // the error flag is raised for the final error collection.
                  if( tact.isDone() || tact.isConError()){
                     if(tact.isConError()){
                        setPorError(true);
                        logger.log(Level.CONFIG, "Mensa Error= " + tact.getMensaError());
                     }
                     actual = tact.getLongitTarea();
                     numTareasAcabadas++;
                  }
                  else
                     actual = tact.getActual();                  
                  porcenBar+= calculaPorBarra(tact.getPeso(), tact.getLongitTarea(), actual);
               }
            }            
            pintaBarra( porcenBar );
            // Si todo ha acabado
            if( cancela || numTareasAcabadas == tareas.size() ){
               timer.stop();
               String s = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.activarAlarmasSonoras");
               if(s!=null && s.equals("true" ) )               
                  Toolkit.getDefaultToolkit().beep();               
               restauraBarra(); 
               comp.setCursor(cursorOld);
               
               /**
                * Al salir en caso de error se recogen los errores de las tareas.
                */
               if(isPorError()){
                  recogeErrores();
               }
               
            }
            else{
               //Miro por si se ha cumplido el Timeout
               if(contadorT == MAX_SEGUNDOS){
                  cancela = true;
                  porTimeOut = true;
                  nombTareaOut = tact.getNomTarea();
               }
               else{ 
               contadorT++; 
               }
            }
         }  
      } );
   }
            
   protected void recogeErrores(){
      errores = new ArrayList();
      for(int x=0; x< tareas.size(); x++){
         TareaAbs tarea = (TareaAbs)tareas.get(x);
         if(tarea.isConError()){             
            errores.add(tarea.getMensaError());
         }
      }
   }
   
   protected void restauraBarra(){

      // Callers polling isTerminado see true after a normal finish, a cancel or a timeout alike;
      // isTimeOut and isPorError tell these cases apart.
      terminado = true;

      if( progressBar instanceof JProgressBar ){
         JProgressBar barra = (JProgressBar)progressBar;
         // Unlike ControlTareas, the bar is left full rather than reset, to show the run has
         // ended.
         barra.setValue( barra.getMaximum() );      
      }
      else if( progressBar instanceof Blip  ){
         ( (Blip)progressBar ).stop();
      }     
   }

   private void inicializaBarra(){       

      if( progressBar instanceof JProgressBar ){
         JProgressBar barra = (JProgressBar)progressBar;
         barra.setMinimum( 0 );
         barra.setMaximum( 100 );
         barra.setValue( 0 );
         barra.setStringPainted( true );
         barra.setIndeterminate( false );
         barra.setString( null );         
      }
      else if( progressBar instanceof Blip  ){
         ( (Blip)progressBar ).start();
      }     
   }
   
   private void pintaBarra(int nuevoValor){
      if( progressBar instanceof JProgressBar )
         ( (JProgressBar)progressBar ).setValue( nuevoValor );
   }      
   
   private int calculaPorBarra(int peso, int longitud, int actual){
      if(longitud != 0)
         return ((actual*peso) / longitud);
      return 0;
   }
      
   public void ejecutalas() throws TareasException
   {
      if( !pesoOK()){
         logger.log(Level.WARNING, "El peso de los Threas debe sumar 100");
         throw new TareasException( "El peso de todos los Threas debe sumar 100" );
      }
               
      SwingUtilities.invokeLater(new Runnable(){
         public void run()
         {
            /*
             * El timer, como sera el encargado de comprobar cuando terminan todas,
             * las lanzo primero
             */
            inicializa();
            
            TareaAbs tarea;
            for( int i=0; i< tareas.size(); i++ ){
               tarea = (TareaAbs)tareas.get( i );
               logger.log(Level.INFO, "Lanzando tarea ", tarea.getMessage());
               tarea.go();
            }
            timer.start();                           
            logger.log(Level.FINEST, "Comenzando el timer");
         }
      });      
      logger.log(Level.FINE, "Ya está to lanzao");
   }
   
   private int sumaPeso(){
      int suma = 0;
      for( int i=0; i< tareas.size(); i++)
         suma+=( (TareaAbs)tareas.get( i ) ).getPeso();      
      
      return suma;
   }
   
   private boolean pesoOK(){
      boolean b = true;
      int suma = sumaPeso();
      if( suma < 99 || suma > 101 )
         b = false;      
      return b;
   }
   
   public Object getResultado(int i){
      return ( (TareaAbs)tareas.get( i ) ).getResultado();
   }
   
   public void addListaTareas( ListaTareas lTareas )
   {
      this.tareasT = lTareas;
      tareas = lTareas.getListTareas();     
   }
   
   public ListaTareas getListaTareas(){
      return tareasT;
   }

   public boolean isCancela()
   {
      return cancela;
   }

   public void setCancela(boolean b)
   {
      cancela = b;
   }

   public boolean isTerminado()
   {
      return terminado;
   }

   public void setEtiqueta(JLabel l)
   {
      label = l;
   }

   public boolean isTimeOut()
   {
      return porTimeOut;
   }

   public boolean isPorError()
   {
      return porError;
   }

   public void setPorError(boolean porError)    
   {
      this.porError = porError;
   }

   public List getErrores()
   {
      return errores;
   }

   public int getContador()
   {
      return contadorT;
   }

   public String getNombTareaOut()
   {
      return nombTareaOut;
   }
   
}
