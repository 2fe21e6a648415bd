package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.IReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.StringUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Validation pass that turns each record of a fixed-width input file into a database row,
 * splitting every line into fields by the lengths in the table definitions.
 */
public class ReglasValidacion extends CodigoComun implements IReglasValidacion  {
	
	/**
	 * Errors in the constructor are only logged, so the object can still be built with the motor
	 * fields unset.
	 */
	public ReglasValidacion(IGestorFicheros g,IMotor m){
		super((GestorFicheros)g);

	    try{
	    	prvMotor = (IMotorGestionFicheros)m;
			ArbolDelMotor = prvMotor.getArbolDatos();
			ListaTablasParaRegRegistro = new ArrayList<>();
			// Starts each instance with an empty error list in the file manager.
			gestorFichero.errClear();
		}    
		catch(Exception e){
			mostrarError("Constructor",e.toString());
		}
	}
	protected void mostrarError(String metodo,String s){
		GestorLog.mostrarERROR("ReglasValidacion::"+metodo+" : "+s);
	}
	
	/***************************************************************
	* ReglasValidacion::formateoADecimales()
	*
	* Convierte una cadena de enteros a ENTERO con decimales
	*  en la posicion oportuna.
	***************************************************************/

	private String formateoADecimales(String valor,Object decimales) {
		
		int iDecimales;
		String valorOriginal;
		Double valorDouble;
		String valorSinComa;

		try {
			// Compared by reference, so only the interned empty string returns early; any other
			// empty string goes on to parsing.
			if( valor=="") return valor;
			iDecimales=0;
			if(decimales == null || decimales == "") iDecimales=0;
			else iDecimales=(new Integer(decimales.toString())).intValue();
			valorOriginal = valor;
			
			// With no decimals the value goes through Long, which drops leading zeros, for example
			// "00042" becomes "42".
			if( iDecimales==0 ) {
				return (new Long(valor)).toString();
			}
			
			// At least one integer digit must remain: "12345" with 2 decimals gives "123.45", but
			// 5 decimals would leave no integer part and the raw value is returned.
			if(iDecimales > valor.length() - 1){
				mostrarError("formateoADecimales","Error, demasiados decimales solicitados Valor = "+valor+" Decimales = "+iDecimales);
				return valor;
			}
			
			valorSinComa= valor.substring(0, valor.length() -iDecimales);
			valorSinComa+="." +valor.substring(valor.length() -iDecimales);

			// Passing through Double loses trailing zeros and can lose precision on long values,
			// for example "12300" with 2 decimals gives "123.0".
			valorDouble = new Double(valorSinComa);
			valor=valorDouble.toString();
			return valor;
	    }
	    catch( Exception e) {
	  	    mostrarError("formateoADecimales",e.toString());
            return valor;
	    }
	}
	
	/**
	 * Same split as formateoADecimales, but BigDecimal keeps every digit and the scale: "12300"
	 * with 2 decimals gives "123.00".
	 */
	private String formateoADecimalesBigDecimal(String valor,Object decimales) {
		
		int iDecimales;
		String valorOriginal;
		BigDecimal valorBigDecimal;
		String valorSinComa;

		try {
			if( valor=="") return valor;
			iDecimales=0;
			if(decimales == null || decimales == "") iDecimales=0;
			else iDecimales=(new Integer(decimales.toString())).intValue();
			valorOriginal = valor;
			
			if( iDecimales==0 ) {
				return (new Long(valor)).toString();
			}
			
	    	if(iDecimales > valor.length() - 1){
				mostrarError("formateoADecimalesBigDecimal","Error, demasiados decimales solicitados Valor = "+valor+" Decimales = "+iDecimales);
				return valor;
			}
		
			valorSinComa= valor.substring(0, valor.length() -iDecimales);
			valorSinComa+="." +valor.substring(valor.length() -iDecimales);
			
			valorBigDecimal = new BigDecimal(valorSinComa);
			valor=valorBigDecimal.toString();
			return valor;
	    }
	    catch( Exception e) {
	  	    // The log names formateoADecimales although the failure happened here.
	  	    mostrarError("formateoADecimales",e.toString());
            return valor;
	    }
	}
	
	
	/************************************************************************
	* ReglasValidacion::formateaValor()
	*
	* Dado un valor leido de un fichero, devuelve el valor tratado para
	* ser guardado en la base de datos
	*
	* @param  String       : valor a formatear.
	* @param  HashMap      : propiedades del campo (TIPODATO, DECIMALES...).
	* @return String       : valor formateado
	************************************************************************/
	protected String formateaValor(String valor,HashMap variables){
		try{
			
			String formatoEntrada;
			String valorLimpio;
			String formatoOriginal;
	
			// The parent class formats first; any change it makes is final and the checks below
			// are skipped.
			String resultado =  super.formateaValor(valor,variables);
			//si la clase padre ha cambiado valor es que ha hecho mas cosas, devolvemos el nuevo valor
			if( resultado.compareTo(valor)!=0) return resultado;
			
			//compruebo el resto de las transformaciones
			valorLimpio="";
			try {
				// A field with no TIPODATO, or a failed translation, keeps the value the parent
				// returned.
				formatoEntrada=gestorBOE.traduceCadena(variables.get("TIPODATO").toString());
			}
			catch(Exception e) {
				return resultado;
			}
			
			if( formatoEntrada.compareToIgnoreCase("Num") == 0 ) {
 				return  formateoADecimales(valor,variables.get("DECIMALES"));
			}
		
			// The first character is the sign and the rest is the number; only 'N' makes it
			// negative, for example "N0012345" with 2 decimals gives "-123.45".
			if( formatoEntrada.toUpperCase().compareToIgnoreCase("NumSigno")== 0 ) {
 				resultado = formateoADecimales(valor.substring(1),variables.get("DECIMALES"));
				
 				if (valor.charAt(0)=='N') resultado = "-"+resultado;
 				
 				return  resultado;
			}
			// Reverses a date: "311224" becomes "241231" and "31122024" becomes "20241231". Any
			// other length fails and the raw value is returned.
			if( formatoEntrada.compareToIgnoreCase("FechaInvertida")== 0 ) {
				formatoOriginal = resultado;
				switch(formatoOriginal.length()) {
					case 6:
					return formatoOriginal.substring(4,6)+formatoOriginal.substring(2,4)+formatoOriginal.substring(0,2);
		
					case 8:
					return  formatoOriginal.substring(4,8)+formatoOriginal.substring(2,4)+formatoOriginal.substring(0,2);
		
					default:
					throw new Exception("Longitud de dato para FechaInvertida no es ni 4 ni 8");
				}
			}
			
			//Eliminamos blancos al final.
			if( valor.trim().length() == 0) return "";
			resultado = StringUtility.rTrim(resultado);
			resultado = resultado.replaceAll("'","´");
			return resultado;
	
		}
		catch(Exception e) {
			mostrarError("formateaValor",e.toString());
			return valor;
		}
	}
	
	/**
	 * BigDecimal twin of formateaValor; it differs only in which decimal formatter it uses.
	 */
	protected String formateaValorBigDecimal(String valor,HashMap variables){
		try{
			
			String formatoEntrada;
			String valorLimpio;
			String formatoOriginal;
	
			String resultado =  super.formateaValorBigDecimal(valor,variables);
			//si la clase padre ha cambiado valor es que ha hecho mas cosas, devolvemos el nuevo valor
			if( resultado.compareTo(valor)!=0) return resultado;
			
			//compruebo el resto de las transformaciones
			valorLimpio="";
			try {
				formatoEntrada=gestorBOE.traduceCadena(variables.get("TIPODATO").toString());
			}
			catch(Exception e) {
				return resultado;
			}
			
			if( formatoEntrada.compareToIgnoreCase("Num") == 0 ) {
 				return  formateoADecimalesBigDecimal(valor,variables.get("DECIMALES"));
			}
		
			if( formatoEntrada.toUpperCase().compareToIgnoreCase("NumSigno")== 0 ) {
 				resultado = formateoADecimalesBigDecimal(valor.substring(1),variables.get("DECIMALES"));
				
 				if (valor.charAt(0)=='N') resultado = "-"+resultado;
 				
 				return  resultado;
			}
			if( formatoEntrada.compareToIgnoreCase("FechaInvertida")== 0 ) {
				formatoOriginal = resultado;
				switch(formatoOriginal.length()) {
					case 6:
					return formatoOriginal.substring(4,6)+formatoOriginal.substring(2,4)+formatoOriginal.substring(0,2);
		
					case 8:
					return  formatoOriginal.substring(4,8)+formatoOriginal.substring(2,4)+formatoOriginal.substring(0,2);
		
					default:
					throw new Exception("Longitud de dato para FechaInvertida no es ni 4 ni 8");
				}
			}
			
			//Eliminamos blancos al final.
			if( valor.trim().length() == 0) return "";
			resultado = StringUtility.rTrim(resultado);
			resultado = resultado.replaceAll("'","´");
			return resultado;
	
		}
		catch(Exception e) {
			mostrarError("formateaValor",e.toString());
			return valor;
		}
	}
	/************************************************************************
	* ReglasValidacion::reglasDeValidacion()
	*
	* Leera el fichero de entrada, airara los datos comprobado una serie de
	* reglas de validacion y devolvera TRUE si es correcto o FALSE si ha
	* encotrado algun error.
	*
	* @param  String       : ruta donde se encuentra el fichero origen.
	* @return boolean      : TRUE/FALSE informando si ha encontrado o no
	*                        errores.
	************************************************************************/
	public boolean reglasDeValidacion(String ruta){
		try{
			// establecerGestor must be called before this, because the field layouts come from
			// gestorBOE.
			if( gestorBOE == null ) throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");

			if( super.abrirFichero(ruta) == false ) return false;


			// The file is only closed on a normal return; if an exception is thrown it stays open.
			boolean resultado = reglasDeValidacion();

			super.cerrarFichero();

			return resultado;
		}
		catch(Exception e){

			mostrarError("reglasDeValidacion",e.toString());
			return false;
		}
	}
	
	/**
	 * Reads each record, cuts it into fields and inserts one row per record, plus the matching
	 * line of the additional file if there is one. A failed insert stops the whole run.
	 */
	protected void recorridoFicheroReglasValidacion() throws Exception{
		
		String ColetillaWarning = "";
		Object arrayErrores = null;
		Object Errores2 = null;
	
		String campoValor;
	
		IOrigenDatos origenDatos;
	
		HashMap hm;
	
		String linea;
		String restoLinea;
	
		ArrayList tablas;
		ArrayList tablasAuxiliares;

		tablas = gestorBOE.getTablas();
		tablasAuxiliares = gestorBOE.getTablasAuxiliares();
	
		String adjLinea = "";
		ArrayList tableAdicional = null;
		while((linea = super.lineaSiguiente()) != null) {
			
			//salgo, lanzo el rollback para no dejarme datos del proceso cancelado
			if( gestorFichero.fueCancelado ) {
				origenDatos = (IOrigenDatos)gp.getClass("ClaseOrigenDatos");
				origenDatos.rollBack(true);
				throw new Exception("CORTAR EJECUCION SIN MAS");
			}
			
			// This marker line only keeps line numbering aligned and holds no data.
			if( linea.compareTo("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") != 0   ) {
				ArrayList tabla;
				tabla = identificameTablaDeCadena(linea);
				if( tabla == null ) continue;
	
				int nTabla;
				boolean coletilla2;
				
				// identificameTablaDeCadena returns [table index, bool]; the bool means the first
				// character is a prefix that is not part of any field.
				nTabla = new Integer(tabla.get(0).toString()).intValue();
				coletilla2 = new Boolean(tabla.get(1).toString()).booleanValue();	
				
				adjLinea = "";
				if( coletilla2==true ) {
					adjLinea = linea.substring(0,1);
				}
				
				restoLinea = super.consumeDeCadena(linea,adjLinea.length());
				
				ArrayList camposPadre = new ArrayList();
				ArrayList campos;
				int longitud;
				String txtLinea;
				
				// The field list for table n is stored at n + 2, as alternating name and
				// property-map entries, which is why the loops step by 2.
				campos = (ArrayList)tablas.get(nTabla + 2);
				
				Errores =  new ArrayList();
				
				HashMap fields;
				HashMap field;
				for (int ic=0; ic < campos.size(); ic+=2){
					Errores.clear();
					
					fields = (HashMap)campos.get(ic + 1);
					
					longitud = new Integer(fields.get("LONGITUD").toString()).intValue();
					// Fields are consumed left to right, so their order and lengths must match the
					// line exactly; a short line throws and aborts the run.
					txtLinea = restoLinea.substring(0, longitud);
					restoLinea = super.consumeDeCadena(restoLinea,txtLinea.length());
					
					// Guardo el campo en HashMap 'variables' para su uso en SQL
					hm= gestorBOE.getVariables();
					// Only variables that already exist are updated; new keys are never added.
					if( (Object)hm.get(campos.get(ic).toString().toUpperCase()) != null )
						hm.put(campos.get(ic).toString().toUpperCase(), txtLinea);
	
					//si el tipo es camponombre no meto ni el campo ni la coletilla
					if( campos.get(ic).toString().length() != 0 ) {
						if(fields.get("NOIMPORTAR") == null ) {
							// Nombre y valor del campo para el registro
							camposPadre.add((Object)campos.get(ic).toString());
							camposPadre.add((Object)txtLinea);
						}
					}
				}
				//hay tabla adicional
				if( gestorFichero.getRutaDatosAdicionales().length() > 0 ) {
					// The additional file is read one line per matching record, so its lines must
					// be in step with the main file.
					int indiceTabla = gestorBOE.getTableAdicionalIndex (tablas.get(nTabla).toString());
					if( indiceTabla > -1 ) {
						//me posiciono en la linea
						txtLinea = super.lineaSiguienteAdicional();
						//define los campos de la tabla adicional
						campos = (ArrayList)tablasAuxiliares.get(indiceTabla+2);
	
						field = null;
						longitud = 0;	
						for (int i_hija=0; i_hija < campos.size(); i_hija+=2){
							field = (HashMap)campos.get(i_hija+1);
							longitud = new Integer(field.get("LONGITUD").toString()).intValue();
							campoValor = txtLinea.substring(0, longitud);
							txtLinea= consumeDeCadena(txtLinea, campoValor.length());
							// Nombre y valor del campo adicional para el registro
							if( campos.get(i_hija).toString().length() > 0 ) {
								if( field.get("NOIMPORTAR")==null){
									camposPadre.add((Object)campos.get(i_hija).toString());
									camposPadre.add((Object)campoValor);
								}
							}
						}
					}
				}
				if(! registroNuevo(tablas,tablasAuxiliares,nTabla,camposPadre)){
					throw new Exception("Error al insertar registro en la base de datos");
				}
			}
		}
	}
}
