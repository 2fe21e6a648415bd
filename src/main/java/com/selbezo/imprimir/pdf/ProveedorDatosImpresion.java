package com.selbezo.imprimir.pdf;

import com.selbezo.iva2008.motorImp.GzCompres;
import com.selbezo.gcodbar.CodBarException;
import com.selbezo.gcodbar.DimenPDF;
import com.selbezo.gcodbar.EnumTipCodBar;
import com.selbezo.gcodbar.EnumTipFichG;
import com.selbezo.pdfm.CodBarrWork;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ProveedorDatosImpresion{
  
    //Para tratamiento de los códigos de barras
    protected ArrayList  imagenPDF=null;
    /** Este indicador es utilizado por la Vista para 
     *  saber si hubo más imagenes PDF417 que el máximo permitido y en ese caso
     *  saber si sacar por pantalla un mensaje o no.
     **/
    public boolean sacarMarcaMasPDf = false;

    /**
     * @param imgServer
     * @param maxImgPdf417
     */
	protected void generarCodigoPDF(byte[] imgServer, int maxImgPdf417) {
        // Replaces the default limit of 2 and keeps it for later calls.
        maxPDF = maxImgPdf417;
        generarCodigoPDF(imgServer);
    }
// El número de imagenes de PDF417 por defecto es 2.

    private int maxPDF = 2;

    protected void generarCodigoPDF(byte[] imgServer) {
        try {
            CodBarrWork cb=new CodBarrWork(EnumTipCodBar.B_PDF_MACRO);
            cb.setNivelPdf(6);
            cb.setResolucion(4);
            cb.setDatos(imgServer);
            // Only two sizes are defined, so no more images than sizes are generated.
            DimenPDF dimen[]=new DimenPDF[2];
            dimen[0]=new DimenPDF(350,110,51,16);
            dimen[1]=new DimenPDF(350,110,52,14);            

		    imagenPDF=new ArrayList();
		    byte ret[];
            for (int i=0;i<maxPDF && i<dimen.length;i++) {
		      ret=cb.getBufferIconPdfM(EnumTipFichG.CREAR_PNG,dimen[i]);
		      // Running out of images early keeps the images gathered so far.
		      if (ret==null)
		        return;
		      imagenPDF.add(ret); 
		    }
		    //Si aún queda una imagen más de las permitidas, ponemos el indicador.
		    if (cb.getBufferIconPdfM(EnumTipFichG.CREAR_PNG,dimen[0])!=null)
		      sacarMarcaMasPDf=true;
		    
        } catch (CodBarException e) {
		  e.printStackTrace();
		  imagenPDF=null;
		}
    }
    //Observaciones: comenzamos con una cadena (String) de ceros y vamos
    //añadiendo un "0". Vamos recorriendo el parámetro recibido y vamos
    //comparando la cadena de nuestros ceros con el parámetro recibido.
    //Si los dos son iguales concluimos que todos son ceros, por tanto
    //cambiamos nuestro parámetro al caracter " " (blanco) 
	protected Object compararConCeros(String param){
		String strCeros = new String();		
		for (int i = 0; i < param.length(); i++) {
			strCeros = strCeros + "0";
		}
		if (param.compareTo(strCeros) == 0 ) {
			param = " "; 
		}
		return param;
	}
	
	protected Object compararConCeros(Object param1){
		return this.compararConCeros((String) param1);
	}
	
	 /**
     * Comprimir los caracteres del PDF utilizando la clase GzCompres del proyecto GzCompres
     * @param datPdfOrg: contenido del PDF a comprimir.
     * @return ByteArrayOutputStream con el contenido comprimido.
     */
    protected ByteArrayOutputStream comprimirPDF(String datPdfOrg) {
        ByteArrayOutputStream datPdfComp = null;
        GzCompres compr = null;
        ByteArrayOutputStream baosOrg = null;

        compr = new GzCompres();
        baosOrg = new ByteArrayOutputStream();
        try {
            // Bytes are taken as ISO-8859-1 so that every char below 256 maps to exactly one byte.
            baosOrg.write(datPdfOrg.getBytes("ISO-8859-1"));

            datPdfComp = compr.getCompr(
                                        generarCabeceraPDF(), 
                                        getNIFPDF(datPdfOrg), baosOrg);
        } catch (Exception e) {
            e.printStackTrace();
            datPdfComp = null;
        }
        
        return datPdfComp;
    }
    
    private String getNIFPDF(String ccPdf) {
		// Takes characters 8 to 16. Content shorter than 17 characters throws, and the catch then
		// returns null.
		String nif = ccPdf.substring(8, 17);
		return nif;
	}
	
    protected String generarCabeceraPDF() {
		return null;
	}
}
