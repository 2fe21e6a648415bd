package com.selbezo.motorvisual;

import com.selbezo.motorvisual.helper.IRelacionConfiguracionVisual;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Clase que se encarga de interpretar el XML de configuración y ofrecer
 * información sobre su contenido.
 * 
 */
class MotorVisual implements IMotorVisual {

	private Map mapaEntradas = new HashMap();
	private Map mapaRelaciones = new HashMap();
	/**
	 * Path to the jar file itself; both XML resources are read from inside it.
	 */
	private final String pathJar;
	private Logger logger;
	private ClassLoader loader;


	/**
	 * Constructor.
	 * 
	 * @param pathJar
	 *            Ruta completa a la ubicación del paquete.
	 * @throws MotorVisualException Si se produce una excepción al leer el fichero XML.
	 */
	public MotorVisual(String pathJar) throws MotorVisualException {
		this(pathJar, Logger.getAnonymousLogger());
	}

	/**
	 * Constructor.
	 * 
	 * @param pathJar
	 *            Ruta completa a la ubicación del paquete.
	 * @param logger
	 *            Objeto para grabar la actividad.
	 * @throws MotorVisualException Si se produce una excepción al leer el fichero XML.
	 */
	public MotorVisual(String pathJar, Logger logger) throws MotorVisualException {
		super();
		this.pathJar = pathJar;
		this.setLogger(logger);
		// Default loader for relation classes: the one that loaded this class. The factory may
		// replace it.
		this.setClassLoader(getClass().getClassLoader());
		// Parsing runs inside the constructor, so building a MotorVisual fails as a whole if
		// Entradas.xml cannot be read.
		this.init();
	}
	
	/**
	 * Inicializa los objetos realizando las lecturas pertinentes.
	 */
	private void init() throws MotorVisualException {
		SAXParserFactory factoria = SAXParserFactory.newInstance();
		try {
			/* No se resuelven entidades externas. */
			factoria.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoria.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoria.newSAXParser();
			EntradasXmlHandler handler = new EntradasXmlHandler(this.mapaEntradas, this.logger);
			// Entradas.xml must be parsed first, because relation lookups and the default
			// configuration both read mapaEntradas.
			parser.parse(getRecursoAsStream("Entradas.xml"), handler);
		    /* Carga de las relaciones entre partidas si las hubiera. */
			InputStream streamEntradas = getRecursoAsStream("relacionpartidasdoc.xml");
			// getRecursoAsStream returns null when the jar has no relations file, so it is skipped.
			if (streamEntradas != null) {
				parser.parse(streamEntradas, new RelacionPartidasXmlHandler(this.mapaRelaciones, this.logger));
			}
		} catch (Exception e) {
			throw new MotorVisualException("Excepción XML", e);
		}
	}

	/**
	 * Busca el tipo de dato de una partida.
	 * 
	 * @param idPartida
	 *            ID de la partida que se solicita.
	 * @return Tipo de dato de la partida. <code>null</code> si no se ha
	 *         localizado dicha partida.
	 */
	public String getTipoDato(String idPartida) {
		Entrada entradaVisual = (Entrada) mapaEntradas.get(idPartida);
		if (entradaVisual != null) {
			return entradaVisual.getTipoDato();
		}
		else {
			return null;
		}
	}

	/**
	 * @see com.selbezo.motorvisual.IMotorVisual#getConfiguracionVisual(
	 *      java.lang.String)
	 */
	public ConfiguracionVisual getConfiguracionVisual(String idPartida) {
		Object elemento = null;
		Entrada entradaVisual = (Entrada) mapaEntradas.get(idPartida);
		ConfiguracionVisual confEncontrada = null;
		if (entradaVisual == null) {
			return null;
		} else {
			/* Cogemos el mapa de configuraciones */
			Map mapaConfiguraciones = entradaVisual.getMapaDocumentosParaEntrada();
			/* Rastreamos el objeto para encontrar qué configuración tomamos. */
			if (mapaConfiguraciones == null || mapaConfiguraciones.isEmpty()) {
				/* Si no hubiera, se devuelve una carga de datos. */
				confEncontrada = new ConfiguracionVisual(entradaVisual);
				return confEncontrada;
			} else if (mapaConfiguraciones.size() == 1) {
				/* En caso de que sólo hubiera uno, se devuelve ese. */
				elemento = mapaConfiguraciones.values().toArray()[0];
				return new ConfiguracionVisual(entradaVisual, (Documento) elemento);
			} else {
				/* En caso de existir más de una, se busca la que se usa por defecto. */
				Iterator iterador = mapaConfiguraciones.values().iterator();
				Documento documento = null;
				while (iterador.hasNext()) {
					documento = (Documento) iterador.next();
					if (documento.isConfiguracionPorDefecto()) {
						return new ConfiguracionVisual(entradaVisual, documento);
					}
				}
				/* En caso de que no existiera ninguna catalogada como por defecto
					habría un fallo en la configuración.
				*/
				logger.warning("No existe configuración visual por defecto: "+idPartida);
				// With no default document, this is whichever Documento the HashMap returned last;
				// HashMap order is not specified, so the choice can change.
				return new ConfiguracionVisual(entradaVisual, documento);
			}
		}
	}

	/**
	 * Devuelve el recurso del fichero localizado por el nombre indicado.
	 * 
	 * @param nombreRecurso
	 *            Nombre del recurso que se busca. Se utiliza como referencia el
	 *            propio jar; los puntos salvo el último se convierten en
	 *            separadores de ruta.
	 * @return Stream con el contenido del recurso.
	 * @throws IOException
	 *             Si se produce un error de lectura.
	 */
	private InputStream getRecursoAsStream(String nombreRecurso)
	throws IOException {
		// Dots before the last one become path separators, e.g. "a.b.Entradas.xml" becomes
		// "a/b/Entradas.xml". A name with no dot throws StringIndexOutOfBoundsException, since
		// lastIndexOf then returns -1.
		StringBuffer nombreFichero = new StringBuffer(
				nombreRecurso.replace('.', '/'));
		nombreFichero.setCharAt(nombreFichero.toString().lastIndexOf('/'), '.');
		InputStream inputStream = null;
		JarFile jar = new JarFile(this.pathJar);
		if (jar.getJarEntry(nombreFichero.toString()) == null) {
			jar.close();
			return null;
		}
		inputStream = jar.getInputStream(jar.getJarEntry(nombreFichero
				.toString()));
		// The entry is copied fully into memory so the jar can be closed before the stream is
		// returned. Closing is not in a finally block, so an exception while reading leaves the
		// jar open.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = inputStream.read(buffer)) != -1) {
			bytes.write(buffer, 0, length);
		}
		bytes.flush();
		ByteArrayInputStream inStream = new ByteArrayInputStream(bytes
				.toByteArray());
		inputStream.close();
		jar.close();
		return inStream;
	}

	/**
	 * @see com.selbezo.motorvisual.IMotorVisual#getMapaConfiguracionesCambiadas(
	 *      java.lang.String, java.lang.String)
	 */
	public Map getMapaConfiguracionesCambiadas(String idPartida,
			String dato) throws MotorVisualException {
		Object o = null;
		Map mapaConfiguraciones = null;
		// Returns null when idPartida has no relations. When it does but no related configuration
		// matches, it returns an empty map.
		if (mapaRelaciones.get(idPartida) != null) {
			/* Se decanta el cambio. */
			String confVisual = null;
			Map mapaRelacionesPartida = (Map) mapaRelaciones.get(idPartida);
			mapaConfiguraciones = new HashMap();
			Set partidas = mapaRelacionesPartida.keySet();
			String idPartidaRelacionada;
			String nombreClaseRelacion;
			Class claseRelacion;
			/*
			 * Por cada una de las relaciones obtenemos el nombre de la clase
			 * que se utiliza para la configuración.
			 */
			IRelacionConfiguracionVisual configRelacion;
			for (Iterator iterador = partidas.iterator(); iterador.hasNext();) {
				idPartidaRelacionada = (String) iterador.next();
				nombreClaseRelacion = (String) mapaRelacionesPartida.get(idPartidaRelacionada);
				try {
					claseRelacion = this.loader.loadClass(nombreClaseRelacion);
					// Each relation class needs a public no-argument constructor, and a new
					// instance is made on every call.
					configRelacion = (IRelacionConfiguracionVisual) claseRelacion.newInstance();
					// Se obtiene el nombre de la configuración.
					confVisual = configRelacion.getNombreConfVisual(dato);
					/* Se prepara el Map de las configuraciones que resultarían afectadas.
					 * Si no existe la configuración, la partida no se añade.
					 */
					Entrada entradaVisual = (Entrada) mapaEntradas.get(idPartidaRelacionada);
					// A related partida missing from mapaEntradas gives a NullPointerException
					// here, which the catch wraps in MotorVisualException.
					o = entradaVisual.getMapaDocumentosParaEntrada().get(confVisual);
					if (o != null && (o instanceof Documento)) {
						Documento documento = (Documento) o;
						mapaConfiguraciones.put(idPartidaRelacionada,
								new ConfiguracionVisual(entradaVisual,
										documento));
					}
				} catch (Exception e) {
					// The first failing relation aborts the whole call; results already gathered
					// are discarded.
					throw new MotorVisualException("IRelacionConfiguracionVisual: ", e);
				}
			}
		}
		return mapaConfiguraciones;
	}

	/**
	 * Establece el *logger* que el objeto motor utilizará.
	 * 
	 * @param logger
	 *            Objeto que se utilizará para grabar los eventos.
	 */
	void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Establece el componente que se utilizará para cargar las clases concretas
	 * referidas desde los ficheros de configuración.
	 * 
	 * @param loader Objeto ClassLoader
	 */
	void setClassLoader(ClassLoader loader) {
		this.loader = loader;
	}

}
