/*
 * Runs a manual check without setting a model, so the default XML manager is used. It sets
 * language E, adds four codes, creates error 00100, looks it up and shows it in the error view.
 */
package com.selbezo.informativas.errores;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.VistaPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;


public class PruebaError {

	static FrameInformativas frame ;
	static IVistaPlataformaInformativas vista;
	
	
	
	public static void main(String[] args){
		
		final String CODIGO = "00100";
		
		ListaError.setIdioma("E");	
		
		ListaError.addError("00001");	
		ListaError.addError("00002");	
		ListaError.addError("00003");	
		ListaError.addError("00004");
		ListaError.nuevoError(CODIGO);
		Error e1 =  ListaError.buscarError(CODIGO);		
		if(null == ListaError.buscarError(CODIGO)){
			System.out.println(e1);
		}
		
		vista  =  new VistaPlataformaInformativas(new FrameInformativas());
		vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, e1);		
		// showDisplay receives the error object, so the answer is read from that same instance
		// once showDisplay returns.
		System.out.println(e1.getRespuestaError());
	}

}
