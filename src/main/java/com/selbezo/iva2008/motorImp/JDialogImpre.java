/*
 * Builds a dialog that holds one centred label. The constructor first lays out the form and packs
 * it in initComponents. It then calls initBotones, which sets the label text from the application
 * resource bundle under the key imp.generando and registers a window-closing listener. The dialog
 * cannot be resized and is disposed when it is closed.
 */
package com.selbezo.iva2008.motorImp;

import com.selbezo.aplicacion.Aplicacion;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class JDialogImpre extends JDialog {
    
    /** Creates new form JDialogImpre */
    public JDialogImpre(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This must follow initComponents because jLabel1 is created there.
        // ResourceBundle.getString throws MissingResourceException if the key is absent.
        initBotones(Aplicacion.m_resource);
    }    
    private void initBotones(ResourceBundle m_recurso) {
          jLabel1.setText(m_recurso.getString("imp.generando"));
         addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent evt) {
               closeDialog(evt);
             }
           }); 
    }
    
    private void closeDialog(WindowEvent evt) {
    }
    
   
  
   
    public void matarhilo() {
    } 
    
    
    public void terminarhilo(){
    }   
		
   
   	           
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new JLabel();

        getContentPane().setLayout(new GridBagLayout());
        // DISPOSE_ON_CLOSE disposes the dialog when the user closes it, whatever the registered
        // window listeners do.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        // Style 0 is Font.PLAIN. The placeholder text is replaced later by initBotones.
        jLabel1.setFont(new Font("MS Sans Serif", 0, 12));
        jLabel1.setText("jLabel1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A GridBagLayout with a single default cell centres the label, with 10-pixel margins
        // above and below.
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        getContentPane().add(jLabel1, gridBagConstraints);

        pack();
    }
    		
    // </editor-fold>//GEN-END:initComponents
              
    private void formMouseMoved(MouseEvent evt) {        
    } 
    	
    
     // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
    
}
