/*
 * Represents one installed model plugin. It wraps the model's properties, works out where its
 * modelo.jar sits under the working directory's Modelos folder, and answers configuration
 * questions by parsing config.xml from inside that jar. The constructor resolves the jar location
 * at once, because every resource read opens the jar through getConfigFile. Most getters parse
 * config.xml with a dedicated SAX handler on first use and cache the result in a field, where null
 * (or -1 for the limit) means not yet read. cargarConfig fills almost all of these caches in one
 * pass. borrar gathers the model files, and optionally the database tree, into listaBorrables and
 * deletes them, or leaves a .borrado marker when some file cannot be renamed.
 */
package com.selbezo.informativas.vo;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.xml.BaseXml;
import com.selbezo.informativas.xml.BotoneraHandler;
import com.selbezo.informativas.xml.CabeceraPDFXmlHandler;
import com.selbezo.informativas.xml.ConfigXmlHandler;
import com.selbezo.informativas.xml.IdTipo2ConfigXmlHandler;
import com.selbezo.informativas.xml.IsAsincXmlHandler;
import com.selbezo.informativas.xml.IsErrorBDXmlHandler;
import com.selbezo.informativas.xml.IsImportacionODBCXmlHandler;
import com.selbezo.informativas.xml.IsImportacionXMLXmlHandler;
import com.selbezo.informativas.xml.IsInmediatoXmlHandler;
import com.selbezo.informativas.xml.IsPeriodicoXmlHandler;
import com.selbezo.informativas.xml.IsPositXmlHandler;
import com.selbezo.informativas.xml.ListaMultiPanelXmlHandler;
import com.selbezo.informativas.xml.ListaRegistrosXmlHandler;
import com.selbezo.informativas.xml.NombreRegistroXmlHandler;
import com.selbezo.informativas.xml.OrigenDatosXmlHandler;
import com.selbezo.informativas.xml.RepetirNifXmlHandler;
import com.selbezo.informativas.xml.SaltarWarning;
import com.selbezo.informativas.xml.VersionModuloCompatibleXmlHandler;
import com.selbezo.informativas.xml.VersionPlataformaCompatibleXmlHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ModeloVO implements IVo {

	/**
	 * The value of this property is not the model name itself but a key, looked up in the
	 * "modelomensajes" messages through GestorIdiomas; see getModelo.
	 */
	private static final String KEY_MODELO_IDIOMA = "KEYMODELO";

	public static final String KEY_MODELO = "MODELO";

	public static final String KEY_CODIGO = "CODIGO";

	public static final String KEY_EJERCICIO = "EJERCICIO";

	public static final String KEY_EJERCICIOS_PERMITIDOS = "EJERCICIOSPERMITIDOS";

	public static final String KEY_VERSION = "VERSION";

	public static final String KEY_PAQUETE = "PAQUETE";

	public static final String KEY_FECHABOE = "FECHABOE";

    /**
     * Folder under the working directory that holds one subfolder per installed model, named by
     * getDirectorioPlugin.
     */
    public static final String DIR_MODELOS = "Modelos";

	public static final String MODELO_PROPIEDADES = "modelo.properties";
	
	public static final String MODELO_JAR = "modelo.jar";
	
	public static final String PERIODO_ANUAL = "0A";
	
	public static final String VALIDAR_SOCIEDADES_MERCANTILES = "VALIDAR_SOCIEDADES_MERCANTILES";
	
	/**
	 * Logger para imprimir informacion sobre la ejecucion.
	 */
	private static Logger logger = Logger.getLogger(ModeloVO.class.getName());
	
	/**
	 * Propiedades del modelo cargado.
	 */
	private Properties modeloProperties;

	/**
	 * Fichero jar del modelo
	 */
	private File jarFile;

	/**
	 * URLs del jar del modelo
	 */
	private URL[] urls;

	/**
	 * Cached config.xml answers; null means config.xml has not yet been parsed for that value.
	 */
	private String versionPlataformaCompatible = null;
	
	private String versionModuloCompatible = null;
	
	private String versionBD = null;
	
	/**
	 * Flat lists of alternating key and name entries, which getNombreRegistro and
	 * getNombreRegistroPlural read two at a time.
	 */
	private ArrayList nombresRegistro = null;
	private ArrayList nombresRegistroPlural = null;
	
	/**
	 * Files to delete, filled by borrar in the order they must be removed: the contents of a
	 * directory come before the directory itself.
	 */
	private ArrayList listaBorrables = new ArrayList();
	
	private HashMap mapCabeceraPDF = null;
	
	/**
	 * Keyed by the Integer panel count given to getListaMultiPanel; each value is the
	 * ListaMultiPanel parsed for that count.
	 */
	private HashMap mapListaMultiPanel = new HashMap(); 
	
	/**
	 * List of MultiTabla read from config.xml and filled by setMultiTabla or cargarConfig; the
	 * getMultiTabla and getNumeroTabla lookups need it loaded first.
	 */
	public ArrayList mapListaMultiTabla = null; 
	
	/**
	 * Size of mapListaMultiTabla at the time it was loaded; getNumeroMultiTabla instead reports
	 * the list's current size.
	 */
	private int numeroMultiTablaMaximo = 0;
	
	private Boolean isPosit = null;
	
	private Boolean isImportacionODBC;
	
	private Boolean isImportacionXML;
	
	private ArrayList tiposModulo;
	
	private Boolean isPeriodico = null;
	
	/**
	 * Plain boolean, so unlike the Boolean flags it has no unread state;
	 * getUtilizarPreferenciaRepetirNif overwrites it on every call.
	 */
	private boolean existeRepetirNif = false;
	
	private Boolean asincrono = null;
	
	private Boolean inmediato = null;
	
	/**
	 * isErrorBD also fills crearErrores and onDemand from the same parse.
	 */
	private Boolean errorBD = null;
	
	private String crearErrores = null;
	
	private Boolean onDemand = null;
	
	private String vBD = null;
	
    private Boolean botonera = null;
    
    /**
     * Set together with botonera by isBotonera, or on its own by getConjunto.
     */
    private HashMap conjunto = null;
    
    /**
     * -1 marks the limit as not yet read; if the handler itself yields -1 the limit still looks
     * unread, so getLimite parses again on the next call.
     */
    private int limite = -1;
    
	/**
	 * Resolves the jar URL and jarFile immediately, because getRecursoAsStream opens getConfigFile
	 * and would have no file to open otherwise.
	 */
	public ModeloVO(Properties modeloProperties) {
		this.modeloProperties = modeloProperties;
		getURLs();
	}

	/**
	 * Loads the table list only once; later calls keep the existing list.
	 */
	public void setMultiTabla(){
		if ( mapListaMultiTabla == null ){
			mapListaMultiTabla = (new IdTipo2ConfigXmlHandler(this)).getMultiTabla();
			numeroMultiTablaMaximo  = mapListaMultiTabla.size();
		}
	}
	/**
	 * Devuelve el codigo del Modelo
	 * @return
	 */
	public String getModelo() {
		// Tries MODELO first and falls back to KEYMODELO, whose value is translated through the
		// "modelomensajes" messages; returns null when neither property is present.
		String mod = null;
		mod = modeloProperties.getProperty(KEY_MODELO);
		if ( mod == null ){
			mod = modeloProperties.getProperty(KEY_MODELO_IDIOMA);
			if ( mod != null){
				mod = GestorIdiomas.getGestorIdiomas().getString("modelomensajes", mod);
			}
		}
		return mod;
	}

	/**
	 * Devuelve las propiedades del Modelo
	 * @return
	 */
	public Properties getPropiedades() {
		return modeloProperties;
	}

	/**
	 * Devuelve el codigo del Modelo
	 * @return
	 */
	public String getCodigo() {
		return modeloProperties.getProperty(KEY_CODIGO);
	}

	/**
	 * Devuelve el ejercicio del Modelo
	 * @return
	 */
	public String getEjercicio() {
		return modeloProperties.getProperty(KEY_EJERCICIO);
	}

	/**
	 * Devuelve la version
	 * @return
	 */
	public String getVersion() {
		return modeloProperties.getProperty(KEY_VERSION);
	}

	/**
	 * Devuelve el paquete
	 * @return
	 */
	public String getPaquete() {
		return modeloProperties.getProperty(KEY_PAQUETE);
	}

	/**
	 * Example: CODIGO "C", EJERCICIO "E" and VERSION "V" give "Modelo C E V"; a missing property
	 * prints as "null".
	 */
	public String toString(){
		String str = "Modelo " + getCodigo() +
				" " + getEjercicio() +
				" " + getVersion();
		return str;
	}
	
	/**
	 * Resolves ruta relative to the first jar URL, so "config.xml" against
	 * "jar:file:/w/Modelos/abc.1.0/modelo.jar!/" names that entry inside the jar. A malformed
	 * result prints the stack trace and returns null.
	 */
	public URL getResourceAsURL (String ruta) {
		URL recurso = null;
		try {
			recurso = new URL(urls[0], ruta);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return recurso;
	}
	
	/**
	 * Builds the URL once and caches it in urls, and sets jarFile through setConfigFile as a side
	 * effect. Example: working directory URL "file:/w/" and plugin folder "abc.1.0" yield
	 * "jar:file:/w/Modelos/abc.1.0/modelo.jar!/". Modelos is appended straight after the working
	 * directory, so that value is expected to end with a slash.
	 */
	public URL[] getURLs() {
		String directorioTrabajo = null;
		
		if ( urls == null) {
			StringBuffer url = new StringBuffer();
			ArrayList listaPlugins = new ArrayList();
			try {
				url.append("jar:");
				
				directorioTrabajo = PathTrabajo.getPathTrabajoComoURL();
				if ( directorioTrabajo != null ){
					url.append(directorioTrabajo);
					url.append(DIR_MODELOS);
					url.append("/");
					url.append(getDirectorioPlugin());
					url.append("/" + MODELO_JAR + "!/");
				}else{
					logger.log(Level.SEVERE, "No he podido cargar el directorio de trabajo");
				}
				String urlPlugin = url.toString();

				setConfigFile(urlPlugin);
				
				listaPlugins.add(new URL(urlPlugin));

				// Hago el array con las URLs
				urls = (URL[]) Array.newInstance(URL.class, listaPlugins
						.size());

				// toArray fills the presized array, giving a one-element array that holds the
				// plugin URL.
				urls = (URL[]) listaPlugins.toArray(urls);

			} catch (MalformedURLException e) {
				logger.log(Level.SEVERE, "URL del modelo: ", e);
			} catch (ClassCastException e) {
				logger.log(Level.SEVERE, "", e);
			}
		}

		return urls;
	}

	/**
	 * Turns the jar URL into a local File. The "jar:" prefix is dropped when it wraps a file: URL,
	 * and everything from the last '!' onward is cut, so
	 * "jar:file:/w/Modelos/abc.1.0/modelo.jar!/" becomes "file:/w/Modelos/abc.1.0/modelo.jar"
	 * before conversion through a URI.
	 */
	private void setConfigFile(String urlFile){
		if (urlFile.startsWith("jar:file:") ){
			urlFile = urlFile.substring(4);
		}
		String rutaJar = urlFile.substring(0,urlFile.lastIndexOf('!'));

		try {
			URI uri = new URI(rutaJar);
			jarFile = new File(uri);

		} catch (URISyntaxException e) {
			logger.log(Level.SEVERE, "URL del modelo: ", e);
		}
	}
	
	/**
	 * Removes every underscore from PAQUETE and appends "." plus VERSION: PAQUETE "a_b_c" with
	 * VERSION "1.0" gives "abc.1.0". This name is both the plugin folder in the jar URL and the
	 * folder that borrar clears.
	 */
	public String getDirectorioPlugin(){
		StringBuffer directorio = new StringBuffer();
		directorio.append(getPaquete());
		int pos = -1;
		
		while ( (pos = directorio.indexOf("_")) != -1){
			directorio.deleteCharAt(pos);
		}
		
		directorio.append("." + getVersion());
		return directorio.toString();
	}
	
	public File getConfigFile() {
		return jarFile;
	}


	/**
	 * Copies the whole entry into memory and closes the jar before returning, so the caller gets a
	 * stream that does not keep modelo.jar open.
	 */
	public InputStream getRecursoAsStream(String ruta) throws IOException {
		// Every dot becomes a slash, then the last slash turns back into a dot: "config.xml" stays
		// "config.xml" and "a.b.config.xml" becomes "a/b/config.xml". ruta must contain at least
		// one dot, otherwise setCharAt receives index -1 and throws.
		StringBuffer rutaJar = new StringBuffer(ruta.replace('.', '/'));
		rutaJar.setCharAt(rutaJar.toString().lastIndexOf('/'), '.');

		// Primero cargo el JAR
		JarFile jar = new JarFile(getConfigFile());

		// Cargo la configuracion
		ZipEntry configProperties = jar.getJarEntry(rutaJar.toString());

		InputStream is = jar.getInputStream(configProperties);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Lo cargo
		int c = 0;

		// Copies one byte per read call until read returns -1 at the end of the entry.
		while ((c = is.read()) != -1)
			baos.write(c);

		baos.flush();

		ByteArrayInputStream retorno = new ByteArrayInputStream(baos
				.toByteArray());

		// Cierro todo
		baos.close();
		is.close();
		jar.close();

		return retorno;
	}

	/**
	 * Reads an entry from a jar nested inside modelo.jar. The inner jar named dir is copied to a
	 * temporary file and opened as a JarFile, and ruta is looked up in it with the same
	 * dot-to-path rule as the one-argument version. The temporary file is removed only when the
	 * JVM exits, and the JarFile stays open because the returned stream reads from it.
	 */
	public InputStream getRecursoAsStream(String dir, String ruta) throws IOException{
		// File.createTempFile needs a prefix of at least three characters, so dir must be that
		// long; a null suffix gives the default ".tmp".
		File temporal = File.createTempFile(dir, null);
		OutputStream out;
	
		InputStream runtimePropsS = getRecursoAsStream(dir);
		out = new FileOutputStream(temporal);
	
		byte[] arbytes = new byte[1024];
		int aux = 0;
		while ((aux = runtimePropsS.read(arbytes)) != -1) {
			out.write(arbytes, 0, aux);
		}
		out.close();
	    
		JarFile jar = new JarFile(temporal);
	    
	    StringBuffer rutaJar = new StringBuffer(ruta.replace('.', '/'));
		rutaJar.setCharAt(rutaJar.toString().lastIndexOf('/'), '.');
	
		InputStream fis =  jar.getInputStream(jar.getJarEntry(rutaJar.toString()));
		
		temporal.deleteOnExit();
	
		
		return fis;
	}

	public Properties getModeloProperties() {
		return modeloProperties;
	}

	/**
	 * Parses only while the cached value is null. On an IO or parse failure the stack trace is
	 * printed and whatever the handler collected is still cached; the other lazy getters below
	 * follow this same pattern.
	 */
	public String getVersionPlataformaCompatible() {
		if (versionPlataformaCompatible == null ){
			VersionPlataformaCompatibleXmlHandler vh = new VersionPlataformaCompatibleXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(vh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			versionPlataformaCompatible = vh.getVersion();
		}
		return versionPlataformaCompatible;
	}

	/**
	 * Uses the same handler class as getTiposModulo, but the two methods parse config.xml
	 * separately.
	 */
	public String getVersionModuloCompatible() {
		if (versionModuloCompatible == null ){
			VersionModuloCompatibleXmlHandler vh = new VersionModuloCompatibleXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(vh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			versionModuloCompatible = vh.getVersion();
		}
		return versionModuloCompatible;
	}

	/**
	 * Has no cache check: each call parses config.xml again and overwrites existeRepetirNif, even
	 * after cargarConfig has set it.
	 */
	public boolean getUtilizarPreferenciaRepetirNif() {
		RepetirNifXmlHandler vh = new RepetirNifXmlHandler();

		try {
		    XMLReader parser = BaseXml.getParser();
			parser.setContentHandler(vh);
			parser.parse(new InputSource(getRecursoAsStream("config.xml")));
			BaseXml.sueltaParser(parser);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		existeRepetirNif = vh.getValor();
		return existeRepetirNif;
		}

	/**
	 * Reads the module types with VersionModuloCompatibleXmlHandler, the handler that
	 * getVersionModuloCompatible uses for the module version.
	 */
	public ArrayList getTiposModulo() {
		if (tiposModulo == null ){
			VersionModuloCompatibleXmlHandler vh = new VersionModuloCompatibleXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(vh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			tiposModulo = vh.getTiposModulos();
		}
		return tiposModulo;
	}
	
	/**
	 * Parses the whole header map once and reuses it for every key; a key absent from the map
	 * returns null.
	 */
	public String getCabeceraPDF(String key) {
		if (mapCabeceraPDF == null ){
			CabeceraPDFXmlHandler vh = new CabeceraPDFXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(vh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			mapCabeceraPDF = vh.getMapaCabeceraPDF();
		}
		return (String) mapCabeceraPDF.get(key);
	}
	
	/**
	 * Cached after the first parse; cargarConfig fills the same field.
	 */
	public ArrayList getNombresRegistroOrdenado(){
		if (nombresRegistro == null ){
			NombreRegistroXmlHandler nh = new NombreRegistroXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(nh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			nombresRegistro = nh.getNombresRegistroOrdenado();
		}
		return nombresRegistro;

	}
	
	/**
	 * Parsed and cached separately from the singular list, although both come from
	 * NombreRegistroXmlHandler.
	 */
	public ArrayList getNombresRegistroOrdenadoPlural(){
		if (nombresRegistroPlural == null ){
			NombreRegistroXmlHandler nh = new NombreRegistroXmlHandler();

			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(nh);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			nombresRegistroPlural = nh.getNombresRegistroOrdenadoPlural();
		}
		return nombresRegistroPlural;

	}
	
	/**
	 * Steps through the flat list two at a time, compares each even position with the argument and
	 * returns the entry after the match. Example: list ["k1", "n1", "k2", "n2"] with argument "k2"
	 * returns "n2"; no match, or no list, gives null.
	 */
	public String getNombreRegistro(String singularPlural){
		ArrayList xx = getNombresRegistroOrdenado();
		if ( xx != null){
			for (int i = 0; i < xx.size(); i+=2){
				if (xx.get(i).toString().equals(singularPlural)){
					return (xx.get(i+1).toString() );
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Same pair scan as getNombreRegistro, over the plural list.
	 */
	public String getNombreRegistroPlural(String singularPlural){
		ArrayList xx = getNombresRegistroOrdenadoPlural();
		if ( xx != null){
			for (int i = 0; i < xx.size(); i+=2){
				if (xx.get(i).toString().equals(singularPlural)){
					return (xx.get(i+1).toString() );
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Concatenates working directory, handler name, separator, CODIGO, EJERCICIO and handler
	 * version: "/w/" + "db" + "/" + "C" + "E" + "V" gives "/w/db/CEV". When the working directory
	 * is unknown the result stays null and the next call tries again.
	 */
	public String getDirectorioBD(){
		if ( versionBD == null ){
			String dirTrabajo = PathTrabajo.getPathTrabajoSinProtocolo();
			
			if ( dirTrabajo == null ){
				versionBD = null;
			}else{
			
				try {
					InputStream is = getRecursoAsStream("config.xml");
					XMLReader reader = BaseXml.getParser();
					OrigenDatosXmlHandler odxh = new OrigenDatosXmlHandler();
					reader.setContentHandler(odxh);
					reader.parse(new InputSource(is));
					BaseXml.sueltaParser(reader);

					versionBD = dirTrabajo + odxh.getNombre() + File.separatorChar +
						getCodigo() + getEjercicio() + odxh.getVersion();

				} catch (IOException e) {
					logger.log(Level.WARNING, "Imposible borrar el modelo: " + toString());

					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}
			}
		}
		return versionBD;
	}
	
	/**
	 * Same suffix as getDirectorioBD without the directory part, CODIGO + EJERCICIO +
	 * OrigenDatosXmlHandler version, for example "CEV".
	 */
	public String getVersionBD(){
		if ( vBD == null ){
			
			try {
				InputStream is = getRecursoAsStream("config.xml");
				XMLReader reader = BaseXml.getParser();
				OrigenDatosXmlHandler odxh = new OrigenDatosXmlHandler();
				reader.setContentHandler(odxh);
				reader.parse(new InputSource(is));
				BaseXml.sueltaParser(reader);

				vBD = getCodigo() + getEjercicio() + odxh.getVersion();

			} catch (IOException e) {
				logger.log(Level.WARNING, "Imposible borrar el modelo: " + toString());

				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return vBD;
	}
	
	public String getFechaBOE(){
		return modeloProperties.getProperty(KEY_FECHABOE);
	}
	/**
	 * Queues the model folder's modelo.properties and modelo.jar plus the folder itself, and with
	 * borrarBD also the whole database tree. If every queued file can be renamed, all are deleted
	 * and the first failed delete throws ModeloVOException. Otherwise a .borrado file is created
	 * in the model folder and only files whose parent folder name does not start with "com." are
	 * deleted, ignoring failures.
	 */
	public void borrar(boolean borrarBD) throws ModeloVOException{

		// Starts a fresh list so entries from an earlier call are not processed again.
		listaBorrables = new ArrayList();

		borrarDirectorio();

		// Database entries are queued after the model folder, each directory after its contents,
		// so the loop deletes children first; File.delete only removes empty directories.
		if ( borrarBD )
			borrarBD();
		
		if (puedoBorrar()){
			File aux;
			
			Iterator it = listaBorrables.iterator();
			
			while(it.hasNext()){
				
				aux = (File)it.next();
			
				if (aux.exists()){
					if (!aux.delete()){
						logger.log(Level.SEVERE, "Imposible borrar el modelo: No se pudo borrar" + aux.toString());
						throw new ModeloVOException("Imposible borrar el modelo: No se pudo borrar" + aux.toString());
					}
				}
			}
		}else{
			logger.log(Level.WARNING, "Marcando para borrado: " + toString() );
			
			// Once the marker exists the model folder is no longer empty, so the later delete
			// attempt on that folder leaves it in place.
			File borrado = new File( new File (PathTrabajo.getPathTrabajoSinProtocolo()
					+ ModeloVO.DIR_MODELOS + File.separatorChar + getDirectorioPlugin()), ".borrado");
			
			try {
				borrado.createNewFile();
			} catch (IOException e) {
				throw new ModeloVOException("Immposible borrar el modelo: "+ toString());
			}
			Iterator it = listaBorrables.iterator();
			
			File aux;
			while(it.hasNext()){
				
				aux = (File)it.next();
			
				if (aux.exists()){
					if ( !aux.getParentFile().getName().startsWith("com.") ){
						aux.delete();
					}
				}
			}
			
		}
	}


	/**
	 * Tests each existing queued file by renaming it to "kk" in the same folder and back; the
	 * first rename that fails makes the answer false. Files that no longer exist are skipped, and
	 * an empty list gives true.
	 */
	private boolean puedoBorrar() {
		
		Iterator it = listaBorrables.iterator();
		
		File aux;
		while(it.hasNext()){
			
			aux = (File)it.next();
		
			if (aux.exists()){
				File kk = new File(aux.getParent(), "kk");
				if ( !aux.renameTo(kk) )	{
					return false;
				}
				kk.renameTo(aux);
			}
		}
		return true;
	}

	private void borrarBD() {
 		String dirBD = getDirectorioBD();
 		
 		if (dirBD != null)
 			borrarDirectorioCompleto(new File(dirBD));
	}

	/**
	 * Walks the tree depth first and queues each entry after its children, so db containing a and
	 * sub/b, listed in that order, is queued as db/a, db/sub/b, db/sub, db. Nothing is deleted
	 * here.
	 */
	private void borrarDirectorioCompleto(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
            	borrarDirectorioCompleto(new File(dir, children[i]));
            }
        }
        listaBorrables.add(dir);
    }

	/**
	 * Queues only modelo.properties and modelo.jar from the model folder, then the folder itself;
	 * any other file in it stays, and the folder's delete then fails.
	 */
	private void borrarDirectorio() {
		String pathModelo = PathTrabajo.getPathTrabajoSinProtocolo()
			+ ModeloVO.DIR_MODELOS + File.separatorChar + getDirectorioPlugin();

		File dir = new File(pathModelo);
		
		String[] childs = dir.list();
		
		for (int i = 0; i < childs.length; i++) {
			File f = new File(pathModelo + File.separatorChar + childs[i]);
			if ( childs[i].equals(ModeloVO.MODELO_PROPIEDADES) || childs[i].equals(ModeloVO.MODELO_JAR) ){
				listaBorrables.add(f);
			}
		}
		
		listaBorrables.add(dir);
	}

	/**
	 * Immediate variant for any folder: deletes modelo.properties and modelo.jar if present, then
	 * tries the folder, which goes away only if nothing else remained. All results are ignored.
	 */
	public static void borrarDirectorio(File dir) {
		
		String[] childs = dir.list();
		
		for (int i = 0; i < childs.length; i++) {
			File f = new File(dir, childs[i]);
			if ( childs[i].equals(ModeloVO.MODELO_PROPIEDADES) || childs[i].equals(ModeloVO.MODELO_JAR) ){
				f.delete();
			}
		}
		dir.delete();
	}

	/**
	 * Caches one ListaMultiPanel per panel count, and the handler receives the count both as a
	 * string and through setOpcionVerLista. A null result is stored as null, so that count is
	 * parsed again on the next call.
	 */
	public ListaMultiPanel getListaMultiPanel(int panelesADibujar) {
		if ( mapListaMultiPanel.get(new Integer(panelesADibujar)) == null ){
			ListaMultiPanelXmlHandler pListaMultiPanel = new ListaMultiPanelXmlHandler( (new Integer(panelesADibujar)).toString());
			pListaMultiPanel.setOpcionVerLista( panelesADibujar );
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(pListaMultiPanel);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			mapListaMultiPanel.put(new Integer(panelesADibujar), pListaMultiPanel.getListaMultiPanel());
		}
		return (ListaMultiPanel) mapListaMultiPanel.get(new Integer(panelesADibujar));
	}

	/**
	 * Returns the cache map itself, not a copy.
	 */
	public HashMap getListaMultiPanel(){
		return mapListaMultiPanel;
	}
	
	/**
	 * cual is a list index starting at 0; mapListaMultiTabla must already be loaded through
	 * setMultiTabla or cargarConfig.
	 */
	public MultiTabla getMultiTabla(int cual){
		MultiTabla mt = null;
		
		mt = (MultiTabla)mapListaMultiTabla.get(cual);
		
		
		return mt;
	}
	
	/**
	 * Linear search returning the first table whose getNombre equals nombre, or null when none
	 * matches.
	 */
	public MultiTabla getMultiTabla(String nombre){
		MultiTabla mt = null;
		
		for ( int i = 0; i < getNumeroMultiTabla(); i++){
			mt = getMultiTabla(i);
			if ( mt.getNombre().equals(nombre) ){
				return getMultiTabla(i);
			}
		}
		return null;
	}

	/**
	 * Current size of the public list, which can differ from getNumeroMultiTablaMaximo if the list
	 * is changed after loading.
	 */
	public int getNumeroMultiTabla() {
		return mapListaMultiTabla.size();
	}

	public int getNumeroMultiTablaMaximo() {
		return numeroMultiTablaMaximo;
	}
	
	/**
	 * Same search as getMultiTabla(String), but returns the index, or -1 when no name matches.
	 */
	public int getNumeroTabla(String nombre) {
		MultiTabla mt = null;
		
		for ( int i = 0; i < getNumeroMultiTabla(); i++){
			mt = getMultiTabla(i);
			if ( mt.getNombre().equals(nombre) ){
				return i;
			}
		}
		return -1;
	}

	/**
	 * The cached Boolean is unboxed on return; cargarConfig fills the same field.
	 */
	public boolean isPosit() {
		if ( isPosit == null ){
			IsPositXmlHandler p = new IsPositXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			isPosit = p.isPosit();
		}
		return isPosit.booleanValue();
	}

	/**
	 * Lazy read of the ODBC import flag; cargarConfig fills the same field.
	 */
	public boolean isImportacionODBC() {
		if ( isImportacionODBC == null ){
			IsImportacionODBCXmlHandler p = new IsImportacionODBCXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			isImportacionODBC = p.isImportacionODBC();
			
		}
		return isImportacionODBC.booleanValue();
	}
	
	/**
	 * Lazy read of the XML import flag; cargarConfig fills the same field.
	 */
	public boolean isImportacionXML() {
		if ( isImportacionXML == null ){
			IsImportacionXMLXmlHandler p = new IsImportacionXMLXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			isImportacionXML = p.isImportacionXML();
			
		}
		return isImportacionXML.booleanValue();
	}

	public ArrayList getListaMultiTabla() {
		return mapListaMultiTabla;
	}

	/**
	 * Splits EJERCICIOSPERMITIDOS on commas without trimming, so "a,b" gives ["a", "b"] and "a, b"
	 * gives ["a", " b"]; returns null when the property is missing.
	 */
	public String[] getEjerciciosPermitidos(){
	    String[] propiedad = null;
	    
	    String ejerciciosPermitidos = modeloProperties.getProperty(KEY_EJERCICIOS_PERMITIDOS);
	    
	    if ( ejerciciosPermitidos != null )
	        propiedad = ejerciciosPermitidos.split(",");
	    
	    return propiedad;
	}
	
	/**
	 * Has no cache: each call parses config.xml before looking up nombreTabla.
	 */
	public String getNombreTabla2Properties(String nombreTabla){
		ListaRegistrosXmlHandler listaRegistrosHanlder = new ListaRegistrosXmlHandler();
		try {
			XMLReader parser = BaseXml.getParser();
			parser.setContentHandler(listaRegistrosHanlder);
			parser.parse(new InputSource(getRecursoAsStream("config.xml")));
			BaseXml.sueltaParser(parser);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return listaRegistrosHanlder.getListaRegistroTabla(nombreTabla);
	}
	
	/**
	 * Lazy read of the periodic flag; cargarConfig fills the same field.
	 */
	public boolean isPeriodico() {
		if ( isPeriodico == null ){
			IsPeriodicoXmlHandler p = new IsPeriodicoXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse( new InputSource(getRecursoAsStream("config.xml")) );
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			isPeriodico = p.isPeriodico();
		}
		return isPeriodico.booleanValue();
	}

	/**
	 * If javax.swing.SwingWorker cannot be loaded, false is cached without reading config.xml;
	 * otherwise the flag comes from IsAsincXmlHandler.
	 */
	public boolean isAsincrono() {
		if ( asincrono == null ){
			
			try{
				Class.forName("javax.swing.SwingWorker");
			}catch(ClassNotFoundException e){
				asincrono = Boolean.FALSE;
				return asincrono.booleanValue();
			}
			
			IsAsincXmlHandler p = new IsAsincXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			asincrono = p.isAsinc();
		}
		return asincrono.booleanValue();
	}

	/**
	 * Lazy read of the immediate flag; cargarConfig fills the same field.
	 */
	public boolean isInmediato() {
		if (inmediato == null ){
			IsInmediatoXmlHandler p = new IsInmediatoXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			inmediato = p.isInmediato();
		}
		return inmediato.booleanValue();
	}

	/**
	 * The same parse also caches crearErrores and onDemand, so later crearErrorBD and errorDemand
	 * calls skip parsing.
	 */
	public boolean isErrorBD() {
		if ( errorBD == null ){
			IsErrorBDXmlHandler p = new IsErrorBDXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			errorBD = p.isErrorBD();
			crearErrores = p.isCrearErrorBD();
			onDemand =  p.isErrorOnDemand();
		}
		return errorBD.booleanValue();
	}


	/**
	 * Parses only while crearErrores is null, and isErrorBD and cargarConfig also fill that field.
	 */
	public String crearErrorBD() {
		if ( crearErrores == null ){
			IsErrorBDXmlHandler p = new IsErrorBDXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			crearErrores = p.isCrearErrorBD();
		}
		return crearErrores;
	}
	
	/**
	 * Reads only the on-demand flag, leaving errorBD and crearErrores unchanged.
	 */
	public boolean errorDemand() {
		if ( onDemand == null ){
			IsErrorBDXmlHandler p = new IsErrorBDXmlHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			onDemand = p.isErrorOnDemand();
		}
		return onDemand.booleanValue();

	}
	
	/**
	 * Replaces the cached flag, so isErrorBD returns it without parsing; a later cargarConfig
	 * overwrites it with the config.xml value.
	 */
	public void setErrorBD(boolean errorS) {
		errorBD = Boolean.valueOf(errorS);
	}

	/**
	 * Also caches conjunto from the same handler, so getConjunto then skips parsing.
	 */
	public boolean isBotonera() {
		if (botonera == null ){
			BotoneraHandler p = new BotoneraHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			botonera = p.isBotonera();
			conjunto = p.getBotonera();
		}
		return botonera.booleanValue();
	}

	/**
	 * Parses only while conjunto is null, and isBotonera and cargarConfig also fill that field.
	 */
	public HashMap getConjunto() {
		if (conjunto == null ){
			BotoneraHandler p = new BotoneraHandler();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			conjunto = p.getBotonera();
		}
		return conjunto;
	}

	/**
	 * -1 is the unread marker described at limite.
	 */
	public int getLimite() {
		if (limite == -1 ){
			SaltarWarning p = new SaltarWarning();
			try {
				XMLReader parser = BaseXml.getParser();
				parser.setContentHandler(p);
				parser.parse(new InputSource(getRecursoAsStream("config.xml")));
				BaseXml.sueltaParser(parser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			limite = p.getLimite();
		}
		return limite;
	}


	/**
	 * One parse with ConfigXmlHandler fills every cache the lazy getters use, so later getters
	 * read fields instead of parsing again. Fields are overwritten even when already set,
	 * including a value from setErrorBD. getUtilizarPreferenciaRepetirNif and
	 * getNombreTabla2Properties still parse on each call.
	 */
	public void cargarConfig() {
		
		// Set when reading or parsing config.xml fails, and passed on to the handler's
		// getMultiTabla.
		boolean mirar = false;
		
		String dirTrabajo = PathTrabajo.getPathTrabajoSinProtocolo();
		
		ConfigXmlHandler cc = new ConfigXmlHandler(this);

		try {
			XMLReader parser = BaseXml.getParser();
			parser.setContentHandler(cc);
			parser.parse(new InputSource(getRecursoAsStream("config.xml")));
			BaseXml.sueltaParser(parser);
		} catch (IOException e) {
			e.printStackTrace();
			mirar = true;
		} catch (SAXException e) {
			e.printStackTrace();
			mirar = true;
		}
		mapCabeceraPDF = cc.getMapaCabeceraPDF();
		
		errorBD = cc.isErrorBD();
		crearErrores = cc.isCrearErrorBD();
		onDemand = cc.isErrorOnDemand();

		isImportacionODBC = cc.isImportacionODBC();

		isImportacionXML = cc.isImportacionXML();
		
		asincrono = cc.isAsinc();
		inmediato = cc.isInmediato();
		
		isPeriodico = cc.isPeriodico();
		isPosit = cc.isPosit();
		existeRepetirNif = cc.getValor();
		versionModuloCompatible = cc.getVersionM();
		versionPlataformaCompatible = cc.getVersionP();
		tiposModulo = cc.getTiposModulos();
		nombresRegistro = cc.getNombresRegistroOrdenado();
		nombresRegistroPlural = cc.getNombresRegistroOrdenadoPlural();
		mapListaMultiTabla = cc.getMultiTabla(mirar);
		// Records the loaded size as the maximum, as setMultiTabla does.
		numeroMultiTablaMaximo  = mapListaMultiTabla.size();
		botonera = cc.isBotonera();
		conjunto = cc.getBotonera();
		limite = cc.getLimite();
		
		// Same path shape as getDirectorioBD, using the name and version from this parse.
		versionBD = dirTrabajo + cc.getNombre() + File.separatorChar +
			getCodigo() + getEjercicio() + cc.getVersion();
		vBD = getCodigo() + getEjercicio() + cc.getVersion();

	}

	/**
	 * Constant 2, not read from config.xml.
	 */
	public int getMaxNumeroPDF() {
		return 2;
	}


}
