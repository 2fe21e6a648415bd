/*
 * Declares a read-only contract for a data source used for configuration: open and close, count
 * records, read tables, and turn JDBC result rows into collections supplied by the caller.
 */
package com.selbezo.OrigenDatos;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public interface IOrigenDatosConfiguracion {
    public boolean abrirAlmacenamiento();

    public boolean cerrarAlmacenamiento();

    public long recordCount( String nombreTabla, long numeroEntidad );
    public long recordCount( String nombreTabla );

    public ArrayList obtenerTabla( String nombreTabla );

    public boolean constructor( String nombreTabla, ArrayList arrayDeEntidades );
    public Object funcionesEspeciales( String codFuncionEspecial, Object objetoFuncionEspecial );

    /**
     * Each overload fills the map or list passed in from the current row of the ResultSet, and the
     * third also takes a table name.
     */
    public boolean obtenerRegistro( ResultSet rs, HashMap registro );
    public boolean obtenerRegistro( ResultSet rs, ArrayList vector );
    public boolean obtenerRegistro( String nombreTabla, ResultSet rs, HashMap registro );

}
