package com.selbezo.informativas._349._2008.db;

import com.selbezo.informativas.dbmanager.ModeloDBCloudScapeManager;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.OrigenDatosXmlHandler;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase encapsulada de las dependencias de conexion con las tablas.
 */
public class Modelo349DBManager extends ModeloDBCloudScapeManager {
    

    private static final Logger logger = Logger.getLogger(Modelo349DBManager.class.getName());


    /**
     * Constructor
     *
     * @param modelo             Modelo a usar para leer la forma de mejeo
     * @param origenDatosHandler Manejador del xml de datos
     * @param classloader        Cargador de clases a usar
     */
    public Modelo349DBManager(ModeloVO modelo, OrigenDatosXmlHandler origenDatosHandler, ClassLoader classloader) {
        super(modelo, origenDatosHandler, classloader);
    }


    /**
     * Crea las tablas asociadas a los conceptos del modelo
     *
     * @param con      Conexion a usar
     * @param maxLinea numero maximo de caracteres en las lineas de origen
     * @throws IOException  Error al leer del fichero
     * @throws SQLException Error al crear las claves primaria o autogeneradas
     */
    @Override
    protected void crearTablas(Connection con, int maxLinea) throws IOException, SQLException {
        Statement st = null;
        try {
            // The parent must create TIPO2 and TIPO3 before the indexes below can reference them;
            // calling it first keeps that order.
            super.crearTablas(con, maxLinea);

            // The index names are fixed, so running this twice on the same database fails because
            // the indexes already exist.
            String sqlIndex = new StringBuilder("CREATE INDEX T2_DUPLICADOS ON TIPO2").
                    append(" (T2_NIF, T2_EJERCICIO, T2_CLAVE_CODIGO)").toString();

            // One statement is reused for both indexes; if the first fails, the second is never
            // attempted.
            st = con.createStatement();
            st.execute(sqlIndex);

            sqlIndex = new StringBuilder("CREATE INDEX T3_DUPLICADOS ON TIPO3").
                    append(" (T3_NIF, T3_NOMBRE, T3_CLAVE, T3_EJERCICIO, T3_PERIODO)").toString();

            st.execute(sqlIndex);
        } catch (IOException e) {
            // This is also logged when the parent table creation fails, not only index creation;
            // the exception is rethrown unchanged.
            logger.log(Level.SEVERE, new StringBuilder("Error al crear indices tablas ").
                    append(modelo.toString()).toString(), e);
            throw e;

        } catch (SQLException e) {
            logger.log(Level.SEVERE, new StringBuilder("Error al crear indices tablas ").
                    append(modelo.toString()).toString(), e);
            throw e;

        } finally {

            // Stays null if the parent call or createStatement threw, so there is nothing to
            // close.
            if (st != null) {
                st.close();
            }
        }
    }
}
