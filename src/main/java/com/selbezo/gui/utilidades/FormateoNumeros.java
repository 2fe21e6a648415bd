/*
 * Tests whether a value's text means zero, counting blank text and a lone dash as zero.
 */
package com.selbezo.gui.utilidades;

public class FormateoNumeros{

	public static boolean contenidoEsCero(Object string){
	
		boolean esCero=false;
		
		try{
			if((string.toString().trim().compareToIgnoreCase("")==0 ) || (string.toString().trim().compareToIgnoreCase("-")==0) )
				return true;

			// Commas become dots before parsing; null or unparsable input yields false.
			String stnObjeto= string.toString().replace(',','.');
			if(new Double(stnObjeto).doubleValue()==0)
				esCero=true;
			
		}catch(Exception e){
			
		}
		
	return esCero;
	}

	}
