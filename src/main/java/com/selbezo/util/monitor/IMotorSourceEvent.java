package com.selbezo.util.monitor;

/**
 * Objeto del motor que comunica eventos a oyentes IMonitorListener.
 */
public interface IMotorSourceEvent {
    /**
     * Registration may throw and fail; removal declares no exception.
     */
    public void addMonitorListener(IMonitorListener listener) throws Exception;
    public void removeMonitorListener(IMonitorListener listener);
}
