package com.selbezo.gui;

import com.selbezo.formateador.IFormateadorHaciaMotor;

import javax.swing.JTextField;

/**
 * extensión del componente "campo de texto", para reutilizar código más
 * comodamente.
 * 
 * Base de los campos de texto de los formularios de captura. Tiene el menú contextual de cortar,
 * copiar y pegar (que no provoca la validación del campo) y puede llevar fijado el formateador
 * vista-motor de su partida.
 */
public class AEATTextField extends JTextField implements IAEATextField, IPermitirEstablecerFormateadorVistaMotor {

	private static final long serialVersionUID = 1L;

	/** Activo mientras el foco sale del campo para abrir el menú de cortar/copiar/pegar */
	private boolean controlPierdeFocoParaMenuCutCopyPaste = false;

	/** Formateador fijado por una relación del motor visual; null para usar el de la partida */
	private IFormateadorHaciaMotor formateador = null;

	public AEATTextField() {
		super();
		MenuCortarCopiarPegar.instalar(this);
	}

	/**
	 * @param tamaño número de columnas del campo
	 */
	public AEATTextField(int tamaño) {
		super(tamaño);
		MenuCortarCopiarPegar.instalar(this);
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
