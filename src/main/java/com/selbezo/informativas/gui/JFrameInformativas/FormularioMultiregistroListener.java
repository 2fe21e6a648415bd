package com.selbezo.informativas.gui.JFrameInformativas;

/**
 * Contenedor que recibe los formularios de captura de las multitablas
 * (declarados). Los comandos de visualización registran el frame en cada
 * formulario con addFormularioMultiregistroListener.
 */
public interface FormularioMultiregistroListener {
}
