package com.selbezo.Puente;

/**
 * Finds table nodes by name, case-insensitively, in a tree of TablaMotor nodes linked through
 * their related lists. Keeps the last match as a cache between calls.
 */
public class BusquedaNodos {

    private TablaMotor nodoTablaMotor = null;

    public BusquedaNodos() {
        nodoTablaMotor = null;
    }

    /**
     * Busca recursivamente el nodo de una tabla a partir de un nodo dado.
     * Para acelerar la búsqueda guarda la referencia del último nodo encontrado.
     *
     * @param _nombreNodo IN - Nombre de la tabla del nodo que se desea encontrar.
     * @param _nodoActual IN - Nodo desde el que se inicia la búsqueda.
     * @return TablaMotor - tablaMotor con la información de la tabla solicitada, si no la encuentra devolverá Null
     */
    public TablaMotor buscarNodo(String _nombreNodo, TablaMotor _nodoActual) {
        try {

            //Si el nodo que busco es el último que pedí lo devuelvo directamente sin buscar más..
            if ((this.nodoTablaMotor != null)
                    && (this.nodoTablaMotor.getNombre().compareToIgnoreCase(_nombreNodo) == 0)) {
                // Cache hit: this returns even when the cached node is not under _nodoActual, so a
                // search from a different root can get a node from an earlier tree.
                return this.nodoTablaMotor;
            }

            //Sigo con la búsqueda normal...
            if (_nodoActual != null) {
                if (_nodoActual.getNombre().compareToIgnoreCase(_nombreNodo) == 0) {
                    //Encontrado..
                    nodoTablaMotor = _nodoActual;
                    return nodoTablaMotor;
                }

                //No es este nodo, busco en sus relacionadas..
                ListaTablaMotor listaTablaMotor = _nodoActual.getRelacionadas();

                for (int i = 0; i < listaTablaMotor.count(); i++) {

                    // The field is reused as the loop cursor, so after a failed search it holds
                    // null or the last child tried, not the last match.
                    nodoTablaMotor = listaTablaMotor.getTablaMotor(new Integer(i));

                    if (nodoTablaMotor != null) {
                        // Depth-first: a child's whole subtree is searched before the next child,
                        // and the first match wins when names repeat.
                        nodoTablaMotor = buscarNodo(_nombreNodo, nodoTablaMotor);
                        if (nodoTablaMotor != null) {
                            return nodoTablaMotor;
                        }
                    }
                }
            }
            return null;

        } //fin del try

        catch (Exception ex) {
            // Any exception, such as a null name or a node without a related list, is treated as
            // not found.
            return null;
        }
    }

    /**
     * Devuelve el pathName de una tabla.
     *
     * @param _nombreNodo IN - Nombre de la tabla del nodo que se desea encontrar.
     * @param _nodo IN - tablaMotor con información de una tabla.
     * @return String - Devuelve la ruta para encontrar el nodo solicitado, si no la encuentra devolverá cadena vacia
     */
    public String buscarPathNodo(String _nombreNodo, TablaMotor _nodo) {
        String pathNodo = "";
        try {

            // Returns the requested name as written by the caller, not the stored case, so the
            // last path segment may differ in case from the tree.
            if (_nodo.getNombre().compareToIgnoreCase(_nombreNodo) == 0) {
                return _nombreNodo;
            }

            String nombreNodoActual = _nodo.getNombre();

            ListaTablaMotor listaTablaMotor = _nodo.getRelacionadas();

            for (int i = 0; i < listaTablaMotor.count(); i++) {

                TablaMotor tablaMotor = listaTablaMotor.getTablaMotor(new Integer(i));
                if (tablaMotor != null) {
                    pathNodo = buscarPathNodo(_nombreNodo, tablaMotor);
                    // This compares references. It works only because every miss returns the
                    // literal "", which is interned. A non-literal empty string would be taken as
                    // a hit.
                    if (pathNodo != "") {
                        // Builds the path from the root down, for example "A/B/C" when C is a
                        // child of B and B is a child of A.
                        return (nombreNodoActual + "/" + pathNodo);
                    }
                }
            }
            return "";

        } //Fin del try..

        catch (Exception ex1) {
            // A null _nodo or a null related list ends here with "", the same result as not found.
            return "";
        }
    }
} // Fin de la clase..
