package com.selbezo.informativas.preferencias;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.vo.ModeloVO;

import javax.swing.tree.TreePath;

/**
 * Datos de uno entrada en la lista de preferencias
 * 
 * 
 */
public class DatosPreferencia {

	private String nombre=null;
	private String keyNombre=null;
	private boolean nombreEstablecido;
	private boolean keyNombreEstablecido;
	private String panel = null;
	private String prop = null;
	private String key = null;
	private boolean prefAjenas = false;
	private ClassLoader pluginLoader = null;
	private ModeloVO modeloVo;
	private TreePath path;

	/**
	 * Obtiene la clave del panel de preferencias.
	 * 
	 * @return
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Define la clave del panel de preferencias.
	 * 
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Obtiene el nombre del panel de preferencias.
	 * 
	 * @return
	 */
	public String getPanel() {
		return panel;
	}

	/**
	 * Define el nombre del panel de preferencias.
	 * 
	 * @param panel
	 */
	public void setPanel(String panel) {
		this.panel = panel;
	}

	/**
	 * Obtiene la propiedad de la entrada
	 * 
	 * @return
	 */
	public String getProp() {
		return prop;
	}

	/**
	 * Define la propiedad de la entrada
	 * 
	 * @param prop
	 */
	public void setProp(String prop) {
		this.prop = prop;
	}

	/**
	 * Obtiene el nombre de la preferencia.
	 * 
	 * @return
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Define el nombre de la preferencia.
	 * 
	 * @param nombre
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
		// An empty or null name counts as not set; setting a name always cancels the key-based
		// label.
		nombreEstablecido = nombre != null && !nombre.equals("");
		keyNombreEstablecido = false;
	}

	public boolean isPrefAjenas() {
		return prefAjenas;
	}

	public void setPrefAjenas(boolean prefAjenas) {
		this.prefAjenas = prefAjenas;
	}
	
	/**
	 * Devuelve el modeloVO al que pertenecen las propiedades que se están 
	 * utilizando
	 * 
	 * @return
	 */
	public ModeloVO getModeloVo() {
		return modeloVo;
	}

	
	/**
	 * Define el modeloVO al que pertenecen las propiedades que se están 
	 * utilizando
	 * 
	 * @param modeloVo
	 */
	public void setModeloVo(ModeloVO modeloVo) {
		this.modeloVo = modeloVo;
	}

	/**
	 * Devuelve el ClassLoader con el que se cargó el plugin al que pertenece 
	 * la preferencia
	 * 
	 * @return
	 */
	public ClassLoader getPluginLoader() {
		return pluginLoader;
	}

	/**
	 * Define el ClassLoader con el que se cargó el plugin al que
	 * pertenece la preferencia
	 * 
	 * @param pluginLoader
	 */
	public void setPluginLoader(ClassLoader pluginLoader) {
		this.pluginLoader = pluginLoader;
		
	}

	/**
	 * Reinicia el estado del objeto.
	 */
	public void inicializa() {
		
		// Empty strings, not null, so getKey never returns null after this, and toString gives ""
		// because both flags end up false.
		setKey("");
		setKeyNombre("");
		setModeloVo(null);
		setNombre("");
		setPanel("");
		setPluginLoader(null);
		setPrefAjenas(false);
		setProp("");
	}
	
	/**
	 * Obtiene el path del nodo del arbol de preferencias.
	 * 
	 * @return
	 */
	public TreePath getPath() {
		return path;
	}

	/**
	 * Establece el path al nodo del arbol de preferencias.
	 * 
	 * @param path
	 */
	public void setPath(TreePath path) {
		this.path = path;
	}

	public String getKeyNombre() {
		return keyNombre;
	}

	public void setKeyNombre(String keyNombre) {
		this.keyNombre = keyNombre;
		// Mirror of setNombre: a non-empty key turns the literal name off, so whichever setter ran
		// last wins.
		keyNombreEstablecido = keyNombre != null && !keyNombre.equals("");
		nombreEstablecido = false;
	}
	
	/**
	 * 
	 * @return the nombreEstablecido
	 */
	public boolean isNombreEstablecido() {
		return nombreEstablecido;
	}
	
	/**
	 * 
	 * @return the keyNombreEstablecido
	 */
	public boolean isKeyNombreEstablecido() {
		return keyNombreEstablecido;
	}

	@Override
	public String toString(){
		// The literal name wins; with neither set the label is empty, which is what the JTree
		// shows.
		String name;
		
		if(isNombreEstablecido())
			name = nombre;
		else 
			if (isKeyNombreEstablecido())
				name = getKeyNombreText();
			else
				name = "";
		
		return name;
	}
	
	private String getKeyNombreText(){
		String name;
		
		// Plugin entries look up "modelomensajes"; the platform's own entries use its preferences
		// bundle.
		if (isPrefAjenas()){
			name = GestorIdiomas.getGestorIdiomas().getString("modelomensajes", keyNombre);
		} else {
			name = GestorIdiomas.getGestorIdiomas().getString("com.selbezo.informativas.idiomas.preferenciasmensajes", keyNombre);
		}
		
		return name;
	}
}
