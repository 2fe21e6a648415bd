/*
 * Declares a print-engine contract. Input streams arrive through setXML, together with a
 * Parametros name/value holder, and through setDatosCodigoPuntos. generaAdobePDF_iText writes to a
 * File, and getAdobePDF returns an InputStream.
 */
package com.selbezo.iva2008.motorImp;

import java.io.File;
import java.io.InputStream;

public interface JMotorImpresion {
    
    void generaAdobePDF_iText(String path, File Destino) throws JMotorImpresionException;    
    
    InputStream getAdobePDF();

    void setXML(InputStream ficheroXML, JMotorImpresion.Parametros parametros);

    void setDatosCodigoPuntos(InputStream datos);
    
    String getModelo();
    int getEjercicio();
    
    public interface Parametros {
        String añadir (String nombre, String valor);
        String valor (String nombre);
    }
}
