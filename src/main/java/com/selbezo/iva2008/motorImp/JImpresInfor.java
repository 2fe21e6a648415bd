/*
 * Builds a dialog whose panel holds a status label and an Aceptar button that stays disabled until
 * habilitarBoton is called. Clicking the button or closing the window hides and disposes the
 * dialog, and matarhilo disposes it directly. titulo replaces the window title. The constructor
 * must run initComponents before initFrame, because initFrame adds its widgets to the panel that
 * initComponents creates.
 */
package com.selbezo.iva2008.motorImp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JImpresInfor extends JDialog {
	
	public DefaultListModel m_model;
	public hilo m_hilo;
	public JButton m_boton;
	public JScrollPane m_scroll;
	public JList m_lista; 
	
	public JLabel m_label;
	
	/** Creates new form JImpresInfor */
	public JImpresInfor(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// initFrame adds to jPanel1, so it must follow initComponents or jPanel1 would still be
		// null.
		initFrame();
	}
	
	public void initFrame() {
		// Boton de salir
		m_boton = new JButton("Aceptar");
		// The button is enabled only through habilitarBoton, so the user cannot dismiss the dialog
		// this way before that call.
		m_boton.setEnabled(false);
		
		m_label = new JLabel("Generando fichero de impresion ...");
		jPanel1.add(m_label,BorderLayout.CENTER);
		jPanel1.add(m_boton,BorderLayout.SOUTH);
		// Recogiendo el evento de salir..
		m_boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonActionPerformed(evt);
			}
		});
	}
	
	
	
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();

		// With a null layout, the panel is positioned only by the explicit setBounds below: 400 by
		// 380 pixels at the origin.
		getContentPane().setLayout(null);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 400, 380);

		pack();
	}//GEN-END:initComponents

    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // Hiding and then disposing releases the window's native resources; the Aceptar button takes
    // the same path.
    setVisible (false);
    dispose ();
    }
//GEN-LAST:event_closeDialog
    
    public void estatus(String e) {
    }
    /**
     * Informa de que el boton ya se puede usar.
     */
    public void habilitarBoton() {
      m_boton.setEnabled(true);
    }
    
    /**
     * Cerrar el cuadro de dialogo.
     */
    private void jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonActionPerformed
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_jButtonActionPerformed

    public void arrancarhilo(){
	}
    
    public void matarhilo(){
        // Window.dispose also hides the dialog, so no setVisible call is needed here.
        dispose ();
	}
  
  public void titulo(String e){
		this.setTitle(e);
	}
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
    
}
