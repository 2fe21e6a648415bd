/*
 * Holds a described, ordered set of pages that a copias set prints together. The page list is
 * created on the first setPagina.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.ArrayList;
import java.util.List;

/**
 * Una agrupación de unas paginas
 @see Pagina
 @see Copias 
 */

public class Agrupa {
    
    String descripcion;
    List<Pagina> paginas;   

    public Agrupa(){
    }
//---------------------------------------------------------------------------//
    public void setPagina(Pagina pag){
        // Because the list is created lazily, getPaginas returns null until a page is added;
        // getPagina handles that case by returning null.
        if (paginas==null){
            paginas = new ArrayList();
        }
        // Pages are appended in call order, which in the parser is the order of the ref_pagina
        // elements; a null argument is kept.
        paginas.add(pag);         
    }
//---------------------------------------------------------------------------//
/**
* @param i indice de la pagina en logica
* @return una página buscando por el indice en logica
*/
    public Pagina getPagina(int i){
        Pagina p=null;
        int num=(paginas != null) ? paginas.size() : 0;
        // An index outside the list gives null instead of an exception; with two pages, i=2
        // returns null.
        if ((paginas != null) && (num!=0) && (i<num)){
            p=paginas.get(i);
        }
       return p;
    } 
//---------------------------------------------------------------------------//
    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
//---------------------------------------------------------------------------//    
    public List<Pagina> getPaginas() {
        return paginas;
    }

    public void setPaginas(List<Pagina> paginas) {
        this.paginas = paginas;
    }
//---------------------------------------------------------------------------//    
    public String toString(){
        StringBuffer s =new StringBuffer();
        s.append("--- Agrupación ---");
        s.append("\n");
        s.append("Descripción =");
        s.append(descripcion);
        s.append("\n");
        for(Pagina pag:paginas){
            s.append(pag.toString());
        }
        return s.toString();    
    }
//---------------------------------------------------------------------------//       
}
