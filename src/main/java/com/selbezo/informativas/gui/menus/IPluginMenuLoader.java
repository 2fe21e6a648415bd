package com.selbezo.informativas.gui.menus;

import com.selbezo.informativas.vo.ModeloVO;

import java.io.IOException;
import java.util.Collection;

/**
 * Interfaz de plugin para cargar los menús de un modelo.
 * 
 */
public interface IPluginMenuLoader {

    /** Obtiene el menu modelo.
     * @param parentClassLoader ClassLoader
     * @param modelo ModeloVO
     * @throws java.io.IOException java.io.IOException
     * @return Collection
     */    
    Collection getMenusModelo(ClassLoader parentClassLoader,ModeloVO modelo) throws IOException;
}
