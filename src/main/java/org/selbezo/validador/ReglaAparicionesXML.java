/*
 * Rule that limits how many values an XPath path may match. JValidador calls accionError after a
 * failure to add the message.
 */
package org.selbezo.validador;

import java.util.List;

public class ReglaAparicionesXML extends AdaptadorReglaXML implements InterfazRegla
{
	String ruta;
	Integer veces;
	
	public ReglaAparicionesXML(JValidadorXml jv, String s, int n)
	{
		super(jv);
		ruta = s;
		veces = new Integer(n);
	}

	/**
	 * Absence passes. Otherwise it passes when the count is at most veces.
	 */
	public Resultado validar()
	{
		try
		{
			// The count is the number of values valores reads, and only attribute and element
			// matches are counted.
			List i = valores(ruta);
			if(i == null)
				return Resultado.Bien;
			Resultado res = Resultado.deBooleano( i.size()<=veces.intValue() );
			return res;
		}
		catch(Exception ex)
		{
			añadirError( new ValidacionError("Se ha producido algun error", this)); 
			return Resultado.Errores;	
		}					
	}
	
	public void accionError()
	{
		// The message names the path and the allowed maximum.
		añadirError( new ValidacionError(ruta + ", solo se permiten " + veces.toString(), this)); 						
	}		
}
