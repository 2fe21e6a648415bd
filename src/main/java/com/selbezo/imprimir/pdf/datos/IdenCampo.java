/*
 * Identifies a field by name and an optional table. It also carries the name of the page the field
 * was read on and the accumulation targets set by the parser.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.List;

public class IdenCampo {
    
    private String nombre;
    private String tabla;
    /**
     * Nombres de variables definidos donde el campo acumula su información 
     */
    private List<String> nombresDondeAcumula;
    
    /**
     * Name of the page the field was read on; the parser sets it when a nombre element closes.
     */
    private String pagina;
    
    public IdenCampo(){
    }
    
    public IdenCampo(String nombre){
        setNombre(nombre);
    }    
    
    public IdenCampo(String nombre,String tabla){
        setNombre(nombre);
        setTabla(tabla);
    } 
    
    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }    
    
    /**
     * The table line is printed only when a table is set, and it has no newline at the end.
     */
    public String toString(){
        StringBuffer s =new StringBuffer();
        s.append("Nombre = ");
        s.append(nombre);
        s.append("\n");
        if (tabla != null){
            s.append("Tabla = ");
            s.append(tabla);
        }    
        return s.toString();    
    }    
/**
 * La igualdad depende del nombre y si existen las tablas igualmente 
 @param iden El objeto con el que hay que comparar
 @return Si son iguales o desiguales
 */    
    public boolean equals(IdenCampo iden){
        boolean res=false;
        if (this.nombre.equals(iden.getNombre())){
            String tablados = iden.getTabla();
            if ((this.tabla != null)&&(tablados!= null)
                                       &&(this.tabla.equals(tablados))){
                res=true;
            }else if ((this.tabla == null)&&(tablados== null)){
                res=true;
            }    
        }
      return res;
    }
//---------------------------------------------------------------------------//
    public List<String> getNombresDondeAcumula() {
        return nombresDondeAcumula;
    }

    public void setNombresDondeAcumula(List<String> nombresdondeAcumula) {
        this.nombresDondeAcumula = nombresdondeAcumula;
    }
    public String getPagina() {
        return pagina;
    }

    public void setPagina(String pag) {
        this.pagina = pag;
    }
}
