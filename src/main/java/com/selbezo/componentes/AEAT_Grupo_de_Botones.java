package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JRadioButton;

/**
 * Maneja un conjunto de radiobutton's para fijar su estado
 * en función de si alguno está o no seleccionado
 * y cambiar el estado del resto,
 * personalizado para cuando se usan nuestros componentes.
 *
 */
public class AEAT_Grupo_de_Botones extends ButtonGroup 
{
	private static final long serialVersionUID = 1L;
	IMotor motor;
	public AEAT_Grupo_de_Botones (IMotor m) {
		super();
		motor = m;
	}

	/**
	 * After the standard selection change, mirrors it into the engine as "true" or "false" for the
	 * button whose model matches. The engine is written only when its stored value differs.
	 */
	public void setSelected(ButtonModel m, boolean b) {
			super.setSelected(m,b);
			// sincronizar la partida del motor con el estado del botón
			Enumeration elementos;
	  		elementos = getElements();
	  		for (int i=0; i < this.getButtonCount(); i++) {
	  			try {
					// A non-JRadioButton member throws ClassCastException here; it is caught, and
					// the loop goes on with the next element.
					JRadioButton jrb = (JRadioButton)elementos.nextElement();
	  				if (jrb.getModel() == m) {
	  					if (b && !"true".equals(motor.obtenerPartidaString(jrb.getName()))) {
	  						motor.partidaModificada(jrb.getName(),"true");
	  					} else if (!b && "true".equals(motor.obtenerPartidaString(jrb.getName()))) {
	  						motor.partidaModificada(jrb.getName(),"false");
	  					}
	  				}
	  			} catch (Exception e) {
		  				System.out.println("Los AEAT_Grupo_de_Botones só" +
		  						"lo funcionan con RadioButton");
		  				System.out.println(e.toString());	  						
	  			}
	  		}
	}
}
