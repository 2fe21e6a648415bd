/*
 * Handles iText page events. At the end of each page it draws an optional translucent watermark
 * image and a one-line footer in 8-point Helvetica; every other event does nothing. onOpenDocument
 * must run before any page ends so that the font exists, and setPiePagina must be called
 * beforehand. onEndPage reads both without null checks, and neither failure is caught there.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.EnumAlinea;
import com.selbezo.imprimir.pdf.datos.PiePagina;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.net.MalformedURLException;

public class EventosPagina implements PdfPageEvent {
	
	private BaseFont helv;
	
	private Image imgWaterM;
	
	private PiePagina piePag;
	
	public void setWaterMark(Image img){
		this.imgWaterM = img;
	}
	
	public void setPiePagina(PiePagina pag){
		this.piePag = pag;
	}
	
	public void onChapter(PdfWriter writer, Document document,
			float paragraphPosition, Paragraph title) {

	}

	public void onChapterEnd(PdfWriter writer, Document document,
			float position) {

	}

	public void onCloseDocument(PdfWriter writer, Document document) {

	}

	public void onEndPage(PdfWriter writer, Document document) {
		try {
			
			PdfContentByte cb = writer.getDirectContent();			
			
			if(this.imgWaterM != null){
				// saveState and restoreState keep the 0.2 opacity to the watermark, so the footer
				// is drawn opaque.
				cb.saveState();
				PdfGState state = new PdfGState();
				state.setFillOpacity(0.2f);
				state.setStrokeOpacity(0.2f);
				cb.setGState(state);
				// The image must carry an absolute position; otherwise addImage throws
				// DocumentException and that page gets no footer.
				cb.addImage(this.imgWaterM);
				cb.restoreState();
			}
			
			String pie = this.piePag.getPie();
			float y = document.bottom()-25;
			float stringDer = helv.getWidthPoint(pie, 8);
			cb.beginText();
			cb.setFontAndSize(this.helv, 8);
			// Holds the width of "00" at 8 points, used as padding from the page edge for left and
			// right alignment.
			float fontSize = helv.getWidthPoint("00",8);
			EnumAlinea enu = this.piePag.getAlineado();
			if(enu == EnumAlinea.CENTRO){
				// Centred: x = right()/2 - width/2, e.g. right() 559 and a footer 100 wide give
				// 229.5.
				cb.setTextMatrix(document.right()/2-stringDer/2, y);
			}else if(enu == EnumAlinea.IZQUIER){
				// left() minus the left margin is the page's left edge, usually 0, plus the
				// padding.
				cb.setTextMatrix(document.left()-document.leftMargin()+fontSize, y);
			}else{
				// Any other alignment, null included, right-aligns at right() + left margin -
				// width - padding.
				cb.setTextMatrix(document.right() -stringDer + document.leftMargin() -fontSize, y);
			}
			cb.showText(pie);
			cb.endText();
			
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
	}

	public void onGenericTag(PdfWriter writer, Document document,
			Rectangle rect, String text) {

	}

	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		

	}

	public void onParagraph(PdfWriter writer, Document document,
			float paragraphPosition) {

	}

	public void onParagraphEnd(PdfWriter writer, Document document,
			float paragraphPosition) {

	}

	public void onSection(PdfWriter writer, Document document,
			float paragraphPosition, int depth, Paragraph title) {

	}

	public void onSectionEnd(PdfWriter writer, Document document,
			float paragraphPosition) {

	}

	public void onStartPage(PdfWriter writer, Document document) {
   
	}
}
