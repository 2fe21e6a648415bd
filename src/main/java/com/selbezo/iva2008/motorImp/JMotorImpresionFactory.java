/*
 * Every call creates a new MotorImpresion_iText engine or a new Parametros holder, so callers
 * never share an instance.
 */
package com.selbezo.iva2008.motorImp;

public class JMotorImpresionFactory {
    
    static public JMotorImpresion getMotorImpresionInstance(String _modelo, int _ejercicio) throws JMotorImpresionException{
        return new MotorImpresion_iText(_modelo, _ejercicio);
    }
    
    static public JMotorImpresion.Parametros getParametrosInstance(){
        return new MotorImpresion_iText.Parametros ();
    }
    
}
