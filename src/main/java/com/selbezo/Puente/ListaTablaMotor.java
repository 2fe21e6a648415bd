package com.selbezo.Puente;

import com.selbezo.Utilidades.Lista;

import java.util.Iterator;

/*
Lista de nodos TablaMotor relacionados.
*/
public class ListaTablaMotor extends Lista {

    public ListaTablaMotor() {
    }


    /*
    Descripción : Devuelve un objeto tablaMotor dado un nombre, buscando
	recursivamente en los nodos de las tablas relacionadas.
    Parámetros de Entrada :
		String _nombre - Nombre de la tablaMotor que buscamos.
    Returns :
        null	-	no lo encuentra
		TablaMotor - tablaMotor encontrado.
    */

    public TablaMotor getTablaMotor(String _nombre) {
        String aux = null;
        TablaMotor nodo = null;

        try {
            // Iteration order follows the underlying hash, so when names repeat in the tree, which
            // match is found is not fixed.
            Iterator it = this.getHash().keySet().iterator();

            while (it.hasNext()) {
                nodo = (TablaMotor) this.getHash().get(it.next());
                // A match on a direct child wins before that child's subtree is searched.
                if (_nombre.compareToIgnoreCase(nodo.getNombre()) == 0) {
                    return nodo;
                } else {
                    // Tengo que buscar en los hijos...
                    nodo = nodo.getTablaMotor(_nombre);
                    if (nodo != null) {
                        return nodo;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /*
    Descripción : Devuelve un objeto tablaMotor dado un número.
    Parámetros de Entrada :
		Integer index - Indice de la relación de la TablaMotor que buscamos.
    Returns :
        null	-	no lo encuentra
		TablaMotor - tablaMotor encontrado.

    */
    public TablaMotor getTablaMotor(Integer index) {

        // Only finds entries stored under an Integer key, so entries added by name are invisible
        // here.
        return (TablaMotor) this.getHash().get(index);
    }


    /*
    Descripción : Guarda el nodo hijo dentro de la colección de datos.
    Parámetros de Entrada :
		TablaMotor - Objeto TablaMotor a guardar.
		int nRelacion - Indice de la relación que usaremos para almacenar el nodo
*/
    public void setTablaMotor(TablaMotor _tablaMotor, int nRelacion) {
        // Index-keyed storage is what count-based loops elsewhere rely on. Indexes should run
        // 0..count-1 with no gaps, or those loops stop at a gap or hit null.
        this.añadirElemento(new Integer(nRelacion), _tablaMotor);
    }

    /*
    Descripción : Guarda el nodo hijo dentro de la colección de datos.
    Parámetros de Entrada :
		TablaMotor - Objeto TablaMotor a guardar.
		String nombre - Nombre con el que indexamos el objeto de la TablaMotor para almacenarlo.
*/
    public void setTablaMotor(TablaMotor _tablaMotor, String _nombre) {
        this.añadirElemento(_nombre, _tablaMotor);
    }

}
