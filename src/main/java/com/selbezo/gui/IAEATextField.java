package com.selbezo.gui;

/**
 * Campo de texto que sabe si pierde el foco sólo para abrir su menú de cortar, copiar y pegar.
 * La vista lo consulta al validar el campo: mientras el indicador está activo no se valida ni se
 * envía el valor al motor.
 */
public interface IAEATextField {

	/**
	 * @return true mientras el foco sale del campo para mostrar su menú de cortar/copiar/pegar
	 */
	public boolean getControlPierdeFocoParaMenuCutCopyPaste();

	/**
	 * Activa o desactiva el indicador de pérdida de foco por el menú de cortar/copiar/pegar.
	 */
	public void setControlPierdeFocoParaMenuCutCopyPaste(boolean valor);
}
