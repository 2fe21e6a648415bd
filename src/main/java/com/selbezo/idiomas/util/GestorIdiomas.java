package com.selbezo.idiomas.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Clase que se encarga de devolver el resource 
 * bundle de un package determinado para un 
 * idioma específico. Se encarga de definir 
 * cuáles son los idiomas permitidos correspondientes
 * con cada Locale
 *
 */
public class GestorIdiomas{

	/* HashMap con los resource bundles para cada package utilizados */
	private HashMap bundles;
	/* HashMap con las localizaciones para los diferentes idiomas */
	private HashMap locales;

	private String idioma;
	private static GestorIdiomas gestor;

	private List loaders;
	
	/**
	 * Lazy singleton without synchronization; concurrent first calls may build two instances.
	 */
	public static GestorIdiomas getGestorIdiomas() {
		if (gestor == null)
			gestor = new GestorIdiomas();
		return gestor;
	}

	/**
	 * Constructor GestorIdiomas de tipo privado 
	 * para realizar un Singleton
	 */
	private GestorIdiomas() {
		bundles = new HashMap();
		locales = new HashMap();
		loaders = new ArrayList();
		
		// Locales must be registered before any lookup; getString takes its Locale from this map.
		this.initLocales();
		// Por defecto los textos se obtienen en castellano
		idioma = "es_ES";
	}

	private void initLocales() {
		locales.put("es_ES", new Locale("es", "ES"));
		locales.put("ca_ES", new Locale("ca", "ES"));
		locales.put("gl_ES", new Locale("gl", "ES"));
		locales.put("ca_ES_Valenciano", new Locale("ca", "ES", "Valenciano"));
	}

	/**
	 * Método setIdioma con el que se determina 
	 * el idioma que hay que obtener
	 * @param idioma String Identificador del idioma
	 */
	public void setIdioma(String idioma){
		//Hay que vaciar los bundles para que se carguen los de los ficheros en el nuevo idioma seleccionado.
		this.bundles.clear();
		// An id not registered in initLocales gives a null Locale when the next bundle is loaded.
		this.idioma = idioma;
	}

	/**
	 * Método getString que devuelve el valor de la key, con el nombre
	 * @param nombrePackage String
	 * @param nombreKey String
	 * @return String El texto para la key en el idioma seleccionado
	 */
	public String getString(String nombrePackage, String nombreKey){
		// Each bundle is cached per package name until setIdioma clears the cache.
		if (!bundles.containsKey(nombrePackage)){
			Locale loc = (Locale)locales.get(this.idioma);
			ResourceBundle r = null;
			try {
				// Lookup tries the default class loader first and falls back to the registered
				// loaders only when it fails.
				r = ResourceBundle.getBundle(nombrePackage, loc );
			}catch(RuntimeException e) {
				r = tryLoaders(nombrePackage, nombreKey, loc);
			}
			// A failed load is not cached, so the next call retries it.
			if (r != null)
				bundles.put(nombrePackage, r);
		}
		// When no bundle is found the key itself is returned; a missing key inside a found bundle
		// throws MissingResourceException.
		return (bundles.get(nombrePackage) != null ? ((ResourceBundle)bundles.get(nombrePackage)).getString(nombreKey) : nombreKey);
	}

	private ResourceBundle tryLoaders(String nombrePackage, String nombreKey, Locale loc) {
		ResourceBundle r = null;
		// Loaders are tried newest first; the first one that finds the bundle wins.
		for (int i = loaders.size() - 1; i >= 0; i--) {
			ClassLoader rl = (ClassLoader)loaders.get(i);
			try {
				r = ResourceBundle.getBundle(nombrePackage, 
						loc, rl);
				break;
			}catch(RuntimeException ex) {
				// Se prueba con el siguiente classloader
			}
		}
		return r;
	}	

	/**
	 * Método getIdioma que devuelve el idioma elegido
	 * @return String Idioma seleccionado
	 */
	public String getIdioma(){
		return this.idioma;
	}
	
	/**
	 * Duplicate loaders are ignored so each one is tried only once.
	 */
	public void addClasLoader(ClassLoader cl) {
		if (!loaders.contains(cl))
		loaders.add(cl);
	}
	
	public void removeClassLoader(ClassLoader cl) {
		loaders.remove(cl);
	}
}
