/*
 * Type-safe constants for field and footer alignment, parsed from one-letter codes.
 */
package com.selbezo.imprimir.pdf.datos;

public class EnumAlinea {
    private final String enum_name;
    
    public final static EnumAlinea DERECHA = new EnumAlinea("DERECHA");
    public final static EnumAlinea IZQUIER = new EnumAlinea("IZQUIER");
    public final static EnumAlinea CENTRO = new EnumAlinea("CENTRO");
    
    private EnumAlinea(String n){
        this.enum_name = n;
    }
    public String toString(){
        return enum_name;
    }
    
    public static EnumAlinea getEnum(String n){
        // n must not be null. Codes are case-sensitive, so "d", like any other unknown value,
        // gives DERECHA.
        if (n.equals("D")){
            return DERECHA;
        }else if (n.equals("I")){
            return IZQUIER;
        }else if (n.equals("C")){
            return CENTRO;
        }
        return DERECHA;
    }
}
