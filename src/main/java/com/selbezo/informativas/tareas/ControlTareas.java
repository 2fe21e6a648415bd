/*
 * Runs a list of weighted tasks while showing their combined progress in a frame's status bar, on
 * a JProgressBar or a Blip. ejecutalas checks that the weights add up to about 100, then queues
 * work on the Swing event thread. That work saves and changes the frame's cursor, menus and label,
 * starts every task, and starts a one-second timer. Each timer tick sums the weighted progress;
 * once every task is done, the tick restores what was saved. setFramePadre and setEtiquetaPie must
 * be called before ejecutalas, because inicializa uses both.
 */
package com.selbezo.informativas.tareas;

import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Esta clase está pensada para ser utilizada con cualquier tipo de ventanas
 * de Swing
 */


public class ControlTareas
{
    private static Logger logger = Logger.getLogger(ControlTareas.class.getName());
   
   public static final int ONE_SECOND = 1000;
   /**
    * This timer is rebuilt on each run by inicializa, and its listener stops it through this
    * field.
    */
   private Timer timer;
   /*
    * Este componente debe ser una barra de progreso (JProgressBar) normal o una barra
    * indeterminada
    */    
   private JComponent progressBar;
   private JLabel etiqueta;    
   /*
    * Frame al que afecta
    */
   private JFrame comp;    
   /**
    * These three fields are saved in inicializa and inicializaBarra and written back when all
    * tasks finish.
    */
   private Cursor cursorOld;
   private String cadLabelOld;
   private String cadNew;
   private int alig;
   private ListaTareas tareasT;
   private List tareas;
      
   public ControlTareas(){
   }
   
   /**
    * This constructor sets only the bar and the tasks; the frame and the label still have to be
    * set.
    */
   public ControlTareas(ListaTareas lTareas, JProgressBar progressBar)
   {
      setProgressBar( progressBar );
      addListaTareas( lTareas );
   }   

   /**
    * Sets the label text shown while tasks run; addListaTareas overwrites it with the list's own
    * label.
    */
   public void setCadEtiqueta(String s){
      cadNew = s;
      logger.log(Level.FINE, "Añado etiqueta", s);
   }
   
   public void setFramePadre(final JFrame padre){
      comp = padre;
   }
      
   public void setProgressBar(JComponent progressBar)
   {
      this.progressBar = progressBar; 
      logger.log(Level.FINE, "Añado barra progreso", progressBar);
   }   
   
   public JComponent getProgressBar(){
      return progressBar;
   }
      
   public void setEtiquetaPie(JLabel etiquetaPie)
   {
      this.etiqueta = etiquetaPie;
   }
         
   private void inicializa(){

      cursorOld=comp.getCursor();
      comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      logger.info("Llamo a enableMenus");
      enableMenus(false);      
      inicializaBarra();
      
      logger.log(Level.WARNING, "Lanzo en Timer", Boolean.FALSE);   

      // Every second, done tasks count at full length and the others at getActual(). All pieces
      // are added to one 0..100 value.
      timer = new javax.swing.Timer(ONE_SECOND, new ActionListener(){
         
         public void actionPerformed( ActionEvent evt ){
            int porcenBar = 0;
            int numTareasAcabadas = 0;
            int longPesada = 0;
            longPesada = 0;
            int actual;
            for( int i=0; i< tareas.size(); i++ ){               
               actual=0;
               TareaAbs tact = (TareaAbs)tareas.get( i );
                              
               if( tact.isDone()){
                  actual = tact.getLongitTarea();
                  numTareasAcabadas++;                  
               }
               else
                  actual = tact.getActual();
                              
               // For example, weight 50, length 200 and progress 80 give 80*50/200 = 20 points.
               porcenBar+= calculaPorBarra(tact.getPeso(), tact.getLongitTarea(), actual);
            }            
            pintaBarra( porcenBar );
            // Si todo ha acabado
            if( numTareasAcabadas == tareas.size() ){
               // When every task is done, the timer stops and the frame is put back. The order
               // matters because restauraBarra needs the saved label text and alignment.
               timer.stop();
               // The beep sounds only when this preference is exactly "true".
               String s = AccesoPreferencias.getValorPreferencia( "APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.activarAlarmasSonoras" );
               if( s!=null && s.equals( "true" ) )               
                  Toolkit.getDefaultToolkit().beep();               
               enableMenus(true);
               restauraBarra(); 
               comp.setCursor(cursorOld);
            }            
         }
         
      } );
   }
         
   /**
    * Turns every top-level menu of the frame's menu bar on or off; the frame must have a menu bar.
    */
   private void enableMenus(boolean b){
      JMenuBar barraMenu = comp.getJMenuBar();
      int cont = barraMenu.getMenuCount();
      for( int i=0; i< cont; i++ )
         barraMenu.getMenu( i ).setEnabled( b );      
   }
         
   /**
    * Returns a JProgressBar to its minimum with an empty caption, or stops a Blip, and then puts
    * back the label's saved text and alignment.
    */
   protected void restauraBarra(){

      if( progressBar instanceof JProgressBar ){
         JProgressBar barra = (JProgressBar)progressBar;
         int m = barra.getMinimum();
         barra.setValue( m );
         barra.setString( "" );         
      }
      else if( progressBar instanceof Blip  )
         ( (Blip)progressBar ).stop();
     
      etiqueta.setHorizontalAlignment( alig );
      etiqueta.setText( cadLabelOld );
   }

   private void inicializaBarra(){       

      // The old text and alignment are saved before being overwritten, so restauraBarra can put
      // them back.
      cadLabelOld = etiqueta.getText();
      etiqueta.setText( cadNew);              
      alig = etiqueta.getHorizontalAlignment();
      etiqueta.setHorizontalAlignment(SwingConstants.RIGHT);

      if( progressBar instanceof JProgressBar ){
         JProgressBar barra = (JProgressBar)progressBar;
         barra.setMinimum( 0 );
         barra.setMaximum( 100 );
         barra.setValue( 0 );
         barra.setStringPainted( true );
         barra.setIndeterminate( false );
         // A null string makes the painted caption show the percentage.
         barra.setString( null );         
      }
      else if( progressBar instanceof Blip  )
         ( (Blip)progressBar ).start();
   }
   
   /**
    * A Blip animates itself, so only a JProgressBar gets the value.
    */
   private void pintaBarra(int nuevoValor){
      if( progressBar instanceof JProgressBar )
         ( (JProgressBar)progressBar ).setValue( nuevoValor );
   }      
   
   /**
    * Integer division truncates, so the sum can end a little under 100; a length of 0 adds nothing
    * and avoids division by zero.
    */
   private int calculaPorBarra(int peso, int longitud, int actual){
      if( longitud == 0 )
         return 0;
      return ( (actual*peso)/longitud );
   }

   
   public void ejecutalas(String cadNew) throws TareasException
   {
      this.cadNew = cadNew;
      ejecutalas();
   }
   
   public void ejecutalas() throws TareasException
   {
      // The weight check runs on the caller's thread, so the exception reaches the caller before
      // anything is queued.
      if( !pesoOK()){
         logger.log(Level.WARNING, "El peso de los Threas debe sumar 100");
         throw new TareasException( "El peso de todos los Threas debe sumar 100" );
      }
               
      // The method returns at once; the setup, the task launch and the timer start happen later on
      // the Swing event thread.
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
   
   /**
    * Allows 99 to 101 so that splits like 33+33+33 = 99 pass.
    */
   private boolean pesoOK(){
      boolean b = true;
      int suma = sumaPeso();
      if( suma < 99 || suma > 101 )
         b = false;      
      return b;
   }
   
   /**
    * Forwards to task i of the current list; an index out of range throws.
    */
   public Object getResultado(int i){
      return ( (TareaAbs)tareas.get( i ) ).getResultado();
   }
   
   /**
    * Replaces the task list and the running label text together.
    */
   public void addListaTareas( ListaTareas lTareas )
   {
      this.tareasT = lTareas;
      tareas = lTareas.getListTareas();     
      setCadEtiqueta( lTareas.getEtiqueta() );
   }
   
   public ListaTareas getListaTareas(){
      return tareasT;
   }
   
}
