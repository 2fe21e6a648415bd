/*
 * Holds numbered validation and calculation rules that run against an engine object supplied
 * through constructor. Each rule reads field values by string key from the engine, calls named
 * helper functions through the rule processor's ejecutarFuncion, and then does one of two things:
 * it reports an error code through the "error" function, or it writes a derived value through the
 * data bridge. ejecutaRegla maps a rule number to its method, and constructor must run before it
 * because every rule dereferences the three references it sets. Several rules write fields that
 * other rules read, so the order in which the caller runs them changes the outcome. Any exception
 * inside a rule is printed by mostrarError and becomes false.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.Operaciones;
import com.selbezo.ProcesadorReglas.ReglasEnCodigo.IReglas;
import com.selbezo.Puente.IPuenteOperacionesConDatos;

/**
 * Apart from the three references set in constructor, the class keeps no state, so rules affect
 * each other only through field values read from the engine and written through the bridge. A
 * false result can mean a failed check (when "error" returns false), a refused bridge write, or a
 * caught exception.
 */
public class Reglas implements IReglas{
	//Motor perteneciente al formulario
	private IMotor refMotor = null;
	
	//Puente Operaciones
	private IPuenteOperacionesConDatos refPuenteOperacionesConDatos = null;
	
	//Para comunicarnos con las funciones
	private IValidadorModelo refProcesadorReglas = null;
	
	/**
	 * Must be called before ejecutaRegla or any rule. Until then refMotor is null, so a rule's
	 * first engine call throws NullPointerException, which that rule's catch block turns into a
	 * logged false.
	 */
	public void constructor(Object oMotor) {
		// The casts are unguarded and this method has no catch. An argument that is not an IMotor,
		// or a bridge that is not an IPuenteOperacionesConDatos, throws ClassCastException
		// straight out of constructor.
		refMotor = (IMotor) oMotor;	
		// Reads in every rule go through refMotor.obtenerPartidaString, while writes go through
		// this bridge's establecerPartida. Both references come from the same engine.
		refPuenteOperacionesConDatos = (IPuenteOperacionesConDatos) refMotor.getPuenteDatos();
		// Every helper ("error", "setst", the validators and the totals) is reached by its string
		// name with an Object[] of arguments. The only type checks are the casts each rule applies
		// to the returned Object.
		refProcesadorReglas = refMotor.getInterfazParaEjecutarFunciones();
	}// constructor
	
	/**
	 * Shared failure path for every rule and for ejecutaRegla. It prints "Reglas::", the given
	 * name, " : " and the exception's toString to standard output, for example "Reglas::regla33 :
	 * java.lang.NumberFormatException: ...". It does not rethrow, so callers only see the false
	 * that follows.
	 */
	private void mostrarError(String Funcion, Exception Ex) {
		System.out.println("Reglas::" + Funcion + " : " + Ex.toString());
	}// mostrarError
	
	/**
	 * Accepts T1_TIPO_SOPORTE only when it is exactly "T", "P" or empty, and reports 10601 for
	 * anything else. Those are the values written by regla164, by regla163, and by regla100005,
	 * regla294 and regla298.
	 */
	public boolean regla100000() {
		try {
			
			String sCodigoError = null;
			
			boolean ret = false;	
			
			sCodigoError = "10601";
		
			// The field is read up to three times, and equals is case-sensitive, so "t" or " T"
			// fails. Example: "P" matches the second test and the third read is skipped; "X" fails
			// all three and takes the error branch.
			ret = ((refMotor.obtenerPartidaString("T1_TIPO_SOPORTE").equals("T")) || (refMotor.obtenerPartidaString("T1_TIPO_SOPORTE").equals("P")) || (refMotor.obtenerPartidaString("T1_TIPO_SOPORTE").equals("")));
		
			if (ret){
				ret = true;
			}else{
				// Anotamos en la tabla de errores si es necesario
				ret = (Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError});
				
			}
			
			return(ret); 
		
		}catch (Exception Ex){
			mostrarError("regla100000", Ex);
		}
		return false;
	}// regla100000
	
	/**
	 * Requires T1_DOM_CODPOSTAL to satisfy cadenaDeLongitud with length 5 and reports 91201
	 * otherwise. regla26 reports the same 91201 when validarCodigoPostal rejects the value, so one
	 * code covers both the length check and the content check.
	 */
	public boolean regla100001() {
		try {
			
			String sCodigoError = null;
			
			boolean ret = false;	
			
			// The expected length travels as a Double inside the Object[]. The other length and
			// bound arguments in this class are Doubles too, so keep the same boxed type when
			// changing the value.
			Double arg1 = new Double(5);
			String arg0 = refMotor.obtenerPartidaString("T1_DOM_CODPOSTAL");
			
			sCodigoError = "91201";
		
			// A null result from cadenaDeLongitud would throw when unboxed into the primitive ret.
			// The catch below then returns false without reporting 91201.
			ret = (Boolean)refProcesadorReglas.ejecutarFuncion("cadenaDeLongitud",new Object[] {arg0, arg1});
		
			if (ret){
				ret = true;
			}else{
				// Anotamos en la tabla de errores si es necesario
				ret = (Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError});
				
			}
			
			return(ret); 
		
		}catch (Exception Ex){
			mostrarError("regla100001", Ex);
		}
		return false;
	}// regla100001
	
	/**
	 * Same length check as regla100001, here for the contact phone with length 9. A failure is
	 * reported as 10703, the contact phone's code, as regla80 does.
	 */
	public boolean regla100002() {
		try {
			
			String sCodigoError = null;
			
			boolean ret = false;	
			
			Double arg1 = new Double(9);
			String arg0 = refMotor.obtenerPartidaString("T1_RELACION_TLF");
			
			sCodigoError = "10703";
		
			// This check goes through cadenaDeLongitud, while regla80 only rejects the literal
			// "000000000". An empty phone therefore reaches the helper, and whether it passes
			// depends on that helper alone.
			ret = (Boolean)refProcesadorReglas.ejecutarFuncion("cadenaDeLongitud",new Object[] {arg0, arg1});
		
			if (ret){
				ret = true;
			}else{
				// Anotamos en la tabla de errores si es necesario
				ret = (Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError});
				
			}
			
			return(ret); 
		
		}catch (Exception Ex){
			mostrarError("regla100002", Ex);
		}
		return false;
	}// regla100002
	
	/**
	 * Inverted form of the usual pattern: an empty support type is the error case (10603). Any
	 * non-empty value returns true.
	 */
	public boolean regla100003() {
		try {
			
			String sCodigoError = null;
			
			boolean ret = false;	
			
			
			sCodigoError = "10603";
		
			ret = (refMotor.obtenerPartidaString("T1_TIPO_SOPORTE").equals(""));
		
			if (ret){
				// On this branch the rule's result is whatever the "error" function returns, the
				// same convention every reporting rule here follows.
				ret = (Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError});
			}else{
				ret = true;
			}
			
			return(ret); 
		
		}catch (Exception Ex){
			mostrarError("regla100003", Ex);
		}
		return false;
	}// regla100003
	
	/**
	 * Validates T1_JUSTIFICANTE with comprobarcabeceraNumeroJustificanteTipo1 and reports 10901 on
	 * failure. regla149 writes this field from generaNumeroJustificante, so this check sees a
	 * freshly generated number only if regla149 has already run.
	 */
	public boolean regla100004() {
		try {
			
			String sCodigoError = null;
			
			boolean ret = false;	
			
			String arg0 = refMotor.obtenerPartidaString("T1_JUSTIFICANTE");
			sCodigoError = "10901";
		
			ret = (Boolean)refProcesadorReglas.ejecutarFuncion("comprobarcabeceraNumeroJustificanteTipo1",new Object[] {arg0});
		
			if (ret){
				ret = true;
			}else{
				// Anotamos en la tabla de errores si es necesario
				ret = (Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError});
				
			}
			
			return(ret); 
		
		}catch (Exception Ex){
			mostrarError("regla100004", Ex);
		}
		return false;
	}// regla100004
	
	/**
	 * Clears T1_TIPO_SOPORTE on every run.
	 */
	public boolean regla100005() {
		try {
			
			Object valorAEstablecerDestino = null;
			boolean ret = false;	
			
			
		
			// ret is set true immediately before the test, so the else branch with its return true
			// is never taken and "" is always handed to the bridge.
			ret = true;
			if (ret ==true ){
				valorAEstablecerDestino = "";
				
			} else {
				return true;
			}
			
			
			
			ret=true;
			
			// When the write happens, the rule returns the bridge's result, so a write that
			// establecerPartida answers with false makes the rule false without any error code.
			if (valorAEstablecerDestino!=null)
			  // Establecemos el valor en el Puente
			  ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE", valorAEstablecerDestino);
			
			return(ret);
		} catch (Exception Ex){
			mostrarError("regla100005", Ex);
		}
		return false;
	}// regla100005
	
	/**
	 * Sets the "setst" state of T1_ADMON to true when T1_DELEGACION is anything other than "00",
	 * and to false when it is "00". Example: delegation "28" gives state true; delegation "00"
	 * gives state false.
	 */
	public boolean regla21() {
		try {
			
			Object valorAEstablecerDestino = null;
			boolean ret = false;	
			
			
			String arg0 = "T1_ADMON";
			Boolean arg1 = new Boolean(true);
			Boolean arg2 = new Boolean(false);
			 
			ret = (!refMotor.obtenerPartidaString("T1_DELEGACION").equals("00"));
			if (ret ==true ){
				refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
				// Both branches write the same "000", so every run of this rule replaces whatever
				// administration code T1_ADMON held. regla125 accepts "000" without a table
				// lookup, and regla150 turns it into "00000".
				valorAEstablecerDestino = "000";
				
			} else {
				refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
				valorAEstablecerDestino = "000";
				
			}
			
			
			
			ret=true;
			
			if (valorAEstablecerDestino!=null)
			  // Establecemos el valor en el Puente
			  ret = refPuenteOperacionesConDatos.establecerPartida("T1_ADMON", valorAEstablecerDestino);
			
			return(ret);
		} catch (Exception Ex){
			mostrarError("regla21", Ex);
		}
		return false;
	}// regla21
	
	
	
	
	/**
	 * Accepts T1_NIF when nifValidoNuevoW approves it or when it is empty, and reports 10401 for
	 * any other value. An empty NIF is reported separately by regla77 with 10403.
	 */
	public boolean regla23() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                sCodigoError = "10401";
                // The validator runs first, so it also receives empty NIFs; the empty test only
                // matters when the helper says no. A null Boolean from the helper throws on
                // booleanValue and ends in the catch.
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("nifValidoNuevoW",new Object[] {arg0})).booleanValue() || refMotor.obtenerPartidaString("T1_NIF").equals("") );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla23", Ex);
	        }
        return false;
    }  // regla23
    
    
    
    /**
     * Reports 10501 when T1_NOMBRE is non-empty and one of two things holds: formatoNombreCorrecto
     * rejects the name, or nifFisica accepts T1_NIF while nombreFisicoCorrecto rejects the name.
     * An empty name never triggers this rule; regla78 reports it with 10503.
     */
    public boolean regla24() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NOMBRE");
                arg1 = refMotor.obtenerPartidaString("T1_NIF");
                sCodigoError = "10501";
                // Short-circuit trace: an empty name stops at the first test and the rule returns
                // true. A well-formatted name whose NIF nifFisica rejects stops after nifFisica,
                // so nombreFisicoCorrecto is never called. Only a well-formatted name with a NIF
                // accepted by nifFisica reaches nombreFisicoCorrecto.
                ret = (!refMotor.obtenerPartidaString("T1_NOMBRE").equals("") && (!((Boolean) refProcesadorReglas.ejecutarFuncion("formatoNombreCorrecto",new Object[] {arg0})).booleanValue() || (((Boolean) refProcesadorReglas.ejecutarFuncion("nifFisica",new Object[] {arg1})).booleanValue() && !((Boolean) refProcesadorReglas.ejecutarFuncion("nombreFisicoCorrecto",new Object[] {arg0})).booleanValue())) );
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla24", Ex);
	        }
        return false;
    }  // regla24
    
    
    
    
    /**
     * Accepts T1_DOM_CODPOSTAL when validarCodigoPostal approves it or when it is the literal
     * "00000", and reports 91201 otherwise. regla100001 uses the same code for its length check.
     */
    public boolean regla26() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_DOM_CODPOSTAL");
                sCodigoError = "91201";
                // Because the helper runs first, "00000" is still passed to validarCodigoPostal;
                // the literal comparison only rescues it when the helper rejects it.
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("validarCodigoPostal",new Object[] {arg0})).booleanValue() || refMotor.obtenerPartidaString("T1_DOM_CODPOSTAL").equals("00000") );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla26", Ex);
	        }
        return false;
    }  // regla26
    
    
    
    /**
     * An empty T1_RELACION_NOMBRE passes here and is reported by regla81 with 10803. A non-empty
     * name must satisfy both formatoNombreCorrecto and nombreFisicoCorrecto, otherwise 10801 is
     * reported.
     */
    public boolean regla27() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_RELACION_NOMBRE");
                sCodigoError = "10801";
                // Unlike regla24, both name helpers are required regardless of any NIF. The empty
                // test comes first, so neither helper ever sees an empty name.
                ret = (refMotor.obtenerPartidaString("T1_RELACION_NOMBRE").equals("") || (((Boolean) refProcesadorReglas.ejecutarFuncion("formatoNombreCorrecto",new Object[] {arg0})).booleanValue() && ((Boolean) refProcesadorReglas.ejecutarFuncion("nombreFisicoCorrecto",new Object[] {arg0})).booleanValue()) );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla27", Ex);
	        }
        return false;
    }  // regla27
    
    
    
    /**
     * When T1_COMPLEMENTARIA reads as true, calls "setst" on T1_JUSTIFICANTE_ANTERIOR with false;
     * otherwise it returns true at once. Nothing is assigned to valorAEstablecerDestino, so the
     * bridge write below is skipped and the rule returns true unless an exception occurs.
     */
    public boolean regla28() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Boolean arg1 = null;
                Object valorAEstablecerDestino = null;
                
                
                arg0 = "T1_JUSTIFICANTE_ANTERIOR";
                arg1 = false;
                // new Boolean(String) yields true only for "true" in any letter case. "S", "1",
                // "X" and "" all read as false, which here means the early return true.
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_COMPLEMENTARIA")).booleanValue());
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    
                } else {
                     return true;
                }
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE_ANTERIOR", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla28", Ex);
            }
        return false;
    }
    
    
    /**
     * Keeps the "setst" state of T1_SUSTITUTIVA opposite to T1_COMPLEMENTARIA: complementary true
     * sets it false, anything else sets it true. The field value itself is not written, so the
     * rule returns true whenever no exception occurs. regla31 applies the same relation in the
     * other direction.
     */
    public boolean regla29() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                Object valorAEstablecerDestino = null;
                
                
                arg0 = "T1_SUSTITUTIVA";
                arg1 = false;
                arg2 = true;
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_COMPLEMENTARIA")).booleanValue());
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_SUSTITUTIVA", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla29", Ex);
            }
        return false;
    }
    
    
    /**
     * When T1_SUSTITUTIVA reads as true, sets the "setst" state of T1_JUSTIFICANTE_ANTERIOR to
     * true and leaves its value alone. Otherwise it sets the state false and overwrites the value
     * with a thirteen-zero string.
     */
    public boolean regla30() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                Object valorAEstablecerDestino = null;
                
                
                arg0 = "T1_JUSTIFICANTE_ANTERIOR";
                arg1 = true;
                arg2 = false;
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_SUSTITUTIVA")).booleanValue());
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    // Thirteen zeros, the same literal that regla32, regla79, regla91 and regla155
                    // compare against. All five use it, so a change to its width has to reach
                    // every one of them.
                    valorAEstablecerDestino = "0000000000000";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE_ANTERIOR", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla30", Ex);
            }
        return false;
    }
    
    
    /**
     * Mirror of regla29: a true T1_SUSTITUTIVA sets the "setst" state of T1_COMPLEMENTARIA to
     * false, and anything else sets it to true. Only the state changes and no value is written. If
     * both flags read as true at once, regla90 reports 11102.
     */
    public boolean regla31() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                Object valorAEstablecerDestino = null;
                
                
                arg0 = "T1_COMPLEMENTARIA";
                arg1 = false;
                arg2 = true;
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_SUSTITUTIVA")).booleanValue());
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_COMPLEMENTARIA", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla31", Ex);
            }
        return false;
    }
    
    
    /**
     * T1_JUSTIFICANTE_ANTERIOR passes when it equals the thirteen-zero string, or when it passes
     * both comprobarNumeroJustificante and cabeceraNumeroJustificante with the prefix argument
     * "343". Anything else reports 11201. regla149 passes the same "343" when generating
     * T1_JUSTIFICANTE.
     */
    public boolean regla32() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                 String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR");
                arg1 = "343";
                sCodigoError = "11201";
                // cabeceraNumeroJustificante takes the prefix first and the number second, while
                // comprobarNumeroJustificante sees only the number. An empty value is not the zero
                // string, so it reaches both helpers and passes only if both accept it.
                ret = ((refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR").equals("0000000000000")) || (((Boolean) refProcesadorReglas.ejecutarFuncion("comprobarNumeroJustificante",new Object[] {arg0})).booleanValue() && ((Boolean) refProcesadorReglas.ejecutarFuncion("cabeceraNumeroJustificante",new Object[] {arg1, arg0})).booleanValue()));
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla32", Ex);
	        }
        return false;
    }  // regla32
    
    
    
    /**
     * Accepts T1_PRESENTACION_FECHA when validarFecha approves it with the bounds 2008 and 2050,
     * or when it is the literal "00000000". Anything else reports 91301.
     */
    public boolean regla33() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Double arg1 = null;
                Double arg2 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_PRESENTACION_FECHA");
                // Both bounds are boxed Doubles like the other numeric helper arguments in this
                // class, and they travel after the date string in the argument array.
                arg1 = new Double(2008);
                arg2 = new Double(2050);
                sCodigoError = "91301";
                // validarFecha runs first, so "00000000" is still handed to it; the literal
                // comparison only rescues the value when the helper rejects it.
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("validarFecha",new Object[] {arg0,arg1,arg2})).booleanValue() || refMotor.obtenerPartidaString("T1_PRESENTACION_FECHA").equals("00000000") );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla33", Ex);
	        }
        return false;
    }  // regla33
    
    
    
    /**
     * Same shape as regla27, applied to T1_PRESENTACION_FIRMANTE with code 91401: an empty value
     * passes, otherwise both name helpers must accept. regla3002 may shorten this field with
     * cortaCadena, and the caller's order decides which of the two sees the other's effect.
     */
    public boolean regla34() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_PRESENTACION_FIRMANTE");
                sCodigoError = "91401";
                ret = (refMotor.obtenerPartidaString("T1_PRESENTACION_FIRMANTE").equals("") || (((Boolean) refProcesadorReglas.ejecutarFuncion("formatoNombreCorrecto",new Object[] {arg0})).booleanValue() && ((Boolean) refProcesadorReglas.ejecutarFuncion("nombreFisicoCorrecto",new Object[] {arg0})).booleanValue()) );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla34", Ex);
	        }
        return false;
    }  // regla34
    
    
    
    /**
     * Reports 10403 only when T1_NIF is exactly empty. A NIF made of spaces is not empty here, so
     * it is left to the validator in regla23.
     */
    public boolean regla77() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10403";
                ret = (refMotor.obtenerPartidaString("T1_NIF").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla77", Ex);
	        }
        return false;
    }  // regla77
    
    
    
    /**
     * Reports 10503 when T1_NOMBRE is empty, which is the case regla24 lets through.
     */
    public boolean regla78() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10503";
                ret = (refMotor.obtenerPartidaString("T1_NOMBRE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla78", Ex);
	        }
        return false;
    }  // regla78
    
    
    
    /**
     * Reports 11203 when T1_SUSTITUTIVA reads as true but T1_JUSTIFICANTE_ANTERIOR still holds the
     * thirteen-zero string. Example: "true" with the zero string reports; "TRUE" with any other
     * number passes; "false" passes whatever the number.
     */
    public boolean regla79() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11203";
                // The && stops after the flag, so the previous-number field is read only when the
                // flag parses as true.
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_SUSTITUTIVA")).booleanValue() && refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR").equals("0000000000000"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla79", Ex);
	        }
        return false;
    }  // regla79
    
    
    
    /**
     * Reports 10703 only when T1_RELACION_TLF equals nine zeros. Any other value, including empty,
     * passes this rule.
     */
    public boolean regla80() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10703";
                ret = (refMotor.obtenerPartidaString("T1_RELACION_TLF").equals("000000000"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla80", Ex);
	        }
        return false;
    }  // regla80
    
    
    
    /**
     * Reports 10803 when T1_RELACION_NOMBRE is empty, the case regla27 lets through.
     */
    public boolean regla81() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10803";
                ret = (refMotor.obtenerPartidaString("T1_RELACION_NOMBRE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla81", Ex);
	        }
        return false;
    }  // regla81
    
    
    
    /**
     * Reports 20803 when T2_NOMBRE is empty. As in the other empty-field rules, the result on that
     * path is whatever "error" returns.
     */
    public boolean regla83() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20803";
                ret = (refMotor.obtenerPartidaString("T2_NOMBRE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla83", Ex);
	        }
        return false;
    }  // regla83
    
    
    
    /**
     * Reports 11102 when both T1_COMPLEMENTARIA and T1_SUSTITUTIVA read as true. Example: "true"
     * and "True" trigger it because Boolean parsing ignores case; "true" and "1" do not.
     */
    public boolean regla90() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11102";
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_COMPLEMENTARIA")).booleanValue() && new Boolean(refMotor.obtenerPartidaString("T1_SUSTITUTIVA")).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla90", Ex);
	        }
        return false;
    }  // regla90
    
    
    
    /**
     * Reports 11202 when T1_COMPLEMENTARIA reads as true and T1_JUSTIFICANTE_ANTERIOR holds
     * something other than the thirteen-zero string or empty. regla155 reports the same 11202 in a
     * different situation.
     */
    public boolean regla91() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11202";
                // Example: complementary "true" with the zero string or with "" passes;
                // complementary "true" with "1234567890123" reports 11202; complementary "false"
                // passes at the first test.
                ret = (new Boolean(refMotor.obtenerPartidaString("T1_COMPLEMENTARIA")).booleanValue() && (!refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR").equals("0000000000000") && !refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR").equals("")));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla91", Ex);
	        }
        return false;
    }  // regla91
    
    
    
    /**
     * Passes the field name "T1_ESTADO_REG", not its value, to comprobarRegistro and discards the
     * result. The rule therefore returns true whenever the call does not throw. regla131 and
     * regla295 are the rules that write this field.
     */
    public boolean regla108() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = "T1_ESTADO_REG";
                // The return value of ejecutarFuncion is not read here, so nothing the helper
                // answers can change this rule's result.
                refProcesadorReglas.ejecutarFuncion("comprobarRegistro",new Object[] {arg0});
                
                return(ret); 
            }catch (Exception Ex){
                mostrarError("regla108", Ex);
            }
        return false;
    }  // regla108
    
    
    
    /**
     * Same as regla108 for the name "T2_ESTADO_REG", which regla132 writes. The helper's result is
     * ignored and true is returned unless it throws.
     */
    public boolean regla109() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = "T2_ESTADO_REG";
                refProcesadorReglas.ejecutarFuncion("comprobarRegistro",new Object[] {arg0});
                
                return(ret); 
            }catch (Exception Ex){
                mostrarError("regla109", Ex);
            }
        return false;
    }  // regla109
    
    
    
    /**
     * Reports 10201 when T1_MODELO is not exactly "349", including when it is empty. regla114 and
     * regla510 apply the same literal to T2_MODELO and T3_MODELO.
     */
    public boolean regla112() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10201";
                ret = (!refMotor.obtenerPartidaString("T1_MODELO").equals("349"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla112", Ex);
	        }
        return false;
    }  // regla112
    
    
    
    /**
     * Reports 10301 when T1_EJERCICIO is not exactly "2008". regla297 writes that literal into the
     * field.
     */
    public boolean regla113() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "10301";
                ret = (!refMotor.obtenerPartidaString("T1_EJERCICIO").equals("2008"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla113", Ex);
	        }
        return false;
    }  // regla113
    
    
    
    /**
     * Reports 20201 when T2_MODELO differs from "349". Among the rules here, none writes
     * T2_MODELO.
     */
    public boolean regla114() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20201";
                ret = (!refMotor.obtenerPartidaString("T2_MODELO").equals("349"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla114", Ex);
	        }
        return false;
    }  // regla114
    
    
    
    /**
     * Reports 20304 when T2_EJERCICIO differs from "2008". regla299 passes that same year to
     * cambiarEjercicioTipo2, so the order between the two rules matters.
     */
    public boolean regla115() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20304";
                ret = (!refMotor.obtenerPartidaString("T2_EJERCICIO").equals("2008"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla115", Ex);
	        }
        return false;
    }  // regla115
    
    
    
    /**
     * Returns the Boolean from registrosCorrectosTipo2 for the NIF in T1_NIF. There is no error
     * code of its own, so this rule never calls "error".
     */
    public boolean regla118() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                // The if/else that follows assigns ret the value it already has in both branches,
                // so the helper's answer is the rule's answer.
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("registrosCorrectosTipo2",new Object[] {arg0})).booleanValue();
                if (ret ==true ){
                 	ret = true;
                } else {
                  	ret = false;
                }
	            
                return(ret); 
            }catch (Exception Ex){
                mostrarError("regla118", Ex);
            }
        return false;
    }  // regla118
    
    
    
    /**
     * An empty street type is valid. Otherwise it must appear in the "Siglas" auxiliary table, and
     * a failure is reported as 90701.
     */
    public boolean regla120() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "Siglas";
                arg1 = refMotor.obtenerPartidaString("T1_DOM_SG");
                sCodigoError = "90701";
                // The empty test comes first, so an empty T1_DOM_SG never reaches the lookup in
                // the "Siglas" table.
                ret = (refMotor.obtenerPartidaString("T1_DOM_SG").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla120", Ex);
	        }
        return false;
    }  // regla120
    
    
    
    
    /**
     * Accepts T1_DELEGACION when it is "00" or when validarContraFicheroAuxiliar finds it in the
     * "Delegacion" table, and reports 90501 otherwise. "00" is also the value that makes regla21
     * set the state of T1_ADMON to false.
     */
    public boolean regla123() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "Delegacion";
                arg1 = refMotor.obtenerPartidaString("T1_DELEGACION");
                sCodigoError = "90501";
                // Unlike regla120, the literal test sits first here, so "00" skips the lookup;
                // every other value, including empty, goes to the table.
                ret = (refMotor.obtenerPartidaString("T1_DELEGACION").equals("00") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla123", Ex);
	        }
        return false;
    }  // regla123
    
    
    
    
    /**
     * Accepts T1_ADMON when it is "000". Otherwise validarContraFicheroAuxiliarRelacionada checks
     * the tables "Delegacion" and "Administracion" with the delegation and the joined code, and
     * reports 90601 on failure.
     */
    public boolean regla125() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = "Delegacion";
                arg1 = "Administracion";
                arg2 = refMotor.obtenerPartidaString("T1_DELEGACION");
                // The joined key is the delegation followed by the administration, with no
                // separator. Example: T1_DELEGACION "28" and T1_ADMON "600" give "28600", the same
                // string regla150 writes to T1_CODADMON.
                arg3 = refMotor.obtenerPartidaString("T1_DELEGACION") + refMotor.obtenerPartidaString("T1_ADMON");
                sCodigoError = "90601";
                ret = (refMotor.obtenerPartidaString("T1_ADMON").equals("000") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliarRelacionada",new Object[] {arg0, arg1, arg2, arg3})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla125", Ex);
	        }
        return false;
    }  // regla125
    
    
    
    
    /**
     * Accepts T1_DOM_CODPROVINCIA when it is "00" or when it is found in the "Provincias1" table,
     * and reports 91101 otherwise. "00" skips the lookup entirely.
     */
    public boolean regla127() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "Provincias1";
                arg1 = refMotor.obtenerPartidaString("T1_DOM_CODPROVINCIA");
                sCodigoError = "91101";
                ret = (refMotor.obtenerPartidaString("T1_DOM_CODPROVINCIA").equals("00") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla127", Ex);
	        }
        return false;
    }  // regla127
    
    
    
    
    
    /**
     * Writes Integer 0 into T1_ESTADO_REG on every run; ret is forced true before the test, so the
     * else branch is unreachable. regla295 writes 9 to the same field, so whichever runs later
     * leaves its value.
     */
    public boolean regla131() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = new Integer(0);           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_ESTADO_REG", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla131", Ex);
        }
        return false;
    }  // regla131
    
    
    
    /**
     * Writes Integer 0 into T2_ESTADO_REG on every run, the field whose name regla109 hands to
     * comprobarRegistro. The constant-true test makes the write unconditional.
     */
    public boolean regla132() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = new Integer(0);           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T2_ESTADO_REG", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla132", Ex);
        }
        return false;
    }  // regla132
    
    
    
    
    
    /**
     * Copies the Integer from totalTipo2Operadores into T1_TOTAL_OPERADORES. A null result skips
     * the write and the rule still returns true; a non-Integer result throws ClassCastException
     * and ends in false.
     */
    public boolean regla143() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	// The helper takes an empty argument array. regla3057 and regla3058 compare the same
        	// helper's result with the field written here.
        	valorAEstablecerDestino = (Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Operadores",new Object[] {});           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERADORES", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla143", Ex);
        }
        return false;
    }  // regla143
    
    
    
    
    
    /**
     * Copies the Integer from totalTipo2Rectificaciones into T1_TOTAL_OPERADORES_RECTIF; a null
     * result leaves the field as it was. regla3059 and regla3060 compare this field with the same
     * helper's result.
     */
    public boolean regla145() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = (Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Rectificaciones",new Object[] {});           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERADORES_RECTIF", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla145", Ex);
        }
        return false;
    }  // regla145
    
    
    
    /**
     * Builds T1_JUSTIFICANTE with generaNumeroJustificante from the prefix "343", the current
     * T1_NIF and the year "2008", then writes it through the bridge. The test is fixed true, so
     * generation always runs.
     */
    public boolean regla149() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	arg0 = "343";
            arg1 = refMotor.obtenerPartidaString("T1_NIF");
            arg2 = "2008";
            // All three arguments are Strings and the helper receives them by position: prefix,
            // NIF, year. A null return skips the write, which leaves the earlier T1_JUSTIFICANTE
            // for regla100004 to check.
            valorAEstablecerDestino = (String) refProcesadorReglas.ejecutarFuncion("generaNumeroJustificante",new Object[] {arg0, arg1, arg2});           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla149", Ex);
        }
        return false;
    }  // regla149
    
    
    
    /**
     * Derives T1_CODADMON from delegation and administration. When T1_ADMON is not "000" the two
     * are concatenated; otherwise the five-zero string is written. Examples: "28" and "600" give
     * "28600"; any delegation with "000" gives "00000".
     */
    public boolean regla150() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	ret =  (!refMotor.obtenerPartidaString("T1_ADMON").equals("000"));
            if (ret==true) {
                 	// Concatenation adds no padding, so a one-character delegation such as "8"
                 	// with "600" yields the four-character "8600".
                 	valorAEstablecerDestino = refMotor.obtenerPartidaString("T1_DELEGACION") + refMotor.obtenerPartidaString("T1_ADMON");
                  	
                
            } else {
                 	valorAEstablecerDestino = "00000";
            		
            
        	}
          
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_CODADMON", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla150", Ex);
        }
        return false;
    }  // regla150
    
    
    
    /**
     * Copies T1_NIF into T2_NIF_DECLARANTE on every run. regla514 does the same for
     * T3_NIF_DECLARANTE.
     */
    public boolean regla153() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = refMotor.obtenerPartidaString("T1_NIF");           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T2_NIF_DECLARANTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla153", Ex);
        }
        return false;
    }  // regla153
    
    
    
    /**
     * Adds the Integer counts from numeroRegistrosTipo2 (given T1_NIF) and
     * totalTipo2Rectificaciones. It then compares the sum with 0 using operator "G" through
     * Operaciones.EvaluarOperacion and reports 10499 when that comparison is false.
     */
    public boolean regla154() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Double arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "G";
                arg1 = new Double(0);
                sCodigoError = "10499";
                // Example: counts 3 and 2 give the int sum 5, which is passed with Double 0 and
                // "G". A null or non-Integer result from either helper throws before the
                // comparison, and the rule returns false without reporting.
                ret = ((Boolean) Operaciones.EvaluarOperacion(((Integer) refProcesadorReglas.ejecutarFuncion("numeroRegistrosTipo2",new Object[] {refMotor.obtenerPartidaString("T1_NIF")})).intValue() + ((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Rectificaciones",new Object[] {})).intValue(),arg1,arg0)).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla154", Ex);
	        }
        return false;
    }  // regla154
    
    
    
    /**
     * Reports 11202, the code regla91 also uses, when T1_SUSTITUTIVA does not read as true and
     * T1_JUSTIFICANTE_ANTERIOR is not the thirteen-zero string.
     */
    public boolean regla155() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11202";
                // Empty counts as different from the zero string here, unlike in regla91. Example:
                // flag "false" with "" reports 11202; flag "false" with the zero string passes;
                // flag "true" passes at the first test.
                ret = ((!new Boolean(refMotor.obtenerPartidaString("T1_SUSTITUTIVA")).booleanValue()) && !refMotor.obtenerPartidaString("T1_JUSTIFICANTE_ANTERIOR").equals("0000000000000"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla155", Ex);
	        }
        return false;
    }  // regla155
    
    
    
    /**
     * Decides T1_PAPEL from three required conditions: the record-plus-rectification sum compared
     * with 15 using operator "M", T1_ADMON being neither "850" nor "950", and nifMercantil
     * rejecting T1_NIF. When all hold, "setst" gets true and the field is cleared to ""; otherwise
     * "setst" gets false and "EPP01" is written.
     */
    public boolean regla156() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        String arg0 = null;
        String arg1 = null;
        Boolean arg2 = null;
        Boolean arg3 = null;
        arg0 = refMotor.obtenerPartidaString("T1_NIF");
        arg1 = "T1_PAPEL";
        arg2 = true;
        arg3 = false;
        // Evaluation order: both counts are fetched and compared first, then the two
        // administration literals are tested, and only then is nifMercantil called. A false
        // comparison therefore avoids the nifMercantil call.
        ret = ((Boolean) Operaciones.EvaluarOperacion(((Integer) refProcesadorReglas.ejecutarFuncion("numeroRegistrosTipo2",new Object[] {arg0})).intValue() + ((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Rectificaciones",new Object[] {})).intValue(),new Double(15),"M")).booleanValue() && !refMotor.obtenerPartidaString("T1_ADMON").equals("850") && !refMotor.obtenerPartidaString("T1_ADMON").equals("950") && !((Boolean) refProcesadorReglas.ejecutarFuncion("nifMercantil",new Object[] {arg0})).booleanValue();
        if (ret ==true ){
            refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg1,arg2});
            valorAEstablecerDestino = "";
            
        } else {
            refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg1,arg3});
            // regla3068 also writes T1_PAPEL, and regla159 and regla3066 read it. The value those
            // rules see depends on which of these rules ran last.
            valorAEstablecerDestino = "EPP01";
            
        }
        
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_PAPEL", valorAEstablecerDestino);
        
        return(ret);
        }catch (Exception Ex){
            mostrarError("regla156", Ex);
        }
        return false;
    }
    
    
    
    /**
     * When both D_PAPEL and T1_PAPEL are empty, sets the state of D_PAPEL to true and writes "".
     * Otherwise it sets the state false and writes "EPP01". regla3066 uses the same test on the
     * same field but writes "EII02", so the later of the two decides the stored value.
     */
    public boolean regla159() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                Object valorAEstablecerDestino = null;
                
                
                arg0 = "D_PAPEL";
                arg1 = true;
                arg2 = false;
                // After one run writes "EPP01", a later run finds D_PAPEL non-empty and takes the
                // else branch again, so the value stays until something else clears the field.
                ret = (refMotor.obtenerPartidaString("D_PAPEL").equals("") && refMotor.obtenerPartidaString("T1_PAPEL").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "EPP01";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("D_PAPEL", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla159", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Writes "P" into T1_TIPO_SOPORTE on every run. regla164 writes "T", and regla100005, regla294
     * and regla298 write ""; these are the three values regla100000 accepts.
     */
    public boolean regla163() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = "P";           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla163", Ex);
        }
        return false;
    }  // regla163
    
    
    
    /**
     * Writes "T" into T1_TIPO_SOPORTE on every run. The else branch is unreachable because ret is
     * set true just before the test.
     */
    public boolean regla164() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = "T";           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla164", Ex);
        }
        return false;
    }  // regla164
    
    
    
    /**
     * Reports 11510 based on the difference between the Double from totalTipo2Operaciones and
     * T1_TOTAL_OPERACIONES. The error branch is taken when EvaluarOperacion, given the
     * "valorAbsoluto" result, 1 and "G", returns true.
     */
    public boolean regla239() {
        
        try {
                
                boolean ret = true;
                
                Double arg0 = null;
                Double arg1 = null;
                String sCodigoError = null;
                
                
                // T1_TOTAL_OPERACIONES is parsed with new Double(String). An empty or non-numeric
                // field throws NumberFormatException, which ends the rule with false and no 11510.
                // regla245 writes this field from the same helper.
                arg0 = Operaciones.realizarRestaDobles((Double) refProcesadorReglas.ejecutarFuncion("totalTipo2Operaciones",new Object[] {}),new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES")));
                arg1 = new Double(1);
                sCodigoError = "11510";
                // The difference first goes through the "valorAbsoluto" helper, and that helper's
                // Double result is what EvaluarOperacion compares with 1.
                ret = ((Boolean) Operaciones.EvaluarOperacion((Double) refProcesadorReglas.ejecutarFuncion("valorAbsoluto",new Object[] {arg0}),arg1,"G")).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla239", Ex);
	        }
        return false;
    }  // regla239
    
    
    
    /**
     * Writes the Double from totalTipo2Operaciones into T1_TOTAL_OPERACIONES; a null result leaves
     * the field unchanged. regla239, regla3067 and regla3068 parse this field back as a number.
     */
    public boolean regla245() {
        
        try {
                
                boolean ret = true;
                
                Double valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = (Double) refProcesadorReglas.ejecutarFuncion("totalTipo2Operaciones",new Object[] {});           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERACIONES", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla245", Ex);
        }
        return false;
    }  // regla245
    
    
    
    /**
     * Writes the Double from totalTipo2OperacionRectificacion into T1_TOTAL_OPERACIONES_RECTIF,
     * the field that regla3061, regla3067 and regla3068 parse.
     */
    public boolean regla246() {
        
        try {
                
                boolean ret = true;
                
                Double valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = (Double) refProcesadorReglas.ejecutarFuncion("totalTipo2OperacionRectificacion",new Object[] {});           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERACIONES_RECTIF", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla246", Ex);
        }
        return false;
    }  // regla246
    
    
    
    /**
     * Reports 20901 for T2_CLAVE_CODIGO under a four-part condition.
     */
    public boolean regla250() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20901";
                // The last test requires the value to be empty, and an empty value already differs
                // from "E", "A" and "T", so the error fires exactly when the field is empty.
                // Example: "" reports 20901; "E", "A" and "X" pass here. regla3042 checks
                // non-empty values against "clavescodigo" with the same code.
                ret = ((!refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals("E")) && !refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals("A") && !refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals("T") && refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla250", Ex);
	        }
        return false;
    }  // regla250
    
    
    
    /**
     * Calls cambiarNifTipo2conNifTipo1 with T1_NIF and returns its Boolean. There is no error
     * code, and the if block leaves ret as it is.
     */
    public boolean regla290() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("cambiarNifTipo2conNifTipo1",new Object[] {arg0})).booleanValue();
                if (ret){
                     	ret = true;
                }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla290", Ex);
	        }
        return false;
    }  // regla290
    
    
    
    /**
     * Counts, through totalIgualNifDeclaranteyNifPerceptorTipo2, the entries tied to T1_NIF and
     * compares that Integer with 0 using operator "G". A true comparison reports 10490. regla516
     * does the same with the Tipo3 helper and 10492.
     */
    public boolean regla291() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "G";
                arg1 = refMotor.obtenerPartidaString("T1_NIF");
                sCodigoError = "10490";
                ret = ((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("totalIgualNifDeclaranteyNifPerceptorTipo2",new Object[] {arg1}),new Double(0),arg0)).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla291", Ex);
	        }
        return false;
    }  // regla291
    
    
    
    /**
     * Reports 10491 only when three tests, checked left to right, all hold: puedoRepetirNifTipo1
     * returns false, T1_NIF is non-empty, and the Integer from repetidoNifDeclarante compared with
     * 1 using operator "G" is true.
     */
    public boolean regla292() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "G";
                arg1 = refMotor.obtenerPartidaString("T1_NIF");
                sCodigoError = "10491";
                // Short-circuiting means repetidoNifDeclarante is called only when
                // puedoRepetirNifTipo1 is false and the NIF is present. With puedoRepetirNifTipo1
                // true, the rule returns true after a single helper call.
                ret = ((!((Boolean) refProcesadorReglas.ejecutarFuncion("puedoRepetirNifTipo1",new Object[] {})).booleanValue()) && (!refMotor.obtenerPartidaString("T1_NIF").equals("")) && ((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("repetidoNifDeclarante",new Object[] {arg1}),new Double(1),arg0)).booleanValue() );
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla292", Ex);
	        }
        return false;
    }  // regla292
    
    
    
    /**
     * Clears T1_TIPO_SOPORTE to "" on every run, with the same effect as regla100005 and regla298.
     */
    public boolean regla294() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = "";           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla294", Ex);
        }
        return false;
    }  // regla294
    
    
    
    /**
     * Writes Integer 9 into T1_ESTADO_REG on every run. regla131 writes 0 to the same field, so
     * the later of the two leaves its value.
     */
    public boolean regla295() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = new Integer(9);           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_ESTADO_REG", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla295", Ex);
        }
        return false;
    }  // regla295
    
    
    
    /**
     * Writes the String "2008" into T1_EJERCICIO, the exact literal regla113 requires, and returns
     * the bridge's result.
     */
    public boolean regla297() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = "2008";           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_EJERCICIO", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla297", Ex);
        }
        return false;
    }  // regla297
    
    
    
    /**
     * Clears T1_TIPO_SOPORTE to "" on every run. If regla100003 runs after this and neither
     * regla163 nor regla164 has set the field again, it reports 10603.
     */
    public boolean regla298() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = "";           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla298", Ex);
        }
        return false;
    }  // regla298
    
    
    
    /**
     * Passes T1_NIF and the String "2008" to cambiarEjercicioTipo2 and returns its Boolean
     * unchanged, with no error code. regla115 separately requires T2_EJERCICIO to be "2008".
     */
    public boolean regla299() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                arg1 = "2008";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("cambiarEjercicioTipo2",new Object[] {arg0, arg1})).booleanValue();
                if (ret){
                     	ret = true;
                }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla299", Ex);
	        }
        return false;
    }  // regla299
    
    
    
    /**
     * Same as regla108 for the name "T3_ESTADO_REG": the name goes to comprobarRegistro, the
     * result is dropped, and true is returned. regla513 writes 0 into this field.
     */
    public boolean regla509() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = "T3_ESTADO_REG";
                refProcesadorReglas.ejecutarFuncion("comprobarRegistro",new Object[] {arg0});
                
                return(ret); 
            }catch (Exception Ex){
                mostrarError("regla509", Ex);
            }
        return false;
    }  // regla509
    
    
    
    /**
     * Reports 30201 when T3_MODELO is not "349", matching regla112 and regla114.
     */
    public boolean regla510() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30201";
                ret = (!refMotor.obtenerPartidaString("T3_MODELO").equals("349"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla510", Ex);
	        }
        return false;
    }  // regla510
    
    
    
    /**
     * Reports 30301 when T3_EJERCICIO is not "2008". regla521 passes the same year to
     * cambiarEjercicioTipo3.
     */
    public boolean regla511() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30301";
                ret = (!refMotor.obtenerPartidaString("T3_EJERCICIO").equals("2008"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla511", Ex);
	        }
        return false;
    }  // regla511
    
    
    
    /**
     * Writes Integer 0 into T3_ESTADO_REG. The test is fixed true, so the write always happens.
     */
    public boolean regla513() {
        
        try {
                
                boolean ret = true;
                
                Integer valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = new Integer(0);           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T3_ESTADO_REG", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla513", Ex);
        }
        return false;
    }  // regla513
    
    
    
    /**
     * Copies T1_NIF into T3_NIF_DECLARANTE. regla515 compares T3_NIF with this copy, so that check
     * sees the current declarant NIF only if this rule has run.
     */
    public boolean regla514() {
        
        try {
                
                boolean ret = true;
                
                String valorAEstablecerDestino = null;
                
        ret=true;
        
        
        if (ret==true) {
        	
        	valorAEstablecerDestino = refMotor.obtenerPartidaString("T1_NIF");           
           
        }
        else {
        	
            return true;
        }
        
        
        ret=true;
        
        if (valorAEstablecerDestino!=null)
          // Establecemos el valor en el Puente
          ret = refPuenteOperacionesConDatos.establecerPartida("T3_NIF_DECLARANTE", valorAEstablecerDestino);                
        
        return(ret); 
        
        }catch (Exception Ex){
            mostrarError("regla514", Ex);
        }
        return false;
    }  // regla514
    
    
    
    /**
     * Reports 30402 when T3_NIF equals a non-empty T3_NIF_DECLARANTE. The test is inverted from
     * the usual pattern: the passing case returns early.
     */
    public boolean regla515() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30402";
                ret = (refMotor.obtenerPartidaString("T3_NIF").equals(refMotor.obtenerPartidaString("T3_NIF_DECLARANTE")) && !refMotor.obtenerPartidaString("T3_NIF_DECLARANTE").equals(new String("")));
                // Example: both fields "12345678Z" reports 30402; both fields "" passes because of
                // the non-empty test; two different values pass.
                if (!ret){
                 	return true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla515", Ex);
	        }
        return false;
    }  // regla515
    
    
    
    /**
     * Compares the Integer from totalIgualNifDeclaranteyNifPerceptorTipo3 for T1_NIF with 0 using
     * operator "G" and reports 10492 when that comparison is true. A null or non-Integer result
     * throws, and the rule returns false without reporting.
     */
    public boolean regla516() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                sCodigoError = "10492";
                ret = ((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("totalIgualNifDeclaranteyNifPerceptorTipo3",new Object[] {arg0}),new Double(0),"G")).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla516", Ex);
	        }
        return false;
    }  // regla516
    
    
    
    /**
     * Returns the Boolean from registrosCorrectosTipo3 for T1_NIF directly, as regla118 does for
     * Tipo2. No "error" call is made.
     */
    public boolean regla519() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("registrosCorrectosTipo3",new Object[] {arg0})).booleanValue();
                if (ret ==true ){
                 	ret = true;
                } else {
                  	ret = false;
                }
	            
                return(ret); 
            }catch (Exception Ex){
                mostrarError("regla519", Ex);
            }
        return false;
    }  // regla519
    
    
    
    /**
     * Passes T1_NIF to cambiarNifTipo3conNifTipo1 and returns its Boolean; this is the Tipo3
     * counterpart of regla290.
     */
    public boolean regla520() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("cambiarNifTipo3conNifTipo1",new Object[] {arg0})).booleanValue();
                if (ret){
                     	ret = true;
                }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla520", Ex);
	        }
        return false;
    }  // regla520
    
    
    
    /**
     * Passes T1_NIF and "2008" to cambiarEjercicioTipo3 and returns its Boolean; this is the Tipo3
     * counterpart of regla299.
     */
    public boolean regla521() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_NIF");
                arg1 = "2008";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("cambiarEjercicioTipo3",new Object[] {arg0, arg1})).booleanValue();
                if (ret){
                     	ret = true;
                }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla521", Ex);
	        }
        return false;
    }  // regla521
    
    
    
    /**
     * Same check as regla23, applied to F_T1_NIF instead of T1_NIF and reporting the same 10401.
     * The code alone therefore does not tell which of the two fields failed.
     */
    public boolean regla1015() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("F_T1_NIF");
                sCodigoError = "10401";
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("nifValidoNuevoW",new Object[] {arg0})).booleanValue() || refMotor.obtenerPartidaString("F_T1_NIF").equals("") );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla1015", Ex);
	        }
        return false;
    }  // regla1015
    
    
    
    /**
     * Passes when F_T2_BASE_IMPONIBLE_HASTA compared with 0 using "=" is true, or when
     * F_T2_BASE_IMPONIBLE_DESDE compared with the HASTA value using "M" is true. Otherwise it
     * reports 80127. regla3018 applies the same pair of tests to the F_T3_RECTI_BASE fields.
     */
    public boolean regla1020() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "80127";
                // Both fields are parsed with new Double(String), so an empty or non-numeric value
                // throws NumberFormatException and the rule returns false without 80127. HASTA is
                // parsed a second time when the first comparison is false.
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("F_T2_BASE_IMPONIBLE_HASTA")),new Double(0),"=")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("F_T2_BASE_IMPONIBLE_DESDE")),new Double(refMotor.obtenerPartidaString("F_T2_BASE_IMPONIBLE_HASTA")),"M")).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla1020", Ex);
	        }
        return false;
    }  // regla1020
    
    
    
    /**
     * Reports "20302E" when comprobarDuplicadosTipo2 returns true, so the helper's true answer is
     * the failing case here. regla3024 does the same for Tipo3 with "30302E".
     */
    public boolean regla2000() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20302E";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("comprobarDuplicadosTipo2",new Object[] {})).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla2000", Ex);
	        }
        return false;
    }  // regla2000
    
    
    
    /**
     * Sets the "setst" state of T2_NIF to true when T2_PAIS is non-empty and to false when it is
     * empty.
     */
    public boolean regla2001() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                arg0 = "T2_NIF";
                arg1 = true;
                arg2 = false;
                // Both branches then write "" into T2_NIF, so every run hands an empty value to
                // the bridge for that field, whatever it held. regla3011 and regla3030 do the same
                // for T3_NIF and T3_RECTI_NIF.
                ret = (!refMotor.obtenerPartidaString("T2_PAIS").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T2_NIF", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla2001", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Passes "30" and T1_PRESENTACION_FIRMANTE to cortaCadena and writes the returned String back
     * into the same field. A null return leaves the field untouched.
     */
    public boolean regla3002() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                String arg1 = null;
                ret=true;
                if (ret ==true ){
                    arg0 = "30";
                    arg1 = refMotor.obtenerPartidaString("T1_PRESENTACION_FIRMANTE");
                    // The first argument is the String "30", not a number, and it comes before the
                    // text. A non-String result throws ClassCastException and the rule returns
                    // false.
                    valorAEstablecerDestino = (String) refProcesadorReglas.ejecutarFuncion("cortaCadena",new Object[] {arg0, arg1});
                    
                } else {
                     return true;
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_PRESENTACION_FIRMANTE", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3002", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Reports a code chosen by getErrorPaisNif when T2_PAIS and T2_NIF are both non-empty and
     * validarPaisNif rejects the pair.
     */
    public boolean regla3005() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T2_PAIS");
                arg1 = refMotor.obtenerPartidaString("T2_NIF");
                arg2 = "2";
                // The code is fetched with the pair and the kind "2" before the condition is
                // evaluated, so getErrorPaisNif runs even when nothing is wrong. A null return
                // makes new String throw NullPointerException, and the rule returns false.
                arg3 = new String((String) refProcesadorReglas.ejecutarFuncion("getErrorPaisNif",new Object[] {arg0, arg1, arg2}));
                sCodigoError = arg3;
                // Example: an empty T2_PAIS stops at the first test and passes; both fields set
                // with validarPaisNif true passes; both fields set with validarPaisNif false
                // reports the fetched code.
                ret = (!refMotor.obtenerPartidaString("T2_PAIS").equals("") && !refMotor.obtenerPartidaString("T2_NIF").equals("") && !((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3005", Ex);
	        }
        return false;
    }  // regla3005
    
    
    
    /**
     * Same as regla3005 for T3_PAIS and T3_NIF, with the kind "3" passed to getErrorPaisNif.
     */
    public boolean regla3006() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_NIF");
                arg2 = "3";
                arg3 = new String((String) refProcesadorReglas.ejecutarFuncion("getErrorPaisNif",new Object[] {arg0, arg1, arg2}));
                sCodigoError = arg3;
                ret = (!refMotor.obtenerPartidaString("T3_PAIS").equals("") && !refMotor.obtenerPartidaString("T3_NIF").equals("") && !((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3006", Ex);
	        }
        return false;
    }  // regla3006
    
    
    
    /**
     * Same pattern for the rectification pair T3_RECTI_PAIS and T3_RECTI_NIF, also with kind "3".
     * regla3026 checks this pair again without the non-empty guard and reports a fixed 31703.
     */
    public boolean regla3007() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_RECTI_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_RECTI_NIF");
                arg2 = "3";
                arg3 = new String((String) refProcesadorReglas.ejecutarFuncion("getErrorPaisNif",new Object[] {arg0, arg1, arg2}));
                sCodigoError = arg3;
                ret = (!refMotor.obtenerPartidaString("T3_RECTI_PAIS").equals("") && !refMotor.obtenerPartidaString("T3_RECTI_NIF").equals("") && !((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3007", Ex);
	        }
        return false;
    }  // regla3007
    
    
    
    /**
     * Reports 31201 when validarPeriodo rejects T3_PERIODO. An empty period is also passed to the
     * helper, while regla3038 reports the empty case on its own with 31203.
     */
    public boolean regla3008() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_PERIODO");
                sCodigoError = "31201";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("validarPeriodo",new Object[] {arg0})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3008", Ex);
	        }
        return false;
    }  // regla3008
    
    
    
    /**
     * Sets the "setst" state of T3_NIF from whether T3_PAIS is non-empty, and writes "" into
     * T3_NIF in both branches, as regla2001 does for T2.
     */
    public boolean regla3011() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                arg0 = "T3_NIF";
                arg1 = true;
                arg2 = false;
                ret = (!refMotor.obtenerPartidaString("T3_PAIS").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T3_NIF", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3011", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Passes seven values to hayCambios: T3_PAIS, T3_NIF, T3_NOMBRE, T3_RECTI_EJERCICIO as an
     * Integer, T3_PERIODO, T3_CLAVE, and T3_ANTERIOR_BASE as a Double. When the helper returns
     * false, the literal text "Hay cambios" is sent to "error" as the code.
     */
    public boolean regla3013() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                Integer arg3 = null;
                String arg4 = null;
                String arg5 = null;
                Double arg6 = null;
                String arg7 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_NIF");
                arg2 = refMotor.obtenerPartidaString("T3_NOMBRE");
                // The year is parsed twice into an Integer, so an empty or non-numeric
                // T3_RECTI_EJERCICIO throws NumberFormatException before hayCambios is called.
                // T3_ANTERIOR_BASE below fails the same way through new Double.
                arg3 = new Integer(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")).intValue());
                arg4 = refMotor.obtenerPartidaString("T3_PERIODO");
                arg5 = refMotor.obtenerPartidaString("T3_CLAVE");
                arg6 = new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE"));
                arg7 = "Hay cambios";
                sCodigoError = arg7;
                // The arguments go to the helper by position, in the order the array lists them;
                // regla3027 and regla3056 build the same array for their helpers.
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("hayCambios",new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3013", Ex);
	        }
        return false;
    }  // regla3013
    
    
    
    /**
     * Returns the Boolean from comprobarPeriodos, which takes no arguments, with no error code.
     * The else branch is unreachable because ret is set true just before the test.
     */
    public boolean regla3014() {
        
        try {
                
                boolean ret = true;
                
                
                ret=true;
                if (ret ==true ){
                    ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("comprobarPeriodos",new Object[] {})).booleanValue();
                    
                } else {
                     return true;
                }
                
                
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3014", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Mirror of regla1020 on F_T3_RECTI_BASE_HASTA and F_T3_RECTI_BASE_DESDE with the same code
     * 80127. Non-numeric fields throw and the rule returns false.
     */
    public boolean regla3018() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "80127";
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("F_T3_RECTI_BASE_HASTA")),new Double(0),"=")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("F_T3_RECTI_BASE_DESDE")),new Double(refMotor.obtenerPartidaString("F_T3_RECTI_BASE_HASTA")),"M")).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3018", Ex);
	        }
        return false;
    }  // regla3018
    
    
    
    /**
     * Reports 31101 for F_T3_RECTI_EJERCICIO when it compares true with "!" against 0 and also
     * compares true either with "L" against 1993 or with "G" against 2008.
     */
    public boolean regla3019() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31101";
                // new Integer(String) parses the field three times and accepts only whole numbers,
                // so "2008.0" or "" throws NumberFormatException and the rule returns false
                // without 31101. When the first comparison is false, neither bound is evaluated
                // and the rule passes.
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("F_T3_RECTI_EJERCICIO")),new Double(0),"!")).booleanValue() && (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("F_T3_RECTI_EJERCICIO")),new Double(1993),"L")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("F_T3_RECTI_EJERCICIO")),new Double(2008),"G")).booleanValue()) );
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3019", Ex);
	        }
        return false;
    }  // regla3019
    
    
    
    /**
     * Same four-part test as regla250, on F_T3_CLAVE with code 30901. It reports only when the
     * field is empty, because an empty value already differs from "E", "A" and "T".
     */
    public boolean regla3020() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30901";
                ret = ((!refMotor.obtenerPartidaString("F_T3_CLAVE").equals("E")) && !refMotor.obtenerPartidaString("F_T3_CLAVE").equals("A") && !refMotor.obtenerPartidaString("F_T3_CLAVE").equals("T") && refMotor.obtenerPartidaString("F_T3_CLAVE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3020", Ex);
	        }
        return false;
    }  // regla3020
    
    
    
    /**
     * Reports "31201C" when validarPeriodo rejects F_T3_PERIODO. regla3008 runs the same helper on
     * T3_PERIODO with "31201".
     */
    public boolean regla3021() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("F_T3_PERIODO");
                sCodigoError = "31201C";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("validarPeriodo",new Object[] {arg0})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3021", Ex);
	        }
        return false;
    }  // regla3021
    
    
    
    /**
     * Like regla3005, but on F_T2_PAIS and F_T2_NIF, with the NIF tested before the country. The
     * short-circuit outcome is the same; only the order of the two reads differs.
     */
    public boolean regla3022() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("F_T2_PAIS");
                arg1 = refMotor.obtenerPartidaString("F_T2_NIF");
                arg2 = "2";
                arg3 = new String((String) refProcesadorReglas.ejecutarFuncion("getErrorPaisNif",new Object[] {arg0, arg1, arg2}));
                sCodigoError = arg3;
                ret = (!refMotor.obtenerPartidaString("F_T2_NIF").equals("") && !refMotor.obtenerPartidaString("F_T2_PAIS").equals("") && !((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3022", Ex);
	        }
        return false;
    }  // regla3022
    
    
    
    /**
     * Like regla3006, on F_T3_PAIS and F_T3_NIF with kind "3". The error code again comes from
     * getErrorPaisNif, computed before the test.
     */
    public boolean regla3023() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                String arg3 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("F_T3_PAIS");
                arg1 = refMotor.obtenerPartidaString("F_T3_NIF");
                arg2 = "3";
                arg3 = new String((String) refProcesadorReglas.ejecutarFuncion("getErrorPaisNif",new Object[] {arg0, arg1, arg2}));
                sCodigoError = arg3;
                ret = (!refMotor.obtenerPartidaString("F_T3_NIF").equals("") && !refMotor.obtenerPartidaString("F_T3_PAIS").equals("") && !((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3023", Ex);
	        }
        return false;
    }  // regla3023
    
    
    
    /**
     * Reports "30302E" when comprobarDuplicadosTipo3 returns true; this is the Tipo3 counterpart
     * of regla2000.
     */
    public boolean regla3024() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30302E";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("comprobarDuplicadosTipo3",new Object[] {})).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3024", Ex);
	        }
        return false;
    }  // regla3024
    
    
    
    /**
     * Reports 31302 when rectifications exist and the current T3 entry matches its rectification
     * counterpart in country, NIF, name, key and base, provided the entry is not entirely blank.
     */
    public boolean regla3025() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31302";
                // Order of tests: hayRectificaciones, then four string equalities, then the base
                // equality with "=", then the blank guard. The guard passes if any of the four
                // strings is non-empty or if T3_ANTERIOR_BASE compared with 0 using "!" is true.
                // Either base field being non-numeric throws and yields false.
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("hayRectificaciones",new Object[] {})).booleanValue() && refMotor.obtenerPartidaString("T3_PAIS").equals(refMotor.obtenerPartidaString("T3_RECTI_PAIS")) && refMotor.obtenerPartidaString("T3_NIF").equals(refMotor.obtenerPartidaString("T3_RECTI_NIF")) && refMotor.obtenerPartidaString("T3_NOMBRE").equals(refMotor.obtenerPartidaString("T3_RECTI_NOMBRE")) && refMotor.obtenerPartidaString("T3_CLAVE").equals(refMotor.obtenerPartidaString("T3_RECTI_CLAVE")) && ((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE")),new Double(refMotor.obtenerPartidaString("T3_RECTI_BASE")),"=")).booleanValue() && (!refMotor.obtenerPartidaString("T3_PAIS").equals(new String("")) || !refMotor.obtenerPartidaString("T3_NIF").equals(new String("")) || !refMotor.obtenerPartidaString("T3_NOMBRE").equals(new String("")) || !refMotor.obtenerPartidaString("T3_CLAVE").equals(new String("")) || ((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE")),new Double(0),"!")).booleanValue()) );
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3025", Ex);
	        }
        return false;
    }  // regla3025
    
    
    
    /**
     * Reports 31703 whenever validarPaisNif rejects T3_RECTI_PAIS with T3_RECTI_NIF. There is no
     * guard for empty values, so an empty pair is reported if the helper rejects it. regla3032
     * uses the same code for an empty rectification NIF in an open field.
     */
    public boolean regla3026() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_RECTI_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_RECTI_NIF");
                sCodigoError = "31703";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("validarPaisNif",new Object[] {arg0, arg1})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3026", Ex);
	        }
        return false;
    }  // regla3026
    
    
    
    /**
     * Builds the same seven arguments as regla3013 and sends them to abreCampos. A false result
     * sends the text "AbreCampos" to "error" as its code.
     */
    public boolean regla3027() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                Integer arg3 = null;
                String arg4 = null;
                String arg5 = null;
                Double arg6 = null;
                String arg7 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_NIF");
                arg2 = refMotor.obtenerPartidaString("T3_NOMBRE");
                arg3 = new Integer(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")).intValue());
                arg4 = refMotor.obtenerPartidaString("T3_PERIODO");
                arg5 = refMotor.obtenerPartidaString("T3_CLAVE");
                arg6 = new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE"));
                arg7 = "AbreCampos";
                sCodigoError = arg7;
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("abreCampos",new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3027", Ex);
	        }
        return false;
    }  // regla3027
    
    
    
    /**
     * Reports 30603 when T3_PAIS is empty. regla3040 checks non-empty values against the
     * "codigopais" table.
     */
    public boolean regla3028() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30603";
                ret = (refMotor.obtenerPartidaString("T3_PAIS").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3028", Ex);
	        }
        return false;
    }  // regla3028
    
    
    
    /**
     * Reports 31603 only when esPartidaAbierta, given the field name, returns true and
     * T3_RECTI_PAIS is empty. The value is read only after the helper has reported the field as
     * open.
     */
    public boolean regla3029() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = "T3_RECTI_PAIS";
                sCodigoError = "31603";
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("esPartidaAbierta",new Object[] {arg0})).booleanValue() && refMotor.obtenerPartidaString("T3_RECTI_PAIS").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3029", Ex);
	        }
        return false;
    }  // regla3029
    
    
    
    /**
     * Sets the "setst" state of T3_RECTI_NIF from whether T3_RECTI_PAIS is non-empty, and writes
     * "" into T3_RECTI_NIF in both branches.
     */
    public boolean regla3030() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                arg0 = "T3_RECTI_NIF";
                arg1 = true;
                arg2 = false;
                ret = (!refMotor.obtenerPartidaString("T3_RECTI_PAIS").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T3_RECTI_NIF", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3030", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Reports 30703 when T3_NIF is empty. regla3011 writes "" into this field on each of its runs.
     */
    public boolean regla3031() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30703";
                ret = (refMotor.obtenerPartidaString("T3_NIF").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3031", Ex);
	        }
        return false;
    }  // regla3031
    
    
    
    /**
     * Reports 31703 for an empty T3_RECTI_NIF that esPartidaAbierta reports as open. The helper
     * receives the field name, not its value.
     */
    public boolean regla3032() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = "T3_RECTI_NIF";
                sCodigoError = "31703";
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("esPartidaAbierta",new Object[] {arg0})).booleanValue() && refMotor.obtenerPartidaString("T3_RECTI_NIF").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3032", Ex);
	        }
        return false;
    }  // regla3032
    
    
    
    /**
     * Reports 30803 when T3_NOMBRE is empty.
     */
    public boolean regla3033() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30803";
                ret = (refMotor.obtenerPartidaString("T3_NOMBRE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3033", Ex);
	        }
        return false;
    }  // regla3033
    
    
    
    /**
     * Reports 31803 when esPartidaAbierta reports T3_RECTI_NOMBRE as open and the field is empty.
     */
    public boolean regla3034() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = "T3_RECTI_NOMBRE";
                sCodigoError = "31803";
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("esPartidaAbierta",new Object[] {arg0})).booleanValue() && refMotor.obtenerPartidaString("T3_RECTI_NOMBRE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3034", Ex);
	        }
        return false;
    }  // regla3034
    
    
    
    /**
     * Reports 30903 when T3_CLAVE is empty. Non-empty keys are checked against "clavescodigo" by
     * regla3043.
     */
    public boolean regla3035() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "30903";
                ret = (refMotor.obtenerPartidaString("T3_CLAVE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3035", Ex);
	        }
        return false;
    }  // regla3035
    
    
    
    /**
     * Reports 31903 when T3_RECTI_CLAVE is open and empty, the same pattern as regla3029,
     * regla3032 and regla3034.
     */
    public boolean regla3036() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = "T3_RECTI_CLAVE";
                sCodigoError = "31903";
                ret = (((Boolean) refProcesadorReglas.ejecutarFuncion("esPartidaAbierta",new Object[] {arg0})).booleanValue() && refMotor.obtenerPartidaString("T3_RECTI_CLAVE").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3036", Ex);
	        }
        return false;
    }  // regla3036
    
    
    
    /**
     * Same logic and code as regla3019, applied to T3_RECTI_EJERCICIO. The two bounds are tested
     * in the opposite order, which changes only which comparison runs first, not the result.
     */
    public boolean regla3037() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31101";
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")),new Double(0),"!")).booleanValue() && (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")),new Double(2008),"G")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")),new Double(1993),"L")).booleanValue()) );
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3037", Ex);
	        }
        return false;
    }  // regla3037
    
    
    
    /**
     * Reports 31203 when T3_PERIODO is empty.
     */
    public boolean regla3038() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31203";
                ret = (refMotor.obtenerPartidaString("T3_PERIODO").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3038", Ex);
	        }
        return false;
    }  // regla3038
    
    
    
    /**
     * Accepts T2_PAIS when it is empty or found in the "codigopais" table, and reports 20601
     * otherwise. An empty value is reported by regla3044.
     */
    public boolean regla3039() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "codigopais";
                arg1 = refMotor.obtenerPartidaString("T2_PAIS");
                sCodigoError = "20601";
                ret = (refMotor.obtenerPartidaString("T2_PAIS").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3039", Ex);
	        }
        return false;
    }  // regla3039
    
    
    
    /**
     * Same table check for T3_PAIS, reporting 30601. An empty value is left to regla3028.
     */
    public boolean regla3040() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "codigopais";
                arg1 = refMotor.obtenerPartidaString("T3_PAIS");
                sCodigoError = "30601";
                ret = (refMotor.obtenerPartidaString("T3_PAIS").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3040", Ex);
	        }
        return false;
    }  // regla3040
    
    
    
    /**
     * Same table check for T3_RECTI_PAIS, reporting 31601. An empty value passes here and is
     * reported by regla3029 when the field is open.
     */
    public boolean regla3041() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "codigopais";
                arg1 = refMotor.obtenerPartidaString("T3_RECTI_PAIS");
                sCodigoError = "31601";
                ret = (refMotor.obtenerPartidaString("T3_RECTI_PAIS").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3041", Ex);
	        }
        return false;
    }  // regla3041
    
    
    
    /**
     * Accepts T2_CLAVE_CODIGO when it is empty or listed in "clavescodigo", and reports 20901
     * otherwise. regla250 reports the empty case under the same 20901, and regla3046 reports it
     * with 20903.
     */
    public boolean regla3042() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "clavescodigo";
                arg1 = refMotor.obtenerPartidaString("T2_CLAVE_CODIGO");
                sCodigoError = "20901";
                ret = (refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3042", Ex);
	        }
        return false;
    }  // regla3042
    
    
    
    /**
     * Accepts T3_CLAVE when it is empty or listed in "clavescodigo", and reports 30901 otherwise.
     */
    public boolean regla3043() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "clavescodigo";
                arg1 = refMotor.obtenerPartidaString("T3_CLAVE");
                sCodigoError = "30901";
                ret = (refMotor.obtenerPartidaString("T3_CLAVE").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3043", Ex);
	        }
        return false;
    }  // regla3043
    
    
    
    /**
     * Reports 20603 when T2_PAIS is empty.
     */
    public boolean regla3044() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20603";
                ret = (refMotor.obtenerPartidaString("T2_PAIS").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3044", Ex);
	        }
        return false;
    }  // regla3044
    
    
    
    /**
     * Reports 20703 when T2_NIF is empty. regla2001 hands "" to the bridge for this field each
     * time it runs.
     */
    public boolean regla3045() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20703";
                ret = (refMotor.obtenerPartidaString("T2_NIF").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3045", Ex);
	        }
        return false;
    }  // regla3045
    
    
    
    /**
     * Reports 20903 when T2_CLAVE_CODIGO is empty.
     */
    public boolean regla3046() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "20903";
                ret = (refMotor.obtenerPartidaString("T2_CLAVE_CODIGO").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3046", Ex);
	        }
        return false;
    }  // regla3046
    
    
    
    /**
     * Reports 21003 when T2_BASE_IMPONIBLE compared with 0 using "=" is true. The value is parsed
     * with new Double, so "" throws and the rule returns false instead of reporting.
     */
    public boolean regla3047() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "21003";
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("T2_BASE_IMPONIBLE")),new Double(0),"=")).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3047", Ex);
	        }
        return false;
    }  // regla3047
    
    
    
    /**
     * Accepts T3_RECTI_CLAVE when it is empty or listed in "clavescodigo", and reports 31901
     * otherwise.
     */
    public boolean regla3048() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "clavescodigo";
                arg1 = refMotor.obtenerPartidaString("T3_RECTI_CLAVE");
                sCodigoError = "31901";
                ret = (refMotor.obtenerPartidaString("T3_RECTI_CLAVE").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3048", Ex);
	        }
        return false;
    }  // regla3048
    
    
    
    /**
     * Same table check for F_T3_CLAVE with code 30901, the code regla3043 and regla3020 also use.
     */
    public boolean regla3049() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = "clavescodigo";
                arg1 = refMotor.obtenerPartidaString("F_T3_CLAVE");
                sCodigoError = "30901";
                ret = (refMotor.obtenerPartidaString("F_T3_CLAVE").equals("") || ((Boolean) refProcesadorReglas.ejecutarFuncion("validarContraFicheroAuxiliar",new Object[] {arg0, arg1})).booleanValue() );
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3049", Ex);
	        }
        return false;
    }  // regla3049
    
    
    
    /**
     * Reports 31303 when T3_ANTERIOR_BASE compared with 0 using "=" is true. A non-numeric value
     * throws and yields false.
     */
    public boolean regla3050() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31303";
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE")),new Double(0),"=")).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3050", Ex);
	        }
        return false;
    }  // regla3050
    
    
    
    /**
     * Reports 31103 when T3_RECTI_EJERCICIO, parsed with new Integer, compared with 0 using "=" is
     * true. "" throws instead of reporting.
     */
    public boolean regla3051() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "31103";
                ret = (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")),new Double(0),"=")).booleanValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3051", Ex);
	        }
        return false;
    }  // regla3051
    
    
    
    /**
     * Evaluates the same expression as regla3037, with the same code 31101 and the same bound
     * order, so the two give the same answer for the same data.
     */
    public boolean regla3052() {

		try {
		
			String sCodigoError = null;
			boolean ret = false;

			sCodigoError = "31101";
			// The first comparison gates the rest: if it is false, the bounds are not evaluated
			// and the rule returns true.
			ret = ((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor
					.obtenerPartidaString("T3_RECTI_EJERCICIO")), new Double(0),
					"!")).booleanValue()
					&& (((Boolean) Operaciones.EvaluarOperacion(new Integer(refMotor
							.obtenerPartidaString("T3_RECTI_EJERCICIO")),
							new Double(2008), "G")).booleanValue() || ((Boolean) Operaciones
							.EvaluarOperacion(new Integer(refMotor
									.obtenerPartidaString("T3_RECTI_EJERCICIO")),
									new Double(1993), "L")).booleanValue());

			if (ret) {
				// Anotamos en la tabla de errores si es necesario
				ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {(String) sCodigoError})).booleanValue();

			}else{
			
				ret = true;
			}
				return(ret); 
            }catch (Exception Ex){
                mostrarError("regla3052", Ex);
            }
        return false;
    }  // regla3052
    
    
    
    /**
     * Writes "" into F_T3_NIF on every run. ret is set true before the test, and both branches
     * assign the same empty string anyway.
     */
    public boolean regla3054() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                ret=true;
                if (ret ==true ){
                    valorAEstablecerDestino = "";
                    
                } else {
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("F_T3_NIF", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3054", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Writes "" into F_T2_NIF on every run; this is the T2 counterpart of regla3054.
     */
    public boolean regla3055() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                ret=true;
                if (ret ==true ){
                    valorAEstablecerDestino = "";
                    
                } else {
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("F_T2_NIF", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3055", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Builds the same seven arguments as regla3013 and regla3027 and sends them to
     * abreCamposImportacion. A false result sends the text "No importa" to "error".
     */
    public boolean regla3056() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String arg1 = null;
                String arg2 = null;
                Integer arg3 = null;
                String arg4 = null;
                String arg5 = null;
                Double arg6 = null;
                String arg7 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T3_PAIS");
                arg1 = refMotor.obtenerPartidaString("T3_NIF");
                arg2 = refMotor.obtenerPartidaString("T3_NOMBRE");
                arg3 = new Integer(new Integer(refMotor.obtenerPartidaString("T3_RECTI_EJERCICIO")).intValue());
                arg4 = refMotor.obtenerPartidaString("T3_PERIODO");
                arg5 = refMotor.obtenerPartidaString("T3_CLAVE");
                arg6 = new Double(refMotor.obtenerPartidaString("T3_ANTERIOR_BASE"));
                arg7 = "No importa";
                sCodigoError = arg7;
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("abreCamposImportacion",new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3056", Ex);
	        }
        return false;
    }  // regla3056
    
    
    
    /**
     * Reports 11410 when the Integer from totalTipo2Operadores is greater than
     * T1_TOTAL_OPERADORES. regla3058 reports 11409 when it is smaller, so the two together accept
     * only equality.
     */
    public boolean regla3057() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11410";
                // Example: a helper count of 5 with field "4" gives 5 > 4 and reports 11410; field
                // "5" passes; field "" throws NumberFormatException from new Integer and the rule
                // returns false.
                ret = (((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Operadores",new Object[] {})).intValue() > new Integer(refMotor.obtenerPartidaString("T1_TOTAL_OPERADORES")).intValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3057", Ex);
	        }
        return false;
    }  // regla3057
    
    
    
    /**
     * Reports 11409 when the helper's count is less than T1_TOTAL_OPERADORES. Example: count 3
     * with field "4" reports; count 4 with field "4" passes.
     */
    public boolean regla3058() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11409";
                ret = (((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Operadores",new Object[] {})).intValue() < new Integer(refMotor.obtenerPartidaString("T1_TOTAL_OPERADORES")).intValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3058", Ex);
	        }
        return false;
    }  // regla3058
    
    
    
    /**
     * Reports 11609 when totalTipo2Rectificaciones is less than T1_TOTAL_OPERADORES_RECTIF;
     * regla3060 covers the greater-than case.
     */
    public boolean regla3059() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11609";
                ret = (((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Rectificaciones",new Object[] {})).intValue() < new Integer(refMotor.obtenerPartidaString("T1_TOTAL_OPERADORES_RECTIF")).intValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3059", Ex);
	        }
        return false;
    }  // regla3059
    
    
    
    /**
     * Reports 11610 when totalTipo2Rectificaciones exceeds T1_TOTAL_OPERADORES_RECTIF. regla145
     * writes that field from the same helper.
     */
    public boolean regla3060() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11610";
                ret = (((Integer) refProcesadorReglas.ejecutarFuncion("totalTipo2Rectificaciones",new Object[] {})).intValue() > new Integer(refMotor.obtenerPartidaString("T1_TOTAL_OPERADORES_RECTIF")).intValue());
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3060", Ex);
	        }
        return false;
    }  // regla3060
    
    
    
    /**
     * Rectification counterpart of regla239. The Double from totalTipo2OperacionRectificacion and
     * the parsed T1_TOTAL_OPERACIONES_RECTIF go through realizarRestaDobles and "valorAbsoluto",
     * and a true "G" comparison with 1 reports 11710.
     */
    public boolean regla3061() {
        
        try {
                
                boolean ret = true;
                
                Double arg0 = null;
                Double arg1 = null;
                String sCodigoError = null;
                
                
                arg0 = Operaciones.realizarRestaDobles((Double) refProcesadorReglas.ejecutarFuncion("totalTipo2OperacionRectificacion",new Object[] {}),new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES_RECTIF")));
                arg1 = new Double(1);
                sCodigoError = "11710";
                ret = ((Boolean) Operaciones.EvaluarOperacion((Double) refProcesadorReglas.ejecutarFuncion("valorAbsoluto",new Object[] {arg0}),arg1,"G")).booleanValue();
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3061", Ex);
	        }
        return false;
    }  // regla3061
    
    
    
    /**
     * Reports 11303 when T1_PERIODO is empty.
     */
    public boolean regla3062() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11303";
                ret = (refMotor.obtenerPartidaString("T1_PERIODO").equals(""));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3062", Ex);
	        }
        return false;
    }  // regla3062
    
    
    
    /**
     * Reports 11301 when T1_PERIODO is non-empty and is not one of "0A", "1T", "2T", "3T" or "4T".
     * The empty case is left to regla3062.
     */
    public boolean regla3063() {
        
        try {
                
                boolean ret = true;
                
                String sCodigoError = null;
                
                
                sCodigoError = "11301";
                // The comparisons are exact and case-sensitive: "1T" passes, "1t" and "5T" report
                // 11301, and "" stops at the first test.
                ret = ((!refMotor.obtenerPartidaString("T1_PERIODO").equals("")) && !refMotor.obtenerPartidaString("T1_PERIODO").equals("0A") && !refMotor.obtenerPartidaString("T1_PERIODO").equals("1T") && !refMotor.obtenerPartidaString("T1_PERIODO").equals("2T") && !refMotor.obtenerPartidaString("T1_PERIODO").equals("3T") && !refMotor.obtenerPartidaString("T1_PERIODO").equals("4T"));
                if (ret){
                 	// Anotamos en la tabla de errores si es necesario
                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                  
                }else{
                     	ret = true;
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3063", Ex);
	        }
        return false;
    }  // regla3063
    
    
    
    /**
     * Reports 11310 when validarPeriodoConRectificaciones rejects T1_PERIODO.
     */
    public boolean regla3064() {
        
        try {
                
                boolean ret = true;
                
                String arg0 = null;
                String sCodigoError = null;
                
                
                arg0 = refMotor.obtenerPartidaString("T1_PERIODO");
                sCodigoError = "11310";
                ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("validarPeriodoConRectificaciones",new Object[] {arg0})).booleanValue();
                if (ret){
                     	ret = true;
                }else{
	                  	// Anotamos en la tabla de errores si es necesario
	                  	ret = ((Boolean) refProcesadorReglas.ejecutarFuncion("error",new Object[] {sCodigoError})).booleanValue();
                      
	            }
	            
	            return(ret); 
	        }catch (Exception Ex){
	            mostrarError("regla3064", Ex);
	        }
        return false;
    }  // regla3064
    
    
    
    /**
     * When D_INTERNET and T1_INTERNET are both empty, sets the state of D_INTERNET to true and
     * writes "". Otherwise it sets the state false and writes "EII03". Once "EII03" is written,
     * D_INTERNET is no longer empty, so later runs keep taking the else branch.
     */
    public boolean regla3065() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                arg0 = "D_INTERNET";
                arg1 = true;
                arg2 = false;
                // T1_INTERNET is written by regla3067, so this test sees that rule's result only
                // if regla3067 ran first.
                ret = (refMotor.obtenerPartidaString("D_INTERNET").equals("") && refMotor.obtenerPartidaString("T1_INTERNET").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "EII03";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("D_INTERNET", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3065", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Same as regla3065 for D_PAPEL, writing "EII02". regla159 applies the same test to the same
     * field but writes "EPP01", so the later of the two decides the stored value.
     */
    public boolean regla3066() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                String arg0 = null;
                Boolean arg1 = null;
                Boolean arg2 = null;
                arg0 = "D_PAPEL";
                arg1 = true;
                arg2 = false;
                ret = (refMotor.obtenerPartidaString("D_PAPEL").equals("") && refMotor.obtenerPartidaString("T1_PAPEL").equals(""));
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg1});
                    valorAEstablecerDestino = "";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg0,arg2});
                    valorAEstablecerDestino = "EII02";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("D_PAPEL", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3066", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Parses both totals as Doubles and measures each with NumeroDeCaracteres. When either count
     * compared with 15 using "G" is true, the state of T1_INTERNET is set false and "EII03" is
     * written; otherwise the state is set true and the field is cleared.
     */
    public boolean regla3067() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                Double arg0 = null;
                Double arg1 = null;
                String arg2 = null;
                Boolean arg3 = null;
                Boolean arg4 = null;
                arg0 = new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES"));
                arg1 = new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES_RECTIF"));
                arg2 = "T1_INTERNET";
                arg3 = false;
                arg4 = true;
                // If the first comparison is true, the second count is not computed. Empty or
                // non-numeric totals throw before this line, and the rule returns false without
                // touching T1_INTERNET.
                ret = (((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("NumeroDeCaracteres",new Object[] {arg0}),new Double(15),"G")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("NumeroDeCaracteres",new Object[] {arg1}),new Double(15),"G")).booleanValue() );
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg2,arg3});
                    valorAEstablecerDestino = "EII03";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg2,arg4});
                    valorAEstablecerDestino = "";
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_INTERNET", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3067", Ex);
            }
        return false;
    }
    
    
    
    
    /**
     * Same test as regla3067, applied to T1_PAPEL. On true it sets the state false and writes
     * "EII02"; otherwise it sets the state true and writes back the current T1_PAPEL, so the value
     * stays as it was.
     */
    public boolean regla3068() {
        
        try {
                
                boolean ret = true;
                
                Object valorAEstablecerDestino = null;
                
                
                Double arg0 = null;
                Double arg1 = null;
                String arg2 = null;
                Boolean arg3 = null;
                Boolean arg4 = null;
                arg0 = new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES"));
                arg1 = new Double(refMotor.obtenerPartidaString("T1_TOTAL_OPERACIONES_RECTIF"));
                arg2 = "T1_PAPEL";
                arg3 = false;
                arg4 = true;
                ret = (((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("NumeroDeCaracteres",new Object[] {arg0}),new Double(15),"G")).booleanValue() || ((Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion("NumeroDeCaracteres",new Object[] {arg1}),new Double(15),"G")).booleanValue() );
                if (ret ==true ){
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg2,arg3});
                    valorAEstablecerDestino = "EII02";
                    
                } else {
                    refProcesadorReglas.ejecutarFuncion("setst", new Object[] {arg2,arg4});
                    // Writing back the value read from the engine keeps T1_PAPEL as regla156 left
                    // it, while the bridge write still happens.
                    valorAEstablecerDestino = refMotor.obtenerPartidaString("T1_PAPEL");
                    
                }
                
                
                
                ret=true;
                
                if (valorAEstablecerDestino!=null)
                  // Establecemos el valor en el Puente
                  ret = refPuenteOperacionesConDatos.establecerPartida("T1_PAPEL", valorAEstablecerDestino);
                
                return(ret);
            } catch (Exception Ex){
                mostrarError("regla3068", Ex);
            }
        return false;
    }
    
    //
    // Método para la ejecución de la regla
    //
    public boolean ejecutaRegla(int numRegla) {
        // Dispatches by rule number to the matching method; a number without a case, such as 22 or
        // 100006, falls to default. Every case returns directly, so there is no fall-through, and
        // dispatch imposes no ordering: the caller decides which rules run and in what sequence.
        switch (numRegla) {
	        case 21:
                return(regla21());
        	case 23:
	    		return(regla23());
	    	case 24:
		    	return(regla24());
	    	case 26:
		    	return(regla26());
            case 27:
                return(regla27());
	    	case 28:
		    	return(regla28());
            case 29:
                return(regla29());
        	case 30:
	    		return(regla30());
	    	case 31:
		    	return(regla31());
	    	case 32:
		    	return(regla32());
            case 33:
                return(regla33());
        	case 34:
	    		return(regla34());
	    	case 77:
		    	return(regla77());
	    	case 78:
		    	return(regla78());
            case 79:
                return(regla79());
        	case 80:
	    		return(regla80());
	    	case 81:
		    	return(regla81());
	    	case 83:
		    	return(regla83());
            case 90:
                return(regla90());
        	case 91:
	    		return(regla91());
	    	case 108:
		    	return(regla108());
	    	case 109:
		    	return(regla109());
            case 112:
                return(regla112());
        	case 113:
	    		return(regla113());
	    	case 114:
		    	return(regla114());
	    	case 115:
		    	return(regla115());
            case 118:
                return(regla118());
        	case 120:
	    		return(regla120());
	    	case 123:
		    	return(regla123());
	    	case 125:
		    	return(regla125());
            case 127:
                return(regla127());
        	case 131:
	    		return(regla131());
	    	case 132:
		    	return(regla132());
	    	case 143:
		    	return(regla143());
            case 145:
                return(regla145());
        	case 149:
	    		return(regla149());
	    	case 150:
		    	return(regla150());
	    	case 153:
		    	return(regla153());
            case 154:
                return(regla154());
        	case 155:
	    		return(regla155());
	    	case 156:
		    	return(regla156());
            case 159:
                return(regla159());
        	case 163:
	    		return(regla163());
	    	case 164:
		    	return(regla164());
            case 239:
                return(regla239());
        	case 245:
	    		return(regla245());
	    	case 246:
		    	return(regla246());
            case 250:
                return(regla250());
        	case 290:
	    		return(regla290());
	    	case 291:
		    	return(regla291());
            case 292:
                return(regla292());
        	case 294:
	    		return(regla294());
	    	case 295:
		    	return(regla295());
	    	case 297:
		    	return(regla297());
            case 298:
                return(regla298());
        	case 299:
	    		return(regla299());
	    	case 509:
		    	return(regla509());
            case 510:
                return(regla510());
        	case 511:
	    		return(regla511());
	    	case 513:
		    	return(regla513());
            case 514:
                return(regla514());
        	case 515:
	    		return(regla515());
	    	case 516:
		    	return(regla516());
            case 519:
                return(regla519());
        	case 520:
	    		return(regla520());
	    	case 521:
		    	return(regla521());
            case 1015:
                return(regla1015());
        	case 1020:
	    		return(regla1020());
	    	case 2000:
		    	return(regla2000());
            case 2001:
                return(regla2001());
        	case 3002:
	    		return(regla3002());
	    	case 3005:
		    	return(regla3005());
            case 3006:
                return(regla3006());
        	case 3007:
	    		return(regla3007());
	    	case 3008:
		    	return(regla3008());
            case 3011:
                return(regla3011());
        	case 3013:
	    		return(regla3013());
	    	case 3014:
		    	return(regla3014());
	    	case 3018:
		    	return(regla3018());
            case 3019:
                return(regla3019());
        	case 3020:
	    		return(regla3020());
	    	case 3021:
		    	return(regla3021());
            case 3022:
                return(regla3022());
        	case 3023:
	    		return(regla3023());
	    	case 3024:
		    	return(regla3024());
	    	case 3025:
		    	return(regla3025());
            case 3026:
                return(regla3026());
        	case 3027:
	    		return(regla3027());
	    	case 3028:
		    	return(regla3028());
            case 3029:
                return(regla3029());
        	case 3030:
	    		return(regla3030());
	    	case 3031:
		    	return(regla3031());
            case 3032:
                return(regla3032());
        	case 3033:
	    		return(regla3033());
	    	case 3034:
		    	return(regla3034());
            case 3035:
                return(regla3035());
        	case 3036:
	    		return(regla3036());
	    	case 3037:
		    	return(regla3037());
            case 3038:
                return(regla3038());
        	case 3039:
	    		return(regla3039());
	    	case 3040:
		    	return(regla3040());
            case 3041:
                return(regla3041());
        	case 3042:
	    		return(regla3042());
	    	case 3043:
		    	return(regla3043());
            case 3044:
                return(regla3044());
        	case 3045:
	    		return(regla3045());
	    	case 3046:
		    	return(regla3046());
            case 3047:
                return(regla3047());
        	case 3048:
	    		return(regla3048());
	    	case 3049:
		    	return(regla3049());
            case 3050:
                return(regla3050());
        	case 3051:
	    		return(regla3051());
	    	case 3052:
		    	return(regla3052());
            case 3054:
                return(regla3054());
        	case 3055:
	    		return(regla3055());
	    	case 3056:
		    	return(regla3056());
            case 3057:
                return(regla3057());
        	case 3058:
	    		return(regla3058());
	    	case 3059:
		    	return(regla3059());
            case 3060:
                return(regla3060());
        	case 3061:
	    		return(regla3061());
	    	case 3062:
		    	return(regla3062());
	    	case 3063:
		    	return(regla3063());
            case 3064:
                return(regla3064());
        	case 3065:
	    		return(regla3065());
	    	case 3066:
		    	return(regla3066());
	    	case 3067:
		    	return(regla3067());
            case 3068:
                return(regla3068());
            // The six numbers from 100000 to 100005 reach the rules defined first in the class.
            // They follow the same result convention as the others.
            case 100000:
                return(regla100000());
        	case 100001:
	    		return(regla100001());
	    	case 100002:
		    	return(regla100002());
            case 100003:
                return(regla100003());
        	case 100004:
	    		return(regla100004());
	    	case 100005:
		    	return(regla100005());
                
                
		// An unknown number is logged through mostrarError with the number in the message and
		// answered with false. That is the same value a failing or throwing rule returns, so the
		// result alone cannot tell these cases apart.
		default:
			mostrarError("ejecutaRegla", new Exception("No se encuentra la implementación de la regla " + numRegla));
			return false;
		}
	} // ejecutaRegla
}// class
