package com.selbezo.informativas;

import java.util.Collection;

/**
 * Datos que se utilizan para poner la lista de declarados en su campo de la tabla
 * tras una declaracion individual
 * @deprecated temporal
 */ 
@Deprecated
public class ListaDeclaradosTabla {
    
    private Collection listaDec; 
    /**
     * Stored as Object but getTabla casts it to String, so only String values can be read back.
     */
    private Object tabla;
    private int indice;
      
    public ListaDeclaradosTabla(Collection listaDec, Object tabla){
        
        this.listaDec = listaDec;
        this.tabla = tabla;
    }
    
    /**
     * This constructor leaves tabla null; getTabla then returns null.
     */
    public ListaDeclaradosTabla(int i, Collection listaDec){
        this.indice = i;
        this.listaDec = listaDec;
    }
    
    public Collection getListaDec(){
        
        return this.listaDec;
    }
    
    public String getTabla(){
        
        return (String)this.tabla;
    }



    public int getIndice() {
        return indice;
    }
}
