/*
 * Declares what an engine extending IMotor must add to work with stored tables: per-table flushing
 * and cache control, database commit and rollback, per-table key lookup and record addition, a
 * principal TablaMotor node, flags for state records and the id cache, and access to its rule
 * processor.
 */
package com.selbezo.Motor;

import com.selbezo.ProcesadorReglas.IProcesadorReglas;
import com.selbezo.Puente.TablaMotor;

import java.util.ArrayList;

public interface IMotorGestionFicheros extends IMotor {
    /**
     * The cache mode is an int, not a boolean, so each implementation sets its allowed values,
     * which are read back through getUsarCacheSinEscribirOD.
     */
    public void setUsarCacheSinEscribirOD(int estado);

    public int getUsarCacheSinEscribirOD();

    public boolean flush(String table);

    public boolean flushActualizarRegistro(String table);

    /**
     * Takes a raw ArrayList, so this contract does not fix the element type of the exception
     * entries.
     */
    public void setflushCacheExcept(ArrayList cacheExceptions);

    public boolean commitDataBase();

    public boolean rollbackDataBase();

    public String getDiscriminante();

    public long obtenerClaveActiva(String tabla);

    public boolean chequear(String tabla, boolean primerRegistro);

    public TablaMotor getNodoPrincipal();

    public void setNodoPrincipal(TablaMotor tablaNodoPrincipal);

    public boolean forzarEscrituraRsDatosRsEstadosalOD(String tipoOperacion);

    public void setIgnorarRegistrosDeEstados(boolean ignorarRegistrosEstados);

    public boolean getIgnorarRegistrosDeEstados();

    public void setTablaIdInfCacheHabilitada(boolean tablaIdInfCacheHabilitada);

    public boolean getTablaIdInfCacheHabilitada();

    public long añadirRegistro(String tabla, long clave);

    public IProcesadorReglas getMotorReglas();
}
