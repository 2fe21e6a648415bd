/*
 * Adapts the Odbc data source to an embedded Derby database: it loads the Derby embedded driver,
 * turns bare paths into Derby JDBC URLs, and supplies Derby column types and defaults. Logico
 * values are stored as INTEGER, with -1 meaning true, and the read methods turn them into "true"
 * or "false" before falling back to Odbc. The inherited esRegistroEstados flag and gestorConfig
 * decide which conversion applies.
 */
package com.selbezo.OrigenDatos.CloudScape;

import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.OrigenDatos.IOrigenDatosConfiguracion;
import com.selbezo.OrigenDatos.Odbc.Odbc;
import com.selbezo.Utilidades.GestorLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

public class CloudScape extends Odbc implements IOrigenDatos, IOrigenDatosConfiguracion {

    public CloudScape(GestorPrincipal gestor){
        // The inherited ClaseACargar field is set only after the Odbc constructor has run.
        super(gestor);
        ClaseACargar = "org.apache.derby.jdbc.EmbeddedDriver";
    }

    //Interfaz IOrigenDatos
    public  boolean constructor(String archivo, ArrayList parametros){
        try {
            // The test finds "jdbc:" anywhere, so "miBase" becomes "jdbc:derby:miBase" while a
            // full URL passes unchanged; any exception, such as a null archivo, is logged and
            // returns false.
            if(archivo.indexOf("jdbc:")==-1) archivo = "jdbc:derby:"+archivo;
            super.constructor(archivo, parametros);
            return true;
        }
        catch (Exception e){
            mostrarError("constructor",e.toString());
            return false;
        }
    }
//funcion protegida para sacar el tipo de datos SQL
  protected String dameCadenaParaTipoDeDato(String tipo) {
        try{

            // Names compare case-insensitively; any other type, or a null tipo through the catch,
            // becomes VARCHAR(255).
            if(tipo.compareToIgnoreCase("BigDecimal")==0) return "DECIMAL";
            if(tipo.compareToIgnoreCase("Doble")==0) return "DOUBLE PRECISION";
            if(tipo.compareToIgnoreCase("Logico")==0) return "INTEGER";
            if(tipo.compareToIgnoreCase("Entero")==0) return "INTEGER";
            return "VARCHAR(255)";
        }
        catch (Exception e){
            return "VARCHAR(255)";
        }
    }
    //funcion protegida para sacar el valor por defecto
    protected String dameValorPorDefecto(String tipo, String Valor){
        try{
            // A null default becomes empty, so a CADENA column gets a quoted empty literal instead
            // of an exception.
            if(Valor==null) Valor ="";
            if(tipo.compareToIgnoreCase("Logico")==0){
                // A "Logico" default of "TRUE" or "-1" is stored as -1 and anything else as 0,
                // matching the -1 test used when reading the value back.
                if(Valor.compareToIgnoreCase("TRUE")==0 || Valor.compareToIgnoreCase("-1")==0) return "-1";
                else return "0";}
            if(tipo.compareToIgnoreCase("CADENA")==0) return "'"+Valor+"'";
            return Valor;
        }
        catch (Exception e){
            return Valor;
        }
    }

    public Boolean obtenerPartidaBoolean(String valor, String tabla, long campoClave) {
        try{
            // Null is returned both when no row can be positioned and on read errors, so callers
            // must tell null from FALSE; only a stored -1 gives TRUE.
            if(establecerPartidaCOMUN(valor,tabla,campoClave)==false) return null;
			RecordSet.first();
            //se intenta refrescar la fila; los fallos se ignoran
			try{RecordSet.refreshRow(); RecordSet.first();}catch(Exception e){}
            return new Boolean(RecordSet.getInt(valor)==-1);
        }
        catch (Exception e){ mostrarError("obtenerPartidaBoolean ",e.toString()); return null;}
    }
    protected Object obtenerPartidaRecorSetPosicion (String valor, ResultSetMetaData Datos, int pos, ResultSet Sql){
        try{
            if(esRegistroEstados==true){
                // Type 12 is a VARCHAR column; with precision 1 it is read through getBoolean,
                // while other precisions fall through to default and return null.
                switch(Datos.getColumnType(pos)){
                    case 12:
                        if(Datos.getPrecision(pos)==1){
                            Boolean met = new Boolean(Sql.getBoolean(valor));
                            if(met.booleanValue()==true) return "true";
                            else return "false";
                        }
                    default:
                        return null;
                }
            }
            else{
                // Only columns configured as Logico convert: -1 gives "true", any other integer
                // "false".
                if(gestorConfig.getEntrada(valor)!=null){
                    if(gestorConfig.getEntrada(valor).getTipoDato().compareToIgnoreCase("Logico")==0){
                        if(Sql.getInt(valor)!=-1) 	return "false";
                        else return "true";
                    }
                }
            }
            return null;
        }
        catch (Exception e){mostrarError("obtenerPartidaRecorSetPosicion ",e.toString()); return null;}
    }









    protected String obtenerPartidaRecorSetPosicion (String valor, String SQL){
        // Only the literals true, -1, false and 0 are recognised here; null tells the caller no
        // Derby conversion applies.
        if(esRegistroEstados==true){
            if(SQL.compareToIgnoreCase("true")==0) return "true";
            if(SQL.equals("-1")==true) return "true";
            if(SQL.compareToIgnoreCase("false")==0) return "false";
            if(SQL.equals("0")) return "false";
        }
        else{
            if(gestorConfig.getEntrada(valor)!=null){
                if(gestorConfig.getEntrada(valor).getTipoDato().compareToIgnoreCase("Logico")==0){
                    if(SQL.compareToIgnoreCase("true")==0) return "true";
                    if(SQL.equals("-1")==true) return "true";
                    return "false";
                }
            }
        }
        return null;
    }

    protected Object obtenerPartidaDelRecordSet (String valor, ResultSet Sql){
        try {
            Object Solu = null;
            // Labels come from the shared RecordSet metadata, not from Sql, and match
            // case-insensitively; the first non-null conversion wins.
            ResultSetMetaData Datos = RecordSet.getMetaData();
            for (int i=1;i<=Datos.getColumnCount();i++){
                if(Datos.getColumnLabel(i).compareToIgnoreCase(valor)==0){
                    Solu = obtenerPartidaRecorSetPosicion (valor,Datos,i,Sql);
                    if(Solu!=null) return Solu;
                }
            }
            return super.obtenerPartidaDelRecordSet(valor, Sql);
        }
        catch (Exception e){mostrarError("obtenerPartidaDelRecordSet ",e.toString()); return null;}
    }

 //Funciones de manejo de errores
    protected void mostrarError(String Funcion, String Error){
        // The class and method prefix shows in the log where the error arose.
        GestorLog.mostrarERROR("OrigenDatos.CloudScape::"+ Funcion+"::"+ Error);
    }

}
