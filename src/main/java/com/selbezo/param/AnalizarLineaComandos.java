/*
 * Parses command-line arguments of the form /X:value against parameters registered beforehand with
 * setParametro, then answers lookups by name. parse stores each argument's value in the matching
 * Parametro of listaParametros and then runs three checks over the whole list: mandatory, unique
 * and allowed values. getParametro reads from the same list, so it must follow parse. Names are
 * compared in upper case, so /f:a and /F:a address the same parameter, and stored values stay in
 * the list after parse returns.
 */
package com.selbezo.param;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/*
Clase que devuelve los valores de los parámetros proporcionados en la linea de comandos
*/
public class AnalizarLineaComandos  {
    
	/**
	 * Each code pairs with the text of the same number; code 0005 also tags blank values in
	 * parseContenido.
	 */
	private static final String NUM_ERROR1   = "0001";
	private static final String TEXTO_ERROR1 = " Error en el formato de par\u00e1metro";
	private static final String NUM_ERROR2   = "0002";
	private static final String TEXTO_ERROR2 = " Error, este nombre de par\u00e1metro no existe";
    private static final String NUM_ERROR3   = "0003";
    private static final String TEXTO_ERROR3 = " Error, Tiene un par\u00e1metro con valor obligatorio";
    private static final String NUM_ERROR4   = "0004";
    private static final String NUM_ERROR5   = "0005";
    private static final String TEXTO_ERROR4 = " Error, Tiene un par\u00e1metro con valor \u00fanico";
    private static final String TEXTO_ERROR5 = " Error, Valor no permitido";
    
    /**
     * Kept in registration order; validaValorUnico and buscaValorRepetido rely on that order to
     * match positions and to skip comparing a parameter with itself.
     */
    private Collection listaParametros  = new ArrayList();
    /**
     * Holds the /NAME: label of the parameter last visited by validaValorObligatorio or
     * validaValorUnico; both stop on failure, so parse puts the failing parameter's label into the
     * message.
     */
    private StringBuffer sParametro;

    
    public void setParametro(String _nombres, boolean _obligatorio,
        String _valorDefecto, boolean _valorUnico, String[] _valores) { 
        
        // The name is stored in upper case, and a null name stays null. Registering the same name
        // twice adds a second entry, but lookups always stop at the first match.
        Parametro miParam = new Parametro();
        if (_nombres == null)
            miParam.setNombre(_nombres);
        else
            miParam.setNombre(_nombres.toUpperCase());
        miParam.setObligatorio(_obligatorio);
        miParam.setValorDefecto(_valorDefecto);
        miParam.setValorUnico(_valorUnico);
        miParam.setValores(_valores);
        listaParametros.add(miParam);
    }
        
    /*Guarda el nombre del parámetro de la linea de comando con todas sus características*/
    public void setParametro(String _nombres, boolean _obligatorio,
        String _valorDefecto, boolean _valorUnico) { 
        
        // Without an allowed-values list, m_valores stays null and Parametro.validaValores accepts
        // any value.
        Parametro miParam = new Parametro();
        if (_nombres == null)
            miParam.setNombre(_nombres);
        else
            miParam.setNombre(_nombres.toUpperCase());
        miParam.setObligatorio(_obligatorio);
        miParam.setValorDefecto(_valorDefecto);
        miParam.setValorUnico(_valorUnico);
        listaParametros.add(miParam);
    }
    
    /*Obtiene el valor del parámetro a partir del nombre clave del parámetro*/
    public String getParametro(String _nombre) throws  AnalizarLineaComandoException {
        Parametro paramAux;
        Iterator it = listaParametros.iterator();
        while (it.hasNext()) {
           paramAux = (Parametro)it.next();
           // The query is upper-cased to match the stored names. A parsed value wins over the
           // default; with neither, or with no parameter of that name, the call throws
           // AnalizarLineaComandoException with the text ERROR.
           if (paramAux.getNombre().equals(_nombre == null ? null : _nombre.toUpperCase())) {
               if ((paramAux.getValorParametro()!=null)
               &&(paramAux.getValorParametro()!="")){
                   return paramAux.getValorParametro();
               } else {
                   if ((paramAux.getValorDefecto() != null) &&
                       (paramAux.getValorDefecto() != "")){
                       return paramAux.getValorDefecto();
                   }
                  else
                       throw new AnalizarLineaComandoException("ERROR");
               }
           }   
        }
        throw new AnalizarLineaComandoException("ERROR");
    }
    
    
    /*Comprueba mediante los métodos privados si los datos introducidos en la linea de comandos
    son correctos. Si hay un fallo emite un mensaje de error adecuado*/
    public void parse(String [] _lineaComando) throws AnalizarLineaComandoException {
        // Arguments are checked one at a time, format before name, and the first bad one aborts;
        // the values of earlier arguments are already stored by then.
        for (int i=0; i<_lineaComando.length;i++) {
            if (!validaFormatoParametro(_lineaComando[i])) {
                    throw new AnalizarLineaComandoException(generaMensaje(NUM_ERROR1, _lineaComando[i],
                                TEXTO_ERROR1).toString());
            }
            if (!validaNombreParametro(_lineaComando[i])) {
                    // The message quotes the argument's first three characters, so /Q:abc gives
                    // 0002 /Q: Error, este nombre de parámetro no existe.
                    throw new AnalizarLineaComandoException(generaMensaje(NUM_ERROR2,
                                _lineaComando[i].substring(0,3),
                                TEXTO_ERROR2).toString());
            }
        }
        // The list-wide checks run only after every argument's value is stored, because they read
        // the values of all parameters.
        if (!validaValorObligatorio()) {
            throw new AnalizarLineaComandoException(generaMensaje(NUM_ERROR3,
                    sParametro.toString(), TEXTO_ERROR3).toString());
        }
        if (!validaValorUnico()) {
            throw new AnalizarLineaComandoException(generaMensaje(NUM_ERROR4,
                sParametro.toString(), TEXTO_ERROR4).toString());
        }
        Parametro mal;
        if ((mal = validaValoresPermitidos()) != null) {
            // The label here is rebuilt from the returned parameter rather than taken from
            // sParametro, giving for example /M: for a parameter named M.
            throw new AnalizarLineaComandoException(generaMensaje(NUM_ERROR5, 
                new StringBuffer("/").append(mal.getNombre()).append(":").toString(),
                TEXTO_ERROR5).toString());
        }
    }

    /*Comprueba el contenido de los valores de la linea de comandos, ya aceptados por parse:
    un valor formado solo por blancos no es valido*/
    public void parseContenido(String [] _lineaComando) throws ContenidoComandoException {
        for (int i=0; i<_lineaComando.length;i++) {
            // substring(3) drops the /X: prefix, so /F: followed only by blanks gives 0005 /F:
            // Error, Valor no permitido. It expects arguments already accepted by parse, which
            // guarantees a length above three.
            if (_lineaComando[i].substring(3).trim().length() == 0)
                throw new ContenidoComandoException(generaMensaje(NUM_ERROR5,
                    _lineaComando[i].substring(0,3), TEXTO_ERROR5).toString());
        }
    }

    /*Une todos los elementos necesarios para construir los mensajes de error con un formato adecuado*/
    private StringBuffer generaMensaje(String sNumero, String _lineaComando, String sTexto){
        // Joins the code, then a space and the argument when one is given, then the text, which
        // supplies its own leading space.
        StringBuffer mesError = new StringBuffer();
        mesError.append(sNumero);
        if (_lineaComando != null) {
            mesError.append(" ");
            mesError.append(_lineaComando);
        }
        mesError.append(sTexto);
        return mesError;
    }

    
    /*Comprueba que el formato del parámetro es correcto. Debe de tener la forma: /L:Valor*/
    private boolean validaFormatoParametro(String _parametro) {
        int pos;
        // Accepts exactly one name character: a slash first, the first colon at index 2, and at
        // least one value character. /F:a passes; /FF:a fails because its colon is at 3, and /F:
        // fails because its length is 3.
        if (_parametro.charAt(0) != '/')
            return false;
        pos = _parametro.indexOf(":");
        if (pos == -1)
            return false;
        if (pos != 2)
            return false;
        if (_parametro.length()<=3)
            return false;
        return true;
    }
   
    /*Comprueba que la letra del parámetro está en la lista de parámetros*/
    private boolean validaNombreParametro(String _parametro) {
        
        int pos = _parametro.indexOf(":");
        String sAux = _parametro, letra;
        Parametro paramAux;
        
        // indexOf returns 2 for any argument that passed the format check. --pos runs before pos +
        // 1 is evaluated, so this is substring(1, 2), the name letter.
        letra= sAux.substring(--pos, pos + 1);
        Iterator it = listaParametros.iterator();
        while (it.hasNext()) {
           paramAux = (Parametro)it.next();
           if (paramAux.getNombre().equals(letra.toUpperCase())) {
                // pos goes from 1 to 3, the first value character: /f:out.txt matches F and stores
                // out.txt, and any later colons stay in the value. A repeated letter overwrites
                // the earlier value, so the last occurrence wins.
                pos=pos+2;
                paramAux.setValorParametro(sAux.substring(pos,_parametro.length()));
                return true;
           }
        }
       return false;
    }
    
    /*Verifica si viene el valor obligatorio en la linea de comandos*/
    private boolean validaValorObligatorio() {
        Parametro paramAux;
        Iterator it = listaParametros.iterator();
        StringBuffer gParametro;
        while (it.hasNext()) {
            paramAux = (Parametro)it.next();
            // The label is assigned before the test so that, when the method returns false,
            // sParametro names this parameter.
            gParametro = new StringBuffer(4);
            gParametro.append('/');
            gParametro.append(paramAux.getNombre());
            gParametro.append(':');
            sParametro = gParametro;
            // A mandatory parameter needs a parsed value, and an optional one needs a parsed value
            // or a default, so every registered parameter must end up with some value.
            if (paramAux.isObligatorio()) {
                if ((paramAux.getValorParametro() == null) ||
                    (paramAux.getValorParametro().equals("")))
                    return false;
            }   
            else {   
                if (((paramAux.getValorParametro() == null) ||
                    (paramAux.getValorParametro().equals(""))) &&
                    ((paramAux.getValorDefecto() == null) ||
                    (paramAux.getValorDefecto().equals(""))))
                    return false;
            }
        }
        return true;  
    }
 
     /**		Verifica si los valores de los parametros de la linea de comandos
     *          pertenecen a los valores de la lista de valores permitidos.
     */
    private Parametro validaValoresPermitidos() {
        Parametro paramAux;
        Iterator it = listaParametros.iterator();        
        int i = 0;
        while (it.hasNext()) {
            paramAux = (Parametro)it.next();
            // Parametro.validaValores accepts when no list was given, when no value was parsed, or
            // when a list entry is null or equals the value ignoring case; the first parameter
            // that fails is returned.
            if (!paramAux.validaValores())
                 return paramAux;
            i++;
        }
    return null;
    }
    
    /*Verifica si hay parámetros repetidos en la linea de comandos*/
    private boolean validaValorUnico() {
        Parametro paramAux;
        Iterator it = listaParametros.iterator();
        int i = 0;
        StringBuffer gParametro;
     
        while (it.hasNext()) {
            paramAux = (Parametro)it.next();
            gParametro = new StringBuffer(4);
            gParametro.append('/');
            gParametro.append(paramAux.getNombre());
            gParametro.append(':');
            sParametro = gParametro;
            // Only parameters flagged unique are checked. Their effective value is the parsed one,
            // or else the default, and the check fails when there is neither. For example, unique
            // /A:x and /B:x return false with sParametro set to /A:.
            if (paramAux.isValorUnico()) {
                String cadAux = new String();
                if ((paramAux.getValorParametro() != null) &&
                      !(paramAux.getValorParametro().equals("")))
                    cadAux = paramAux.getValorParametro(); 
                else {    
                    if ((paramAux.getValorDefecto() != null) &&
                        !(paramAux.getValorDefecto().equals("")))    
                        cadAux = paramAux.getValorDefecto();
                    else    
                        return false;
                }
                // i carries this parameter's position so that buscaValorRepetido skips it.
                if (buscaValorRepetido(i, cadAux)) {
                    return false;
                }
            }   
            i++;
        }
        return true;
    }

    /*Comprueba que no esté repetido el valor y si es asi devuelve true*/
    private boolean buscaValorRepetido(int actual, String cadena) {
        // Compares cadena with every other parameter's effective value, whether or not that
        // parameter is flagged unique; j counts positions in the same order as the caller's i.
        Parametro paramAux;
        Iterator it = listaParametros.iterator();
        int j = 0;
        while (it.hasNext()) {
            paramAux = (Parametro)it.next();
            if (actual != j) {
                if ((paramAux.getValorParametro() != null) &&
                    !(paramAux.getValorParametro().equals(""))) {
                    if (paramAux.getValorParametro().equals(cadena)) {
                        return true;
                    }
                }
                else {
                    if (paramAux.getValorDefecto().equals(cadena))
                        return true;
                }
            }
            j++;    
        }
        return false;
    }
}
