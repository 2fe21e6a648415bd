/*
 * Stand-in for the linear barcode class of the commercial RBarcode library (com.java4less.rbarcode),
 * which no public repository serves. Only what com.selbezo.pdfm.CodBarrWork uses is here, written
 * from that caller: a Code 128 symbol (barType 18, the EAN-128 of the program) drawn on an AWT
 * Graphics. The bar pattern comes from iText 1.4.8 (com.lowagie.text.pdf.Barcode128); this class
 * only lays it out on the image size given with setSize.
 */
package com.java4less.rbarcode;

import com.lowagie.text.pdf.Barcode128;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class BarCode {

	/** Code 128, the only linear type the program asks for. */
	public static final int CODE128 = 18;

	/** Fuente del texto bajo las barras; null, sin texto. */
	public Font textFont = null;
	/** Ancho del módulo en cm, para el tamaño impreso; la imagen siempre llena el tamaño de setSize. */
	public double X = 0.03;
	/** Relación barra ancha/estrecha; Code 128 no la usa (sus anchos van de 1 a 4 módulos). */
	public double N = 2.0;
	/** Alto de las barras en cm, para el tamaño impreso; la imagen siempre llena el tamaño de setSize. */
	public double barHeightCM = 1.2;
	/** Juego de Code 128 ('A', 'B' o 'C') con el que se codifican los datos si caben en él. */
	public char Code128Set = 'B';
	/** Datos a codificar. */
	public String code = "";
	/** Tipo de código: 18, Code 128 con FNC1 (EAN-128). */
	public int barType = CODE128;
	/** Code 128 lleva siempre el carácter de control (módulo 103); se guarda el valor pedido. */
	public boolean checkCharacter = true;

	protected int ancho = 0;
	protected int alto = 0;

	public BarCode() {
	}

	/** Tamaño en pixels de la imagen en la que se pinta. */
	public void setSize(int ancho, int alto) {
		this.ancho = ancho;
		this.alto = alto;
	}

	public Dimension getSize() {
		return new Dimension(ancho, alto);
	}

	/**
	 * Pinta fondo blanco y las barras en negro, centradas, con el mayor ancho de módulo entero que
	 * deja 10 módulos de zona blanca a cada lado (al menos 1 pixel). Con textFont, el texto va
	 * centrado debajo y las barras ocupan el resto del alto.
	 */
	public void paint(Graphics g) {
		byte barras[] = Barcode128.getBarsCode128Raw(textoCrudo());
		int modulos = 0;
		for (int i = 0; i < barras.length; i++)
			modulos += barras[i];

		g.setColor(Color.white);
		g.fillRect(0, 0, ancho, alto);

		int modulo = Math.max(1, ancho / (modulos + 20));
		int x = (ancho - modulos * modulo) / 2;
		if (x < 0)
			x = 0;
		int altoBarras = alto;
		FontMetrics fm = null;
		if (textFont != null) {
			g.setFont(textFont);
			fm = g.getFontMetrics();
			altoBarras = alto - fm.getHeight();
		}

		g.setColor(Color.black);
		// Los anchos alternan barra y espacio, empezando por barra.
		for (int i = 0; i < barras.length; i++) {
			int w = barras[i] * modulo;
			if (i % 2 == 0)
				g.fillRect(x, 0, w, altoBarras);
			x += w;
		}
		if (fm != null) {
			int xt = (ancho - fm.stringWidth(code)) / 2;
			g.drawString(code, xt, altoBarras + fm.getAscent());
		}
	}

	/**
	 * Valores de los caracteres de Code 128 (arranque, FNC1 y datos) para Barcode128, que añade
	 * el carácter de control y la parada. Se usa el juego de Code128Set si todos los datos caben
	 * en él (en C, un número par de dígitos); si no, el que elige iText.
	 */
	private String textoCrudo() {
		StringBuffer s = new StringBuffer();
		if (Code128Set == 'C' && code.length() % 2 == 0 && soloDigitos(code)) {
			s.append((char) Barcode128.START_C);
			s.append((char) Barcode128.FNC1_INDEX);
			for (int i = 0; i < code.length(); i += 2)
				s.append((char) Integer.parseInt(code.substring(i, i + 2)));
		} else if (Code128Set == 'A' && cabeEn(code, 0, 95)) {
			s.append((char) Barcode128.START_A);
			s.append((char) Barcode128.FNC1_INDEX);
			for (int i = 0; i < code.length(); i++) {
				char c = code.charAt(i);
				s.append((char) (c < 32 ? c + 64 : c - 32));
			}
		} else if (Code128Set == 'B' && cabeEn(code, 32, 127)) {
			s.append((char) Barcode128.START_B);
			s.append((char) Barcode128.FNC1_INDEX);
			for (int i = 0; i < code.length(); i++)
				s.append((char) (code.charAt(i) - 32));
		} else {
			return Barcode128.getRawText(code, true);
		}
		return s.toString();
	}

	private static boolean soloDigitos(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9')
				return false;
		}
		return true;
	}

	private static boolean cabeEn(String s, int desde, int hasta) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < desde || s.charAt(i) > hasta)
				return false;
		}
		return true;
	}
}
