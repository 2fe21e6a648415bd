package com.selbezo.motorvisual;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase que contiene las propiedades de una entrada.
 */
public class Entrada {
	
	private String nombrePartida;
	private String tipoDato;
	private int longitud;
	private int parteEntera;
	private int parteDecimal;
	private boolean admiteNegativos = false;
	private String idTabla;
	private String idPartida;
	/**
	 * Raw map from configuration key to Documento. It is a HashMap unless replaced through the
	 * setter; EntradasXmlHandler casts it to HashMap.
	 */
	private Map mapaDocumentosParaEntrada = new HashMap();
	/**
	 * Boxed on purpose so that "never set" can be told apart from false inside this class; the
	 * getter hides the difference.
	 */
	private Boolean aplicarFormateo;

	/**
	 * Obtiene el atributo <em>longitud</em>.
	 * @return the longitud
	 */
	public int getLongitud() {
		return longitud;
	}

	/**
	 * Establece el atributo <em>longitud</em>.
	 * @param longitud the longitud to set
	 */
	public void setLongitud(int longitud) {
		this.longitud = longitud;
	}

	/**
	 * Obtiene el atributo <em>nombrePartida</em>.
	 * @return the nombrePartida
	 */
	public String getNombrePartida() {
		return nombrePartida;
	}

	/**
	 * Establece el atributo <em>nombrePartida</em>.
	 * @param nombrePartida the nombrePartida to set
	 */
	public void setNombrePartida(String nombrePartida) {
		this.nombrePartida = nombrePartida;
	}

	/**
	 * Obtiene el atributo <em>parteDecimal</em>.
	 * @return the parteDecimal
	 */
	public int getParteDecimal() {
		return parteDecimal;
	}

	/**
	 * Establece el atributo <em>parteDecimal</em>.
	 * @param parteDecimal the parteDecimal to set
	 */
	public void setParteDecimal(int parteDecimal) {
		this.parteDecimal = parteDecimal;
	}

	/**
	 * Obtiene el atributo <em>parteEntera</em>.
	 * @return the parteEntera
	 */
	public int getParteEntera() {
		return parteEntera;
	}

	/**
	 * Establece el atributo <em>parteEntera</em>.
	 * @param parteEntera the parteEntera to set
	 */
	public void setParteEntera(int parteEntera) {
		this.parteEntera = parteEntera;
	}

	/**
	 * Obtiene el atributo <em>tipoDato</em>.
	 * @return the tipoDato
	 */
	public String getTipoDato() {
		return tipoDato;
	}

	/**
	 * Establece el atributo <em>tipoDato</em>.
	 * @param tipoDato the tipoDato to set
	 */
	public void setTipoDato(String tipoDato) {
		this.tipoDato = tipoDato;
	}

	/**
	 * Obtiene el atributo <em>admiteNegativos</em>.
	 * 
	 * @return the admiteNegativos
	 */
	public boolean getAdmiteNegativos() {
		return admiteNegativos;
	}

	/**
	 * Establece el atributo <em>admiteNegativos</em>.
	 * 
	 * @param admiteNegativos
	 *            the admiteNegativos to set
	 */
	public void setAdmiteNegativos(boolean admiteNegativos) {
		this.admiteNegativos = admiteNegativos;
	}

	/**
	 * Establece el ID de la tabla que es fuente de datos.
	 * 
	 * @param idTabla
	 *            ID de la tabla que es fuente de datos.
	 */
	public void setIdTabla(String idTabla) {
		this.idTabla = idTabla;
	}

	/**
	 * Obtiene el atributo <em>idTabla</em>.
	 * @return the idTabla
	 */
	public String getIdTabla() {
		return idTabla;
	}

	/**
	 * Establece el atributo <em>mapaDocumentosParaEntrada</em>.
	 * @param mapaDocumentosParaEntrada the mapaDocumentosParaEntrada to set
	 */
	public void setMapaDocumentosParaEntrada(Map mapaDocumentosParaEntrada) {
		this.mapaDocumentosParaEntrada = mapaDocumentosParaEntrada;
	}

	/**
	 * Obtiene el atributo <em>mapaDocumentosParaEntrada</em>.
	 * 
	 * @return the mapaDocumentosParaEntrada
	 */
	public Map getMapaDocumentosParaEntrada() {
		return mapaDocumentosParaEntrada;
	}

	/**
	 * Establece el atributo <em>idPartida</em>.
	 * @param idPartida the idPartida to set
	 */
	public void setIdPartida(String idPartida) {
		this.idPartida = idPartida;
	}

	/**
	 * Obtiene el atributo <em>idPartida</em>.
	 * @return the idPartida
	 */
	public String getIdPartida() {
		return idPartida;
	}

	/**
	 * Obtiene el atributo <em>aplicarFormateo</em>.
	 * @return the aplicarFormateo
	 */
	public Boolean getAplicarFormateo() {
		// Never returns null: an unset value is reported as false.
		if (aplicarFormateo != null) {
			return aplicarFormateo;
		}
		// Creates a new instance each time, so callers must compare the result with equals or
		// booleanValue, never with ==.
		return new Boolean(false);
	}

	/**
	 * Establece el atributo <em>aplicarFormateo</em>.
	 * @param aplicarFormateo the aplicarFormateo to set
	 */
	public void setAplicarFormateo(boolean aplicarFormateo) {
		this.aplicarFormateo = new Boolean(aplicarFormateo);
	}

}
