/*
 * Evaluates rule expressions written as ';'-separated tokens, with operands placed before the
 * operators that consume them, against one operand stack shared by every method. Ejecuta splits
 * the text, and analizarExpresion sends each token to EvaluarExpresion. That method turns
 * constants into objects, runs functions and subroutines on values popped from the stack, applies
 * operators through Operaciones, and looks up stored values through funciones while telling
 * monitor listeners. The stack keeps its contents between Ejecuta calls until resetearParser
 * clears it. Failures are reported through gp.mostrarError and give null. Error records are
 * formatted by ConstruirError and appended to the caller's error list.
 */
package com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegError;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.ProcesadorReglas.Analizador.Comprobaciones;
import com.selbezo.ProcesadorReglas.Analizador.IValidador;
import com.selbezo.ProcesadorReglas.IProcesadorReglas;
import com.selbezo.ProcesadorReglas.funciones;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.FuncionesUtilesExportacion;
import com.selbezo.Utilidades.StringUtility;
import com.selbezo.util.monitor.IMonitorListener;
import com.selbezo.util.monitor.IMotorSourceEvent;
import com.selbezo.util.monitor.MotorEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class ParserNPI implements IMotorSourceEvent {

	/**
	 * Registered monitor listeners. Only entries that implement IMonitorListener are notified by
	 * fireValorPartida.
	 */
	protected ArrayList listeners =  new ArrayList();
	protected boolean cortarEjecucionReglas;

	/**
	 * Operand stack shared by every evaluation method. push and pop are the inherited Stack
	 * methods of Pila, so count() reflects them, and the stack starts empty because it is built
	 * from a new Stack.
	 */
	private Pila Pila=null;
    /**
     * Caller-owned error list. The same reference is given to funciones and used by
     * AñadirElErrorALaLista, so errors from both end up in one place.
     */
    ArrayList listaErroresEnReglas ;
    IPuenteOperacionesConDatos puente=null;
    IProcesadorReglas procesadorReglas=null;
    IGestorConfiguracion gestorXmlConfigManager=null;
    /**
     * Decimal places passed to every Operaciones call made by this class.
     */
    private int numDecimales = 0;
    /**
     * Separator handed to funciones once, at construction.
     */
    private String separadorDestinos="€";
    private GestorPrincipal gp=null;
    private funciones claseFunciones=null;


	/**
	 * Needs procesadorReglas non-null and a gp whose "ClaseGestorConfiguracion" entry is an
	 * IGestorConfiguracion, or the cast on the next line throws. numDecimales is set to 2 before
	 * funciones is built, so funciones receives 2.
	 */
	public ParserNPI( IProcesadorReglas procesadorReglas, ArrayList listaErroresEnReglas, GestorPrincipal gp) {
    	this.gp=gp;
		gestorXmlConfigManager=(IGestorConfiguracion)gp.getClass("ClaseGestorConfiguracion");
        Pila = new Pila(new Stack());
        this.listaErroresEnReglas = listaErroresEnReglas;
    	this.procesadorReglas = procesadorReglas;
        puente = this.procesadorReglas.getPuenteAccesoDatos();
        numDecimales = 2;
        claseFunciones= new funciones(gp, separadorDestinos, numDecimales, this.listaErroresEnReglas);
    }

    /**
     * Affects only the operations run here. funciones keeps the int copy it received at
     * construction, and resetearParser puts this field back to 2.
     */
    public void setNumDecimales(int numDecimales) {
      this.numDecimales = numDecimales;
    }

    public int getNumDecimales() {
      return numDecimales;
    }

    public void setCortarEjecucionReglas(boolean cortarEjecucionReglas)
    {
    	this.cortarEjecucionReglas = cortarEjecucionReglas;
    }

    /* Evalua una expresion en notacion polaca formada por subexpresiones
     * separadas por ';' y devuelve el valor que queda en la pila.
     * Si solo queda un elemento, se deja tambien en la pila.
     */
    public Object Ejecuta(String E) {
      String[] aE;
      Object result = null;

      try
      {
        // For example, "c:I(5);c:I(3);o:+;" loses its final ';' and splits into three tokens. 5
        // and 3 are pushed, then the operator pops 3 as the right operand and 5 as the left one
        // and pushes sumar(5, 3, numDecimales).
        aE = partirExpresion(E);
        if(aE != null)
        {
            analizarExpresion(aE);
        }
        // Reads the answer straight from the shared stack. Values left over from earlier calls can
        // therefore affect what is returned.
        if(Pila.count() == 0) {
        	result = null;
        } else if(Pila.count() == 1 ) {
          // With exactly one value, it is popped and pushed back, so a later expression can still
          // use it.
          result = SacarElementoPila();
          IntroducirElementoPila(result);
        } else  {
          // With two or more values, only the top is returned. The rest stay on the stack.
          result = SacarElementoPila();
        }
        return result;
      }
      catch(Exception ex){
        // Any exception returns whatever result held at that point, which is null unless the stack
        // was already read.
        return result;
      }
    }


    private void analizarExpresion(String[] aE)
    {
      try
      {
        String E;
        Object Resu=null;
        String LaEx = "";

        for(int i=0;i<aE.length;i++){
          E = aE[i];
          // Blank pieces, such as those produced by ";;", are skipped without touching the stack.
          if(E.trim().length()>0)
          {
            // EvaluarExpresion pops the value its branch pushed, so pushing it here leaves exactly
            // one value per token. A null result stops the loop, and the values pushed so far stay
            // on the stack.
            Resu = EvaluarExpresion(E);
            if(Resu == null)
              return;
            else
              IntroducirElementoPila(Resu);
          }
        }
      }
      catch(Exception ex){
    		gp.mostrarError( "ParserNPI", "evaluarExpresion", ex.toString() );
      }

    }

    /*Evalua una subexpresion. El primer caracter indica el tipo:
    * c constante, f funcion, s subrutina, o operador, v valor de partida.
    * El resto de la subexpresion empieza en la tercera posicion.*/
    public Object EvaluarExpresion(String E)
    {
      Object Result = null;


      try
      {
        // Only the lowercased first character picks the branch, so 'C' and 'c' behave the same. A
        // token shorter than two characters throws, which is reported and gives null.
        char[] cabezera=E.substring(0,1).toLowerCase().toCharArray(); //solo se analiza la primera letra, que indica el tipo
          /*cortamos el tipo y su separador */
        E = E.substring( 2 , E.length() );
        switch(cabezera[0])
        {
          case 'c':
        	Object obj=convertirAConstantes(E);
            Result = obj;
            IntroducirElementoPila(obj);

            break;
          case 'f':
        	// After the type and separator, one digit gives the argument count and the rest is the
        	// name. For example, "f:2nifvalido" pops two values and calls "nifvalido".
        	HashMap param=llenarParametrosFunciSub(E.substring(0,1));
            Result = EjecutarFuncion(E.substring(1,E.length()),param );
            IntroducirElementoPila(Result);
            break;
          // A subroutine's return value is discarded. The pop at the end of this method then takes
          // whatever value was already on top, and analizarExpresion pushes it back. If the stack
          // is empty, the result is null and evaluation stops.
          case 's':
        	HashMap param2=llenarParametrosFunciSub(E.substring(0,1));
            EjecutarFuncion(E.substring(1,E.length()),param2 );
            break;
          case 'o':
            // An operator character not accepted by operadorBinario does nothing here. The
            // existing top value is popped and later pushed back.
            if(operadorBinario(E))
            {
                Result = ejecutaOperacion(E );
                IntroducirElementoPila(Result);
            }
            break;
          case 'v':
            // The text after the separator is the name looked up by funciones. Listeners are
            // notified before the value goes on the stack.
            Result = claseFunciones.buscarValorPartida(E);
            fireValorPartida(E,Result);
            IntroducirElementoPila(Result);
        }

        // Every branch that produces a value pushes it first, so this pop hands it back to the
        // caller. If null was pushed, null comes back and stops analizarExpresion.
        if(Pila.count() > 0)
          Result = SacarElementoPila();
        return Result;
      }
      catch(Exception eX)
      {
        gp.mostrarError( "ParserNPI", "evaluarExpresiones", eX.toString() );
        return null;
      }

    }


    /**
     * The first character picks the type, the second is skipped, and the last is dropped. For
     * example, "D[2.5]" gives Double 2.5. An unknown type letter gives null. A parse failure is
     * reported and also gives null, which stops evaluation.
     */
    private Object convertirAConstantes(String E){
    	Object obj=null;
    	try{
    		char[] tipoCte=E.substring(0,1).toCharArray();
    		String dato=E.substring(2, E.length()-1);
    		switch (tipoCte[0]) {
				case 'S': //Constante String
					obj=String.valueOf(dato);
					break;
				case 'I': //Constante Integer
					obj=Integer.valueOf(dato);
					break;
				case 'D': //Constante double
					obj=Double.valueOf(dato);
					break;
				case 'B': //Constante Boolean
					obj=Boolean.valueOf(dato);
					break;
				case 'C': //Constante double
					obj=Double.valueOf(dato);
					break;
				default:
					break;
			}
    	}
    	catch(Exception e){
    		gp.mostrarError( "ParserNPI", "convertirAConstantes", e.toString() );
    	}
    	return obj;
    }


    // Quita el ultimo caracter y separa las subexpresiones por ';'
    private String[] partirExpresion(String expresion )
    {
      String[] aResu = null;

      // A blank expression returns null, and Ejecuta then only reads the stack.
      if(expresion.trim().compareToIgnoreCase("") != 0){
        // Drops the final character before splitting on ';', so "a;b;" splits as "a;b".
        aResu = StringUtility.split(StringUtility.substring( expresion, 0, expresion.length() - 1 ), ";" );

      }
      return aResu;
    }

    /*	Saca de la pila tantos parametros como indique nParam
     * 	y los guarda por posicion, del ultimo al primero
     * */
    public HashMap llenarParametrosFunciSub(String nParam){
    	// Parsed outside the try, so a non-digit count throws to EvaluarExpresion, which reports
    	// it and returns null. Only one digit is read, which limits the count to 0 through 9.
    	int nParam2=Integer.parseInt(nParam);
    	HashMap table=new HashMap(nParam2);
    	try{
    		if(nParam2>0){//tiene parametros
    			// Keys are filled from the highest down, so the value pushed first gets key 0.
    			// With stack a,b,c and count 3, c becomes 2, b becomes 1 and a becomes 0.
    			for(int i=nParam2-1;i>=0;i--){
    				table.put(new Integer(i), SacarElementoPila());
    			}
    		}
    		return table;
    	}
    	catch (Exception e) {
    		// Popping from an empty stack lands here and returns null. The function call that
    		// follows then throws inside EjecutarFuncion and yields null.
    		return null;
		}
    }


    /**
     * Expects key 0 to be the destination text, key 1 a Double state and key 2 a Boolean. A
     * missing Boolean throws on unboxing. The method always returns null, so an 'f' token calling
     * setst pushes null and stops analizarExpresion.
     */
    private Boolean setst(HashMap param){
  	  Double estado=((Double)param.get(new Integer(1)));
  	  Boolean edicion=((Boolean)param.get(new Integer(2)));
  	 	sets(param.get(new Integer(0)).toString(), estado.intValue(), edicion);
  	  return null;
  }

    void sets(String destino,int estado,boolean edicion){
    	// Each destination returned by funciones.getDestinos receives the same state and edit
    	// flag.
    	String[] parametros=claseFunciones.getDestinos(destino);
        for(int ii=0;ii<parametros.length;ii++){
      	  puente.establecerEstadoPartida(parametros[ii],estado,edicion);
        }
    }

    /*Metodo:EjecutarFuncion
     * Ejecuta la funcion de nombre FunciExpresion con los parametros indicados.
     * Las funciones no conocidas se delegan en el validador configurado.
     * */
    private Object EjecutarFuncion( String FunciExpresion, HashMap param ){
      // Every name is matched case-insensitively, whether through toLowerCase or
      // compareToIgnoreCase, and the first match returns. Arguments are the positional keys built
      // by llenarParametrosFunciSub.
      Object Result = null;
      Object ParFuncsub = null;

      try{
        if( FunciExpresion.compareToIgnoreCase( "setst" ) == 0) {
          ParFuncsub = setst(param);
          return ParFuncsub;
        }

        if( FunciExpresion.compareToIgnoreCase( "error" ) == 0) {
          ParFuncsub = claseFunciones.error(new Object[]{param.get(new Integer(0))});
          return ParFuncsub ;
        }
        if( FunciExpresion.toLowerCase().compareTo( "comprobarestadodepartida" ) == 0 ) {
      	  // Passes only entries 1 and 2. Entry 0 is popped but not used.
      	  ParFuncsub = claseFunciones.comprobarEstadodePartida(new Object[]{param.get(new Integer(1)),param.get(new Integer(2))});
      	  return ParFuncsub;
        }

        if( FunciExpresion.toLowerCase().compareTo( "nifvalido" ) == 0) {
          ParFuncsub = new Boolean(Comprobaciones.nifValido(param));
          return ParFuncsub ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "niffisica" ) == 0 ) {
          ParFuncsub = new Boolean(Comprobaciones.nifFisica(param));
          return ParFuncsub;
        }
        if(   FunciExpresion.toLowerCase().compareToIgnoreCase( "nifjuridica" ) == 0) {
          ParFuncsub = new Boolean(Comprobaciones.nifJuridica(param));
          return ParFuncsub ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "dametiponif" ) == 0 ) {
          ParFuncsub = new Integer(Comprobaciones.dameTipoNif(param));
          return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "nombreynif" ) == 0 ) {
          ParFuncsub = new Boolean(Comprobaciones.nombreyNif(param));
          return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "nombrevalido" ) == 0) {
          ParFuncsub = new Boolean(Comprobaciones.nombreValido(param));
          return ParFuncsub ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "validarfecha" ) == 0) {
          ParFuncsub = new Boolean(Comprobaciones.validarFecha(param));
          return ParFuncsub ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "compararfecha" ) == 0) {
      	  // Both date comparisons only report that they have no implementation and return null.
      	  gp.mostrarError( "ParserNPI", "EjecutarFuncion", "Falta implementación de la función " + FunciExpresion );
      	  return Result;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "compfechapost" ) == 0) {
          gp.mostrarError( "ParserNPI", "EjecutarFuncion", "Falta implementación de la función " + FunciExpresion );
          return Result;
        }

        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "valcntapcampos" ) == 0) {
            return Comprobaciones.valCntaPCampos(param) ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "valcntapcadena" ) == 0) {
     	   return Comprobaciones.valCntaPCadena(param) ;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "comprobarnumerojustificante" ) == 0) {
        	ParFuncsub = new Boolean(Comprobaciones.comprobarNumeroJustificante((param.get(new Integer(0)).toString())));
            return ParFuncsub ;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "validarcodigopostal" ) == 0) {
         	ParFuncsub = new Boolean(Comprobaciones.validarCodigoPostal(param));
            return ParFuncsub ;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "rnd" ) == 0) {
           	return Comprobaciones.rnd(param.get(new Integer(0)),param.get(new Integer(1)));
         }

        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "comprobarregistro" ) == 0 ) {

        	ParFuncsub = new Boolean(claseFunciones.comprobarRegistro(new Object[]{param.get(new Integer(0)),param.get(new Integer(1)),param.get(new Integer(2))}));
        	return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "comprobarregistrowarning" ) == 0 ) {
          	ParFuncsub = new Boolean(claseFunciones.comprobarRegistroWarning(new Object[]{param.get(new Integer(0)),param.get(new Integer(1)),param.get(new Integer(2))}));
           	return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "numeroregistrostabla" ) == 0) {
               return claseFunciones.numeroRegistrosTabla(new Object[]{param.get(new Integer(0))});
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "cabeceranumerojustificante" ) == 0) {
        	ParFuncsub = new Boolean(Comprobaciones.cabeceraNumeroJustificante(param));
            return ParFuncsub ;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "comprobarnombrefisica" ) == 0) {
        	ParFuncsub = Comprobaciones.comprobarNombreFisica(param);
            return ParFuncsub ;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "valorabsoluto" ) == 0) {
           	ParFuncsub = Comprobaciones.valorAbsoluto(param.get(new Integer(0)));
            return ParFuncsub ;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "validarcontraficheroauxiliar" ) == 0) {
        		ParFuncsub = new Boolean(claseFunciones.validarContraFicheroAuxiliar(new Object[]{param.get(new Integer(0)),param.get(new Integer(1))}));
        		return ParFuncsub;
         }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "validarcontraficheroauxiliarrelacionada" ) == 0) {
     		ParFuncsub = new Boolean(claseFunciones.validarContraFicheroAuxiliarRelacionada(new Object[]{param.get(new Integer(0)),param.get(new Integer(1)),param.get(new Integer(2)),param.get(new Integer(3))}));
     		return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "generaNumeroJustificante" ) == 0) {
        	ParFuncsub = new String(FuncionesUtilesExportacion.generaNumeroJustificante(param).toString());
        	return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "formatonombrecorrecto" ) == 0) {
        	ParFuncsub = new Boolean(claseFunciones.formatoNombreCorrecto(new Object[]{param.get(new Integer(0))}));
        	return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "nombrefisicocorrecto" ) == 0) {
        	ParFuncsub = new Boolean(claseFunciones.nombreFisicoCorrecto(new Object[]{param.get(new Integer(0))}));
        	return ParFuncsub;
        }
        if( FunciExpresion.toLowerCase().compareToIgnoreCase( "nifregimenatribucionrentas" ) == 0) {
        	ParFuncsub = new Boolean(Comprobaciones.nifRegimenAtribucionRentas(param));
        	return ParFuncsub;
        }

        else {

        	// Any name not matched above goes to the validator registered as "ClaseValidador".
        	IValidador validador = (IValidador)gp.getClass("ClaseValidador");
        	Result = validador.ejecutarFuncion(FunciExpresion, param);
           // A null from the validator is treated as an unknown function. It is reported and null
           // is returned.
           if(Result == null){
             throw new Exception("Se está intentando ejecutar la función :" + FunciExpresion + " no existe implementación. ");
           }
        }

        return Result;
      }

      catch(Exception ex){
    		gp.mostrarError( "ParserNPI", "EjecutarFuncion", ex.toString() );
        return null;
      }
    }


    /*Codigo contiene el codigo numerico del error */

    void AñadirElErrorALaLista(String Codigo, String Msg, String token )
    {
    	// Records the error in the shared list given to the constructor.
    	AddMsgErrorListaErrores(Codigo, Msg,token, listaErroresEnReglas );
    }



    /*Este metodo se le pasa una operacion y realiza la operacion
     * dependiendo del tipo delos operandos q puede ser string,integer ,double o bolean
     * */


    private Object ejecutaOperacion(String Operacion) {
      Object ParDer=null, ParIzq=null,result=null;
    try{
        char[] operac=Operacion.substring(0,1).toCharArray();
        // The top of the stack is the right operand. If 10 and then 4 are pushed, '-' calls
        // restar(10, 4, numDecimales).
        ParDer = SacarElementoPila();
        ParIzq = SacarElementoPila();
        // Operaciones decides from the two class names whether the four arithmetic symbols apply.
        // Otherwise the operator goes to EjecutarOperacionNoNumerica.
        if(Operaciones.OperadoresComparables(ParDer.getClass().toString(),ParIzq.getClass().toString())){
            switch(operac[0])
            {
              case '+':
                result = Operaciones.sumar(ParIzq, ParDer, this.getNumDecimales());
                break;
              case '*':
                result = Operaciones.multiplicar(ParIzq, ParDer, this.getNumDecimales());
                 break;
              case '-':
                result = Operaciones.restar(ParIzq, ParDer, this.getNumDecimales());
                 break;
              // ':' is division. '/' is not accepted by operadorBinario.
              case ':':
                result = Operaciones.dividir(ParIzq, ParDer, this.getNumDecimales());
                 break;
              default:
            	  result=EjecutarOperacionNoNumerica(ParIzq, ParDer,Operacion.substring(0,1));
            }
        }
        else{
        	result=EjecutarOperacionNoNumerica(ParIzq, ParDer,Operacion.substring(0,1));
        }
        return result;
    }
    catch(Exception ex){
         // Fewer than two values, or a null operand, ends here with null.
         gp.mostrarError( "ParserNPI", "ejecutaOperacion", ex.toString() );
         return null;
    }
    }



    private Object EjecutarOperacionNoNumerica(Object ParIzq, Object ParDer, String operacion){
    	Object resultado=null;
    	try{
    		// When both classes match, dispatch uses the class-name string. Boolean, Integer and
    		// String get typed calls, and Double also passes numDecimales. Mixed or other classes
    		// use the generic Object overload.
    		if(ParDer.getClass().toString().compareToIgnoreCase(ParIzq.getClass().toString()) == 0) {
          	  if(ParDer.getClass().toString().compareToIgnoreCase("class java.lang.Boolean") == 0)
          		  resultado = Operaciones.EvaluarOperacion(
          				  (Boolean.valueOf(ParIzq.toString())).booleanValue(),
          				  (Boolean.valueOf(ParDer.toString())).booleanValue(),operacion);
          	  else if(ParDer.getClass().toString().compareToIgnoreCase("class java.lang.Integer") == 0)
          		  resultado = Operaciones.EvaluarOperacion(
          				  (Integer.valueOf(ParIzq.toString())).intValue(),
          				  (Integer.valueOf(ParDer.toString())).intValue(),operacion);
          	  else if(ParDer.getClass().toString().compareToIgnoreCase("class java.lang.Double") == 0)
          		  resultado = Operaciones.EvaluarOperacion(
          				  (Double.valueOf(ParIzq.toString())).doubleValue(),
          				  (Double.valueOf(ParDer.toString())).doubleValue(),operacion,numDecimales);
          	  else if(ParDer.getClass().toString().compareToIgnoreCase("class java.lang.String") == 0)
          		  resultado = Operaciones.EvaluarOperacion((String)ParIzq,(String)ParDer,operacion);
          	  else
          		  resultado = Operaciones.EvaluarOperacion(ParIzq, ParDer,operacion,numDecimales);
            }
            else
              	 resultado = Operaciones.EvaluarOperacion(ParIzq, ParDer,operacion,numDecimales);
    		return resultado;
    	}
    	catch(Exception ex){
  	        gp.mostrarError( "ParserNPI", "EjecutarOperacionNoNumerica", ex.toString() );
  	        return null;
    	}
    }






    public void IntroducirElementoPila(Object obj)
    {
      Pila.push(obj);
    }

    public Object  SacarElementoPila()
    {
      // Inherited Stack.pop throws EmptyStackException when the stack is empty. Callers rely on
      // the surrounding catch blocks.
      return Pila.pop();
    }

    public int ElementosEnPila()
    {
      return Pila.count();
    }

    public void resetearParser()
    {
      // Clears leftover values and puts the decimals back to the constructor's 2.
      Pila.clear();
      numDecimales = 2;
    }

// Comprobamos el operador si es binario (devolvemos true) o no.
    public boolean operadorBinario(String E)
    {
      boolean booResu =true;
      // Only the first character is examined.
      char[] operador=E.toCharArray();

      switch(operador[0])
      {
        case '=':
        case '!':
        case 'M':
        case 'L':
        case 'G':
        case 'O':
		case 'Y':
		case 'H':
        case '*':
        case '+':
        case '-':
        case ':':
       	  break;
        default:
          booResu = false;
      }

      return booResu;
    }


    public boolean AddMsgErrorListaErrores(String Codigo, String Msg,String token, ArrayList arr)
    {
    	try {
         // The code is parsed as a Double and truncated, so "12.0" looks up "12". Non-numeric text
         // throws, is reported and returns false.
         String aux=(new Double(Codigo)).intValue()+"";
         RegError err=gestorXmlConfigManager.getError(aux);
    	   	// Codes unknown to the configuration add nothing.
    	   	if(err==null)
    	   		return false;
    	   	else{
    	    // The field comes from the configuration entry. If ConstruirError returns null, null
    	    // is what gets added.
    	    arr.add( ConstruirError(new com.selbezo.ProcesadorReglas.Error( (new Double(Codigo)).intValue(), err.getCampoError(),Msg,token ) ) );
    	    return true;
    	   	}
    	  }
         catch(Exception ex)
         {
     		gp.mostrarError( "ParserNPI", "AddMsgErrorListaErrores", ex.toString() );
     		return false;
         }

    }

    /*Metodo constructor del error
     * El mensaje de error puede contener el token %i, que se sustituye
     * por el token del error para identificar el campo que lo ha producido. */
    public static com.selbezo.ProcesadorReglas.Error ConstruirError(com.selbezo.ProcesadorReglas.Error ExpandError ){

          try
          {
    	  int index,cont;
          index=1;
          cont=0;

          String Mensaje = ExpandError.getMsg();
          String expresionCadena=ExpandError.getToken();
          int pos=0;
              // The search starts at index 1, so a "%i" at index 0 is never replaced. Because pos
              // is always above 0 here, the loop ends after the first replacement. For example,
              // "Campo %i vacio" with token "NIF" becomes "Campo NIF vacio".
              while ((pos = Mensaje.indexOf("%i",index)) > 0 ) {
                  Mensaje = Mensaje.substring(0,pos) + expresionCadena +Mensaje.substring(pos+2);
                  index=pos+2;
                  if( !(pos == 0 ))
                      break;
              }

              ExpandError.setMsgFormateado(Mensaje);
              return ExpandError;
          }
          catch (Exception ex) {
              // Failures are printed to standard output rather than sent through gp, and null is
              // returned.
              System.out.println(  "ParserNPI::ConstruirError " +ex.toString());
              return null;
          }
    }

    public String getSeparadorDestinos(){
  	  return this.separadorDestinos ;
    }

    /**
     * funciones keeps the separator it was given at construction, so this change affects only
     * getSeparadorDestinos.
     */
    public void setSeparadorDestinos(String separador){
  	  this.separadorDestinos=separador;
    }

    public void addMonitorListener(IMonitorListener newListener)
        throws Exception
    {
        // contains uses equals, so an equal listener is not added a second time.
        if(!listeners.contains(newListener))
            listeners.add(newListener);
    }

    public void removeMonitorListener(IMonitorListener newListener){
        if(listeners.contains(newListener))
            listeners.remove(newListener);
    }

    /**
     * Runs synchronously while a 'v' token is evaluated and builds a new MotorEvent for each
     * listener. An exception from a listener makes that token give null.
     */
    private void fireValorPartida(String destino, Object valor){
        Iterator i=listeners.iterator();
        Object obj;
        do
        {
            if(!i.hasNext())
                break;
            obj=i.next();
            if(obj instanceof IMonitorListener)
                ((IMonitorListener)obj).monitorValorPartida(new MotorEvent(this,destino,valor));
        } while(true);
    }

}
