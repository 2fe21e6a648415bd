package com.selbezo.informativas.gui.JFrameInformativas;

/**
 * Contenedor que recibe los formularios de captura de un registro
 * (declarante, presentador, filtro). Los comandos de visualización registran
 * el frame en cada formulario con addFormularioListener.
 */
public interface FormularioListener {
}
