/*
 * Fills a PDF template with data: the template is read fully into memory, and a new document is
 * created whose page size is that of the template's first page. For every footer in `copias` and
 * every page of its grouping, each output sheet is stamped with the matching template page. Field
 * values from `motorDat` are then drawn over it at coordinates given in centimetres from the
 * top-left corner. `cargaFicheroPdf` must run before `createPdfDocument`, because the latter reads
 * `reader`. A `motorDat` that also implements `ProveeDatEx` is told each group's slot count before
 * its page is filled.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.Campo;
import com.selbezo.imprimir.pdf.datos.Coordenadas;
import com.selbezo.imprimir.pdf.datos.Copias;
import com.selbezo.imprimir.pdf.datos.EnumAlinea;
import com.selbezo.imprimir.pdf.datos.EnumTipo;
import com.selbezo.imprimir.pdf.datos.EnumTipoUso;
import com.selbezo.imprimir.pdf.datos.EnumTrato;
import com.selbezo.imprimir.pdf.datos.Fuente;
import com.selbezo.imprimir.pdf.datos.Pagina;
import com.selbezo.imprimir.pdf.datos.PiePagina;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ProcesaPdf {
	public static final String TOTAL_HOJAS = "TOTAL_HOJAS";
	/**
	 * Points per centimetre: 72 PDF points per inch divided by 2.54 cm per inch.
	 */
	public static final double PUNTOS_POR_CM = 28.34645;
	/**
	 * A4 height in points, used to flip Y because PDF measures from the bottom edge; a field 2 cm
	 * from the top lands at 842 - 56.69 = 785.31.
	 */
	public static final int PUNTOS_ALTO_A4 = 842;
	public static final int TAM_BUF_LEIDO = 2048;

	ProveeDat motorDat;
	Copias copias;
	private Document documento = null;
	private PdfWriter writer = null;
	private PdfReader reader = null;
	private MiWaterMark miWater;
	private EventosPagina evt;
	

	public ProcesaPdf(ProveeDat motorDat, Copias copias) {
		super();
		this.motorDat = motorDat;
		this.copias = copias;
	}

	/**
	 * The watermark must be stored before delegating, since `createPdfDocument` reads it when it
	 * registers the page events.
	 */
	public void procesa(InputStream is, OutputStream os, MiWaterMark miWater)
			throws CreaPdfExcp {
		this.miWater = miWater;
		procesa(is, os);
	}

	public void procesa(InputStream is, OutputStream os) throws CreaPdfExcp {
		try {

			cargaFicheroPdf(is);
			
			createPdfDocument(os);
			
			List<PiePagina> pies = copias.getPies();
			List<Pagina> paginas = copias.getAgrupac().getPaginas();
			
			// This check runs after the reader and writer already exist, so they are built even
			// when there are no footers.
			if (pies == null || pies.size() == 0) {
				throw new CreaPdfExcp("Sin pies de página");
			}
			
			// Opened only after the writer and page-event handler are attached.
			documento.open();
			
			// Each footer yields a full pass over all pages, so 2 footers and 3 pages give 6
			// `creaPagina` calls, each of which may emit several sheets.
			for (PiePagina pie: pies) {
				for (Pagina pag: paginas) {
					// `creaPagina` reads this footer back through `getPiePagColec`, so it must be
					// set first.
					pag.setPiePagColec(pie);
					creaPagina(pag);
				}
			}

			documento.close();
	
		} catch (IOException e) {
			throw new CreaPdfExcp(e);
		} catch (DocumentException e) {
			throw new CreaPdfExcp(e);
		} catch (ParseException e) {
			throw new CreaPdfExcp(e);
		}
	}

	/**
	 * @param pagina
	 * @throws DocumentException
	 * @throws IOException
	 * @throws ParseException
	 */
	private void creaPagina(Pagina pagina) throws DocumentException, IOException, ParseException {
		
		// Group slot counts are pushed to the provider before the sheet count is asked for.
		if (motorDat instanceof ProveeDatEx) {
			daleNumeroRepetidos((ProveeDatEx) motorDat, pagina);
		}
		
		// A result of 0 or less skips this page entirely and emits no sheet.
		int totalPag = getTotalPag(pagina.getCampos());
		
		if (totalPag > 0) {
		
			creaInsertPiePg(pagina.getPiePagColec(), pagina.getPiePagInd());
			
			for (int numPag = 1; numPag <= totalPag; numPag++) {

				PdfImportedPage importedPage;
				
				// Reader page numbers start at 1; the same template page is reused as the
				// background of every sheet.
				importedPage = writer.getImportedPage(reader, pagina.getOrdenEnPdf());
			    writer.getDirectContent().addTemplate(importedPage, 0, 0);

				int totCampos = pagina.totCampos();
				for (int indice = 0; indice < totCampos; indice++) {
					Campo campo = pagina.getCampo(indice);
					// A grouped field starts a run of consecutive fields with the same group,
					// drawn together; jumping by `size - 1` makes the loop's increment land on the
					// first field after the run (a run of 3 at index 4 moves `indice` to 6, then
					// 7).
					if (campo.getGrupo() != null) {
						List<Campo> lista= cargaGrupo(pagina, indice);
						procGrupoCamp(lista);
						indice += lista.size() - 1;
					} else {
		  				// Only ungrouped fields see the sheet number and total, for page counters.
		  				procesaCampo(campo, pagina, numPag, totalPag);
					}
				}

				writer.flush();
			    // Starts the next sheet, which the next iteration stamps with the template again.
			    documento.newPage();
			}
		}
	}

	/**
	 * @param pagina
	 * @param pos
	 * @return
	 */
	private List<Campo> cargaGrupo(Pagina pagina, int pos) {
		// The run always holds at least the field at `pos` and stops at the first field of another
		// group, so a group that reappears later forms a separate run.
		List<Campo> listaCampo = new ArrayList<Campo>();
		Campo campo = pagina.getCampo(pos);
		listaCampo.add(campo);
		String grupo = campo.getGrupo();
		int totCampos = pagina.totCampos();
		for (int indice = pos + 1; indice < totCampos; indice++) {
			Campo otro = pagina.getCampo(indice);
			if (grupo.equals(otro.getGrupo())) {
				listaCampo.add(otro);
			} else {
				break;
			}
		}
		return listaCampo;
	}

	private void procGrupoCamp(List<Campo> listaCampo) throws DocumentException,
			IOException, ParseException {

		int totalGrupo = listaCampo.size();

		// Slot count comes from the first field and is applied to every field of the run.
		int totCoordCamp = listaCampo.get(0).getTotCoord();
		boolean hayDatos = true;

		// Fills slot by slot across the fields (A0, B0, A1, B1, …), and stops everything at the
		// first field whose value is null.
		for (int coord = 0; coord < totCoordCamp && hayDatos; coord++) {
			
			for (int indice = 0; indice < totalGrupo && hayDatos; indice++) {
				Campo campo = listaCampo.get(indice);
				hayDatos = procesaCampo(campo, coord);
			}
		}

	}

	/**
	 * @param campos
	 * @return
	 */
	private int getTotalPag(List<Campo> campos) {
		// Defaults to one sheet when no page-break field exists; only the first break field found
		// decides.
		int totalPag = 1;
		for (Campo cmp: campos) {
			if (cmp.isCampoSaltoEx()) {
				// Extended break: one sheet per record.
				totalPag = motorDat.getTotalReg(cmp.getIden());
				break;
			} else if (cmp.isCampoSalto()) {
				int totReg = motorDat.getTotalReg(cmp.getIden());
				if (totReg != 0) {
					// Records spread over the field's slots, rounded up: 7 records with 3 slots
					// give 3 sheets.
					totalPag = (int) Math.ceil((double) totReg / cmp.getTotCoord());
				} else {
					totalPag = 0;
				}
				break;
			}
		}
		return totalPag;
	}

	/**
	 * @param motorDatEx 
	 * @param pag 
	 */
	private void daleNumeroRepetidos(ProveeDatEx motorDatEx, Pagina pag) {
		// Reports each run of a group once, keyed by its first field; ungrouped fields do not
		// reset `grupoAnt`, so a group resumed after them is not reported again.
		int totCampos = pag.totCampos();
		String grupoAnt = null;
		for (int pos = 0; pos < totCampos; pos++) {
			Campo cmp = pag.getCampo(pos);
			if (cmp.getGrupo() != null) {
				if (grupoAnt == null || ! grupoAnt.equals(cmp.getGrupo())) {
					grupoAnt = cmp.getGrupo();
					motorDatEx.setNumRepes(cmp.getIden(), cmp.getTotCoord());
				}
			}
		}
	}
	
	/**
	 * @param campo
	 * @param coord 
	 * @throws DocumentException 
	 * @throws IOException 
	 * @throws ParseException 
	 */
	private boolean procesaCampo(Campo campo, int coord) throws DocumentException, IOException, ParseException {

		// Returns false when the provider has no value, which `procGrupoCamp` uses to stop the
		// group.
		boolean campRelle = true;
		Object valor;

		valor = motorDat.getCampo(campo.getIden(), campo.isCampoSalto());
		
		if (valor == null) {
			campRelle = false;
		} else {
			paintField (writer, valor, campo, coord);
		}
		
		return campRelle;
	}
	
	/**
	 * @param campo
	 * @param pagina
	 * @param numPag
	 * @param totPag
	 * @throws IOException 
	 * @throws DocumentException 
	 */
	private boolean procesaCampo(Campo campo, Pagina pagina, int numPag,
			int totPag) throws DocumentException, IOException {

		// Always returns true; null values are skipped silently, and any usage type not listed
		// draws nothing.
		boolean campRelle = true;
		Object valor;
		EnumTipoUso tipoUso = campo.getTipoUso();	
		
		if (tipoUso == EnumTipoUso.CONTPAGACT) {
			// Page counters are always drawn at the field's first coordinate.
			paintField (writer, String.valueOf(numPag), campo, 0);
		} else if (tipoUso == EnumTipoUso.CONTPAGTOT) {
			paintField (writer, String.valueOf(totPag), campo, 0);
		} else if (tipoUso == EnumTipoUso.CALCULADO) {
			valor = motorDat.getCampo(campo.getIden(), campo.isCampoSalto());
			if (valor != null) {
				paintField (writer, valor, campo, 0);
			}
		} else if (tipoUso == EnumTipoUso.NORMAL) {
			valor = motorDat.getCampo(campo.getIden(), campo.isCampoSalto());
			if (valor != null) {
				paintField (writer, valor, campo, 0);
			}
		}
		return campRelle;
	}


	private HeaderFooter creaPiePg(PiePagina pagina) {
		HeaderFooter footerPg = null;
		Color colorFondo;

		if (pagina != null) {
			
			Phrase phrase = creaFrase (pagina);

			footerPg = new HeaderFooter(phrase, false);
			footerPg.setBorder(Rectangle.NO_BORDER);
			footerPg.setAlignment(Element.ALIGN_CENTER);
			colorFondo = new Color(255, 255, 255);
			footerPg.setBackgroundColor(colorFondo);
		}
		return footerPg;
	}

	/**
	 * Builds the page's footer from the collective one; when an individual footer exists its text
	 * is put first, so "A" and "B" give "AB".
	 */
	private void creaInsertPiePg( PiePagina pieColec, PiePagina pieInd) {
		
		PiePagina nuevo = new PiePagina(pieColec);
		
		if (pieInd != null) {
			nuevo.setPie(pieInd.getPie() + pieColec.getPie());
		}
		evt.setPiePagina (nuevo);
	}

	private Phrase creaFrase(PiePagina pagina) {
		Font fuentePdf = null;
		Fuente fuenteAux = pagina.getFuente(); 
		if (fuenteAux == null) {
			// Default footer font is 8-point Helvetica in black.
			fuentePdf = new Font (Font.HELVETICA, 8, Font.NORMAL, new Color(0, 0, 0));
		} else {
			fuentePdf = new Font (fuenteAux.getFont(), fuenteAux.getTam(), Font.NORMAL, new Color(0, 0, 0));
		}
		return new Phrase (pagina.getPie(), fuentePdf);
	}

	private void createPdfDocument(OutputStream os) 
		throws DocumentException {
		
		// Every output page takes the size of the template's first page.
		documento = new Document(reader.getPageSize(1));

		writer = PdfWriter.getInstance(documento, os);
        
		evt = new EventosPagina();
		if (miWater != null) {
	        evt.setWaterMark (miWater.getImagen());
		}
        // The handler must be attached before `documento.open()` so that it sees every page.
        writer.setPageEvent(evt);
	}

	private void cargaFicheroPdf(InputStream is) throws IOException {

		// Reads the entire stream in 2048-byte chunks and closes it; `reader` then parses from
		// memory.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int leidosPorVez = 0;
		byte[] bufferLectura = new byte[TAM_BUF_LEIDO];

		while ((leidosPorVez = is.read(bufferLectura, 0, TAM_BUF_LEIDO)) != -1) {
			bos.write(bufferLectura, 0, leidosPorVez);
		}
		is.close();
		
		reader = new PdfReader(bos.toByteArray());
	}

	
	protected void paintField(PdfWriter writer, Object texto, Campo campo, int coord) 
			throws DocumentException, IOException {
		
		// Text fields draw straight onto the page content, while ready-made images are added
		// through the document.
		PdfContentByte cb = writer.getDirectContent();
		
		EnumTipo tipoCampo = campo.getTipo();

		if ( tipoCampo  == EnumTipo.TXT ) {
			// Closed by `endText` in `pintaTxt`.
			cb.beginText();
			
			creaLaFuente(cb, campo);
			
			// For selection fields the value is a slot index, and an "X" is drawn at that slot
			// instead: value "2" puts "X" at coordinate 2.
			if (campo.getTrato()  == EnumTrato.SELECC) {
				coord = Integer.parseInt((String) texto);
				texto = "X";
			}
			pintaTxt(cb, (String) texto, campo.getAlineado(), campo.getCoordenadas(coord));
			
		} else {
			
			Image imagen = null;
			// Images always use coordinate 0, whatever slot was asked for.
			Coordenadas coordImg = campo.getCoordenadas(0);
			float posX = (float) (coordImg.getX() * PUNTOS_POR_CM);
			float posY = (float) (PUNTOS_ALTO_A4 - coordImg.getY() * PUNTOS_POR_CM);
			if (texto instanceof Image) {
				imagen = (Image) texto;
				imagen.setAbsolutePosition(posX, posY);
				documento.add(imagen);
			} else if (tipoCampo  == EnumTipo.PDF_417 || tipoCampo  == EnumTipo.EAN) {
				imagen = Image.getInstance((byte[]) texto);
				imagen.setAbsolutePosition(posX, posY);
				Coordenadas escala = campo.getEscala();
				if (escala != null) {
					// Scaling sizes are passed straight to `scaleAbsolute`, so they are in points,
					// not centimetres.
					imagen.scaleAbsolute((float) escala.getX(), (float) escala.getY());
				}
				
				// Full opacity is applied inside a saved graphics state and undone afterwards, so
				// later drawing keeps the earlier state.
				cb.saveState();
				PdfGState gs = new PdfGState();
				gs.setFillOpacity(1f);
				gs.setStrokeOpacity(1f);
				cb.setGState(gs);
				cb.addImage(imagen);
				cb.restoreState();
			}
		}
	}

	/**
	 * @param cb
	 * @param campo
	 * @throws IOException 
	 * @throws DocumentException 
	 */
	private void creaLaFuente(PdfContentByte cb, Campo campo) throws DocumentException, IOException {
		// With no font set, fields use 8-point Helvetica with the CP1252 encoding.
		float tamano = 8;
		BaseFont fuente = null;
		
		if (campo.getFont() == null) {
			fuente = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		} else {
			Fuente fuenteAux = campo.getFont();
			fuente = fuenteAux.getFont();
			tamano = fuenteAux.getTam();
		}
		cb.setFontAndSize(fuente, tamano);
	}

	private void pintaTxt(PdfContentByte cb, String texto, EnumAlinea enumAlinea,
			Coordenadas coord) {

		float posX = (float) (coord.getX() * PUNTOS_POR_CM);
		float posY = (float) (PUNTOS_ALTO_A4 - coord.getY() * PUNTOS_POR_CM);

		// With any other alignment value no text is drawn, but `endText` still closes the block.
		if (enumAlinea == EnumAlinea.DERECHA) {
			cb.showTextAligned( PdfContentByte.ALIGN_RIGHT, texto, posX, posY, 0);
		} else if (enumAlinea == EnumAlinea.IZQUIER) {
			cb.showTextAligned( PdfContentByte.ALIGN_LEFT, texto, posX, posY, 0);
		} else if (enumAlinea == EnumAlinea.CENTRO) {
			cb.showTextAligned( PdfContentByte.ALIGN_CENTER, texto, posX, posY, 0);
		}
		cb.endText();
	}

}
