/*
 * Keeps the named page groups and finds them by description or by position; the list is created on
 * the first add.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Agrupaciones {
    
    private List<Agrupa> agrupacion;

    public Agrupaciones(){
    }

    public void setAgrupacion(Agrupa agrupacion) {
        if (this.agrupacion==null){
            this.agrupacion = new ArrayList();
        }
        this.agrupacion.add(agrupacion);
    }

    /**
     * Returns the first group whose description equals the argument exactly, or null when none
     * matches.
     */
    public Agrupa getAgrupacion(String descripcion){
        Agrupa funag;
        Agrupa agrpsal = null;
        for (Iterator iter = agrupacion.iterator();iter.hasNext();){
            funag=(Agrupa)(iter.next());
            if (funag.getDescripcion().equals(descripcion)){
                 agrpsal=funag;
                 break;
            }    
        }    
        return agrpsal;
    } 
    
        public Agrupa getAgrupacion(int i){
        Agrupa p=null;
        int num=(agrupacion != null) ? agrupacion.size() : 0;
        // An index at or beyond the size, or no groups added yet, yields null.
        if ((agrupacion != null) && (num!=0) && (i<num)){
            p=agrupacion.get(i);
        }
       return p;
    } 
    
    
    
}
