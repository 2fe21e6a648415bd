/*
 * Checks a field value in text form against a field descriptor map and returns a list of error
 * messages, where an empty list means the value passed. The descriptor's LONGITUD key gives the
 * maximum length and TIPODATO picks the content rule, and more than one message can build up for
 * one value. The public entry points catch every exception, log it through mostrarError and return
 * an empty list, so a broken descriptor or a null value cannot be told apart from a valid one. The
 * class subclasses GestorTraducciones, which supplies getCampo, traduceCadena, the alphanumeric
 * checks and the esNumeroAEATSociedades flag.
 */
package com.selbezo.GestionFicheros.GestorTraducciones.BOE;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.StringUtility;
import com.selbezo.formateador.FormateadorRellenarCadenaConCaracterDefinido;

import java.util.ArrayList;
import java.util.HashMap;

public class GestorTraduccionesBOE extends GestorTraducciones
{
	@Override
	protected void mostrarError(String metodo, String msg)
	
	{
		GestorLog.mostrarERROR("GestorTraduccionesBOE::"+metodo+" : "+msg);
	}
	
	@Override
	protected boolean esNumericaAEAT(String aux)
	{
		try
		{
			// An empty string passes because the loop never runs, while a null string throws and
			// gives false.
			for (int i=0;i<aux.length();i++)
			{
				if (!(Character.isDigit(aux.charAt(i))))
					return false;
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	@Override
	protected boolean esnumericaConSignoAEAT(String aux)
	{

		try
		{
			if (aux.length() == 0)
				return false;

			// The first character acts as a sign and the rest must be digits. Without the
			// Sociedades flag, the sign may be 'N' or a blank, and with it, 'N' or '0'. For
			// example " 000" passes but "N000" fails, because a negative zero is rejected.
			if ( this.esNumeroAEATSociedades == false )
			{
				if (aux.charAt(0) != 'N' && aux.charAt(0) != ' ')
					return false;

				// For a lone "N" the empty tail passes this check, but new Long("") then throws
				// and the catch returns false. The same happens when more than 19 digits overflow
				// Long.
				boolean esOK = esNumericaAEAT( aux.substring( 1, aux.length()) );
				if ( esOK && aux.charAt(0) ==  'N' )
				{
					Long valor = new Long( aux.substring(1, aux.length()));
					if ( valor.longValue() == 0 )
						esOK = false;
				}
				return esOK;
			}
			else
			{
				if ( aux.charAt(0) != 'N' && aux.charAt( 0) != '0')
					return false;

				boolean esOK = esNumericaAEAT( aux.substring(1, aux.length()));
				if ( esOK && aux.charAt(0) == 'N')
				{
					Long valor = new Long( aux.substring(1, aux.length()));
					if ( valor.longValue() == 0 )
						return false;
				}
				return esOK;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}
	public ArrayList validaCampo(String idCampo,String cad)
	{
		try
		{
			return validaCampo(getCampo(idCampo),cad);
		}
		catch (Exception e)
		{
			mostrarError("validaCampo",e.toString());
			return new ArrayList();
		}
	}
	private boolean cadenaEmpiezaPorBlancosOVariosBlancosSeguidos(String cad)
	{
		try
        {
            // A non-blank value with a leading blank counts as a failure, as do two blanks in a
            // row inside the trimmed text. Trailing blanks are removed by trim first, so "AB  "
            // passes, while " AB" and "A  B" fail.
            if ( cad.trim().length() > 0 && cad.startsWith(" ") == true )
                return true;

            if ( cad.trim().indexOf( "  ") > -1)
                return true;

            return false;
        }
		catch (Exception e)
		{
			return false;
		}
	}
	public ArrayList validaCampo(HashMap hCampo,String dato)
	{
		try
		{
			ArrayList vError = new ArrayList();
			if (hCampo==null)
				return vError;
			
			Object numMax = hCampo.get("LONGITUD");
	    	if (numMax!=null)
	    	{
	    		// The length check runs before the type check, so an over-long value of the wrong
	    		// kind gets two messages.
	    		if (dato.length()>new Integer(numMax.toString()).intValue())
	    			vError.add("El dato supera la longitud máxima");
	    	}
			Object tipoDato = hCampo.get("TIPODATO");
			if (tipoDato!=null)
			{
				if (tipoDato.toString().compareToIgnoreCase("CONV_FECHA")==0)
				{
					if (esAlfanumericaAEAT(dato)==false)
						vError.add(this.errorChrValidos(hCampo));
				}
				else if (tipoDato.toString().compareToIgnoreCase("An")==0)
				{
					if (esAlfanumericaAEAT(dato)==true)
					{
						Object blancos = hCampo.get("CON_BLANCOS_EN_MEDIO");
						if (blancos != null && blancos.toString().compareToIgnoreCase("True") == 0)
						{
							// When blanks in the middle are allowed, only leading or trailing
							// whitespace is rejected, because the trimmed text equals the original
							// only when trim removed nothing.
							if (dato.trim().compareToIgnoreCase(dato) != 0)
                                vError.add(this.errorChrValidos(hCampo));
						}
						else if (cadenaEmpiezaPorBlancosOVariosBlancosSeguidos(dato))
							vError.add(this.errorChrValidos(hCampo));
					}
					else 
                        vError.add(this.errorChrValidos(hCampo));					
				}
				else if (tipoDato.toString().compareToIgnoreCase("A")==0)
				{
					if (esAlfabeticoAEAT(dato)==true)
					{
						if (cadenaEmpiezaPorBlancosOVariosBlancosSeguidos(dato))
							vError.add(this.errorChrValidos(hCampo));
					}
					else 
						vError.add(this.errorChrValidos(hCampo));					
				}

				else if (tipoDato.toString().compareToIgnoreCase("Num")==0 || tipoDato.toString().compareToIgnoreCase("CadNum")==0 ||
						tipoDato.toString().compareToIgnoreCase("FechaInvertida")==0)
				{
					if (esNumericaAEAT(dato)==false)
						vError.add(this.errorChrValidos(hCampo));
					else if (hCampo.get("SIGUIENTES")!=null)
					{
						// Con SIGUIENTES el dato solo puede ser todo ceros
                        Integer ln = new Integer(hCampo.get("LONGITUD").toString());
						// The value is compared with the formatter's output for "0", using '0' as
						// the filler and LONGITUD as the width. When LONGITUD is missing, the
						// Integer conversion above throws and the catch returns an empty list.
						FormateadorRellenarCadenaConCaracterDefinido des = new FormateadorRellenarCadenaConCaracterDefinido('0',ln.intValue());
						if (des.formatearHaciaMotor("0").toString().compareToIgnoreCase(dato)!=0)
							vError.add(this.errorChrValidos(hCampo));
					}					
				}
				else if (tipoDato.toString().compareToIgnoreCase("NumSigno")==0 )
				{
					if (esnumericaConSignoAEAT(dato)==false)
						vError.add(this.errorChrValidos(hCampo));					
				}
				else if (tipoDato.toString().toUpperCase().indexOf("CTE:")==0)
				{
					String cd = tipoDato.toString().substring(4);
					cd = FuncionesUtiles.desCodificaCadena(cd);
					char [] cc = cd.toCharArray();
					Object ln = hCampo.get("LONGITUD");
					int longitud = new Integer(ln.toString()).intValue();
					
					// When the decoded constant's length differs from LONGITUD, its first
					// character is repeated LONGITUD times. For example, "X" with LONGITUD 3
					// becomes "XXX". An empty constant makes cc[0] throw, which is caught and
					// gives an empty list.
					if (cc.length != longitud)
					{
						String aux = cc[0]+"";
						for (int c=1;c<longitud;c++)
						{
							aux = aux + cc[0] + "";
						}
						cc = aux.toCharArray();
					}
					// Only the first mismatch is reported; characters of dato beyond the expanded
					// constant are not compared.
					for (int i = 0; i < dato.length() && i < cc.length; i++)
					{
						if (dato.charAt(i)!=cc[i])
						{
							vError.add(this.errorChrValidos(hCampo));
							return vError;
						}
					}
				}
				else if (tipoDato.toString().indexOf("Valores")==0)
				{
					boolean salir = false;
					String aux = tipoDato.toString();
					String [] a1 = StringUtility.split(aux, ":");
					for (int i = 0; i < a1.length; i++)
					{
						String [] a2 = StringUtility.split(a1[i], "=");
						if (a2.length==2)
						{
							String codificado = a2[0];
							String decodificado = FuncionesUtiles.desCodificaCadena(codificado);
							if (dato.compareTo(decodificado)==0)
							{
								salir = true;
								break;
							}
						}
					}
					if (salir==false)
                        vError.add(this.errorChrValidos(hCampo));
				}
				else if (tipoDato.toString().compareToIgnoreCase("Nif")==0)
				{
					// A NIF must pass the alphanumeric check and contain no blanks, unless it is
					// blank throughout.
					if (esAlfanumericaAEAT(dato)==false || (dato.indexOf(" ")!=-1 && dato.trim().length()>0) )
                        vError.add(this.errorChrValidos(hCampo));
				}
				else if (tipoDato.toString().compareToIgnoreCase("Nv")==0)
				{
					// Sin validar nada por es no variable
				}
				else 
				{
					
					// For an unknown type, only the length check above has been applied.
					GestorLog.mostrarWARNING("GestorTraduccionesBOE::validaCampo : No entendido atributo TipoDato ="+tipoDato.toString()+" no se valida el tipo de campo");
				}				
			}
			
			return vError;
		}
		catch (Exception e)
		{
			mostrarError("validaCampo",e.toString());
			return new ArrayList();
		}
	}     
    /**
     * valida un campo apoyandose al atributo CONDICION (incluye soporte para not)
     *
     */
    public ArrayList validaCampoEx(HashMap hCampo,String dato)
    {
        try
        {
            ArrayList vError = new ArrayList();
            if (hCampo==null)
                return vError;
            // CONDICION holds an operator followed by an encoded operand, which is decoded and
            // then passed through traduceCadena before an exact comparison. "=v" requires the
            // value to equal v, and "!v" forbids it. In both cases MENSAJE, when present, replaces
            // the default message.
            Object condicion = hCampo.get("CONDICION");
            if (condicion!=null)
            {
                if (condicion.toString().startsWith("="))
                {
                    if (dato.compareTo(traduceCadena(FuncionesUtiles.desCodificaCadena(condicion.toString().substring(1))))!=0)
                    {
                        Object msg = hCampo.get("MENSAJE");
                        if (msg!=null)
                            vError.add(msg.toString());
                        else 
                            vError.add("El dato debería ser "+traduceCadena(FuncionesUtiles.desCodificaCadena(condicion.toString().substring(1))));
                    }
                }                
                else if (condicion.toString().startsWith("!"))
                {
                    if (dato.compareTo(traduceCadena(FuncionesUtiles.desCodificaCadena(condicion.toString().substring(1))))==0)
                    {
                        Object msg = hCampo.get("MENSAJE");
                        if (msg!=null)
                            vError.add(msg.toString());
                        else 
                            vError.add("El dato no puede ser "+traduceCadena(FuncionesUtiles.desCodificaCadena(condicion.toString().substring(1))));
                    }
                }
                else 
                    throw new Exception("Al atributo condicion length falta operador, Ejemplo CONDICION=\"=4\" ");
            }
            
            return vError;
        }
        catch (Exception e)
        {
            mostrarError("validaCampoEx",e.toString());
            return new ArrayList();
        }        
    }
	
	private String errorChrValidos(HashMap h)
	{
		try
		{
			// ERRORVC lets a descriptor replace the default invalid-characters message.
			Object msg = h.get("ERRORVC");
			if (msg==null)
				return "El dato contiene caracteres no válidos";
			return msg.toString();
		}
		catch (Exception e)
		{
			return "El dato contiene caracteres no válidos";
		}
	}
}
