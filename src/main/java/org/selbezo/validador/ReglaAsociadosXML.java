/*
 * Rule that requires a group of XPath paths to be all present or all absent. The second
 * constructor also sets the trigger names that JValidador.validar(String[]) checks.
 */
package org.selbezo.validador;

public class ReglaAsociadosXML  extends AdaptadorReglaXML implements InterfazRegla {
	
	protected String[] nombres;
	protected Operacion op;

	public ReglaAsociadosXML( JValidadorXml jvxml, String[] n ) {
		super( jvxml );
		nombres= n;
	}
	
	public ReglaAsociadosXML( JValidadorXml jvxml, String[] l, String[] n, Operacion op ) {
		super( l, jvxml );
		nombres = n;
	    this.op = op;
	}
	
	/**
	 * Fails as soon as one path is missing and another present, in any order. op is not used here.
	 */
	public Resultado validar() {
		boolean esta= false;
		boolean falta= false;
				
		// Example: with A present and B absent, esta is set first, then B sets falta and the rule
		// fails. An empty array passes.
		for(int i=0; i<nombres.length; i++) {
			if ( valores( nombres[i] ) != null ) {
				esta= true;
				if ( falta ) {
					return Resultado.Errores;
				}
			} else {
				falta= true;
				if ( esta ) {
					return Resultado.Errores;	
				}				
			}
		}
		return Resultado.Bien;
	}


	/**
	 * The message lists every path in the group, not only those that differ.
	 */
	public void accionError(){
		String error= "";
				
		for(int i=0; i<nombres.length; i++) {
			error += nombres[i]+", ";	
		}
		error += "estan asociados.";
		
		añadirError( new ValidacionError(error, this) );		
	}
	
}
