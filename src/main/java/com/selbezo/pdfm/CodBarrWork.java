package com.selbezo.pdfm;

import com.selbezo.gcodbar.CodBarException;
import com.selbezo.gcodbar.DimenPDF;
import com.selbezo.gcodbar.EnumTipCodBar;
import com.selbezo.gcodbar.EnumTipFichG;
import com.selbezo.gcodbar.JCodBarras;
import com.selbezo.gcodbar.myBarcodePng;
import com.java4less.rbarcode.BarCode;
import com.java4less.rbarcode.BarCode2D;
import com.java4less.rbarcode.barCodeEncoder;
import com.keypoint.PngEncoderB;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class CodBarrWork implements JCodBarras {

	public static final int MAX_CODEWORD = 927; // para calcular la dimensiï¿½n de los fichero si es PDF con macro
	/**
	 * Passed as the segment or file index to mean a single symbol with no numbering.
	 */
	private static final int FICH_UNICO = -1;// se usa para indicar en el nombre del fichero que es un fichero
																						// ï¿½nico

	// para colgar los datos de las dimensiones de filas y columnas para cuando es
	// PDF con macro
	private int vueltPDF = 0;
	private ArrayList dimenOld = new ArrayList();

	private boolean textEAN = false; // por defecto no coge el texto para EANx
	private char tipoEAN = 'C'; // indicado el tipo CODE128 para EANx
	private int ancho = 400; // ancho
	private int alto = 400; // alto imagen
	private int filas = 0; // filas para PDF
	private int columnas = 17; // columnas para PDF
	private int nivelPdf = 6; // nivel para codificar en PDF
	private int resolucion = 4; // resoluciï¿½n para la imagen del cï¿½digo de barras

	private EnumTipCodBar tipCodBarras; // tipo de cï¿½digo de barras
	private String datosS; // cadena para codificar en cï¿½digo de barras (EAN ï¿½ PDF)
	private byte datosB[]; // binario para codificar en cï¿½digo de barras PDF
	private boolean bBinario = true; // indica si estï¿½ cogido un binario o una cadena
	private BarCode2D codBar2D = new BarCode2D(); // cï¿½digo de barras PDF417
	private BarCode codBar = new BarCode(); // cï¿½digo de barras EAN

	public CodBarrWork() {
		codBar.textFont = null;
	}

	public CodBarrWork(EnumTipCodBar tipCodBarras) {
		this.tipCodBarras = tipCodBarras;
		codBar.textFont = null;
	}

	/**
	 * Writes one image file, or one file per segment for PDF417 with macro, and returns how many
	 * were written. An EnumTipFichG other than GIF, JPG or PNG writes nothing but still counts.
	 */
	public int creaFichero(String path, EnumTipFichG tipoFich) throws CodBarException {
		int ret = 0; // para indicar el nï¿½mero de ficheros creados
		// prepara la clase para codificar
		cargaConfigura();

		if (tipCodBarras == EnumTipCodBar.B_PDF_MACRO) { // si es PDF417 con macro
			// indica que se quiere usar la macro
			codBar2D.PDFMacroFileId = new int[] { 'a', 'e', 'a', 't', '.', 'z', 'i', 'p' };
			// The count is set to 1 before prepareMacroPDF, and the loop below reads
			// PDFMacroSegmentCount again afterwards, so it takes the number of segments set by the
			// preparation.
			codBar2D.PDFMacroSegmentCount = 1;
			codBar2D.prepareMacroPDF();
			int h = 0;
			for (; h < codBar2D.PDFMacroSegmentCount; h++) {
				// crea cada uno de los ficheros necesarios
				codBar2D.PDFMacroSegment = h;
				// With a single segment, FICH_UNICO goes in as the segment number, marking the
				// symbol as the only one. The file name then also has no index appended.
				if (codBar2D.PDFMacroSegmentCount == 1)
					codBar2D.PDFMacroSegment = FICH_UNICO; // fichero ï¿½nico
				creaFichAdecuando(path, tipoFich, h);
			}
			// h equals the final segment count, which is the number of files written.
			ret = h;
		} else {
			creaFichAdecuando(path, tipoFich, FICH_UNICO);
			ret = 1;
		}
		return ret;
	}

	/**
	 * Returns null for PDF417 with macro, since that can produce several images. Use
	 * getBufferIconos or getBufferIconPdfM for that type.
	 */
	public byte[] getBufferIcono(EnumTipFichG tipoFich) throws CodBarException {
		byte datosBy[] = null; // datos para devolver
		// prepara la clase para codificar
		cargaConfigura();
		// comprueba que no sea PDF417 con macro
		if (tipCodBarras != EnumTipCodBar.B_PDF_MACRO) {
			datosBy = creaBufferAdecuando(tipoFich);
		}
		return datosBy;
	}

	public byte[] getBufferIconPdfM(EnumTipFichG tipoFich, DimenPDF dPdf) throws CodBarException {
		byte datosBy[] = null; // datos para devolver, para este caso solo devuelve 1
		// The dimension is recorded before cargaConfigura because the size check there reads
		// dimenOld up to the current vueltPDF.
		dimenOld.add(dPdf); // para que se calcule bien el tamaï¿½o
		setDimensiones(dPdf.getAncho(), dPdf.getAlto());
		setFilasColumnas(dPdf.getFilas(), dPdf.getColumnas());
		// prepara la clase para codificar
		cargaConfigura();
		// The macro is only prepared on the first call of a sequence. Later calls reuse the
		// segment count fixed at that point and just move on to the next segment.
		if (vueltPDF == 0) {
			codBar2D.PDFMacroFileId = new int[] { 'a', 'e', 'a', 't', '.', 'z', 'i', 'p' };
			codBar2D.PDFMacroSegmentCount = 1;
			codBar2D.prepareMacroPDF();
		}

		// Each call returns one segment and advances vueltPDF. The call after the last segment
		// returns null and resets the state, so the caller must keep calling until it gets null
		// before starting new data. Otherwise dimenOld and vueltPDF carry over into the next
		// sequence.
		if (vueltPDF < codBar2D.PDFMacroSegmentCount) {
			codBar2D.PDFMacroSegment = vueltPDF;
			if (codBar2D.PDFMacroSegmentCount == 1)
				codBar2D.PDFMacroSegment = FICH_UNICO; // fichero ï¿½nico
			datosBy = creaBufferAdecuando(tipoFich);
			vueltPDF++;
		} else { // limpio todas las variables
			vueltPDF = 0;
			dimenOld.clear();
			datosB = null;
		}
		return datosBy;
	}

	public List getBufferIconos(EnumTipFichG tipoFich) throws CodBarException {
		List lista = new ArrayList();
		// prepara la clase para codificar
		cargaConfigura();
		// si es PDF417 con macro
		if (tipCodBarras == EnumTipCodBar.B_PDF_MACRO) {
			// indica que se quiere usar la macro
			codBar2D.PDFMacroFileId = new int[] { 'a', 'e', 'a', 't', '.', 'z', 'i', 'p' };
			codBar2D.PDFMacroSegmentCount = 1;
			codBar2D.prepareMacroPDF();
			int h = 0;
			for (; h < codBar2D.PDFMacroSegmentCount; h++) {
				// devuelve cada uno de los ficheros necesarios
				codBar2D.PDFMacroSegment = h;
				if (codBar2D.PDFMacroSegmentCount == 1)
					codBar2D.PDFMacroSegment = FICH_UNICO; // fichero ï¿½nico
				lista.add(creaBufferAdecuando(tipoFich));
			}
		} else {
			lista.add(creaBufferAdecuando(tipoFich));
		}
		return lista;
	}

	/**
	 * Returns null for PDF417 with macro. getIconos handles that type.
	 */
	public ImageIcon getIcono() throws CodBarException {
		ImageIcon imgI = null; // datos para devolver
		// prepara la clase para codificar
		cargaConfigura();
		// comprueba que no sea PDF417 con macro
		if (tipCodBarras != EnumTipCodBar.B_PDF_MACRO) {
			// crea la imagen
			imgI = new ImageIcon(creaBufferImage());
		}
		return imgI;
	}

	public List getIconos() throws CodBarException {
		ArrayList lista = new ArrayList();

		// prepara la clase para codificar
		cargaConfigura();

		if (tipCodBarras == EnumTipCodBar.B_PDF_MACRO) { // si es PDF417 con macro
			// indica que se quiere usar la macro
			codBar2D.PDFMacroFileId = new int[] { 'a', 'e', 'a', 't', '.', 'z', 'i', 'p' };
			codBar2D.PDFMacroSegmentCount = 1;
			codBar2D.prepareMacroPDF();

			int h = 0;
			for (; h < codBar2D.PDFMacroSegmentCount; h++) {
				// crea cada uno de los ficheros necesarios
				codBar2D.PDFMacroSegment = h;
				if (codBar2D.PDFMacroSegmentCount == 1)
					codBar2D.PDFMacroSegment = FICH_UNICO; // fichero ï¿½nico
				lista.add(new ImageIcon(creaBufferImage()));
			}
		} else {
			lista.add(new ImageIcon(creaBufferImage()));
		}
		return lista;
	}

	/*
	 * Pasar los datos
	 */
	public void setDatos(String datos) {
		datosS = datos;
		bBinario = false;
	}

	public void setDatos(byte datos[]) {
		datosB = datos;
		bBinario = true;
	}

	/**
	 * Pasarle las dimensiones del cï¿½digo de barras a crear
	 * 
	 * @param ancho
	 * @param alto
	 */
	public void setDimensiones(int ancho, int alto) {
		this.ancho = ancho;
		this.alto = alto;
	}

	/**
	 * Pasarle el nï¿½mero de filas y columnas para PDF417
	 * 
	 * @param filas
	 * @param columnas
	 */
	public void setFilasColumnas(int filas, int columnas) {
		this.filas = filas;
		this.columnas = columnas;
	}

	public void setResolucion(int resoluc) {
		resolucion = resoluc;
	}

	/**
	 * Asignar el tipo de cï¿½digo de barras a crear
	 */
	public void setTipoCodBarr(EnumTipCodBar tipo) {
		tipCodBarras = tipo;
	}

	/**
	 * Poner o no texto en los cï¿½digos EAN
	 */
	public void setTextoEnEAN(boolean text) {
		// Leaving textFont null keeps the human-readable text off the EAN bars. Both constructors
		// start with it off.
		if (text) {
			codBar.textFont = new Font("Arial", Font.PLAIN, 11);
		} else {
			codBar.textFont = null;
		}
	}

	/**
	 * Poner el font del texto en los cï¿½digos EAN
	 */
	public void setFontTextoEnEAN(Font text) {
		codBar.textFont = text;
	}

	/**
	 * Indicar el set de Code128 para los cï¿½digos EAN
	 */
	public void setCode128(char code) {
		tipoEAN = code;
	}

	/**
	 * Dimensiones para los cï¿½digos de barras EAN X, N y barHeightCM
	 */
	public void setOtrasDimen(double X, double N, double alt) {
		codBar.X = X; // XDimension
		codBar.N = N; // ratio
		codBar.barHeightCM = alt; // altura centï¿½metros
	}

	/*
	 * ============================================ Mï¿½todos privados
	 * ============================================
	 */
	/**
	 * Carga los datos de configuraciï¿½n segï¿½n el tipo
	 */
	private void cargaConfigura() {
		if (tipCodBarras == EnumTipCodBar.B_EAN_128) {
			codBar.Code128Set = tipoEAN; // conjunto de carï¿½cteres (Code128C por
																		// defecto)
			codBar.code = datosS; // datos
			codBar.setSize(ancho, alto); // tamaï¿½o
			codBar.barType = 18; // tipo 128
			codBar.checkCharacter = true; // caracter de verificaciï¿½n
		} else if (tipCodBarras == EnumTipCodBar.B_PDF || tipCodBarras == EnumTipCodBar.B_PDF_MACRO) { // PDF
			// ï¿½nico dato o por bytes
			if (bBinario) {
				codBar2D.codeBinary = datosB; // datos
				// Mode 0 encodes the raw bytes. Mode 1, used for strings, encodes the text.
				codBar2D.PDFMode = 0; // datos por bytes
			} else {
				codBar2D.code = datosS; // datos
				codBar2D.PDFMode = 1; // datos normales
			}
			codBar2D.resolution = resolucion; // resoluciï¿½n
			codBar2D.setSize(ancho, alto); // tamaï¿½os
			// realiza un ajuste por si los bytes que se le pasan no corresponden con el
			// alto necesario
			int longDatos = bBinario ? datosB.length : datosS.length();
			if (vueltPDF != 0) { // calcula la suma de las filas y columnas de todas las vueltas
				int ntam = 0;
				// The sum runs over indexes 0 through vueltPDF inclusive, so dimenOld must already
				// hold vueltPDF + 1 entries. getBufferIconPdfM adds one entry per call before this
				// runs, which keeps the index in range.
				for (int i = 0; i <= vueltPDF; i++) {
					DimenPDF p = (DimenPDF) dimenOld.get(i);
					ntam += (p.getColumnas() * p.getFilas());
				}
				// When the data is shorter than the rows times columns requested, rows are set to
				// 0 so the encoder works out the height itself. Setting the rows that high would
				// leave an oversized symbol.
				if (longDatos < ntam)
					filas = 0; // deja que se calculen las dimensiones
			} else if (longDatos < (columnas * filas)) {
				filas = 0; // deja que se calculen las dimensiones
			}
			codBar2D.PDFRows = filas; // filas
			// This caps the rows so that rows times columns stays within MAX_CODEWORD. For
			// example, 927 / 17 columns gives at most 54 rows. A columns value of 0 throws
			// ArithmeticException here.
			codBar2D.PDFMaxRows = MAX_CODEWORD / columnas;
			codBar2D.PDFColumns = columnas; // columnas
			codBar2D.PDFECLevel = nivelPdf; // nivel de seguridad
			// indica el tipo de cï¿½digo que es
			codBar2D.barType = 16; // PDF
		}
	}

	private String getExtensionF(EnumTipFichG tipoFich) {
		String extF = null;
		if (tipoFich == EnumTipFichG.CREAR_GIF) {
			extF = ".gif";
		} else if (tipoFich == EnumTipFichG.CREAR_JPG) {
			extF = ".jpg";
		} else if (tipoFich == EnumTipFichG.CREAR_PNG) {
			extF = ".png";
		}
		return extF;
	}

	private void creaFichAdecuando(String path, EnumTipFichG tipoFich, int cual) throws CodBarException {
		if (tipoFich == EnumTipFichG.CREAR_GIF) {
			creaFichGif(path, cual);
		} else if (tipoFich == EnumTipFichG.CREAR_JPG) {
			creaFichJpg(path, cual);
		} else if (tipoFich == EnumTipFichG.CREAR_PNG) {
			creaFichPng(path, cual);
		}
	}

	private void creaFichJpg(String path, int cual) throws CodBarException {
		String cad = creaNomFich(path, cual, ".jpg");
		creaEncoder("JPEG", cad);
	}

	private void creaFichGif(String path, int cual) throws CodBarException {
		String cad = creaNomFich(path, cual, ".gif");
		creaEncoder("GIF", cad);
	}

	private void creaFichPng(String path, int cual) throws CodBarException {
		String cad = creaNomFich(path, cual, ".png");
		creaEncoder("PNG", cad);
	}

	private String creaNomFich(String path, int cual, String extF) {
		StringBuffer cad = new StringBuffer(path.length() + 10);
		cad.append(path);
		// Numbered names are used for multi-segment output, for example path "cod" with segment 2
		// gives "cod2.png". A single file gets no index.
		if (cual != FICH_UNICO)
			cad.append(cual);
		cad.append(extF);
		return cad.toString();
	}

	private void creaEncoder(String tipoF, String path) throws CodBarException {
		if (tipoF.equals("PNG")) {
			myBarcodePng pngEncoder;
			if (tipCodBarras == EnumTipCodBar.B_EAN_128) {
				pngEncoder = new myBarcodePng(codBar, path);
			} else {
				pngEncoder = new myBarcodePng(codBar2D, path);
			}
			// se ha encontrado error en la clase
			if (!pngEncoder.result)
				throw new CodBarException("Error al crear c\u00f3digo de barras");
		} else {
			barCodeEncoder barEncoder = null;
			if (tipCodBarras == EnumTipCodBar.B_EAN_128) {
				barEncoder = new barCodeEncoder(codBar, tipoF, path);
			} else {
				barEncoder = new barCodeEncoder(codBar2D, tipoF, path);
			}
			// se ha encontrado error en la clase
			if (!barEncoder.result)
				throw new CodBarException("Error al crear c\u00f3digo de barras");
		}
	}

	/**
	 * Returns null when tipoFich is none of GIF, JPG or PNG.
	 */
	private byte[] creaBufferAdecuando(EnumTipFichG tipoFich) throws CodBarException {
		byte bufdat[] = null;
		if (tipoFich == EnumTipFichG.CREAR_GIF) {
			bufdat = creaBufferGif();
		} else if (tipoFich == EnumTipFichG.CREAR_JPG) {
			bufdat = creaBufferJpg();
		} else if (tipoFich == EnumTipFichG.CREAR_PNG) {
			bufdat = creaBufferPng();
		}
		return bufdat;
	}

	private byte[] creaBufferJpg() throws CodBarException {
		ByteArrayOutputStream of = null;
		try {
			BufferedImage image = creaBufferImage();
			of = new ByteArrayOutputStream();
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(of);
			encoder.encode(image);
		} catch (Exception e) {
			throw new CodBarException(e);
		}
		return of.toByteArray();
	}

	private byte[] creaBufferGif() throws CodBarException {
		ByteArrayOutputStream of = null;
		try {
			BufferedImage image = creaBufferImage();
			of = new ByteArrayOutputStream();
			// The GIF encoder is loaded by reflection, so it is needed only at run time. If it is
			// absent, this fails with a CodBarException wrapping ClassNotFoundException.
			Class enClass = Class.forName("Acme.JPM.Encoders.GifEncoder");
			Class[] constructorParams = { Class.forName("java.awt.Image"), Class.forName("java.io.OutputStream") };
			Object[] constructorObj = { image, of };
			Object encoder = enClass.getConstructor(constructorParams).newInstance(constructorObj);
			Class[] encodeParams = {};
			Object[] encodeObj = {};
			enClass.getMethod("encode", encodeParams).invoke(encoder, encodeObj);
		} catch (Exception e) {
			throw new CodBarException(e);
		}
		return of.toByteArray();
	}

	private byte[] creaBufferPng() throws CodBarException {
		byte datBy[] = null;
		try {
			BufferedImage image = creaBufferImage();
			PngEncoderB enc = new PngEncoderB(image);
			datBy = enc.pngEncode();
		} catch (Exception e) {
			throw new CodBarException(e);
		}
		return datBy;
	}

	private BufferedImage creaBufferImage() {
		BufferedImage image = null;
		// Any type other than B_EAN_128 is drawn with the PDF417 object, including a null type.
		if (tipCodBarras == EnumTipCodBar.B_EAN_128) {
			image = new BufferedImage(codBar.getSize().width, codBar.getSize().height, BufferedImage.TYPE_INT_RGB);
			Graphics imgGra = image.createGraphics();
			codBar.paint(imgGra);
		} else {
			image = new BufferedImage(codBar2D.getSize().width, codBar2D.getSize().height, BufferedImage.TYPE_INT_RGB);
			Graphics2D imgGra = image.createGraphics();
			codBar2D.paint(imgGra);
		}
		return image;
	}

	public int getNivelPdf() {
		return nivelPdf;
	}

	public void setNivelPdf(int nivelPdf) {
		this.nivelPdf = nivelPdf;
	}

}
