package com.selbezo.gui;

import com.selbezo.formateador.IFormateadorHaciaMotor;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * Campo de fecha con la máscara dd/mm/aaaa. El texto que se lee y se pinta es el de la máscara
 * (con blancos en las posiciones sin rellenar); el paso al formato del motor lo hace el
 * formateador de fechas de la partida. Al perder el foco el texto se deja tal cual (la validación
 * la hace la vista con el InputVerifier).
 */
public class DateTextField extends JFormattedTextField implements IAEATextField, IPermitirEstablecerFormateadorVistaMotor {

	private static final long serialVersionUID = 1L;

	private boolean controlPierdeFocoParaMenuCutCopyPaste = false;
	private IFormateadorHaciaMotor formateador = null;

	public DateTextField() {
		super(crearMascara());
		// PERSIST keeps the typed text on focus loss, without committing or reverting it, so the
		// InputVerifier sees what was typed.
		setFocusLostBehavior(PERSIST);
		// The menu installer casts to IAEATextField, which this class implements.
		MenuCortarCopiarPegar.instalar(this);
	}

	private static MaskFormatter crearMascara() {
		try {
			// '#' accepts only digits; the mask is 10 characters long, slashes included.
			return new MaskFormatter("##/##/####");
		} catch (ParseException e) {
			// La máscara es fija y válida
			throw new IllegalStateException(e.toString());
		}
	}

	public boolean getControlPierdeFocoParaMenuCutCopyPaste() {
		return controlPierdeFocoParaMenuCutCopyPaste;
	}

	public void setControlPierdeFocoParaMenuCutCopyPaste(boolean valor) {
		controlPierdeFocoParaMenuCutCopyPaste = valor;
	}

	public IFormateadorHaciaMotor getFormateador() {
		return formateador;
	}

	public void setFormateador(IFormateadorHaciaMotor formateador) {
		this.formateador = formateador;
	}
}
