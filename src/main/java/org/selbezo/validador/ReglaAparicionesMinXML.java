/*
 * Rule that requires an XPath path to match at least a given number of values, one by default.
 * validar only decides pass or fail; the message comes from accionError, which JValidador calls
 * after a failure.
 */
package org.selbezo.validador;

import java.util.List;

public class ReglaAparicionesMinXML extends AdaptadorReglaXML implements InterfazRegla
	{
		String ruta;
		Integer veces;
		
		public ReglaAparicionesMinXML(JValidadorXml jv, String s, int n)
		{
			super(jv);
			ruta = s;
			veces = new Integer(n);
		}

		public ReglaAparicionesMinXML(JValidadorXml jv, String s)
		{
			super(jv);
			ruta = s;
			veces = new Integer(1);
		}

		/**
		 * Passes when at least veces values exist.
		 */
		public Resultado validar()
		{
			try
			{
				// valores returns null when nothing matches, so an absent path fails even when
				// veces is 0.
				List i = valores(ruta);
				if(i != null)
					return Resultado.deBooleano( i.size() >= veces.intValue() );
				return Resultado.Errores;
			}
			catch(Exception ex)
			{
				añadirError( new ValidacionError("Se ha producido algun error: " + ex.toString(), this)); 
				return Resultado.Errores;	
			}					
		}
		
		public void accionError()
		{
			// The message names the path and the required minimum.
			añadirError( new ValidacionError(ruta + ", debe aparecer al menos " + veces.toString(), this)); 						
		}		
	}
