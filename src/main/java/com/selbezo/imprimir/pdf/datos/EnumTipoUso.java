/*
 * Constants for a field's usage role, parsed from the tipoUso attribute of the campo element.
 */
package com.selbezo.imprimir.pdf.datos;

public class EnumTipoUso {
    private final String enum_name;
    
    public final static EnumTipoUso NORMAL = new EnumTipoUso("NORMAL");
    public final static EnumTipoUso CAMPSALTO = new EnumTipoUso("CAMPSALTO");
    public final static EnumTipoUso CONTPAGACT = new EnumTipoUso("CONTPAGACT");
    public final static EnumTipoUso CONTPAGTOT = new EnumTipoUso("CONTPAGTOT");
    public final static EnumTipoUso CALCULADO = new EnumTipoUso("CALCULADO");
    public final static EnumTipoUso CAMPSALTOEX = new EnumTipoUso("CAMPSALTOEX");
      
    private EnumTipoUso(String n){
        this.enum_name = n;
    }
    public String toString(){
        return enum_name;
    }
    
    public static EnumTipoUso getEnum(String n){
        // The parse codes are camelCase while toString gives uppercase names, so the two do not
        // round-trip: getEnum("CAMPSALTO") returns NORMAL. Unknown codes also fall back to NORMAL,
        // and n must not be null.
        if(n.equals("normal")){
            return NORMAL;
        }else if(n.equals("campSalto")){
            return CAMPSALTO;
        }else if(n.equals("campSaltoEx")){
            return CAMPSALTOEX;
        }else if(n.equals("contPagAct")){    
            return CONTPAGACT;
        }else if(n.equals("contPagTot")){    
            return CONTPAGTOT;
        }else if(n.equals("calculado")){    
            return CALCULADO;
        }else{
            return NORMAL;
        }

    }
    
}
