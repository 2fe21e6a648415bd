package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.Exportacion.BOE.GeneradorLineas;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;

/** 
* ValidacionCaracteres
* 
* Clase manejadora del proceso de Validacion de Caracteres
* 
*/
public class ValidacionCaracteres extends CodigoComun{

	protected boolean errores2ValorPorDefecto;

	/**
	 * By default an invalid value is an error; the flag makes it fall back to the configured
	 * default value.
	 */
	public ValidacionCaracteres(IGestorFicheros g){
		super((GestorFicheros)g);
		errores2ValorPorDefecto = false;
	}

	protected void mostrarError(String metodo,String s){
		GestorLog.mostrarERROR("ValidacionCaracteres::"+metodo+" : "+s);
	}
	
	/**
	 * Needs establecerGestor first. The file is closed only when validation returns without
	 * throwing.
	 */
	public boolean validaCaracteres(String rutaFichero){
		try{
			if(gestorBOE == null) throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");
			if(super.abrirFichero(rutaFichero) == false) return false;
			boolean resultado = validaCaracteres();
			super.cerrarFichero();
			return resultado;
		}
		catch(Exception e){
			mostrarError("validaCaracteres",e.toString());
			return false;
		}
	}
	
	
	/************************************************************************
	* ValidacionCaracteres::validaCaracteres()
	*
	* Valida los caracteres de cada campo del fichero abierto.
	* En caso de encontrar un caracter invalido, verificara si es posible
	* sustituirlo por uno que lo sea; si es posible, se anota un aviso y la
	* linea transformada se pasa al fichero intermedio, si no es posible se
	* anota un error.
	************************************************************************/
	public boolean validaCaracteres(){
		try{
			String Linea;

			//Resetear el estado de cancelado en el gestor
			gestorFichero.fueCancelado = false;
			// Clears the cancel flag, the over-limit flag and the error list, so each run starts
			// fresh.
			superoNumeroMaximoErrores = false;
	
			//Limpio los errores.
			gestorFichero.errClear();
			
			if(gestorFichero == null)
				throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");
			
			ArrayList tablas;
			ArrayList tablasAuxiliares;
			HashMap campo;
			HashMap variables;

			String adjLinea;	

			String linea;
			String Line = ""; 
			String CampoValor = "";
			String AdicionalCampoValor = "";

			tablas = gestorBOE.getTablas();
			tablasAuxiliares = gestorBOE.getTablasAuxiliares();	
			variables = gestorBOE.getVariables();
	
			//Si totales leidos es mayor que 0, quiere decir que el fichero se ha leido antes, no hay que contar las lineas.
			boolean contarLineas = (gestorFichero.gettotalesLeidos().size()==0);
	
			boolean fueError=false;
			ArrayList errores = null;

			//Recorro el fichero.
			while( (linea = super.lineaSiguiente()) != null){
	
				//saltar hasta el final
				if( gestorFichero.fueCancelado) return false;
				
				Line = linea;
				Linea="";
				fueError=false;

				// The marker line is copied unchanged so the intermediate file keeps the same line
				// numbering.
				if (Line.compareTo("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0){
					Linea = Line;
				}
				else{
					//Obtengo el tipo de tabla (Ffp,Ff) y la posicion.
					ArrayList alTable;
					alTable = identificameTablaDeCadena(Line);
					if( alTable != null ){
	
						int nTabla2;
						boolean coletilla2;
						nTabla2 = new Integer (alTable.get(0).toString()).intValue();
						coletilla2 = new Boolean (alTable.get(1).toString()).booleanValue();
						if( contarLineas ) gestorFichero.addRegistroLeido( tablas.get(nTabla2).toString().toUpperCase() );
	
						adjLinea = "";
						if( coletilla2 == true )
							adjLinea = Line.substring(0,1);
	
						Line = super.consumeDeCadena(Line,adjLinea.length());
						Linea = Linea + adjLinea;
						
						//cojo los campos de la tabla.
						int longt;
						ArrayList sent;
						HashMap fields;
						
						sent  = (ArrayList)tablas.get(nTabla2 + 2);
						errores = new ArrayList();

						for(int j=0; j < sent.size(); j+=2){
							errores.clear();
							fields = (HashMap)sent.get(j + 1);
							fields = FuncionesUtiles.traducirTipoCampo(fields,gestorBOE);
							campo = fields;
							// SUSTITUCION is read and then removed from the map, so a second
							// lookup on the same field finds nothing.
							String campoValor = fields.get("SUSTITUCION").toString();
							campo.remove("SUSTITUCION");
							longt = new Integer(fields.get("LONGITUD").toString()).intValue();
							CampoValor = Line.substring(0,longt);
							Line = consumeDeCadena(Line,CampoValor.length());
							
							//Guardo el campo en HashMap 'variables' para su uso en SQL
							if( (Object)variables.get(sent.get(j).toString().toUpperCase()) != null )
							variables.put(sent.get(j).toString().toUpperCase(), CampoValor);
						
							//si el campo es NI VALIDAR no aplico validacion
							ColetillaWarning="";

							 // Fields marked "NI VALIDAR" are not validated and keep the empty
							 // error list.
							 if( (Object)campo.get("NOIMPORTAR")==null ||
							 !campo.get("NOIMPORTAR").toString().equalsIgnoreCase("NI VALIDAR") )
							    errores = gestorBOE.validaCampo(campo, CampoValor);
						
							if(errores.size() > 0){
								// An (A/An) field first tries accent, case and name fixes, a Nif
								// field tries NIF fixes, and TRANSVC adds more fixes after them.
								Transf="";
								if(campo.get("TIPODATO") != null){
									Transf = campo.get("TIPODATO").toString();
									if (Transf.compareToIgnoreCase("An") == 0){
										Transf = "MAYUSCULASACENTUADAS;MAYUSCULAS;AJUSTARNOMBRE";
									}
									else if(Transf.compareToIgnoreCase("A") == 0){
										Transf = "MAYUSCULASACENTUADAS;MAYUSCULAS;AJUSTARNOMBRE";
									}
									else if(Transf.compareToIgnoreCase("Nif") == 0){
										Transf = "AJUSTARNIF";
									}
									else
										Transf = "";
								}
														
								if(campo.get("TRANSVC") != null){
									if (Transf.length() > 0)
										Transf += ";";
									Transf += campo.get("TRANSVC").toString();
								}
								 	
								
								if(Transf.length() > 0){
									gestorFichero.transfCargaTransformaciones(CampoValor, Transf);
									// Transformations are tried in order; the first one that
									// validates cleanly is used and its tag is kept as a warning
									// suffix.
									while((Transf = gestorFichero.transfDameSiguienteTransformacion()) != null){
										Warning = gestorBOE.validaCampo(campo, Transf);
										//Si el valor transformado ya no da errores, se acepta la transformacion
										if(Warning.size() == 0){
											ColetillaWarning = gestorFichero.transfDameColetilla();
											break;
										}
										else
											ColetillaWarning = "";
											gestorFichero.setValor(Transf);		//pongo el Valor a validar
									}
								}
									
								for (int i = 0; i<errores.size(); i++){
									// With no fix that works, the problem is a hard error, unless
									// a default value can be used in its place. With a fix, it is
									// only a warning.
									if (ColetillaWarning.length() == 0){
										if (errores2ValorPorDefecto == true){
											RegEntrada reg = gestorConfiguracion.getEntrada(sent.get(j).toString());
											campoValor = (new GeneradorLineas(gestorBOE)).dameCampo(tablas.get(nTabla2).toString(), sent.get(j).toString(), reg.getValorInicial());
											if (campoValor.length() == 0)
												Correcto = false;
										}else
											Correcto = false;
	
										if (errores2ValorPorDefecto == false || campoValor.length() == 0){
											RegError err = new RegError();
											err.setIdError(errores.get(i).toString());
											gestorFichero.addError(String.valueOf(super.getLineaFichero()),err);
										}
									}else{
										fueError=true;
										RegError err = new RegError();
										err.setIdError( errores.get(i).toString()+ColetillaWarning );
										gestorFichero.addWarning(String.valueOf(super.getLineaFichero()),err);
									}
									// Stops as soon as the error count reaches the maximum, and
									// marks that the limit was passed.
									if( gestorFichero.errCount() >= gestorFichero.getMaxErrores()){
										superoNumeroMaximoErrores = true;
										return false;
									}
								}
							}
							// The output line is built from the fixed value, the substitute or the
							// raw value; the line is marked as changed when a substitute is used.
							if (ColetillaWarning.length() > 0)
								Linea += Transf;
							else{
									//sin sustitucion se deja el valor leido
									if (campoValor.length() == 0)
										Linea += CampoValor;
									else{
										Linea += campoValor;
										fueError=true;
									}
							}
						}
						//influye la tabla adicional?
						if( gestorFichero.getRutaDatosAdicionales().length() > 0 ) {
							int indice = gestorBOE.getTableAdicionalIndex( tablas.get(nTabla2).toString() );
							if( indice > -1 ) {
								//me posiciono en la linea
								AdicionalCampoValor = super.lineaSiguienteAdicional();
								//define los campos de la tabla adicional.
								sent  = (ArrayList)tablasAuxiliares.get(indice + 2);
								
								//errores
								errores = new ArrayList();

								fields=null;
								campo=null;
								for (int iaux=0; iaux< sent.size(); iaux+=2){
									errores.clear();
									fields = (HashMap)sent.get(iaux+1);
									campo = fields;
									longt = new Integer(fields.get("LONGITUD").toString()).intValue();
			
									CampoValor = AdicionalCampoValor.substring(0,longt);
									AdicionalCampoValor = consumeDeCadena(AdicionalCampoValor,CampoValor.length());
						
									if( (Object)campo.get("NOIMPORTAR")==null ||
									!campo.get("NOIMPORTAR").toString().equalsIgnoreCase("NI VALIDAR") )
										errores = gestorBOE.validaCampo(campo, CampoValor);
						
									if(errores.size() > 0){
										// Errors in the additional file are never fixed and are
										// reported with that file's line number.
										Correcto = false;
										for (int i = 0; i<errores.size(); i++){
											RegError err = new RegError();
											err.setIdError(errores.get(i).toString());
											gestorFichero.addError(String.valueOf(super.getLineaFicheroAdicional()),err);
											if( gestorFichero.errCount() >= gestorFichero.getMaxErrores()){
												superoNumeroMaximoErrores = true;
												return false;
											}
										}
									}
								}
							}
						}
					}
				}

				//previene cuando se devuelve NULL
				if(Linea != null){
					if(Linea.compareToIgnoreCase("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0){
						getgestorFicherosIntermediosDatos().saltoDeLinea(fueError);
						continue;
					}
					// Whatever is left of the line after the last field is added back to the end,
					// unchanged.
					getgestorFicherosIntermediosDatos().nuevaLinea(Linea + Line,fueError);
				}
			}
			if( gestorFichero.fueCancelado) return false;			

			return Correcto;
		}
		catch(Exception e){
			mostrarError("validaCaracteres",e.toString());
			return false;
		}
	}
	
	public void cancelar(){
		gestorFichero.cancelar();
	}
	
	//metodo necesario por ser clase abstracta, aqui no hace nada
	protected void recorridoFicheroReglasValidacion()throws Exception{
	}
	
	/**
	 * Values pass through unchanged; this pass only checks characters.
	 */
	protected String formateaValor(String valor, HashMap variables){ 
		return valor;
	}

	public boolean getErrores2ValorPorDefecto(){
		return errores2ValorPorDefecto;
	}
	
	public void setErrores2ValorPorDefecto(boolean b){
		errores2ValorPorDefecto = b;
	}

}
