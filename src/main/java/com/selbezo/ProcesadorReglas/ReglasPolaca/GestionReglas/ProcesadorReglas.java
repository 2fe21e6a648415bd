package com.selbezo.ProcesadorReglas.ReglasPolaca.GestionReglas;

import com.selbezo.Configuracion.RegRegla;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.ProcesadorReglas.AbstractProcesadorReglas;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador.ParserNPI;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.StringUtility;
import com.selbezo.util.monitor.IMonitorListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * Clase que contiene la logica para almacenar las reglas de datos y poder
 * disparar aquellas necesitadas mediante una partida introducida<br>
 * <br>
 * Sobre la clase <code>AbstractProcesadorReglas</code> se añade funcionalidad
 * para permitir que al procesar una regla se ejecuten las instrucciones
 * necesarias con el parser en Notacion polaca inversa
 *
 */
public class ProcesadorReglas extends AbstractProcesadorReglas
{
	// Numero de tipos de reglas que se recorren al procesar
	private int cuantosTiposDeReglasTenemosQueProcesar = 2;

    /**
     * Parser en notacion polaca inversa de las reglas
     */
    private ParserNPI parser;


   /**
	 *
	 * Constructor de un procesador de reglas de datos.
	 *
	 * @param gp un objeto del tipo GestorPrincipal necesario debido
	 * a que desde la clase AbstractProcesadorReglas se accede a la capa de
	 * la base de datos
	 *
	 */
    public ProcesadorReglas(GestorPrincipal gp)
    {
        this.gp = gp;
        constructor();

        parser = new ParserNPI(this, getReferenciaListaErroresEnReglas(), gp);
        setSeparadorDestinos("\u20ac");
    }

    protected void mostrarError(String metodo,String mensaje)
    {
        GestorLog.mostrarERROR("ProcesadorReglas::" + metodo + "::" + mensaje);
    }

    /**
     * Resetea el parser de datos, en otras palabras resetea aquellos elementos internos
     * en donde se almacenan las ejecuciones de la notacion polaca inversa
     */
    protected void resetearParser()
    {
        parser.resetearParser();
    }
    /**
     * Se introducen string con las operaciones/condiciones a realizar para que la clase
     * las convierta en notacion polaca inversa
     * @param elemento String con la operacion/condicion a realizar
     */
    private void Ejecuta(String elemento)
    {
        parser.Ejecuta(elemento);
    }
    /**
     * Se obtiene el numero elementos que contiene la pila
     * @return integer con el numero de elementos en la pila, para que estos pueda
     * ser obtenidos por la propiedad SacarElementoPila()
     */
    private int ElementosEnPila()
    {
        return parser.ElementosEnPila();
    }

    /**
     * Obtenemos el valor mas arriba en la pila, tras el proceso realizado por
     * la ejecucion de la notacion polaca inversa
     * @return Object con el valor resultante de la ejecucion/evaluacion de la
     * notacion polaca inversa
     */
    private Object SacarElementoPila()
    {
        return parser.SacarElementoPila();
    }

    public boolean procesaRegla(RegRegla RegRegla,String partida)
    {
        int i = 0;
        try
        {
            RegRegla.setSeparadorDestinos(getSeparadorDestinos());

            boolean respuesta_conseguida = true;
            String nmPartida = "";
            String NmCampo = "";
            String NmCampoOrig = ""; 
            String desDestino = "";

            Object destinoInicial = null;
            Object destinoFinal = null;

            int martaSecuencia=0 ;

            String nmCondiccion = null;

            // A rule with a non-empty discriminante runs only when it equals the processor's
            // current discriminante; otherwise it counts as passed.
            if( (nmCondiccion=RegRegla.getDiscriminante())==null)
                nmCondiccion="";

            if( nmCondiccion.compareTo("")!=0 ){
                if( discriminante.compareTo(nmCondiccion) !=0 ){
                    return respuesta_conseguida;
                }
            }

            // The separator is set again here after the early return, so it matches the current
            // separadorDestinos before getDestinos splits the destinations.
            RegRegla.setSeparadorDestinos(separadorDestinos);

            String strapoyoDest[] = RegRegla.getDestinos();
            int tamarrayDest = strapoyoDest.length;

            for (i = 0; i < tamarrayDest; i++)
            {
                desDestino = strapoyoDest[i];
                if (desDestino == null)
                {
                    desDestino = "";
                }

                // The value is read before the instructions run so it can be compared afterwards;
                // a destination that cannot be resolved fails the whole rule.
                destinoInicial = obtenerDestino(desDestino);
                if( destinoInicial==null ){
                    return false;
                }

                String operacionV = RegRegla.getOperacionV();
                // "X" in an operation means there is no operation, so it is treated as an empty
                // instruction string.
                if (operacionV.compareTo("X") == 0)
                {
                    operacionV = "";
                }

                String operacionF = RegRegla.getOperacionF();
                if (operacionF.compareTo("X") == 0)
                {
                    operacionF = "";
                }

                // Only the current destination is passed, so each pass of this loop runs the
                // condition and operations again and writes to that destination alone.
                if (calcularInstrucciones(RegRegla.getCondicion(), operacionV, operacionF, new String[] { desDestino }, partida) == true)
                {
                    destinoFinal = obtenerDestino(desDestino);

                    boolean diferentePartida = false;
                    boolean diferenteDestino = false;

                    // A destination that is the partida itself, or whose value the instructions
                    // left unchanged, does not fire its own rules; this check is what stops a rule
                    // from retriggering the partida it is being processed for.
                    if (desDestino.toString().compareTo(partida.toString()) != 0)
                    {
                        diferentePartida = true;
                    }

                    if (destinoInicial.toString().compareTo(destinoFinal.toString()) != 0)
                    {
                        diferenteDestino = true;
                    }

                    if (diferentePartida && diferenteDestino)
                    {
                        // A chained firing that fails marks the rule as failed but the remaining
                        // destinations are still processed.
                        if (dispararRegla(desDestino) == false)
                        {
                            respuesta_conseguida = false;
                        }
                    }
                }
                else
                {
                    respuesta_conseguida = false;
                }
            }
            return respuesta_conseguida;
        }catch(Exception e){
            System.out.print("Error en ProcesarReglas::procesaRegla debido a: "+e.toString());
            return false;
        }
    }


    protected boolean calcularInstrucciones(String nmCondiccion, String nmOpVerdadero,
        String nmOpFalso, String StrMarcafinal[], String partida)
    {
        boolean respuesta_conseguida = true;

        boolean vale_Condi = false;

        Object val_condi;

        String strapoyo[] = null;
        String operacionFinal = "";

        try
        {
            Ejecuta(nmCondiccion);

            // The condition must leave exactly one value on the stack; zero or several make the
            // rule fail, and the parser is still reset at the end.
            if (ElementosEnPila() == 1)
            {
                val_condi = SacarElementoPila();

                Object val_punterero = null;

                // Only a Boolean result selects a branch; any other single value leaves strapoyo
                // null and the method returns true without running operations.
                if (val_condi.getClass().toString().compareTo("class java.lang.Boolean") == 0)
                {

                    vale_Condi = ((Boolean) val_condi).booleanValue();

                    if (vale_Condi == true)
                    {
                        strapoyo = partirInstrucciones(nmOpVerdadero);
                    }
                    else
                    {
                        strapoyo = partirInstrucciones(nmOpFalso);
                    }
                }

                // Sin instrucciones que ejecutar
                if (strapoyo == null)
                {
                    return true;
                }

                for (int i = 0; i < strapoyo.length; i++)
                {
                    operacionFinal = strapoyo[i];
                    Ejecuta(operacionFinal);
                }

                if (ElementosEnPila() > 0)
                {
                    Object valor_punte = SacarElementoPila();

                    if (valor_punte != null)
                    {
                        for (int i = 0; i < StrMarcafinal.length; i++)
                        {
                            String separador = StrMarcafinal[i];

                            // The destination name "VALI" does not receive a value; it turns the
                            // final stack value into the rule's verdict, where only a Boolean true
                            // passes and anything else fails.
                            if (separador.compareTo("VALI") == 0)
                            {
                                if (valor_punte.getClass().toString().compareTo("class java.lang.Boolean") == 0)
                                {
                                    if (valor_punte.toString().compareTo("false") != 0)
                                    {
                                        if (valor_punte.toString().compareTo("true") == 0)
                                            respuesta_conseguida = true;
                                    }
                                    else
                                        respuesta_conseguida = false;
                                }
                                else
                                    respuesta_conseguida = false;
                            }
                            else
                            {
                                // Devolvemos el valor_punte hacia partida
                                puente.establecerPartida(separador, valor_punte);
                                
                            }
                        }
                    }
                    else
                        respuesta_conseguida = false;

                }
            }
            else
                respuesta_conseguida = false;

            // The parser stack is cleared after every evaluation so the next rule starts empty; an
            // exception skips this reset.
            resetearParser();

            return respuesta_conseguida;
        }
        catch (Exception i)
        {
            System.out.println("GestionReglas::calcularInstrucciones : " + i.toString());
        }
        return false;
    }

   protected boolean dispararRegla(String partida)
    {
        try
        {
            HashMap hListaReglas;
	        
	        // Without a list of search types the rules are looked up once with the current type;
	        // with a list, each type is searched in turn.
	        if (ListaTipoReglasBusqueda == null)
	        {
	            hListaReglas=buscarReglasDePartidaClasificadas(partida);
	            if (hListaReglas == null) {return true;}
                return procesarReglas(hListaReglas,partida);
	        }
            return dispararRegla(partida,ListaTipoReglasBusqueda);
            
        }
        catch (Exception i)
        {
            mostrarError("DispararRegla",partida + " : " + i.toString());
            return false;
        }
    }
    /**
     * Metodo para obtener todas las reglas relacionadas con un destino
     * accediendo a la base de datos
     *
     * @param partida destino del cual obtenemos sus reglas
     *
     * @return HashMap con las reglas clasificadas por tipo
     */
    public HashMap buscarReglasDePartidaClasificadas(String partida)
    {
        try
        {
            HashMap hListaReglas = gestorConfigManager.getReglasDePartidaClasificadas(partida);
            if (hListaReglas == null) return null;
            // A tipoValidacionReglas of 0 keeps every rule type; any other value keeps only the
            // key given by dameClaveReglaSegunTipoValidacionMotor.
            if(tipoValidacionReglas!=0) {
                hListaReglas=filtrarReglasSegunElTipoReglas(hListaReglas);
            }
            return hListaReglas;
        }
        catch (Exception i)
        {
            mostrarError("BuscarReglasDePartida",partida + " : " + i.toString());
        }
        return null;
    }

    /**
     * Procesa las reglas clasificadas de una partida segun el tipo de
     * validacion configurado
     */
    public boolean procesarReglas(HashMap hListaReglas,String partida){
        boolean procesaReglas = false;
	    try
	    {
            procesaReglas = true;
            if (hListaReglas == null) return procesaReglas;
            // Unless both validation and operation rules are to be fired, only the list under the
            // single configured key is processed.
            if(tipoValidacionReglas!=TipoValidacionReglas.DispararLasReglasValidacionYOperacion) {
                procesaReglas = procesarTipoConcretoReglas((ArrayList) hListaReglas.get(dameClaveReglaSegunTipoValidacionMotor()),partida);
            } else{
                procesaReglas = procesarLosTiposReglasValidacionYOperacion(hListaReglas,partida);
            }
            return procesaReglas;
	    }catch(Exception i)
	    {
	        mostrarError("ProcesarReglas",i.toString());
	    }
	    return procesaReglas;
    }



    protected String[] partirInstrucciones(String instruccion)
    {
        try
        {
            instruccion = StringUtility.substring(instruccion, 0, instruccion.length());
            // Operations are separated by "#"; for example "A=1#B=2" runs as two instructions in
            // order, and the last value left on the stack is what is returned.
            return StringUtility.split(instruccion, "#");
        }catch(Exception e){
            return null;
        }
    }


	/**Este metodo es para que procese unas determinadas reglas en particular
	 * segun tipoValidacionReglas
     * @param hListaReglas  Las reglas clasificadas por tipo
     * @return Las reglas ya filtradas segun el tipo de reglas.
	 *
	 */
	protected HashMap filtrarReglasSegunElTipoReglas(HashMap hListaReglas){
        if (tipoValidacionReglas == 0){return hListaReglas;}
        RegRegla Regla  = null;
        HashMap hlistaFiltrada=new HashMap();
        String claveTipoRegla=dameClaveReglaSegunTipoValidacionMotor();
        ArrayList lReglas =  (ArrayList) hListaReglas.get(claveTipoRegla);
        if(lReglas!=null)hlistaFiltrada.put(claveTipoRegla,lReglas);
        return hlistaFiltrada;
     }
	 /**Este metodo retorna la clave de regla que tiene que ejecutar tanto el procesador como
	  *  el unitario segun el valor de la propiedad tipoValidacionReglas
	  *
	  * @return Clave de regla.
	  */
	protected String dameClaveReglaSegunTipoValidacionMotor(){
		// An unknown tipoValidacionReglas yields the empty key, which normally finds no list, so
		// no rules run.
		String clave="";
		  switch (tipoValidacionReglas) {
			       case 1:
			         clave="V";
			      break;
			       case 2:
			         clave="O";
			      break;
			       case 3:
			         clave="R";
			      break;
			       case 4:
			         clave="F";
			      break;
			       case 5:
			         clave="E";
			      break;
			       case 6:
			         clave="C";
			      break;
			       case 7:
			         clave="B";
			      break;
			       case 8:
			         clave="W";
			      break;
			      default:
			      break;
			    }
		return clave;
	}

	/**
	 * Este metodo procesa los tipos de reglas V y O
     * @param hListaReglas
	 * @param partida
     * @return boolResultado de si la operacion es correcta.
	 */

	protected boolean procesarLosTiposReglasValidacionYOperacion(HashMap hListaReglas,String partida){
		  boolean boolResultado=true;
          ArrayList lReglas = null;
		  // With cuantosTiposDeReglasTenemosQueProcesar at 2, "V" rules run before "O" rules, and
		  // the first failure stops the remaining types.
		  for(int contador=0;contador<this.cuantosTiposDeReglasTenemosQueProcesar&&boolResultado;contador++){
				switch(contador){
					case 0:lReglas =  (ArrayList) hListaReglas.get("V");
					        break;
					case 1:lReglas =  (ArrayList) hListaReglas.get("O");
					        break;
				
                    default:
                        break;
				}
				// A missing list under either key counts as success.
				boolResultado=procesarTipoConcretoReglas(lReglas,partida);
				
		    }
		return boolResultado;
	}

	/** Este metodo procesara un determinado tipo de regla
	 *
     * @param lReglas Todas las reglas a procesar
	 * @param partida la partida del procesador
	 * @return booleano de si esta bien procesado.
	 */
	protected boolean procesarTipoConcretoReglas(ArrayList lReglas,String partida){
		boolean procesaReglas=true;
        RegRegla Regla  = null;
		 if (lReglas == null) return procesaReglas;

         for (int g = 0; g < lReglas.size()  ; g++)
         {
             Regla = (RegRegla) lReglas.get(g);
             if(Regla != null)
             {
                 procesaReglas = procesaRegla(Regla,partida);
                 // Processing stops at the first rule that fails, and its result is returned.
                 if(!procesaReglas) {
                     break;
                 }
             }
         }
		return procesaReglas;
	}

    public boolean procesarReglas(ArrayList LisReglas, String partida)
    {
        boolean procesaReglas = false;
        try
        {
            RegRegla Regla = null;
            int tipoReglaProcesar = 1;
            procesaReglas = true;

            if (LisReglas == null) return procesaReglas;

            // The counter starts at 1 and runs up to cuantosTiposDeReglasTenemosQueProcesar,
            // so with the value 2 type 1 ("V") and then type 2 ("O") rules are processed from this list.
            for (tipoReglaProcesar = 1; tipoReglaProcesar <= this.cuantosTiposDeReglasTenemosQueProcesar && procesaReglas; tipoReglaProcesar++)
            {
                for (int g = 0; g < LisReglas.size() ; g++)
                {
                    /*Cogemos una regla en cuestion del arrayList principal*/
                    Regla = (RegRegla) LisReglas.get(g);
                    if (Regla != null)
                    {
                        /*
                        solo se procesa si su tipo corresponde al tipo en curso
                        */
                        if(mirarSiProcesarRegla(tipoReglaProcesar,Regla)==false){continue;}
                        procesaReglas = procesaRegla(Regla,partida);
                        if (!procesaReglas) // Ha habido un error y no seguimos.
                        {
                            return procesaReglas;
                        }
                    }
                }
            }
            return procesaReglas;
        }
        catch (Exception i)
        {
            mostrarError("ProcesarReglas",i.toString());
        }
        return procesaReglas;
    }


/**
 * Metodo por el cual sabremos si procesaremos una determinada regla,
 * comparando su tipo con la letra que corresponde a cada valor:
 * <code>
 *  1 V, 2 O, 3 R, 4 F, 5 E, 6 C, 7 B, 8 W
 * </code>
 * @param tipoReglaProcesar valor del tipo de regla que se esta procesando
 * @param regla es el elemento regla en la cual miraremos su propiedad el tipo
 * @return Si coinciden o no para ejecutar la regla en cuestion.
 */

    protected boolean mirarSiProcesarRegla(int tipoReglaProcesar,RegRegla regla){
        boolean procesarRegla=false;
        switch (tipoReglaProcesar)
        {
            case 1:
                if (regla.getTipoRegla().compareToIgnoreCase("V") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 2:
                if (regla.getTipoRegla().compareToIgnoreCase("O") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 3:
                if (regla.getTipoRegla().compareToIgnoreCase("R") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 4:
                if (regla.getTipoRegla().compareToIgnoreCase("F") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 5:
                if (regla.getTipoRegla().compareToIgnoreCase("E") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 6:
                if (regla.getTipoRegla().compareToIgnoreCase("C") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 7:
                if (regla.getTipoRegla().compareToIgnoreCase("B") == 0)
                {
                    procesarRegla = true;
                }
                break;
            case 8:
                if (regla.getTipoRegla().compareToIgnoreCase("W") == 0)
                {
                    procesarRegla = true;
                }
                break;
            default:
                procesarRegla = false;
                break;
        }
        return procesarRegla;
    }

    protected boolean dispararRegla(String partida,ArrayList tiposReglaBusqueda)
    {
        boolean resultado=true;
        // The current search type is saved and put back on both the normal and the exception path,
        // so changing it for each search is not seen by the caller.
        int tipoReglaBusquedaaux=getTipoReglaBusqueda();
	    try
	    {
		    HashMap hListaReglas;
		    for(int i = 0; i < tiposReglaBusqueda.size() && resultado; i++){
			    // Each element must be an Integer; any other element throws, and the call then
			    // returns false.
			    setTipoReglaBusqueda(((Integer)tiposReglaBusqueda.get(i)).intValue());

				hListaReglas=buscarReglasDePartidaClasificadas(partida);
				if(hListaReglas!=null){
			    	// Types with no rules count as success; the first failure ends the loop.
			    	resultado = resultado&& procesarReglas(hListaReglas,partida);
				}
		    }
		    setTipoReglaBusqueda(tipoReglaBusquedaaux);
		    return  resultado;
	    }
	    catch (Exception i)
	    {
	        mostrarError("DispararRegla",partida + " : " + i.toString());
		    setTipoReglaBusqueda(tipoReglaBusquedaaux);
	    }
	    return false;
    }

    public void setSeparadorDestinos(String separadorDestinos){
        this.separadorDestinos = separadorDestinos;
        // The separator is also handed to the parser so rules and parser split destinations the
        // same way.
        parser.setSeparadorDestinos(this.separadorDestinos);
    }

    
    public void addMonitorListener(IMonitorListener elemento) throws Exception
    {
        // A listener already registered is not added twice, and it is not forwarded to the parser
        // again.
        if (listeners.contains(elemento) == false){
            listeners.add(elemento);

            if (parser != null)
            {
                Class imonitorlistener = null;
                Method methodAddMonitor = null;

                imonitorlistener = Class.forName("com.selbezo.util.monitor.IMonitorListener");
                if (imonitorlistener != null) {}else return;

                Class cl = parser.getClass();
                if (cl != null) {}else return;

                Method method[] = cl.getMethods();
                if (method != null) {}else return;

                methodAddMonitor = cl.getMethod("addMonitorListener", imonitorlistener);
                if (methodAddMonitor != null) {}else return;

                // The listener is also registered on the parser by reflection; if the parser has
                // no matching addMonitorListener, getMethod throws and the caller receives the
                // exception.
                methodAddMonitor.invoke(parser, elemento);
            }
        }
    }
}
