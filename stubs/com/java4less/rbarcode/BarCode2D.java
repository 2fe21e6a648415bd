/*
 * Stand-in for the two-dimensional barcode class of the commercial RBarcode library
 * (com.java4less.rbarcode), which no public repository serves. Only what
 * com.selbezo.pdfm.CodBarrWork uses is here, written from that caller: PDF417 and macro PDF417
 * symbols (barType 16) drawn on an AWT Graphics. The symbol (error correction, rows, module matrix)
 * comes from iText 1.4.8 (com.lowagie.text.pdf.BarcodePDF417). For macro segments this class builds
 * the codewords itself (byte compaction, pad codewords, then the Macro PDF417 control block last, as
 * the symbology asks) and hands them to iText as raw codewords; it also splits the data into
 * segments and lays the module matrix out on the size given with setSize.
 */
package com.java4less.rbarcode;

import com.lowagie.text.pdf.BarcodePDF417;
import com.lowagie.text.pdf.PdfEncodings;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

public class BarCode2D extends BarCode {

	/** PDF417, the only two-dimensional type the program asks for. */
	public static final int PDF417 = 16;

	/** Identificador de fichero de la macro: codewords (0 a 899) que comparten todos los segmentos. */
	public int PDFMacroFileId[] = null;
	/** Número de segmentos; prepareMacroPDF lo calcula. */
	public int PDFMacroSegmentCount = 0;
	/** Segmento que se pinta, desde 0; -1 pinta un símbolo único, sin bloque de macro. */
	public int PDFMacroSegment = -1;
	/** Datos binarios (PDFMode 0). */
	public byte codeBinary[] = null;
	/** 0: se codifica codeBinary byte a byte; 1: se codifica el texto de code. */
	public int PDFMode = 0;
	/** Ancho máximo del módulo en pixels. */
	public int resolution = 1;
	/** Filas del símbolo; 0, las que hagan falta (hasta PDFMaxRows al repartir segmentos). */
	public int PDFRows = 0;
	/** Filas máximas de un segmento cuando PDFRows es 0. */
	public int PDFMaxRows = 90;
	/** Columnas de datos del símbolo (1 a 30). */
	public int PDFColumns = 10;
	/** Nivel de corrección de errores (0 a 8). */
	public int PDFECLevel = 2;

	private static final int PAD = 900;
	private static final int BYTE_MODE = 901;
	private static final int BYTE_MODE_6 = 924;
	private static final int MACRO_INICIO = 928;
	private static final int MACRO_CAMPO = 923;
	private static final int MACRO_FIN = 922;
	private static final int MAX_CODEWORDS = 928;

	/** Posición en los datos donde empieza cada segmento, más el final; la fija prepareMacroPDF. */
	private int inicios[] = null;

	public BarCode2D() {
		barType = PDF417;
	}

	/**
	 * Reparte los datos en segmentos de macro PDF417 con la geometría actual (PDFColumns y PDFRows,
	 * o PDFMaxRows si PDFRows es 0) y el nivel PDFECLevel: cada segmento lleva, en orden, tantos
	 * bytes como caben con su bloque de macro. Deja en PDFMacroSegmentCount el número de segmentos.
	 */
	public void prepareMacroPDF() {
		byte datos[] = datos();
		int filas = PDFRows > 0 ? PDFRows : PDFMaxRows;
		int total = Math.min(filas * PDFColumns, MAX_CODEWORDS);
		// Sitio para datos: todo menos corrección, descriptor de longitud y bloque de macro (el del
		// último segmento, que lleva además la marca de fin).
		int sitio = total - (2 << PDFECLevel) - 1 - bloqueMacro(0, 1).length;
		int porSegmento = 0;
		while (longitudBytes(porSegmento + 1) <= sitio)
			porSegmento++;
		if (porSegmento == 0 && datos.length > 0)
			throw new IllegalStateException("Los datos no caben en un símbolo de " + PDFColumns
					+ " columnas y " + filas + " filas");
		ArrayList lista = new ArrayList();
		int inicio = 0;
		lista.add(new Integer(0));
		// Sin datos queda un único segmento vacío.
		do {
			inicio = Math.min(datos.length, inicio + porSegmento);
			lista.add(new Integer(inicio));
		} while (inicio < datos.length);
		inicios = new int[lista.size()];
		for (int i = 0; i < inicios.length; i++)
			inicios[i] = ((Integer) lista.get(i)).intValue();
		PDFMacroSegmentCount = inicios.length - 1;
	}

	/**
	 * Pinta fondo blanco y el símbolo en negro, centrado, con el mayor ancho de módulo entero (como
	 * mucho resolution, al menos 1) que deja 2 módulos blancos a cada lado y el mayor alto de fila
	 * entero (como mucho 3 módulos, al menos 1) que cabe en el alto. Con PDFMacroSegment >= 0 pinta
	 * ese segmento de los repartidos por prepareMacroPDF, con su bloque de macro.
	 */
	public void paint(Graphics g) {
		BarcodePDF417 pdf;
		if (PDFMacroSegment >= 0)
			pdf = codificaSegmento(PDFMacroSegment);
		else
			pdf = codificaUnico();

		int columnasBit = pdf.getBitColumns();
		int filas = pdf.getCodeRows();
		byte bits[] = pdf.getOutBits();
		int bytesFila = (columnasBit + 7) / 8;

		g.setColor(Color.white);
		g.fillRect(0, 0, ancho, alto);

		int modulo = Math.max(1, Math.min(resolution, ancho / (columnasBit + 4)));
		int altoFila = Math.max(1, Math.min(3 * modulo, alto / filas));
		int x0 = Math.max(0, (ancho - columnasBit * modulo) / 2);
		int y0 = Math.max(0, (alto - filas * altoFila) / 2);

		g.setColor(Color.black);
		for (int f = 0; f < filas; f++) {
			int c = 0;
			while (c < columnasBit) {
				if (bitActivo(bits, f * bytesFila, c)) {
					// Junta los módulos negros seguidos en un solo rectángulo.
					int fin = c + 1;
					while (fin < columnasBit && bitActivo(bits, f * bytesFila, fin))
						fin++;
					g.fillRect(x0 + c * modulo, y0 + f * altoFila, (fin - c) * modulo, altoFila);
					c = fin;
				} else {
					c++;
				}
			}
		}
	}

	/** Bit de la columna dada en la fila que empieza en inicioFila (el más alto del byte primero). */
	private static boolean bitActivo(byte bits[], int inicioFila, int columna) {
		return (bits[inicioFila + columna / 8] & (0x80 >> (columna % 8))) != 0;
	}

	/** Los datos a codificar como bytes: codeBinary, o el texto de code en CP437 como hace iText. */
	private byte[] datos() {
		if (PDFMode == 0)
			return codeBinary;
		return PdfEncodings.convertToBytes(code, "cp437");
	}

	/**
	 * Símbolo único: iText elige la compactación (solo bytes en PDFMode 0). Con PDFRows > 0 tiene
	 * esas filas (más si los datos no caben); con 0, las que hagan falta para PDFColumns columnas.
	 */
	private BarcodePDF417 codificaUnico() {
		BarcodePDF417 pdf = new BarcodePDF417();
		int opciones = BarcodePDF417.PDF417_USE_ERROR_LEVEL;
		if (PDFMode == 0)
			opciones |= BarcodePDF417.PDF417_FORCE_BINARY;
		if (PDFRows > 0) {
			opciones |= BarcodePDF417.PDF417_FIXED_RECTANGLE;
			pdf.setCodeRows(PDFRows);
		} else {
			opciones |= BarcodePDF417.PDF417_FIXED_COLUMNS;
		}
		pdf.setCodeColumns(PDFColumns);
		pdf.setErrorLevel(PDFECLevel);
		pdf.setOptions(opciones);
		pdf.setText(datos());
		pdf.paintCode();
		return pdf;
	}

	/**
	 * Segmento de macro: descriptor de longitud, datos en compactación de bytes, relleno y el bloque
	 * de macro al final. El relleno completa las filas (PDFRows, o las justas si es 0) para que iText
	 * no añada otro detrás del bloque; iText pone la corrección de errores y la matriz.
	 */
	private BarcodePDF417 codificaSegmento(int segmento) {
		byte datos[] = datos();
		int desde = inicios[segmento];
		int hasta = inicios[segmento + 1];
		int macro[] = bloqueMacro(segmento, PDFMacroSegmentCount);
		int correccion = 2 << PDFECLevel;
		int necesarios = 1 + longitudBytes(hasta - desde) + macro.length;

		int filas = PDFRows;
		if (filas * PDFColumns < necesarios + correccion)
			filas = (necesarios + correccion + PDFColumns - 1) / PDFColumns;
		if (filas < 3)
			filas = 3;
		int longitud = filas * PDFColumns - correccion;

		BarcodePDF417 pdf = new BarcodePDF417();
		int cw[] = pdf.getCodewords();
		int p = 0;
		cw[p++] = longitud;
		p = compactaBytes(datos, desde, hasta, cw, p);
		while (p < longitud - macro.length)
			cw[p++] = PAD;
		for (int i = 0; i < macro.length; i++)
			cw[p++] = macro[i];

		pdf.setOptions(BarcodePDF417.PDF417_USE_RAW_CODEWORDS | BarcodePDF417.PDF417_USE_ERROR_LEVEL
				| BarcodePDF417.PDF417_FIXED_RECTANGLE);
		pdf.setCodeRows(filas);
		pdf.setCodeColumns(PDFColumns);
		pdf.setErrorLevel(PDFECLevel);
		pdf.setLenCodewords(longitud);
		pdf.paintCode();
		return pdf;
	}

	/**
	 * Bloque de control de macro: 928, índice del segmento (5 dígitos), identificador de fichero,
	 * campo opcional 1 con el número de segmentos (5 dígitos) y 922 en el último segmento.
	 */
	private int[] bloqueMacro(int segmento, int total) {
		int id[] = PDFMacroFileId == null ? new int[0] : PDFMacroFileId;
		int indice[] = numerico(segmento);
		int cuenta[] = numerico(total);
		boolean ultimo = segmento == total - 1;
		int b[] = new int[1 + indice.length + id.length + 2 + cuenta.length + (ultimo ? 1 : 0)];
		int p = 0;
		b[p++] = MACRO_INICIO;
		for (int i = 0; i < indice.length; i++)
			b[p++] = indice[i];
		for (int i = 0; i < id.length; i++)
			b[p++] = id[i];
		b[p++] = MACRO_CAMPO;
		b[p++] = 1;
		for (int i = 0; i < cuenta.length; i++)
			b[p++] = cuenta[i];
		if (ultimo)
			b[p++] = MACRO_FIN;
		return b;
	}

	/** Compactación numérica de un valor de 5 dígitos: "1" delante y en base 900. */
	private static int[] numerico(int valor) {
		long n = 100000L + valor;
		int cw[] = new int[] { (int) (n / 900), (int) (n % 900) };
		return cw;
	}

	/** Codewords que ocupan n bytes en compactación de bytes, contando el cambio de modo. */
	private static int longitudBytes(int n) {
		return 1 + (n / 6) * 5 + n % 6;
	}

	/**
	 * Compactación de bytes: 924 si el número de bytes es múltiplo de 6, 901 si no; cada grupo de
	 * 6 bytes da 5 codewords en base 900 y los que sobran, uno cada uno.
	 */
	private static int compactaBytes(byte datos[], int desde, int hasta, int cw[], int p) {
		int n = hasta - desde;
		cw[p++] = n % 6 == 0 ? BYTE_MODE_6 : BYTE_MODE;
		int i = desde;
		for (; i + 6 <= hasta; i += 6) {
			long v = 0;
			for (int k = 0; k < 6; k++)
				v = (v << 8) | (datos[i + k] & 0xff);
			for (int k = 4; k >= 0; k--) {
				cw[p + k] = (int) (v % 900);
				v /= 900;
			}
			p += 5;
		}
		for (; i < hasta; i++)
			cw[p++] = datos[i] & 0xff;
		return p;
	}
}
