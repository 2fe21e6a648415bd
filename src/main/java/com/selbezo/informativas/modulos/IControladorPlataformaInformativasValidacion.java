/*
 * Extends the platform controller with the operations of a validation run. These cover opening and
 * loading a model for validation, validating a file, printing its data, and writing the result
 * file. It also covers creating and removing a flag file, plus get and set pairs for the data,
 * errors, result, flag, additional and PDF paths, the mode, and the print options. It also exposes
 * the validation model and a helper that adds an error with a location and error number to a list.
 */
package com.selbezo.informativas.modulos;

import com.selbezo.informativas.IControladorPlataformaInformativas;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public interface IControladorPlataformaInformativasValidacion
        extends
        IControladorPlataformaInformativas {

    boolean abrirModeloValidacion(String modelo, String ejercicio);

    void cargarModeloValidacion(Object objModelo);

    boolean imprimirDatosFichero(String path);

    FileWriter crearFlag();

    boolean crearFicheroResultado(String pathResultado);

    void borrarFlag();

    boolean validarFichero(File fichero);

    String getPathFichero();

    void setPathFichero(String pathFichero);

    String getPathFicheroErrores();

    void setPathFicheroErrores(String pathFicheroErrores);

    String getPathResultado();

    void setPathResultado(String pathResultado);

    String getPathFlag();

    void setPathFlag(String pathFlag);

    String getModo();

    void setModo(String modo);

    boolean inicializarPreferenciasImpresionValidacion();

    boolean restaurarPreferenciasImpresionValidacion();

    void setPathFicheroAdicional(String pathFicheroAdicional);

    String getPathFicheroAdicional();

    void setPathFicheroPDF(String pathFicheroPDF);

    String getPathFicheroPDF();

    boolean getHayCopiaAdicional();

    void setHayCopiaAdicional(boolean hayCopiaAdicional);

    boolean getImpresionEnPruebas();

    void setImpresionEnPruebas(boolean impresionEnPruebas);

    void setMensajeVentana(boolean actualizaMensaje);

    IModeloPlataformaInformativasValidacion getModeloInformativasValidacion();

    void addErrLista(ArrayList lista, String loc, String numErr);

}
