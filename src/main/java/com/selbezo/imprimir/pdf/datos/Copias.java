/*
 * Ties a named copy set to a page group and a list of footers. Footers are appended and never
 * replaced. The list is created on first use through getArrayPies, so getPie and setPie also work
 * on a new object. The constructors are shortcuts that build footers from text, size and alignment
 * and then call the same setters.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.ArrayList;
import java.util.List;

/**
 * Las copias para una agrupación que se quieran imprimir
 @see Agrupa
 @see Pagina
 */

public class Copias {
    
    /**
     * Null until the first footer is added or setPies is called; getPies returns this raw value,
     * so it can be null while getPie returns null without failing.
     */
    List<PiePagina> pies;
    String nombCopias;
    Agrupa agrupac;
    
    public Copias(){
    }
    
    public Copias(String nombre,Agrupa agrupa,PiePagina pies){
        this.nombCopias=nombre;
        setAgrupac(agrupa);
        setPie(pies);
    }
    
    /**
     * Here the footer is added before the group; the order makes no difference because the two
     * setters touch different fields.
     */
    public Copias(String nombre,String pie,Agrupa agrupa){
        this.nombCopias=nombre;
        setPie(pie);
        setAgrupac(agrupa);
    }

    public Copias(String nombre,Agrupa agrupa,String pie,String alineado
                                                                ,int tam){
        this.nombCopias=nombre;
        // The font name is whatever a new Fuente holds by default, so only size and alignment vary
        // in this constructor.
        PiePagina piePagina=new PiePagina(pie,new Fuente().getFuente(),tam);
        piePagina.setAlineado(alineado);
        setPie(piePagina);
        setAgrupac(agrupa);                                            
    }
    
        
//---------------------------------------------------------------------------//    
    public String getDescripcion() {
        return nombCopias;
    }

    public void setDescripcion(String descrip) {
        this.nombCopias = descrip;
    }
//---------------------------------------------------------------------------//

    public PiePagina getPie() {
        PiePagina pagsalida=null;
        
        // Returns the first footer, or null when none has been added.
        if (getArrayPies().size() != 0){
            pagsalida= getArrayPies().get(0);
        };
        return pagsalida;
    }
    
    public PiePagina getPie(int i){
        PiePagina piefun;
        PiePagina piesalida=null;
        int num=getArrayPies().size();
        // An index at or beyond the footer count gives null; with one footer, getPie(1) returns
        // null.
        if ((num!=0)&&(i<num)){
            piefun =getArrayPies().get(i);
            piesalida=piefun;
        }    
        return piesalida;    
    }
    
   
    /**
     * Each call adds another footer; in the parser, every pie_pg inside a copias element ends up
     * here in document order.
     */
    public void setPie(PiePagina pie) {
        getArrayPies().add(pie);
    }
    
    public void setPie(String pie){
        getArrayPies().add(new PiePagina(pie));
    }    
    
    public void setPie(String pie,int tam){
        getArrayPies().add(new PiePagina(pie,new Fuente().getFuente(),tam));
    }
//---------------------------------------------------------------------------//    
    public Agrupa getAgrupac() {
        return agrupac;
    }

    public void setAgrupac(Agrupa agrypac) {
        this.agrupac = agrypac;
    }

//---------------------------------------------------------------------------//    
    public List<PiePagina> getPies() {
        return pies;
    }

    public void setPies(List<PiePagina> pies) {
        this.pies = pies;
    }
//---------------------------------------------------------------------------//

    private List<PiePagina> getArrayPies(){
        if (pies==null){
            pies = new ArrayList<PiePagina>();
        }
        return pies;   
    }
//---------------------------------------------------------------------------//    
    
    public String toString(){
        StringBuffer s =new StringBuffer();
        s.append("----- C O P I A --------------------------");
        s.append("\n");
        s.append("Nombre copia = ");
        s.append(nombCopias);
        s.append("\n");
        for(PiePagina pie1:pies){
            s.append(pie1.toString());
            s.append("\n");
        }    
        s.append(agrupac.toString());    
        return s.toString();    
    }

}
