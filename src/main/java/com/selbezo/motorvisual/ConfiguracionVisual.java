package com.selbezo.motorvisual;

/**
 * Clase que informa sobre la configuración visual asociada a una partida.
 *
 */
public class ConfiguracionVisual {
	
	/**
	 * Never set by either constructor, so it stays null until setNombrePartida is called;
	 * getEntrada().getNombrePartida() is the value filled from the XML.
	 */
	private String nombrePartida;
	private String claveConfiguracion;
	private boolean configuracionPorDefecto = false;
	private String nombreClaseDocumento;
	private String nombreClaseFormateadora;
	private String tipoDato;
	private int longitud;
	private int parteEntera;
	private int parteDecimal;
	private boolean aplicarFormateo = false;
	private boolean admiteNegativos = false;
	private Entrada entrada = null;

	/**
	 * Constructor.
	 * 
	 * @param documento
	 *            Documento asociado con los parámetros de configuración.
	 * @param entrada
	 *            Entrada asociada a la partida.
	 */
	public ConfiguracionVisual(Entrada entrada,
			Documento documento) {
		// Copies values rather than holding them live: later changes to the Documento or Entrada
		// are not reflected here, except through getEntrada().
		super();
		this.entrada = entrada;
		// The Documento supplies only the configuration key, the default flag and the two class
		// names; every format field comes from the Entrada.
		this.claveConfiguracion = documento.getClaveConfiguracion();
		this.configuracionPorDefecto = documento.isConfiguracionPorDefecto();
		this.nombreClaseDocumento = documento.getNombreClaseDocumento();
		this.nombreClaseFormateadora = documento.getNombreClaseFormateadora();
		this.tipoDato = entrada.getTipoDato();
		this.longitud = entrada.getLongitud();
		this.parteEntera = entrada.getParteEntera();
		this.parteDecimal = entrada.getParteDecimal();
		// A null aplicarFormateo in the Entrada reads as false, because Entrada.getAplicarFormateo
		// never returns null.
		this.admiteNegativos = entrada.getAdmiteNegativos();
		// The Boolean from Entrada is unboxed here; this does not fail because that getter
		// substitutes false for null.
		this.aplicarFormateo = entrada.getAplicarFormateo();
	}

	/**
	 * Constructor al que se le facilita sólo la entrada.
	 * 
	 * @param entrada
	 *            Entrada de la partida de la que se toman los parámetros de
	 *            la configuración.
	 */
	public ConfiguracionVisual(Entrada entrada) {
		// With no Documento, claveConfiguracion and both class names stay null and
		// configuracionPorDefecto stays false.
		this.entrada = entrada;
		this.tipoDato = entrada.getTipoDato();
		this.longitud = entrada.getLongitud();
		this.parteEntera = entrada.getParteEntera();
		this.parteDecimal = entrada.getParteDecimal();
		this.admiteNegativos = entrada.getAdmiteNegativos();
		this.aplicarFormateo = entrada.getAplicarFormateo();
	}

	/**
	 * Obtiene el atributo <em>claveConfiguracion</em>.
	 * @return the claveConfiguracion
	 */
	public String getClaveConfiguracion() {
		return claveConfiguracion;
	}

	/**
	 * Establece el atributo <em>claveConfiguracion</em>.
	 * @param claveConfiguracion the claveConfiguracion to set
	 */
	public void setClaveConfiguracion(String claveConfiguracion) {
		this.claveConfiguracion = claveConfiguracion;
	}

	/**
	 * Obtiene el atributo <em>configuracionPorDefecto</em>.
	 * @return the configuracionPorDefecto
	 */
	public boolean isConfiguracionPorDefecto() {
		return configuracionPorDefecto;
	}

	/**
	 * Establece el atributo <em>configuracionPorDefecto</em>.
	 * @param configuracionPorDefecto the configuracionPorDefecto to set
	 */
	public void setConfiguracionPorDefecto(boolean configuracionPorDefecto) {
		this.configuracionPorDefecto = configuracionPorDefecto;
	}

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
	 * Obtiene el atributo <em>nombreClaseDocumento</em>.
	 * @return the nombreClaseDocumento
	 */
	public String getNombreClaseDocumento() {
		return nombreClaseDocumento;
	}

	/**
	 * Establece el atributo <em>nombreClaseDocumento</em>.
	 * @param nombreClaseDocumento the nombreClaseDocumento to set
	 */
	public void setNombreClaseDocumento(String nombreClaseDocumento) {
		this.nombreClaseDocumento = nombreClaseDocumento;
	}

	/**
	 * Obtiene el atributo <em>nombreClaseFormateadora</em>.
	 * @return the nombreClaseFormateadora
	 */
	public String getNombreClaseFormateadora() {
		return nombreClaseFormateadora;
	}

	/**
	 * Establece el atributo <em>nombreClaseFormateadora</em>.
	 * @param nombreClaseFormateadora the nombreClaseFormateadora to set
	 */
	public void setNombreClaseFormateadora(String nombreClaseFormateadora) {
		this.nombreClaseFormateadora = nombreClaseFormateadora;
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
	 * Obtiene el atributo <em>aplicarFormateo</em>.
	 * @return the aplicarFormateo
	 */
	public boolean getAplicarFormateo() {
		return aplicarFormateo;
	}

	/**
	 * Establece el atributo <em>aplicarFormateo</em>.
	 * @param aplicarFormateo the aplicarFormateo to set
	 */
	public void setAplicarFormateo(boolean aplicarFormateo) {
		this.aplicarFormateo = aplicarFormateo;
	}

	/**
	 * Obtiene el atributo <em>entrada</em>.
	 * 
	 * @return the entrada
	 */
	public Entrada getEntrada() {
		// Returns the same Entrada passed to the constructor, so a caller can reach its map of
		// documents through it.
		return entrada;
	}

}
