/*
 * Declares the contract for a view that can switch languages. Because it extends
 * IVistaPlataformaInformativas, an implementer must also provide every view method, and then adds
 * catalogue names and updateIdioma. The constants are identifiers handed to the language manager,
 * not message text: InformativasMensajes passes INFORMATIVAS_BUNDLE and a key to GestorIdiomas to
 * get a localized string.
 */
package com.selbezo.informativas;

/**
 * Define los métodos que debe implementar la aplicación para poder cambiar los idiomas.
 */
public interface IVistaInformativasIdiomas  extends IVistaPlataformaInformativas {

    /**
     * All names except PREFERENCIAS_MODELO_BUNDLE share the com.selbezo.informativas.idiomas
     * prefix. Each one is a separate catalogue, so a key is looked up only within the catalogue
     * passed alongside it.
     */
    public static final String SELECCION_MODELO_BUNDLE = "com.selbezo.informativas.idiomas.seleccionmodelodlg";
    public static final String IMPORTACION_MODELO_BUNDLE = "com.selbezo.informativas.idiomas.importacionmensajes";
    public static final String OBTENCION_MODELO_BUNDLE = "com.selbezo.informativas.idiomas.obtencionmensajes";
    public static final String ACERCA_BUNDLE = "com.selbezo.informativas.idiomas.acercamensajes";
    public static final String EVENT_BUNDLE = "com.selbezo.informativas.idiomas.eventmensajes";
    public static final String COMMAND_BUNDLE = "com.selbezo.informativas.idiomas.commandmensajes";
    public static final String DBMANAGER_BUNDLE = "com.selbezo.informativas.idiomas.dbmanagermensajes";
    public static final String ADICIONALES_BUNDLE = "com.selbezo.informativas.idiomas.adicionalesmensajes";
    public static final String ACTUALIZAR_BUNDLE = "com.selbezo.informativas.idiomas.actualizarmensajes";
    public static final String VERREGISTRO_BUNDLE = "com.selbezo.informativas.idiomas.verregistromensajes";
    public static final String PREFERENCIAS_INF_BUNDLE = "com.selbezo.informativas.idiomas.preferenciasmensajes";
    /**
     * InformativasMensajes.getString uses this name for every lookup, so changing it moves all
     * messages fetched through that helper to another catalogue.
     */
    public static final String INFORMATIVAS_BUNDLE = "com.selbezo.informativas.idiomas.informativasmensajes";
    public static final String GUI_BUNDLE = "com.selbezo.informativas.idiomas.guimensajes";
    /**
     * Unlike the others, this is a bare base name with no package path.
     */
    public static final String PREFERENCIAS_MODELO_BUNDLE = "modelomensajes";
    public static final String VISOR_BUNDLE = "com.selbezo.informativas.idiomas.visorpdfmensajes";
    public static final String NOVEDADES_BUNDLE = "com.selbezo.informativas.idiomas.novedades";

    /**
     * Actualiza todos los ficheros de mensaje y base de datos con el idioma actual.
     * @throws PlataFormaInformativasException
     */
    public abstract void updateIdioma() throws PlataFormaInformativasException;

}
