package com.selbezo.informativas.dbmanager;

import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.BaseXml;
import com.selbezo.informativas.xml.OrigenDatosXmlHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ModeloDBManagerFactory {

        /**
         * Nombre de la propiedad con la clase del manejador específico de la bbdd
         */
        public static final String PROP_DBMANAGER_CLASS="com.selbezo.informativas.dbmanagerclass";
        
        /**
         * Clase que implementa por defecto la generación de la bbdd para el modelo
         */
        public static final String DEF_PROP_DBMANAGER_CLASS="com.selbezo.informativas.dbmanager.ModeloDBCloudScapeManager";
        
        
        /**
         * handler is static and is replaced on every call to parse; createModeloDBManager is
         * synchronized so each model is passed the handler built for it.
         */
        private static OrigenDatosXmlHandler handler;
        
        private ModeloDBManagerFactory(){
                
        }
        /**
         * Crea una instancia del manejador específico de la bbdd.
         * @param modelo
         * @param loader Cargador de clases con el que se carga el manejador
         * @return Manejador de la bbdd del modelo
         */
        public static synchronized ModeloDBManager createModeloDBManager(final ModeloVO modelo, final ClassLoader loader) throws Exception{
        	
        		parse(modelo);
                // The class named by dbmanager in config.xml is used when present, and the default
                // CloudScape manager otherwise. It must have a public constructor taking
                // (ModeloVO, OrigenDatosXmlHandler, ClassLoader).
                return (ModeloDBManager) Class.forName(handler.getDbmanager()!=null?
                		handler.getDbmanager():DEF_PROP_DBMANAGER_CLASS, true, loader).
                        getConstructor(new Class[] { ModeloVO.class,
                        	OrigenDatosXmlHandler.class,
                        		ClassLoader.class}).newInstance(new Object[] {modelo, handler,loader});
        }

    
        /**
         * Parse del config.xml del modelo
         * @param modelo
         * @throws IOException 
         * @throws ParserConfigurationException 
         * @throws SAXException 
         */
        private static void parse(final ModeloVO modelo) throws IOException, ParserConfigurationException, SAXException {
                final InputStream is=modelo.getRecursoAsStream("config.xml");
                final XMLReader reader=BaseXml.getParser();
                handler = new OrigenDatosXmlHandler();       
                reader.setContentHandler(handler);
                reader.parse(new InputSource(is));
                // The parser is handed back only after a parse that succeeds. If parse throws,
                // sueltaParser is not called.
                BaseXml.sueltaParser(reader);
                
        }



}
