/*
 * Describes one printable field: its identifier, content type, alignment, usage role, font, the
 * points where it is drawn and an optional image scale. The String setters turn XML codes into
 * enum constants through each enum's getEnum. The accumulation targets are kept inside the
 * IdenCampo, not in Campo itself. The name and table accessors delegate to that same identifier,
 * so replacing it with setIden changes what they return.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.ArrayList;
import java.util.List;

/**
 * Conjunto de datos sobre un campo opcional
 */

public class Campo { //campo opcional
    private String grupo;
    /**
     * Starts with an empty identifier so getNombre and setDondeAcum work before setIden is called.
     */
    private IdenCampo iden=new IdenCampo();
    private EnumTrato trato;
    private EnumTipoUso tipoUso;
    private EnumTipo tipo;
    /**
     * DERECHA is the alignment when none is ever set.
     */
    private EnumAlinea alineado=EnumAlinea.DERECHA;
    /**
     * Never null: setCoord swaps a null argument for an empty list, so the size-based methods can
     * always call size.
     */
    private List<Coordenadas> coord=new ArrayList(); //coordenadas donde debe colocarse el campo
    /**
     * Kept apart from coord and only set for an image scale; otherwise it stays null and toString
     * leaves it out.
     */
    private Coordenadas escala;
    
    private Fuente font;
    
    public Campo(){
    }
//---------------------------------------------------------------------------//
    public Coordenadas getEscala() {
        return escala;
    }

    public void setEscala(Coordenadas escala) {
        this.escala = escala;
    }
//---------------------------------------------------------------------------//    
    public EnumAlinea getAlineado() {
        return alineado;
    }
    
    public void setAlineado(EnumAlinea alineado) {
        this.alineado = alineado;
    }
    
    public void setAlineado(String alineado){
        // Unknown codes fall back to DERECHA; for example "C" gives CENTRO and "X" gives DERECHA.
        this.alineado=EnumAlinea.getEnum(alineado);
    }
//---------------------------------------------------------------------------//    
    public List<Coordenadas> getCoord() {
        return coord;
    }

    public void setCoord(List<Coordenadas> coord) {
        if (coord==null){
            this.coord=new ArrayList();
        }else{
            // The list passed in is stored as given, so later changes to it show here.
            this.coord = coord;
        }    
    }
/**
@param i el conjunto de coordenadas a leer
@return las coordenadas leidas
*/  
    public Coordenadas getCoordenadas(int i){
        Coordenadas coordsal=null;
        int num=coord.size();
        // Returns null for an index at or beyond the count; with three points, i=3 gives null.
        if ((num!=0) && (i<num)){
            coordsal=coord.get(i);
        }
        return coordsal;
    }  
    
    public void addCoordenadas(Coordenadas unacoord){
        coord.add(unacoord);
    }
    
    /**
     * Returns the same value as getTotCoord.
     */
    public int getContCoord(){
        return coord.size();
    }

 //---------------------------------------------------------------------------//    
    public Fuente getFont() {
        return font;
    }
    
    public void setFont(Fuente font) {
        this.font = font;
    }
//---------------------------------------------------------------------------//    
    public String getNombre() {
        return iden.getNombre();
    }

    public void setNombre(String nombre) {
        iden.setNombre(nombre);
    }    
//---------------------------------------------------------------------------//    
    public String getTabla() {
        return iden.getTabla();
    }
    
    public void setTabla(String tabla) {
        iden.setTabla(tabla);
    }
//---------------------------------------------------------------------------//    
    public EnumTipo getTipo() {
        return tipo;
    }
    
    public void setTipo(EnumTipo tipo) {
        this.tipo = tipo;
    }
    
    public void setTipo(String tipo){
        this.tipo=EnumTipo.getEnum(tipo);
    } 
//---------------------------------------------------------------------------//    
    public boolean isCampoSalto(){
        boolean res=false;
        // Comparing references works because the enum classes have private constructors, so only
        // their constants exist.
        if (tipoUso==EnumTipoUso.CAMPSALTO){
            res=true;
        }
        return res;
    }
//---------------------------------------------------------------------------//    
    public EnumTipoUso getTipoUso() {
        return tipoUso;
    }

    public void setTipoUso(EnumTipoUso tipouso) {
        this.tipoUso = tipouso;
    }
    
    public void setTipoUso(String tipouso) {
        this.tipoUso = EnumTipoUso.getEnum(tipouso);
    }    
//---------------------------------------------------------------------------//    
    public EnumTrato getTrato() {
        return trato;
    }

    public void setTrato(EnumTrato trato) {
        this.trato = trato;
    }
    
    public void setTrato(String trato){
        this.trato=EnumTrato.getEnum(trato);
    }
//---------------------------------------------------------------------------//    
    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }
//---------------------------------------------------------------------------//    
    public IdenCampo getIden() {
        return iden;
    }

    /**
     * Replacing the identifier discards the name, table and accumulation list set through the old
     * one.
     */
    public void setIden(IdenCampo iden) {
        this.iden = iden;
    }
//---------------------------------------------------------------------------//    
    public String toString (){
        // The optional parts (grupo, trato, font, accumulation names, scale) are printed only when
        // present; each coordinate pair follows on its own lines.
        StringBuffer s =new StringBuffer();
        s.append(" -- Campo --");
        s.append("\n");
        s.append(iden.toString());
        if (grupo !=null){
            s.append("Grupo = ");
            s.append(grupo);
            s.append("\n");
        }    
        s.append("Tipo = ");
        s.append(tipo.toString());
        s.append("\n");
        s.append("Alineación = ");
        s.append(alineado.toString());
        s.append("\n");
        s.append("Tipo uso = ");
        s.append(tipoUso.toString());
        s.append("\n");
        if (trato !=null){
            s.append("Como se trata = ");
            s.append(trato.toString());
            s.append("\n");
        }    
        if (font!=null){
            s.append(font.toString());
            s.append("\n");
        }
        if (iden.getNombresDondeAcumula()!=null){
            s.append("Campo a acumular para ...");
            s.append("\n");
            List<String> lnombres=iden.getNombresDondeAcumula();
            for (String f:lnombres){
                s.append(f);
                s.append("\n");
            }
        }    
        for (Coordenadas f:coord){
            s.append(f.toString());
            s.append("\n"); 
        }    
        if(escala !=null){
            s.append("Escala...");
            s.append("\n"); 
            s.append(escala.toString());
            s.append("\n"); 
        }    
        return s.toString();    
    }
//---------------------------------------------------------------------------//
    public int getTotCoord(){
        return coord.size();
    }
//---------------------------------------------------------------------------//    
/**
* @return true si tiene carga la lista "dondeAcum"
*/
    public boolean isParaAcumular(){
        boolean res=false;
        // True for any non-null list, even one left empty by an acumulador with no camp_acu.
        if (iden.getNombresDondeAcumula()!=null){
            res=true;
        }
        return res;
    }
    
//---------------------------------------------------------------------------//    
/**
* carga en iden de los nombres donde acumulara los valores del campo
* @param dondeAcumul Contiene los nombres donde acumulara los valores del campo
*/    
    public void setDondeAcum(List<String> dondeAcumul){
        // The list is stored in the identifier as given.
        iden.setNombresDondeAcumula(dondeAcumul);
    }
    
    public List<String> getDondeAcumula(){
        return (iden.getNombresDondeAcumula());
    }
    
    public boolean isCampoSaltoEx(){
        boolean res=false;
        // CAMPSALTOEX is a separate constant, so a field with it gives false from isCampoSalto,
        // and a CAMPSALTO field gives false here.
        if (tipoUso==EnumTipoUso.CAMPSALTOEX){
            res=true;
        }
        return res;
    }    
 //---------------------------------------------------------------------------//   
}
