package com.selbezo.informativas._347._2008;

import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.Operaciones;
import com.selbezo.ProcesadorReglas.ReglasEnCodigo.IReglas;
import com.selbezo.Puente.IPuenteOperacionesConDatos;

/**
 * Reglas Editor　<BR/>
 * 
 */
public class Reglas implements IReglas {
	// REFERENCIA A LAS DIFERENTES INTERFACES DE USO
	private IMotor                     refMotor                     = null;
	private IPuenteOperacionesConDatos refPuenteOperacionesConDatos = null;
	private IValidadorModelo           refProcesadorReglas          = null;


	/**
	 * Construye el objeto Reglas <BR/>
	 * @param refMotor Referencia al Motor que lo está usando
	 */
	public void constructor (Object refMotor)  {
		// Controla que la referencia sea del tipo que puede ser tratado
		// para variar éste método sólo hay que cambiar la clase de la referencia tratada
		this.refMotor = (IMotor)refMotor;
		// Obligado el manejar las interfaces que nos permite el motor
		this.refPuenteOperacionesConDatos  = (IPuenteOperacionesConDatos)this.refMotor.getPuenteDatos ();
		// Every rule method uses these three references, so this method must run before any rule.
		// Otherwise each rule hits a NullPointerException, logs it and returns false.
		this.refProcesadorReglas           = this.refMotor.getInterfazParaEjecutarFunciones ();
	}

	/**
	 * Método central de tratamiento de errores <BR/>
	 * @param Funcion Nombre de la función que produjo el error
	 * @param Ex Excepción producida
	 */
	private void mostrarError (String Funcion, Exception Ex)  {
		// This is the single sink for failures. It only prints to standard output, and callers
		// only ever see the false that the rule returns afterwards.
		System.out.println ("Reglas::"+Funcion+" : "+Ex.toString ());
	}


	/**
	 * Implementacion de la regla 100003 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla100003 ()  {
		try  {
			String Param0 = "10603";
			boolean ret = true;
			// This pattern reports an error when the support type is empty and returns whatever
			// the "error" function answers. A filled field passes here without reporting
			// anything.
			ret = refMotor.obtenerPartidaString ("T1_TIPO_SOPORTE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla100003",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 100004 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla100004 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_JUSTIFICANTE");
			String Param1 = "10901";
			boolean ret = true;
			// A valid header passes without calling "error". An invalid one returns the answer of
			// the "error" call for code 10901.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("comprobarcabeceraNumeroJustificanteTipo1",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla100004",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 100005 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla100005 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The support type is always cleared; the guard above can never stop it, because ret
			// is fixed to true.
			valorAEstablecerDestino = "";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			// A null value means "leave the field alone". Only a non-null value is written, and
			// the result of the write becomes the result of the rule.
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla100005",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 100006 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla100006 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF_REPRESENTANTE");
			String Param1 = "11801";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla100006",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 23 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla23 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10401";
			boolean ret = true;
			// An empty NIF is accepted here, because its absence is reported separately by
			// regla77. The empty test runs after nifValido, so nifValido still receives the empty
			// string.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("T1_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla23",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 24 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla24 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NOMBRE");
			String Param1 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param2 = "10501";
			boolean ret = true;
			// The error fires when the name is non-empty and either its format is wrong, or the
			// NIF is of a natural person and the name fails the natural-person check. An empty
			// name never triggers this rule.
			ret = !refMotor.obtenerPartidaString ("T1_NOMBRE").equals ("") && (!(Boolean) refProcesadorReglas.ejecutarFuncion ("formatoNombreCorrecto",new Object [] {Param0}) || ((Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param1}) && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nombreFisicoCorrecto",new Object [] {Param0})));
			// The test is inverted in this rule: true means a fault was found, so "error" is
			// called on true and the rule passes on false.
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla24",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 27 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla27 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_RELACION_NOMBRE");
			String Param1 = "10801";
			boolean ret = true;
			// Unlike regla24, the natural-person name check applies to any non-empty contact name,
			// with no NIF condition.
			ret = !refMotor.obtenerPartidaString ("T1_RELACION_NOMBRE").equals ("") && (!(Boolean) refProcesadorReglas.ejecutarFuncion ("formatoNombreCorrecto",new Object [] {Param0}) || !(Boolean) refProcesadorReglas.ejecutarFuncion ("nombreFisicoCorrecto",new Object [] {Param0}));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla27",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 28 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla28 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T1_JUSTIFICANTE_ANTERIOR";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			// new Boolean(String) is true only for "true" in any letter case. Empty, null or any
			// other text reads as false.
			ret = new Boolean (refMotor.obtenerPartidaString ("T1_COMPLEMENTARIA"));
			if (ret) {
				// The "setst" function receives the field name and a flag. This rule only toggles
				// that flag and does not itself write the field when the return is complementary.
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// When the return is not complementary, the previous receipt number is reset to
				// thirteen zeros. regla32 accepts that as "no previous receipt", and regla79 and
				// regla155 test for it.
				valorAEstablecerDestino = "0000000000000";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE_ANTERIOR",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla28",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 29 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla29 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T1_SUSTITUTIVA";
			Boolean Param1 = new Boolean (false);
			Boolean Param2 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = new Boolean (refMotor.obtenerPartidaString ("T1_COMPLEMENTARIA"));
			if (ret) {
				// This only toggles the flag for T1_SUSTITUTIVA; valorAEstablecerDestino stays
				// null, so nothing is written below.
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			// The value is always null in this rule, so the field is never written and the rule
			// returns true unless "setst" throws.
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_SUSTITUTIVA",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla29",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 30 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla30 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T1_JUSTIFICANTE_ANTERIOR";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			// This mirrors regla28, keyed on the substitute flag instead of the complementary
			// flag. Whichever of the two rules runs last decides the final state of the previous
			// receipt field.
			ret = new Boolean (refMotor.obtenerPartidaString ("T1_SUSTITUTIVA"));
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// This uses the same thirteen-zero reset as regla28.
				valorAEstablecerDestino = "0000000000000";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE_ANTERIOR",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla30",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 31 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla31 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T1_COMPLEMENTARIA";
			Boolean Param1 = new Boolean (false);
			Boolean Param2 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			// This mirrors regla29 in the other direction: a substitute return toggles the flag of
			// the complementary field. The field value is never written.
			ret = new Boolean (refMotor.obtenerPartidaString ("T1_SUSTITUTIVA"));
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_COMPLEMENTARIA",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla31",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 32 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla32 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_JUSTIFICANTE_ANTERIOR");
			String Param1 = "347";
			String Param2 = "11201";
			boolean ret = true;
			// Thirteen zeros skip the checks. Otherwise the number must pass its own check and
			// must carry the model "347" header, and the && means the header is only checked when
			// the first check passes.
			ret = refMotor.obtenerPartidaString ("T1_JUSTIFICANTE_ANTERIOR").equals ("0000000000000") || ((Boolean) refProcesadorReglas.ejecutarFuncion ("comprobarNumeroJustificante",new Object [] {Param0}) && (Boolean) refProcesadorReglas.ejecutarFuncion ("cabeceraNumeroJustificante",new Object [] {Param1,Param0}));
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla32",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 33 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla33 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_PRESENTACION_FECHA");
			Double Param1 = new Double (2009);
			Double Param2 = new Double (2050);
			String Param3 = "91301";
			boolean ret = true;
			// The date is validated against the year bounds 2009 and 2050, passed as Double. Eight
			// zeros mean "no date" and are accepted.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("validarFecha",new Object [] {Param0,Param1,Param2}) || refMotor.obtenerPartidaString ("T1_PRESENTACION_FECHA").equals ("00000000");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param3});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla33",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 34 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla34 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_PRESENTACION_FIRMANTE");
			String Param1 = "91401";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T1_PRESENTACION_FIRMANTE").equals ("") && (!(Boolean) refProcesadorReglas.ejecutarFuncion ("formatoNombreCorrecto",new Object [] {Param0}) || !(Boolean) refProcesadorReglas.ejecutarFuncion ("nombreFisicoCorrecto",new Object [] {Param0}));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla34",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 40 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla40 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T2_NIF");
			String Param1 = "20501";
			boolean ret = true;
			// This is the same shape as regla23 for the type 2 record.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("T2_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla40",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 42 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla42 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T2_NIF");
			String Param1 = refMotor.obtenerPartidaString ("T2_NOMBRE");
			String Param2 = "20701";
			boolean ret = true;
			// This applies only when the name is filled and the NIF is of a natural person.
			// regla57 reuses the same error code 20701.
			ret = !refMotor.obtenerPartidaString ("T2_NOMBRE").equals ("") && (Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0}) && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nombreFisicoCorrecto",new Object [] {Param1});
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla42",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 47 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla47 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T2_NIF_REPRESENTANTE");
			String Param1 = "20601";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("T2_NIF_REPRESENTANTE").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla47",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 57 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla57 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T2_NOMBRE");
			String Param1 = "20701";
			boolean ret = true;
			// This fires only when a representative NIF is present. Error code 20701 is shared
			// with regla42, so the code alone does not tell which rule raised it.
			ret = !refMotor.obtenerPartidaString ("T2_NIF_REPRESENTANTE").equals ("") && !refMotor.obtenerPartidaString ("T2_NOMBRE").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("comprobarNombreFisica",new Object [] {Param0});
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla57",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 77 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla77 ()  {
		try  {
			String Param0 = "10403";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T1_NIF").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla77",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 78 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla78 ()  {
		try  {
			String Param0 = "10503";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T1_NOMBRE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla78",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 79 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla79 ()  {
		try  {
			String Param0 = "11203";
			boolean ret = true;
			// The previous receipt must not be thirteen zeros when either the substitute or the
			// complementary flag is set.
			ret = (new Boolean (refMotor.obtenerPartidaString ("T1_SUSTITUTIVA")) && refMotor.obtenerPartidaString ("T1_JUSTIFICANTE_ANTERIOR").equals ("0000000000000")) || (new Boolean (refMotor.obtenerPartidaString ("T1_COMPLEMENTARIA")) && refMotor.obtenerPartidaString ("T1_JUSTIFICANTE_ANTERIOR").equals ("0000000000000"));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla79",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 80 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla80 ()  {
		try  {
			String Param0 = "10703";
			boolean ret = true;
			// Nine zeros in the contact phone count as missing.
			ret = refMotor.obtenerPartidaString ("T1_RELACION_TLF").equals ("000000000");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla80",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 81 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla81 ()  {
		try  {
			String Param0 = "10803";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T1_RELACION_NOMBRE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla81",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 82 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla82 ()  {
		try  {
			String Param0 = "20503";
			boolean ret = true;
			// This fires when both NIFs are empty, unless the province is "99" with a country
			// other than "ES" and the clause for key "B" with a local lease does not hold. Because
			// || short-circuits, a province other than "99" is enough to report the error.
			ret = refMotor.obtenerPartidaString ("T2_NIF").equals ("") && refMotor.obtenerPartidaString ("T2_NIF_REPRESENTANTE").equals ("") && (!refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99") || (refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99") && refMotor.obtenerPartidaString ("T2_PAIS").equals ("ES")) || (refMotor.obtenerPartidaString ("T2_CLAVE_CODIGO").equals ("B") && new Boolean (refMotor.obtenerPartidaString ("T2_ARRENDAMIENTO_LOCAL"))));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla82",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 83 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla83 ()  {
		try  {
			String Param0 = "20703";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T2_NOMBRE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla83",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 90 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla90 ()  {
		try  {
			String Param0 = "11102";
			boolean ret = true;
			// The complementary and substitute flags are mutually exclusive. Both being "true"
			// reports 11102.
			ret = new Boolean (refMotor.obtenerPartidaString ("T1_COMPLEMENTARIA")) && new Boolean (refMotor.obtenerPartidaString ("T1_SUSTITUTIVA"));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla90",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 108 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla108 ()  {
		try  {
			String Param0 = "T1_ESTADO_REG";
			// The answer of "comprobarRegistro" is ignored. The rule returns false only when the
			// call throws.
			refProcesadorReglas.ejecutarFuncion ("comprobarRegistro",new Object [] {Param0});
			return true;
		} catch (Exception Ex)  {
			mostrarError ("regla108",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 109 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla109 ()  {
		try  {
			String Param0 = "T2_ESTADO_REG";
			refProcesadorReglas.ejecutarFuncion ("comprobarRegistro",new Object [] {Param0});
			return true;
		} catch (Exception Ex)  {
			mostrarError ("regla109",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 112 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla112 ()  {
		try  {
			String Param0 = "10201";
			boolean ret = true;
			// This rejects any model other than the literal "347".
			ret = !refMotor.obtenerPartidaString ("T1_MODELO").equals ("347");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla112",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 113 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla113 ()  {
		try  {
			String Param0 = "10301";
			boolean ret = true;
			// The fiscal year must be the literal "2008". regla297 writes that same value into the
			// field.
			ret = !refMotor.obtenerPartidaString ("T1_EJERCICIO").equals ("2008");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla113",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 114 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla114 ()  {
		try  {
			String Param0 = "20201";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T2_MODELO").equals ("347");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla114",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 115 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla115 ()  {
		try  {
			String Param0 = "20301";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T2_EJERCICIO").equals ("2008");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla115",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 118 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla118 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			boolean ret = true;
			// The answer is returned directly, with no error code reported here.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("registrosCorrectosTipo2",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = false;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla118",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 128 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla128 ()  {
		try  {
			String Param0 = "ProvinciasNoResidentes";
			String Param1 = refMotor.obtenerPartidaString ("T2_CODPROVINCIA");
			String Param2 = "20901";
			boolean ret = true;
			// "00" is accepted as "no province". Any other code must appear in the auxiliary list
			// "ProvinciasNoResidentes".
			ret = refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("00") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla128",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 131 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla131 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// This sets the record state to 0; regla295 sets the same field to 9. The order in
			// which the engine runs them decides the final value.
			valorAEstablecerDestino = new Integer (0);
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_ESTADO_REG",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla131",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 132 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla132 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = new Integer (0);
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_ESTADO_REG",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla132",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 143 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla143 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// A non-Integer result throws ClassCastException, which is caught, logged and returned
			// as false. A null result leaves the total untouched.
			valorAEstablecerDestino = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Personas",new Object [] {Param0});
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_PERSONAS_ENTIDADES",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla143",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 145 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla145 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Inmuebles",new Object [] {Param0});
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_INMUEBLES",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla145",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 149 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla149 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = "347";
			String Param1 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param2 = "2008";
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The receipt is generated from the model, the declarant NIF and the year "2008". A
			// null result leaves the current number in place.
			valorAEstablecerDestino = (String) refProcesadorReglas.ejecutarFuncion ("generaNumeroJustificante",new Object [] {Param0,Param1,Param2});
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_JUSTIFICANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla149",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 153 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla153 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The T1 NIF is copied into the type 2 declarant NIF. regla243 compares against this
			// copy, so it only has something to compare once this rule has run.
			valorAEstablecerDestino = refMotor.obtenerPartidaString ("T1_NIF");
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_NIF_DECLARANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla153",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 154 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla154 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10499";
			boolean ret = true;
			// The record count is compared against 0 with operator "G". If the comparison is
			// false, "error" is called with code 10499.
			ret = (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("numeroRegistrosTipo2",new Object [] {Param0}),new Double (0),"G");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla154",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 155 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla155 ()  {
		try  {
			String Param0 = "11202";
			boolean ret = true;
			// With neither flag set, the previous receipt must be thirteen zeros. regla28 and
			// regla30 reset it to that value in exactly this case.
			ret = !new Boolean (refMotor.obtenerPartidaString ("T1_SUSTITUTIVA")) && !new Boolean (refMotor.obtenerPartidaString ("T1_COMPLEMENTARIA")) && !refMotor.obtenerPartidaString ("T1_JUSTIFICANTE_ANTERIOR").equals ("0000000000000");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla155",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 156 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla156 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Variables para la condiciÃ³n que se eva;a */
			String Param1 = "T1_PAPEL";
			Boolean Param2 = new Boolean (true);
			Boolean Param3 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			// The sum of the type 2 record count and the property total is compared with 15 using
			// operator "M", and the NIF must not be mercantile. On true the current paper value is
			// written back unchanged; otherwise the value is forced to "EPP01".
			ret = (Boolean) Operaciones.EvaluarOperacion(((Integer) refProcesadorReglas.ejecutarFuncion ("numeroRegistrosTipo2",new Object [] {Param0}) + (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Inmuebles",new Object [] {Param0})),new Double (15),"M") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifMercantil",new Object [] {Param0});
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param2 });
				valorAEstablecerDestino = refMotor.obtenerPartidaString ("T1_PAPEL");
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param3 });
				valorAEstablecerDestino = "EPP01";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_PAPEL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla156",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 159 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla159 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "D_PAPEL";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			// Only when both paper fields are empty is D_PAPEL kept empty. In every other case it
			// is overwritten with "EPP01".
			ret = refMotor.obtenerPartidaString ("D_PAPEL").equals ("") && refMotor.obtenerPartidaString ("T1_PAPEL").equals ("");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				valorAEstablecerDestino = "EPP01";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("D_PAPEL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla159",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 163 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla163 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "P";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla163",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 164 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla164 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "T";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla164",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 203 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla203 ()  {
		try  {
			String Param0 = "20903";
			boolean ret = true;
			// A sheet of type "D" must not keep the "00" placeholder province.
			ret = refMotor.obtenerPartidaString ("T2_TIPO_HOJA").equals ("D") && refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("00");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla203",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 205 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla205 ()  {
		try  {
			String Param0 = "21002";
			boolean ret = true;
			// A country is only allowed when the province is "99". regla206 clears it otherwise.
			ret = !refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99") && !refMotor.obtenerPartidaString ("T2_PAIS").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla205",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 206 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla206 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T2_PAIS";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// Outside province "99" the country is cleared. This keeps regla205 from firing
				// after this rule has run.
				valorAEstablecerDestino = "";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_PAIS",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla206",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 207 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla207 ()  {
		try  {
			String Param0 = "21003";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T2_TIPO_HOJA").equals ("D") && refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99") && refMotor.obtenerPartidaString ("T2_PAIS").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla207",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 208 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla208 ()  {
		try  {
			String Param0 = "Clave347";
			String Param1 = refMotor.obtenerPartidaString ("T2_CLAVE_CODIGO");
			String Param2 = "21101";
			boolean ret = true;
			// An empty key is accepted here; regla210 reports it for "D" sheets. A non-empty key
			// must appear in the "Clave347" list.
			ret = refMotor.obtenerPartidaString ("T2_CLAVE_CODIGO").equals ("") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla208",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 210 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla210 ()  {
		try  {
			String Param0 = "21103";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T2_TIPO_HOJA").equals ("D") && refMotor.obtenerPartidaString ("T2_CLAVE_CODIGO").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla210",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 211 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla211 ()  {
		try  {
			String Param0 = "21203";
			boolean ret = true;
			// new Double throws NumberFormatException for empty or non-numeric text. The exception
			// is caught, and the rule returns false without reporting 21203.
			ret = refMotor.obtenerPartidaString ("T2_TIPO_HOJA").equals ("D") && (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("T2_OPERACIONES")),new Double (0),"=");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla211",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 213 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla213 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T2_ARRENDAMIENTO_LOCAL";
			Boolean Param1 = new Boolean (false);
			Boolean Param2 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			// The insurance and local-lease flags toggle each other's "setst" flag. regla217
			// reports the case where both are "true".
			ret = new Boolean (refMotor.obtenerPartidaString ("T2_OPERACION_SEGURO"));
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_ARRENDAMIENTO_LOCAL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla213",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 214 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla214 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T2_OPERACION_SEGURO";
			Boolean Param1 = new Boolean (false);
			Boolean Param2 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = new Boolean (refMotor.obtenerPartidaString ("T2_ARRENDAMIENTO_LOCAL"));
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_OPERACION_SEGURO",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla214",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 217 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla217 ()  {
		try  {
			String Param0 = "21402";
			boolean ret = true;
			ret = new Boolean (refMotor.obtenerPartidaString ("T2_OPERACION_SEGURO")) && new Boolean (refMotor.obtenerPartidaString ("T2_ARRENDAMIENTO_LOCAL"));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla217",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 228 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla228 ()  {
		try  {
			String Param0 = "22903";
			boolean ret = true;
			// This is the same shape as regla211, applied to the property sheet "I".
			ret = refMotor.obtenerPartidaString ("T3_TIPO_HOJA").equals ("I") && (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("T3_INM_OPERACION")),new Double (0),"=");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla228",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 229 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla229 ()  {
		try  {
			String Param0 = "23103";
			boolean ret = true;
			// Situations "1" and "2" require a cadastral reference. regla1332 reports a reference
			// given for any other situation.
			ret = refMotor.obtenerPartidaString ("T3_TIPO_HOJA").equals ("I") && (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2")) && refMotor.obtenerPartidaString ("T3_INM_REFERENCIA_CATASTRAL").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla229",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 230 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla230 ()  {
		try  {
			String Param0 = "24703";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_TIPO_HOJA").equals ("I") && (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3")) && refMotor.obtenerPartidaString ("T3_INM_CODPROVINCIA").equals ("00");
			// When the condition is false the rule passes early; otherwise the result of "error"
			// is returned. Both paths are the same as the if/else form used elsewhere.
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla230",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 231 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla231 ()  {
		try  {
			String Param0 = "Provincias1";
			String Param1 = refMotor.obtenerPartidaString ("T3_INM_CODPROVINCIA");
			String Param2 = "24701";
			boolean ret = true;
			// "00" is accepted here and is handled by regla230 for situations "1" to "3".
			ret = refMotor.obtenerPartidaString ("T3_INM_CODPROVINCIA").equals ("00") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla231",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 232 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla232 ()  {
		try  {
			String Param0 = "24503";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_TIPO_HOJA").equals ("I") && (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3")) && refMotor.obtenerPartidaString ("T3_INM_MUNICIPIO").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla232",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 233 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla233 ()  {
		try  {
			String Param0 = "Siglas347";
			String Param1 = refMotor.obtenerPartidaString ("T3_INM_SG");
			String Param2 = "23201";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SG").equals ("") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla233",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 234 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla234 ()  {
		try  {
			String Param0 = "23403";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_TIPO_HOJA").equals ("I") && refMotor.obtenerPartidaString ("T3_INM_VIA").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla234",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 235 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla235 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "11309";
			boolean ret = true;
			// new Integer throws NumberFormatException on empty or decimal text, for example
			// "3.0". The exception is caught and the rule returns false.
			ret = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Personas",new Object [] {Param0}) > (new Integer (refMotor.obtenerPartidaString ("T1_TOTAL_PERSONAS_ENTIDADES"))).intValue();
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla235",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 236 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla236 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "11310";
			boolean ret = true;
			// Together with regla235, this means the stored total must equal the computed count
			// exactly.
			ret = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Personas",new Object [] {Param0}) < (new Integer (refMotor.obtenerPartidaString ("T1_TOTAL_PERSONAS_ENTIDADES"))).intValue();
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla236",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 237 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla237 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "11509";
			boolean ret = true;
			ret = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Inmuebles",new Object [] {Param0}) > (new Integer (refMotor.obtenerPartidaString ("T1_TOTAL_INMUEBLES"))).intValue();
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla237",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 238 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla238 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "11510";
			boolean ret = true;
			ret = (Integer) refProcesadorReglas.ejecutarFuncion ("totalTipo2Inmuebles",new Object [] {Param0}) < (new Integer (refMotor.obtenerPartidaString ("T1_TOTAL_INMUEBLES"))).intValue();
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla238",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 239 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla239 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			// This is the difference between the computed operation total and the stored one. For
			// example, 1000.40 against 1000.00 gives 0.40.
			Double Param1 = Operaciones.realizarRestaDobles ((Double) refProcesadorReglas.ejecutarFuncion ("totalTipo2Operaciones",new Object [] {Param0}),new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES")));
			String Param2 = "11411";
			boolean ret = true;
			// The absolute difference is compared with 1 using operator "G", so small rounding
			// gaps such as 0.40 are judged separately from larger ones.
			ret = (Boolean) Operaciones.EvaluarOperacion((Double) refProcesadorReglas.ejecutarFuncion ("valorAbsoluto",new Object [] {Param1}),new Double (1),"G");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla239",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 240 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla240 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			// This is the same difference check as regla239, applied to the lease totals.
			Double Param1 = Operaciones.realizarRestaDobles ((Double) refProcesadorReglas.ejecutarFuncion ("totalTipo2Arrendamientos",new Object [] {Param0}),new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES_ARRENDAMIENTO")));
			String Param2 = "11611";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion((Double) refProcesadorReglas.ejecutarFuncion ("valorAbsoluto",new Object [] {Param1}),new Double (1),"G");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla240",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 241 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla241 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10428";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("hayRelacionDeclaradoInmueble",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla241",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 242 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */

	public boolean regla242 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			refMotor.obtenerPartidaString ("T1_AGREGAR_TIPO_HOJA").equals ("D");
			return true;
		} catch (Exception Ex)  {
			mostrarError ("regla242",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 243 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla243 ()  {
		try  {
			String Param0 = "20502";
			boolean ret = true;
			// The error fires when the person's NIF equals the declarant's. An empty declarant NIF
			// never matches, so this check depends on regla153 having run first.
			ret = !refMotor.obtenerPartidaString ("T2_NIF_DECLARANTE").equals ("") && refMotor.obtenerPartidaString ("T2_NIF").equals (refMotor.obtenerPartidaString ("T2_NIF_DECLARANTE"));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla243",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 245 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla245 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The value stored here is the total that regla239 later compares against, so that
			// check only has meaning for data not produced by this rule.
			valorAEstablecerDestino = (Double) refProcesadorReglas.ejecutarFuncion ("totalTipo2Operaciones",new Object [] {Param0});
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERACIONES",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla245",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 246 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla246 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = (Double) refProcesadorReglas.ejecutarFuncion ("totalTipo2Arrendamientos",new Object [] {Param0});
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TOTAL_OPERACIONES_ARRENDAMIENTO",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla246",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 249 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla249 ()  {
		try  {
			String Param0 = "Paises";
			String Param1 = refMotor.obtenerPartidaString ("T2_PAIS");
			String Param2 = "21001";
			boolean ret = true;
			// Only a filled country on province "99" is checked against the "Paises" list. An
			// empty country is left to regla207.
			ret = refMotor.obtenerPartidaString ("T2_CODPROVINCIA").equals ("99") && !refMotor.obtenerPartidaString ("T2_PAIS").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla249",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 290 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla290 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			boolean ret = true;
			if (!ret) return true;
			// The answer of the NIF rewrite is returned directly as the rule result.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("cambiarNifTipo2conNifTipo1",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla290",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 291 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla291 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10490";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("totalIgualNifDeclaranteyNifPerceptorTipo2",new Object [] {Param0}),new Double (0),"G");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla291",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 292 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla292 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10491";
			boolean ret = true;
			// The check for a repeated declarant NIF is skipped when "puedoRepetirNifTipo1" allows
			// repeats, and also when the NIF is empty.
			ret = !(Boolean) refProcesadorReglas.ejecutarFuncion ("puedoRepetirNifTipo1",new Object [] {}) && !refMotor.obtenerPartidaString ("T1_NIF").equals ("") && (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("repetidoNifDeclarante",new Object [] {Param0}),new Double (1),"G");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla292",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 294 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla294 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla294",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 295 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */

	public boolean regla295 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The record state is set to 9, replacing the 0 that regla131 writes.
			valorAEstablecerDestino = new Integer (9);
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_ESTADO_REG",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla295",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 297 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla297 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "2008";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_EJERCICIO",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla297",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 298 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla298 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla298",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 299 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla299 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "2008";
			boolean ret = true;
			if (!ret) return true;
			// The year "2008" is pushed into every type 2 record of this declarant.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("cambiarEjercicioTipo2",new Object [] {Param0,Param1});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla299",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 500 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla500 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_NIF");
			String Param1 = "22601";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("T3_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla500",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 502 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla502 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_NOMBRE");
			String Param1 = refMotor.obtenerPartidaString ("T3_NIF");
			String Param2 = "22801";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_NOMBRE").equals ("") && (!(Boolean) refProcesadorReglas.ejecutarFuncion ("formatoNombreCorrecto",new Object [] {Param0}) || ((Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param1}) && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nombreFisicoCorrecto",new Object [] {Param0})));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla502",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 503 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla503 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_NIF_REPRESENTANTE");
			String Param1 = "22701";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("T3_NIF_REPRESENTANTE").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla503",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 505 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla505 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_NOMBRE");
			String Param1 = "22801";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_NIF_REPRESENTANTE").equals ("") && !refMotor.obtenerPartidaString ("T3_NOMBRE").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("comprobarNombreFisica",new Object [] {Param0});
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla505",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 506 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla506 ()  {
		try  {
			String Param0 = "22603";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_NIF").equals ("") && refMotor.obtenerPartidaString ("T3_NIF_REPRESENTANTE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla506",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 507 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla507 ()  {
		try  {
			String Param0 = "22803";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_NOMBRE").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla507",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 509 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla509 ()  {
		try  {
			String Param0 = "T3_ESTADO_REG";
			refProcesadorReglas.ejecutarFuncion ("comprobarRegistro",new Object [] {Param0});
			return true;
		} catch (Exception Ex)  {
			mostrarError ("regla509",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 510 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla510 ()  {
		try  {
			String Param0 = "20201";
			boolean ret = true;
			// The T3 model check reuses error code 20201 from regla114, and regla511 reuses 20301
			// from regla115.
			ret = !refMotor.obtenerPartidaString ("T3_MODELO").equals ("347");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla510",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 511 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla511 ()  {
		try  {
			String Param0 = "20301";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_EJERCICIO").equals ("2008");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla511",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 513 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla513 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = new Integer (0);
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_ESTADO_REG",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla513",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 514 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla514 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = refMotor.obtenerPartidaString ("T1_NIF");
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_NIF_DECLARANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla514",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 515 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla515 ()  {
		try  {
			String Param0 = "22602";
			boolean ret = true;
			// new String("") equals "" by value, so this is an ordinary emptiness test on the
			// declarant NIF.
			ret = refMotor.obtenerPartidaString ("T3_NIF").equals (refMotor.obtenerPartidaString ("T3_NIF_DECLARANTE")) && !refMotor.obtenerPartidaString ("T3_NIF_DECLARANTE").equals (new String (""));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla515",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 516 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla516 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "10492";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("totalIgualNifDeclaranteyNifPerceptorTipo3",new Object [] {Param0}),new Double (0),"G");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla516",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 517 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla517 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The sheet type is fixed to "D"; several type 2 rules only fire when it is set.
			valorAEstablecerDestino = "D";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_TIPO_HOJA",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla517",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 518 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla518 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			// The sheet type is fixed to "I"; the T3 rules regla228 to regla234 fire only when it
			// is set.
			valorAEstablecerDestino = "I";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_TIPO_HOJA",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla518",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 519 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla519 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("registrosCorrectosTipo3",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = false;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla519",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 520 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla520 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			boolean ret = true;
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("cambiarNifTipo3conNifTipo1",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla520",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 521 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla521 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "2008";
			boolean ret = true;
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("cambiarEjercicioTipo3",new Object [] {Param0,Param1});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla521",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1005 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1005 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T2_NIF");
			String Param1 = "20501";
			boolean ret = true;
			// These F_ rules reuse the record error codes for the matching filter fields.
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T2_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1005",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1006 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1006 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T2_NIF_REPRESENTANTE");
			String Param1 = "20601";
			boolean ret = true;
			// This is the same test as regla1018 with the operands swapped, so an empty value
			// skips nifValido.
			ret = refMotor.obtenerPartidaString ("F_T2_NIF_REPRESENTANTE").equals ("") || (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1006",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1015 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1015 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T1_NIF");
			String Param1 = "10401";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T1_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1015",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1016 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1016 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T2_NIF");
			String Param1 = "20501";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T2_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1016",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1017 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1017 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T3_NIF");
			String Param1 = "22601";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T3_NIF").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1017",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1018 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1018 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T2_NIF_REPRESENTANTE");
			String Param1 = "20601";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T2_NIF_REPRESENTANTE").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1018",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1019 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1019 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("F_T3_NIF_REPRESENTANTE");
			String Param1 = "22701";
			boolean ret = true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("nifValido",new Object [] {Param0}) || refMotor.obtenerPartidaString ("F_T3_NIF_REPRESENTANTE").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1019",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1020 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1020 ()  {
		try  {
			String Param0 = "80127";
			boolean ret = true;
			// A zero upper bound means "no upper limit". Otherwise the lower bound is compared
			// with the upper bound using operator "M". Either field failing to parse makes the
			// rule return false without reporting 80127.
			ret = (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_OPERACIONES_HASTA")),new Double (0),"=") || (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_OPERACIONES_DESDE")),new Double (refMotor.obtenerPartidaString ("F_T2_OPERACIONES_HASTA")),"M");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1020",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1021 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1021 ()  {
		try  {
			String Param0 = "80127";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T3_INM_OPERACION_HASTA")),new Double (0),"=") || (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T3_INM_OPERACION_DESDE")),new Double (refMotor.obtenerPartidaString ("F_T3_INM_OPERACION_HASTA")),"M");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1021",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1107 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1107 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			Double Param0 = new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES"));
			Double Param1 = new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES_ARRENDAMIENTO"));
			/* Variables para la condiciÃ³n que se eva;a */
			String Param2 = "T1_PAPEL";
			Boolean Param3 = new Boolean (false);
			Boolean Param4 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			// If the character count of either total, compared with 15 using operator "G", holds,
			// the paper field is forced to "EII02". Otherwise the current value is kept.
			ret = (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("NumeroDeCaracteres",new Object [] {Param0}),new Double (15),"G") || (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("NumeroDeCaracteres",new Object [] {Param1}),new Double (15),"G");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param2 , Param3 });
				valorAEstablecerDestino = "EII02";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param2 , Param4 });
				valorAEstablecerDestino = refMotor.obtenerPartidaString ("T1_PAPEL");
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_PAPEL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1107",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1108 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1108 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			Double Param0 = new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES"));
			Double Param1 = new Double (refMotor.obtenerPartidaString ("T1_TOTAL_OPERACIONES_ARRENDAMIENTO"));
			/* Variables para la condiciÃ³n que se eva;a */
			String Param2 = "T1_INTERNET";
			Boolean Param3 = new Boolean (false);
			Boolean Param4 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("NumeroDeCaracteres",new Object [] {Param0}),new Double (15),"G") || (Boolean) Operaciones.EvaluarOperacion((Integer) refProcesadorReglas.ejecutarFuncion ("NumeroDeCaracteres",new Object [] {Param1}),new Double (15),"G");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param2 , Param3 });
				// This uses the same test as regla1107, but for the internet field: on true it
				// becomes "EII03", otherwise it is cleared.
				valorAEstablecerDestino = "EII03";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param2 , Param4 });
				valorAEstablecerDestino = "";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_INTERNET",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1108",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1109 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1109 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "D_INTERNET";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("D_INTERNET").equals ("") && refMotor.obtenerPartidaString ("T1_INTERNET").equals ("");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				valorAEstablecerDestino = "EII03";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("D_INTERNET",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1109",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1110 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */

	public boolean regla1110 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "D_PAPEL";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("D_PAPEL").equals ("") && refMotor.obtenerPartidaString ("T1_PAPEL").equals ("");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				valorAEstablecerDestino = "EII02";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("D_PAPEL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1110",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1317 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1317 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Control si se realiza o no */
			boolean ret = true;
			if (!ret) return true;
			valorAEstablecerDestino = "";
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_TIPO_SOPORTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1317",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1319 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1319 ()  {
		try  {
			String Param0 = "21501";
			boolean ret = true;
			// The amount received must be 0 or pass the "G" comparison against 6000.
			ret = (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("T2_IMP_PERCIBIDO")),new Double (0),"=") || (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("T2_IMP_PERCIBIDO")),new Double (6000),"G");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1319",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1320 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1320 ()  {
		try  {
			String Param0 = "23003";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1320",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1321 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1321 ()  {
		try  {
			String Param0 = "Situacion";
			String Param1 = refMotor.obtenerPartidaString ("T3_INM_SITUC");
			String Param2 = "23001";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1321",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1322 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1322 ()  {
		try  {
			String Param0 = "23203";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SG").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1322",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1323 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1323 ()  {
		try  {
			String Param0 = "24603";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3")) && refMotor.obtenerPartidaString ("T3_INM_COD_MUNICIPIO").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1323",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1324 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1324 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_INM_CODPOSTAL");
			String Param1 = "24801";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_CODPOSTAL").equals ("00000") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarCodigoPostal",new Object [] {Param0});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1324",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1325 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1325 ()  {
		try  {
			String Param0 = "80127";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDO_HASTA")),new Double (0),"=") || (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDO_DESDE")),new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDO_HASTA")),"M");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1325",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1326 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1326 ()  {
		try  {
			String Param0 = "80127";
			boolean ret = true;
			ret = (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDOIVA_HASTA")),new Double (0),"=") || (Boolean) Operaciones.EvaluarOperacion(new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDOIVA_DESDE")),new Double (refMotor.obtenerPartidaString ("F_T2_IMPORTEPERCIBIDOIVA_HASTA")),"M");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1326",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1327 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1327 ()  {
		try  {
			String Param0 = "10601";
			boolean ret = true;
			// Only "T", "P", "C" or an empty value are accepted. regla163 and regla164 write "P"
			// and "T".
			ret = refMotor.obtenerPartidaString ("T1_TIPO_SOPORTE").equals ("T") || refMotor.obtenerPartidaString ("T1_TIPO_SOPORTE").equals ("P") || refMotor.obtenerPartidaString ("T1_TIPO_SOPORTE").equals ("C") || refMotor.obtenerPartidaString ("T1_TIPO_SOPORTE").equals ("");
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1327",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1329 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1329 ()  {
		try  {
			String Param0 = "24403";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_LOCALIDAD").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1329",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1330 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1330 ()  {
		try  {
			String Param0 = "24803";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3")) && refMotor.obtenerPartidaString ("T3_INM_CODPOSTAL").equals ("00000");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1330",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1331 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1331 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T3_INM_REFERENCIA_CATASTRAL";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
				valorAEstablecerDestino = null;
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// Outside situations "1" and "2" the cadastral reference is cleared; within them
				// it is left as it is.
				valorAEstablecerDestino = "";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_INM_REFERENCIA_CATASTRAL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1331",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1332 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1332 ()  {
		try  {
			String Param0 = "23102";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") && !refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") && !refMotor.obtenerPartidaString ("T3_INM_REFERENCIA_CATASTRAL").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1332",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1333 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1333 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			/* Variables para la condiciÃ³n que se eva;a */
			String Param1 = "T1_NIF_REPRESENTANTE";
			Boolean Param2 = new Boolean (false);
			Boolean Param3 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			// A non-empty NIF that is not of a natural person has its representative cleared.
			// regla1334 then reports a representative that is still present.
			ret = !refMotor.obtenerPartidaString ("T1_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0});
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param2 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param3 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T1_NIF_REPRESENTANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1333",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1334 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1334 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T1_NIF");
			String Param1 = "11802";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T1_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0}) && !refMotor.obtenerPartidaString ("T1_NIF_REPRESENTANTE").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1334",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1335 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1335 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T2_NIF");
			/* Variables para la condiciÃ³n que se eva;a */
			String Param1 = "T2_NIF_REPRESENTANTE";
			Boolean Param2 = new Boolean (false);
			Boolean Param3 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T2_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0});
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param2 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param3 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T2_NIF_REPRESENTANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1335",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1336 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1336 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T2_NIF");
			String Param1 = "20602";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T2_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0}) && !refMotor.obtenerPartidaString ("T2_NIF_REPRESENTANTE").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1336",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1337 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1337 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			String Param0 = refMotor.obtenerPartidaString ("T3_NIF");
			/* Variables para la condiciÃ³n que se eva;a */
			String Param1 = "T3_NIF_REPRESENTANTE";
			Boolean Param2 = new Boolean (false);
			Boolean Param3 = new Boolean (true);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0});
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param2 });
				valorAEstablecerDestino = "";
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param1 , Param3 });
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_NIF_REPRESENTANTE",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1337",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1338 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1338 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_NIF");
			String Param1 = "22702";
			boolean ret = true;
			ret = !refMotor.obtenerPartidaString ("T3_NIF").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("nifFisica",new Object [] {Param0}) && !refMotor.obtenerPartidaString ("T3_NIF_REPRESENTANTE").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1338",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1339 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1339 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T3_INM_COD_MUNICIPIO";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				valorAEstablecerDestino = "";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_INM_COD_MUNICIPIO",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1339",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1340 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1340 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T3_INM_CODPROVINCIA";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// Outside situations "1" to "3" the province is reset to "00", which satisfies
				// regla1343.
				valorAEstablecerDestino = "00";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_INM_CODPROVINCIA",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1340",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1341 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1341 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T3_INM_CODPOSTAL";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				// The postal code is reset to "00000", which regla1344 expects for situations "0"
				// and "4".
				valorAEstablecerDestino = "00000";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_INM_CODPOSTAL",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1341",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1342 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1342 ()  {
		try  {
			String Param0 = "24602";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("4")) && !refMotor.obtenerPartidaString ("T3_INM_COD_MUNICIPIO").equals ("");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1342",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1343 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1343 ()  {
		try  {
			String Param0 = "24702";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("4")) && !refMotor.obtenerPartidaString ("T3_INM_CODPROVINCIA").equals ("00");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1343",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1344 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1344 ()  {
		try  {
			String Param0 = "24802";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("4")) && !refMotor.obtenerPartidaString ("T3_INM_CODPOSTAL").equals ("00000");
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1344",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1345 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1345 ()  {
		try  {
			String Param0 = "Municipios347";
			String Param1 = refMotor.obtenerPartidaString ("T3_INM_COD_MUNICIPIO");
			String Param2 = "24601";
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_COD_MUNICIPIO").equals ("") || (Boolean) refProcesadorReglas.ejecutarFuncion ("validarContraFicheroAuxiliar",new Object [] {Param0,Param1});
			if (ret)  {ret = true;       } else  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param2});}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1345",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1346 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1346 ()  {
		try  {
			/* Rellenaremos con el destino a cambiar */
			Object valorAEstablecerDestino = null;
			/* Variables para la condiciÃ³n que se eva;a */
			String Param0 = "T3_INM_MUNICIPIO";
			Boolean Param1 = new Boolean (true);
			Boolean Param2 = new Boolean (false);
			/* Control si se realiza o no */
			boolean ret = true;
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("2") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("3");
			if (ret) {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param1 });
			}
			else {
				refProcesadorReglas.ejecutarFuncion ("setst",new Object [] { Param0 , Param2 });
				valorAEstablecerDestino = "";
			}
			/* Resuelve todas las comprobaciones y las acciones a realizar */
			ret = true;
			if (valorAEstablecerDestino != null) ret = refPuenteOperacionesConDatos.establecerPartida("T3_INM_MUNICIPIO",valorAEstablecerDestino); else ret = true;
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1346",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1347 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1347 ()  {
		try  {
			String Param0 = "24502";
			boolean ret = true;
			ret = (refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("0") || refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("4")) && !refMotor.obtenerPartidaString ("T3_INM_MUNICIPIO").equals ("");
			if (!ret) return true;
			ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1347",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1348 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1348 ()  {
		try  {
			String Param0 = "20502";
			boolean ret = true;
			// The error code 20502 is shared with regla243. Here it compares the T1 representative
			// NIF with the T2 person's NIF.
			ret = !refMotor.obtenerPartidaString ("T1_NIF_REPRESENTANTE").equals ("") && refMotor.obtenerPartidaString ("T1_NIF_REPRESENTANTE").equals (refMotor.obtenerPartidaString ("T2_NIF"));
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param0});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1348",Ex);
		}
		return false;
	}




	/**
	 * Implementacion de la regla 1349 <BR/>
	 * @return true si ha ido bien, false en otro caso
	 */
	public boolean regla1349 ()  {
		try  {
			String Param0 = refMotor.obtenerPartidaString ("T3_INM_REFERENCIA_CATASTRAL");
			String Param1 = "23101";
			boolean ret = true;
			// The cadastral reference format is only checked for situation "1" with a non-empty
			// reference.
			ret = refMotor.obtenerPartidaString ("T3_INM_SITUC").equals ("1") && !refMotor.obtenerPartidaString ("T3_INM_REFERENCIA_CATASTRAL").equals ("") && !(Boolean) refProcesadorReglas.ejecutarFuncion ("esCorrectaReferenciaCatastral",new Object [] {Param0});
			if (ret)  {ret = (Boolean) refProcesadorReglas.ejecutarFuncion ("error",new Object [] {Param1});       } else  {ret = true;}
			return ret;
		} catch (Exception Ex)  {
			mostrarError ("regla1349",Ex);
		}
		return false;
	}




	/**
	 * Ejecuta una regla segÃºn el identificador <BR/>
	 * @param numRegla Identificativo de la regla que quiere ejecutar
	 */

	public boolean ejecutaRegla (int numRegla)  {
		// Each case maps one external rule number to its method. A rule added below is unreachable
		// until it also gets a case here.
		switch (numRegla)  {
			case 100003: return regla100003 ();
			case 100004: return regla100004 ();
			case 100005: return regla100005 ();
			case 100006: return regla100006 ();
			case 23: return regla23 ();
			case 24: return regla24 ();
			case 27: return regla27 ();
			case 28: return regla28 ();
			case 29: return regla29 ();
			case 30: return regla30 ();
			case 31: return regla31 ();
			case 32: return regla32 ();
			case 33: return regla33 ();
			case 34: return regla34 ();
			case 40: return regla40 ();
			case 42: return regla42 ();
			case 47: return regla47 ();
			case 57: return regla57 ();
			case 77: return regla77 ();
			case 78: return regla78 ();
			case 79: return regla79 ();
			case 80: return regla80 ();
			case 81: return regla81 ();
			case 82: return regla82 ();
			case 83: return regla83 ();
			case 90: return regla90 ();
			case 108: return regla108 ();
			case 109: return regla109 ();
			case 112: return regla112 ();
			case 113: return regla113 ();
			case 114: return regla114 ();
			case 115: return regla115 ();
			case 118: return regla118 ();
			case 128: return regla128 ();
			case 131: return regla131 ();
			case 132: return regla132 ();
			case 143: return regla143 ();
			case 145: return regla145 ();
			case 149: return regla149 ();
			case 153: return regla153 ();
			case 154: return regla154 ();
			case 155: return regla155 ();
			case 156: return regla156 ();
			case 159: return regla159 ();
			case 163: return regla163 ();
			case 164: return regla164 ();
			case 203: return regla203 ();
			case 205: return regla205 ();
			case 206: return regla206 ();
			case 207: return regla207 ();
			case 208: return regla208 ();
			case 210: return regla210 ();
			case 211: return regla211 ();
			case 213: return regla213 ();
			case 214: return regla214 ();
			case 217: return regla217 ();
			case 228: return regla228 ();
			case 229: return regla229 ();
			case 230: return regla230 ();
			case 231: return regla231 ();
			case 232: return regla232 ();
			case 233: return regla233 ();
			case 234: return regla234 ();
			case 235: return regla235 ();
			case 236: return regla236 ();
			case 237: return regla237 ();
			case 238: return regla238 ();
			case 239: return regla239 ();
			case 240: return regla240 ();
			case 241: return regla241 ();
			case 242: return regla242 ();
			case 243: return regla243 ();
			case 245: return regla245 ();
			case 246: return regla246 ();
			case 249: return regla249 ();
			case 290: return regla290 ();
			case 291: return regla291 ();
			case 292: return regla292 ();
			case 294: return regla294 ();
			case 295: return regla295 ();
			case 297: return regla297 ();
			case 298: return regla298 ();
			case 299: return regla299 ();
			case 500: return regla500 ();
			case 502: return regla502 ();
			case 503: return regla503 ();
			case 505: return regla505 ();
			case 506: return regla506 ();
			case 507: return regla507 ();
			case 509: return regla509 ();
			case 510: return regla510 ();
			case 511: return regla511 ();
			case 513: return regla513 ();
			case 514: return regla514 ();
			case 515: return regla515 ();
			case 516: return regla516 ();
			case 517: return regla517 ();
			case 518: return regla518 ();
			case 519: return regla519 ();
			case 520: return regla520 ();
			case 521: return regla521 ();
			case 1005: return regla1005 ();
			case 1006: return regla1006 ();
			case 1015: return regla1015 ();
			case 1016: return regla1016 ();
			case 1017: return regla1017 ();
			case 1018: return regla1018 ();
			case 1019: return regla1019 ();
			case 1020: return regla1020 ();
			case 1021: return regla1021 ();
			case 1107: return regla1107 ();
			case 1108: return regla1108 ();
			case 1109: return regla1109 ();
			case 1110: return regla1110 ();
			case 1317: return regla1317 ();
			case 1319: return regla1319 ();
			case 1320: return regla1320 ();
			case 1321: return regla1321 ();
			case 1322: return regla1322 ();
			case 1323: return regla1323 ();
			case 1324: return regla1324 ();
			case 1325: return regla1325 ();
			case 1326: return regla1326 ();
			case 1327: return regla1327 ();
			case 1329: return regla1329 ();
			case 1330: return regla1330 ();
			case 1331: return regla1331 ();
			case 1332: return regla1332 ();
			case 1333: return regla1333 ();
			case 1334: return regla1334 ();
			case 1335: return regla1335 ();
			case 1336: return regla1336 ();
			case 1337: return regla1337 ();
			case 1338: return regla1338 ();
			case 1339: return regla1339 ();
			case 1340: return regla1340 ();
			case 1341: return regla1341 ();
			case 1342: return regla1342 ();
			case 1343: return regla1343 ();
			case 1344: return regla1344 ();
			case 1345: return regla1345 ();
			case 1346: return regla1346 ();
			case 1347: return regla1347 ();
			case 1348: return regla1348 ();
			case 1349: return regla1349 ();

			default:
				// Unknown rule numbers are logged and answered with false, the same result as a
				// failed rule, so a caller cannot tell a missing rule from a failing one.
				mostrarError ("ejecutaRegla",new Exception ("No se encuentra la implementaci\u00f3n de la regla "+numRegla));
		}
		return false;
	}




}
