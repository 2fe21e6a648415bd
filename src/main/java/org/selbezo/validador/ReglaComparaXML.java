package org.selbezo.validador;

import java.util.List;

/**
 * Compara dos elementos
 *
 * Comprueba que se cumple cierta condición entre dos elementos de un xml.
 * Los elementos se hallan con las rutas dadas en el constructor.
 *
 */
public class ReglaComparaXML extends AdaptadorReglaXML implements InterfazRegla {
    protected String rutaA;
    protected String rutaB;
    protected Operacion op;

    /**
     * Crea una regla para comparar dos elementos.
     * @param v El validador.
     * @param s Ruta del argumento izquierdo.
     * @param t Ruta del argumento derecho.
     * @param op Operación a aplicar al valor del argumento izquierdo y al del derecho.
     */
    public ReglaComparaXML(JValidadorXml v,
    					   String s,
                           String t,
                           Operacion op) {
        super(v);
        this.rutaA = s;
        this.rutaB = t;
        this.op = op;
    }
    /**
     * Crea una regla para comparar dos elementos.
     * @param v El validador.
     * @param prefijos Prefijos de espacios de nombres.
     * @param s Ruta del argumento izquierdo.
     * @param t Ruta del argumento derecho.
     * @param op Operación a aplicar al valor del argumento izquierdo y al del derecho.
     */
    public ReglaComparaXML(JValidadorXml v,
    					   String[] prefijos,
    					   String s,
                           String t,
                           Operacion op) {
        super(prefijos,v);
        this.rutaA = s;
        this.rutaB = t;
        this.op = op;

    }

    /**
     * Almacena el mensaje de error si la regla no se cumple.
     */
    @Override
    public void accionError(){
        // The message always says "igual", even when the operation is "distinto" or an ordering.
        añadirError(new ValidacionError("El valor de \"" + rutaA + "\" debe ser igual al de \"" + rutaB + "\".",
        		                        this));
    }

    /**
     *  Devuelve "Bien" si se cumple la regla y en caso contrario, devuelve
     *  "Errores".
     */
    @Override
    public Resultado validar(){
        List lA = this.valores(rutaA);
        List lB = this.valores(rutaB);
        String sA, sB;
        Resultado r=null;
        // A missing path is treated as the empty string, so two missing paths count as equal.
        if (lA==null || lA.size()==0)
            sA="";
        else sA = (String)lA.get(0);

        if (lB==null || lB.size()==0) sB="";
        else sB = (String)lB.get(0);

		// Ordering operations always fail here because the values are compared only as strings.
		switch(op.valor_entero()) {
		case 4: // menor
			r = Resultado.Errores;
			break;
		case 3: // menor o igual
			r = Resultado.Errores;
			break;
		case 2: // mayor
			r = Resultado.Errores;
			break;
		case 1: // mayor o igual
			r = Resultado.Errores;
			break;
		case 0: // igual
			if (sA.equals(sB)) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 5: // distinto
			if (sA.equals(sB)) r = Resultado.Errores;
			else r = Resultado.Bien;
			break;
		default:
			r = Resultado.Regla_Incorrecta;
		}
		return r;
    }
}
