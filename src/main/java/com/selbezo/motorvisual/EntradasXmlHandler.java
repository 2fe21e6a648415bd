/*
 * Builds Entrada objects from an XML stream, keyed by the text of their idVariable element, and
 * attaches Documento objects to entries already stored. startElement opens a new Entrada on
 * "Entradas" or a new Documento on "Documento", and turns on text capture for leaf tags.
 * characters gathers that text, and endElement reads it into the open object. Leaf values read
 * while no Entrada is open go into handler fields, which fill the entry's unset values when an
 * Entradas element closes. A Documento has to close after the Entradas it names, because it is
 * looked up in mapaEntradas.
 */
package com.selbezo.motorvisual;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Manejador de eventos SAX para el análisis de la estructura del XML que
 * controla el comportamiento visual.
 *
 */
class EntradasXmlHandler extends DefaultHandler {

	/**
	 * Text of the current leaf element; emptied each time a captured element starts.
	 */
	private StringBuffer charactersBuffer = new StringBuffer();
	private boolean tragaCaracteres = false;
	private String nombrePartida;
	private String tipoDato;
	/**
	 * Fallback numbers, used only where the entry still holds 0, which is read as "not set".
	 */
	private int longitud;
	private int parteEntera;
	private int parteDecimal;
	private boolean admiteNegativos;
	private String idTabla;
	private boolean aplicarFormateo;
	/**
	 * Output map shared with the caller: idVariable text maps to Entrada.
	 */
	private final Map mapaEntradas;
	private Entrada entradaVisual;
	private Documento documento;
	private Map mapaTablasModelo;
	private Map mapaPartidasTabla;
	private final Logger logger;
	
	/**
	 * Constructor.
	 * 
	 * @param mapaEntradas
	 *            Mapa donde se van recopilando las entradas. Sirve de doble
	 *            parámetro de entrada y salida.
	 */
	public EntradasXmlHandler(Map mapaEntradas) {
		this(mapaEntradas, Logger.getAnonymousLogger());
	}
	
	/**
	 * Constructor.
	 * 
	 * @param mapaEntradas
	 *            Mapa donde se van recopilando las entradas. Sirve de doble
	 *            parámetro de entrada y salida.
	 * @param logger Objeto para grabar eventos.
	 */
	public EntradasXmlHandler(Map mapaEntradas, Logger logger) {
		super();
		this.mapaEntradas = mapaEntradas;
		this.logger = logger;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one element's text over several calls, so the pieces are appended rather
		// than replaced.
		if (tragaCaracteres) {
			charactersBuffer.append(ch, start, length);
		}
	}

	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			if (qName.equals("Entradas")) {
				// tipoDato and nombrePartida are overwritten unconditionally from handler fields
				// holding the last TipoDato and idVariable text read, wherever those elements
				// appeared.
				this.entradaVisual.setTipoDato(this.tipoDato);
				this.entradaVisual.setNombrePartida(this.nombrePartida);
				// Example: an entry with no Longitud keeps 0, so it takes the handler's longitud;
				// an entry with Longitud 10 keeps 10.
				if (this.entradaVisual.getLongitud() == 0) {
					this.entradaVisual.setLongitud(this.longitud);
				}
				if (this.entradaVisual.getParteDecimal() == 0) {
					this.entradaVisual.setParteDecimal(this.parteDecimal);
				}
				if (this.entradaVisual.getParteEntera() == 0) {
					this.entradaVisual.setParteEntera(this.parteEntera);
				}
				if(this.entradaVisual.getIdTabla() == null)
					this.entradaVisual.setIdTabla(this.idTabla);
				if(!this.entradaVisual.getAdmiteNegativos())
					this.entradaVisual.setAdmiteNegativos(admiteNegativos);
				if(this.entradaVisual.getTipoDato() != null)
					this.entradaVisual.setTipoDato(this.tipoDato);
				// The handler's AplicarFormateo value is applied only when the entry's own value
				// is not true.
				if (!Boolean.TRUE.equals(this.entradaVisual.getAplicarFormateo())) {
					this.entradaVisual.setAplicarFormateo(
							this.aplicarFormateo);
				}
				// A later Entradas with the same idVariable text replaces the earlier entry in the
				// map.
				mapaEntradas.put(this.nombrePartida, this.entradaVisual);
				// With no entry open, leaf values that follow go to the fallback fields.
				this.entradaVisual = null;
			} else if (qName.equals("TipoDato")) {
				// The handler field is always updated, so this value also serves as the fallback
				// at the next Entradas close.
				this.tipoDato = this.charactersBuffer.toString().trim();
				if (this.entradaVisual != null) {
					this.entradaVisual.setTipoDato(this.tipoDato);
				}
				this.tragaCaracteres = false;
			} else if (qName.equals("idVariable")) {
				this.nombrePartida = this.charactersBuffer.toString().trim();
				if (this.entradaVisual != null) {
					this.entradaVisual.setIdPartida(this.nombrePartida);
				}
				if (this.documento != null) {
					this.documento.setIdVariable(this.nombrePartida);
				}
				tragaCaracteres = false;
			} else if (qName.equals("Longitud")) {
				this.longitud = parseInt();
				if (this.entradaVisual != null) {
					this.entradaVisual.setLongitud(this.longitud);
				}
				tragaCaracteres = false;
			} else if (qName.equals("NumeroEnteros")) {
				if (this.entradaVisual == null) {
					this.parteEntera = parseInt();
				} else {
					this.entradaVisual.setParteEntera(parseInt());
				}
				tragaCaracteres = false;
			} else if (qName.equals("NumeroDecimales")) {
				if (this.entradaVisual == null) {
					this.parteDecimal = parseInt();
				} else {
					this.entradaVisual.setParteDecimal(parseInt());
				}
				tragaCaracteres = false;
			} else if (qName.equals("admiteNegativos")) {
				// Only the presence of the element matters; its text is ignored and the value is
				// set to true.
				if (this.entradaVisual == null)
					this.admiteNegativos = true;
				else
					entradaVisual.setAdmiteNegativos(true);
				tragaCaracteres = false;
			} else if (qName.equals("idTabla")) {
				if (this.entradaVisual == null) {
					this.idTabla = this.charactersBuffer.toString().trim();
				} else {
					this.entradaVisual.setIdTabla(this.charactersBuffer.toString().trim());
				}
				tragaCaracteres = false;
			} else if (qName.equals("AplicarFormateo")) {
				if (this.entradaVisual == null) {
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text gives false.
					this.aplicarFormateo = Boolean.valueOf(
							this.charactersBuffer.toString().trim()).booleanValue();
				} else {
					this.entradaVisual.setAplicarFormateo(Boolean.valueOf(
							this.charactersBuffer.toString().trim()).booleanValue());
				}
				tragaCaracteres = false;
			} else if (qName.equals("Nombre")) {
				// Nombre, porDefecto and both class-name tags expect an open Documento; outside
				// one, the exception is caught by the outer catch and the value is lost.
				this.documento.setClaveConfiguracion(this.charactersBuffer.toString().trim());
				tragaCaracteres = false;
			} else if (qName.equals("porDefecto")) {
				// Same rule as Boolean.valueOf: only "true", ignoring case, gives true.
				Boolean porDefecto = new Boolean(this.charactersBuffer.toString().trim());
				this.documento.setConfiguracionPorDefecto(porDefecto.booleanValue());
				tragaCaracteres = false;
			} else if (qName.equals("nombreClaseDocumento")) {
				this.documento.setNombreClaseDocumento(this.charactersBuffer.toString().trim());
				tragaCaracteres = false;
			} else if (qName.equals("nombreClaseFormateadora")) {
				this.documento.setNombreClaseFormateadora(this.charactersBuffer.toString().trim());
				tragaCaracteres = false;
			} else if (qName.equals("Documento")) {
				try{
					// The Documento is filed under its claveConfiguracion in the Entrada whose key
					// matches its idVariable; if no such entry exists, the exception is caught, a
					// message is printed and the document is dropped.
					Entrada entrada = (Entrada) mapaEntradas.get(this.documento.getIdVariable());
					Map mapaDocsParaEntrada = (HashMap) entrada.getMapaDocumentosParaEntrada();
					mapaDocsParaEntrada.put(this.documento.getClaveConfiguracion(), 
											this.documento);
				}catch(Exception e){
					System.out.println("Error en "+qName+" (IdVariable = "+this.documento.getIdVariable()+")");
				}finally{
					// Cleared in every case, so each Documento element starts from a fresh object.
					this.documento = null;
				}
			}
		} catch (Exception e) {
			// Any exception is printed with the element name and swallowed, so parsing goes on
			// with the next element.
			System.out.println("Error en "+qName);
		}
	}

	/**
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("Entradas")) {
			this.entradaVisual = new Entrada();
		} else if (qName.equals("TipoDato") || qName.equals("Longitud")
				|| qName.equals("NumeroDecimales")
				|| qName.equals("NumeroEnteros") || qName.equals("porDefecto")
				|| qName.equals("Nombre") || qName.equals("idVariable")
				|| qName.equals("nombreClaseDocumento") || qName.equals("nombreClaseFormateadora")
				|| qName.equals("admiteNegativos")
				|| qName.equals("idTabla")
				|| qName.equals("NumeroCampo")
				|| qName.equals("AplicarFormateo")) {
			tragaCaracteres = true;
			// Emptying here keeps text from an earlier element out of this one's value.
			charactersBuffer.setLength(0);
		} else if (qName.equals("Documento")) {
			// Fields not set by child elements keep the no-argument constructor's values, for
			// example an empty claveConfiguracion.
			this.documento = new Documento();
		}
	}
	
	/**
	 * Obtiene el valor numérico de un campo capturado para un elemento del XML.
	 * 
	 * @return Valor numérico. 0 si se produce un error de formato.
	 */
	private int parseInt() {
		// Returns 0 on bad text, which endElement then treats as unset. Example: " 12 " gives 12
		// after trimming; "abc" is logged and gives 0.
		int resultado = 0;
		try {
			resultado = Integer.parseInt(this.charactersBuffer.toString().trim());
		} catch (NumberFormatException e) {
			logger.log(Level.SEVERE, "MotorVisual", e.getMessage());
		}
		return resultado;
	}
}
