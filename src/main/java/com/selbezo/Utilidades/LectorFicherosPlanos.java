package com.selbezo.Utilidades;

import java.io.FileReader;

/**
 * Esta clase se usa para leer ficheros planos de disco linea a linea.
 * Implementa la siguiente maquina de estados:
 *  1. Por defecto el lector devuelve las lineas del fichero sin los 
 *     caracteres de final de linea.  Para especificar que se quieren obtener
 *     estos caracteres hay que usar setleercllf(true)
 *  2. isEOF no es cierto hasta que no sobrepasamos el final del fichero.
 */
public class LectorFicherosPlanos{
    
	/**
	 * Nombre del fichero que se esta leyendo
	 */
	private String nombreFichero="";
	
	/**
	 * Si el fichero esta abierto o no
	 */
	private boolean ficheroAbierto=false;
	
	/**
	 * Si se ha llegado al final del fichero o no
	 */
	private boolean eof = false;
  
	/**
	 * Por defecto los caracteres de fin de linea se filtran, se puede cambiar 
	 * con el metodo setleercllf
	 */
	private boolean leercllf=false;
	
	/**
	 * Objeto para manejar el fichero fisico en disco
	 */
	private FileReader FR=null;
	
	/**
	 * Numero de lineas leidas del fichero
	 */
	private int numLinea=0;	
	
	/**
	 * Constructor por defecto de la clase
	 */
	public LectorFicherosPlanos(){		
	}
	
	/**
	 * Constructor con fichero de parametro
	 * @param nombreFichero
	 */
	public LectorFicherosPlanos(String nombreFichero){
		this.nombreFichero=nombreFichero;
	}
	
	/**
	 * Abre el fichero indicado, comprobando antes que no haya otro abierto
	 * y que se haya dado un nombre.   
	 * 
	 * @return true si se ha abierto
	 * @throws Exception si ya esta abierto
	 * @throws Exception si no se especifico nombre
	 * @throws Exception cualquier error de fichero
	 */
	public boolean abrirFichero() throws Exception{
		boolean sePuedeAbrir=false;
		try{
			if(ficheroAbierto)
			  throw new Exception("Ya existe un fichero abierto cierrelo primero");
			
			if(nombreFichero.length()==0)
			  throw new Exception("Indique que fichero hay que abrir");
			
			// FileReader uses the platform default charset, and the state flags are set only after
			// it opens without error.
			FR=new FileReader(nombreFichero);
			ficheroAbierto=true;
			eof=false;
			numLinea=0;
			sePuedeAbrir=true;
				
			
		}catch(Exception e){
			// Every failure, including the open-file and empty-name checks, is rethrown with this
			// prefix, so callers see a plain Exception.
			throw new Exception("LectorFicherosPlanos::abrirFichero: "+e.toString());
		}
		   
		  
		return sePuedeAbrir;
	}
	
	/**
	 * Esta utilidad permite abrir un fichero indicando su ruta.
	 * Esto hace que no se necesite crear un objeto por cada fichero 
	 * que haya que abrir.
	 * 
	 * @param nombreFichero
	 * @return true si se ha abierto
	 * @throws Exception
	 */
	public boolean abrirFichero(String nombreFichero) throws Exception{
		boolean sePuedeAbrir=false;
		try{
			if(ficheroAbierto)
			  throw new Exception("Ya existe un fichero abierto cierrelo primero");
			
			this.nombreFichero=nombreFichero;
			// The delegated call repeats the open check, and a failure there gets the prefix
			// twice.
			sePuedeAbrir=abrirFichero();
					
		}catch(Exception e){
			throw new Exception("LectorFicherosPlanos::abrirFichero: "+e.toString());
		}
		   
		return sePuedeAbrir;
	}
	
	/**
	 * Cierra el fichero abierto
	 * 
	 * @return true si se ha cerrado el fichero
	 * @throws Exception si no hay ningun fichero abierto
	 */
	public boolean cerrarFichero()throws Exception{
		boolean seHaCerrado=false;
		try{
			if(!ficheroAbierto)
			   throw new Exception("No hay ningun fichero abierto");
			
			// If close throws, ficheroAbierto stays true and the reader is not reset.
			FR.close();	
			ficheroAbierto=false;
			numLinea=0;
			eof=false;
			seHaCerrado=true;
					
		}catch(Exception e){
			
			throw new Exception("LectorFicherosPlanos::cerrarFichero: "+e.toString());
			
		}
		 		
		
		return seHaCerrado;
	}
	
	/**
	 * Devuelve el numero de linea que se esta leyendo
	 * 
	 * @return numero de linea
	 */
	public int getLineaFichero(){
	   return numLinea;	
	}
	
	/**
	 * Comprueba si hemos sobrepasado el final del fichero o no
	 * 
	 * @return true si hemos sobrepasado el final del fichero
	 */
	public boolean isEOF(){
		return eof;
	}
	
	/**
	 * Lee si hay que devolver los caracteres de fin de linea 
	 * que hay al final o no.
	 * 
	 * @return true si se esta leyendo dichos caracteres
	 */
	public boolean getleercllf(){
		return leercllf;
	}
	
	/**
	 * Establece si se devuelven los caracteres de fin de linea
	 * o no
	 * 
	 * @param valor true si los caracteres de fin de linea se van a desglosar
	 */
	public void setleercllf(boolean valor){
		this.leercllf=valor;
	}
	
	/**
	 * Devuelve la siguiente linea que se ha leido del fichero
	 * 
	 * @return la linea leida o null si no hay mas
	 * @throws Exception
	 */
	public String lineaSiguiente() throws Exception{
		
		if(!ficheroAbierto)
			throw new Exception("No hay ningun fichero abierto");
		
		String lineaSiguiente="";
		int byteLeido=0;		
		//Por defecto se ha devuelto la ultima linea con lo cual no hay mas lineas
		if(eof)
			return null;
		
		
	   //Se leen caracteres hasta que no se haya llegado al final del fichero
       while(!eof){
            // Reads one char at a time; no buffering is applied here, so each call goes through
            // the FileReader directly.
            byteLeido=FR.read();
            
            //Si se ha llegado al final del fichero se marca como tal
            if(byteLeido==-1){
                // eof is set only once read returns -1, so isEOF stays false until a read has gone
                // past the last character.
                eof=true;
                
                //Se ha leido hasta el final de fichero pero no se habia devuelto ninguna linea
                if(lineaSiguiente.length()==0){
                	//Hay que incrementar el numero de lineas a pesar de no devolver nada.
                	numLinea++;
                	// A trailing empty read still counts as a line, so after the last null
                	// getLineaFichero is one past the number of returned lines.
                	return null;
                }
                else
                   return lineaSiguiente;                	                	               
            }
            
            //Se lee un caracter
            else{
            	 //Si el caracter no es el fin de fichero ni de linea lo podemos almacenar
            	 //Si se deben de indicar los caracteres especiales entonces se almacenan todos los caracteres
            	 //Caso contrario se quitan
            	 if(((char)byteLeido!=(char)26 && (char)byteLeido!=(char)10 && (char)byteLeido!=(char)13) || leercllf)
            	   lineaSiguiente+=(char)byteLeido;

            	 //Se ha recibido un caracter de fin de linea
            	 
            	 //Si no se deben de indicar los caracteres especiales y ya hay contenido
            	 //se devuelve la linea leida
            	 if(((char)byteLeido==(char)10 || (char)byteLeido==(char)13) 
            	     && !leercllf && lineaSiguiente.length()!=0){
	        		 // With leercllf false, a CR LF pair yields one line because the LF arrives
	        		 // while the buffer is empty and is skipped; blank lines are skipped the same
	        		 // way.
	        		 numLinea++;   		 
	        		 return lineaSiguiente;	        		 
        		}       	         	         		  
            	          	 
            }                          
       }
        
		return  null;        
	}
	
	
	/**
	 * Permite asignar el FileReader con el que se lee el fichero
	 * @param FR
	 */
	public void setFileReader(FileReader FR){
		// Replaces the reader without touching ficheroAbierto, eof or numLinea.
		this.FR=FR;		
	}	
}
