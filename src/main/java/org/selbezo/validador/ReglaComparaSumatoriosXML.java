/*
 * Sums the numeric values found at one or more paths of the document and compares that total,
 * using an Operacion code, with either the sum at a second set of paths or a fixed integer. The
 * constructors differ only in wrapping single paths into one-element arrays and in whether
 * namespace prefixes go to the parent. validar reads every value through valores, parses it as a
 * double, and accumulates it into a BigDecimal. It then maps the sign of compareTo to Bien or
 * Errores for codes 0 to 5. A value that cannot be parsed ends the rule at once with Errores.
 */
package org.selbezo.validador;

import java.math.BigDecimal;
import java.util.List;

/**
 * Valida dos sumatorios, dos sumatorios contra uno, o uno contra un valor.
 */
public class ReglaComparaSumatoriosXML extends AdaptadorReglaXML implements InterfazRegla{
    /**
     * Paths whose values form the left-hand sum. Every constructor sets it, and validar iterates
     * it without a null check, so it must not be null.
     */
    protected String[] sumandos;
    /**
     * Paths for the right-hand sum. When this is null, validar compares against valor instead; the
     * int constructors leave it null, either explicitly or by default.
     */
    protected String[] totales;
    protected Operacion op;
    /**
     * Fixed right-hand value, read only when totales is null. Being an int, the sum can only be
     * compared with a whole number.
     */
    protected int valor;

    /**
     *
     * @param JVe validador.
     * @param s1  rutas de los sumandos.
     * @param s2  rutas de los totales.
     * @param op      operacion entre los dos sumatorios.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] s1,
    		                         String[] s2,
    		                         Operacion op) {
        super(JVe);
        this.sumandos = s1;
        this.totales = s2;
        this.op = op;
    }

    /**
     * Wraps the single sumando path in a one-element array so that validar treats every form
     * alike. The following constructors do the same for totales, or for both.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    								 String s1,
    		                         String[] s2,
    		                         Operacion op) {
        super(JVe);
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.totales = s2;
        this.op = op;
    }

    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] s1,
    		                         String s2,
    		                         Operacion op) {
        super(JVe);
        this.totales = new String[1];
        this.totales[0] = s2;
        this.sumandos = s1;
        this.op = op;
    }

    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String s1,
    		                         String s2,
    		                         Operacion op) {
        super(JVe);
        this.totales = new String[1];
        this.totales[0] = s2;
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.op = op;
    }
    /**
     *
     * @param JVe validador.
     * @param sns prefijos de espacios de nombres.
     * @param s1  rutas de los sumandos.
     * @param s2  rutas de los totales.
     * @param op      operacion entre los dos sumatorios.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] sns,
    		                         String[] s1,
    		                         String[] s2,
    		                         Operacion op) {
        // Namespace prefixes go to the parent, where valores resolves the paths with them. The
        // remaining fields are set exactly as in the prefix-free forms.
        super(sns,JVe);
        this.sumandos = s1;
        this.totales = s2;
        this.op = op;
    }

    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] sns,
    		                         String s1,
    		                         String[] s2,
    		                         Operacion op) {
        super(sns,JVe);
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.totales = s2;
        this.op = op;
    }

    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] sns,
    		                         String[] s1,
    		                         String s2,
    		                         Operacion op) {
        super(sns,JVe);
        this.totales = new String[1];
        this.totales[0] = s2;
        this.sumandos = s1;
        this.op = op;
    }

    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] sns,
    		                         String s1,
    		                         String s2,
    		                         Operacion op) {
        super(sns,JVe);
        this.totales = new String[1];
        this.totales[0] = s2;
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.op = op;
    }

    /**
     * compara un sumatorio con un valor fijo.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String s1,
    		                         int i,
    		                         Operacion op) {
        super(JVe);
        this.totales = null;
        this.valor = i;
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.op = op;
    }

    /**
     * totales is not assigned here and keeps its default null, so this rule compares against
     * valor.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] s1,
    		                         int i,
    		                         Operacion op) {
        super(JVe);
        this.valor = i;
        this.sumandos = s1;
        this.op = op;
    }

    /**
     * compara un sumatorio con un valor fijo.
     * @param sns prefijos de espacios de nombres.
     */
    public ReglaComparaSumatoriosXML(
    								 JValidadorXml JVe,
    		                         String[] sns,
    		                         String s1,
    		                         int i,
    		                         Operacion op) {
        super(sns,JVe);
        this.totales = null;
        this.valor = i;
        this.sumandos = new String[1];
        this.sumandos[0] = s1;
        this.op = op;
    }
    /**
     * @param sns prefijos de espacios de nombres.
     */
    public ReglaComparaSumatoriosXML(JValidadorXml JVe,
    		                         String[] sns,
    		                         String[] s1,
    		                         int i,
    		                         Operacion op) {
        super(sns,JVe);
        this.valor = i;
        this.sumandos = s1;
        this.op = op;
    }

    /**
     * validamos la regla.
     */
    @Override
    public Resultado validar(){
        List l;
        // Both sums start at zero, so a path with no values adds nothing. With no values at all,
        // suma1 is 0, and an igual rule against valor 0 passes.
        BigDecimal suma1 = BigDecimal.ZERO;
        BigDecimal suma2 = BigDecimal.ZERO;
        BigDecimal aux = BigDecimal.ZERO;
        
        // The values of every sumando path are added together. A single path may yield several
        // values, and each one is added.
        for (int i=0;i<sumandos.length;i++) {
            l = this.valores(sumandos[i]);

            Object[] vals = new Object[0];
            // A null list from valores means the path found nothing, so it contributes zero.
            if (l!=null) {
                vals = l.toArray();
            }
            else aux = BigDecimal.ZERO;
            for (int j=0;j<vals.length;j++) {

                try {
                    // A value that does not parse as a double, such as "12,5" with a comma, fails
                    // the rule.
                    aux = BigDecimal.valueOf(Double.parseDouble(vals[j].toString()));
                } catch (java.lang.Exception e) {
                    return Resultado.Errores;
                }
                // BigDecimal.valueOf goes through Double.toString, so "10.5" and "4.5" add to
                // exactly 15.0 with no binary rounding residue.
                suma1 = suma1.add(aux);

            }
        }
        
        // The right-hand side is the sum over totales when given, otherwise the fixed valor.
        // Example: sumandos yielding 10.5 and 4.5, no totales, valor 15 and op igual give suma1
        // 15.0 and suma2 15. compareTo ignores scale, so cmp is 0 and the result is Bien.
        if (totales!=null){
	        for (int i=0;i<totales.length;i++) {
	            l = this.valores(totales[i]);
	
	            Object[] vals = new Object[0];
	            if (l!=null) {
	                vals = l.toArray();
	            }
	            else aux = BigDecimal.ZERO;
	
	            for (int j=0;j<vals.length;j++) {
	                try {
	                    aux = BigDecimal.valueOf(Double.parseDouble(vals[j].toString()));
	                } catch (java.lang.Exception e) {
	                    // As on the left side, a single unparsable total ends validation with
	                    // Errores before any comparison is made.
	                    return Resultado.Errores;
	                }
	                suma2 = suma2.add(aux);
	            }
	        }
        }else suma2 = BigDecimal.valueOf(valor);
        
        Resultado r = null;

		// Sums are decimals, so "igual" and "distinto" compare by value; 0.1 + 0.2 equals
		// 0.3. Operation codes outside 0..5 yield Regla_Incorrecta.
		int cmp = suma1.compareTo(suma2);
		// Example: code 4 with suma1 3 and suma2 5 gives cmp -1 and therefore Bien. With suma1 5
		// and suma2 5 it gives cmp 0 and Errores.
		switch(op.valor_entero()) {
		case 4: // menor
			if (cmp < 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 3: // menor o igual
			if (cmp <= 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 2: // mayor
			if (cmp > 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 1: // mayor o igual
			if (cmp >= 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 0: // igual
			if (cmp == 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		case 5: // distinto
			if (cmp != 0) r = Resultado.Bien;
			else r = Resultado.Errores;
			break;
		default:
			r = Resultado.Regla_Incorrecta;
		}
        // r is never null here, because every branch of the switch assigns it.
        return r;

    }
}
