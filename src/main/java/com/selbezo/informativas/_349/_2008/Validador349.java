/*
 * Answers named validation, total and state-change requests for the 349 declaration:
 * ejecutarFuncion matches a function name without regard to case, runs the matching private
 * helper, and passes any other name to the inherited handler. Every helper except nifValidoNuevoW
 * goes through the shared puenteMotor bridge, so constructor must run before anything else.
 * Queries on TIPO2 and TIPO3 are limited to the current TIPO1 id and read through
 * first/isLast/next loops. Some helpers also write back through the bridge, such as copying an
 * operation into the T3_RECTI_* partidas or marking D_* period partidas as CERRADO. Most failures
 * end as zero, false or null rather than an exception.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.Operaciones;
import com.selbezo.ProcesadorReglas.ValidaNif;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.Validaciones;
import com.selbezo.informativas.funcionesComunesInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// Clase que implementa las funciones especificas del modelo 349
public class Validador349 extends funcionesComunesInformativas implements IValidadorModelo
{
	/**
	 * Returns one count for each group of TIPO3 rows in one declaration that share country, NIF,
	 * name, key, rectified year and period. MessageFormat fills {0} with the TIPO1 id, and any
	 * count above 1 means a duplicate.
	 */
	private static final String SELECT_DUPLICADOS_TIPO3 
	= "SELECT Count(*) FROM TIPO3 WHERE IDINF={0} GROUP BY T3_PAIS,T3_NIF,T3_NOMBRE,T3_CLAVE,T3_RECTI_EJERCICIO,T3_PERIODO";
	
	/**
	 * Returns one count for each group of TIPO2 rows in one declaration that share country, NIF,
	 * year and key code. Like the TIPO3 query, {0} takes the TIPO1 id.
	 */
	private static final String SELECT_DUPLICADOS_TIPO2
	= "SELECT Count(*) FROM TIPO2 WHERE IDINF={0} GROUP BY T2_PAIS,T2_NIF,T2_EJERCICIO,T2_CLAVE_CODIGO";

	/**
	 * Stores the bridge in the inherited puenteMotor field, which every instance helper here
	 * reads. Calling any of them before this one fails on the missing bridge.
	 */
	public void constructor(IPuenteOperacionesConDatos Puente) {
		puenteMotor = Puente;
	}
	
	/**
	 * Tests the names in order and the first match wins. Names not in the list go to the
	 * superclass. Primitive booleans are wrapped because the method returns Object.
	 */
	@Override
	public Object ejecutarFuncion(String nombreFuncion, Object[] vParametros) {		
		try	{			
			// Each test ignores case, so mixed-case entries such as cambiarEjercicioTipo3 match
			// however the caller spells them.
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("totaltipo2operacionrectificacion") == 0)
				return totalTipo2OperacionRectificacion(vParametros);

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("totaltipo2rectificaciones") == 0)
				return totalTipo2Rectificaciones(vParametros);

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("totaltipo2operaciones") == 0)
				return totalTipo2Operaciones(vParametros);
				
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("totaltipo2operadores") == 0)
				return totalTipo2Operadores(vParametros);
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("totalIgualNifDeclaranteyNifPerceptorTipo3") == 0)
				return totalIgualNifDeclaranteyNifPerceptorTipo3(vParametros);
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("registroscorrectostipo2") == 0)
				return new Boolean(registrosCorrectosTipo2(vParametros));

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("registroscorrectostipo3") == 0)
				return new Boolean(registrosCorrectosTipo3(vParametros));
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("cambiarniftipo3conniftipo1") == 0)
				return cambiarNifTipo3conNifTipo1(vParametros);

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("cambiarEjercicioTipo3") == 0)
				return cambiarEjercicioTipo3(vParametros);														
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarPaisNif") == 0)
				return validarPaisNif(vParametros);
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarPeriodo") == 0) 
				return validarPeriodo(vParametros);
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("hayCambios") == 0)
				return hayCambios(vParametros);
							
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("abreCampos") == 0)
				return abreCampos(vParametros);
							
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("abreCamposImportacion") == 0)
				return abreCamposImportacion(vParametros);
				
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarPeriodos") == 0)
				return comprobarPeriodos(vParametros);

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarDuplicadosTipo2") == 0)
				return new Boolean(comprobarDuplicadosTipo2(vParametros));
		
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("comprobarDuplicadosTipo3") == 0)
				return new Boolean(comprobarDuplicadosTipo3(vParametros));
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("getErrorPaisNif") == 0)
				return new String(getErrorPaisNif(vParametros));

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("esPartidaAbierta") == 0)
				return new Boolean(esPartidaAbierta(vParametros));
						
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("hayRectificaciones") == 0)
				return new Boolean(hayRectificaciones(vParametros));
			
			if (nombreFuncion.toLowerCase().compareToIgnoreCase("validarPeriodoConRectificaciones") == 0)
				return new Boolean(validarPeriodoConRectificaciones(vParametros));

			if (nombreFuncion.toLowerCase().compareToIgnoreCase("nifValidoNuevoW") == 0)
				return new Boolean(nifValidoNuevoW(vParametros));
			
			// Only names matched by none of the tests above reach the inherited dispatcher.
			return super.ejecutarFuncion(nombreFuncion,vParametros);
		}
		catch (Exception e) { 
			System.out.println("Error en Validador349:ejecutarFuncion: "+nombreFuncion);
			return null;
		}
	}
	
	private boolean hayRectificaciones(Object[] parametros) {	
		// True as soon as the bridge reports at least one TIPO3 record. The parameters are
		// ignored.
		if (puenteMotor.recordCount("TIPO3")>0) 
			return true;
		
		return false;
	}
		
	/**
	 * Static and does not use puenteMotor, so it works before constructor has run. It returns true
	 * for a blank NIF, and otherwise true only when ValidaNif.checkNifSinFormatear returns a
	 * positive type.
	 */
	public static boolean nifValidoNuevoW(Object[] vParametros) {
		try {
			String sNif = vParametros[0].toString();
			
			// An empty string counts as valid, so an optional NIF field can be left blank. A
			// string of spaces is not empty and goes to ValidaNif.
			if (sNif.length() == 0)
				return true;
			else {
				// Reusamos la función ValidaNif
				ValidaNif validarNif = new ValidaNif();
				int tipoNif = validarNif.checkNifSinFormatear (sNif);
				if (tipoNif <= 0)
					return false;
				else
					return true;
			}
		}
		catch(Exception ex) {
			// A null first parameter, or any failure inside ValidaNif, is printed here and the
			// method falls through to return false.
			System.out.println(ex.toString());
		}
		return false;
	}
	
	/**
	 * Expects parametros = {two-letter code, operator number, record-type prefix}. It returns the
	 * prefix joined to an error code: a code for the country when the number breaks that country's
	 * rule, otherwise the 0701V code. For example {"PT","12345678","2"} has 8 digits where 9 are
	 * needed, so it returns "20702M", while {"PT","123456789","2"} returns "20701V".
	 */
	private String getErrorPaisNif(Object[] parametros) {
		
		String sOper = (String)parametros[1];
		String tipoReg= parametros[2].toString();
		
		// The digit test runs on the untrimmed text while the lengths below are taken after trim.
		// So "123456789 " has length 9 but fails esNumerica. The pattern also matches an empty
		// string, which then fails on length alone.
		boolean esNumerica =  sOper.matches("[0-9]*");
		// The result is used only by the codes checked against this predicate (IE, NL, FR, CY, AT,
		// GB). All the others require digits only.
		boolean esAlfanumericaAEAT =  com.selbezo.Utilidades.Validaciones.esAlfanumericaAEAT(sOper);
					
		if ( parametros[0].equals("SE")) {			
			if (sOper.trim().length() != 12 || esNumerica == false)
				return tipoReg+"0702N";						
		} else if ( parametros[0].equals("PT")) {			
			if (sOper.trim().length() != 9 || esNumerica == false)
				return tipoReg+"0702M";						
		} else if ( parametros[0].equals("PL") ) {
			if (sOper.trim().length() != 10 || esNumerica == false)
				return tipoReg+"0702V";						
		} else if ( parametros[0].equals("MT") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702U";																
		} else if ( parametros[0].equals("LU") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702L";	
		} else if ( parametros[0].equals("LV") ) { 
			if (sOper.trim().length() != 11 || esNumerica == false)
				return tipoReg+"0702S";	
		} else if ( parametros[0].equals("IE") ) { 
			if (sOper.trim().length() != 8 || esAlfanumericaAEAT == false)
				return tipoReg+"0702K";					
		} else if ( parametros[0].equals("IT") ) { 
			if (sOper.trim().length() != 11 || esNumerica == false)
				return tipoReg+"0702J";				
		} else if ( parametros[0].equals("HU") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702R";		
		} else if ( parametros[0].equals("NL") ) { 
			if (sOper.trim().length() != 12 || esAlfanumericaAEAT == false)
				return tipoReg+"0702I";				
		} else if ( parametros[0].equals("EL") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return tipoReg+"0702G";																								
		} else if ( parametros[0].equals("FR") ) { 
			if (sOper.trim().length() != 11 || esAlfanumericaAEAT == false)
				return tipoReg+"0702F";							
		} else if ( parametros[0].equals("FI") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702E";							
		} else if ( parametros[0].equals("EE") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return tipoReg+"0702Q";							
		} else if ( parametros[0].equals("SI") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702P";								
		} else if ( parametros[0].equals("DK") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return tipoReg+"0702D";							
		} else if ( parametros[0].equals("CY") ) { 
			if (sOper.trim().length() != 9 || esAlfanumericaAEAT == false)
				return tipoReg+"0702O";
		} else if ( parametros[0].equals("BE") ) {
			// BE accepts two lengths, 9 or 10. BG, SK, LT, CZ and GB below likewise accept a set
			// of lengths rather than a single one.
			if (!(sOper.trim().length() == 9 || sOper.trim().length() == 10) || esNumerica == false)
				return tipoReg+"0702C";							
		} else if ( parametros[0].equals("AT") ) { 
			if (sOper.trim().length() != 9 || esAlfanumericaAEAT == false)
				return tipoReg+"0702B";																 
		} else if ( parametros[0].equals("DE") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return tipoReg+"0702A";																	
		} else if ( parametros[0].equals("BG") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 10) || esNumerica == false)
				return tipoReg+"0702Y";							
		} else if ( parametros[0].equals("GB") ) { 
			// GB accepts lengths 5, 9 or 12, tested with the alphanumeric predicate rather than
			// the digit pattern.
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 12 || sOper.trim().length() == 5) || esAlfanumericaAEAT == false)
				return tipoReg+"0702H";		
		} else if ( parametros[0].equals("LT") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 12) || esNumerica == false)
				return tipoReg+"0702T";		
		} else if ( parametros[0].equals("CZ") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 10 || sOper.trim().length() == 8  ) || esNumerica == false)
				return tipoReg+"0702W";	
		} else if ( parametros[0].equals("SK") ) { 
			if (!(sOper.trim().length() == 9 || sOper.trim().length() == 10 ) || esNumerica == false)
				return tipoReg+"0702X";		
		} else if ( parametros[0].equals("RO") ) { 
			// RO uses a range, 2 to 10 digits inclusive, so "1" and "12345678901" both fail.
			if ( (sOper.trim().length() < 2 ||  sOper.trim().length() > 10 ) || esNumerica == false)
				return tipoReg+"0702Z";																										
		}	
			
		// Reached when the number passes its country's rule, and also for any code not listed,
		// since no branch checks it.
		return tipoReg+"0701V";
	}
	
	private boolean esPartidaAbierta(Object[] parametros) {
		String nombrePartida = parametros[0].toString();
		// Open means the bridge reports exactly 255 as the state of the named partida. Any other
		// value gives false.
		if (puenteMotor.obtenerEstadoPartida(nombrePartida)== 255) 
			return true;

		return false;
	}
	
	/**
	 * Parameters, in order: country, NIF, name, year, period, key, base. The base must parse as a
	 * double, or the dispatcher returns null. The method always returns TRUE. Its only effect is
	 * possibly showing a notice, and it changes no data.
	 */
	private Boolean hayCambios(Object[] parametros) 
	{		
		String pais =  parametros[0].toString();
		String nif =  parametros[1].toString();
		String nombre =  parametros[2].toString();
		String ejercicio =  parametros[3].toString();
		String periodo =  parametros[4].toString();
		String clave =  parametros[5].toString();
		Double base =  new Double(parametros[6].toString());
		
		// The notice applies only when all six text fields are non-empty, the base is not zero,
		// and T3_RECTI_PAIS has state 254. abreCampos and abreCamposImportacion test the same
		// condition.
		if ((!pais.equals(""))
		&& (!nif.equals("")) 
		&& (!nombre.equals("")) 
		&& (!ejercicio.equals("")) 
		&& (!periodo.equals("")) 
		&& (!clave.equals("")) 
		&& (base.doubleValue() != 0)
		&& (puenteMotor.obtenerEstadoPartida("T3_RECTI_PAIS") == 254) ){
			
			// The notice is skipped unless the stored preference is exactly the text "true". A
			// missing preference gives null here and also skips it.
			String mostrarAviso = AccesoPreferencias.getValorPreferencia("349General", "349.2008.General.MostrarAvisoRectificacion");
			
			if ("true".equals(mostrarAviso)){
				// The option pane is built on the calling thread. Only the dialog creation and
				// display are deferred to the event thread below.
				final JOptionPane pane = getDialog();
			    Runnable run = new Runnable(){
		            public void run() {  
		                JDialog dialog = pane.createDialog(FrameInformativas.elFrame, "ATENCIÓN");
		                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		                // The look-and-feel default for the checkbox background is put in place
		                // only while the modal dialog is shown. setVisible blocks until the dialog
		                // closes, and the previous value is restored after that, so other
		                // components keep their setting.
		                Object old = UIManager.get("CheckBox.background");

		                UIManager.put("CheckBox.background",
		                              UIManager.getLookAndFeel().getDefaults().get("CheckBox.background"));
		                
		                // Without this call the dialog would keep the colours it was created with,
		                // and the temporary UIManager value would not reach its checkbox.
		                SwingUtilities.updateComponentTreeUI(dialog);
		                dialog.setVisible(true);

		                UIManager.put("CheckBox.background", old);

		                // getValue is null when no button was pressed. The input value always
		                // holds a Boolean, because getDialog seeds it with false, so the cast and
		                // unboxing cannot meet null.
		                if(pane.getValue() != null){
		                    Boolean novolveraMostrar = (Boolean)pane.getInputValue();
		                    if(novolveraMostrar) 
		                    {
		                    	// Once the user ticks the checkbox, the preference is set to
		                    	// "false", and later calls skip the notice at the preference check
		                    	// above.
		                    	AccesoPreferencias.setValorPreferencia("349General", "349.2008.General.MostrarAvisoRectificacion", "false");
		                    }
		                    
		                }
		            }
		        };
		        // Posted to the event queue, so hayCambios returns TRUE before the user has seen
		        // or answered the notice.
		        EventQueue.invokeLater(run);
			}			
		}
		return new Boolean(true);
	}		
	
	/**
	 * Under the same condition as hayCambios, it marks the five T3_RECTI_* partidas (country, NIF,
	 * name, key, base) as enabled and copies the original operation's values into them. The year
	 * and period are checked for being non-empty but are not copied.
	 */
	private Boolean abreCampos(Object[] parametros) 
	{		
		String pais =  parametros[0].toString();
		String nif =  parametros[1].toString();
		String nombre =  parametros[2].toString();
		String ejercicio =  parametros[3].toString();
		String periodo =  parametros[4].toString();
		String clave =  parametros[5].toString();
		Double base =  new Double(parametros[6].toString());
		
		if ((!pais.equals(""))
		&& (!nif.equals("")) 
		&& (!nombre.equals("")) 
		&& (!ejercicio.equals("")) 
		&& (!periodo.equals("")) 
		&& (!clave.equals("")) 
		&& (base.doubleValue() != 0)
		&& (puenteMotor.obtenerEstadoPartida("T3_RECTI_PAIS") == 254) ){

			puenteMotor.establecerEstado("T3_RECTI_PAIS",true);
			puenteMotor.establecerEstado("T3_RECTI_NIF",true);		
			puenteMotor.establecerEstado("T3_RECTI_NOMBRE",true);		
			puenteMotor.establecerEstado("T3_RECTI_CLAVE",true);
			puenteMotor.establecerEstado("T3_RECTI_BASE",true);			
			
			puenteMotor.establecerPartida("T3_RECTI_PAIS",pais);
			puenteMotor.establecerPartida("T3_RECTI_NIF",nif);		
			puenteMotor.establecerPartida("T3_RECTI_NOMBRE",nombre);		
			puenteMotor.establecerPartida("T3_RECTI_CLAVE",clave);
			puenteMotor.establecerPartida("T3_RECTI_BASE",base);
		}
		return new Boolean(true);
	}			
	
	/**
	 * Same condition as abreCampos, but it only enables the five T3_RECTI_* partidas and leaves
	 * their contents as they are.
	 */
	private Boolean abreCamposImportacion(Object[] parametros) 
	{		
		String pais =  parametros[0].toString();
		String nif =  parametros[1].toString();
		String nombre =  parametros[2].toString();
		String ejercicio =  parametros[3].toString();
		String periodo =  parametros[4].toString();
		String clave =  parametros[5].toString();
		Double base =  new Double(parametros[6].toString());
		
		if ((!pais.equals(""))
		&& (!nif.equals("")) 
		&& (!nombre.equals("")) 
		&& (!ejercicio.equals("")) 
		&& (!periodo.equals("")) 
		&& (!clave.equals("")) 
		&& (base.doubleValue() != 0)
		&& (puenteMotor.obtenerEstadoPartida("T3_RECTI_PAIS") == 254) ){
			
			puenteMotor.establecerEstado("T3_RECTI_PAIS",true);
			puenteMotor.establecerEstado("T3_RECTI_NIF",true);		
			puenteMotor.establecerEstado("T3_RECTI_NOMBRE",true);		
			puenteMotor.establecerEstado("T3_RECTI_CLAVE",true);
			puenteMotor.establecerEstado("T3_RECTI_BASE",true);							
		}
		return new Boolean(true);
	}						
	
	/**
	 * Builds an information pane whose message is a label and a checkbox. Whether the checkbox is
	 * ticked is carried back to the caller through the pane's input value.
	 */
	protected final JOptionPane getDialog() {

        final JOptionPane pane = new JOptionPane();

        JCheckBox check = new JCheckBox("No volver a mostrar este aviso");
        // The listener copies the checkbox state into the pane on every click, so the input value
        // always matches the checkbox when the dialog closes.
        check.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox check = (JCheckBox)e.getSource();
                pane.setInputValue(new Boolean(check.isSelected()));
            }
        });

        JLabel label1 = new JLabel("<html><p>El registro de la operación original se " +
        		"ha copiado en la parte correspondiente a los Datos de la  " +
        		"Rectificación.</p>" +
        		"<p>Recuerde que deberá modificar alguno de estos datos " +
        		"para completar la rectificación de forma correcta.</p>"+ 
        		"</html>" );
        Object[] msg = {label1, check};

        pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        pane.setMessage(msg);
        // Seeds the input value so a caller that never touches the checkbox reads FALSE rather
        // than the pane's uninitialized value.
        pane.setInputValue(new Boolean(false));
        
        pane.validate();

        return pane;
    }

	/**
	 * Applies the same length and character rules as getErrorPaisNif, case for case. Editing the
	 * rules in one method but not the other would make the two methods disagree. It returns FALSE
	 * on the first failed rule and TRUE otherwise, including for any code not listed.
	 */
	private Boolean validarPaisNif(Object[] parametros) {
		
		String sOper = (String)parametros[1];
		
		boolean esNumerica =  sOper.matches("[0-9]*");
		boolean esAlfanumericaAEAT =  com.selbezo.Utilidades.Validaciones.esAlfanumericaAEAT(sOper);
		
		
		
		if ( parametros[0].equals("SE")) {			
			if (sOper.trim().length() != 12  || esNumerica == false)
				return new Boolean(false);						
		} else if ( parametros[0].equals("PT")) {			
			if (sOper.trim().length() != 9 || esNumerica == false)
				return new Boolean(false);						
		} else if ( parametros[0].equals("PL") ) {
			if (sOper.trim().length() != 10 || esNumerica == false)
				return new Boolean(false);						
		} else if ( parametros[0].equals("MT") ) { 
			if (sOper.trim().length() != 8  || esNumerica == false)
				return new Boolean(false);																	
		} else if ( parametros[0].equals("LU") ) { 
			if (sOper.trim().length() != 8  || esNumerica == false)
				return new Boolean(false);	
		} else if ( parametros[0].equals("LV") ) { 
			if (sOper.trim().length() != 11 || esNumerica == false)
				return new Boolean(false);	
		} else if ( parametros[0].equals("IE") ) { 
			if (sOper.trim().length() != 8 || esAlfanumericaAEAT == false)
				return new Boolean(false);					
		} else if ( parametros[0].equals("IT") ) { 
			if (sOper.trim().length() != 11  || esNumerica == false)
				return new Boolean(false);				
		} else if ( parametros[0].equals("HU") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return new Boolean(false);		
		} else if ( parametros[0].equals("NL") ) { 
			if (sOper.trim().length() != 12 || esAlfanumericaAEAT == false)
				return new Boolean(false);				
		} else if ( parametros[0].equals("EL") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return new Boolean(false);																								
		} else if ( parametros[0].equals("FR") ) { 
			if (sOper.trim().length() != 11 || esAlfanumericaAEAT == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("FI") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("EE") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("SI") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return new Boolean(false);								
		} else if ( parametros[0].equals("DK") ) { 
			if (sOper.trim().length() != 8 || esNumerica == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("CY") ) { 
			if (sOper.trim().length() != 9 || esAlfanumericaAEAT == false)
				return new Boolean(false);
		} else if ( parametros[0].equals("BE") ) {
			if (!(sOper.trim().length() == 9 || sOper.trim().length() == 10) || esNumerica == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("AT") ) { 
			if (sOper.trim().length() != 9 || esAlfanumericaAEAT == false)
				return new Boolean(false);																
		} else if ( parametros[0].equals("DE") ) { 
			if (sOper.trim().length() != 9 || esNumerica == false)
				return new Boolean(false);																	
		} else if ( parametros[0].equals("BG") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 10) || esNumerica == false)
				return new Boolean(false);							
		} else if ( parametros[0].equals("GB") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 12 || sOper.trim().length() == 5) || esAlfanumericaAEAT == false)
				return new Boolean(false);		
		} else if ( parametros[0].equals("LT") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 12) || esNumerica == false)
				return new Boolean(false);		
		} else if ( parametros[0].equals("CZ") ) { 
			if ( !(sOper.trim().length() == 9 || sOper.trim().length() == 10 || sOper.trim().length() == 8  ) || esNumerica == false)
				return new Boolean(false);	
		} else if ( parametros[0].equals("SK") ) { 
			if (!(sOper.trim().length() == 9 || sOper.trim().length() == 10 ) || esNumerica == false)
				return new Boolean(false);		
		} else if ( parametros[0].equals("RO") ) { 
			if ( (sOper.trim().length() < 2 ||  sOper.trim().length() > 10 ) || esNumerica == false)
				return new Boolean(false);																										
		}	
			
		return new Boolean(true);
	}
	
	private Boolean validarPeriodo(Object[] parametros) {		
		// Accepts exactly 1T, 2T, 3T, 4T or 0A, and also a value that is blank after trim. For
		// example "5T" returns FALSE and "  " returns TRUE. The value must be a String for equals
		// to match.
		if (!(parametros[0].equals("1T") || 
			parametros[0].equals("2T") ||
			parametros[0].equals("3T") ||
			parametros[0].equals("4T") ||
			parametros[0].equals("0A")) 
			&& !(parametros[0].toString().trim().equals(""))) 
			return new Boolean(false);
				
		return new Boolean(true);
	}
	
	/**
	 * Sums T3_RECTI_BASE over the TIPO3 rows of the current declaration, narrowed by the inherited
	 * aplicarFiltro, accumulating each value through Operaciones.sumar with 2 as the third
	 * argument.
	 */
	private Double totalTipo2OperacionRectificacion(Object[] vParametros) {
		double d;		
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sQuery = "SELECT T3_RECTI_BASE FROM TIPO3 Where IDINF = "+id;
			
			sQuery = aplicarFiltro(vParametros,sQuery);
			
			ResultSet rs = puenteMotor.ejecutaSQL(sQuery);
			d = (double)0;
			try {
				// With no rows, first() returns false and getDouble throws, which gives 0. Any
				// error partway through the loop also resets the sum to 0 instead of keeping a
				// partial total.
				rs.first();
				
				// Walks the rows by adding the current one, stopping after the last, and only then
				// moving on. A single-row result therefore adds its value exactly once.
				for (;;) {
					d = Operaciones.sumar(d,rs.getDouble(1),2);					
					if (rs.isLast()) break;
					rs.next();
				}
			}
			catch (Exception e1) { d = 0; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}				
		}
		catch (SQLException e ) { 
			d = 0;
		}		
	
		return new Double(d);	
	}
	
	/**
	 * Counts TIPO3 rows of the current declaration after the filter. Each row counts once, and
	 * once more if its name, country, NIF or key differs from the rectified value. For example,
	 * three rows where one has a changed NIF give 4.
	 */
	private Integer totalTipo2Rectificaciones(Object[] vParametros) {
		int numRegistros=0;
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sQuery = "SELECT T3_NOMBRE, T3_RECTI_NOMBRE, T3_PAIS, T3_RECTI_PAIS, T3_NIF, T3_RECTI_NIF, T3_CLAVE, T3_RECTI_CLAVE FROM TIPO3 Where IDINF = "+id;
			
			sQuery = aplicarFiltro(vParametros,sQuery);
			
			ResultSet rs = puenteMotor.ejecutaSQL(sQuery);
			try {
				rs.first();
				
				for (;;) {					
					numRegistros++;
					
					// Si alguno de los campos son diferentes suma otra
					if ( !rs.getString("T3_NOMBRE").equals(rs.getString("T3_RECTI_NOMBRE")) ||
						 !rs.getString("T3_PAIS").equals(rs.getString("T3_RECTI_PAIS")) ||						
						 !rs.getString("T3_NIF").equals(rs.getString("T3_RECTI_NIF")) ||
						 !rs.getString("T3_CLAVE").equals(rs.getString("T3_RECTI_CLAVE")) ) {
							numRegistros++;
					}
					
					if (rs.isLast()) break;
					rs.next();
				}
			}
			catch (Exception e1) { numRegistros = 0; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}				
		}
		catch (SQLException e ) { 
			numRegistros = 0;
		}
					
		return new Integer(numRegistros);
	}
	
	
	
	/**
	 * Same summing loop as totalTipo2OperacionRectificacion, applied to T2_BASE_IMPONIBLE in
	 * TIPO2. It returns 0 for no rows or any read error.
	 */
	private Double totalTipo2Operaciones(Object[] vParametros) {
		double d;		
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sQuery = "SELECT T2_BASE_IMPONIBLE FROM TIPO2 Where IDINF = "+id;
			
			sQuery = aplicarFiltro(vParametros,sQuery);
			
			ResultSet rs = puenteMotor.ejecutaSQL(sQuery);
			d = (double)0;
			try {
				rs.first();
				
				for (;;) {
					d = Operaciones.sumar(d,rs.getDouble(1),2);					
					if (rs.isLast()) break;
					rs.next();
				}
			}
			catch (Exception e1) { d = 0; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}				
		}
		catch (SQLException e ) { 
			d = 0;
		}		
	
		return new Double(d);	
	}
	
	/**
	 * Row count of TIPO2 for the current declaration after aplicarFiltro. A failed read or close
	 * gives 0.
	 */
	private Integer totalTipo2Operadores(Object[] vParametros) {
		int l = 0;		
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sQuery = "SELECT Count(*) FROM TIPO2 Where IDINF = "+id;
			
			sQuery = aplicarFiltro(vParametros,sQuery);

			ResultSet rs = puenteMotor.ejecutaSQL(sQuery);			
			try {
				rs.first();
				l = rs.getInt(1);				
			}
			catch (Exception e1) { l = 0; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}				
		}
		catch (SQLException e ) { 
			l = 0;
		}		
	
		return new Integer(l);	
	}	

	/**
	 * Counts TIPO3 rows of the current declaration whose T3_NIF equals the given NIF. An empty NIF
	 * returns 0 without querying.
	 */
	private Integer totalIgualNifDeclaranteyNifPerceptorTipo3(Object[] vParametros) {
		int l = 0;		
		
		try {
			long id=0; 
			if (vParametros[0].toString().length() != 0) {				
				id = puenteMotor.obtenerIdUnicoTabla("TIPO1");			 
				// Se duplican las comillas simples para no romper el literal SQL
				String sQuery = "SELECT Count(*) FROM TIPO3 Where T3_NIF = '"+vParametros[0].toString().replace("'", "''")+"' AND IDINF = "+id;
								
				ResultSet rs = puenteMotor.ejecutaSQL(sQuery);			
				try {
					rs.first();
					l = rs.getInt(1);				
				}
				catch (Exception e1) { l = 0; }
				
				if (rs != null) { 
					rs.close();
					rs = null;
				}					
			}
		}
		catch (SQLException e ) { 
			l = 0;
		}		
	
		return new Integer(l);	
	}
	
	/**
	 * TRUE unless some TIPO3 row of the current declaration has T3_ESTADO_REG other than 1 or 2.
	 * Under SQL comparison rules, rows where the state is NULL are not counted by this query.
	 */
	protected boolean registrosCorrectosTipo3(Object[] vParametros) {
		boolean res = true;
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			
			try {
				String sQuery = "SELECT Count(*) FROM TIPO3 WHERE IDINF = "+id+" AND T3_ESTADO_REG <> 1 "+"and T3_ESTADO_REG <> 2";
				
				ResultSet rs = puenteMotor.ejecutaSQL(sQuery);			
				try {
					// If the count cannot be read, the result stays TRUE. A failure in the query
					// or in closing the result set makes it FALSE instead.
					rs.first();
					if (rs.getLong(1) > 0L) res = false;										
				}
				catch (Exception e1) { res = true; }
				
				if (rs != null) {  
					rs.close();
					rs = null;
				}					
			}
			catch (Exception e) { res = false; }
		}
		catch (Exception e) { 
			System.out.print("Error en registrosCorrectosTipo3 debido a: "+e.toString());
			res = false;
		}
		
		return res;
	}
	
	/**
	 * Writes the given NIF into T3_NIF_DECLARANTE on every TIPO3 row of the current declaration.
	 * It returns FALSE if any step throws.
	 */
	protected Boolean cambiarNifTipo3conNifTipo1(Object[] vParametros) {
		boolean res = true;
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sNif = vParametros[0].toString();
            
            String sQuery = "UPDATE TIPO3 Set T3_NIF_DECLARANTE = '";
			sQuery += sNif.replace("'", "''") +"' ";
			sQuery += "where IDINF = "+id;
						
			puenteMotor.execute(sQuery);			
			
			// After the update, a non-zero TIPO3 id means a TIPO3 record is currently loaded. Its
			// partida is also set so the screen shows the same value that was just stored.
			long id1 = puenteMotor.obtenerIdUnicoTabla("TIPO3");
			
			if (id1 != 0) {
				puenteMotor.establecerPartida("T3_NIF_DECLARANTE",sNif);
			}			
		}
		catch(Exception e) { res = false; }
		
		return new Boolean(res);		
	}
	
	/**
	 * Same pattern as cambiarNifTipo3conNifTipo1, writing vParametros[1] into T3_EJERCICIO. Both
	 * parameters are read, so a null in either position returns FALSE.
	 */
	protected Boolean cambiarEjercicioTipo3(Object[] vParametros) {
		boolean res = true;
		
		try {
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			String sNif = vParametros[0].toString();
			String sEjercicio = vParametros[1].toString();
			String sQuery = "";
			sQuery = "UPDATE TIPO3 Set T3_EJERCICIO = '";
			sQuery += sEjercicio.replace("'", "''") +"' ";
			sQuery += "where IDINF = "+id;
						
			puenteMotor.execute(sQuery);			

			long id1= puenteMotor.obtenerIdUnicoTabla("TIPO3");			
			
			if (id1 != 0) {
				puenteMotor.establecerPartida("T3_EJERCICIO",sEjercicio);
			}			
		}
		catch(Exception e) { res = false; }
		
		return new Boolean(res);		
	}
	
	/**
	 * An invalid period answers TRUE and skips the check. Otherwise comprobarPeriodos runs first,
	 * for its side effects on the D_* partidas, and the answer is FALSE only when D_ followed by
	 * the period text now reads CERRADO.
	 */
	private boolean validarPeriodoConRectificaciones(Object[] parametros) 
	{	
		if (!validarPeriodo(parametros))
		{
			return true;
		}
		
		// Must come before the lookup below, because the D_* values it reads are written by
		// comprobarPeriodos. Its returned value is not used.
		comprobarPeriodos(parametros);
		
		String t1_periodo = parametros[0].toString();
		String d_XX = puenteMotor.obtenerPartida("D_"+t1_periodo).toString();
		if ("CERRADO".equals(d_XX))
			return false;
						
		return true;			
	}
	
	// Comprobaciones de periodo en función si son Sustitutivas o Complementarias
	private Boolean comprobarPeriodos(Object[] parametros) {
		// Finds the latest rectified period for the fixed year 2008, then writes an error marker
		// into T1_0A and CERRADO into the D_* partidas of that period and the ones it covers. It
		// returns TRUE when no period was found or a query failed, and FALSE when periods were
		// processed.
		boolean res = true;			
		String periodo = "";
		long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
		String sEjercicio = "2008";
		String sQuery = "";
				
		try {		
			// First looks for an annual 0A rectification. That period takes precedence over any
			// quarter.
			sQuery = "SELECT TIPO3.T3_RECTI_EJERCICIO, TIPO3.T3_PERIODO FROM TIPO3 where IDINF = "+id+" AND TIPO3.T3_RECTI_EJERCICIO = " +sEjercicio+" AND TIPO3.T3_PERIODO='0A'";
			
			ResultSet rs = puenteMotor.ejecutaSQL(sQuery);
			try {
				res = rs.first();				
				if (res) {
					periodo = "0A";
				}				
			}
			catch (Exception e1) { res = false; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}
		}
		catch (Exception e) { res = false; }

		if (res == false)
		{
			// Si no se encuentra 0A se obtiene el maximo periodo del ejercicio
			try {
				// Otherwise takes the highest period for 2008. As text, "1T" < "2T" < "3T" < "4T",
				// so MAX picks the latest quarter.
				sQuery = "SELECT TIPO3.T3_RECTI_EJERCICIO, MAX(TIPO3.T3_PERIODO) FROM TIPO3 where IDINF = "+id+" GROUP BY TIPO3.T3_RECTI_EJERCICIO HAVING TIPO3.T3_RECTI_EJERCICIO = " +sEjercicio;
				
				ResultSet rs = puenteMotor.ejecutaSQL(sQuery);
				try {				
					res = rs.first();
					 
					if (res) {
						periodo = rs.getString(2);
					}					
				}
				catch (Exception e1) { res = false; }
				
				if (rs != null) { 
					rs.close();
					rs = null;
				}
			}
			catch (Exception e) { res = false; }
		}
		
		if (res  && (periodo.length() != 0)) {
			// Complementary or substitutive. The | operator reads both partidas, so both must hold
			// Booleans.
			boolean complementaria = (Boolean)puenteMotor.obtenerDatoPartida("T1_COMPLEMENTARIA") | (Boolean)puenteMotor.obtenerDatoPartida("T1_SUSTITUTIVA");
			
			// El periodo 0A enseña ERR01
	        
			if (periodo.equals("0A")) {
				// With 0A, all four quarters close. 0A itself closes only when the declaration is
				// neither complementary nor substitutive, and in that case the line at the end
				// reopens it with an empty value.
				puenteMotor.establecerPartida("T1_0A","ERR01");
				puenteMotor.establecerPartida("D_1T","CERRADO");
				puenteMotor.establecerPartida("D_2T","CERRADO");	
				puenteMotor.establecerPartida("D_3T","CERRADO");	
				puenteMotor.establecerPartida("D_4T","CERRADO");
				if (!complementaria)
					puenteMotor.establecerPartida("D_0A","CERRADO");			
			}
			
	         // El periodo 4T enseña ERR02
	        if (periodo.equals("4T")) {
	        	// With 4T, for example: a plain declaration gets T1_0A = "ERR02" and D_0A through
	        	// D_4T all CERRADO. A complementary one leaves D_4T untouched and ends with D_0A
	        	// cleared.
	        	puenteMotor.establecerPartida("T1_0A","ERR02");
	        	puenteMotor.establecerPartida("D_0A","CERRADO");
				puenteMotor.establecerPartida("D_1T","CERRADO");
				puenteMotor.establecerPartida("D_2T","CERRADO");	
				puenteMotor.establecerPartida("D_3T","CERRADO");	
				if (!complementaria)
					puenteMotor.establecerPartida("D_4T","CERRADO");		
	        }
               
	         
	        // El periodo 3T enseña ERR03
	        if (periodo.equals("3T")) {
	        	puenteMotor.establecerPartida("T1_0A","ERR03");		        	
	        	puenteMotor.establecerPartida("D_0A","CERRADO");
				puenteMotor.establecerPartida("D_1T","CERRADO");
				puenteMotor.establecerPartida("D_2T","CERRADO");	
				if (!complementaria)
					puenteMotor.establecerPartida("D_3T","CERRADO");		        	
	        } 
	         
	        // El periodo 2T enseña ERR04
	        if (periodo.equals("2T")) {
	        	puenteMotor.establecerPartida("T1_0A","ERR04");			        	
	        	puenteMotor.establecerPartida("D_0A","CERRADO");
				puenteMotor.establecerPartida("D_1T","CERRADO");	
				if (!complementaria)
					puenteMotor.establecerPartida("D_2T","CERRADO");							        	
	        } 
	        
	        // El periodo 1T enseña ERR05
	        if (periodo.equals("1T") ){
	        	
	        	// With 1T, a complementary declaration gets no error marker and keeps 1T open. A
	        	// plain one gets ERR05 and closes 1T.
	        	puenteMotor.establecerPartida("D_0A","CERRADO");				        	
	        	if (!complementaria){
	        		puenteMotor.establecerPartida("T1_0A","ERR05");								        		
	        		puenteMotor.establecerPartida("D_1T","CERRADO");							        	
	        	}		        	
	        }
	        
	        // This is the only place a D_* value is set to something other than CERRADO. D_1T to
	        // D_4T are never reopened by this method.
	        if (complementaria)
	        	puenteMotor.establecerPartida("D_0A","");
		}
				
		// Inverted on return, so TRUE means no rectification period was found.
		return new Boolean(!res);	
	}
	
	
	
	/**
	 * TRUE when any group from SELECT_DUPLICADOS_TIPO2 counts more than one row. It returns FALSE
	 * for no rows or any error.
	 */
	private boolean comprobarDuplicadosTipo2(Object[] parametros)
	{
		boolean res;
		String sql;
		
		try
		{
			// The id is turned into a String before formatting. Passed as a number, MessageFormat
			// would insert locale grouping separators, and 1234 could become "1,234" or "1.234"
			// inside the SQL.
			sql = MessageFormat.format(SELECT_DUPLICADOS_TIPO2,
					""+puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			ResultSet rs = puenteMotor.ejecutaSQL(sql);
			res = false;
			try {				
				// Stops at the first group above 1. With no groups, first() fails, getLong throws,
				// and the result is FALSE.
				rs.first();					
				for (;;) {
					if (rs.getLong(1) > 1) {
						res = true;
						break;
					}
					if (rs.isLast()) 
						break;
					rs.next();
				}
			}
			catch (Exception e1) { res = false; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}
		}
		catch (SQLException e)
		{
			res = false;
		}
		
		return res;
	}
	
	
	/**
	 * Same scan as comprobarDuplicadosTipo2, using the TIPO3 grouping query.
	 */
	private boolean comprobarDuplicadosTipo3(Object[] parametros)
	{
		boolean res;
		String sql;
		
		try
		{
			sql = MessageFormat.format(SELECT_DUPLICADOS_TIPO3,
					""+puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			ResultSet rs = puenteMotor.ejecutaSQL(sql);
			res = false;
			try {				
				rs.first();					
				for (;;) {
					if (rs.getLong(1) > 1) {
						res = true;
						break;
					}
					if (rs.isLast()) 
						break;
					rs.next();
				}
			}
			catch (Exception e1) { res = false; }
			
			if (rs != null) { 
				rs.close();
				rs = null;
			}
		}
		catch (SQLException e)
		{
			res = false;
		}
		
		return res;
	}

	/**
	 * Mirrors registrosCorrectosTipo3 for TIPO2. It returns FALSE when some row of the current
	 * declaration has T2_ESTADO_REG other than 1 or 2, or when the query or close fails.
	 */
	@Override
	protected boolean registrosCorrectosTipo2(Object[] vParametros) {
		boolean res = true;		
		try
		{
			long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
			
			try {
				String sQuery = "SELECT Count(*) FROM TIPO2 WHERE IDINF = "+id+" AND T2_ESTADO_REG <> 1 "+"and T2_ESTADO_REG <> 2";
				
				ResultSet rs = puenteMotor.ejecutaSQL(sQuery);			
				try {
					rs.first();
					// An unreadable count leaves the result TRUE, as in the TIPO3 version.
					if (rs.getLong(1) > 0L) res = false;										
				}
				catch (Exception e1) { res = true; }
				
				if (rs != null) {  
					rs.close();
					rs = null;
				}					
			}
			catch (Exception e) { res = false; }
		}
		catch (Exception e) 
		{ 
			System.out.print("Error en registrosCorrectosTipo2 debido a: "+e.toString());
			res = false;
		}			
		return res;
	}
}
