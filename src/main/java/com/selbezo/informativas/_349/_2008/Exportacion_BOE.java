package com.selbezo.informativas._349._2008;

import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Motor.IMotor;

public class Exportacion_BOE extends ExportacionBOE {

	/** Constructor.
	 * 
	 * @param mot Referencia al motor de la aplicación
	 * @param gestor Referencia al gestor de ficheros
	 * @param generaciaAuxiliar Indica si se deben generar los ficheros auxiliares.
	 */	
	public Exportacion_BOE(IMotor mot, IGestorFicheros gestor, Boolean generaciaAuxiliar) {
		super(mot, gestor, generaciaAuxiliar);
		
		this.lineGen = null;
		// Replaces the line generator set up by the superclass so TIPO3 tables go through this
		// package's generator, which shares the same translation manager.
		this.lineGen = new GeneradorLineas_BOE(this.gestorBoe);
		this.lineGen.setGenerarAuxiliar(generaciaAuxiliar.booleanValue());
		
	}

}
