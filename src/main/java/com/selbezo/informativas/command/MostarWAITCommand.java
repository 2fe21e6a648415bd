/*
 * Switches the frame's cursor between the wait pointer and the default one, according to the
 * Boolean carried as data; when it switches back to the default pointer it may also beep.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.Cursor;
import java.awt.Toolkit;

// Esta clase contiene un comando usado para activar/desactivar el puntero
// "esperando" en el frame.

public class MostarWAITCommand extends AbstractCommand {

	public MostarWAITCommand(){
		super();
	}
	public MostarWAITCommand(Object data){
		super(data);
	}
	public void ejecutar(IFramePlataforma iFramePlataforma) {
		
		// Data must be a Boolean; null or any other type fails at the cast or the unboxing.
		if (((Boolean)data).booleanValue()){
			iFramePlataforma.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}else{
			String preferencia = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD","APARIENCIAYACCESIBILIDAD.activarAlarmasSonoras");
			// The beep sounds only when the accessibility preference holds exactly "true", so a
			// missing preference means silence.
			if ((preferencia!=null)&&(preferencia.equals("true"))){ 
				Toolkit.getDefaultToolkit().beep();
			}
			iFramePlataforma.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

}
