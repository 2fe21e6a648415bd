/*
 * Reads every non-directory entry of a jar into memory when built, keyed by entry name, then
 * serves each entry as a new byte stream or SAX InputSource; lookups accept a leading slash or
 * backslashes.
 */
package com.selbezo.Utilidades;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.xml.sax.InputSource;

// Recursos de un fichero .jar, leídos a memoria

public class JarResources {
	private HashMap<String, byte[]> contenidos = new HashMap<String, byte[]>();

	public JarResources(String rutaJar) throws IOException {
		JarFile jar = new JarFile(rutaJar);
		try {
			java.util.Enumeration<JarEntry> entradas = jar.entries();
			while (entradas.hasMoreElements()) {
				JarEntry e = entradas.nextElement();
				if (e.isDirectory()) continue;
				InputStream in = jar.getInputStream(e);
				contenidos.put(e.getName(), in.readAllBytes());
				in.close();
			}
		} finally {
			// Runs in finally, so the jar is closed even when reading an entry fails.
			jar.close();
		}
	}

	private byte[] getResource(String nombre) {
		// For example, "/a\b.xml" is looked up as "a/b.xml"; an unknown name gives null.
		if (nombre.startsWith("/")) nombre = nombre.substring(1);
		return contenidos.get(nombre.replace('\\', '/'));
	}

	public InputStream getResourceInputStream(String nombre) {
		byte[] datos = getResource(nombre);
		return (datos == null) ? null : new ByteArrayInputStream(datos);
	}

	public InputSource getResourceInputSource(String nombre) {
		InputStream in = getResourceInputStream(nombre);
		return (in == null) ? null : new InputSource(in);
	}
}
