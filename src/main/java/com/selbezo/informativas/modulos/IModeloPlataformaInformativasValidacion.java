package com.selbezo.informativas.modulos;

import com.selbezo.informativas.IModeloPlataformaInformativas;
import com.selbezo.informativas.vo.ModeloVO;

/**
 * <P>
 * Diseñada para modificar y añadir métodos al ModeloPlataformaInformativas.
 *
 */
public interface IModeloPlataformaInformativasValidacion
        extends
        IModeloPlataformaInformativas {

    /**
     * Abre el origen de los datos para un modelo específico, tanto datos de
     * ayuda como propiamente los datos del formulario.
     * @param modelo Modelo para abrir.
     * @param classLoader Cargador de clases.
     * @throws java.lang.Exception Excepción.
     */
    public void abrirOrigenDatosValidacion(ModeloVO modelo,
            ClassLoader classLoader)
            throws Exception;

    /**
     * Borra los datos de la BBDD de la temporal
     */
    public void borrarLaBaseDeDatos();
    /**
     * Access to the validation controller linked to this model.
     */
    public IControladorPlataformaInformativasValidacion getControladorModulos();
    public void setControladorModulos(IControladorPlataformaInformativasValidacion controladorModulos);
}
