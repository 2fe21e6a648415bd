/*
 * Type-safe enumeration: the private constructor means only the three constants below ever exist,
 * so they can be compared by identity, and toString returns each constant's name.
 */
package com.selbezo.gcodbar;

public class EnumTipCodBar {

   
    public static final EnumTipCodBar B_PDF_MACRO = new EnumTipCodBar("B_PDF_MACRO");
    public static final EnumTipCodBar B_PDF       = new EnumTipCodBar("B_PDF"      );
    public static final EnumTipCodBar B_EAN_128   = new EnumTipCodBar("B_EAN_128"  );

    public String toString() {
        return enum_name;
    }
    private final String enum_name;

    private EnumTipCodBar(String nombre) {enum_name = nombre;}

}
