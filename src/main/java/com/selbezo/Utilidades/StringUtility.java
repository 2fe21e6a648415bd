/*
 * Static helpers over String; most forward straight to the String method of the same name, taking
 * the string as first argument. doubleToString expands E notation into plain decimals, and split
 * and replaceAll treat the delimiter as one literal character, not a regular expression.
 */
package com.selbezo.Utilidades;

/**
 * Funciones estaticas de utilidad sobre cadenas.
 */

public class StringUtility {

	
	
	/**
	 * Rewrites E notation by moving mantissa digits around the point, with no arithmetic. Input
	 * without an 'E' is returned unchanged, so "1234.5" stays "1234.5".
	 */
	public static String doubleToString(String doubleString){
	    
		String retorno="";
	    int indexE=0;
	    int indexD=0;
	    int exponente=0;
	    String toroot="";
	    String todecimal="";
	    
	    indexE=doubleString.lastIndexOf('E');
	    indexD=doubleString.lastIndexOf('.');
	    //si el numero contiene exponente
	    if(indexE!=-1){
	      
	      toroot=doubleString.substring(indexE+1,doubleString.length());
	      exponente=Integer.parseInt(toroot);
	      // Removing the dot shifts the 'E' in retorno to indexE-1, so that bound covers every
	      // mantissa digit when there is one dot.
	      retorno=doubleString.replaceAll("\\.","");
	   
	      // For "1.23456789E3", indexD=1, indexE=10 and retorno is "123456789E3". The point moves
	      // to 3+1=4, giving "1234" and "56789", so the result is "1234.56789". An empty fraction
	      // becomes "00" and a single digit is padded, so "1.23E1" gives "12.30".
	      if(exponente>=0){
	        //obtengo la cadena decimal
	        if((exponente+indexD)<(indexE-1))
	          todecimal=retorno.substring(exponente+indexD,indexE-1);
	        else
	          todecimal="00";
	       
	        if(todecimal.length()==1)
	          todecimal=todecimal+"0";
	        //obtengo la cadena principal sin puntos ni E+
	        
	        if((exponente+indexD)<(indexE-1)){
	          toroot=retorno.substring(0,exponente+indexD);   
	        }
	        else
	          toroot=retorno.substring(0,indexE-1);   
	      
	        // Adds zeros while the exponent exceeds the digits after the point. "1.2345E7" has 4
	        // such digits, so "12345" gets 3 zeros and the result is "12345000.00".
	        while((exponente+1)>(indexE-indexD)){
	        	toroot=toroot+"0";
	            exponente--;
	        }
	        
	        toroot+=".";
	        toroot=toroot+todecimal;
	        retorno=toroot;
	        
	      }
	      else{
	        // The sign is stripped and indexE moved back with it so the digit bound still fits.
	        // "-1.5E-5" becomes "-0." plus 4 zeros plus "15", which is "-0.000015".
	        String sinPuntos=retorno;
	        String signo="";
	        if(sinPuntos.startsWith("-")){
	          signo="-";
	          sinPuntos=sinPuntos.substring(1);
	          indexE--;
	        }
	        retorno=signo+"0.";
	        exponente*=-1;
	        for(int j=1;j<exponente;j++)
	          retorno+="0";
	        retorno+=sinPuntos.substring(0,indexE-1);
	      }
	    }
	    else
	      retorno=doubleString;
	    
	    return retorno;
	  }
	
	public static String doubleToString(Double doubleObject){
	    return doubleToString(doubleObject.doubleValue());
	}
	
	/**
	 * If the expansion throws, the error is logged and the plain String.valueOf text is returned.
	 */
	public static String doubleToString(double doubleNumber){
	    try{
	      return doubleToString(String.valueOf(doubleNumber));
	    }catch(Exception e){
	      GestorLog.mostrarERROR("doubleToString: "+e.toString());
	      return String.valueOf(doubleNumber);
	    }
	}
	
		
	public static char charAt(String cadena,int index){
		return cadena.charAt(index);
	}
	
	public static int compareTo(String cadena,Object o){
		return cadena.compareTo((String)o);
	}
	
	public static int compareTo(String cadena,String anotherString){
		return cadena.compareTo(anotherString);
	}
	
	public static int compareToIgnoreCase(String cadena,String str){
		return cadena.compareToIgnoreCase(str);
	}
	
	public static String concat(String cadena,String str){
		return cadena.concat(str);
	}
	
	public static boolean endsWith(String cadena,String suffix){
		return cadena.endsWith(suffix);
	}
			
	public static boolean equals(String cadena,Object anObject){
		return cadena.equals(anObject); 			
	}
	public static boolean equalsIgnoreCase(String cadena,String anotherString){
		return cadena.equalsIgnoreCase(anotherString);				
	}
	public static byte[] getBytes(String cadena){
		return cadena.getBytes();				
	}
	/**
	 * Any exception, such as an unknown encoding name, gives null.
	 */
	public static byte[] getBytes(String cadena,String enc){
		byte[] bytes=null;
		try{
			bytes=cadena.getBytes(enc);
		}catch(Exception e){
			bytes=null;			
		}
		return bytes;				
	}
	public static int hashCode(String cadena){
		return cadena.hashCode();				
	}
	public static int indexOf(String cadena,int ch){
		return cadena.indexOf(ch);				
	}
	public static int indexOf(String cadena,int ch, int fromIndex){
		return cadena.indexOf(ch,fromIndex);				
	}
	public static int indexOf(String cadena,String str){
		return cadena.indexOf(str);				
	}
	public static int indexOf(String cadena,String str, int fromIndex){
		return cadena.indexOf(str,fromIndex);				
	}
	public static String intern(String cadena){
		return cadena.intern();				
	}
	
	public static int lastIndexOf(String cadena,int ch){
		return cadena.lastIndexOf(ch);				
	}
	public static int lastIndexOf(String cadena,int ch, int fromIndex){
		return cadena.lastIndexOf(ch,fromIndex);				
	}
	public static int lastIndexOf(String cadena,String str){
		return cadena.lastIndexOf(str);				
	}
	public static int lastIndexOf(String cadena,String str, int fromIndex){
		return cadena.lastIndexOf(str,fromIndex);				
	}
	public static String replace(String cadena,char oldChar, char newChar){
		return cadena.replace(oldChar, newChar);				
	}
	
	/**
	 * Divide la cadena por un delimitador de un solo caracter.
	 * Si la cadena termina en el delimitador no se genera un
	 * elemento vacio al final.
	 * 
	 * @param cadena
	 * @param regEx delimitador
	 * @return los elementos, o null si se produce un error
	 */
	public static String[] split(String cadena,String regEx){
		// With ",", "a,,b" gives ["a","","b"] and ",a" gives ["","a"]. Empty pieces are kept
		// except after a final delimiter, so "a,b," gives ["a","b"]. Text with no delimiter,
		// including "", gives one element.
		String[] output=null;
		try{
			int numElementos=0;
			int final_delimitador=0;
			int i=0;
			char[] split_array=cadena.toCharArray();
			//Comprobar si la ultima cadena contiene el delimitador
			for(i=0;i<cadena.length();i++){
				// Each character is compared as a one-character string, so a longer delimiter
				// never matches and the whole text comes back as one element.
				if(String.valueOf(split_array[i]).compareTo(regEx)==0){
					if(i!=cadena.length()-1)
					   numElementos++;
					else
					   final_delimitador=1;
				}
			}
			//Si no hay delimitador lo que hay es una cadena sola
			if(numElementos==0){
				output=new String[numElementos+1];
				if(final_delimitador!=0)
					output[0]=cadena.substring(0,cadena.length()-1);
				else
					output[0]=cadena;
				return output;				
			}
			
			//Hay varios elementos
			output=new String[numElementos+1];
			
			//Se llena el array con cadenas vacias para que ningun elemento sea nulo
			for(i=0;i<output.length;i++)
				output[i]="";
				
			//Hay varios a los que se les puede sacar las subcadenas
			if(output.length>1){
				i=0;
				int inicio=0,fin=0;
				// Each delimiter closes the current piece. The tail after the last delimiter is
				// added only when that delimiter is not the final character, which keeps i inside
				// the array.
				for(int c=0;c<cadena.length();c++){
					if(String.valueOf(split_array[c]).compareTo(regEx)==0){
						fin=c;
						output[i]=cadena.substring(inicio,fin);						
						inicio=c+1;	
						i++;
					}				
				}
				
				//Se ha recorrido toda la cadena
				if(fin<cadena.length()-1)
				  output[i]=cadena.substring(inicio);
			
			}
					
		}catch(Exception e){
			GestorLog.mostrarERROR("Error producido en split debido a: "+e.toString());
			return null;
		}
		return output;				
	}
	
	public static int length(String cadena){
		return cadena.length();				
	}
	public static String substring(String cadena,int beginIndex, int endIndex){
		return cadena.substring(beginIndex, endIndex);				
	}
	
	/**
	 * Joins split's pieces with the replacement, so it keeps split's literal one-character
	 * matching and drops a final delimiter: ("a,b,", ",", ";") gives "a;b".
	 */
	public static String replaceAll(String cadena,String regEx, String replacement){
		String salida="";
		String[] splittedArray=split(cadena, regEx);
		if(splittedArray.length>0){
			for(int i=0;i<splittedArray.length;i++){
				if(i!=splittedArray.length-1)
			       salida+=splittedArray[i]+replacement;
				else
				  salida+=splittedArray[i];		
			}
			
		}
		else
			salida=cadena;
		return salida;		
	}
	
	
	//Quita espacios al final
	public static String rTrim(String cadena){
		// \s also matches tabs and line breaks, so all trailing whitespace is removed; lTrim does
		// the same at the start.
		return cadena.replaceAll("\\s+$", "");
	}
	
	//Quita espacios a la izquierda
	public static String lTrim(String cadena){
		return cadena.replaceAll("^\\s+", "");
	}
	
}
