/*
 * Holds an X and Y pair, used both for field positions and for an image scale; values that are
 * never set stay 0.0.
 */
package com.selbezo.imprimir.pdf.datos;

/**
 * Tiene los datos de las coordenadas X y Y
 */

public class Coordenadas   {
    double X;
    double Y;
    
    public Coordenadas(){
    }

    public double getX() {
        return X;
    }

    public void setX(double X) {
        this.X = X;
    }

    public double getY() {
        return Y;
    }

    public void setY(double Y) {
        this.Y = Y;
    }
    
    /**
     * X and Y are printed on separate lines, with no newline at the end.
     */
    public String toString(){
        StringBuffer s=new StringBuffer();
        s.append("Coordenada X = ");
        s.append(X);
        s.append("\n");
        s.append("Coordenada Y = ");
        s.append(Y);
        return s.toString(); 
    } 
}
