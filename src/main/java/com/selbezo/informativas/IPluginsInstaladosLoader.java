package com.selbezo.informativas;

import java.util.Collection;

/**
 * Interface para permitir cambiar la implementación del cargador de modelos
 */
public interface IPluginsInstaladosLoader {

    /**
     *
     * @return devuelve una lista con todos los modelos presentes en el sistema.
     */
    public Collection getPluginsInstalados();

    /**
     * Carga únicamente los modelos instalados.
     */
    public void inicializarPluginsInstalados();

    /**
     * Carga una lista de referencia a directorios de todos los plugins de un solo modelo instalados en la carpeta
     * de modelos.
     *
     * @param modelo Código AEAT del modelo
     *
     * @return Collection con las diferentes versiones del modelo.
     */
    public Collection getPluginsInstaladosDelModelo(String modelo);

    /**
     * Carga una lista con todas las versiones del modelo y ejercicio indicados
     *
     * @param modelo   Código del modelo deseado
     * @param ejercicio Ejercicio  del modelo deseado
     *
     * @return Collection
     */
    public Collection getModelosCollectionModeloYEjercicio(String modelo, String ejercicio);

}
