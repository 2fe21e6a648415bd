/*
 * Extends a text pane so that, when painted, it draws a dotted leader from the end of its last
 * text line to the right edge. The last line is found by splitting on HTML line breaks or newlines
 * and removing tags. The overridden setBackground records each assigned color so the two inner
 * mouse adapters can restore it when highlighting the pane or drawing a border on hover.
 */
package com.selbezo.componentes;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.border.Border;


public class JTextPane_raya extends JTextPane  {

	/**
	 * Last color passed to the overridden setBackground; the constructor sets it to black.
	 */
	private Color colorAsignado;
	private Color colorRemarcado;
	private final static long serialVersionUID = 1;

	

	/**
	 * On entry colorRemarcado is set to the darker color, but arreglacolor replaces it with
	 * colorAsignado whenever that is non-null.
	 */
	class sombreado extends MouseAdapter {
		public void mouseEntered (MouseEvent e){
			setForeground (Color.yellow);
			if(colorAsignado!=null)
				colorRemarcado = colorAsignado.darker(); 
			arreglacolor();
			setOpaque(true);
			repaint();
			super.mouseEntered(e);
		}

		public void mouseExited (MouseEvent e){
			setForeground (Color.black);
			setOpaque(false);
			repaint();
			super.mouseExited(e);
		}
	}

	class bordear extends  MouseAdapter {
		public void mouseEntered (MouseEvent e){
			Border border = BorderFactory.createLineBorder(Color.black);
			setBorder (border);
			repaint();
			super.mouseEntered(e);
		}

		public void mouseExited (MouseEvent e){
			setBorder (null);
			setOpaque(false);
			repaint();
			super.mouseExited(e);
		}
	}

	public JTextPane_raya() {
		super();
		setBackground (Color.black);
		super.setText ("*** Label_raya relleno por defecto ****");
		super.setFocusable (false);

	}



	protected void arreglacolor(){
		if (colorAsignado != null) {
			colorRemarcado = colorAsignado;
		}	
		// Calls the superclass so colorAsignado keeps its value.
		super.setBackground (colorRemarcado);
	}

	private int x1=0;
	private int y2=10;
	private int x2=0;
	private int y1=10;

	// Dibuja una linea de puntos desde el final del texto hasta el borde derecho
	public void paint(Graphics g){
		// Text 60 pixels wide in a pane 20 pixels high gives x1 65 and y1 18, with dots at y 14
		// and x 65, 70, … up to the width.
		int inttexto;
		int ifactor = 4;
		int y2a=(int)Math.abs(y2-0);
		FontMetrics metrica = g.getFontMetrics();
		String texto_en_bruto = getText();
		String texto_sin_tags=filtradoUltimoTag (texto_en_bruto);
		Rectangle rectangulo=getBounds();
		// A single space starts the dots at the left edge.
		if(texto_sin_tags.equals(" ")){
			this.x1 =0;
		}else{
			inttexto = metrica.charsWidth (texto_sin_tags.toCharArray(), 0, texto_sin_tags.length());
			this.x1 =(inttexto + 5);
		}
		this.x2 =(rectangulo.width);
		this.y1 =(this.y2=(rectangulo.height-2));

		boolean alterna = false;
		// Painting the text first keeps the dots on top of it.
		super.paint(g);
		// One dot every 5 pixels, drawn 4 above the bottom minus 2, after the text has painted.
		for (int i=x1;i<=x2; i+=5)
		{
			if(alterna)
			{
				g.fillOval(i,this.y1-ifactor,3,1);
			}
			else
			{
				g.fillOval(i,this.y1-ifactor,3,1);
			}

			alterna=!alterna;
		}
	}

	// Devuelve la ultima linea del texto sin etiquetas HTML
	private String filtradoUltimoTag(String texto){
		boolean grabar=true;
		// "a<br>b <b>c</b>" keeps the last part "b <b>c</b>", which becomes "b c" once the tags
		// are removed.
		String[] lineas=texto.split("<\\s*br/?\\s*>");
		if(lineas.length==1)
			lineas=texto.split("\\n");

		if(lineas.length==0)
			return "";
		char[] caracteresI = lineas[lineas.length-1].toCharArray();
		StringBuffer caracteresF = new StringBuffer();
		for (int i=0; i<caracteresI.length; i++){
			if (caracteresI[i] == '<'){
				grabar = false;
			} else {
				if (caracteresI[i] == '>'){
					grabar = true;
				} else {
					if (grabar){
						caracteresF.append(caracteresI[i]);
					};
				}
			}
		}
		return caracteresF.toString();
	}

	/**
	 * Records every color so the hover adapters can restore it.
	 */
	public void setBackground (Color bg){
		colorAsignado = bg;
		super.setBackground (bg);
	}
}
