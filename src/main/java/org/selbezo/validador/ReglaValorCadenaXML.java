/*
 * Compares the first value found at a path with a fixed string, for igual or distinto only. A null
 * expected value is stored as "". When the path yields no list, the result depends only on the
 * operation and on whether the expected value is empty. Ordering operations give Regla_Incorrecta.
 */
package org.selbezo.validador;

import java.util.List;

/**
 * Regla para comparar un campo con un valor que puede aparecer o no
 */
public class ReglaValorCadenaXML extends AdaptadorReglaXML {
    String m_ruta;
    /**
     * Expected text; every constructor turns null into "".
     */
    String m_valor;
    Operacion m_op;
    /**
     * When set, accionError reports through errorPorCodigo instead of a plain message.
     */
    String m_codigo = null;

    public ReglaValorCadenaXML(JValidadorXml JVe, String ruta,
                               String valor, Operacion op) {
        super(JVe);
        m_ruta = ruta;
        if (valor == null) m_valor = "";
        else m_valor = valor;
        m_op = op;
    }

    public ReglaValorCadenaXML(
    		String[] sns,JValidadorXml JVe, String ruta, String valor, Operacion op) {
        super(sns ,JVe);
        m_ruta = ruta;
        if (valor == null) m_valor = "";
        else m_valor = valor;
        m_op = op;
    }

    public ReglaValorCadenaXML(JValidadorXml JVe, String ruta,
                               String valor, String codigo, Operacion op) {
        super(JVe);
        m_ruta = ruta;
        if (valor == null) m_valor = "";
        else m_valor = valor;
        m_op = op;
        m_codigo = codigo;
    }

    public ReglaValorCadenaXML(String[] sns,JValidadorXml JVe, String ruta,
                               String valor,String codigo, Operacion op) {
        super(sns ,JVe);
        m_ruta = ruta;
        if (valor == null) m_valor = "";
        else m_valor = valor;
        m_codigo = codigo;
        m_op = op;
    }

    @SuppressWarnings("unchecked")
    @Override
	public Resultado validar() {
        List a = this.valores(m_ruta);

        // A missing path and an empty expected value count as equal, so Igual gives Bien and
        // Distinto gives Errores.
        if (a == null && (m_valor == null || m_valor.equals(""))) {
        	if (m_op == Operacion.Igual) 
            
            return Resultado.Bien;
        	else if (m_op == Operacion.Distinto)
            
            return Resultado.Errores;
        	else 
        		return Resultado.Regla_Incorrecta;
        }
        // A missing path with a non-empty expected value counts as different, so Igual gives
        // Errores and Distinto gives Bien.
        if (a == null) {
        	
            if (m_op == Operacion.Igual) 
            	return Resultado.Errores;
        	else if (m_op == Operacion.Distinto)
        		return Resultado.Bien;
        	else 
        		return Resultado.Regla_Incorrecta;
        }

        // Only the first value is compared; any further values at the path are ignored.
        Object[] arr = a.toArray();
        Resultado r = null;

    	// Orderings have no meaning for text here, so codes 1 to 4 give Regla_Incorrecta.
    	switch(m_op.valor_entero()) {
    	case 4: // menor
    	case 3: // menor o igual
    	case 2: // mayor
    	case 1: // mayor o igual
    		r = Resultado.Regla_Incorrecta;
    		break;
    	case 0: // igual
    		// The comparison is exact and case-sensitive, with no trimming: " A" does not equal
    		// "A".
    		if (arr==null || arr[0]==null || !(arr[0].toString().equals(m_valor))) //por si esta vacio o nulo.
    		    r = Resultado.Errores;
    		else r = Resultado.Bien;
    		break;
    	case 5: // distinto
    		if (arr!=null && arr[0]!=null && arr[0].toString().equals(m_valor)) //por si esta vacio o nulo.
    			r = Resultado.Errores;
    		else r = Resultado.Bien;
    		break;
    	default: r = Resultado.Regla_Incorrecta;
    	}
    	return r;
    }

    @Override
    public void accionError() {
        // The message names the expected value, even when the failed rule was distinto.
        if (m_codigo == null)
            añadirError(new ValidacionError("El valor de \"" + m_ruta +
                                            "\" debe ser \"" + m_valor + "\".",
                                            this));
        else
            añadirError(errorPorCodigo(m_codigo, new String[] {
                                       " El valor de \"" + m_ruta +
                                       "\" debe ser \"" + m_valor + "\"." }));
    }
}
