package com.selbezo.informativas._347._2008;

import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionPrevia;

import java.util.ArrayList;
import java.util.HashMap;

public class ValidacionPrevia_BOE extends ValidacionPrevia
{

	public ValidacionPrevia_BOE(IGestorFicheros GestorFichero) {
		super(GestorFichero);
	}
	
	/**
	 * Si la cadena empieza por "2347" y no se identifica su tabla, el error de registro
	 * desconocido pasa a ser el de tipo 2 incorrecto.
	 */
	@Override
	 protected ArrayList identificameTablaDeCadena(String cadenaAIdentificar)
	{
		ArrayList ret=super.identificameTablaDeCadena(cadenaAIdentificar);
		if(ret==null&&cadenaAIdentificar.startsWith("2347"))
		{
			// The constants map is changed in place, so the replaced error text stays in effect
			// for later lookups as well.
			HashMap ctes=gestorBOE.getConstantes();
			ctes.put("ERRORREGISTRODESCONOCIDO",ctes.get("ERRORTIPO2INCORRECTO"));
			ctes=null;
		}
		return ret;
	}	
	

}
