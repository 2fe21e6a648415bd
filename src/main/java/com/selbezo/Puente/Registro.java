package com.selbezo.Puente;

import com.selbezo.Utilidades.Lista;

import java.util.Enumeration;

/**
 * A single row held as a hash from column key to value. Keys may be names or Integer column
 * numbers, and the two never map to each other.
 */
public class Registro extends Lista {

    //**********  FUNCIONES PUBLICAS
    public Registro() {
    }

    /*
    Descripción : Contruye un registro dado un objeto clave y un objeto valor.
    Parámetros de Entrada :
		Object objKey - Objeto Clave.
		Object objVal - Objeto Valor.
    */


    Registro(Object objKey, Object objVal) {
        // Package-private constructor that creates the row with one entry already in place.
        this.añadirElemento((Object) objKey, objVal);
    }

    /*
    Descripción : Agrega una nueva columna.
    Parámetros de Entrada :
		String nombreColumna - Nombre de la columna que se va  añadir.
		Object objVal - Valor del objeto.
    */
    public void añadirColumnaRegistro(String nombreColumna, Object objVal) {
        this.añadirElemento(nombreColumna, objVal);
    }

    /*
    Descripción : Obtiene el número de elementos en la hashtable.
    Parámetros de Entrada :
		Ninguno
    Returns :
        	int - - Número de elementos en la hashtable.
    */
    @Override
    public int count() {
        // Counts entries of both kinds of key, named and numbered.
        return this.countElements();
    }

    /* ********************************************************
    *                   PUBLIC INFORMATOR
    *                   ---------------------
    *  objeto get_valor(String key)	Returns an Object
    * @param key		The name of the column to get the value
    *
    * Returns	the value of the column if exits null otherwise
    * Retorna  Object - Valor de la columna en el registro si existe
    *
    * ********************************************************
    */
    public Object getValor(String key) {
        // Column names are matched exactly and are case-sensitive, unlike the table name lookups
        // in this package.
        return this.getHash().get((Object) key);

    }

    /* ********************************************************
    * PUBLIC INFORMATOR
    *
    * objeto get_valor(int numColumn)	Returns an Object

* @param numColumn		The number of the column to get the value
* Returns	the value of the column if exits null otherwise
* Retorna   Object - Valor de la columna en el registro si existe
* ********************************************************
*/
    public Object getValor(int numColumn) {
        // Finds only values stored under an Integer key, never one stored by name.
        return this.getHash().get((Object) new Integer(numColumn));
    }//end function get_valor


    /* ********************************************************
    *                   PUBLIC INFORMATOR
    *                   -----------------
    *Object _set_valor(String key,Object val)	Returns void
    * @param key		The name of the column to set the value
    * ********************************************************
    */
    public void setValor(String key, Object val) {
        // Writes the hash directly and overwrites any existing value.
        this.getHash().put((Object) key, val);
    }


    /* ********************************************************
    *                   PUBLIC INFORMATOR
    *                   -----------------
     * Enumeration get_claves()	Returns an  Enumeration
     * @param none
     * Enumeration 	- The enumeration of the keys in the hashtable
     *
    * ********************************************************
    */
    public Enumeration getClaves() {
        // The order of the keys follows the hash, not the order the columns were added.
        return this.getHash().keys();
    }
}
