/*
 * Two handling modes for a field, read from the trato attribute of the describe element.
 */
package com.selbezo.imprimir.pdf.datos;

public class EnumTrato {
    private final String enum_name;
    
    public final static EnumTrato SELECC = new EnumTrato("SELECC");
    public final static EnumTrato ITERA = new EnumTrato("ITERA");

    
    private EnumTrato(String n){
        this.enum_name = n;
    }
    public String toString(){
        return enum_name;
    }
    
    public static EnumTrato getEnum(String n){
        // Only "selecc" gives SELECC; every other string, not just "itera", gives ITERA.
        if (n.equals("selecc")){
            return SELECC;
        }else if (n.equals("itera")){
            return ITERA;
        }
        return ITERA;
    }
}
