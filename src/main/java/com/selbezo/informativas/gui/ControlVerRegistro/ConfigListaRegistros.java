/*
 * Holds the settings of one record list, read from a properties stream in a constructor and then
 * exposed through plain getters and setters. Both loading constructors fill each field from the
 * key of the same name, except nombreComponente, which comes from the key componente. The column
 * list colSQL and the header list names have their commas turned into "# " when the current model
 * is code 184 of exercise 2006. The current model comes from the stored controller or, without
 * one, from the main frame. The getters of those two lists repeat that check on every call.
 */
package com.selbezo.informativas.gui.ControlVerRegistro;

import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Almacena todos los parámetros de configuración de una lista de registros
 * Para cada una de las listas tenemos un config_listanombrelista.properties
 *
 */

public class ConfigListaRegistros {
	
	private String nombreTabla;
	private String nombreLista;
	private String nombre;
	private String nombreClasePanel;
	private String tituloPanelVerRegistro;
	private String sql;
	private String names;
	private String colSQL;
	private String prefijo;
	private String sizeY;
	private String sizeX;
	private String select;
	private String nombreComponente;
	private String nombreRegistro;
	private String nombreRegistroPlural;
	private String idCampo;
	private String consulta_sql;
	private String consulta_names;
	private String consulta_colSQL;
	private String consulta_totales;
	/**
	 * Source of the current model. It stays null with the no-argument and one-stream constructors,
	 * which makes getModeloActual go through the main frame.
	 */
	private IControladorPlataformaInformativas controlador;

	/**
	 * Leaves every field null, so values come only from the setters; getColSQL and getNames still
	 * need a current model to exist.
	 */
	public ConfigListaRegistros() {
	}

	/**
	 * Loads the properties, closes the stream and copies each key into its field; a key that is
	 * absent leaves its field null. If loading fails, the stack trace is printed and construction
	 * goes on with whatever was read, possibly nothing.
	 */
	public ConfigListaRegistros(InputStream ficheroConfig) {

		Properties propiedades = new Properties();
		try {
			propiedades.load(ficheroConfig);
			// The close is reached only after a successful load; on an IOException the stream is
			// left open for the caller.
			ficheroConfig.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		colSQL = propiedades.getProperty("colSQL");
		names = propiedades.getProperty("names");
		
		// For model 184, exercise 2006, each comma becomes "# ", so "A,B,C" becomes "A# B# C".
		// Both keys must then be present, since replace is called on them directly.
		ModeloVO modelo = getModeloActual();
		if("184".equals(modelo.getCodigo()) && "2006".equals(modelo.getEjercicio())){
			colSQL = colSQL.replace(",","# ");
			names = names.replace(",","# ");			
		}
		
		nombre = propiedades.getProperty("nombre");
		nombreClasePanel = propiedades.getProperty("nombreClasePanel");
		nombreLista = propiedades.getProperty("nombreLista");
		nombreTabla = propiedades.getProperty("nombreTabla");
		sql = propiedades.getProperty("sql");
		tituloPanelVerRegistro = propiedades.getProperty("tituloPanelVerRegistro");
		prefijo = propiedades.getProperty("prefijo");
		sizeX = propiedades.getProperty("sizeX");
		sizeY = propiedades.getProperty("sizeY");
		select = propiedades.getProperty("select");
		nombreComponente = propiedades.getProperty("componente");
		nombreRegistro = propiedades.getProperty("nombreRegistro");
		nombreRegistroPlural = propiedades.getProperty("nombreRegistroPlural");
		idCampo = propiedades.getProperty("idCampo");
		consulta_colSQL = propiedades.getProperty("consulta_colSQL");
		consulta_names = propiedades.getProperty("consulta_names");
		consulta_sql = propiedades.getProperty("consulta_sql");
		consulta_totales = propiedades.getProperty("consulta_totales");
	}
	
	/**
	 * Same loading as the one-stream constructor, but the model is taken from the given controller
	 * instead of the main frame.
	 */
	public ConfigListaRegistros(InputStream ficheroConfig, IControladorPlataformaInformativas cont) {

		Properties propiedades = new Properties();
		try {
			propiedades.load(ficheroConfig);
			ficheroConfig.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Must be set before getModeloActual runs below, otherwise the model lookup would fall
		// back to the main frame.
		controlador = cont;

		colSQL = propiedades.getProperty("colSQL");
		names = propiedades.getProperty("names");
		
		ModeloVO modelo = getModeloActual();
		if("184".equals(modelo.getCodigo()) && "2006".equals(modelo.getEjercicio())){
			colSQL = colSQL.replace(",","# ");
			names = names.replace(",","# ");			
		}
		
		nombre = propiedades.getProperty("nombre");
		nombreClasePanel = propiedades.getProperty("nombreClasePanel");
		nombreLista = propiedades.getProperty("nombreLista");
		nombreTabla = propiedades.getProperty("nombreTabla");
		sql = propiedades.getProperty("sql");
		tituloPanelVerRegistro = propiedades.getProperty("tituloPanelVerRegistro");
		prefijo = propiedades.getProperty("prefijo");
		sizeX = propiedades.getProperty("sizeX");
		sizeY = propiedades.getProperty("sizeY");
		select = propiedades.getProperty("select");
		nombreComponente = propiedades.getProperty("componente");
		nombreRegistro = propiedades.getProperty("nombreRegistro");
		nombreRegistroPlural = propiedades.getProperty("nombreRegistroPlural");
		idCampo = propiedades.getProperty("idCampo");
		consulta_colSQL = propiedades.getProperty("consulta_colSQL");
		consulta_names = propiedades.getProperty("consulta_names");
		consulta_sql = propiedades.getProperty("consulta_sql");
		consulta_totales = propiedades.getProperty("consulta_totales");
	}
	
        /**
 * Obtiene el modelo actual del controlador o, si no hay, del frame principal.
 */
private ModeloVO getModeloActual() {
		ModeloVO modelo = null;
                                        // A null controller means the static
                                        // FrameInformativas.elFrame must already exist. Every
                                        // caller here uses the returned model without a null
                                        // check.
                                        if(controlador == null)
                                            modelo = FrameInformativas.elFrame.getVistaInformativas().getControlador().getModeloActual();
                                        else
                                            modelo = controlador.getModeloActual();
            return modelo;
    }

	/**
	 * Applies the same 184/2006 comma rewrite again before returning and stores the result. After
	 * one rewrite no commas remain, so repeat calls return the same string; a value passed to
	 * setColSQL with commas is rewritten on its next read.
	 */
	public String getColSQL() {
		
		ModeloVO modelo = getModeloActual();
		if("184".equals(modelo.getCodigo()) && "2006".equals(modelo.getEjercicio())){
			colSQL = colSQL.replace(",","# ");
		}
		return colSQL;
	}

	public void setColSQL(String colSQL) {
		this.colSQL = colSQL;
	}

	/**
	 * Same per-call rewrite as getColSQL, applied to names and stored back into the field.
	 */
	public String getNames() {
		ModeloVO modelo = getModeloActual();
		if("184".equals(modelo.getCodigo()) && "2006".equals(modelo.getEjercicio())){
			names = names.replace(",","# ");			
		}
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombreClasePanel() {
		return nombreClasePanel;
	}

	public void setNombreClasePanel(String nombreClasePanel) {
		this.nombreClasePanel = nombreClasePanel;
	}

	public String getNombreLista() {
		return nombreLista;
	}

	public void setNombreLista(String nombreLista) {
		this.nombreLista = nombreLista;
	}

	public String getNombreTabla() {
		return nombreTabla;
	}

	public void setNombreTabla(String nombreTabla) {
		this.nombreTabla = nombreTabla;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getTituloPanelVerRegistro() {
		return tituloPanelVerRegistro;
	}

	public void setTituloPanelVerRegistro(String tituloPanelVerRegistro) {
		this.tituloPanelVerRegistro = tituloPanelVerRegistro;
	}

	public String getPrefijo() {
		return prefijo;
	}

	public void setPrefijo(String prefijo) {
		this.prefijo = prefijo;
	}

	public void setSizeX(String sizeX) {
		this.sizeX = sizeX;
	}

	public String getSizeX() {
		return sizeX;
	}

	public void setSizeY(String sizeY) {
		this.sizeY = sizeY;
	}

	public String getSizeY() {
		return sizeY;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getNombreComponente() {
		return nombreComponente;
	}

	public String getIdCampo() {
		return idCampo;
	}

	public void setIdCampo(String idCampo) {
		this.idCampo = idCampo;
	}

	public String getNombreRegistro() {
		return nombreRegistro;
	}

	public void setNombreRegistro(String nombreRegistro) {
		this.nombreRegistro = nombreRegistro;
	}

	public String getNombreRegistroPlural() {
		return nombreRegistroPlural;
	}

	public void setNombreRegistroPlural(String nombreRegistroPlural) {
		this.nombreRegistroPlural = nombreRegistroPlural;
	}

	public String getConsulta_sql() {
		return consulta_sql;
	}

	public void setConsulta_sql(String consulta_sql) {
		this.consulta_sql = consulta_sql;
	}

	public String getConsulta_names() {
		return consulta_names;
	}

	public void setConsulta_names(String consulta_names) {
		this.consulta_names = consulta_names;
	}

	public String getConsulta_colSQL() {
		return consulta_colSQL;
	}

	public void setConsulta_colSQL(String consulta_colSQL) {
		this.consulta_colSQL = consulta_colSQL;
	}

	public String getConsulta_totales() {
		return consulta_totales;
	}

	public void setConsulta_totales(String consulta_totales) {
		this.consulta_totales = consulta_totales;
	}
}
