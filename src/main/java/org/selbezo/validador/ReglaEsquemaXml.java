/*
 * Validates the validator's document against a W3C XML Schema loaded from a URL, using a
 * namespace-aware Xerces parser that rejects DOCTYPE declarations. The root element's text is
 * parsed with an ErrorHandler that translates parser messages through tradMensaje. The handler
 * records each error or fatal error with its line and column and sets the shared res field to
 * Errores, which validar returns after parsing. A missing document, a parser without schema
 * support, or any other exception yields RollBack instead.
 */
package org.selbezo.validador;

import java.io.ByteArrayInputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Compara con el esquema indicado.
 */
public class ReglaEsquemaXml extends AdaptadorReglaXML implements InterfazRegla {
    /**
     * Location of the schema. validar reads it unconditionally, so a null URL, which the
     * constructor accepts, ends in the generic catch with RollBack.
     */
    URL m_is; //Ruta del esquema.
    /**
     * Last path segment of the schema URL, shown in error messages. It stays null when the URL is
     * null or contains no slash.
     */
    String m_nombre;
    /**
     * Written by the error handler callbacks during parsing and returned by validar; it starts as
     * Bien.
     */
    Resultado res = Resultado.Bien;

    /**
     * Construye una regla para comparar un documento con su esquema.
     * @param jv Validador
     * @param is Ruta del esquema.
     */
    public ReglaEsquemaXml(JValidadorXml jv, URL is) {
        super(jv);
        m_is = is;
        if (m_is != null) {
            // Example: a URL ending in /esquemas/modelo.xsd gives m_nombre "modelo.xsd".
            int i = m_is.toString().lastIndexOf('/');
            if (i != -1) {
                m_nombre = m_is.toString().substring(i + 1);
            }
        }

    }

    /**
     * Traduce al castellano los mensajes del parser.
     * @param s mensaje original.
     * @return mensaje traducido.
     */
    public String tradMensaje(String s) {
        // The replacements run in sequence on the output of the earlier ones, so their order
        // matters. "is expected" has already become "se esperaba" when the later child-element
        // pattern runs, which is why that pattern contains "se esperaba". Likewise "value
        // constraint" must run before the bare "value". Matching is case-sensitive, and each
        // pattern is a regular expression.
        return s.replaceAll("The content of element", "El contenido del elemento")
               .replaceAll("is not complete", "no es completo")
               .replaceAll("One of", "Un")
               .replaceAll("is expected", "se esperaba")
               .replaceAll("Cannot find the declaration of element",
                           "No es valido el elemento")
               .replaceAll("is not a valid value for", "No es un valor valido para")
               .replaceAll("The value", "El valor")
               .replaceAll("of element", "del elemento")
               .replaceAll("is not valid", "no es valido")
               .replaceAll("Invalid content was found starting with element", "Contenido incorrecto desde el elemento")
               .replaceAll("No child element se esperaba at this point", "No se esperaban nodos hijos")
               .replaceAll("is not facet-valid with respect to pattern", "No se ajusta al patron")
               .replaceAll("for type", "para el tipo")
               .replaceAll("Value", "Valor")
               .replaceAll("does not match the ", "no se ajusta a ")
               .replaceAll("value constraint", "restricción")
               .replaceAll("value", "valor");
    }

    /**
     * Valida el documento del validador.
     * @return Devuelve "Bien" si se cumple la regla y en caso contrario, devuelve
     *  "Errores".
     */
    @Override
    public Resultado validar() {
        DocumentBuilderFactory factory2 = DocumentBuilderFactory.newInstance();

        factory2.setValidating(true);
        try {
        	// The Xerces implementation is created directly so that the Apache
        	// disallow-doctype-decl feature and the JAXP schema attributes below are recognised.
        	DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
            factory.setNamespaceAware(true);
            factory.setValidating(true);
            // no se admiten DOCTYPE ni entidades externas en el documento validado
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        
            String constraintSource = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
            String constraintSourceValue = "http://www.w3.org/2001/XMLSchema";
            // Selects W3C XML Schema. A parser that rejects these attributes throws
            // IllegalArgumentException, which the first catch reports as a parser without schema
            // support.
            factory.setAttribute(constraintSource, constraintSourceValue);

            constraintSource = "http://java.sun.com/xml/jaxp/properties/schemaSource";
            // Percent-encoded spaces in the URL are turned back into literal spaces before the
            // location is passed as schemaSource.
            factory.setAttribute(constraintSource, m_is.toString().replaceAll("%20", " "));

            DocumentBuilder db = factory.newDocumentBuilder();
            db.setErrorHandler(new ErrorHandler() {
                // Warnings are ignored and never change res.
                public void warning(SAXParseException x) {
                }

                // Fatal errors and ordinary errors are reported the same way. The translated
                // message, prefixed with the schema name and followed by line and column, is added
                // as an "Esquema" error, and res becomes Errores.
                public void fatalError(SAXParseException x) {
                    String m = tradMensaje(x.getLocalizedMessage());
                    String mt = "Datos no correctos respecto al esquema " + m_nombre + ": ";
                    m = mt + m + " linea:" + x.getLineNumber() + " columna: " + x.getColumnNumber() +
                        ".";

                    añadirError(new ValidacionError(m,null,"Esquema"));
                    res = Resultado.Errores;
                }

                public void error(SAXParseException x) {
                    String m = tradMensaje(x.getLocalizedMessage());
                    String mt = "Datos no correctos respecto al esquema " + m_nombre + ": ";
                    m = mt + m + " linea:" + x.getLineNumber() + " columna: " + x.getColumnNumber() +
                        ".";
                    
                    añadirError(new ValidacionError(m,null,"Esquema"));
                    res = Resultado.Errores;
                }
            });
            
            // This check runs before parsing. With no document there is nothing to validate, so a
            // Crítico error is recorded and RollBack returned.
            if (m_jv.getDoc()==null) {
            	añadirError(new ValidacionError("Error en el fichero XML.",
	                    this,"Crítico"));
            	return Resultado.RollBack;
            }
            // What gets validated is the text returned by the root element's toString(), encoded
            // as ISO-8859-1. The InputSource declares the same encoding so the parser decodes the
            // bytes as they were written. Characters outside ISO-8859-1 become '?'.
            InputSource is = new InputSource(new ByteArrayInputStream(m_jv.getDoc().getDocumentElement().
                                                             toString().
                                                             getBytes("ISO-8859-1")));
            is.setEncoding("ISO-8859-1");
            // The parsed document is discarded; only the handler callbacks affect the outcome.
            db.parse(is);
        } catch (IllegalArgumentException ex) {
            añadirError(new ValidacionError("Su parser no admite esquemas.",
                                            this));
            ex.printStackTrace();
            return Resultado.RollBack;
        } catch (Exception ex) {
            // Any other failure, such as a configuration error or a SAX exception raised out of
            // parse, is reported with its text and gives RollBack rather than Errores.
            añadirError(new ValidacionError("Error leyendo el fichero xml. " + ex.toString(),
                                            this));
            ex.printStackTrace();
            return Resultado.RollBack;
        }

        // Bien unless a handler callback has set res to Errores.
        return res;
    }
}
