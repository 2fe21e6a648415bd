/*
 * Holds one page of the PDF layout: a name, its ordenEnPdf position, two PiePagina footers
 * (piePagInd and piePagColec) and a list of Campo entries. The list may stay null until it is set
 * or the first addCampo call, and the index lookup, the count and toString treat null as no
 * fields. Entries are found by position, by IdenCampo, or by usage type CAMPSALTO.
 */
package com.selbezo.imprimir.pdf.datos;

import java.util.ArrayList;
import java.util.List;

public class Pagina {
 private String nombre;
 private int ordenEnPdf;	
 private PiePagina piePagInd;
 private PiePagina piePagColec;
 private List<Campo> campos;
 
 public Pagina() {
    
 }
 /**
  * ordenEnPdf is not set here, so it stays 0 until setOrdenEnPdf is called; the given list is
  * stored as the field itself.
  */
 public Pagina(String nombre, PiePagina piePagInd, PiePagina piePagColec, List<Campo> campos) {    
    this.nombre = nombre;
    this.piePagInd = piePagInd;
    this.piePagColec = piePagColec;
    this.campos = campos;
 }
 public List<Campo> getCampos() {
    return campos;
 }
 public void setCampos(List<Campo> campos) {
    this.campos = campos;
 }
 public String getNombre() {
    return nombre;
 }
 public void setNombre(String nombre) {
    this.nombre = nombre;
 }
 public PiePagina getPiePagColec() {
    return piePagColec;
 }
 public void setPiePagColec(PiePagina piePagColec) {
    this.piePagColec = piePagColec;
 }
 public PiePagina getPiePagInd() {
    return piePagInd;
 }
 public void setPiePagInd(PiePagina piePagInd) {
    this.piePagInd = piePagInd;
 }
 public void addCampo(Campo campo){
    // The list is created on first use, so a page built with the no-argument constructor can still
    // take fields.
    if(campos == null) campos = new ArrayList<Campo>(); 
    campos.add(campo);
 }
 public Campo getCampo(int indice){
    Campo c = null;
    int sz = (campos != null) ? campos.size() : 0;
    // Returns null instead of failing when there is no list or indice is past the end: with 3
    // fields, indice 2 gives the third field and indice 3 gives null.
    if(campos != null && sz != 0 && indice < sz){
       c = campos.get(indice);
    }
    return c;
 }
 public Campo getCampo(IdenCampo campo){
  Campo cm = null;
  // Returns the first field whose getIden() equals the given identifier, or null when none match.
  for(Campo current: campos){
   if(current.getIden().equals(campo)){
    cm = current;
    break;
   }
  }
  return cm;
 }
/** Devuelve los campos de tipo CAMPSALTO, o null si no hay ninguno
 */
 public List<Campo> getDistinguidos(){
  List<Campo> distCampos = new ArrayList<Campo>();
  for(Campo current:campos){
   if(current.getTipoUso()==EnumTipoUso.CAMPSALTO)
    distCampos.add(current);
  }
  return distCampos.size()==0?null:distCampos;
 }
 public int getOrdenEnPdf() {
    return ordenEnPdf;
 }
 public void setOrdenEnPdf(int ordenEnPdf) {
    this.ordenEnPdf = ordenEnPdf;
 }
 @Override
 public String toString(){
    StringBuffer buf = new StringBuffer();
   
    buf.append("-------- Página --------");    
    buf.append("\n");
    buf.append("Nombre ="); 
    buf.append(nombre);  
    buf.append("\n");  
    buf.append("Orden pdf ="); 
    buf.append(ordenEnPdf);  
    buf.append("\n"); 
    
    // Only piePagInd is printed; piePagColec does not appear in the dump.
    if(piePagInd != null){
       buf.append(piePagInd.toString());
       buf.append("\n");       
    }
  
    if(campos != null){
       for(Campo campo: campos){
          buf.append(campo.toString());
          buf.append("\n");            
       }
    }
    else{
       buf.append("--- Sin campos ---");
       buf.append("\n");       
    }

    return buf.toString();
 }
/**
 * A null list counts as 0 fields.
 */
public int totCampos() {
	int tot= 0;
	if(campos != null) {
		tot = campos.size();
	}
	return tot;
}
}
