/*
 * Shows every row of ListaError's prueba ResultSet in its own dialog, one after another, taking
 * column 2 as the code and column 1 as the description.
 */
package com.selbezo.informativas.errores;

import com.selbezo.informativas.gui.GuiMensajes;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Muestra en un dialogo, uno tras otro, los errores de la lista de prueba.
 *
 */
public class PruebaVisualizacion {

	/**
	 * Constructor.
	 *
	 */
	public PruebaVisualizacion() {
		super();
	}
	
	/**
	 * Takes no arguments, so the JVM cannot use it as an entry point; it must be called directly.
	 * SQLException from the ResultSet propagates to the caller.
	 */
	public static void main() throws java.sql.SQLException{
	    
        ListaError lista = new ListaError();
        ResultSet listaError = lista.prueba();
        while (listaError.next()){
            String codigo = "Codigo: " + listaError.getString(2);
            String descripcion = "Descripcion: " + listaError.getString(1);
            // Descriptions may hold the escaped "&gt;", which is turned back into ">" before
            // display.
            if (descripcion.contains("&gt;"))
                descripcion = descripcion.replaceAll("&gt;", ">");
            // The label only joins the two strings; the wrapping, read-only text area shows them,
            // and "\n" puts the code and the description on separate lines.
            JLabel label = new JLabel(codigo + "\n" + descripcion);
            label.setFont(new Font("Dialog", Font.PLAIN, 13));
            JTextArea ta = new JTextArea(label.getText());
            ta.setLineWrap(true);
            ta.setWrapStyleWord(true);
            ta.setEditable(false);
            JScrollPane scrollPane = new JScrollPane(ta);
            scrollPane.setBorder(null);
            ta.setFont(new Font("Dialog", Font.PLAIN, 13));
            // The text area takes the option pane's background so it blends into the dialog.
            ta.setBackground(new JOptionPane().getBackground());
            scrollPane.setBorder(null);
            Object[] array = {scrollPane};
            JOptionPane dialogoError;
            JDialog dialogo;
            
            dialogoError = new JOptionPane(array);

            dialogo = dialogoError.createDialog(null,GuiMensajes.getString("ErrorDialogo.Dialogo.Titulo.Texto"));
            
            // The length includes the 13-character "Descripcion: " prefix. A 100-character text
            // gives 113, so the taller 145-pixel height is used.
            if (descripcion.length()<111)
                dialogo.setSize(700,130);
            else
                dialogo.setSize(700, 145);
            
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension d = tk.getScreenSize();
            Dimension s = dialogo.getSize();
            // Centres the dialog: on a 1920x1080 screen, a 700x130 dialog goes to (610, 475).
            dialogo.setLocation((d.width-s.width) / 2,(d.height-s.height) / 2);
            // The dialog from createDialog is modal, so the next row waits until this one is
            // closed.
            dialogo.show();
        }
	
	}
	
}
