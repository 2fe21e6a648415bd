/*
 * Pairs an XMLReader with an in-use flag: bloquea sets the flag, while desBloquea and setParser
 * clear it. Nothing here enforces the flag, so callers check isEnUso themselves.
 */
package com.selbezo.informativas.xml;

import org.xml.sax.XMLReader;

public class ContParser {

	XMLReader parser;
	boolean benUso = false;
	
	public ContParser() {
		super();
	}

	public ContParser(XMLReader parser) {
		super();
		this.parser = parser;
	}

	public boolean isEnUso() {
		return benUso;
	}

	public XMLReader getParser() {
		return parser;
	}

	public void setParser(XMLReader parser) {
		this.benUso = false;
		this.parser = parser;
	}

	public void desBloquea() {
		this.benUso = false;
	}
	
	public void bloquea() {
		this.benUso = true;
	}

}
