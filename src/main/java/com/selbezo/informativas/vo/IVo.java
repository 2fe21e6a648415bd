package com.selbezo.informativas.vo;

/**
 * Marca de los objetos valor de la plataforma (como ModeloVO).
 */
public interface IVo {
}
