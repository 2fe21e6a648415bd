package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.Copias;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;
import com.lowagie.text.Watermark;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Esta clase será llamada y se encargará de realizar todo lo relativo a la definición de datos del pdf
 * así como la de provisión de datos
 *
 */
public class MotorPdf {

	private static Logger logger = Logger.getLogger(MotorPdf.class.getName());

	private static final int LIST_PAGINAS = 0;
	
	private static final int LIST_COPIAS = 1;
	
	private static final int LIST_AGRUPA = 2;
	
	/**
	 * Holds the parsed lists, indexed by LIST_PAGINAS, LIST_COPIAS and LIST_AGRUPA.
	 */
	private List result = null;
	
	private ProveeDat motorDat;
	

	private MiWaterMark miWater;
	
	private ModeloVO modelo;
	
	/**
	 * This constructor loads no definition, so crearPdf always fails with "Definición del PDF no
	 * cargada".
	 */
	public MotorPdf(ModeloVO modelo){
		this.modelo = modelo;
	}
	
	public MotorPdf(ModeloVO modelo,ProveeDat motor){
		this.modelo = modelo;
		// Load failures are only printed; result then stays null and crearPdf reports it.
		cargaDatosModelo();
		this.motorDat = motor;
	}

	private void cargaDatosModelo(){
		SaxDatosPdf datos = new SaxDatosPdf();
		try{
			if(this.modelo == null)
				throw new CreaPdfExcp();
			InputStream is = modelo.getRecursoAsStream("DEFIMPRESION.xml");
			//Pasamos el inputStream al cargaXML
			result = cargaXML(datos, new InputSource(is));
		}catch(CreaPdfExcp ex){
			ex.printStackTrace();
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Utilice este método para cargar los datos del xml
	private void pruebaCarga() {
		SaxDatosPdf datos = new SaxDatosPdf();
		try {
			FileInputStream fstream = new FileInputStream("C:/TRABAJO/DESARROLLO/WAPLICAJ/informativas/desarrollo/Plataforma Informativas/src/com/selbezo/imprimir/pdf/xml/DEF1882005.xml");
			result = cargaXML(datos, new InputSource(fstream));
		} catch (CreaPdfExcp e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(this.result == null)
			logger.log(Level.CONFIG, "No contiene nada.....");
		else{
			
			List listCopias = pruebaGetLista(LIST_COPIAS);
			pintaCopias(listCopias);
			
		}		
	}

	private void pintaCopias(List loCopias){
		Iterator iter = loCopias.iterator();
		Copias h = null;
		while(iter.hasNext()){
			h =(Copias)iter.next();
			logger.log(Level.CONFIG, h.toString());
		}
	}
	
	
	/**
	 * Assumes the parser's result list holds an entry at this index.
	 */
	private List pruebaGetLista(int lista){
		return (List)this.result.get(lista);
	}
	
	private Copias getCopia(String descripcion){
		Copias estaCopia = null;
		
		List listCopias = pruebaGetLista(LIST_COPIAS);
		for(Iterator iter = listCopias.iterator(); iter.hasNext();){
			Copias h = (Copias)iter.next();
			// Returns the first copy whose description matches exactly; null when none does.
			if(h.getDescripcion().equals(descripcion)){
				estaCopia = h;
				break;
			}
			
		}
		
		return estaCopia;
	}
	
	private List<Object> cargaXML(SaxDatos datos, InputSource source) throws CreaPdfExcp{
		XMLReader reader = BaseXml.getParser();

		// Establecer el objeto que recibe los eventos
		reader.setContentHandler(datos);

		// Parsear el documento
		try {
			reader.parse(source);
		} catch (IOException e) {
			throw new CreaPdfExcp(e);
		} catch (SAXException e) {
			throw new CreaPdfExcp(e);
		}finally{
			// The shared parser is always returned, even when parsing fails.
			BaseXml.sueltaParser(reader);
		}

		return (List)datos.getResult();
	}

	/**
	 * Para crear el pdf será necesario la copia del documento es decir: Sin watermaker o Con watermaker
	 * además será necesario el InputStream y el OutputStream
	 * @param descripCopia descripción de la copia
	 * @param ism InputStream
	 * @param osm OutputStream
	 * @throws CreaPdfExcp si ocurre alguna eventualidad se lanza esta excepción
	 */
	public void crearPdf(String descripCopia, InputStream ism, OutputStream osm) 
			throws CreaPdfExcp {
		if(this.result == null)
			throw new CreaPdfExcp("Definición del PDF no cargada");
		Copias estaCopia = getCopia(descripCopia);
		if(estaCopia == null)
			throw new CreaPdfExcp("Copia no encontrada");
		
		// The watermark field set by the overloads is kept across later calls on this instance.
		ProcesaPdf procesaPdf = new ProcesaPdf(this.motorDat, estaCopia);
		procesaPdf.procesa(ism, osm,miWater);
		
		// Both streams are closed here, so callers must not reuse them afterwards.
		try{
			if(ism!=null)
				ism.close();
			if(osm != null)
				osm.close();
		}catch(IOException ex){
			throw new CreaPdfExcp(ex);
		}
	}

	public void crearPdf(String descripCopia, InputStream ism, OutputStream osm, MiWaterMark miWater) 
			throws CreaPdfExcp {
		this.miWater = miWater;
		crearPdf(descripCopia,ism,osm);
	}

	/**
	 * Crea el pdf sin marca de agua; el Watermark recibido no se utiliza
	 * @param descripCopia descripcion de la copia
	 * @param ism InputStream 
	 * @param osm OutputStream
	 * @param miWater Watermark que se ignora
	 * @throws CreaPdfExcp si ocurre alguna eventualidad al procesar el documento el lanzamiento de éste
	 */
	public void crearPdf(String descripCopia, InputStream ism, OutputStream osm, Watermark miWater) 
			throws CreaPdfExcp {
		// This overload always clears the watermark, including any set by an earlier call.
		this.miWater = null;
		crearPdf(descripCopia,ism,osm);
	}
	
	
}
