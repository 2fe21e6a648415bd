/*
 * Provides static arithmetic (add, subtract, multiply, divide) and comparison helpers over
 * Integer, Long, Float, Double, BigDecimal, String and Boolean values. The Object-taking
 * arithmetic methods pick a branch from the runtime class of the first operand and cast the second
 * operand to that same class. Double and BigDecimal results are computed in BigDecimal and rounded
 * half-up to the requested number of decimals. The Object-taking EvaluarOperacion finds a common
 * type through OperadoresComparables and forwards to a typed overload, which reads a one-character
 * operator code and returns a Boolean. Most failures are caught, printed through mostrarError and
 * replaced by null, zero or false, so most exceptions do not reach the caller.
 */
package com.selbezo.ProcesadorReglas;

import com.selbezo.Utilidades.Formatear;

import java.math.BigDecimal;
import java.math.MathContext;

public class Operaciones {
    public Operaciones() {
    }

    /**
     * Dispatches on the runtime class of operando1 and casts operando2 to that class, so an
     * Integer plus a Long fails the cast, is caught and yields null. decimales is used only by the
     * Double and BigDecimal branches; Integer, Long and Float add without rounding, and int or
     * long overflow wraps. A null operando1 matches no branch and returns null without printing,
     * as does any unhandled type.
     */
    public static Object sumar(Object operando1, Object operando2, int decimales) {
        try {
            if (operando1 instanceof Integer)
                return new Integer(((Integer) operando1).intValue() + ((Integer) operando2).intValue());

            if (operando1 instanceof Long)
                return new Long(((Long) operando1).longValue() + ((Long) operando2).longValue());

            // The Double branch adds through BigDecimal, so 0.1 and 0.2 at 2 decimals give 0.3
            // rather than the binary double sum.
            if (operando1 instanceof Double)
                return new Double(realizarSumaDobles(((Double) operando1).doubleValue(),
                        ((Double) operando2).doubleValue(), decimales));

            if (operando1 instanceof BigDecimal)
                return realizarSumaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

            if (operando1 instanceof Float)
                return new Float(((Float) operando1).floatValue() + ((Float) operando2).floatValue());

            // Strings concatenate, so "ab" and "cd" give "abcd". Only sumar has this branch, so
            // restar and multiplicar return null for String operands.
            if (operando1 instanceof String)
                return (String) operando1 + (String) operando2;

            return null;

        } catch (Exception e) {
            mostrarError("Operaciones::sumar Objects : " + e.toString());
            return null;
        }

    }

    /**
     * Adds exactly and then rounds half-up to decimales places, so 1.005 + 0 at 2 decimals gives
     * 1.01 and 2.5 + 0 at 0 decimals gives 3. A null argument raises NullPointerException, which
     * is caught and turned into BigDecimal zero with scale 0.
     */
    public static BigDecimal realizarSumaBigDecimal(BigDecimal operando1, BigDecimal operando2, int decimales) {
        try {
            return operando1.add(operando2).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarSumaBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }
    }


    /**
     * No rounding is applied; the sum keeps the larger scale of the two inputs, as BigDecimal.add
     * does. So 1.5 + 2.25 gives 3.75 and 1.50 + 1 gives 2.50.
     */
    public static BigDecimal realizarSumaBigDecimal(BigDecimal operando1, BigDecimal operando2) {
        try {
            return operando1.add(operando2);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarSumaBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }

    }

    /**
     * Any operand that is not already a BigDecimal is parsed from its toString text, so Integer 3
     * and the string "2.5" add to 5.5. Unparseable or null values become zero through
     * convierteABigDecimal instead of failing.
     */
    public static BigDecimal realizarSumaBigDecimal(Object operando1, Object operando2) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarSumaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2);

    }

    /**
     * Uses the same conversion as the two-argument overload and then the rounding add, so 1 and
     * "0.125" at 2 decimals give 1.13.
     */
    public static BigDecimal realizarSumaBigDecimal(Object operando1, Object operando2, int decimales) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarSumaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

    }

    /**
     * Takes the larger of the two scales, so 1.5 and 2.25 give 2. When both are whole numbers with
     * scale 0, it falls back to 2, so 7 and 7 are compared as 7.00.
     */
    private static int getScale(BigDecimal operando1, BigDecimal operando2) {
        int scale = 0;
        if (operando1.scale() >= operando2.scale())
            scale = operando1.scale();
        else
            scale = operando2.scale();

        if (scale == 0)
            scale = 2;

        return scale;
    }

    /**
     * Delegates to realizarSumaDobles, so the sum is rounded half-up to decimales and then passed
     * through Formatear.FormatoDoble.
     */
    public static double sumar(double operando1, double operando2, int decimales) {
        return realizarSumaDobles(operando1, operando2, decimales);
    }

    /**
     * decimales is ignored here; the plain float sum is returned with no rounding.
     */
    public static float sumar(float operando1, float operando2, int decimales) {
        return operando1 + operando2;
    }

    public static long sumar(long operando1, long operando2) {
        return operando1 + operando2;
    }

    public static int sumar(int operando1, int operando2) {
        return operando1 + operando2;
    }

    /**
     * Uses the same dispatch and casting rules as sumar, but has no String branch, so Strings
     * return null. Integer and Long differences wrap on overflow, and decimales only affects the
     * Double and BigDecimal branches.
     */
    public static Object restar(Object operando1, Object operando2, int decimales) {
        try {
            if (operando1 instanceof Integer)
                return new Integer(((Integer) operando1).intValue() - ((Integer) operando2).intValue());

            if (operando1 instanceof Long)
                return new Long(((Long) operando1).longValue() - ((Long) operando2).longValue());

            if (operando1 instanceof Double)
                return new Double(realizarRestaDobles(((Double) operando1).doubleValue(),
                        ((Double) operando2).doubleValue(), decimales));
            if (operando1 instanceof BigDecimal)
                return realizarRestaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);


            if (operando1 instanceof Float)
                return new Float(((Float) operando1).floatValue() - ((Float) operando2).floatValue());

            return null;

        } catch (Exception e) {
            mostrarError("Operaciones::restar Objects : " + e.toString());
            return null;
        }

    }

    public static double restar(double operando1, double operando2, int decimales) {
        return realizarRestaDobles(operando1, operando2, decimales);
    }

    public static float restar(float operando1, float operando2) {
        return operando1 - operando2;
    }

    public static long restar(long operando1, long operando2) {
        return operando1 - operando2;
    }

    public static int restar(int operando1, int operando2) {
        return operando1 - operando2;
    }

    /**
     * Follows the sumar dispatch: a mixed pair such as Double times Integer fails the cast and
     * returns null. Strings also return null because no branch handles them.
     */
    public static Object multiplicar(Object operando1, Object operando2, int decimales) {
        try {
            if (operando1 instanceof Integer)
                return new Integer(((Integer) operando1).intValue() * ((Integer) operando2).intValue());

            if (operando1 instanceof Long)
                return new Long(((Long) operando1).longValue() * ((Long) operando2).longValue());

            if (operando1 instanceof Double)
                return new Double(realizarMultiplicacionDobles(((Double) operando1).doubleValue(),
                        ((Double) operando2).doubleValue(), decimales));

            if (operando1 instanceof BigDecimal)
                return realizarMultiplicacionBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

            if (operando1 instanceof Float)
                return new Float(((Float) operando1).floatValue() * ((Float) operando2).floatValue());

            return null;

        } catch (Exception e) {
            mostrarError("Operaciones::multiplicar Objects : " + e.toString());
            return null;
        }

    }

    /**
     * Rounds the exact product half-up, so 1.15 × 1.15 = 1.3225 becomes 1.32 at 2 decimals.
     */
    public static BigDecimal realizarMultiplicacionBigDecimal(BigDecimal operando1, BigDecimal operando2, int decimales) {
        try {
            return operando1.multiply(operando2).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarMultiplicacionBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }
    }


    /**
     * No rounding is applied: the product's scale is the sum of the input scales, so 1.5 × 1.25
     * gives 1.875 with scale 3.
     */
    public static BigDecimal realizarMultiplicacionBigDecimal(BigDecimal operando1, BigDecimal operando2) {
        try {
            return operando1.multiply(operando2);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarMultiplicacionBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }

    }

    /**
     * Converts non-BigDecimal operands from their text, with failures becoming zero, and then
     * multiplies exactly; "2" times Integer 3 gives 6.
     */
    public static BigDecimal realizarMultiplicacionBigDecimal(Object operando1, Object operando2) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarMultiplicacionBigDecimal((BigDecimal) operando1, (BigDecimal) operando2);

    }

    public static BigDecimal realizarMultiplicacionBigDecimal(Object operando1, Object operando2, int decimales) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarMultiplicacionBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

    }


    public static double multiplicar(double operando1, double operando2, int decimales) {
        return realizarMultiplicacionDobles(operando1, operando2, decimales);
    }

    public static float multiplicar(float operando1, float operando2) {
        return operando1 * operando2;
    }

    public static long multiplicar(long operando1, long operando2) {
        return operando1 * operando2;
    }

    public static int multiplicar(int operando1, int operando2) {
        return operando1 * operando2;
    }

    /**
     * When the divisor is zero, each branch returns a zero of operando1's class instead of
     * throwing, so 5 / 0 gives Integer 0 and 5.0 / 0.0 gives Double 0.0. Each else pairs with the
     * inner zero test, so every matched branch returns from one of its two arms. Integer and Long
     * quotients truncate toward zero: 7 / 2 gives 3 and -7 / 2 gives -3.
     */
    public static Object dividir(Object operando1, Object operando2, int decimales) {
        try {
            if (operando1 instanceof Integer)
                if (((Integer) operando2).intValue() == 0)
                    return new Integer(0);
                else
                    return new Integer(((Integer) operando1).intValue() / ((Integer) operando2).intValue());

            if (operando1 instanceof Long)
                if (((Long) operando2).longValue() == 0)
                    return new Long(0);
                else
                    return new Long(((Long) operando1).longValue() / ((Long) operando2).longValue());

            if (operando1 instanceof Double)
                if (((Double) operando2).doubleValue() == 0)
                    return new Double(0);
                else
                    return new Double(realizarDivisionDobles(((Double) operando1).doubleValue(),
                            ((Double) operando2).doubleValue(), decimales));

            // The zero test goes through doubleValue, so a BigDecimal zero of any scale, such as
            // 0.00, returns BigDecimal zero here.
            if (operando1 instanceof BigDecimal)
                if (((BigDecimal) operando2).doubleValue() == 0)
                    return new BigDecimal(0);
                else
                    return realizarDivisionBigDecimal((BigDecimal) operando1,
                            (BigDecimal) operando2, decimales);

            if (operando1 instanceof Float)
                if (((Float) operando2).floatValue() == 0)
                    return new Float(0);
                else
                    return new Float(((Float) operando1).floatValue() / ((Float) operando2).floatValue());

            return null;

        } catch (Exception e) {
            mostrarError("Operaciones::dividir Dobles : " + e.toString());
            return null;
        }
    }

    /**
     * Float division by zero would not throw but would produce Infinity or NaN; the early return
     * gives 0 instead.
     */
    public static float dividir(float operando1, float operando2) {
        try {
            if (operando2 == 0)
                return 0;

            return operando1 / operando2;
        } catch (Exception e) {
            mostrarError("Operaciones::dividir float : " + e.toString());
            return 0;
        }
    }

    /**
     * The zero test stops long division from raising ArithmeticException; 9 / 0 gives 0 with
     * nothing printed.
     */
    public static long dividir(long operando1, long operando2) {
        try {
            if (operando2 == 0)
                return 0;

            return operando1 / operando2;
        } catch (Exception e) {
            mostrarError("Operaciones::dividir Long : " + e.toString());
            return 0;
        }
    }

    /**
     * Returns 0 before realizarDivisionDobles is reached. That call would also return 0, but only
     * after printing the caught ArithmeticException.
     */
    public static double dividir(double operando1, double operando2, int decimales) {
        try {
            if (operando2 == 0)
                return 0;

            return realizarDivisionDobles(operando1, operando2, decimales);
        } catch (Exception e) {
            mostrarError("Operaciones::dividir Dobles : " + e.toString());
            return 0;
        }
    }

    /**
     * Same rule as the long overload: a zero divisor gives 0 silently, and other quotients
     * truncate toward zero.
     */
    public static int dividir(int operando1, int operando2) {
        try {
            if (operando2 == 0)
                return 0;

            return operando1 / operando2;
        } catch (Exception e) {
            mostrarError("Operaciones::dividir Enteros : " + e.toString());
            return 0;
        }
    }

    /**
     * Unboxing happens outside any try, so a null Double throws NullPointerException to the
     * caller. The primitive result is boxed back into a Double.
     */
    public static Double realizarSumaDobles(Double operando1, Double operando2) {
        return realizarSumaDobles(operando1.doubleValue(), operando2.doubleValue());
    }

    /**
     * Same unboxing rule as above: a null argument throws before the rounded sum is computed.
     */
    public static Double realizarSumaDobles(Double operando1, Double operando2, int decimales) {
        return realizarSumaDobles(operando1.doubleValue(), operando2.doubleValue(), decimales);
    }

    /**
     * Each double is converted through String.valueOf, so the BigDecimal holds the short decimal
     * text rather than the exact binary value; 0.1 + 0.2 becomes exactly 0.3, whereas plain double
     * addition gives 0.30000000000000004. The sum is rounded half-up to decimales, turned back
     * into a double and handed with decimales to Formatear.FormatoDoble. NaN or infinite inputs
     * produce text that BigDecimal cannot parse, so that exception is caught and 0 is returned.
     */
    public static double realizarSumaDobles(double operando1, double operando2, int decimales) {
        try {
            return Formatear.FormatoDoble(
                    new BigDecimal(String.valueOf(operando1)).add(new BigDecimal(String.valueOf(operando2))).setScale(decimales, BigDecimal.ROUND_HALF_UP).doubleValue(), decimales);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarSumaDobles : " + e.toString());
            return 0;
        }
    }

    /**
     * Uses the same decimal-text conversion but no rounding, so 0.1 + 0.2 returns 0.3 and
     * precision is limited only by doubleValue.
     */
    public static double realizarSumaDobles(double operando1, double operando2) {
        try {
            return new BigDecimal(String.valueOf(operando1)).add(new BigDecimal(String.valueOf(operando2))).doubleValue();

        } catch (Exception e) {
            mostrarError("Operaciones::realizarSumaDobles : " + e.toString());
            return 0;
        }
    }


    public static Double realizarRestaDobles(Double operando1, Double operando2) {
        return realizarRestaDobles(operando1.doubleValue(), operando2.doubleValue());
    }

    public static Double realizarRestaDobles(Double operando1, Double operando2, int decimales) {
        return realizarRestaDobles(operando1.doubleValue(), operando2.doubleValue(), decimales);
    }

    /**
     * Subtracting through decimal text gives 1.0 − 0.9 = 0.1, where double subtraction gives
     * 0.09999999999999998. The difference is then rounded half-up to decimales and passed to
     * Formatear.FormatoDoble.
     */
    public static double realizarRestaDobles(double operando1, double operando2, int decimales) {
        try {
            return Formatear.FormatoDoble(
                    new BigDecimal(String.valueOf(operando1)).subtract(new BigDecimal(String.valueOf(operando2))).setScale(decimales, BigDecimal.ROUND_HALF_UP).doubleValue(), decimales);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarrestaDobles : " + e.toString());
            return 0;
        }
    }


    /**
     * Uses the same decimal-text subtraction without rounding; NaN or infinite inputs are caught
     * and give 0.
     */
    public static double realizarRestaDobles(double operando1, double operando2) {
        try {
            return new BigDecimal(String.valueOf(operando1)).subtract(new BigDecimal(String.valueOf(operando2))).doubleValue();

        } catch (Exception e) {
            mostrarError("Operaciones::realizarrestaDobles : " + e.toString());
            return 0;
        }
    }

    /**
     * Rounds the exact difference half-up, so 5.255 − 0.2 = 5.055 becomes 5.06 at 2 decimals.
     */
    public static BigDecimal realizarRestaBigDecimal(BigDecimal operando1, BigDecimal operando2, int decimales) {
        try {
            return operando1.subtract(operando2).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarrestaBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }
    }


    /**
     * The difference keeps the larger input scale, so 2.50 − 1 gives 1.50.
     */
    public static BigDecimal realizarRestaBigDecimal(BigDecimal operando1, BigDecimal operando2) {
        try {
            return operando1.subtract(operando2);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarrestaBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }

    }

    /**
     * Non-BigDecimal operands are parsed from text, and unparseable ones count as zero, before the
     * exact subtraction.
     */
    public static BigDecimal realizarRestaBigDecimal(Object operando1, Object operando2) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarRestaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2);

    }

    /**
     * Uses the same conversion, followed by the subtraction rounded half-up to decimales.
     */
    public static BigDecimal realizarRestaBigDecimal(Object operando1, Object operando2, int decimales) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarRestaBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

    }

    public static Double realizarMultiplicacionDobles(Double operando1, Double operando2) {
        return realizarMultiplicacionDobles(operando1.doubleValue(), operando2.doubleValue());
    }

    public static Double realizarMultiplicacionDobles(Double operando1, Double operando2, int decimales) {
        return realizarMultiplicacionDobles(operando1.doubleValue(), operando2.doubleValue(), decimales);
    }

    /**
     * Multiplying through decimal text makes 1.1 × 1.1 exactly 1.21, whereas double multiplication
     * gives 1.2100000000000002. The product is then rounded half-up to decimales and passed to
     * Formatear.FormatoDoble.
     */
    public static double realizarMultiplicacionDobles(double operando1, double operando2, int decimales) {
        try {
            return Formatear.FormatoDoble(
                    new BigDecimal(String.valueOf(operando1)).multiply(new BigDecimal(String.valueOf(operando2))).setScale(decimales, BigDecimal.ROUND_HALF_UP).doubleValue(), decimales);

        } catch (Exception e) {
            mostrarError("Operaciones::realizarMultiplicacionDobles : " + e.toString());
            return 0;
        }
    }

    /**
     * Gives the unrounded decimal product, so 0.1 × 3 returns 0.3; unparseable inputs such as NaN
     * are caught and give 0.
     */
    public static double realizarMultiplicacionDobles(double operando1, double operando2) {
        try {
            return new BigDecimal(String.valueOf(operando1)).multiply(new BigDecimal(String.valueOf(operando2))).doubleValue();

        } catch (Exception e) {
            mostrarError("Operaciones::realizarMultiplicacionDobles : " + e.toString());
            return 0;
        }
    }

    public static Double realizarDivisionDobles(Double operando1, Double operando2) {
        return realizarDivisionDobles(operando1.doubleValue(), operando2.doubleValue());
    }

    public static Double realizarDivisionDobles(Double operando1, Double operando2, int decimales) {
        return realizarDivisionDobles(operando1.doubleValue(), operando2.doubleValue(), decimales);
    }

    /**
     * Divides to exactly decimales places with half-up rounding, so 2 / 3 at 2 decimals gives 0.67
     * and 1 / 8 gives 0.13. A zero divisor throws ArithmeticException, which is caught, and 0 is
     * returned.
     */
    public static double realizarDivisionDobles(double operando1, double operando2, int decimales) {
        try {
            return Formatear.FormatoDoble(
                    new BigDecimal(String.valueOf(operando1)).divide(new BigDecimal(String.valueOf(operando2))
                            , decimales, BigDecimal.ROUND_HALF_UP).doubleValue(), decimales);

        } catch (Exception e) {
            mostrarError("Operaciones::realizarDivisionDobles : " + e.toString());
            return 0;
        }
    }

    /**
     * With no scale given, the quotient is taken to 16 significant digits, so 1/3 gives
     * 0.3333333333333333. A zero divisor is caught and returns 0.
     */
    public static double realizarDivisionDobles(double operando1, double operando2) {
        try {
            return new BigDecimal(String.valueOf(operando1)).divide(new BigDecimal(String.valueOf(operando2)), MathContext.DECIMAL64).doubleValue();

        } catch (Exception e) {
            mostrarError("Operaciones::realizarDivisionDobles : " + e.toString());
            return 0;
        }
    }

    /**
     * The quotient's scale is fixed at decimales, so 10 / 4 at 3 decimals gives 2.500. A zero
     * divisor is caught and returns BigDecimal zero.
     */
    public static BigDecimal realizarDivisionBigDecimal(BigDecimal operando1, BigDecimal operando2, int decimales) {
        try {
            return operando1.divide(operando2, decimales, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            mostrarError("Operaciones::realizarDivisionBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }
    }


    /**
     * Trying exact division first keeps terminating quotients at full precision: 10 / 4 gives 2.5
     * and 1 / 8 gives 0.125. Only a quotient with no exact decimal form, such as 1 / 3, falls to
     * the rounded retry and gives 0.33.
     */
    public static BigDecimal realizarDivisionBigDecimal(BigDecimal operando1, BigDecimal operando2) {
        BigDecimal miDato = null;
        try {
            miDato = operando1.divide(operando2);
            return miDato;
        } catch (ArithmeticException e) {
            // Cociente con decimales infinitos: se redondea a 2 decimales
            return operando1.divide(operando2, 2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {

            mostrarError("Operaciones::realizarDivisionBigDecimal : " + e.toString());
            return new BigDecimal(0);
        }
    }

    /**
     * Text conversion lets mixed inputs divide: "10" and Integer 4 give 2.5, and an unparseable
     * operand counts as zero.
     */
    public static BigDecimal realizarDivisionBigDecimal(Object operando1, Object operando2) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarDivisionBigDecimal((BigDecimal) operando1, (BigDecimal) operando2);

    }

    /**
     * Uses the same conversion, then a quotient with its scale fixed at decimales and half-up
     * rounding.
     */
    public static BigDecimal realizarDivisionBigDecimal(Object operando1, Object operando2, int decimales) {
        if (!(operando1 instanceof BigDecimal))
            operando1 = convierteABigDecimal(operando1);

        if (!(operando2 instanceof BigDecimal))
            operando2 = convierteABigDecimal(operando2);


        return realizarDivisionBigDecimal((BigDecimal) operando1, (BigDecimal) operando2, decimales);

    }


    /**
     * An int on the left is only compared as int when the right side has no decimal point in its
     * text and parses as an int. Otherwise both sides go through the Double path. For example, 5
     * and "5" compare as ints, but 5 and "5.0" compare as doubles.
     */
    public static Object EvaluarOperacion(int operando1, Object operando2, String operador, int decimales) {
        // Text that does not parse as an int, such as values beyond int range, takes the Double
        // path.
        if (esEntero(operando2)) {
            // With two int arguments, Java resolves this call by widening to the (double, double,
            // String, int) overload. The pair is therefore compared after rounding to decimales
            // places; for example, 5 and "5" at 2 decimals compare as 5.00 against 5.00.
            return EvaluarOperacion(operando1, new Integer(operando2.toString()).intValue(), operador, decimales);
        }

        // Boxing the int to Double makes this call resolve to the (Object, Object, String, int)
        // overload, which finds a common type through OperadoresComparables.
        return EvaluarOperacion(new Double(operando1), operando2, operador, decimales);
    }

    /**
     * This mirrors the overload above with the sides swapped. The Object side becomes an int only
     * when its text has no decimal point and parses as an int; otherwise the int side is boxed to
     * Double.
     */
    public static Object EvaluarOperacion(Object operando1, int operando2, String operador, int decimales) {
        if (esEntero(operando1)) {
            // As in the mirrored overload, the two ints widen and reach the double comparison
            // overload.
            return EvaluarOperacion(new Integer(operando1.toString()).intValue(), operando2, operador, decimales);
        }

        // Boxing to Double sends the pair to the general (Object, Object, String, int) dispatcher.
        return EvaluarOperacion(operando1, new Double(operando2), operador, decimales);
    }

    // Operadores: '=' igual, '!' distinto, 'G' mayor, 'H' mayor o igual, 'M' menor o igual, 'L' menor
    public static Object EvaluarOperacion(int operando1, int operando2, String operador) {
        // Boolean.valueOf("false") is Boolean.FALSE. It is returned for an unknown operator code
        // and after any caught exception.
        Boolean resultado = Boolean.valueOf("false");
        try {
            // Only the first character is read, so "GE" acts as 'G'. An empty operator string
            // throws ArrayIndexOutOfBoundsException and a null one throws NullPointerException;
            // both are caught and return false.
            switch (operador.toCharArray()[0]) {
                case '=':
                    return new Boolean(operando1 == operando2);
                case '!':
                    return new Boolean(operando1 != operando2);
                case 'G':
                    return new Boolean(operando1 > operando2);
                case 'H':
                    return new Boolean(operando1 >= operando2);
                case 'M':
                    return new Boolean(operando1 <= operando2);
                case 'L':
                    return new Boolean(operando1 < operando2);
            }
            ;
            return resultado;
        } catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
            return resultado;
        }
    }

    /**
     * Accepts the same six operator codes as the int overload; any other code returns false.
     */
    public static Object EvaluarOperacion(double operando1, double operando2, String operador, int decimales) {
        // Both values are rounded half-up to decimales before comparing, so at 2 decimals 1.004
        // and 1.0 both become 1.00 and '=' is true. new BigDecimal(double) takes the exact binary
        // value, so 2.675, which is stored slightly below 2.675, rounds to 2.67 rather than 2.68.
        BigDecimal escalado1 = new BigDecimal(operando1).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        BigDecimal escalado2 = new BigDecimal(operando2).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        try {
            switch (operador.toCharArray()[0]) {
                case '=':
                    return new Boolean(escalado1.compareTo(escalado2) == 0);

                case '!':
                    return new Boolean(escalado1.compareTo(escalado2) != 0);

                case 'G':
                    return new Boolean(escalado1.compareTo(escalado2) > 0);

                case 'H':
                    return new Boolean(escalado1.compareTo(escalado2) >= 0);

                case 'M':
                    return new Boolean(escalado1.compareTo(escalado2) <= 0);

                case 'L':
                    return new Boolean(escalado1.compareTo(escalado2) < 0);
            }
        }catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
        }
        return new Boolean(false);

    }


    /**
     * Picks the rounding scale from the operands through getScale, so 1.5 and 1.50 are compared at
     * 2 decimals, and 3 and 3 at the fallback of 2.
     */
    public static Object EvaluarOperacion(BigDecimal operando1, BigDecimal operando2, String operador) {
        return EvaluarOperacion(operando1, operando2, operador, getScale(operando1, operando2));
    }

    public static Object EvaluarOperacion(BigDecimal operando1, BigDecimal operando2, String operador, int decimales) {
        // Copying through toString keeps each value and scale. setScale then rounds half-up, so at
        // decimales 1 the values 2.34 and 2.25 both become 2.3 and compare equal.
        BigDecimal escalado1 = new BigDecimal(operando1.toString()).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        BigDecimal escalado2 = new BigDecimal(operando2.toString()).setScale(decimales, BigDecimal.ROUND_HALF_UP);
        try {
            switch (operador.toCharArray()[0]) {
                case '=':
                    return new Boolean(escalado1.compareTo(escalado2) == 0);

                case '!':
                    return new Boolean(escalado1.compareTo(escalado2) != 0);

                case 'G':
                    return new Boolean(escalado1.compareTo(escalado2) > 0);

                case 'H':
                    return new Boolean(escalado1.compareTo(escalado2) >= 0);

                case 'M':
                    return new Boolean(escalado1.compareTo(escalado2) <= 0);

                case 'L':
                    return new Boolean(escalado1.compareTo(escalado2) < 0);
            }
        } catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
        }
        return new Boolean(false);
    }

    /**
     * The comparison is lexicographic and ignores case: "abc" equals "ABC", "b" is greater than
     * "A", and "10" is less than "9" because '1' sorts before '9'. A null operand throws
     * NullPointerException, which is caught and returns false.
     */
    public static Object EvaluarOperacion(String operando1, String operando2, String operador) {
        try {
            switch (operador.toCharArray()[0]) {
                case '=':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) == 0);
                case '!':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) != 0);
                case 'G':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) > 0);
                case 'H':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) >= 0);
                case 'M':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) <= 0);
                case 'L':
                    return new Boolean(operando1.compareToIgnoreCase(operando2) < 0);
            }
            ;
            return new Boolean(false);
        } catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
            return new Boolean(false);
        }
    }

    /**
     * Booleans accept '=' and '!', plus 'O' for logical or and 'Y' for logical and. The ordering
     * codes G, H, M and L fall through and return false.
     */
    public static Object EvaluarOperacion(boolean operando1, boolean operando2, String operador) {
        try {
            switch (operador.toCharArray()[0]) {
                case '=':
                    return Boolean.valueOf(operando1 == operando2);
                case '!':
                    return Boolean.valueOf(operando1 != operando2);
                case 'O':
                    return Boolean.valueOf(operando1 || operando2);
                case 'Y':
                    return Boolean.valueOf(operando1 && operando2);
            }
            ;
            return new Boolean(false);
        } catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
            return new Boolean(false);
        }
    }


    /**
     * Returns the Class.toString form, such as "class java.lang.Double", which the dispatcher
     * compares against X.class.toString(), so both sides must keep that form. Two values of the
     * same class return that class, whatever it is. For numeric mixes, any BigDecimal wins, then
     * Double, then Float, then Integer, so Long with Integer gives Integer and Long with Float
     * gives Float. An empty string means there is no common type; a null operand throws inside the
     * try and also yields an empty string after printing.
     */
    public static String OperadoresComparables(Object operando1, Object operando2) {
        try {
            if (operando1.getClass().toString().compareToIgnoreCase(operando2.getClass().toString()) == 0)
                return operando1.getClass().toString();

            if (!OperadorNumerico(operando1) || !OperadorNumerico(operando2))
                return "";

            if (operando1 instanceof BigDecimal || operando2 instanceof BigDecimal)
                return BigDecimal.class.toString();

            if (operando1 instanceof Double || operando2 instanceof Double)
                return Double.class.toString();

            if (operando1 instanceof Float || operando2 instanceof Float)
                return Float.class.toString();

            if (operando1 instanceof Integer || operando2 instanceof Integer)
                return Integer.class.toString();

            return "";
        } catch (Exception e) {
            mostrarError("Operaciones::OperadoresComparables : " + e.toString());
            return "";
        }
    }


    /**
     * Counts only Integer, Long, Float, Double and BigDecimal. Short, Byte, other Number types and
     * null give false.
     */
    public static boolean OperadorNumerico(Object operando) {
        try {
            return (operando instanceof Integer || operando instanceof Double || operando instanceof Long
                    || operando instanceof Float || operando instanceof BigDecimal);

        } catch (Exception e) {
            mostrarError("Operaciones::OperadorNumerico : " + e.toString());
            return false;
        }
    }

    /**
     * -1 marks that no scale was given. The dispatcher then uses getScale for BigDecimal pairs and
     * 2 decimals for Double, Float, Integer and Long pairs.
     */
    public static Object EvaluarOperacion(Object operando1, Object operando2, String operador) {
        return EvaluarOperacion(operando1, operando2, operador, -1);
    }

    /**
     * Boxing operando2 to Double makes the call resolve to the four-argument Object dispatcher,
     * with -1 for the scale.
     */
    public static Object EvaluarOperacion(Object operando1, double operando2, String operador) {
        return EvaluarOperacion(operando1, new Double(operando2), operador, -1);
    }   
    
    public static Object EvaluarOperacion(Object operando1, double operando2, String operador,int decimales) {
        return EvaluarOperacion(operando1, new Double(operando2), operador,decimales);
    }

    /**
     * Boxing operando1 likewise routes the call to the Object dispatcher, with -1 for the scale.
     */
    public static Object EvaluarOperacion(double operando1, Object operando2, String operador ) {
        return EvaluarOperacion(new Double(operando1), operando2, operador, -1);
    }
    
    public static Object EvaluarOperacion(double operando1, Object operando2, String operador , int decimales) {
        return EvaluarOperacion(new Double(operando1), operando2, operador, decimales);
    }


    public static Object EvaluarOperacion(Object operando1, Object operando2, String operador, int decimales) {
        try {
            // The operands are passed in reverse order. This does not change the result, because
            // the same-class test and every either-side numeric test are symmetric.
            String tipo = OperadoresComparables(operando2, operando1);
            if (tipo.length() > 0) {

                if (tipo.equals(BigDecimal.class.toString())) {
                    // With -1, the three-argument BigDecimal overload chooses the scale. Mixed
                    // types are converted through toString, so Integer 5 and BigDecimal 5.00
                    // compare at scale 2 and are equal.
                    if (decimales == -1)
                        return EvaluarOperacion(new BigDecimal(operando1.toString()), new BigDecimal(operando2.toString())
                                , operador);

                    else
                        return EvaluarOperacion(new BigDecimal(operando1.toString()), new BigDecimal(operando2.toString()), operador, decimales);
                }

                // Float shares the Double path. Values are reparsed from their text, so Float 1.1
                // becomes the double 1.1 rather than the float's exact binary value
                // 1.10000002384185791015625. Integer 3 against Double 3.004 compares equal at the
                // default 2 decimals.
                if (tipo.equals(Double.class.toString()) || tipo.equals(Float.class.toString())) {
                    if (decimales == -1) decimales = 2;
                    return EvaluarOperacion(new Double(operando1.toString()).doubleValue(),
                            new Double(operando2.toString()).doubleValue(), operador, decimales);
                }

                // Reached only when both operands are Boolean, since Boolean is not numeric. Each
                // operand is reparsed from its text before the boolean overload runs.
                if (tipo.equals(Boolean.class.toString())) {
                    return EvaluarOperacion(new Boolean(operando1.toString()).booleanValue(),
                            new Boolean(operando2.toString()).booleanValue(), operador);
                }

                // Reached only when both operands are String; the call resolves to the String
                // overload, so the comparison ignores case.
                if (tipo.equals(String.class.toString())) {
                    return EvaluarOperacion(operando1.toString(), operando2.toString(), operador);
                }

                // The integral values widen to double and resolve to the double overload, so Integer
                // and Long pairs are compared after rounding to decimales places.
                if (tipo.equals(Integer.class.toString()) || tipo.equals(Long.class.toString())){
                    // The cast to Number works for an Integer paired with a Long, which
                    // OperadoresComparables reports as Integer. longValue keeps both values exact
                    // before the widening to double.
                    if (decimales == -1) decimales = 2;
                        return EvaluarOperacion(((Number)operando1).longValue(),((Number)operando2).longValue(),operador,decimales);
                }
                
                
                // This is reached only for a shared class with no branch above. It is caught below
                // and yields false.
                throw new Exception("No se que tipo es");
            } else {//tratamiento standard
                // Reached for mixed non-numeric types or a null operand. Only '=' is handled: it
                // compares the toString texts with case, so Integer 5 and "5" are equal but
                // Boolean true and "TRUE" are not. Every other operator returns false, and a null
                // operand under '=' makes toString throw, which is caught below.
                switch (operador.toCharArray()[0]) {
                    case '=':
                        return new Boolean(operando1.toString().compareTo(operando2.toString()) == 0);
                }
                ;
                return new Boolean(false);
            }
        } catch (Exception e) {
            mostrarError("Operaciones::EvaluarOperacion : " + e.toString());
            return new Boolean(false);
        }
    }

    /**
     * A value counts as an integer when it is not BigDecimal or Double, its text has no '.' and it
     * parses as an int. This means Long within int range, Float values such as 3.0 excepted, and
     * strings like "12" all pass. A null value throws NullPointerException.
     */
    private static boolean esEntero(Object valor) {
        if (valor instanceof BigDecimal || valor instanceof Double) return false;

        if (valor.toString().indexOf(".") != -1) return false;
        try {
            // parseInt accepts a leading minus sign, so "-12" passes. Text beyond int range, such
            // as "3000000000", throws NumberFormatException and returns false.
            Integer.parseInt(valor.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Errors go only to standard output. Callers then carry on with their fallback value.
     */
    private static void mostrarError(String mensaje) {
        System.out.println(mensaje);
    }

    /**
     * Parses the value's toString text, so Double 0.1 becomes exactly 0.1 and Integer 7 becomes 7.
     * Text such as "1,5" or "abc", or a null value, is printed and replaced by BigDecimal zero, so
     * a bad operand acts as 0 in the arithmetic that follows.
     */
    private static Object convierteABigDecimal(Object valor) {
        try {
            return new BigDecimal(valor.toString());
        } catch (Exception e) {
            mostrarError(e.toString());
            return new BigDecimal(0);
        }
    }


}
