package com.selbezo.componentes;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

/**
 * Esta clase proyecta los drivers del motor para conectar los 
 * componentes (AEATmotorCtrl) con los componentes de la 
 * gui.
 * 
 */
public class AEAT_Factoria_d_conectores 
{
	/**
	 * El constructor será siempre un método privado.
	 *
	 */
	private AEAT_Factoria_d_conectores(){}
	
	
	/**
	 * generarConectorMotor
	 * 
	 * Generamos el conector Motor dependiendo del
	 * tipo de campo
	 * 
	 * @param c Component
	 * @return AEATConectoresMotor
	 */
	public static  AEATConectoresMotor generarConectorMotor(Component c)
	{	
		// JTextPane is excluded on purpose, so it falls through the chain and ends up unsupported.
		if (JTextComponent.class.isAssignableFrom(c.getClass()) && !JTextPane.class.isAssignableFrom(c.getClass()))
		{
			 // Order matters: the generic Swing types are tested before the composite components.
			 return new AEATeditMotor ((JTextComponent) c);
		}else if  (JComboBox.class.isAssignableFrom(c.getClass()))
		{
			return new AEATcomboMotor ((JComboBox)c);
		}else if (JCheckBox.class.isAssignableFrom(c.getClass()))
		{
			return new AEATcheckMotor ((JCheckBox)c); 
		}else if (AEAT_LanzaVentana.class.isAssignableFrom(c.getClass()))
		{	
			return new AEATeditMotor (((AEAT_LanzaVentana)c).texto());
		}
		else if (AEAT_DialogoFechas.class.isAssignableFrom(c.getClass()))
		{
			// The composite components are wired through their inner text field, so the engine
			// sees a plain edit control.
			return new AEATeditMotor (((AEAT_DialogoFechas)c).jtfde);
		}
		else if (AEAT_ControlCuenta.class.isAssignableFrom(c.getClass()))
		{	return new AEATeditMotor 
		(((AEAT_ControlCuenta)c)._CCC());
		}
		else if (JRadioButton.class.isAssignableFrom(c.getClass()))
		{	
			return new AEATradioMotor ((JRadioButton)c);
		}
		
		// Componente no soportado
		return null;
	}
}
