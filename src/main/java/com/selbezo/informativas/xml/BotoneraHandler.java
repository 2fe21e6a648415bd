/*
 * SAX handler that builds a map of TipoBotonera objects keyed by lowercased panel name. A
 * conBotonera element creates the map and the value lists, so it must come before the other
 * elements. nombrePanel and titulo take the panel name and title from their attributes, and
 * BAvalor and BSvalor append previous and next values and fields. Closing nombrePanel packs what
 * was gathered into one entry and starts fresh lists.
 */
package com.selbezo.informativas.xml;

import com.selbezo.informativas.gui.TipoBotonera;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BotoneraHandler extends DefaultHandler {

  private String panel = null;
  private String titulo = null;
  private ArrayList siguiente = null;
  private ArrayList anterior = null;
  private ArrayList campoSiguiente = null;
  private ArrayList campoAnterior = null;
  private boolean botonera = false;
  /**
   * Null until a conBotonera element is read, so getBotonera returns null for documents without
   * one.
   */
  private HashMap conjunto = null;

  public BotoneraHandler() {}

  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
    if (qName.equals("conBotonera")) {
      botonera = true;
      conjunto = new HashMap();
      siguiente = new ArrayList();
      anterior = new ArrayList();
      campoSiguiente = new ArrayList();
      campoAnterior = new ArrayList();
    }
    else if (qName.equals("nombrePanel")) {
      if (atts != null) {
        for (int i = 0; i < atts.getLength(); i++) {
          if (atts.getQName(i).equals("panel")) {
            panel = atts.getValue(i);
          }
        }
      }
    }
    else if (qName.equals("titulo")) {
      if (atts != null) {
        for (int i = 0; i < atts.getLength(); i++) {
          if (atts.getQName(i).equals("name")) {
            titulo = atts.getValue(i);
          }
        }
      }
    }
    else if (qName.equals("BAvalor")) {
      // Values go to anterior and fields go to campoAnterior separately, so their positions match
      // only when each BAvalor carries both attributes.
      if (atts != null) {
        for (int i = 0; i < atts.getLength(); i++) {
          if (atts.getQName(i).equals("name")) {
            anterior.add(atts.getValue(i));
          }
          else if (atts.getQName(i).equals("campo")) {
            campoAnterior.add(atts.getValue(i));
          }
        }
      }
    }
    else if (qName.equals("BSvalor")) {
      if (atts != null) {
        for (int i = 0; i < atts.getLength(); i++) {
          if (atts.getQName(i).equals("name")) {
            siguiente.add(atts.getValue(i));
          }
          else if (atts.getQName(i).equals("campo")) {
            campoSiguiente.add(atts.getValue(i));
          }
        }
      }
    }
  }

  public boolean isBotonera() {
    return botonera;
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (qName.equals("nombrePanel")) {
      // Requires the panel attribute to have been set. A second panel with the same lowercased
      // name replaces the earlier entry.
      TipoBotonera tipoBoton = new TipoBotonera(panel.toLowerCase(), titulo, siguiente, anterior, campoSiguiente,
          campoAnterior);
      conjunto.put(panel.toLowerCase(), tipoBoton);
      panel = null;
      titulo = null;
      siguiente = null;
      anterior = null;
      campoSiguiente = null;
      campoAnterior = null;
      // New lists replace the ones just handed over, so the next panel starts empty.
      siguiente = new ArrayList();
      anterior = new ArrayList();
      campoSiguiente = new ArrayList();
      campoAnterior = new ArrayList();
    }
  }

  public HashMap getBotonera() {
    return conjunto;
  }
}
