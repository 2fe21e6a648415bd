package com.selbezo.Utilidades;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Esta clase copia el contenido de un InputStream a memoria para
 * poder utilizarlo de nuevo o como ZipInputStream.
 */
public class ZipInputStreamCache {
    
	/**
	 * Holds the last ZipInputStream built and is reset to null at the start of each call.
	 */
	ZipInputStream zipIS=null;
  
  
	/**
	 * Obtiene un inputstream clonado así la información con la que se cree también se podrá 
	 * usar en otro inputstream, para poder leer varias veces la misma fuente
	 * 
	 * @param inputStream
	 * @return el stream en memoria o null si hay error
	 */
	public InputStream getClonedInputStream(InputStream inputStream){		
		
		InputStream IS=null;
		try{			
			int currByte;
			zipIS=null;			
			int lineNumber=0;
			
			//Tamano del buffer
			int maximumFileSize=9999999;
			
			byte[] fileBuffer=null;
			
		   //Se crea un hueco para dejar almacenar todo el fichero en memoria
		   fileBuffer=new byte[maximumFileSize];
		   lineNumber=0;
	       do{
            currByte=inputStream.read();
            // The final -1 is also stored, so lineNumber counts it; one is subtracted below to
            // give the real byte count.
            fileBuffer[lineNumber]=(byte)currByte;
            lineNumber++;
           }while(currByte!=-1);
		
           //El tamano total es el numero de bytes leidos menos uno por el fin de fichero
		   byte[] totalFileBuffer=new byte[lineNumber-1];
		   //Se copian todos los datos en un array totalmente ocupado
		   for(int i=0;i<totalFileBuffer.length;i++){ totalFileBuffer[i]=fileBuffer[i]; }
		  
		   //Se le pasa un array que se ha copiado de nuevo
		   IS=new ByteArrayInputStream(totalFileBuffer);
				
		} catch (Exception e) {            
			// Errors are only printed, and the input stream is not closed here on any path.
			e.printStackTrace();        
			IS=null;
		}  	
				
		return IS;
		
	}
	
	/**
	 * Obtiene información de un InputStream y devuelve un ZipInputStream con la información de este.
	 * Es como meter el contenido de un input stream a un objeto controlado por Java que devuelva todo 
	 * como si fuera una clase del paquete java.util.zip
	 * 
	 * @param inputStream
	 * @return el ZipInputStream en memoria o null si hay error
	 */
	public ZipInputStream getZipInputStream(InputStream inputStream){		
		
		try{			
			int currByte;
			zipIS=null;			
			int lineNumber=0;
			
			//Tamano del buffer
			int maximumFileSize=9999999;
			
			byte[] fileBuffer=null;
			
		   //Se crea un hueco para dejar almacenar todo el fichero en memoria
		   fileBuffer=new byte[maximumFileSize];
		   lineNumber=0;
	       do{
        		currByte=inputStream.read();
        		fileBuffer[lineNumber]=(byte)currByte;
        		lineNumber++;
           }while(currByte!=-1);
		
           //El tamano total es el numero de bytes leidos menos uno por el fin de fichero
		   byte[] totalFileBuffer=new byte[lineNumber-1];

		   //Se copian todos los datos en un array totalmente ocupado
		   for(int i=0;i<totalFileBuffer.length;i++){ totalFileBuffer[i]=fileBuffer[i]; }		  
		   
		   //Se le pasa un array que se ha copiado de nuevo
		   ByteArrayInputStream byteArray=new ByteArrayInputStream(totalFileBuffer);
		   // Reads the whole stream into memory first, so entries can be read after the source is
		   // exhausted.
		   zipIS=new ZipInputStream(byteArray);	
				
		} catch (Exception e) {            
			e.printStackTrace();        
			zipIS=null;
		}  		
		
		return zipIS;		
	}
}
