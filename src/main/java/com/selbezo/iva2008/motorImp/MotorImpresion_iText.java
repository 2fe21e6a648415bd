/*
 * Fills pages of a PDF template with iText from a data XML, following a definition XML that is
 * loaded as a class resource when the object is built. The constructor parses that definition into
 * master pages, then copies that reuse those pages with their own parameters, then prints that
 * group copies. Callers then pass the data XML and global parameters through setXML, may pass
 * dot-code input through setDatosCodigoPuntos, and call generaAdobePDF_iText, which sets the
 * dot-code header before generarPDF_Itext builds the document. For each page that passes its
 * conditions, cogerValor resolves every field and image value from an XPath, a parameter, an aeat
 * function or a literal. The page is then stamped with text, dot-code images and EAN-128 barcodes.
 */
package com.selbezo.iva2008.motorImp;

import com.selbezo.componentes.AEAT_Herramientas;
import com.selbezo.gcodbar.CodBarException;
import com.selbezo.gcodbar.DimenPDF;
import com.selbezo.gcodbar.EnumTipCodBar;
import com.selbezo.gcodbar.EnumTipFichG;
import com.selbezo.pdfm.CodBarrWork;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Watermark;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import paeat.aeat;

/*
El XML de definición contiene etiquetas Impresion (puede haber varias) que contienen una lista de copias;
Copia, que contiene una lista de páginas y parámetros, y Pagina, que contiene la descripción y los
campos e imágenes a rellenar en el formulario PDF. El XML de definición se deduce del modelo y del año.
*/
public class MotorImpresion_iText implements JMotorImpresion
      {
      private String m_modelo;
      private int    m_ejercicio;
      private String m_cabezera; // 390 o 392 + ejercicio + 1E1
      /**
       * Destination file, set by generaAdobePDF_iText just before generation and opened as a
       * FileOutputStream for the writer.
       */
      private File m_filepdf;
      /**
       * getAdobePDF returns null while this is null.
       */
      private ByteArrayOutputStream m_salidaPDF=null;
      /**
       * Print definitions built by leer_XML_definicion; generarPDF_Itext picks one of them by id.
       */
      ArrayList<def_impresion>  m_impresiones = new ArrayList<def_impresion>();
      /**
       * Copy definitions, used only while parsing: leer_XML_definicion clears this list and sets
       * it to null once every print has taken its own copies.
       */
      ArrayList<def_copia>      m_copias = new ArrayList<def_copia>();
      /**
       * Master pages from the top-level Pagina elements; copies duplicate them by IdPagina.
       */
      ArrayList<def_pagina>     m_paginas = new ArrayList<def_pagina>();
      public boolean dlg=true;
      /**
       * Taken from the NIF parameter in setXML, with a fixed default when that parameter is
       * absent; passed to the compressor together with the header.
       */
      String nif;
      /**
       * PNG images of the dot code, at most five, filled by generaCodigosPuntos; an image of type
       * PDF at index h on a page uses entry h.
       */
      private List<byte[]> PDFs;

    /**
     * Data XML parsed in setXML; every XPath in fields, images and conditions is evaluated against
     * it, so setXML must run before generation.
     */
    Document xml;
    /**
     * Global parameters from setXML; cogerValor searches them first, and generaCodigosPuntos adds
     * $ASTERISCO to them.
     */
    Parametros param;
    private def_impresion impresion (int pos) { return m_impresiones.get(pos); }
    private def_copia copia (int pos) { return m_copias.get(pos); }
    private def_pagina pagina (int pos) { return m_paginas.get(pos); }

    
    // esa ruta de archivo donde debe estar el XML de definición se calcula a partir de lo ejercicio y el modelo
	public MotorImpresion_iText (String _modelo, int _ejercicio) throws JMotorImpresionException
		{
		// The resource name is JMI, then the model, then the year padded or cut to four digits,
		// then .xml; model 390 with year 2008 gives JMI3902008.xml, year 8 gives 0008, and 12345
		// keeps only 2345.
		String JMIXML="JMI";
		
		String ejer = "0000"+Integer.toString (_ejercicio);
		ejer = ejer.substring (ejer.length()-4);
		JMIXML += _modelo;
		JMIXML += ejer;
		JMIXML += ".xml";
	      
		// m_modelo keeps the model so getModelo can return it.
		m_modelo = _modelo;
		m_ejercicio = _ejercicio;
		// Parsing happens here, so a missing or malformed definition makes construction fail with
		// JMotorImpresionException.
		leer_XML_definicion (JMIXML);
		} // constructor

	
	public String getModelo()
	  	{
	  	return m_modelo;
	  	}
	  
	public int getEjercicio()
	  	{
	  	return m_ejercicio;
	  	}
	
	
	/**
	 * Sets the dot-code header and the destination, then generates. For print 3921 or 6 with year
	 * 2008 the header is 39220081E1, and for any other id it is 39020081E1. Any failure is printed
	 * and rethrown wrapped in JMotorImpresionException.
	 */
	public void generaAdobePDF_iText (String _impresion, File filepdf) throws JMotorImpresionException
	{
		try
			{
			// cabecera del código de puntos
			if (_impresion.equals ("3921") || _impresion.equals ("6"))
				{
				m_cabezera="392";
				m_cabezera+=Integer.toString (m_ejercicio);
				m_cabezera+="1E1";
				}
			else
				{
				m_cabezera="390";
				m_cabezera+=Integer.toString (m_ejercicio);
				m_cabezera+="1E1";
				}
	        
	         // Both fields must be set before generarPDF_Itext runs, because generaCodigosPuntos
	         // compresses with m_cabezera and the writer opens m_filepdf.
	         m_filepdf=filepdf;
	         
	         this.generarPDF_Itext(_impresion);
	         return;
			}
		catch (Exception exx)
			{
			exx.printStackTrace();
			throw new JMotorImpresionException (exx);
			}
		} // generaAdobePDF_iText
	
	
	/**
	 * Builds the whole PDF for one print id. It first computes the dot-code images, then for each
	 * copy, each page and each matching iteration it imports the template page and draws fields
	 * and images on top of it.
	 */
	private void generarPDF_Itext(String _impresion) throws Exception
	{
		try {
	        Image image;
	        
	        // The lookup compares ids only. An unknown id gives -1 and get(-1) throws, which the
	        // catch below prints and passes on to the caller.
	        int pos = m_impresiones.indexOf(new def_impresion(_impresion,""));
	        def_impresion defImp = m_impresiones.get(pos);
	        int nsvgs=0;
	        int contador=0;
	        // Runs before any page is drawn, because it fills PDFs and sets $ASTERISCO, which page
	        // fields may read.
	        generaCodigosPuntos();
	        	
	        // The template is loaded from beside this class, and the size of its first page is
	        // used for every output page.
	        PdfReader reader = new PdfReader(this.getClass().getResource("Imp_IVA2008.pdf"));
	        
	        Rectangle tampag = reader.getPageSize(1);
	        com.lowagie.text.Document document = new com.lowagie.text.Document(tampag, 10,10,10,10);
	        PdfWriter writer=PdfWriter.getInstance (document,new FileOutputStream(m_filepdf));
	        
	        // Only print id 390SB, compared ignoring case, gets the watermark image.
	        if  (_impresion.equalsIgnoreCase("390SB"))
        	{
        	Watermark wm = new Watermark(image=Image.getInstance (this.getClass().getResource("borrador_new.gif")),0f,75f);
        	document.add(wm);
        	}
	        
	        document.open();

	        PdfContentByte cb = writer.getDirectContent();
	        
	        // Times Bold in Cp1252, not embedded; the size is chosen per field below.
	        BaseFont bf = BaseFont.createFont (BaseFont.TIMES_BOLD,"Cp1252",false);
				  
		  	//Ahora se pone cada valor en el lugar adecuado del formulario PDF.
	        //contar numero de paginas
	        for (int ncopia = 0; ncopia < defImp.numCopias(); ncopia++)
		        {
	        	nsvgs += defImp.copia (ncopia).numPaginas();
		        }
		        
	        	// puede haber varias paginas con la misma descripcion, lo que diferenciará una de otra 
		        // será la condición de la/s etiqueta Requeridos/Requerido
	
	        for (int ncopia = 0; ncopia < defImp.numCopias(); ncopia++)
		        {
		        def_copia copiaActual = defImp.copia (ncopia);
		        
		        
		        for (int npagina = 0; npagina < copiaActual.numPaginas(); npagina++)
		        	{
			        def_pagina pagActual = copiaActual.pagina (npagina);

			        // Iteration itt repeats the page while condiciones finds a node for it. A
			        // condition /A/B[#1#1#] checks /A/B[1] at itt 0, /A/B[2] at itt 1 and so on. A
			        // page with no conditions prints once, and a page whose itt 0 check fails is
			        // not printed.
			        for (int itt=0; pagActual.condiciones (xml, itt); itt++)
			        	{
			        	// COM is stored in this page's own parameters and stays there for later
			        	// iterations; a global COM takes precedence over it in cogerValor.
			        	if (itt>0)
			        		pagActual.m_parametros.añadir ("COM","HOJA COMPLEMENTARIA");
			        		

			        	// Values are resolved right before drawing, because each def_campo and
			        	// def_imagen holds a single value and is shared between the copies of a
			        	// page.
			        	rellenaPagina (pagActual, copiaActual, itt);

			        	contador++;		        	
						// la página del PDF plantilla se indica con el atributo NumPagPdf
				        
						document.newPage();
				        // The template page is 1 unless the definition gives NumPagPdf.
				        int npagpdf = pagActual.numPagPdfItext(); 
						PdfImportedPage page = writer.getImportedPage(reader,npagpdf);
								        
				        cb.addTemplate(page, 0, 0);
				        cb.beginText();
				        
				        for (int h=0; h < pagActual.numCampos(); h++)
				    	{
				        	def_campo miCampo = pagActual.dameCampo (h);
				        	
				        	// A trailing + in the anchor selects 14 pt and otherwise 10 pt; the
				        	// prefix LEFT, RIGHT or CENTER sets the alignment, and anything else
				        	// aligns left.
				        	if (miCampo.getM_anchor().endsWith("+"))
				        		cb.setFontAndSize(bf, 14);
				        	else
				        		cb.setFontAndSize(bf, 10);

				        	int anchor;
				        	
				        	if (miCampo.getM_anchor().startsWith ("LEFT"))
				        		anchor = PdfContentByte.ALIGN_LEFT;
				        	else if (miCampo.getM_anchor().startsWith ("RIGHT"))
				        		anchor = PdfContentByte.ALIGN_RIGHT;
				        	else if (miCampo.getM_anchor().startsWith ("CENTER"))
				        		anchor = PdfContentByte.ALIGN_CENTER;
				        	else
				        		anchor = PdfContentByte.ALIGN_LEFT;
				        	
				        	// x and y are parsed as integers here, so a non-numeric or decimal
				        	// coordinate throws NumberFormatException and stops generation.
				        	cb.showTextAligned(anchor , miCampo.valor(),
				        			Integer.parseInt (miCampo.getM_x()), 
				        			Integer.parseInt (miCampo.getM_y())
				        			, 0);
				        	
				    	}
				        cb.endText();

				        

				        for (int h=0; h < pagActual.numImagenes(); h++)
					    	{
				        	// h counts images on this page, so the first PDF image uses PDFs entry
				        	// 0, the second entry 1, and so on, when that entry exists.
				        	if (pagActual.imagen(h).tipo().equals("PDF"))
				        		{
				        		if (PDFs.size()>h)
				        			{
				        			java.awt.Image awtimage = Toolkit.getDefaultToolkit().createImage(escribeCodigosPuntos (h));
				        			// White pixels are made transparent before wrapping, so the
				        			// template underneath shows through.
				        			awtimage=makeColorTransparent (awtimage, Color.WHITE);
				        			image=Image.getInstance (awtimage,Color.WHITE,true);
				        			float x = Float.parseFloat (pagActual.imagen(h).getM_x());
				        			float y = Float.parseFloat (pagActual.imagen(h).getM_y());
				        			
				        			// The definition's y is taken as the top edge: the image
				        			// height, read before scaling, is subtracted to get the
				        			// bottom-left corner that setAbsolutePosition uses.
				        			y -= image.height();
				        			
				                    image.setAbsolutePosition(x,y);
				                    image.scaleAbsolute (267,94);
				                    cb.addImage(image);
				        			}
				        		}
				        	else if (pagActual.imagen(h).tipo().equals("CB"))
				        		{
				        		float x = Float.parseFloat (pagActual.imagen(h).getM_x());
			        			float y = Float.parseFloat (pagActual.imagen(h).getM_y());
			        			
			        			// alto and ancho come from the definition and default to 0 when
			        			// omitted; they size both the generated barcode and its placement.
			        			int alto = Integer.parseInt (pagActual.imagen(h).getAlto());
			        			int ancho = Integer.parseInt (pagActual.imagen(h).getAncho());
			        			java.awt.Image awtimage = Toolkit.getDefaultToolkit().createImage(genera_escribe_CodigoBarras
			        					 (pagActual.imagen(h).dato(),ancho,alto));
			        			awtimage=makeColorTransparent (awtimage, Color.WHITE);
			        			image=Image.getInstance (awtimage,null,false);

			        			y -= image.height();
			        			
			                    image.setAbsolutePosition(x,y);
			                    // The width is scaled by 595/826 in integer arithmetic, so ancho
			                    // 826 gives 595 and ancho 400 gives 288.
			                    image.scaleAbsolute (ancho*595/826,alto);
			                    cb.addImage(image);
				        		}
				    	}
			        	
				         
			        	} // iteracion
		        	}  // pagina
		        }	// copia

			// Closing writes the finished document out to m_filepdf.
			document.close();           
			
			}
			catch (Exception e)
				{
				e.printStackTrace();
				throw e;
				}
	} // generarPDFItext

	
	/**
	 * Builds an EAN-128 barcode of dato with code set C at the given size and returns it as PNG
	 * bytes, which generarPDF_Itext turns into an AWT image.
	 */
	private byte[] genera_escribe_CodigoBarras (String dato, int ancho, int alto) throws CodBarException
	{
		CodBarrWork cbw = new CodBarrWork(EnumTipCodBar.B_EAN_128);
		cbw.setDimensiones(ancho,alto);
		cbw.setOtrasDimen(0.03, 2.0, 1.2);
		
		cbw.setCode128('C');
		cbw.setDatos(dato);
		return cbw.getBufferIcono(EnumTipFichG.CREAR_PNG);
	}
	
	
	// datos de entrada del código de puntos
	byte[] is_codigoPuntos;
	
	/**
	 * Compresses the dot-code input with the header and NIF, encodes it into at most five PNG
	 * images in PDFs, and records their count in $ASTERISCO. It needs m_cabezera, nif and param to
	 * be set beforehand.
	 */
	private void generaCodigosPuntos() throws CodBarException

		{
		try  {
		      
		      // With no dot-code input, PDFs is left empty and $ASTERISCO is not set; "PDF"
		      // images on a page are then skipped.
		      if (is_codigoPuntos == null)
		    	  {
		    	  PDFs = new ArrayList<byte[]> ();
		    	  return;
		    	  }
		      
		      PDFs = null;
		      
		      CodBarrWork cbw = new CodBarrWork(EnumTipCodBar.B_PDF_MACRO);
		      cbw.setNivelPdf(6);
		      cbw.setResolucion(4);
		  	  
		      ByteArrayOutputStream pos = new ByteArrayOutputStream();
		      pos.write(this.is_codigoPuntos);

		      GzCompres gzc = new GzCompres();

		      ByteArrayOutputStream posComprimido=new ByteArrayOutputStream(); 
		      byte[] codigoBoPcomprimido;

		      // se añaden espacios mientras la longitud comprimida menos 6 sea múltiplo de 18
		      do{
		    	  // Each pass recompresses the whole input, and a space is appended after every
		    	  // pass. A compressed length of 42 (42-6=36, a multiple of 18) forces another
		    	  // pass with one more space, while 43 ends the loop.
		    	  posComprimido = gzc.getCompr(this.m_cabezera, this.nif, pos);
		          codigoBoPcomprimido = posComprimido.toByteArray();
		          pos.write (32);
		        }
		      while (((codigoBoPcomprimido.length-6) % 18)==0);

		      //SE OBTIENE EL CODIGO DE PUNTOS FINALMENTE CODIFICADO.
		      
		      cbw.setDatos(codigoBoPcomprimido);
		      // The last compressed result is what gets encoded, not the input with its final
		      // extra space.
		      byte[] array = null;
		      //UNO POR UNO SE INSERTA EN SUS SITIOS CORRESPONDIENTES.
		      //Se obtienen las posibles geometrias de las imagenes.
		      DimenPDF []filcols ={new DimenPDF(371, 133, 58, 15),
		    		               new DimenPDF(371, 133, 58, 15),
		    		               new DimenPDF(371, 133, 58, 15),
		    		               new DimenPDF(371, 133, 0, 15),
		    		               new DimenPDF(50, 50, 50, 10)};

		      // Images are requested one geometry at a time, and collection stops at the first
		      // null, so PDFs keeps the leading run of images, at most five.
		      int i=0;
		      PDFs = new ArrayList<byte[]> ();
		      while (i!=5)
		    	  {
		    	  array = cbw.getBufferIconPdfM(EnumTipFichG.CREAR_PNG, filcols[i]);
		    	  if (array==null)
		    		  break;
		    	  PDFs.add (array);
		    	  i++;
		    	  }

		      // $ASTERISCO follows the image count: 5 gives +, 3 or 4 give *, and 0 to 2 give a
		      // space.
		      if (PDFs.size()>4)
		    	  param.añadir ("$ASTERISCO","+");
		      else if (PDFs.size()>2)
		    	  param.añadir ("$ASTERISCO","*");
		      else
		    	  param.añadir ("$ASTERISCO"," ");

		      
		      return;
		      }
		  catch (Exception e1)
			{
			throw new CodBarException (e1);
			}

		}
	
	/**
	 * Returns the PNG at that index of PDFs; callers check the size first, because get throws past
	 * the end.
	 */
	private byte[] escribeCodigosPuntos (int iteracion)
		{
		byte[] codigoBoP = PDFs.get (iteracion);

		return codigoBoP;
		} // escribeCodigodPuntos
	
	/**
	 * Replaces every [#a#b#] marker in linea. For x[#1#1#], a and b are both 1, so
	 * actualNumPagSVGS 2 gives x[3] and 0 gives x[1]. Both operands must be integers, or parseInt
	 * throws.
	 */
	public String corchetessvg (String linea, int actualNumPagSVGS)
		{
			// cada "[#a#b#]" se sustituye por "[" + (a*actualNumPagSVGS+b) + "]"
			int existeAst=linea.indexOf ("[#");
			
			int i=0;		
			while (existeAst!=-1)
				{
				int segundoAst = linea.indexOf ("#",existeAst+2);
				int tercerAst = linea.indexOf ("#",segundoAst+2);
				int iPriOper = Integer.parseInt (linea.substring (existeAst+2, segundoAst));
				int iSegOper = Integer.parseInt (linea.substring (segundoAst+1, tercerAst));
				
				String sTotalIt=Integer.toString (iPriOper*actualNumPagSVGS+iSegOper);
				linea = linea.substring (0,existeAst+1)+sTotalIt+linea.substring (tercerAst+1);
				// The search resumes one past the kept [, so later markers are still found after
				// the string has shrunk.
				existeAst=linea.indexOf ("[#", existeAst+1);
				i++;
				}

		return linea;
		}
	
	
	/**
	 * Returns a new stream over a copy of the buffered bytes, or null while nothing is buffered.
	 */
	public InputStream getAdobePDF()
		{
		if (m_salidaPDF == null)
			return null;
		
		return new ByteArrayInputStream (m_salidaPDF.toByteArray());
		}
	
	
	/**
	 * Name-to-value map in which every name is stored with a leading $, so NIF and $NIF refer to
	 * the same entry.
	 */
	public static class Parametros implements JMotorImpresion.Parametros
		{
		
		// lo hago para encapsular
		private HashMap<String,String> hs = new HashMap<String,String>();

		public Parametros()
			{
			}
		
		/**
		 * Stores valor under the $-prefixed name and returns the value it replaced, or null. An
		 * empty name throws, because charAt(0) is read.
		 */
		public String añadir (String nombre, String valor)
			{
			
			String nombre2=nombre;
			if (nombre.charAt(0) != '$')
				nombre2 = new String ("$"+nombre);
			
			Object ret=hs.put (nombre2, valor);
			
			if ( ret != null )
				{
				return ret.toString ();
				}
			else
				{
				return null;
				}
		
			}
		
		/**
		 * Looks the name up with the same $ prefixing as añadir, and returns null when it is
		 * absent.
		 */
		public String valor (String nombre)
			{
			String nombre2 = nombre;
			if (nombre.charAt(0) != '$')
				nombre2 = new String ("$"+nombre);
			
			return hs.get (nombre2);
			}

		/**
		 * Copies the map so the new set can change without touching p; copies of pages and of
		 * copies rely on this to keep their own parameters.
		 */
		public Parametros (MotorImpresion_iText.Parametros p)
			{
			hs = new HashMap<String,String>(p.hs);
			} 
		}

	/**
	 * Imagen de una página (código de puntos "PDF" o código de barras "CB"). Su valor se forma
	 * concatenando el valor de cada uno de sus datos.
	 */
	class def_imagen
		{
		private String m_x;
		private String m_y;
		private String m_alto;
		private String m_ancho;
		private String m_orden;
		private String m_nombre;
		private String m_tipo;
		
		/**
		 * Raw items read from datos/dato in the definition, each resolved by setValor in order.
		 */
		private ArrayList<String> m_listadatos = new ArrayList<String>();
		
		public String getM_id()
			{
			return m_orden;
			}

		public def_imagen (String nombre, String x, String y, String alto, String ancho, String orden, String _tipo)
			{
			m_x = x;
			m_y = y;
			m_alto = alto;
			m_ancho = ancho;
			m_orden = orden;
			m_nombre = nombre;
			m_tipo = _tipo;
			}

		public String getAlto()
			{
			return m_alto;
			}

		public String getAncho()
			{
			return m_ancho;
			}
		
		public String getM_x()
			{
			return m_x;
			}

		public String getM_y()
			{
			return m_y;
			}

		public String getM_nombre()
			{
			return m_nombre;
			}

		/**
		 * Tabs and newlines become spaces and the ends are trimmed before storing, so a dato
		 * spread over several lines of the XML becomes one line.
		 */
		public void añadir_dato (String dato) 
			{
			dato = dato.replace ('\t',' ');
			dato = dato.replace ('\n',' ');
			dato=dato.trim();
			
			m_listadatos.add (dato);
			}
		
		// cada elemento de la lista se resuelve como los campos (xpath, parámetro, función o literal)
		private String dato;

		/**
		 * Rebuilds dato from scratch on each call, so values from an earlier page iteration do not
		 * accumulate; it must run before dato() is read.
		 */
		public void setValor (def_pagina pagActual, def_copia copiaAct, int itt)
			{
			dato="";

			for (int i=0; i< m_listadatos.size(); i++)
				{
				dato += cogerValor (xml, m_listadatos.get (i).toString(), param, pagActual, copiaAct, itt);
				}

			}
		
		public String dato()
			{
			return dato;
			}
		public String tipo ()
			{
			return m_tipo;
			}
		
		}

	
	/**
	 * Campo de texto de una página: su ruta de valor, su posición y su alineación.
	 */

	class def_campo
		{
		/**
		 * Set by rellenaPagina just before drawing, and null until then.
		 */
		private String m_valor;
		private String m_xpath;
		private String m_x;
		private String m_y;
		private String m_anchor;
		
		/**
		 * x and y are kept as text and parsed only when drawn; anchor holds a prefix LEFT, RIGHT
		 * or CENTER and an optional trailing +.
		 */
		public def_campo (String xpath, String x, String y, String anchor)
			{
			m_xpath = xpath;
			m_x = x;
			m_y = y;
			m_anchor = anchor;
			}
		
		public String valor()
			{
			return m_valor; 
			}

		public String getM_x()
			{
			return m_x;
			}

		public String getM_y()
			{
			return m_y;
			}

		public String getM_anchor()
			{
			return m_anchor;
			}

		public void setM_anchor(String m_anchor)
			{
			this.m_anchor = m_anchor;
			}

		public String getM_xpath()
			{
			return m_xpath;
			}

		public void setM_xpath(String m_xpath)
			{
			this.m_xpath = m_xpath;
			}

		public void setM_valor (String valor)
			{
			m_valor = valor;
			}
		}
	
	/**
	 * Página de la definición: campos, imágenes, parámetros y condiciones para imprimirla.
	 */
	class def_pagina
		{
		private String m_id;
		private String m_descripcion;
		private Parametros m_parametros = new Parametros();
		private ArrayList<String> m_condiciones = new ArrayList<String>();
		private ArrayList<def_campo> m_campos = new ArrayList<def_campo>(); 
		/**
		 * The template page to import; it is 1 unless the definition gives NumPagPdf.
		 */
		private int numPagPdfItext = 1;
		public void numPagPdfItext (int pdf)
			{
			numPagPdfItext = pdf;
			}
		
		public int numPagPdfItext ()
			{
			return numPagPdfItext;
			}
		
		private ArrayList<def_imagen> m_imagenes = new ArrayList<def_imagen>(); 

		public void annadirCondicion (String valor)
			{
			m_condiciones.add (valor);
			}
		
		/**
		 * True if any condition XPath yields a non-empty value, or if there are no conditions;
		 * null entries are ignored.
		 */
		public boolean condiciones (Document doc)
			{
			for (int i=0; i< m_condiciones.size();i++)
				{
				if (m_condiciones.get(i)!=null)
					{
					String res =  AEAT_Herramientas.coger_valor (doc, m_condiciones.get(i));
					
					if (res!=null && res.length()>0)
						return true;
					}
				}
			if (m_condiciones.size()==0)
				return true;
			return false;
			}

		/**
		 * Used for repeated pages. At itera 0 both plain and #-templated conditions are tested,
		 * while above 0 only templated ones are, after corchetessvg turns their markers into
		 * positions for that iteration. One node found is enough; when none is found, itera 0
		 * passes only for an empty list and higher iterations fail.
		 */
		public boolean condiciones (Document doc, int itera)
			{
			for (int i=0; i< m_condiciones.size();i++)
				{
				if (m_condiciones.get(i)!=null)
					{
					String con = m_condiciones.get(i);
					
					if ( con.indexOf ('#')==-1 )
						{
						if (itera>0)
							continue;
						}
					else
						con = corchetessvg (con, itera);
					
					Node res =  AEAT_Herramientas.nodo_por_xpath (doc, con);

					if (res!=null)
						return true;
					}
				}
			if (itera>0)
				return false;
			
			if (m_condiciones.size()==0)
				return true;
			return false;
			}

		public void annadirParametro (String codigo, String valor)
			{
			m_parametros.añadir (codigo,valor);
			}
		
		public String valorParametro (String codigo)
			{
			return m_parametros.valor (codigo);
			}
		
		public int numCampos()
			{
			return m_campos.size();
			}
		public def_campo dameCampo (int ipos)
			{
			return m_campos.get (ipos);
			}
		public int posCampo (def_campo elem)
			{
			return m_campos.indexOf (elem);
			}
		
		/**
		 * Identity is the page id alone; o must be a def_pagina, or the cast throws.
		 */
		public boolean equals (Object o)
			{
			def_pagina dp = (def_pagina) o;
			return dp.m_id.equals(m_id);
			}

		public def_pagina( String id, String descripcion )
			{
			m_id=id;
			m_descripcion=descripcion;
			}
		
		/**
		 * Copies the lists, the parameters and the template page number, but the def_campo and
		 * def_imagen objects themselves stay shared with the source page, so a value set on one
		 * copy's field is seen by every copy.
		 */
		public def_pagina ( def_pagina pagina )
			{
			m_id= pagina.id();
			m_descripcion= pagina.descripcion();
			m_campos = new ArrayList<def_campo> ( pagina.m_campos );
			m_imagenes = new ArrayList<def_imagen> ( pagina.m_imagenes );
			// como es un objeto, me tengo que currar un constructor por copia
			m_parametros = new Parametros (pagina.m_parametros);
			m_condiciones = new ArrayList<String> ( pagina.m_condiciones );
			numPagPdfItext = pagina.numPagPdfItext;
			}
		
		public String id()
			{
			return m_id;
			}
		public String descripcion()
			{
			return m_descripcion;
			}
		
		public void annadirCampo (String nombre, String x, String y, String anchor)
			{
			m_campos.add (new def_campo(nombre,x,y,anchor));
			}
		public def_campo campo (int pos)
			{
			return m_campos.get ( pos );
			}
				
		/**
		 * Returns the new image so the caller can add its datos.
		 */
		public def_imagen annadirImagen (String nombre, String x, String y, String alto, String ancho, String orden, String tipo)
			{
			def_imagen di = new def_imagen(nombre,x,y,alto,ancho,orden,tipo);
			m_imagenes.add (di);
			return di;
			}
		public def_imagen imagen (int pos)
			{
			return m_imagenes.get ( pos );
			}

		public int numImagenes()
			{
			return m_imagenes.size();
			}
		
		}

	/**
	 * Copia de una impresión: lista de páginas y parámetros propios.
	 */

	class def_copia
		{
		private ArrayList<def_pagina> m_paginas = new ArrayList<def_pagina>();
		private Parametros m_parametros = new Parametros();
		private String m_descripcion;
		private String m_id;
		
		public int numPaginas()
			{
			return m_paginas.size();
			}
		public void annadirParametro (String codigo, String valor)
			{
			m_parametros.añadir (codigo,valor);
			}
		
		public String valorParametro (String codigo)
			{
			return m_parametros.valor (codigo);
			}
		
		/**
		 * Identity is the copy id alone, which lets leer_XML_definicion find a copy with a probe
		 * built from just the id.
		 */
		public boolean equals (Object o)
			{
			def_copia dc = (def_copia) o;
			return dc.m_id.equals(m_id);
			}
		public def_copia (String id, String descripcion)
			{
			m_id=id;
			m_descripcion=descripcion;
			}
		
		/**
		 * The page list is copied, but the def_pagina objects in it are shared with the source
		 * copy; the parameters are copied.
		 */
		public def_copia (def_copia copia)
			{
			m_id = copia.id();
			m_descripcion= copia.descripcion();
			m_paginas = new ArrayList<def_pagina>(copia.m_paginas);
			m_parametros = new Parametros ( copia.m_parametros );
			}
		
		public String id()
			{
			return m_id;
			}
		public String descripcion()
			{
			return m_descripcion;
			}
		/**
		 * Creates an empty page with codigo as its id and valor as its description.
		 */
		public void annadirPagina (String codigo, String valor)
			{
			m_paginas.add (new def_pagina (codigo,valor));
			}
		
		/**
		 * Stores a copy of pagina, so parameters or conditions added to pagina afterwards do not
		 * reach the stored page.
		 */
		public void annadirPagina (def_pagina pagina)
			{
			m_paginas.add (new def_pagina(pagina));
			}
		
		public def_pagina pagina (int pos)
			{
			return m_paginas.get ( pos );
			}
		
		}
	
	/**
	 * Impresión: lista de copias.
	 */
	class def_impresion
		{
		private ArrayList<def_copia> m_copias = new ArrayList<def_copia>(); 
		private String m_id;
		private String m_descripcion;
		
		/**
		 * Identity is the id alone; generarPDF_Itext finds a print with a probe built from just
		 * the id, and an unknown id gives index -1.
		 */
		public boolean equals(Object o)
			{
			def_impresion di=(def_impresion)o;
			
			return di.m_id.equals(m_id);
			}
		
		public def_impresion ( String id, String descripcion )
			{
			m_id=id;
			m_descripcion=descripcion;
			}
		
		public def_impresion ( def_impresion di )
			{
			m_id= di.m_id;
			m_descripcion= di.m_descripcion;
			m_copias = new ArrayList<def_copia>(di.m_copias);
			}
		
		public int numCopias()
			{
			return m_copias.size();
			}
		/**
		 * Stores a copy of copia, not copia itself.
		 */
		public void annadirCopia (def_copia copia)
			{
			m_copias.add (new def_copia(copia));
			}
		public def_copia copia (int pos)
			{
			return m_copias.get ( pos );
			}
	
		}
	/**
	 * El XML de definición de las etiquetas de la impresión se carga como recurso junto a JMotorImpresion
	 * 
	 * @param JMIXML Es el nombre del XML
	 * @exception Excepcion en tiempo de carga o excepciones de lectura del XML
	 */


	private void leer_XML_definicion (String JMIXML) throws JMotorImpresionException
		{
		
		// Three passes in order: top-level pages, then top-level copies that refer to those pages,
		// then prints that refer to those copies. Each pass depends on the list built by the one
		// before.
		try  {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
			DocumentBuilder builder = factory.newDocumentBuilder ();
			
			// ahora tendremos todo el XML en este Document docJMI 
			Document docJMI = builder.parse ( JMotorImpresion.class.getResourceAsStream (JMIXML));
	      
			// ahora vamos a construir una lista de datos con las páginas, copias y campos
		
			// primeramente recojo todas las páginas definidas directamente bajo AEATDefImpresion

			NodeList paginas = docJMI.getElementsByTagName ("Pagina");
			
			for (int i=0; i< paginas.getLength(); i++)
				{
				// Only Pagina elements directly under AEATDefImpresion are master pages; Pagina
				// elements inside a Copia are references handled in the second pass.
				if ( paginas.item(i).getParentNode().getNodeName() == "AEATDefImpresion" )
					{
					// IdPagina is required, and a missing attribute throws; Descripcion defaults
					// to empty.
					String idPagina = paginas.item(i).getAttributes().getNamedItem("IdPagina").getNodeValue();
					Node nodoDesc = paginas.item(i).getAttributes().getNamedItem("Descripcion");
					String descPagina;
					if ( nodoDesc != null )
						descPagina = nodoDesc.getNodeValue();
					else
						descPagina = "";
					def_pagina defPagina = new def_pagina (idPagina, descPagina);
	
					NodeList hijos = paginas.item(i).getChildNodes();
					for (int k=0; k< hijos.getLength(); k++)
						{
						// Children of campo are read by tag and missing ones stay empty. The name
						// is trimmed and stripped of tabs, because it is later resolved as a path,
						// parameter, function or literal.
						if (hijos.item(k).getNodeName()=="campo")
							{
							NodeList nietos = hijos.item(k).getChildNodes();
							String nombre = "";
							String x = "";
							String y = "";
							String anchor = "";
							for (int l=0; l< nietos.getLength(); l++)
								{
								if (nietos.item(l).getNodeName()=="nombre")
									{
									nombre = nietos.item(l).getFirstChild().getNodeValue();
									nombre =nombre.trim();
									nombre=nombre.replaceAll ("\t","");
									}
								else if (nietos.item(l).getNodeName()=="x")
									{
									x = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item (l).getNodeName()=="y")
									{
									y = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item (l).getNodeName()=="anchor")
									{
									anchor = nietos.item(l).getFirstChild().getNodeValue();
									}
								}
							
							// cogiendo los datos anteriore monto una clase a meter al vector campo de la pagina
							defPagina.annadirCampo ( nombre, x, y, anchor );
							}
						else if (hijos.item(k).getNodeName()=="imagen")
							{

							NodeList nietos = hijos.item(k).getChildNodes();
							String nombreimagen = "";
							String x = "";
							String y = "";
							String alto = "0";
							String ancho = "0";
							String orden = "";
							// The tipo attribute is required, and it selects PDF or CB drawing
							// later; alto and ancho default to 0 when absent.
							String tipo = hijos.item(k).getAttributes ().getNamedItem ("tipo").getNodeValue();
							
							for (int l=0; l< nietos.getLength(); l++)
								{
								if (nietos.item(l).getNodeName()=="nombre")
									{
									nombreimagen = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item(l).getNodeName()=="x")
									{
									x = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item(l).getNodeName()=="alto")
									{
									alto = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item(l).getNodeName()=="ancho")
									{
									ancho = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item (l).getNodeName()=="y")
									{
									y = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item (l).getNodeName()=="orden")
									{
									orden = nietos.item(l).getFirstChild().getNodeValue();
									}
								}
							
							// datos/dato is evaluated relative to this imagen element, and each
							// text is normalised by añadir_dato.
							List nil = AEAT_Herramientas.nodos_por_xpath_desde_nodo (docJMI, hijos.item(k), "datos/dato");

							// cogiendo los datos anteriores monto una imagen de la pagina
							def_imagen di = defPagina.annadirImagen ( nombreimagen, x, y, alto, ancho, orden,tipo);

							for (int ii=0; ii<nil.size();ii++)
								{
								Node ndat=(Node)nil.get(ii);
								String s=ndat.getFirstChild().getNodeValue();
								di.añadir_dato (s);
								}
							
							}
						}
					
					
					// número de página del PDF plantilla (atributo NumPagPdf)
					Node npp = AEAT_Herramientas.nodo_por_xpath (
							docJMI,
							"AEATDefImpresion/Pagina[@IdPagina=\"" +
							defPagina.m_id+
							"\"]/@NumPagPdf");

					// When present, NumPagPdf must be an integer, or parseInt throws; the lookup
					// matches IdPagina across the whole document.
					if (npp!=null)
						{
						String vnpp = npp.getNodeValue ();
						defPagina.numPagPdfItext (Integer.parseInt(vnpp));
						}

					
					// condiciones de la página (Requeridos)
					Node nc = AEAT_Herramientas.nodo_por_xpath (
							docJMI,
							"AEATDefImpresion/Pagina[@IdPagina=\"" + 
							defPagina.m_id+
							"\"]/Requeridos");
					
					// Each child of Requeridos contributes its first child's text. Whitespace text
					// nodes have no child and add nothing, which leaves one XPath per element.
					if (nc!=null)
						{
						NodeList nl = nc.getChildNodes ();
						
						if (nl!= null)
							{
							for (int m=0;m< nl.getLength(); m++)
								{
								nc = nl.item (m);
								
								if (nc!=null)
									{
									nc = nc.getFirstChild();
									
									if (nc!=null)
										{
										String s = nc.getNodeValue();
										defPagina.annadirCondicion (s);
										}
									}
								}
							}
						
						}
					
					m_paginas.add ( defPagina );
					}
				}
			
	
			NodeList copias = docJMI.getElementsByTagName ("Copia");
			for (int i=0; i < copias.getLength(); i++)
				{
				// As with pages, only top-level Copia elements are definitions; Copia elements
				// inside an Impresion hold just an id.
				if ( copias.item(i).getParentNode().getNodeName() == "AEATDefImpresion" )
					{
					String idCopia = copias.item(i).getAttributes().getNamedItem("IdCopia").getNodeValue();
					Node nodoDesc = copias.item(i).getAttributes().getNamedItem("Descripcion");
					String descCopia;
				
					if ( nodoDesc != null )
						descCopia = nodoDesc.getNodeValue();
					else
						descCopia = "";
					
					def_copia defCopia = new def_copia ( idCopia, descCopia );
					
					NodeList hijos = copias.item(i).getChildNodes();
					
					for (int k=0; k< hijos.getLength(); k++)
						{
						if (hijos.item(k).getNodeName()=="Parametro")
							{
							NodeList nietos = hijos.item(k).getChildNodes();
							String codigo = "";
							String valor = "";
							for (int l=0; l< nietos.getLength(); l++)
								{
								if (nietos.item(l).getNodeName()=="Codigo")
									{
									codigo = nietos.item(l).getFirstChild().getNodeValue();
									}
								else if (nietos.item(l).getNodeName()=="Valor")
									{
									valor = nietos.item(l).getFirstChild().getNodeValue();
									}
								}
							
							// parámetro propio de la copia
							defCopia.annadirParametro ( codigo, valor );
							
							}
						else if (hijos.item(k).getNodeName()=="Pagina")
							{
							NamedNodeMap atributos = hijos.item (k).getAttributes();
							String id = atributos.getNamedItem ("IdPagina").getNodeValue();

							// en pag obtendremos un elemento de pagina
							def_pagina dp = null;
							// The master page with the matching IdPagina is found by a linear scan
							// and then copied, so the page parameters below stay on this copy.
							for (int ll=0; ll < m_paginas.size(); ll++)
								{
								dp = m_paginas.get(ll);
								if (dp.m_id.equals(id))
									{
									break;
									}
								}
							
							def_pagina pag = new def_pagina (dp);
						
							String codigo = "";
							String valor = "";
							NodeList nietos = hijos.item(k).getChildNodes();
							for (int j=0; j< nietos.getLength(); j++)
								{
								// Parametro children set parameters on this copy of the page only;
								// cogerValor checks them after the global ones.
								if (nietos.item(j).getNodeName()=="Parametro")
									{
									NodeList biznietos = nietos.item(j).getChildNodes();
						
									for (int l=0; l< biznietos.getLength(); l++)
										{
										if (biznietos.item(l).getNodeName()=="Codigo")
											{
											codigo = biznietos.item(l).getFirstChild().getNodeValue();
											}
										else if (biznietos.item(l).getNodeName()=="Valor")
											{
											valor = biznietos.item(l).getFirstChild().getNodeValue();
											}
										}
									
									pag.annadirParametro (codigo,valor);
									}
								}
							
							// condiciones de la página (Requeridos)
							Node nc = AEAT_Herramientas.nodo_por_xpath (
									docJMI,
									"AEATDefImpresion/Pagina[@IdPagina=\"" + 
									pag.m_id+
									"\"]/Requeridos");
							
							if (nc!=null)
								{
								NodeList nl = nc.getChildNodes ();
								
								if (nl!= null)
									{
									for (int m=0;m< nl.getLength(); m++)
										{
										nc = nl.item (m);
										
										if (nc!=null)
											{
											nc = nc.getFirstChild();
											
											if (nc!=null)
												{
												String s = nc.getNodeValue();
												pag.annadirCondicion (s);
												}
											}
										}
									}
								
								}
							
							// annadirPagina stores a further copy of pag.
							defCopia.annadirPagina (pag);
							}
					
						}
					
					m_copias.add (defCopia);
					}
				}
	
			NodeList impresiones = docJMI.getElementsByTagName ("Impresion");
			String idImpresion = "";
			String descImpresion = "";
			String valor = "";
			
			for (int i=0; i< impresiones.getLength(); i++)
				{
				idImpresion = impresiones.item(i).getAttributes().getNamedItem("IdImpresion").getNodeValue();
				Node nodoImp = impresiones.item(i).getAttributes().getNamedItem("Descripcion");
				
				if ( nodoImp != null )
					descImpresion = nodoImp.getNodeValue();
				
				def_impresion defImpresion = new def_impresion ( idImpresion, descImpresion );
				copias = impresiones.item(i).getChildNodes();
				
				for (int j=0; j< copias.getLength(); j++)
					{
					if (copias.item(j).getNodeName()=="Copia")
						{
						// A Copia child of an Impresion holds the copy id as text. It is looked up
						// in m_copias by id and copied, and an unknown id gives index -1, which
						// makes get throw.
						valor = copias.item(j).getFirstChild().getNodeValue();									
						int pos = m_copias.indexOf(new def_copia(valor,""));
						defImpresion.annadirCopia (new def_copia(m_copias.get(pos)));									
						}
					}
				
				m_impresiones.add (defImpresion);
				}
	
			// las copias ya están incluidas en las impresiones
			m_copias.clear();
			m_copias = null;
			
			}
		catch (Exception exx)
			{
			exx.printStackTrace();
			// Any parsing failure, including a missing required attribute, surfaces as
			// JMotorImpresionException carrying the cause's text.
			throw new JMotorImpresionException ("Error en el XML de definicion: " + exx.toString());
			}
		} // leer_XML_definicion

	/**
	 * Resolves every field and image of the page for iteration itt and stores the results on those
	 * objects, which generarPDF_Itext reads immediately afterwards.
	 */
	private void rellenaPagina (def_pagina pagActual, def_copia copiaAct, int itt)
		{
		for (int h=0; h < pagActual.numCampos(); h++)
	    	{
			def_campo campoAct = pagActual.dameCampo (h);
			String v = cogerValor (xml, campoAct.getM_xpath(), param, pagActual,copiaAct, itt);
			campoAct.setM_valor (v);
	    	}
		for (int h=0; h < pagActual.numImagenes(); h++)
    	{
		def_imagen campoAct = pagActual.imagen (h);
	
		campoAct.setValor (pagActual,copiaAct, itt);
    	}

		}

	
	/**
	 * Entry point for fields and images; the rule that turns an absent node into null applies only
	 * to function arguments, which pass nulo true.
	 */
	private String cogerValor (Document xml, String ruta, JMotorImpresion.Parametros param, def_pagina pag,def_copia copiaAct, int itt)
		{
		return cogerValor (xml, ruta, param, pag,copiaAct, itt, false);
		}
	
	// la ruta puede ser un xpath (/...), un parámetro ($...), una función (aeat1:...) o un literal
	private String cogerValor (Document xml, String ruta, JMotorImpresion.Parametros param, def_pagina pag,def_copia copiaAct, int itt, boolean nulo)
	{
	String val="";
	
	// Dispatches on the first character: / is an XPath and $ a parameter, and anything else is an
	// aeat1: function or a literal. An empty ruta throws at charAt(0).
	if (ruta.charAt(0)=='/')
		{
		// Markers such as [#1#0#] are replaced with positions for this iteration before
		// evaluation.
		ruta=corchetessvg (ruta, itt);
		val = AEAT_Herramientas.coger_valor (xml, ruta);
		
		// para no devolver "" sino nulo, porque éste "" se puede utilizar en las funciones tal cual
		if (nulo)
			if (val=="")
				{
				Node nn = AEAT_Herramientas.nodo_por_xpath (xml, ruta);
				
				if (nn==null)
					val=null;
				}
		}
	else if (ruta.charAt(0)=='$')
		{
		// The first non-null of the global, page and copy parameters wins, so a global COM hides
		// the one set on later iterations of a page.
		val=param.valor (ruta);
		if (val == null)	// si en parametro global no está buscamos en la pagina
			{
			val=pag.m_parametros.valor (ruta);
			if (val==null)
				{
				// y por último en la copia
				val=copiaAct.valorParametro (ruta);
				}
			}
		}
	else 
		{
		if (ruta.length()>=6 && ruta.substring(0, 6).equals ("aeat1:"))
			{
			ruta = ruta.substring(6);
			
			int posini = ruta.indexOf ('(');
			int posfin = ruta.indexOf (')');
			
			val = "Funcion";
				
			// Every declared method of aeat whose name followed by ( starts ruta is invoked
			// statically; if none matches, the result stays Funcion.
			Method funciones[] = aeat.class.getDeclaredMethods();
			
			int i=0;
			for (;i < funciones.length;i++)
				{
				Method funcion = funciones[i];
				
				if (ruta.startsWith (funcion.getName() + "("))
					{
					// los argumentos separados por comas se resuelven a su vez con cogerValor
					int longi = funcion.getParameterTypes().length;
					
					String par[] = new String[longi];
					
					// Arguments are split at commas up to the first ), and each is resolved
					// recursively with nulo true. For f(/A/B,'x') the first argument is /A/B and
					// the second is the literal 'x', which yields x.
					posini= ruta.indexOf ('(')+1;
					
					for (int q=0;q<longi;q++)
						{
						posfin = ruta.indexOf (',',posini+1);
						
						// The last argument runs up to the first ) in ruta; when neither a comma
						// nor ) is found, the argument is empty.
						if (posfin == -1)
							posfin = ruta.indexOf (')');
						
						if (posini!=-1 && posfin!=-1)
							{
							String ruta2 = ruta.substring (posini,posfin);
							
							par[q]=cogerValor (xml, ruta2, param, pag,copiaAct, itt, true);	// puede que sea nulo
							
							posini=posfin+1;
							}
						else
							par[q]="";
						
						}
					
					try
						{
						// The string array is passed as the argument list, so its length follows
						// the method's parameter count computed above.
						Object o = funcion.invoke (null, (Object[]) par);
						
						if (o!=null)
							val = o.toString();
						else
							val = "";
						}
					catch (Exception e)
						{
						// A failing invocation does not stop generation; the error text becomes
						// the printed value.
						val= "error en función: " + funcion.getName();
						}
					
					}
				}
			}
		else
			{
			// For a literal, tabs, newlines and carriage returns become spaces, the ends are
			// trimmed, and one leading and one trailing single quote are dropped, so 'abc' gives
			// abc.
			val = ruta;
	
			val = val.replace ('\t',' ');
			val = val.replace ('\n',' ');
			val = val.replace ('\r',' ');
		
			val = val.trim();

			if(val.charAt (0)=='\'')
				val = val.substring(1);
	
			if(val.charAt (val.length()-1)=='\'')
				val = val.substring ( 0, val.length() - 1 );
			}
		}

	return val;
	}


	/**
	 * Reads the data XML line by line, joins the lines with no separator, re-encodes the text as
	 * ISO-8859-1 and parses it. _param must be this class's Parametros, or the cast throws. An
	 * IOException while reading leaves xml, param and nif unchanged.
	 */
	public void setXML (InputStream _xmlDatos, JMotorImpresion.Parametros _param) 
	{
	
	try{
		BufferedReader dis = new BufferedReader (new InputStreamReader (_xmlDatos));
		
		String acum = "";
		String linea = dis.readLine();

		while (linea!=null)
			{
	    	acum += linea;
	    	linea = dis.readLine();
			}
		
		byte[] entrada = acum.getBytes ("ISO-8859-1");

		xml = AEAT_Herramientas.documento (new ByteArrayInputStream(entrada));
		
		param = (Parametros)_param;
		
		// NIF is looked up as $NIF; without it, the fixed value below is used for the dot-code
		// compression.
		nif=param.valor ("NIF");
		
		if (nif==null)
			nif="00000000X";
		}
	catch (IOException e)
		{
		}
	}
	
	/**
	 * Lee los datos de entrada del código de puntos.
	 * 
	 * @param _Datos Flujo con los datos del código de puntos
	 */
	public void setDatosCodigoPuntos (InputStream _Datos) 
	{
	
	// Copies the stream byte by byte into is_codigoPuntos. An EOFException keeps whatever was set
	// before, and any other IOException clears it, which turns off the dot code.
	try{
			ByteArrayOutputStream ba=new ByteArrayOutputStream();
			byte [] acum = new byte [1];
			
			while (_Datos.read(acum)!=-1) 
				ba.write (acum);
			
			is_codigoPuntos=ba.toByteArray();
		}
	catch (EOFException e )
		{
		
		}
	catch (IOException exx)
		{
		is_codigoPuntos=null;
		}
	
	}

	
	/**
	 * Returns a filtered image in which pixels matching color in RGB, whatever their alpha, become
	 * fully transparent; white 0xFFFFFFFF becomes 0x00FFFFFF, and other pixels keep their value.
	 */
	private static java.awt.Image makeColorTransparent (java.awt.Image im, final Color color)

	{

 ImageFilter filter = new RGBImageFilter() {

   // the color we are looking for... Alpha bits are set to opaque

   public int markerRGB;

   {
       markerRGB = color.getRGB() | 0xFF000000;
   }

   public final int filterRGB(int x, int y, int rgb) {

     if ((rgb | 0xFF000000) == markerRGB) {

       // Mark the alpha bits as zero - transparent

       return 0x00FFFFFF & rgb;

     } else {

       // nothing to do

       return rgb;

     }

   }

 };

 ImageProducer ip = new FilteredImageSource(im.getSource(), filter);

 return Toolkit.getDefaultToolkit().createImage(ip);

}

	}
