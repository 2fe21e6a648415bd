/*
 * Checks that every value found at a path is a valid NIF. Each value is padded to nine characters,
 * a few shapes are rejected, and the check letter is then delegated to ValidaNif.vNif, whose
 * result code is accepted according to tipo. Empty values and a missing path pass. Any exception
 * during the check records a generic error and gives Errores.
 */
package org.selbezo.validador;

import com.selbezo.ProcesadorReglas.ValidaNif;

import java.util.ArrayList;
import java.util.List;

public class ReglaNifXML extends AdaptadorReglaXML implements InterfazRegla{

	/**
	 * Selects the accepted vNif codes. 1 accepts 1 to 19, 20 accepts 20 and above, 50 accepts any
	 * positive code, and any other value requires that exact code.
	 */
	private int tipo=1;

	String ruta;
	/**
	 * When set, accionError reports through errorPorCodigo instead of a plain message.
	 */
	String m_codigo = null;

	public ReglaNifXML(JValidadorXml JVe, String ruta){
		super(JVe);
		this.ruta = ruta;
	}

	public ReglaNifXML(JValidadorXml JVe, String ruta, String codigo){
		super(JVe);
		this.ruta = ruta;
		m_codigo = codigo;
	}

	public ReglaNifXML(JValidadorXml JVe, String ruta, int tipo){
		super(JVe);
		this.ruta = ruta;
		this.tipo = tipo;
	}

	public ReglaNifXML(JValidadorXml JVe, String ruta, String m_codigo, int tipo){
		super(JVe);
		this.ruta = ruta;
		this.m_codigo = m_codigo;
		this.tipo = tipo;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Resultado validar() {
		try {
			List a = this.valores(ruta);
			String s;
		
			boolean v = true;
			if (a == null) {
				a = new ArrayList();
			}
			for (int i = 0; i < a.size(); i++) {
				s = ((String) a.get(i)).toString();
				// The && short-circuits, so once one value fails, later values are not checked.
				v = v && esNIFBueno(s);
			}
			return Resultado.deBooleano(v);
		} catch (java.lang.Exception ex) {
			añadirError(new ValidacionError(
					"Se ha producido algún error validando el nif.", this));
			return Resultado.Errores;
		}
	}

	@Override
	public void accionError() {
		if (m_codigo == null) {
			añadirError(new ValidacionError(ruta + " no es un NIF válido.",
					this));
		} else {
			añadirError(errorPorCodigo(m_codigo, new String[] { ruta
					+ " no es un NIF válido." }));
		}
	}

	private boolean esNIFBueno(String nif) {
		String nnif2;
		String nnif = nif;
		String nn = "";

		// An empty value counts as valid.
		if (nnif.equals("")) return true;

		//se rellenan con ceros a la izquierda hasta 9 caracteres,
		//tras la letra inicial si la hay.
		if (Character.isLetter(nnif.charAt(0))) {
			nn = nnif.substring(0, 1);
			// Example: "X123456T" has length 8, so one zero follows the letter, giving
			// "X0123456T". Values of nine or more characters are not padded.
			for (int i = 0; i < 9 - nnif.length(); i++) {
				nn += "0";
			}
			nnif2 = nn + nnif.substring(1,nnif.length());
		} else {
			for (int i = 0; i < 9 - nnif.length(); i++) {
				nn += "0";
			}
			nnif2 = nn + nnif;
		}



		//No se permite X0000000T
		if (nnif2.equals("X0000000T")) {
			return false;
		}

		//Tiene que tener una letra en la primera o última posición.
		if (!Character.isLetter(nnif2.charAt(0)) && !Character.isLetter(nnif2.charAt(8))) {
			return false;
		}
                
		//La parte numérica debe ser mayor que 100.
		if (Character.isLetter(nnif2.charAt(0))) {
            if (nnif2.charAt(0) == 'X') {
                // Example: "X0000050T" has numeric part 50, which is 100 or less, so it is
                // rejected.
                if (Double.parseDouble(nnif2.substring(1,8))<=100) {
                    return false;
                }
            }
		}
		else if (Double.parseDouble(nnif2.substring(0,8))<=100) {
		    return false;
		}

		//Probamos la letra
		int vNif = new ValidaNif().vNif(nif);
		// vNif receives the unpadded input, not nnif2.
		if (tipo == 1) {
			return (vNif >= 1 && vNif < 20);
		} else if (tipo == 20) {
			return (vNif >= 20);
		} else if (tipo == 50) {
			return (vNif >= 1);
		} else {
			return (vNif == tipo);
		}

	}

}
