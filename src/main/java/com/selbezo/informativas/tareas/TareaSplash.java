/*
 * Shows a splash window with a progress bar and two text labels, built inside a SwingWorker
 * started by go. The MueveSplash that the worker creates is kept in spl, and quitaSplash and
 * incrementa forward to it, so they need go's worker to have built it first. With bTimer true, a
 * Swing Timer advances the bar on its own every 800 ms. Otherwise the caller advances the bar
 * through incrementa, and quitaSplash stops any timer and closes the window.
 */
package com.selbezo.informativas.tareas;

import com.selbezo.informativas.tareas.splash.SplashWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class TareaSplash {
	

	  private static final String DIBUJO_SPLA = "/com/selbezo/informativas/gui/imagenes/Dibujo.png";
	  /**
	   * Assigned inside the worker's construct, so it stays null until that has run, while
	   * quitaSplash and incrementa dereference it directly.
	   */
	  MueveSplash spl;

	  public void go(final boolean bTimer) {
	    	final SwingWorker worker = new SwingWorker() {
	        public Object construct() {
	        	spl = new MueveSplash(bTimer);
	      	  return spl;
	        }
	        public void finished() {
	        }
	      };
	      worker.start();
	  }
	  
	  public void quitaSplash(){
		   spl.quitaSplash();
	  }
	  public void incrementa(){
		  spl.incrementa();
	  }


	  class MueveSplash {

	      private SplashWindow splash;
	      Timer timer = null;
	      int i=0;
	      /**
	       * Each Timer tick calls incrementa, which adds 2 to a bar whose maximum is 10, so five
	       * ticks, about 4 seconds at 800 ms, reach that maximum.
	       */
	      Action controlSplash = new AbstractAction() {
	        public void actionPerformed(ActionEvent ev) {
	          incrementa();
	          }
	      };

	      // constructor de la clase
	      public MueveSplash(boolean bTimer) {
	        splash = new SplashWindow(DIBUJO_SPLA, true);
	        splash.setDelay(100);

	        // propiedades barra de proceso en el splash
	        splash.setProgressBarMaximum(10);
	        splash.setProgressBarValue(0);
	        splash.setProgressBarBounds(29,126,315,4);
	        splash.setProgressBarColor(Color.blue);
	        splash.setProgressBarVisible(true);

	        // propiedades sobre el texto en la barra de proceso
	        splash.setProgressTextBounds(31,107,200,15);
	        splash.setProgressTextFont(new Font("SYSTEM", Font.PLAIN, 10));
	        splash.setProgressTextColor(Color.blue.brighter());
	        splash.setProgressTextVisible(true);
	        splash.setProgressText("Cargando aplicación..");
	        
	        /* Imprimo el nombre de la aplicación .*/
	        JLabel jLabelNombreApli = new JLabel();
	        jLabelNombreApli.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));
	        jLabelNombreApli.setForeground(new java.awt.Color(64,0,0)); 	        
	        jLabelNombreApli.setText("Plataforma informativas");
	        jLabelNombreApli.setBounds(20,45,220,60);
	        splash.add(jLabelNombreApli);	        
	        
	        /* Imprimo el copyright .*/
	        JLabel jLabelCopyright = new JLabel();
	        jLabelCopyright.setFont(new java.awt.Font("Dialog", Font.PLAIN, 9));
	        jLabelCopyright.setForeground(Color.yellow.brighter()); 	        
	        jLabelCopyright.setText("(C) "+com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE.getCopyrightPlataforma()+", Entidad Ejemplo. http://www.entidad.example");
	        jLabelCopyright.setBounds(100,100,200,120);
	        splash.add(jLabelCopyright);	        

	        
	        // Without the timer, progress moves only when incrementa is called from outside.
	        if(bTimer){
		        timer = new Timer(800, controlSplash);
		        timer.start();
	        }
	        splash.setVisible(true);
	      }

	      public void quitaSplash(){
	    	 // timer is null when the splash was built without bTimer; nulling it after stopping
	    	 // lets a repeated quitaSplash skip the stop.
	    	 if(timer != null){ 
	    	    timer.stop();
	    	    timer = null;
	    	 }
	         splash.close();
	      }

	      void incrementa() {
	          // actualiza la barra del proceso
	          splash.setProgressText("Cargando aplicación ...");
	          splash.incrementProgressBarValue(2);
	      }
	  }
	
	
}
