package com.selbezo.informativas.util;

import java.io.File;

/**
 * Carpeta de trabajo de la plataforma: en ella están Log, Preferencias, Modelos, ImpPDF, lib y
 * el fichero .lock.
 *
 * La carpeta se toma de la propiedad del sistema "com.selbezo.informativas.pathtrabajo"
 * (por ejemplo -Dcom.selbezo.informativas.pathtrabajo=/home/usuario/informativas); si no se
 * da, es el directorio desde el que se arranca la aplicación (user.dir).
 */
public class PathTrabajo {

	/**
	 * Nombre de la propiedad del sistema con la carpeta de trabajo.
	 */
	public static final String PROPIEDAD_PATH_TRABAJO = "com.selbezo.informativas.pathtrabajo";

	private PathTrabajo() {
	}

	/**
	 * Devuelve la ruta absoluta de la carpeta de trabajo, terminada en el separador del sistema,
	 * por ejemplo "/home/usuario/informativas/".
	 *
	 * @return la ruta de la carpeta de trabajo
	 */
	public static String getPathTrabajoSinProtocolo() {
		String ruta = System.getProperty(PROPIEDAD_PATH_TRABAJO);
		// An empty property counts as unset.
		if (ruta == null || ruta.length() == 0)
			ruta = System.getProperty("user.dir");

		// A relative value resolves against user.dir, e.g. "datos" run from /opt/app gives
		// "/opt/app/datos/".
		ruta = new File(ruta).getAbsolutePath();
		// A root such as "/" already ends in the separator and gets no second one.
		if (!ruta.endsWith(File.separator))
			ruta = ruta + File.separator;
		return ruta;
	}

	/**
	 * Devuelve la carpeta de trabajo como URL "file:", con los caracteres escapados y terminada
	 * en "/", por ejemplo "file:/home/usuario/mis%20datos/".
	 *
	 * @return la URL de la carpeta de trabajo
	 */
	public static String getPathTrabajoComoURL() {
		String url = new File(getPathTrabajoSinProtocolo()).toURI().toString();
		// File.toURI adds the trailing "/" only when the directory exists. This covers a folder
		// not yet created.
		if (!url.endsWith("/"))
			url = url + "/";
		return url;
	}
}
