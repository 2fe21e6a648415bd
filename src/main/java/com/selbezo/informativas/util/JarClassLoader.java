package com.selbezo.informativas.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ClassLoader que carga las clases y los recursos de un jar (el modelo.jar de un plugin).
 * Primero se pregunta al ClassLoader padre, como en cualquier ClassLoader; lo que el padre no
 * encuentra se busca en el jar.
 */
public class JarClassLoader extends ClassLoader {

	private String jarPath;
	private JarFile jar = null;

	/**
	 * @param parent ClassLoader padre
	 * @param jarPath ruta del fichero jar
	 */
	public JarClassLoader(ClassLoader parent, String jarPath) {
		super(parent);
		this.jarPath = jarPath;
	}

	/**
	 * El jar se abre la primera vez que se necesita; si no existe, es null.
	 */
	private synchronized JarFile getJar() {
		if (jar == null) {
			try {
				jar = new JarFile(jarPath);
			} catch (IOException e) {
				// A failed open leaves jar null, so each later lookup tries to open the file
				// again. Until it opens, classes throw ClassNotFoundException and resources return
				// null.
				jar = null;
			}
		}
		return jar;
	}

	protected Class findClass(String name) throws ClassNotFoundException {
		JarFile jarFile = getJar();
		if (jarFile == null)
			throw new ClassNotFoundException(name);

		// Class names map to entry paths, e.g. "a.b.C" is looked up as "a/b/C.class".
		JarEntry entrada = jarFile.getJarEntry(name.replace('.', '/') + ".class");
		if (entrada == null)
			throw new ClassNotFoundException(name);

		byte[] bytes;
		try {
			InputStream is = jarFile.getInputStream(entrada);
			try {
				ByteArrayOutputStream salida = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int leidos;
				while ((leidos = is.read(buffer)) != -1)
					salida.write(buffer, 0, leidos);
				bytes = salida.toByteArray();
			} finally {
				is.close();
			}
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}

		int punto = name.lastIndexOf('.');
		if (punto != -1) {
			String paquete = name.substring(0, punto);
			// definePackage throws IllegalArgumentException for a package that is already defined,
			// hence the check first. The package is defined without manifest data.
			if (getPackage(paquete) == null)
				definePackage(paquete, null, null, null, null, null, null, null);
		}
		// Only classes the parent could not load reach this point, so a class in both places comes
		// from the parent.
		return defineClass(name, bytes, 0, bytes.length);
	}

	protected URL findResource(String name) {
		JarFile jarFile = getJar();
		if (jarFile == null || jarFile.getJarEntry(name) == null)
			return null;
		try {
			// El nombre de la entrada va escapado, como en las URL de URLClassLoader
			// (por ejemplo "javahelp/Modelo%20347.hs").
			String entrada = new URI(null, null, name, null).getRawPath();
			return new URL("jar:" + new File(jarPath).toURI().toURL() + "!/" + entrada);
		} catch (MalformedURLException e) {
			return null;
		} catch (URISyntaxException e) {
			return null;
		}
	}

	protected Enumeration findResources(String name) throws IOException {
		// Holds at most one URL, because only this jar is searched here. ClassLoader.getResources
		// adds the parent's results.
		Vector recursos = new Vector();
		URL url = findResource(name);
		if (url != null)
			recursos.add(url);
		return recursos.elements();
	}
}
