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
	 * Fails as soon as a missing path follows a present one. Paths missing before the first
	 * present one are allowed, so order matters. op is not used here.
	 */
	public Resultado validar() {
		boolean esta= false;
				
		for(int i=0; i<nombres.length; i++) {
			if ( valores( nombres[i] ) != null ) {
				esta= true;
			} else {
				if ( esta ) {
					return Resultado.Errores;	
				}				
			}
		}
		return Resultado.Bien;
	}


	public void accionError(){
		String error= "";
				
		for(int i=0; i<nombres.length; i++) {
			error += nombres[i]+", ";	
		}
		error += "estan asociados.";
		
		añadirError( new ValidacionError(error, this) );		
	}
	
}
