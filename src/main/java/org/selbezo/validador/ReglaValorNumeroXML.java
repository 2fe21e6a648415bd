/*
 * Compares the first value found at a path with a fixed int or double, for igual or distinto only.
 * The comparison is textual: the document value must equal the number's String.valueOf form. A
 * missing path fails every code except distinto, and ordering codes give Regla_Incorrecta.
 * accionError reports the expected number.
 */
package org.selbezo.validador;

import java.util.List;

public class ReglaValorNumeroXML extends AdaptadorReglaXML {
    String m_ruta;
    /**
     * Exactly one of m_dvalor and m_ivalor is set, depending on whether the constructor received
     * an int or a double.
     */
    Double m_dvalor;
    Integer m_ivalor;
    Operacion m_op;

    public ReglaValorNumeroXML(JValidadorXml JVe, String ruta, int n,Operacion op) {
        super(JVe);
        this.m_ruta = ruta;
        this.m_ivalor = new Integer(n);
        this.m_op = op;
    }

    public ReglaValorNumeroXML(String sns[],JValidadorXml JVe, String ruta, int n,Operacion op) {
        super(sns, JVe);
        m_ruta = ruta;
        m_ivalor = new Integer(n);
        this.m_op = op;
    }

    public ReglaValorNumeroXML(JValidadorXml JVe, String ruta, double n,Operacion op) {
        super(JVe);
        m_ruta = ruta;
        m_dvalor = new Double(n);
        this.m_op = op;
    }

    public ReglaValorNumeroXML(String sns[],JValidadorXml JVe, String ruta, double n,Operacion op) {
        super(sns, JVe);
        this.m_ruta = ruta;
        this.m_dvalor = new Double(n);
        this.m_op = op;
    }

    @Override
    public Resultado validar() {
        List a = this.valores(this.m_ruta);
        Number n = null;
        Resultado r = null;

        // The int value takes precedence when set.
        if (this.m_ivalor == null) {
            n = m_dvalor;
        } else {
            n = m_ivalor;
        }
        // Because n is never null, a missing path gives Errores, except for distinto.
        if (a == null && n == null) {
            r = Resultado.Bien;
        } else {
            if (a == null) {
                // Code 5 is distinto, which holds when the path yields no list.
                r = (this.m_op.valor_entero() == 5) ? Resultado.Bien : Resultado.Errores;
            } else {
                Object[] arr = a.toArray();
                // Codes 1 to 4 are orderings and give Regla_Incorrecta.
                switch(this.m_op.valor_entero()) {
                case 4: // menor
                case 3: // menor o igual
                case 2: // mayor
                case 1: // mayor o igual
                	r = Resultado.Regla_Incorrecta;
                    break;
                case 0: // igual
                	// Example: int 5 becomes "5" and double 5 becomes "5.0". A document value "5"
                	// therefore matches an int rule but not a double one, and "5.00" matches
                	// neither.
                	if (arr==null || arr[0]==null || !(arr[0].toString().equals(String.valueOf(n)))) //por si esta vacio o nulo.
                		r = Resultado.Errores;
                	else r =  Resultado.Bien;
                	break;
                case 5: // distinto
                	if (arr!=null && arr[0]!=null && arr[0].toString().equals(String.valueOf(n))) //por si esta vacio o nulo.
                	    r = Resultado.Errores;
                	else r = Resultado.Bien;
                	break;
                default: r = Resultado.Regla_Incorrecta;
                }

            }
        }
        return r;
    }

    @Override
    public void accionError() {
        // m_dvalor is checked first; Double.toString formats it, so 2.5 is shown as "2.5".
        if (this.m_dvalor != null) {
            añadirError(new ValidacionError("El valor de \"" + this.m_ruta +
                                            "\" debe ser \"" +
                                            "" + this.m_dvalor.toString() +
                                            "\".", this));
        } else {
            if (this.m_ivalor != null)
                añadirError(new ValidacionError("El valor de \"" + this.m_ruta +
                                                "\" debe ser \"" +
                                                "" +
                                                this.m_ivalor.toString() +
                                                "\".", this));
            else
                añadirError(new ValidacionError("El valor de \"" + this.m_ruta +
                                                "\" debe ser \"" +
                                                "" +
                                                "0" +
                                                "\".", this));
        }
    }
}
