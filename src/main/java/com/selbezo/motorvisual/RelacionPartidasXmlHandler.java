package com.selbezo.motorvisual;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Manejador de eventos SAX para el análisis de la estructura del XML que
 * controla las relaciones entre partidas que supongan la modificación de la
 * configuración visual.
 * 
 */
class RelacionPartidasXmlHandler extends DefaultHandler {

	private StringBuffer charactersBuffer = new StringBuffer();
	private boolean tragaCaracteres = false;
	private String nombrePartida;
	private String nombrePartidaRelacionada;
	private String nombreClase;
	/**
	 * Despite its name, this holds partida id to a map from related partida to relation class
	 * name; it is MotorVisual's mapaRelaciones.
	 */
	private final Map mapaEntradas;
	private Map mapaRelaciones;
	
	/**
	 * Constructor.
	 * 
	 * @param mapaEntradas
	 *            Mapa donde se van recopilando las entradas. Sirve de doble
	 *            parámetro de entrada y salida.
	 */
	public RelacionPartidasXmlHandler(Map mapaEntradas) {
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
	public RelacionPartidasXmlHandler(Map mapaEntradas, Logger logger) {
		// The logger is accepted but not kept; this handler does no logging.
		super();
		this.mapaEntradas = mapaEntradas;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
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
		if (qName.equals("Entrada")) {
			// A repeated Entrada name replaces the earlier map of relations for that partida.
			mapaEntradas.put(this.nombrePartida, mapaRelaciones);
		} else if (qName.equals("Relacion")) {
			// Uses the last nombreClaseRelacion read. A Relacion without one reuses the previous
			// class name, or null if none was read.
			mapaRelaciones.put(this.nombrePartidaRelacionada, this.nombreClase);
		} else if (qName.equals("nombreClaseRelacion")) {
			this.nombreClase = this.charactersBuffer.toString().trim();
			tragaCaracteres = false;
		}
	}

	/**
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("Entrada")) {
			this.mapaRelaciones = new HashMap();
			if (attributes != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					// Reads only the attribute called "nombre". If it is missing, the previous
					// partida's name is kept.
					if (attributes.getQName(i).equals("nombre")) {
						this.nombrePartida = attributes.getValue(i);
					}
				}
			}
		} else if (qName.equals("Relacion")) {
			if (attributes != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					if (attributes.getQName(i).equals("nombre")) {
						this.nombrePartidaRelacionada = attributes.getValue(i);
					}
				}
			}
		} else if (qName.equals("nombreClaseRelacion")) {
			tragaCaracteres = true;
			charactersBuffer.setLength(0);
		}
	}
}
