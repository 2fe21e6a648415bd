/*
 * A fixed set of field content kinds. Its private constructor means only these constants exist, so
 * comparing references between them works.
 */
package com.selbezo.imprimir.pdf.datos;

public class EnumTipo {
  //Tipo de contenido del campo
    private final String enum_name;
    
    public final static EnumTipo TXT = new EnumTipo("TXT");
    public final static EnumTipo IMG = new EnumTipo("IMG");
    public final static EnumTipo PDF_417 = new EnumTipo("PDF_417");
    public final static EnumTipo EAN = new EnumTipo("EAN");
    public final static EnumTipo X = new EnumTipo("X");
    public final static EnumTipo B = new EnumTipo("B");
    

    
    private EnumTipo(String n){
        this.enum_name = n;
    }
    public String toString(){
        return enum_name;
    }
    
    public static EnumTipo getEnum(String n){
        // Matching is exact and case-sensitive against the same strings toString returns, so
        // getEnum(t.toString()) gives t back; anything else, for example "txt", yields TXT.
        if (n.equals("TXT")){
            return TXT;
        }else if (n.equals("IMG")){
            return IMG;
        }else if (n.equals("PDF_417")){
            return PDF_417;
        }else if (n.equals("EAN")){
            return EAN;
        }else if (n.equals("X")){
            return X;
        }else if (n.equals("B")){
            return B;
        }
        return TXT;
    }    
    
}
