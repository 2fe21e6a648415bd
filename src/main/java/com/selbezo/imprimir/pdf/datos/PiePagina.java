/*
 * Describes a page footer: its text, a tipo code checked against PIE_PAG_IND (0) and
 * PIE_PAG_COLECT (1), an optional Fuente and an alignment that starts as DERECHA. The font-name
 * accessors go through the Fuente object, creating one on first set, and toString renders the
 * values as labelled lines.
 */
package com.selbezo.imprimir.pdf.datos;

public class PiePagina {
	public static final int PIE_PAG_IND = 0;
	public static final int PIE_PAG_COLECT = 1;
	
    private String pie;
    /**
     * Defaults to 0, so footers built without a tipo count as PIE_PAG_IND.
     */
    private int tipo;
    private Fuente fuente;
    private EnumAlinea alineado = EnumAlinea.DERECHA;
    
    public PiePagina(){
    }
    
    public PiePagina(String pie) {
        this.pie = pie;
    }
    public PiePagina(String pie, int tipo) {
        this.pie = pie;
        this.tipo = tipo;
    }
    
    public PiePagina(String pie, String nomb_fuente, int tam_fuente){
        this.pie = pie;
        this.fuente = new Fuente(nomb_fuente, tam_fuente);
    }
    
    public PiePagina(PiePagina p){
       this.pie = p.getPie();
       // The source's Fuente object is shared rather than duplicated, so changing its font through
       // either footer affects both.
       if(p.getFuente() != null)this.fuente = p.getFuente();
       this.tipo = p.getTipo();
       this.alineado = p.getAlineado();
    }
	public EnumAlinea getAlineado() {
		return alineado;
	}
	
	public void setAlineado(EnumAlinea alineado) {
		this.alineado = alineado;
	}
	
	public void setAlineado(String alineado) {
		this.alineado = EnumAlinea.getEnum(alineado);
	}
	
    public String getNomb_fuente() {
    	if(fuente != null)
    		return fuente.getFuente();
    	return null;
    }
    public void setNomb_fuente(String nomb_fuente) {
    	// Creates a Fuente holding only the name when none exists; otherwise only the name of the
    	// existing Fuente changes.
    	if(fuente == null)
    		fuente = new Fuente(nomb_fuente);
    	else
    		fuente.setFuente(nomb_fuente);
    }
    
    public String getPie() {
        return pie;
    }
    public void setPie(String pie) {
        this.pie = pie;
    }
	/**
	 * @return the fuente
	 */
	public Fuente getFuente() {
		return fuente;
	}
	/**
	 * @param fuente the fuente to set
	 */
	public void setFuente(Fuente fuente) {
		this.fuente = fuente;
	}
    public int getTipo() {
        return tipo;
    }
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
	@Override
	public String toString(){
	    StringBuffer buf = new StringBuffer();
	    buf.append("PiePagina");
	    buf.append("\n");
	    buf.append("Tipo = ");
	    // A tipo other than 0 or 1 leaves the label after "Tipo = " empty.
	    if(tipo == PIE_PAG_IND)
	    	buf.append("Pie de la página");
	    else if(tipo == PIE_PAG_COLECT)
	    	buf.append("Pie de todas las páginas");	 
	    buf.append("\n" );
	    buf.append("Alineación = ");
	    buf.append(alineado.toString());
	    buf.append("\n" );
	    buf.append("Pie = ");
	    buf.append(pie);
	    
	    // The font text follows the pie text on the same line, since no newline is appended after
	    // pie.
	    if(fuente != null){
	    	buf.append(fuente.toString() );
	    	buf.append("\n");
	    }
	    return buf.toString();
	}
}
