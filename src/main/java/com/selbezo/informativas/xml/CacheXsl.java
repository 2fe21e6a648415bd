/*
 * Creates XSLT Transformers, caching compiled Templates per resource name in a static map so each
 * stylesheet is compiled once while every call gets its own Transformer. Two overloads load the
 * resource through this class's loader or through a supplied URLClassLoader, and both share the
 * cache. The stream overload compiles without caching. Removing entries forces the next request to
 * recompile.
 */
package com.selbezo.informativas.xml;

import java.io.InputStream;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class CacheXsl {

  private static Map cache = new HashMap();

  /**
   * Instance kept so getClass() can reach this class's loader for resources.
   */
  private static CacheXsl cacheXsl = new CacheXsl();

  private CacheXsl() {
  }

  public static Transformer newTransFormer(String nombreFicheroXslt) {
    Transformer transFormer = null;
    Templates templates = (Templates) cache.get(nombreFicheroXslt);
    try {
      // On a miss the stylesheet is loaded and compiled. If compiling fails, the error is printed,
      // null is returned and nothing is cached.
      if (templates == null) {
        StreamSource streamSource = new StreamSource(cacheXsl.getClass().getClassLoader()
            .getResourceAsStream(nombreFicheroXslt));
        templates = TransformerFactory.newInstance().newTemplates(streamSource);
        cache.put(nombreFicheroXslt, templates);
      }
      transFormer = templates.newTransformer();
    }
    catch (TransformerConfigurationException tfx) {
      System.err.println("Error al crear transformador: " + tfx.getMessage());
    }
    return transFormer;
  }

  public static Transformer newTransFormer(String nombreFicheroXslt, URLClassLoader urlClassLoader) {
    Transformer transFormer = null;
    // The key is the name alone, so Templates cached through the other overload are reused
    // regardless of this loader.
    Templates templates = (Templates) cache.get(nombreFicheroXslt);
    try {
      if (templates == null) {
        StreamSource streamSource = new StreamSource(urlClassLoader.getResourceAsStream(nombreFicheroXslt));
        templates = TransformerFactory.newInstance().newTemplates(streamSource);
        cache.put(nombreFicheroXslt, templates);
      }
      transFormer = templates.newTransformer();
    }
    catch (TransformerConfigurationException tfx) {
      System.err.println("Error al crear transformador: " + tfx.getMessage());
    }
    return transFormer;
  }

  public static Transformer newTransFormer(InputStream isXslt) {
    Transformer transFormer = null;
    try {
      StreamSource streamSource = new StreamSource(isXslt);
      // Builds a one-off Transformer from the stream, which is never stored in the cache.
      transFormer = TransformerFactory.newInstance().newTransformer(new StreamSource(isXslt));
    }
    catch (TransformerConfigurationException tfx) {
      System.err.println("Error al crear transformador: " + tfx.getMessage());
    }
    return transFormer;
  }

  public static void removeXslt(String pNombreFicheroXslt) {
    cache.remove(pNombreFicheroXslt);
  }

  public static void removeXslt() {
    cache.clear();
  }
}
