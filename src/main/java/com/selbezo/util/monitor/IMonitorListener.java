package com.selbezo.util.monitor;

/**
 * Oyente de los valores que el motor asigna a las partidas.
 */
public interface IMonitorListener {
    /**
     * May be called from any thread; Monitor passes the work to the event thread with invokeLater.
     */
    public void monitorValorPartida(MotorEvent evento);
}
