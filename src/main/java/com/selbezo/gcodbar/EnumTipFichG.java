/*
 * Type-safe enumeration: the private constructor means only the three constants below ever exist,
 * so identity comparison is enough, and toString gives the constant's name.
 */
package com.selbezo.gcodbar;

public class EnumTipFichG {
 
    public static final EnumTipFichG CREAR_GIF = new EnumTipFichG("CREAR_GIF");
    public static final EnumTipFichG CREAR_PNG = new EnumTipFichG("CREAR_PNG");
    public static final EnumTipFichG CREAR_JPG = new EnumTipFichG("CREAR_JPG");

    public String toString() {
        return enum_name;
    }
    private final String enum_name;

    private EnumTipFichG(String nombre) {enum_name = nombre;}

}
