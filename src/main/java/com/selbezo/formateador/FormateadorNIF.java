package com.selbezo.formateador;

import java.util.HashMap;

/**
 * Clase para formateador de NIFS: rellena con ceros por la izquierda la parte
 * numerica del NIF hasta completar 9 posiciones.
 * 
 */
public class FormateadorNIF extends Formateador {
	
	//==========================================================================
	//_ Constructores

	public FormateadorNIF() {
		// NIFs are padded to 9 positions.
		super(9);
	} //_ Constructor
	
	/**
	 * Metodo constructor
	 * costructor del objeto al formateador dinamico
	 */
	@SuppressWarnings("rawtypes")
	public void constructor(HashMap pMapaConfiguracion) {
		// Any value set here is overridden, because formatearHaciaMotor forces the size back to 9.
		tamañoCadena = ((Integer) pMapaConfiguracion.get("LONGITUD")).intValue();
	} //_ M_constructor
	
	//==========================================================================
	//_ Interfaz IFormateadorHaciaMotor

	public Object formatearHaciaMotor(String pDatos) {		
		pDatos = pDatos.toUpperCase();
		// The size is reset to 9 on every call, whatever constructor received.
		tamañoCadena = 9;
		return ponerCeros(pDatos,tamañoCadena);
	} //_ M_formatearHaciaMotor
	
	//==========================================================================
	//_ Operaciones privadas
	
	/**
	 * Metodo que rellena con ceros el NIF hasta la longitud indicada. Si empieza
	 * por K, L, M, N o X los ceros se colocan tras la letra inicial.
	 * 
	 * @param pNif 
	 * @param pTam longitud de campo destino
	 */
	private String ponerCeros(String pNif, int pTam) {
		
		int longitud = pNif.trim().length();
		String pDatosAjustados = "";
		String prcmPNif = pNif.trim();
		// Blank input returns "" without padding.
		if (prcmPNif.compareToIgnoreCase("") == 0) {
			return prcmPNif;
		}
		// Adds 9 minus the length zeros. None are added when the value is already 9 characters or
		// longer.
		for (int k = pTam - longitud - 1; k >= 0; k--) {
			pDatosAjustados = pDatosAjustados + "0";
		}
			
		char cInicial = prcmPNif.toCharArray()[0];		
		
		// Only upper-case letters match, which the earlier toUpperCase guarantees. "X123L" becomes
		// "X0000123L", and "123A" becomes "00000123A".
		switch(cInicial) {
			case 'K' :
			case 'L' :
			case 'M' :
			case 'N' :
			case 'X' : { 
				/** Los ceros van tras la letra inicial */
				pDatosAjustados = prcmPNif.substring(0,1) + pDatosAjustados + prcmPNif.substring(1);				
				break;
			}		
				
			default: {
				pDatosAjustados = pDatosAjustados + prcmPNif;
				break;
			}
		}
		
		return pDatosAjustados;		
			
	} //_ M_M_ponerCeros

} //_ FormateadorNIF
