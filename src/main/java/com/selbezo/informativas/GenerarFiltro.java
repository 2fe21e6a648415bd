/*
 * Builds the text of an SQL condition from the current record of the FILTRO table for one
 * declaration. Each column named F_ plus the two-character declaration code plus a partida name
 * contributes a test on a TIPO-prefixed column, chosen by the partida type the motor reports
 * (CADENA, LOGICO, DOBLE, ENTERO). Range filters come in _DESDE/_HASTA column pairs that become >=
 * and <= bounds. Conditions are joined with and, unset values add nothing, and the result has no
 * leading WHERE.
 */
package com.selbezo.informativas;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public class GenerarFiltro {
	/**
	 * Source of motor, which supplies the FILTRO record, the partida types and their default
	 * values.
	 */
	ModeloPlataformaInformativas modelo;

	public GenerarFiltro(ModeloPlataformaInformativas mipi) {
		modelo = mipi;
	}

	/* ============================================================================
	 * Genera la condicion del filtro para la declaracion indicada a partir de
	 * los campos F_ del registro de la tabla FILTRO
	 ============================================================================*/
	public String getFiltro(String q_datos, String declaracion){
		    int da = 0;
		    int num_params = 0;
			boolean condicion = false;
			int indice_desdehasta = 0;
			String tipo_partida=null;
			Object defecto = null;
			// Table alias used in every condition: declaracion "X7" gives TIPO7, so a column reads
			// TIPO7.IMPORTE.
			String indice_tabla="TIPO"+declaracion.substring(1);
			Object datos[] = null;
			Object nombres[] = null;
		    StringBuffer stb = new StringBuffer("");
			long registros=0;

			// When FILTRO has no records, the condition is an empty string.
			registros=modelo.motor.moveFirst("FILTRO");        
			if (registros!=0) {
				HashMap mapa=modelo.motor.obtenerRegistroDatosTabla("FILTRO");
				// The TreeMap sorts the column names, so nombres and datos line up index by index,
				// and a _DESDE key sits just before its _HASTA partner (F_X7IMPORTE_DESDE, then
				// F_X7IMPORTE_HASTA) as long as no other key sorts between them; the range code
				// reads that partner at i+1.
				TreeMap arbol = new TreeMap(mapa);
				datos=new Object[arbol.size()];
				nombres=new Object[arbol.size()];
			    Collection valores=arbol.values();
			    Set nNombres=arbol.keySet();
				datos=valores.toArray();
				nombres=nNombres.toArray();
				// Stopping one short of the end keeps datos[i+1] and nombres[i+1] in range.
				for (int i = 0; i<nombres.length-1; i++){
					// Only keys with an F_ prefix, in any case, whose next two characters equal
					// declaracion are used.
					if(nombres[i].toString().substring(0,2).compareToIgnoreCase("F_")==0){
						indice_desdehasta = 0;
						if(nombres[i].toString().substring(2,4).equals(declaracion)){
							// The partida name is the key without F_, e.g. X7IMPORTE. If the motor
							// knows no such partida, the 6-character _DESDE or _HASTA suffix is
							// also stripped and indice_desdehasta is set to 1, marking a range
							// key.
							tipo_partida = modelo.motor.obtenerTipoPartida(nombres[i].toString().substring(2,nombres[i].toString().length()));
							if(tipo_partida==null){
								tipo_partida = modelo.motor.obtenerTipoPartida(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
								indice_desdehasta = 1;								
							}
							defecto=null;
							if(tipo_partida != null){
								if(tipo_partida.equals("CADENA")){
									if(indice_desdehasta == 0){
										defecto = (String) modelo.motor.obtenerValorPorDefectoPartida(nombres[i].toString().substring(2,nombres[i].toString().length()));
										// A text value adds a prefix match only when it is not
										// empty, not blank and not the partida's default; the
										// values are cast to String here.
										if( !( ((String)datos[i]).equals("") )  
												&& !( ((String)datos[i]).trim().equals("") ) 
												&& !( ((String)datos[i]).equals( defecto  ) )  ){
										    if(condicion)
										    	stb.append(" and ");
										    stb.append(indice_tabla+".");
										    stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()));
										    stb.append(" like ");
										    // Single quotes are doubled, so O'NEIL becomes
										    // 'O''NEIL%'.
										    stb.append("'"+String.valueOf(datos[i]).replace("'", "''")+"%"+"'");
										    condicion = true;
										}
									}
									else{
										// Range pairs are handled once, at the DESDE key, with the
										// HASTA value read from i+1; the HASTA key itself adds
										// nothing.
										if(nombres[i].toString().substring(nombres[i].toString().length()-5,nombres[i].toString().length()).equals("DESDE")){
											defecto = (String) modelo.motor.obtenerValorPorDefectoPartida(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											// Nothing is added when both bounds equal the default.
											// Otherwise only HASTA set gives <=, only DESDE set
											// gives >=, and both set give both, e.g. DESDE A and
											// HASTA M give TIPO7.NOMBRE >= 'A' and TIPO7.NOMBRE <=
											// 'M'.
											if( ! ( datos[i].equals( defecto ) ) || ! ( datos[i+1].equals(  defecto  ) ) ){
											    if(condicion)
											    	stb.append(" and ");
											    if((datos[i].equals( defecto  ))&&(!(datos[i+1].equals(  defecto  )))){
											    	indice_desdehasta = 1;
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" <= ");
											    	stb.append("'"+String.valueOf(datos[i+1]).replace("'", "''")+"'");
											    }
											    else{
											        if( (datos[i+1].equals(  defecto  ))&&(!(datos[i].equals(  defecto  ))) ){
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" >= ");
											    	stb.append("'"+String.valueOf(datos[i]).replace("'", "''")+"'");
											        }
											        else{
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" >= ");
											    	stb.append("'"+String.valueOf(datos[i]).replace("'", "''")+"'");
											    	stb.append(" and ");
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i+1].toString().substring(2,nombres[i+1].toString().length()-6));
											    	stb.append(" <= ");
											    	stb.append("'"+String.valueOf(datos[i+1]).replace("'", "''")+"'");
											        }
											    }
											    condicion = true;
					                       }
				                        }
									}
								}
								else if(tipo_partida.equals("LOGICO")){									
									// A LOGICO filter adds a test only for the text true,
									// comparing the column with -1; any other value adds nothing.
									if(datos[i].equals("true"))
									{	
										if(condicion)
											stb.append(" and ");
										
									    stb.append(indice_tabla+".");
									    stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()));
									    stb.append(" = ");
									    stb.append("-1");
									    condicion = true;
									}
								}
								else if(tipo_partida.equals("DOBLE")){
									// DOBLE keys are handled only as DESDE/HASTA pairs; the unset
									// value is the text of Double 0, "0.0", and numbers are
									// appended without quotes.
									if(nombres[i].toString().substring(nombres[i].toString().length()-5,nombres[i].toString().length()).equals("DESDE")){
										Integer decuno = new Integer(0);
										Double defeco = new Double(decuno.doubleValue());
										defecto = defeco;
										if( ! ( datos[i].equals(  defecto.toString() ) ) || ! ( datos[i+1].equals( defecto.toString() ) ) ){
											if(condicion)
												stb.append(" and ");
										    if((datos[i].equals(  defecto.toString()  ))&&(!(datos[i+1].equals(  defecto.toString() ))))
										    {
										    	indice_desdehasta = 1;
										    	stb.append(indice_tabla+".");
										    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
										    	stb.append(" <= ");
										    	stb.append(datos[i+1]);
										    }
										    else{
										        if((datos[i+1].equals(  defecto.toString()  ))&&(!(datos[i].equals(  defecto.toString() ))))
										        {
										    	stb.append(indice_tabla+".");
										    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
										    	stb.append(" >= ");
										    	stb.append(datos[i]);
										        }
										        else
										        {
										    	stb.append(indice_tabla+".");
										    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
										    	stb.append(" >= ");
										    	stb.append(datos[i]);
										    	stb.append(" and ");
										    	stb.append(indice_tabla+".");
										    	stb.append(nombres[i+1].toString().substring(2,nombres[i+1].toString().length()-6));
										    	stb.append(" <= ");
										    	stb.append(datos[i+1]);
										        }
										    }
										    condicion = true;
					                        }
				                        }
								}
								else if(tipo_partida.equals("ENTERO")){
									if(indice_desdehasta == 0){
										Integer decuno = new Integer(0);
										// A single ENTERO value of "0" counts as unset; any other
										// value gives column = value, joined with an uppercase
										// AND.
										if( !( datos[i].equals(decuno.toString() ) ) )
										{
											if(condicion){												
												stb.append(" AND ");
											}
									
											stb.append(indice_tabla+".");
											stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()));
											stb.append(" = ");
											stb.append(datos[i]);
											condicion = true;
										}
									}
									else{
										// ENTERO ranges follow the same three cases as DOBLE, with
										// "0" as the unset value.
										if(nombres[i].toString().substring(nombres[i].toString().length()-5,nombres[i].toString().length()).equals("DESDE")){
											Integer decuno = new Integer(0);
											if( !((datos[i].equals(decuno.toString() ))) ||  !( (datos[i+1].equals(decuno.toString() ) ) )){
												if(condicion)	
													stb.append(" and ");
											    if((datos[i].equals(decuno.toString() ))&&(!(datos[i+1].equals(decuno.toString() ))))
											    {
											    	indice_desdehasta = 1;
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" <= ");
											    	stb.append(datos[i+1]);
											    	
											    }
											    else{
											        if((datos[i+1].equals(decuno.toString() ))&&(!(datos[i].equals(decuno.toString() ))))
											        {
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" >= ");
											    	stb.append(datos[i]);
											        }
											        else
											        {
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i].toString().substring(2,nombres[i].toString().length()-6));
											    	stb.append(" >= ");
											    	stb.append(datos[i]);
											    	stb.append(" and ");
											    	stb.append(indice_tabla+".");
											    	stb.append(nombres[i+1].toString().substring(2,nombres[i+1].toString().length()-6));
											    	stb.append(" <= ");
											    	stb.append(datos[i+1]);
											        }
											    }
											    condicion = true;
					                         }
				                         }
									}
								}
							}
						}	
					}
				}
			} 
			// Example result: TIPO7.NOMBRE like 'ANA%' and TIPO7.IMPORTE >= 100; it is empty when
			// no filter column is set.
			return stb.toString();
	}
}
