package com.selbezo.gcodbar;

/**
 * Geometría de una imagen PDF417: ancho y alto de la imagen en pixels y filas y columnas del
 * símbolo. Con macro PDF417 cada segmento se pide con la suya (CodBarrWork.getBufferIconPdfM).
 */
public class DimenPDF {

    private int ancho;
    private int alto;
    private int filas;
    private int columnas;

    /**
     * No checks are made; zero or negative values are stored as given.
     */
    public DimenPDF(int ancho, int alto, int filas, int columnas) {
        this.ancho = ancho;
        this.alto = alto;
        this.filas = filas;
        this.columnas = columnas;
    }

    public int getAncho() {
        return ancho;
    }

    public int getAlto() {
        return alto;
    }

    public int getFilas() {
        return filas;
    }

    public int getColumnas() {
        return columnas;
    }

    public String toString() {
        return "DimenPDF " + ancho + "x" + alto + " filas=" + filas + " columnas=" + columnas;
    }
}
