/*
 * Extends the date chooser so that its text editor, shown as dd/MM/yyyy, feeds a rules-engine
 * field keyed by the component's name. Each "date" property change first checks the optional lower
 * and upper bounds. An out-of-range date shows a message and clears the text. Any other text is
 * turned into yyyyMMdd and passed to the engine. An accepted value becomes the confirmed text; a
 * rejected one shows the first rule error. In every case the editor is later reset to the last
 * confirmed text on the event thread.
 */
package com.selbezo.componentes;

import com.selbezo.motorreglas.LectorInformacionXML.RegError;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class AEAT_DialogoFechas_Soc extends JDateChooser {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2L;

		/**
		 * Editor child of the chooser, assigned in ini; the validation listener reads and rewrites
		 * its text.
		 */
		public JTextFieldDateEditor jtfde; /* Control */ 
		
		public JTextFieldDateEditor texto () { return jtfde; }

		
		// Fechas limite para validar
		
		private Date m_no_antes = null;
		private Date m_no_despues = null;
		
		/**
		 * Sets the lower bound and returns the previous one; null turns the check off, so a date
		 * before the bound is rejected and the text is cleared.
		 */
		public Date no_antes (Date antes)
		{
			Date d = m_no_antes;
			m_no_antes = antes;
			return d;
		}
		/**
		 * Sets the upper bound and returns the previous one; null turns the check off.
		 */
		public Date no_despues (Date despues)
		{	Date d = m_no_despues;
			m_no_despues = despues;
			return d;
		}

		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
		}

		/**
		 * Constructor sin argumentos; la fecha usa el formato español.
		 */
		public AEAT_DialogoFechas_Soc() {
			ini();
		}
		/**
		 * Starting date values set by the constructors before ini runs.
		 */
		private int año_ini=1980;
		private int mes_ini=0;
		private int dia_ini=1;
		public AEAT_DialogoFechas_Soc(int añoinicial) {
			año_ini=añoinicial;
			ini();
		}

		public AEAT_DialogoFechas_Soc(int añoinicial, int mesinicial, int diainicial) {
			año_ini=añoinicial;
			mes_ini=mesinicial;
			dia_ini=diainicial;
			ini();
		}
		/**
		 * Last text the engine accepted; every "date" event ends by writing it back into the
		 * editor.
		 */
		private String valorConfirmado;
		private void ini () {
			setDateFormatString("dd/MM/yyyy");
			
			// The cast relies on the editor being the chooser's second child.
			jtfde = (JTextFieldDateEditor ) getComponent(1); 
			valorConfirmado=jtfde.getText();
			// Goes through the overridden setName, so the children also get the null name.
			this.setName(null);
			
            actualizaFuente();
            
            jtfde.addPropertyChangeListener("font", new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evento) {
                	actualizaFuente();
                }
            });
            
			this.addPropertyChangeListener(new PropertyChangeListener() {
				// Result of the last engine call; it is set back to false once used so a later
				// event does not inherit an acceptance.
				private boolean confirmado;
				public void propertyChange(final PropertyChangeEvent evt) {
					try {
						
						// El fondo del texto sigue el estado de habilitado
						if (!jtfde.isEnabled()) {
							jtfde.setBackground(getComponent(0).getBackground());
						} else {
							jtfde.setBackground(SystemColor.text);
						}
						// The calendar button, child 0, follows the editor's enabled state.
						getComponent(0).setEnabled(jtfde.isEnabled());
						
						if (evt.getPropertyName().equalsIgnoreCase("date")) {
							// Empty text skips the bounds and goes straight to the engine call.
							// Splitting "" gives one piece, so that call returns false without
							// reaching the engine.
							if (!jtfde.getText().toString().equalsIgnoreCase("")){
								Date d = getDate();
								// ¿esta dentro del rango valido?
								if (	(m_no_antes != null && d!= null && d.before (m_no_antes))
										)
								{
									// mensaje de fecha anterior a limite mínimo
									JMensajes jm = new JMensajes();
									jm.setModal(true);
									jm.Mensaje("ERRFCA","images/admiracion.gif", "", false);
									// After clearing, confirmado keeps its last value, which is
									// false after the reset. The flow therefore falls into the
									// error branch, and the confirmed text is restored later.
									jtfde.setText("");
								}else if	(	(m_no_despues != null && d!= null && d.after (m_no_despues)) 
										)
								{
									// mensaje de fecha posterior a limite máximo
									JMensajes jm = new JMensajes();
									jm.setModal(true);
									jm.Mensaje("ERRFCD","images/admiracion.gif", "", false);
									jtfde.setText("");
								}else{
									confirmado=hacerPartidaModificada(getName(), jtfde.getText());
								}
							}else{
								confirmado=hacerPartidaModificada(getName(), jtfde.getText());
							};
							if (confirmado) {
								valorConfirmado=jtfde.getText();
								confirmado=false;
							} else {
								// Only the first error in the engine's list is shown.
								ArrayList<RegError> listaerrores = AEAT_gestor_con_motor
								.DameMotorGeneral().getListaErroresEnReglas();
								if (listaerrores.size() > 0) {
									// buscamos el texto de
									// la regla que dispara el error
									RegError miErr = listaerrores.get(0);
									String texto = miErr.getMsg();
									JOptionPane.showMessageDialog(null,  texto);
								}
																

							}
							// Deferred until the current event finishes, so a rejected or cleared
							// date is replaced by the last accepted text; an accepted date is
							// rewritten unchanged.
							SwingUtilities.invokeLater (new Runnable() {
								public void run(){
								jtfde.setText(valorConfirmado);
							}
						});	}
					} catch (Exception e) { System.err.print("DialogoFechas evento: "); e.printStackTrace(); }
				};
			});
			AEATmotorCtrlDocument.asignarDocumentFecha (jtfde);
		}
		
		/**
		 * Builds yyyyMMdd from a Date, padding the year for small values: 7 becomes "2007", 45
		 * "2045", 75 "1975", 150 "0150". The engine field key is getName(), not the nombre
		 * argument.
		 */
		private boolean hacerPartidaModificada (Date fecha, String nombre) {
		    Calendar calen = Calendar.getInstance();
		    calen.setTime(fecha);
	    	int dia = calen.get(Calendar.DAY_OF_MONTH);
	    	int mes = calen.get(Calendar.MONTH) + 1; //Sumamos 1 a los meses.
	    	int año = calen.get(Calendar.YEAR);
	    	String sAño;
	    	if (año < 10) {
			    sAño="200"+año;
			} else if (año >= 10 && año < 50) {
			    sAño="20"+año;
			} else if (año >= 50 && año <= 99) {
	    		sAño="19"+año;
	    	} else if (año > 99 && año < 999) {
			    sAño="0"+año;
	    	} else {
	    		sAño=""+año;
	    	}
            
	    	boolean ret;
	    	String vValor = sAño + (mes < 10 ? "0"+mes: mes) +
	    						 (dia < 10 ? "0"+dia: dia);
	    	ret = AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada (getName(), vValor);
	    	return ret;
		}

		/**
		 * Reorders d/M/yyyy text into yyyyMMdd, padding day and month to two digits; for example
		 * "5/3/2024" becomes "20240305". Text that does not split into three pieces returns false
		 * without calling the engine.
		 */
		private boolean hacerPartidaModificada (String nombre, String fecha) {
	    	boolean ret = false;
		    String tramos[];
			tramos = fecha.split("/");
			if (tramos.length == 3) {
		    	String vValor = tramos[2] + (tramos[1].length() < 2 ? "0"+tramos[1]: tramos[1]) +
					 (tramos[0].length() < 2 ? "0"+tramos[0]: tramos[0]);
		    	ret = AEAT_gestor_con_motor.DameMotorGeneral().partidaModificada (getName(), vValor);
		    } 
	    	return ret;
		}

		/**
		 * Keeps the editor's font family and style but takes the size from the look-and-feel
		 * TextField font. Each call also widens the preferred width by 4 pixels.
		 */
		private void actualizaFuente () {
           	UIDefaults uiPordefecto = UIManager.getLookAndFeelDefaults();
			int iTamFuente = ((Font) uiPordefecto.get("TextField.font")).getSize();
			String nombre = jtfde.getFont().getName();
			int estilo = jtfde.getFont().getStyle();
			Dimension dim =  new Dimension(this.getPreferredSize().width + 4, 
					this.getPreferredSize().height);
			this.setPreferredSize(dim);
			jtfde.setFont(new Font(nombre, estilo, iTamFuente));
		}
		
		/**
		 * Every child gets the same name as the chooser.
		 */
		public void setName(String name) {
			for (int i = 0; i < getComponents().length; i++) getComponent(i).setName(name);
			super.setName(name);
		}   

}
