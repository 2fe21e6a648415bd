/*
 * Builds a launcher's dialog by reflection from the LanzaVentana value of the engine field named
 * by the text box. Only values ending in "#T" are handled. The class name is the package of the
 * first open frame plus ".gui.Dialogos." plus the value without "#T". Any part after '~' goes to
 * JDialogo.sSufijo. Key presses either clear the field or open the dialog.
 */
package com.selbezo.componentes;

import com.selbezo.motorreglas.LectorInformacionXML.Entrada;

import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class AEAT_LV_iva extends AEAT_LanzaVentana
{

	private static final long serialVersionUID = 1L;
	
	public AEAT_LV_iva(){
		super();
		
	}
	
	public AEAT_LV_iva(boolean ocultaBoton) {
		super(ocultaBoton);
	}
	
	public JDialog creaDlg() {
		// Arguments previously stored through initDlg; null means the no-argument constructor is
		// used.
		Object parametros[] = m_parametrosContructor;
		Constructor cons;
		JDialog jd = null;
		String NomVentana = "";
		try {
			Entrada ent = this.miMotor.obtenerCaracteristicasPartida(this.texto.getName());
			String ventana = ent.getLanzaVentana();
			if (ventana.endsWith("#T")) {
			    // Assumes at least one frame exists; its class's package is the base of the name.
			    // For example, frame "p.q.Main" with value "Iva~A#T" gives "p.q.gui.Dialogos.Iva"
			    // with suffix "A".
			    String sAux = JFrame.getFrames()[0].getClass().getName();
		        NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
		        NomVentana = NomVentana + ".gui.Dialogos." ; 
			    NomVentana += ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length() - 2);
			    
			    if (NomVentana.indexOf('~') != -1) {
			    	JDialogo.sSufijo=NomVentana.substring(NomVentana.indexOf('~')+1);
			    	NomVentana=NomVentana.substring(0,NomVentana.indexOf('~'));
					}
			    
			    if (Class.forName(NomVentana) == null ) throw new Exception();
				Class clase = Class.forName(NomVentana);
				if (parametros != null) {
					Class []clases =  new Class[parametros.length];
					for (int i=0;i<parametros.length;i++) {
						if (parametros[i] != null) clases[i]=parametros[i].getClass();
						else clases[i]=null;
					}
					Constructor conss[] = clase.getConstructors();
					cons=null;
					// The first public constructor is taken whose parameter count matches and
					// whose declared types each accept the argument's runtime class.
					for (int c=0;c<conss.length;c++) {
						cons=conss[c];
						Class parac[] = cons.getParameterTypes();
						boolean parseado=false;
						if (parac.length==clases.length) {
							parseado=true;
							for (int i=0;i<clases.length;i++) {
								if (!parac[i].isAssignableFrom(clases[i])) {
									parseado=false;
									break;
								}
							}
							if (parseado) break;
							cons=null;
						} else cons=null;
					}
					if (cons != null && parametros != null) {
						jd = (JDialog) cons.newInstance(parametros);
					} else {
						// With no matching constructor, the no-argument one is used and the stored
						// arguments are ignored.
						cons = clase.getConstructor(null);
						jd = (JDialog) cons.newInstance(null);
					}
				} else {
					cons = clase.getConstructor(null);
					jd = (JDialog) cons.newInstance(null);
				}
			}
		} catch (Exception e) { System.out.println("\nerror cargando ventana " + NomVentana); e.printStackTrace(); }
		// Null when the value lacks "#T" or any step throws; ejecutaDialogo then returns false.
		return jd;
	}
	
	public void cuerpoFuncionkeyPressed(java.awt.event.KeyEvent e) {
		switch (  e.getKeyCode() ) {
			case KeyEvent.VK_DELETE:
			// Delete and backspace clear both the text and the engine value to "".
			case KeyEvent.VK_BACK_SPACE :	this.texto.setText("");
															miMotor.partidaModificada( this.texto.getName(), "");
															break;
			// Las teclas modificadoras no lanzan el diálogo
			case KeyEvent.VK_CONTROL:     break;
			case KeyEvent.VK_SHIFT:       break;		
			case KeyEvent.VK_ALT:         break;
			case KeyEvent.VK_TAB :        break;
			case KeyEvent.VK_ALT_GRAPH:   break;
			// Any other key opens the dialog, so the field is not typed into directly.
			default:														ejecutaDialogo();
		}			
	}
}
