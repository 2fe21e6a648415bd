package com.selbezo.imprimir.pdf.datos;

import com.lowagie.text.pdf.BaseFont;

/**
 * Fuente de un campo o de un pie de página, tal como viene en la definición de impresión
 * (elementos nomb_fuente y tam_fuente). El nombre es el de una de las fuentes que iText trae
 * de serie (BaseFont.HELVETICA, BaseFont.TIMES_BOLD...), sin ficheros de fuentes.
 * Sin nombre ni tamaño queda Helvetica de 8 puntos, lo mismo que se usa cuando no hay fuente.
 */
public class Fuente {

    /**
     * With the no-argument constructor this stays Helvetica at 8 points.
     */
    private String fuente = BaseFont.HELVETICA;
    private int tam = 8;

    public Fuente(){
    }

    /**
     * A null name replaces the default instead of keeping Helvetica.
     */
    public Fuente(String nombre){
        setFuente(nombre);
    }

    public Fuente(String nombre, int tam){
        setFuente(nombre);
        setTam(tam);
    }
//---------------------------------------------------------------------------//
    public String getFuente() {
        return fuente;
    }

    public void setFuente(String fuente) {
        this.fuente = fuente;
    }
//---------------------------------------------------------------------------//
    public int getTam() {
        return tam;
    }

    public void setTam(int tam) {
        this.tam = tam;
    }
//---------------------------------------------------------------------------//
    /**
     * Crea la fuente de iText con el nombre dado, en CP1252 y sin incrustar.
     * Un nombre que iText no conoce da una RuntimeException con la causa.
     */
    public BaseFont getFont() {
        BaseFont bf = null;
        try {
            // NOT_EMBEDDED names the font in the PDF without including it, so only iText's
            // built-in fonts load without font files.
            bf = BaseFont.createFont(fuente, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        } catch (Exception e) {
            // The checked exception is wrapped so callers need no throws clause, and the message
            // keeps the font name.
            throw new RuntimeException("Fuente no disponible: " + fuente, e);
        }
        return bf;
    }
//---------------------------------------------------------------------------//
    public String toString(){
        StringBuffer s = new StringBuffer();
        s.append("Fuente = ");
        s.append(fuente);
        s.append("\n");
        s.append("Tamaño fuente = ");
        s.append(tam);
        return s.toString();
    }
}
